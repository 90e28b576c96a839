/*
 * Fetches the products of one category from the server and shows them as a two-column list. The
 * catName constructor posts a JSON body naming the category through FeedManager. The callback
 * trims the response, reads a JSON array and packs each pair of consecutive products into one
 * ProductListModel in subCatProdList. loadList then wraps that list in a single AdapterParams
 * drawn by ProductItemView and adds a MultiItemListView to ll_List; addBlankView adds a
 * placeholder instead when the response is too short. getNewView must have run before the response
 * arrives, because it creates ll_List, the adapter and the parameter list.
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
import tortalia.mlm.prj.biz.profitoffer.models.ProductListModel;

public class CategoryItemView extends BaseView {

	/**
	 * Row models, one per pair of products; filled only by the response callback and passed to the
	 * adapter in loadDataList.
	 */
	private ArrayList<ProductListModel> subCatProdList = new ArrayList<ProductListModel>();
	private AdapterParams mAdapterParam;
	private ArrayList<AdapterParams> mArrListAdapterParam;
	private MultiItemRowAdapter mMultiItemRowAdapter;
	private MultiItemListView mListView;
	private LinearLayout ll_List;
	
	public CategoryItemView(Context context) {
		super(context);
	}
	
	/**
	 * Starts the category request at once; the list itself is built later, in the response
	 * callback.
	 */
	public CategoryItemView(Context context,String catName) {
		super(context);
		callProductList(catName);
	}

	@Override
	public View getNewView(int resId,ViewGroup contentView) {
		View view = mInflater.inflate(resId, contentView, false);
		ll_List = (LinearLayout) view.findViewById(R.id.customListViewLL);	
		mMultiItemRowAdapter = new MultiItemRowAdapter(mContext);
		mArrListAdapterParam = new ArrayList<AdapterParams>();
		return view;
	}
	
	/**
	 * Load list.
	 */
	private void loadList() {
		loadDataList();
		mMultiItemRowAdapter.setAdapterParams(mArrListAdapterParam);
		mListView = new MultiItemListView(mContext);

		mListView.setAdapter(mMultiItemRowAdapter);
		// Pull-to-refresh is turned off; this class has no handler that would request the feed
		// again.
		mListView.getPullToRefreshListView().setPullToRefreshEnabled(false);
		// Each call appends another list view to ll_List; the callback calls loadList once per
		// successful response.
		ll_List.addView(mListView.getPopulatedView());
	}
	
	/**
	 * Load data list.
	 */
	private void loadDataList() {

		// One AdapterParams covers the whole list, so every row model in subCatProdList is drawn
		// by the same ProductItemView.
		mAdapterParam = new AdapterParams(subCatProdList,new ProductItemView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	
	private void callProductList(String catName) {
    	
  	  	final String FeedListDataUrl = tortaliaDataStore.URL+ "ProductbyCategory";
    
    	final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type","application/json"));

		// If the JSON body cannot be built, the entity stays null and the request is still sent
		// with it.
		StringEntity loginEntity = null;
		try {
			final JSONStringer LoginUser = new JSONStringer().object()
					.key("categoryName").value(catName)
					.endObject();

			loginEntity = new StringEntity(LoginUser.toString());
		} catch (final Exception e) {
			e.printStackTrace();
		}

		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {

					@Override
					public void onDataProcessed(final Response response) {
						FeedResponse feedRepo = (FeedResponse) response;

						// Failed responses and null response strings are ignored, so neither the
						// list nor the blank view is added.
						if (feedRepo.hasSucceeded()) {
							if (feedRepo.getResonseString() != null) {
								try {
									
									// Every backslash is removed, then two characters are cut from
									// each end: for a 10-character string only indexes 2 through 7
									// remain, and that text must parse as a JSON array. Responses
									// of two characters or fewer go to the blank view instead.
									String responseStr=feedRepo.getResonseString().replaceAll("\\\\", "");
									
									if(responseStr.length()>2 && responseStr!=null)
									{
										responseStr = responseStr.substring(2, responseStr.length()-2);
										JSONArray results = new JSONArray(
												responseStr);
										
										// Each row model holds two consecutive products
										for (int i = 0,j = 0; j < results
												.length(); j = j + 2) {
											
											// j advances by two, so with 5 products the rows take
											// indexes 0 and 1, then 2 and 3, then 4 alone, which
											// leaves the second-slot fields of the last row unset.
											i = j;
											ProductListModel productList = new ProductListModel();
											
											if(i < results
													.length()){
												
											JSONObject jObject = results
													.getJSONObject(i);
											
											if (jObject != null) {
												// Each field is copied only when its key is present;
												// a missing key leaves that setter uncalled.
												if(jObject.has("ProductId")){
												
												String ProductId = jObject.optString("ProductId").toString();
												productList.setProductId(ProductId);
												}
												if(jObject.has("ProductName")){
												
												// Backslashes were stripped earlier, so these escape
												// sequences arrive as the plain text u0027s and
												// u0026 and are turned into 's and &.
												String ProductName = jObject.optString("ProductName").
														replace("u0027s","'s").replace("u0026", "&").toString();
												productList.setProductName(ProductName);
												}
												if(jObject.has("Price")){
												
												String Price = jObject.optString("Price").toString();
												productList.setProductPrice(Price);
												}
												if(jObject.has("DiscountPrize")){
												
												String DiscountPrize = jObject.optString("DiscountPrize").toString();
												productList.setProductDiscountPrice(DiscountPrize);
												}
												if(jObject.has("shortdescription")){
												
												String shortdescription = jObject.optString("shortdescription").toString();
												productList.setProductDescription(shortdescription);
												}
												if(jObject.has("image")){
												
												String URL = jObject.optString("image").toString();
												productList.setProductImageUrl(URL);
												}
												if(jObject.has("Imagelarge")){
												
												String Imagelarge = jObject.optString("Imagelarge").toString();
												productList.setBrandImageURL(Imagelarge);
												}
											}
										}
											// The second product of the pair goes into the _2
											// setters; this is skipped when the array length is
											// odd and this is its last row.
											i = j+1;	
										
										if(i < results.length()){
											JSONObject jObject2 = results
												.getJSONObject(i);
										if (jObject2 != null) {
											
											if(jObject2.has("ProductId")){
											
											String ProductId_2 = jObject2.optString("ProductId").toString();
											productList.setProductId_2(ProductId_2);
											}
											if(jObject2.has("ProductName")){
											
											String ProductName_2 = jObject2.optString("ProductName").replace("u0027s","'s").replace("u0026", "&").toString();
											productList.setProductName_2(ProductName_2);
											}
											if(jObject2.has("Price")){
											
											String Price_2 = jObject2.optString("Price").toString();
											productList.setProductPrice_2(Price_2);
											}
											if(jObject2.has("DiscountPrize")){
											
											String DiscountPrize_2 = jObject2.optString("DiscountPrize").toString();
											productList.setProductDiscountPrice_2(DiscountPrize_2);
											}
											if(jObject2.has("shortdescription")){
											String shortdescription_2 = jObject2.optString("shortdescription").toString();
											productList.setProductDescription_2(shortdescription_2);
											}
											if(jObject2.has("image")){
											
											String URL_2 = jObject2.optString("image").toString();
											productList.setProductImageUrl_2(URL_2);
											}
											if(jObject2.has("Imagelarge")){
											
											String Imagelarge_2 = jObject2.optString("Imagelarge").toString();
											productList.setBrandImageURL_2(Imagelarge_2);
											}
										}
										}
									subCatProdList.add(productList);
									}
										// Runs once after the loop, even for an empty array, which
										// gives an empty list rather than the blank view.
										loadList();
									}
									else {
										addBlankView();
									}
								} catch (final JSONException e) {
									// A malformed array is only logged: neither a list nor the
									// blank view is shown, and rows added before the failure stay
									// in subCatProdList.
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
						}
					}
				}).setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);

		// Hands the built request and its body to the shared FeedManager; the result comes back
		// through onDataProcessed above.
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
				loginEntity);
    }
	
	 protected void addBlankView() {
		 
		 	// Inflates blank_view into ll_List in place of the product list.
		 	BlankView prodNotAvail = new BlankView(mContext);
			ll_List.addView(prodNotAvail.getNewView(R.layout.blank_view,ll_List));
	}

}
