/*
 * Holds two parallel sets of coupon data as text. The second set is suffixed _2 and has the same
 * shape as the first, much as ProductListModel pairs two products per row.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class ShopFromListModel {
    /**
     * Ids are kept as text and are not parsed here.
     */
    private String CouponId;
    private String CouponName;
    /**
     * Image link of the first coupon; null until setCouponImageURl runs.
     */
    private String CouponImageURl;
    /**
     * The two Omg values of each set can be written but have no getters in this class.
     */
    private String CouponOmgPID;
    private String CouponOmgMID;
    /**
     * Merchant site text of the first set, returned unchanged by getCouponMerchantSite.
     */
    private String CouponMerchantSite;
    /**
     * Start of the second set. Each of its fields stays null until its _2 setter runs, so a holder
     * filled with only the first set returns null from every _2 getter.
     */
    private String CouponId_2;
    private String CouponName_2;
    private String CouponImageURl_2;
    private String CouponOmgPID_2;
    private String CouponOmgMID_2;
    private String CouponMerchantSite_2;

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String CouponName) {
        this.CouponName = CouponName;
    }

    public String getCouponImageURl() {
        return CouponImageURl;
    }

    public void setCouponImageURl(String CouponImageURl) {
        this.CouponImageURl = CouponImageURl;
    }

    public void setCouponOmgPID(String CouponOmgPID) {
        this.CouponOmgPID = CouponOmgPID;
    }

    public void setCouponOmgMID(String CouponOmgMID) {
        this.CouponOmgMID = CouponOmgMID;
    }

    public String getCouponMerchantSite() {
        return CouponMerchantSite;
    }

    public void setCouponMerchantSite(String CouponMerchantSite) {
        this.CouponMerchantSite = CouponMerchantSite;
    }

    public String getCouponId_2() {
        return CouponId_2;
    }

    public void setCouponId_2(String CouponId_2) {
        this.CouponId_2 = CouponId_2;
    }

    public String getCouponName_2() {
        return CouponName_2;
    }

    public void setCouponName_2(String CouponName_2) {
        this.CouponName_2 = CouponName_2;
    }

    public String getCouponImageURl_2() {
        return CouponImageURl_2;
    }

    public void setCouponImageURl_2(String CouponImageURl_2) {
        this.CouponImageURl_2 = CouponImageURl_2;
    }

    public void setCouponOmgPID_2(String CouponOmgPID_2) {
        this.CouponOmgPID_2 = CouponOmgPID_2;
    }

    public void setCouponOmgMID_2(String CouponOmgMID_2) {
        this.CouponOmgMID_2 = CouponOmgMID_2;
    }

    public String getCouponMerchantSite_2() {
        return CouponMerchantSite_2;
    }

    public void setCouponMerchantSite_2(String CouponMerchantSite_2) {
        this.CouponMerchantSite_2 = CouponMerchantSite_2;
    }
}
