/*
 * Holds two products for one home section side by side: unsuffixed fields for one and _2 fields
 * for the other. Each product has an id, name, price, discount price and percentage, image, rating
 * count and stock. Every field is public and also has accessors, so code may write through either
 * route and both see the same value. Several setters return the value they store so the call can
 * be used inside an expression. The discount, image and rating setters of the _2 product, and both
 * stock setters, return nothing.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

import com.library.basemodels.BusinessObject;

public class HomeSectionProdModel extends BusinessObject {

	private static final long serialVersionUID = 1L;

	/**
	 * An explicit no-argument constructor that does nothing beyond the superclass's default
	 * construction.
	 */
	public HomeSectionProdModel() {}
    
    
    /**
     * Stock values are text; nothing here reads them as counts.
     */
    public String Stock;
    
    public String Stock_2;
    
    
    public String getStock() {
		return Stock;
	}

	public void setStock(String stock) {
		Stock = stock;
	}

	public String getStock_2() {
		return Stock_2;
	}

	public void setStock_2(String stock_2) {
		Stock_2 = stock_2;
	}

	//Second Product Details
    public String id_2;
    public String getId_2() {
        return id_2;
    }
    /**
     * Returns the argument it stored, which equals id_2 after the assignment.
     */
    public String setId_2(String id) {
        this.id_2 = id;
        return id;
    }

    public String ProductName_2;
    public String getProductName_2() {
        return ProductName_2;
    }
    public String setProductName_2(String ProductName) {
        this.ProductName_2 = ProductName;
        return ProductName;
    }

    public String Price_2;
    public String getPrice_2() {
        return Price_2;
    }
    public String setPrice_2(String Price) {
        this.Price_2 = Price;
        return Price;
    }

    public String DiscountPrice_2;
    public String getDiscountPrice_2() {
        return DiscountPrice_2;
    }
    /**
     * Unlike the first product's discount-price setter, this one returns nothing, so it cannot be
     * used inside an expression.
     */
    public void setDiscountPrice_2(String DiscountPrice) {
        this.DiscountPrice_2 = DiscountPrice;
    }


    public String DiscountPerc_2;
    public String getDiscountPerc_2() {
        return DiscountPerc_2;
    }
    public void setDiscountPerc_2(String DiscountPerc) {
        this.DiscountPerc_2 = DiscountPerc;
    }

    public String ImageUrl_2;
    public String getImageUrl_2() {
        return ImageUrl_2;
    }
    public void setImageUrl_2(String ImageUrl) {
        this.ImageUrl_2 = ImageUrl;
    }



    public String RatingCount_2;
    public String getRatingCount_2() {
        return RatingCount_2;
    }
    public void setRatingCount_2(String RatingCount) {
        this.RatingCount_2 = RatingCount;
    }


    //First Product Details

    public String id;
    /**
     * The annotation means the superclass declares getId, so code that holds this object as the
     * superclass type still gets the id field here.
     */
    @Override
    public String getId() {
        return id;
    }
    public String setId(String id) {
        this.id = id;
        return id;
    }

    public String ProductName;
    public String getProductName() {
        return ProductName;
    }
    public String setProductName(String ProductName) {
        this.ProductName = ProductName;
        return ProductName;
    }

    public String Price;
    public String getPrice() {
        return Price;
    }
    public String setPrice(String Price) {
        this.Price = Price;
        return Price;
    }

    public String DiscountPrice;
    public String getDiscountPrice() {
        return DiscountPrice;
    }
    public String setDiscountPrice(String DiscountPrice) {
        this.DiscountPrice = DiscountPrice;
        // Returns the field after the assignment, which is the same value as the argument.
        return this.DiscountPrice;
    }


    public String DiscountPerc;
    public String getDiscountPerc() {
        return DiscountPerc;
    }
    public String setDiscountPerc(String DiscountPerc) {
        this.DiscountPerc = DiscountPerc;
        return this.DiscountPerc;
    }

    public String ImageUrl;
    public String getImageUrl() {
        return ImageUrl;
    }
    public String setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
        return this.ImageUrl;
    }



    /**
     * The rating count is kept as text; callers must parse it before using it as a number.
     */
    public String RatingCount;
    public String getRatingCount() {
        return RatingCount;
    }
    public String setRatingCount(String RatingCount) {
        this.RatingCount = RatingCount;
        return this.RatingCount;
    }


}
