/*
 * Holds one home-screen image entry as strings: mobile image address, active flag, product id and
 * feature id, each with a plain getter and setter.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class HomeImageOnlyModel {
    String MobImageUrl;
    String IsActive;
    String ProductId;
    String FeatureId;

    public String getFeatureId() {
        return FeatureId;
    }

    /**
     * The parameter has the same name as the field, so without this the field would never change.
     */
    public void setFeatureId(String FeatureId) {
        this.FeatureId = FeatureId;
    }



    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }



    public String getMobImageUrl() {
        return MobImageUrl;
    }

    public void setMobImageUrl(String MobImageUrl) {
        this.MobImageUrl = MobImageUrl;
    }



    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String IsActive) {
        this.IsActive = IsActive;
    }



}
