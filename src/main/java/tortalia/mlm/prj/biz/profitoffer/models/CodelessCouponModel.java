/*
 * Holds one coupon offer as strings: id, offer text, landing page, validity text, main image, code
 * and active flag. Each value sits behind a plain getter and setter that stores it as given, and a
 * value never set reads as null.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class CodelessCouponModel {
    String ID;
    String Offer;
    String LandingPage;
    String ValidityText;
    String MainImage;
    String CoupanCode;
    /**
     * The active flag is text, not a boolean, so callers must compare the string they receive.
     */
    String IsActive;


    public String getID() {
        return ID;
    }

    /**
     * The parameter shares the field's name, so the this prefix is what makes the assignment reach
     * the field.
     */
    public void setID(String ID) {
        this.ID = ID;
    }



    public String getOffer() {
        return Offer;
    }

    public void setOffer(String Offer) {
        this.Offer = Offer;
    }



    public String getLandingPage() {
        return LandingPage;
    }

    public void setLandingPage(String LandingPage) {
        this.LandingPage = LandingPage;
    }



    public String getValidityText() {
        return ValidityText;
    }

    public void setValidityText(String ValidityText) {
        this.ValidityText = ValidityText;
    }



    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String MainImage) {
        this.MainImage = MainImage;
    }



    public String getCoupanCode() {
        return CoupanCode;
    }

    public void setCoupanCode(String CoupanCode) {
        this.CoupanCode = CoupanCode;
    }



    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String IsActive) {
        this.IsActive = IsActive;
    }




}
