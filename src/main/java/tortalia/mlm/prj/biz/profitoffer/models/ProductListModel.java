/*
 * One list row of two products: the unsuffixed fields describe the first product and the _2 fields
 * the second. ProductItemView binds each set to one half of the row, and a null id leaves that
 * half invisible.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class ProductListModel {
    /**
     * When null, the first half is hidden. Otherwise a tap stores it in
     * tortaliaDataStore.PRODUCT_ID and passes it as the ProductId argument of the detail screen.
     */
    private String ProductId;
    private String ProductName;
    /**
     * Shown as "Rs." plus the text, struck through: a price of "500" with a discount price of
     * "450" gives a crossed-out Rs.500 and a plain Rs.450.
     */
    private String ProductPrice;
    private String ProductDiscountPrice;
    private String ProductDescription;
    /**
     * Handed to the row's CrossFadeImageView through bindImage.
     */
    private String ProductImageUrl;
    private String BrandImageURL;
    private String BrandId;
    /**
     * Null for a row that holds only one product; the second half is then set invisible and keeps
     * its space.
     */
    private String ProductId_2;
    private String ProductName_2;
    /**
     * Bound the same way as ProductPrice: struck through, with the "Rs." prefix.
     */
    private String ProductPrice_2;
    private String ProductDiscountPrice_2;
    private String ProductDescription_2;
    /**
     * Image for the second half, bound only when ProductId_2 is not null.
     */
    private String ProductImageUrl_2;
    private String BrandImageURL_2;
    private String BrandId_2;

    public String getProductId() {
        return ProductId;
    }

    /**
     * Setting this to a non-null value is what makes the first half appear on the next bind.
     */
    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(String ProductPrice) {
        this.ProductPrice = ProductPrice;
    }

    public String getProductDiscountPrice() {
        return ProductDiscountPrice;
    }

    public void setProductDiscountPrice(String ProductDiscountPrice) {
        this.ProductDiscountPrice = ProductDiscountPrice;
    }

    public void setProductDescription(String ProductDescription) {
        this.ProductDescription = ProductDescription;
    }

    public String getProductImageUrl() {
        return ProductImageUrl;
    }

    public void setProductImageUrl(String ProductImageUrl) {
        this.ProductImageUrl = ProductImageUrl;
    }

    public String getBrandImageURL() {
        return BrandImageURL;
    }

    public void setBrandImageURL(String BrandImageURL) {
        this.BrandImageURL = BrandImageURL;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getProductId_2() {
        return ProductId_2;
    }

    public void setProductId_2(String ProductId_2) {
        this.ProductId_2 = ProductId_2;
    }

    public String getProductName_2() {
        return ProductName_2;
    }

    public void setProductName_2(String ProductName_2) {
        this.ProductName_2 = ProductName_2;
    }

    public String getProductPrice_2() {
        return ProductPrice_2;
    }

    public void setProductPrice_2(String ProductPrice_2) {
        this.ProductPrice_2 = ProductPrice_2;
    }

    public String getProductDiscountPrice_2() {
        return ProductDiscountPrice_2;
    }

    public void setProductDiscountPrice_2(String ProductDiscountPrice_2) {
        this.ProductDiscountPrice_2 = ProductDiscountPrice_2;
    }

    public void setProductDescription_2(String ProductDescription_2) {
        this.ProductDescription_2 = ProductDescription_2;
    }

    public String getProductImageUrl_2() {
        return ProductImageUrl_2;
    }

    public void setProductImageUrl_2(String ProductImageUrl_2) {
        this.ProductImageUrl_2 = ProductImageUrl_2;
    }

    public void setBrandImageURL_2(String BrandImageURL_2) {
        this.BrandImageURL_2 = BrandImageURL_2;
    }

    public void setBrandId_2(String BrandId_2) {
        this.BrandId_2 = BrandId_2;
    }
}
