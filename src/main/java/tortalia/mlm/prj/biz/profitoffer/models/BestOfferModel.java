/*
 * Holds one offer as strings: coupon id, coupon address and image address, plus product name,
 * price, discounted price, discount percentage and product id. Values are stored exactly as set;
 * nothing here derives the percentage from the two prices or checks that they agree.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class BestOfferModel {
    String CouponId;
    String CouponUrl;

    public String getCouponId() {
        return CouponId;
    }

    /**
     * The parameter has the same name as the field, so this is needed for the assignment to reach
     * the field.
     */
    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }



    public String getCouponUrl() {
        return CouponUrl;
    }

    public void setCouponUrl(String CouponUrl) {
        this.CouponUrl = CouponUrl;
    }


    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }



    /**
     * Declared after the accessors that use it, which Java allows.
     */
    String ImageUrl;
    String Name;
    String Price;
    String DiscPrice;
    String DiscPercentage;
    String ProductId;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getDiscPrice() {
		return DiscPrice;
	}

	public void setDiscPrice(String discPrice) {
		DiscPrice = discPrice;
	}

	public String getDiscPercentage() {
		return DiscPercentage;
	}

	public void setDiscPercentage(String discPercentage) {
		DiscPercentage = discPercentage;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}
}
