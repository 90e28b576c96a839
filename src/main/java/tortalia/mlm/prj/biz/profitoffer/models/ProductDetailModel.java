/*
 * Holds one product's detail reply as text: id, name, prices, image, brand, links and two
 * descriptions. Each field is null until its setter runs. Getters exist for the name, both prices,
 * the image url, the brand name and the description.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class ProductDetailModel {
    private String ProductId;
    private String ProductName;
    /**
     * Prices are kept as text, so no rounding or parsing happens here.
     */
    private String ProductPrice;
    private String ProductDiscPrice;
    private String ProductImageUrl;
    private String ProductBrandName;
    private String ProductUrl;
    private String ProductBrandURl;
    /**
     * The text that getProductDescp returns; ProductShortdescription is stored beside it, but that
     * getter does not return it.
     */
    private String ProductDetail;
    private String ProductShortdescription;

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

    public String getProductDiscPrice() {
        return ProductDiscPrice;
    }

    public void setProductDiscPrice(String ProductDiscPrice) {
        this.ProductDiscPrice = ProductDiscPrice;
    }

    public String getProductImageUrl() {
        return ProductImageUrl;
    }

    public void setProductImageUrl(String ProductImageUrl) {
        this.ProductImageUrl = ProductImageUrl;
    }

    public String getProductBrandName() {
        return ProductBrandName;
    }

    public void setProductBrandName(String ProductBrandName) {
        this.ProductBrandName = ProductBrandName;
    }

    public void setProductUrl(String ProductUrl) {
        this.ProductUrl = ProductUrl;
    }

    public void setProductBrandURl(String ProductBrandURl) {
        this.ProductBrandURl = ProductBrandURl;
    }

    /**
     * Overwrites the text that getProductDescp will return.
     */
    public void setProductDetail(String ProductDetail) {
        this.ProductDetail = ProductDetail;
    }

    public void setProductShortdescription(String ProductShortdescription) {
        this.ProductShortdescription = ProductShortdescription;
    }

    // The description shown on the detail screen: the reply's Details text.
    public String getProductDescp() {
        return ProductDetail;
    }
}
