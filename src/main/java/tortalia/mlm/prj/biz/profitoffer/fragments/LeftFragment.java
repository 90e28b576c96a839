/*
 * Builds the app's navigation drawer menu as one list of sections. initUIFirstTime creates the
 * adapter and an empty section list, then calls loadItems. loadItems turns string and icon
 * resource arrays into home, profile, account and shopping sections, hands them to the adapter and
 * adds the list view to the layout container. Each section is a row list paired with the view
 * class that draws it. callHomeCategoriesAsync fetches categories from the server, parses them
 * into objectCategory and then runs loadItems again.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.constants.LeftCategoryMenuObject;
import tortalia.mlm.prj.biz.profitoffer.constants.LeftMenuObject;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.LeftCategory;
import tortalia.mlm.prj.biz.profitoffer.utils.ConstantFunction;
import tortalia.mlm.prj.biz.profitoffer.views.LeftAccountView;
import tortalia.mlm.prj.biz.profitoffer.views.LeftHomeMenuView;
import tortalia.mlm.prj.biz.profitoffer.views.LeftMenuHeaderView;
import tortalia.mlm.prj.biz.profitoffer.views.LeftProfileView;
import tortalia.mlm.prj.biz.profitoffer.views.LeftRechargeView;
import tortalia.mlm.prj.biz.profitoffer.views.LeftReferralView;
import tortalia.mlm.prj.biz.profitoffer.views.LeftShoppingView;

public class LeftFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout mListViewContainer;
	private MultiItemListView mListView;	//main list view 
	/**
	 * Ordered list of menu sections given to the adapter; each loadX method appends one section,
	 * so the order of calls in loadItems sets the order of the sections.
	 */
	private ArrayList<AdapterParams> mArrListAdapterParam;
	private MultiItemRowAdapter mMultiItemRowAdapter;					//multi item adapter
	/**
	 * Scratch holder reused by every loadX method: it is overwritten before each append, so only
	 * mArrListAdapterParam keeps the earlier sections.
	 */
	private AdapterParams mAdapterParam;
	
	/**
	 * Parallel lists read by index in arrayToList; the id and parent-id lists need at least as
	 * many entries as the name list.
	 */
	private ArrayList<String> CategoryId,CategoryName,CategoryParentId;
	
	/**
	 * Filled from the MainCategories response; the shown code only appends to it.
	 */
	private ArrayList<LeftCategory> objectCategory = new ArrayList<LeftCategory>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent and kept in mView, which initUIFirstTime later searches for the
		// container.
		mView = inflater.inflate(R.layout.fragment_left, null);	
		return mView;
	}

	/**
	 * Casts the host to BaseActivity, so the fragment must live in one; turns on the drawer
	 * indicator in the action bar.
	 */
	@Override
	protected void setActionBar() {
		((BaseActivity)mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
	}

	@Override
	protected void initUIFirstTime() {
		// The container must be found before loadItems runs, because loadItems adds the built list
		// view into it.
		mListViewContainer = (LinearLayout)mView.findViewById(R.id.left_container);
		
		mMultiItemRowAdapter = new MultiItemRowAdapter(mContext);
		mArrListAdapterParam = new ArrayList<AdapterParams>();
		
		loadItems();
	}

	private void loadItems(){
		loadHomeSet();
		loadProfile();
		loadAccount();
		loadShopping();
		// The adapter gets the sections only after all four are appended, in the order home,
		// profile, account, shopping.
		mMultiItemRowAdapter.setAdapterParams(mArrListAdapterParam);
		mListView = new MultiItemListView(mContext);
		mListView.setAdapter(mMultiItemRowAdapter);
		mListView.getPullToRefreshListView().setPullToRefreshEnabled(false);
		
		// Each call to loadItems adds one more populated list view as a child of the container.
		mListViewContainer.addView(mListView.getPopulatedView());
	}
	
	/**
	 * Like the other loadX methods, this pairs a string array with an icon array of matching
	 * indexes, wraps the rows with the view class that draws them, and appends the result as one
	 * section.
	 */
	private void loadProfile(){
		TypedArray icons = getResources().obtainTypedArray(R.array.left_menu_profile_set_icon);
		String mArray[] = mContext.getResources().getStringArray(R.array.left_menu_profile_set);
		mAdapterParam = new AdapterParams(arrayToHomeList(mArray,icons), new LeftProfileView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	/**
	 * Builds a referral section in the same way as loadProfile.
	 */
	private void loadReferral(){
		TypedArray icons = getResources().obtainTypedArray(R.array.left_menu_referral_set_icon);
		String mArray[] = mContext.getResources().getStringArray(R.array.left_menu_referral_set);
		mAdapterParam = new AdapterParams(arrayToHomeList(mArray,icons), new LeftReferralView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	/**
	 * Builds a category section from the three parallel lists through arrayToList, drawn by
	 * LeftMenuHeaderView.
	 */
	private void loadCategorySet(){
		mAdapterParam = new AdapterParams(arrayToList(CategoryName,CategoryId,CategoryParentId), new LeftMenuHeaderView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	/**
	 * Zips the three lists by index. With names [A, B], ids [1, 2] and parents [0, 1], it yields
	 * (A,1,0) and (B,2,1). Only the size of the name list bounds the loop, so a shorter id or
	 * parent list throws IndexOutOfBoundsException.
	 */
	private List<LeftCategoryMenuObject> arrayToList(ArrayList<String> categoryName2, ArrayList<String> categoryId2, ArrayList<String> categoryParentId2) {
		List <LeftCategoryMenuObject> wordList = new ArrayList<LeftCategoryMenuObject>();

	    for (int i = 0; i < categoryName2.size(); i++) {
	    	LeftCategoryMenuObject lm;
				lm = new LeftCategoryMenuObject(categoryName2.get(i), categoryId2.get(i), categoryParentId2.get(i));
		    wordList.add(lm);
	    }

	    return wordList;
	}
	
	private void loadAccount(){
		TypedArray icons = getResources().obtainTypedArray(R.array.left_menu_account_set_icon);
		String mArray[] = mContext.getResources().getStringArray(R.array.left_menu_account_set);
		mAdapterParam = new AdapterParams(arrayToHomeList(mArray,icons), new LeftAccountView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	private void loadRecharge(){
		TypedArray icons = getResources().obtainTypedArray(R.array.left_menu_recharge_set_icon);
		String mArray[] = mContext.getResources().getStringArray(R.array.left_menu_recharge_set);
		mAdapterParam = new AdapterParams(arrayToHomeList(mArray,icons), new LeftRechargeView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	private void loadHomeSet(){
		TypedArray icons = getResources().obtainTypedArray(R.array.left_menu_home_set_icon);
		String mArray[] = mContext.getResources().getStringArray(R.array.left_menu_home_set);
		mAdapterParam = new AdapterParams(arrayToHomeList(mArray,icons), new LeftHomeMenuView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	private void loadShopping(){
		TypedArray icons = getResources().obtainTypedArray(R.array.left_menu_shoping_set_icon);
		String mArray[] = mContext.getResources().getStringArray(R.array.left_menu_shopping_set);
		mAdapterParam = new AdapterParams(arrayToHomeList(mArray,icons), new LeftShoppingView(mContext));
		mArrListAdapterParam.add(mAdapterParam);
	}
	
	/**
	 * Pairs each string with the drawable at the same index of the icon array. A null icon array
	 * gives rows with no icon. Otherwise the icon array needs at least as many entries as there
	 * are strings.
	 */
	private List<LeftMenuObject> arrayToHomeList(String[] mArray,TypedArray icons) {
		List <LeftMenuObject> wordList = new ArrayList<LeftMenuObject>();

	    for (int i = 0; i < mArray.length; i++) {
	    	LeftMenuObject lm;
	    	if(icons!= null)
				lm = new LeftMenuObject(mArray[i], icons.getDrawable(i));
	    	else
	    		lm = new LeftMenuObject(mArray[i],null);
		    wordList.add(lm);
	    }
	    // recycle releases the TypedArray. It has to come after the last getDrawable, because a
	    // recycled array may not be read again.
	    if (icons != null)
	    	icons.recycle();

	    return wordList;
	}
	
	@Override
	public void actionBarItemClickEvent(MenuItem item) {
        
    }

	@Override
	public void optionMenuCreated(Menu menu) {
	}
	
	@Override
	public void onClick(View v) {
		// A click routed here only hides the soft keyboard for the tapped view.
		ConstantFunction.hideSoftKeyboard(mContext, v);
	}
	
/**
 * Posts to the MainCategories endpoint with JSON Accept and Content-type headers and parses the
 * reply in the callback. A failed request or a null body is ignored.
 */
private void callHomeCategoriesAsync() {
		
		String FeedListDataUrl = tortaliaDataStore.URL + "MainCategories";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));
		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {

					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						if (feedRepo.hasSucceeded()) {
							if (feedRepo.getResonseString() != null) {
								try {
									// Removes every backslash, then cuts two characters from each
									// end. For a 12-character reply, substring(2, 10) keeps
									// indexes 2 to 9. A reply shorter than four characters makes
									// substring throw StringIndexOutOfBoundsException.
									String responseStr = feedRepo
											.getResonseString().replaceAll(
													"\\\\", "");
									responseStr = responseStr.substring(2,
											responseStr.length() - 2);
									JSONArray results = new JSONArray(
											responseStr);

									for (int j = 0; j < results.length(); j++) {
										JSONObject jsonChildNode = results
												.getJSONObject(j);
										LeftCategory mcatHeader = new LeftCategory();

										// optString returns an empty string for a missing key.
										// parseInt throws NumberFormatException on that, or on any
										// non-numeric id, and the same holds for CategoryParentId
										// below.
										String CategoryId = jsonChildNode
												.optString("CategoryId")
												.toString();
										mcatHeader.setId(Integer.parseInt(CategoryId));
										String CatName = jsonChildNode
												.optString(
														"CategoryName")
												.toString();
										mcatHeader.setName(CatName);
										String ParentCat = jsonChildNode
												.optString("CategoryParentId")
												.toString();
										mcatHeader.setParentId(Integer.parseInt(ParentCat));
										objectCategory.add(mcatHeader);
										
									}
									// After the loop, loadItems runs again: it appends sections to
									// the existing list and adds another list view to the
									// container.
									loadItems();
								} catch (JSONException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
						}
					}
				});
		// Tags the request with the fragment's hashCode as its task id before FeedManager builds
		// and queues it.
		feedIndicatorListData.setActivityTaskId(this.hashCode())
				.setHttpHeaderParams(nameValuePairs);

		FeedManager.getInstance().executeRequest(feedIndicatorListData.build());
	}
	
}
