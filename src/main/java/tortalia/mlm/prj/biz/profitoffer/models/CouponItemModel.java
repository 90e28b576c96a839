/*
 * Holds two coupons in one object: unsuffixed fields describe the first and fields ending _2
 * describe the second. Each coupon has an image address, code, id, offer text, landing page and
 * validity. Each value has a plain getter and setter. Fields of a coupon that is never set stay
 * null, so code reading the second slot must expect null when only one coupon was stored.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class CouponItemModel {
    String CouponImageUrl;
    String CouponCode;
    String CouponId;
    String CouponImageUrl_2;
    String CouponCode_2;
    String CouponId_2;
    String CouponOffer;
    String CouponLandingPage;
    /**
     * The capital O in this name carries into getCOuponValidity and setCOuponValidity, so callers
     * must use that exact spelling.
     */
    String COuponValidity;
    String CouponOffer_2;
    String CouponLandingPage_2;
    String COuponValidity_2;

    public String getCouponOffer() {
        return CouponOffer;
    }
    /**
     * The parameter has the same name as the field, so the this prefix is required; without it the
     * field would never change.
     */
    public void setCouponOffer(String CouponOffer) {
        this.CouponOffer = CouponOffer;
    }


    public String getCouponLandingPage() {
        return CouponLandingPage;
    }
    public void setCouponLandingPage(String CouponLandingPage) {
        this.CouponLandingPage = CouponLandingPage;
    }


    public String getCOuponValidity() {
        return COuponValidity;
    }
    public void setCOuponValidity(String COuponValidity) {
        this.COuponValidity = COuponValidity;
    }


    public String getCouponOffer_2() {
        return CouponOffer_2;
    }
    public void setCouponOffer_2(String CouponOffer_2) {
        this.CouponOffer_2 = CouponOffer_2;
    }


    public String getCouponLandingPage_2() {
        return CouponLandingPage_2;
    }
    public void setCouponLandingPage_2(String CouponLandingPage_2) {
        this.CouponLandingPage_2 = CouponLandingPage_2;
    }


    public String getCOuponValidity_2() {
        return COuponValidity_2;
    }
    public void setCOuponValidity_2(String COuponValidity_2) {
        this.COuponValidity_2 = COuponValidity_2;
    }


    /**
     * First-slot accessors; the _2 versions mirror them, so adding a value to one slot means
     * adding it to the other as well.
     */
    public String getCouponId() {
        return CouponId;

    }

    /**
     * The parameter differs from the field only in case, so no this prefix is needed.
     */
    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    public String getCouponImageUrl() {
        return CouponImageUrl;
    }

    public void setCouponImageUrl(String couponImageUrl) {
        CouponImageUrl = couponImageUrl;
    }



    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }



    public String getCouponId_2() {
        return CouponId_2;
    }
    public void setCouponId_2(String CouponId_2) {
        this.CouponId_2 = CouponId_2;
    }



    public String getCouponImageUrl_2() {
        return CouponImageUrl_2;
    }
    public void setCouponImageUrl_2(String CouponImageUrl_2) {
        this.CouponImageUrl_2 = CouponImageUrl_2;
    }



    public String getCouponCode_2() {
        return CouponCode_2;
    }
    public void setCouponCode_2(String CouponCode_2) {
        this.CouponCode_2 = CouponCode_2;
    }
}
