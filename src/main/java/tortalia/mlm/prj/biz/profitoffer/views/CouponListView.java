/*
 * Fetches coupons from the server with a POST to the Coupon endpoint and shows them two per row in
 * a list placed inside the inflated layout. getNewView inflates the layout, prepares the adapter
 * and its parameter list, then starts the request. The response callback parses a JSON array into
 * couponList, packing each pair of consecutive coupons into one model, and then calls loadList.
 * loadList wraps couponList with a CouponItemView in one adapter entry and attaches a
 * MultiItemListView. ll_List and the adapter fields must be set before the callback runs, and
 * getNewView sets them before sending.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.controls.library.MultiItemListView;
import com.controls.library.adapters.MultiItemRowAdapter;
import com.controls.library.helpers.AdapterParams;
import com.library.basemodels.Response;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.CouponItemModel;

public class CouponListView extends BaseView {

	public CouponListView(Context mContext) {
		super(mContext);
	}

	private LinearLayout ll_List;
	private MultiItemRowAdapter mMultiItemRowAdapter;
	private ArrayList<AdapterParams> mArrListAdapterParam;
	private AdapterParams mAdapterParam;
	private MultiItemListView mListView;
	/**
	 * Each entry holds up to two coupons; with an odd count the last entry has only its
	 * first-coupon fields set.
	 */
	public ArrayList<CouponItemModel> couponList=new ArrayList<CouponItemModel>();
	
	@Override
	public View getNewView(int resId, ViewGroup vg) {
		View v = mInflater.inflate(resId, vg, false);
		ll_List=(LinearLayout) v.findViewById(R.id.customListViewLL);
		
		mMultiItemRowAdapter = new MultiItemRowAdapter(mContext);
		mArrListAdapterParam = new ArrayList<AdapterParams>();

		// Runs last so that ll_List, the adapter and the parameter list already exist when the
		// asynchronous response calls loadList or addBlankView.
		callProductList();
		

		return v;
	}

	private void loadList() {
		
		// Adds exactly one AdapterParams entry covering the whole couponList, so each model in it
		// becomes one row drawn by the same CouponItemView.
		loadDataList();
		
		mMultiItemRowAdapter.setAdapterParams(mArrListAdapterParam);
		mListView = new MultiItemListView(mContext);
	   
		mListView.setAdapter(mMultiItemRowAdapter);
				
		// Pull-to-refresh is turned off, so the list is loaded only once, by the single request
		// made from getNewView.
		mListView.getPullToRefreshListView().setPullToRefreshEnabled(false);
		
		ll_List.addView(mListView.getPopulatedView());
	}
	
	private void loadDataList(){
	
        CouponItemView itemView =new CouponItemView(mContext);
       
        // Passes couponList itself rather than a copy, so the rows show whatever the list holds
        // when the adapter reads it.
        mAdapterParam =new AdapterParams(couponList,itemView);    
        mArrListAdapterParam.add(mAdapterParam);
        
	}	
	private void callProductList() {
	
		String FeedListDataUrl = tortaliaDataStore.URL + "Coupon";
			
		StringEntity SendListData = null;
		List<NameValuePair> nameValuePairs = null;

		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept",
				"application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));

		
		try {
			// The request body is an empty JSON object, "{}".
			JSONStringer LoginUser = new JSONStringer()
					.object()
					.endObject();
			SendListData = new StringEntity(LoginUser.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
				
				FeedResponse feedRepo = (FeedResponse) response;
				if (feedRepo.hasSucceeded()) {
					
					// A failed request, or one with no response string, leaves the layout
					// unchanged, with no list and no blank view.
					if (feedRepo.getResonseString() != null) {
						
					
						try {
							// The body is treated as an escaped, quoted array: every backslash is
							// removed, and then two characters are dropped from each end before
							// parsing.
							String responseStr =feedRepo.getResonseString().replaceAll("\\\\","");
							
							// A body of two characters or fewer cannot hold an array, so the blank
							// view is shown instead.
							if(responseStr.length()>2 && responseStr!=null){
								responseStr =responseStr.substring(2, responseStr.length()-2);
								
							   JSONArray results = new JSONArray(responseStr);
							   // Each model row holds two consecutive coupons.
							   for (int i = 0,j=0; i <=results.length(); j=j+2) {
								   // The loop condition tests i as left by the previous pass, not
								   // j, so extra passes run. With 3 results, passes start at 0, 2
								   // and 4 and the loop stops when i reaches 4. The first two
								   // passes add a model each: coupons 0 and 1, then coupon 2
								   // alone.
								   i=j;
								   CouponItemModel couponModel=new CouponItemModel();
								   
								// Passes that start at or past the end add nothing.
								if(i<results.length()){
									   JSONObject jObject = results.getJSONObject(i);
										if (jObject != null) {

										if (jObject.has("ID")) {
											String Id = jObject.getString("ID");
											couponModel.setCouponId(Id);
																
										}
										if(jObject.has("MainImage")){
											String mainImage = jObject.getString("MainImage");
											couponModel.setCouponImageUrl(mainImage);
										}
										if(jObject.has("Offer")){
											String offer = jObject.getString("Offer");
											couponModel.setCouponOffer(offer);
										}
										if(jObject.has("LandingPage")){
											String landingPage = jObject.getString("LandingPage");
											couponModel.setCouponLandingPage(landingPage);
										}
										if(jObject.has("CoupanCode")){
											String coupanCode = jObject.getString("CoupanCode");
											couponModel.setCouponCode(coupanCode);
										}
										if(jObject.has("ValidityText")){
											String validityText = jObject.getString("ValidityText");
											couponModel.setCOuponValidity(validityText);
										}
										   
																				
									}
								   // The next element fills the second-coupon fields of the same
								   // model.
								   i=i+1;
								   if(i<results.length()){
								   jObject = results.getJSONObject(i);
									if (jObject != null) {

										if (jObject.has("ID")) {
											String Id = jObject.getString("ID");
											couponModel.setCouponId_2(Id);
																
										}
										if(jObject.has("MainImage")){
											String mainImage = jObject.getString("MainImage");
											couponModel.setCouponImageUrl_2(mainImage);
										}
										if(jObject.has("Offer")){
											String offer = jObject.getString("Offer");
											couponModel.setCouponOffer_2(offer);
										}
										if(jObject.has("LandingPage")){
											String landingPage = jObject.getString("LandingPage");
											couponModel.setCouponLandingPage_2(landingPage);
										}
										if(jObject.has("CoupanCode")){
											String coupanCode = jObject.getString("CoupanCode");
											couponModel.setCouponCode_2(coupanCode);
										}
										if(jObject.has("ValidityText")){
											String validityText = jObject.getString("ValidityText");
											couponModel.setCOuponValidity_2(validityText);
										}
										   
																				
									}
								   }
								   couponList.add(couponModel);
								}
							   }
							   loadList();
							}
							else{
								addBlankView();
							}
						} catch (JSONException e) {
							// A parse error is only logged, so the view shows neither the list nor
							// the blank view.
							Log.e("Error", e.getMessage());
							e.printStackTrace();
						}
							
					}


				}
			}
		}).setActivityTaskId(hashCode())
		.setHttpHeaderParams(nameValuePairs);
		

		// This sends the POST with the JSON headers and the empty-object body; the callback above
		// runs when the response arrives.
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),SendListData);
		}


	/**
	 * Shows a blank view when there are no coupons to list.
	 */
	protected void addBlankView() {
		BlankView prodNotAvail=new BlankView(mContext);
		ll_List.addView(prodNotAvail.getNewView(R.layout.blank_view, ll_List));
	}
	
}
