/*
 * Describes one banner with five strings (id, image, category id, category name and added date)
 * and can be passed as an Android Parcelable. writeToParcel writes the five values in a fixed
 * order. CREATOR rebuilds an instance through the private constructor, which reads the values back
 * in that same order.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner extends tortaliaObject implements Parcelable {
	private static final long serialVersionUID = 1L;
	private String BannerID;
	private String BannerImage;
	private String CatId;
	private String CatName;
	private String AddedDate;
	 
public String getBannerID() {
		return BannerID;
	}
	public void setBannerID(String bannerID) {
		BannerID = bannerID;
	}
	public String getBannerImage() {
		return BannerImage;
	}
	public void setBannerImage(String bannerImage) {
		BannerImage = bannerImage;
	}
	public String getCatId() {
		return CatId;
	}
	public void setCatId(String catId) {
		CatId = catId;
	}
	public String getCatName() {
		return CatName;
	}
	public void setCatName(String catName) {
		CatName = catName;
	}
	public String getAddedDate() {
		return AddedDate;
	}
	public void setAddedDate(String addedDate) {
		AddedDate = addedDate;
	}
	
	/**
	 * Needed because declaring the private parcel constructor removes Java's implicit no-argument
	 * constructor.
	 */
	public Banner(){}
	
	/**
	 * The reads must follow writeToParcel's order exactly, because parcel strings carry no names.
	 * Swapping two writes, for example CatId and CatName, would silently put the category name
	 * into CatId on the receiving side.
	 */
	private Banner(Parcel in){
		BannerID = in.readString();
		BannerImage = in.readString();
		CatId = in.readString();
		CatName = in.readString();
		AddedDate = in.readString();

		
	}
	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(getBannerID());
		parcel.writeString(getBannerImage());
		parcel.writeString(getCatId());
		parcel.writeString(getCatName());
		parcel.writeString(getAddedDate());
	}

	/**
	 * Android looks up a public static field named CREATOR to unparcel this type, so renaming it
	 * stops Banners from being read back.
	 */
	public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
		@Override
		public Banner createFromParcel(Parcel in) {
			return new Banner(in);
		}

		@Override
		public Banner[] newArray(int size) {
			return new Banner[size];
		}
	};
	
}
