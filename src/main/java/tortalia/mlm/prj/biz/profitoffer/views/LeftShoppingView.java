/*
 * Builds the expandable shopping header of the drawer and fills its nested list with top-level
 * categories from the server. onGetViewCalled reuses or inflates the header and recreates the
 * adapter and its lists. It then shows the label and optional icon, calls callHomeCategoriesAsync,
 * and makes a click toggle the nested container. The feed callback parses the reply into
 * objectCategory and calls loadItems. loadItems keeps entries whose parent id is 0, builds them
 * into one adapter section through loadCategorySet and arrayToList, and puts a new
 * MultiItemListView, whose rows LeftSecondCatView draws, into the container. Binding and callback
 * share these fields, so a reply works on the lists from the latest binding.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controls.library.MultiItemListView;
import com.controls.library.adapters.MultiItemRowAdapter;
import com.controls.library.helpers.AdapterParams;
import com.controls.library.interfaces.MultiListInterfaces;
import com.library.basemodels.Response;
import com.library.controls.CrossFadeImageView;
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
import tortalia.mlm.prj.biz.profitoffer.constants.LeftMenuObject;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.LeftCategory;

public class LeftShoppingView extends BaseView implements
		MultiListInterfaces.OnMultiListGetViewCalledListner {
	ImageView expand_icon;
	LinearLayout ll_multi_item, ll_subcat;
	TextView mTextView;

	private ArrayList<String> CategoryName;
	private ArrayList<String> CategoryId;
	private ArrayList<String> CategoryParentId;

	private ArrayList<String> headerCat;
	ArrayList<String> subMenuList;

	/**
	 * CategoryList, CategoryId, CategoryParentId and CategoryHasSub are parallel lists: index i of
	 * each describes the same category, and arrayToList depends on this.
	 */
	private ArrayList<String> CategoryList;
	private ArrayList<String> CategoryHasSub;
	private ArrayList<String> CategoryIconsList;
	/**
	 * Created once per instance, not in onGetViewCalled; it holds every category parsed from the
	 * latest reply.
	 */
	private ArrayList<LeftCategory> objectCategory = new ArrayList<LeftCategory>();

	private MultiItemRowAdapter mMultiItemRowAdapter;
	private LinearLayout mListViewContainer;
	private AdapterParams mAdapterParam;
	private ArrayList<AdapterParams> mArrListAdapterParam;
	private MultiItemListView mListView;
	TextView subCat1, subCat2;

	public LeftShoppingView(Context context) {
		super(context);
	}

	@Override
	public View onGetViewCalled(View v, ViewGroup parent, Object object,
			Boolean isAsyncTaskPending) {

		if (null == v) {
			final LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = li.inflate(R.layout.left_menu_header_separate, parent, false);
		}

		// These are rebuilt on every binding because loadItems only appends to them; reusing them
		// would stack sections from earlier replies.
		mMultiItemRowAdapter = new MultiItemRowAdapter(mContext);
		mArrListAdapterParam = new ArrayList<AdapterParams>();
		CategoryName = new ArrayList<String>();
		CategoryId = new ArrayList<String>();
		CategoryParentId = new ArrayList<String>();
		headerCat = new ArrayList<String>();
		CategoryList = new ArrayList<String>();
		CategoryHasSub = new ArrayList<String>();
		CategoryIconsList = new ArrayList<String>();

		// The list item must be a LeftMenuObject, or this cast throws ClassCastException.
		LeftMenuObject lm = (LeftMenuObject) object;

		ll_multi_item = (LinearLayout) v.findViewById(R.id.ll_left_multimenu_item);
			ll_subcat = (LinearLayout) 		v.findViewById(R.id.ll_leftSubCat);
		
		mListViewContainer = (LinearLayout) v.findViewById(R.id.left_container);
		mTextView = (TextView) v.findViewById(R.id.leftItemText);

		CrossFadeImageView mImage = (CrossFadeImageView) v
				.findViewById(R.id.leftItemImage);

		expand_icon = (ImageView) v.findViewById(R.id.item_desp_expand);
		// Every binding starts with the expand icon shown and the subcategory block hidden; the
		// visibility of the nested container is left as it was.
		expand_icon.setVisibility(View.VISIBLE);
		ll_subcat.setVisibility(View.GONE);
		mTextView.setText(lm.getMenuItem().toString());

		// A null drawable hides the icon, so the label fills the row.
		if (lm.getDrawbleID() != null) {
			mImage.setVisibility(View.VISIBLE);
			mImage.setBackgroundDrawable(lm.getDrawbleID());
		} else {
			mImage.setVisibility(View.GONE);
		}

		
		// Starts a request on every binding; the nested list is built later, in the reply
		// callback.
		callHomeCategoriesAsync();
		
		
		ll_multi_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only GONE counts as collapsed; any other state, INVISIBLE included, is hidden on
				// click and the icon goes back to expand.
				if (mListViewContainer.getVisibility() == View.GONE) {
					mListViewContainer.setVisibility(View.VISIBLE);
					expand_icon.setImageResource(R.drawable.ic_action_collapse);
				} else {
					mListViewContainer.setVisibility(View.GONE);
					expand_icon.setImageResource(R.drawable.ic_action_expand);
				}

			}
		});

		return v;
	}

	// Calls the async method to get all categories
	private void callHomeCategoriesAsync() {

		// The endpoint is the shared base URL with "MainCategories" appended.
		String FeedListDataUrl2 = tortaliaDataStore.URL
				+ "MainCategories";

		// These pairs go through setHttpHeaderParams below, so they are sent as JSON Accept and
		// Content-type headers.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));

		// Convert JSONObject to JSON to String
		StringEntity loginEntity = null;
		try {
			// The body is {"URL": <base URL>}; if building it throws, the trace is printed and a
			// null loginEntity is passed to executeRequest.
			JSONStringer LoginUser = new JSONStringer().object().key("URL")
					.value(tortaliaDataStore.URL).endObject();
			loginEntity = new StringEntity(LoginUser.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		FeedParams.FeedParamBuilder feedIndicatorListData = null;
		feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl2,
				new FeedManager.OnDataProcessed() {

					@Override
					public void onDataProcessed(Response data) {
						FeedResponse feedRepo = (FeedResponse) data;

						// A failed request or a null body is ignored, so the container keeps
						// whatever list it showed before.
						if (feedRepo.hasSucceeded()) {
							if (feedRepo.getResonseString() != null) {
								try {
									String responseStr = feedRepo
											.getResonseString();

									// The Java literal gives the regex \\, which matches one
									// backslash, so every backslash goes. For example,
									// {\"CategoryId\":\"3\"} becomes {"CategoryId":"3"}.
									String regex = "\\\\";
									responseStr = responseStr.replaceAll(regex,
											"");

									// Drops the first two and last two characters, e.g. a
									// 10-character response keeps characters 2 to 7. A response
									// shorter than 4 characters throws
									// StringIndexOutOfBoundsException, which the handler below
									// catches.
									responseStr = responseStr.substring(2,
											responseStr.length() - 2);

									JSONArray results = new JSONArray(
											responseStr);
									Log.v("Left Fragment", results.toString());
									// Clearing first stops one reply's entries from mixing with
									// another's; if parsing throws partway, only the entries
									// parsed before the failure remain and loadItems is not
									// called.
									objectCategory.clear();
									for (int j = 0; j < results.length(); j++) {
										JSONObject jsonChildNode = results
												.getJSONObject(j);
										LeftCategory mcatHeader = new LeftCategory();

										// optString yields "" for a missing key, so parseInt then
										// throws NumberFormatException, which the handler below
										// catches.
										String CategoryId = jsonChildNode.optString(
										"CategoryId").toString();
									mcatHeader.setId(Integer.parseInt(CategoryId));
									
							        String catName = jsonChildNode.optString(
										"CategoryName").toString();
									mcatHeader.setName(catName);
									
									String ParentCat = jsonChildNode.optString(
										"CategoryParentId").toString();
									// A parent id of 0 marks a top-level category, the only kind
									// loadItems shows.
									mcatHeader.setParentId(Integer.parseInt(ParentCat));
									
									 String HasSub = jsonChildNode.optString(
										"Subcategory").toString();
									mcatHeader.setHasSubCat(HasSub);

									 objectCategory.add(mcatHeader);
									}

									// Reached only when every element parsed without an exception.
									loadItems();

								} catch (JSONException | StringIndexOutOfBoundsException | NumberFormatException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}

						}
					}
				});

		// Tags the request with this view's hash code as its task id.
		feedIndicatorListData = feedIndicatorListData.setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);
		FeedManager.getInstance().executeRequest(
				feedIndicatorListData.build(), loginEntity);
	}

	protected void loadItems() {
		
		// Copies only top-level entries, as strings, into the parallel lists. For example, parents
		// 0, 5, 0 give two entries.
		for (int i=0; i < objectCategory.size(); i++ ) {
			
			if (objectCategory.get(i).getParentId() == 0) {
				CategoryId.add(String.valueOf(objectCategory.get(i).getId()));
				CategoryParentId.add(String.valueOf(objectCategory.get(i).getParentId()));
				CategoryHasSub.add(objectCategory.get(i).getHasSubCat());
				CategoryList.add(objectCategory.get(i).getName());
			}
			
		}
		
		// Must run before setAdapterParams so the param list already holds the new section.
		loadCategorySet();

		mMultiItemRowAdapter.setAdapterParams(mArrListAdapterParam);

		// Create List view programatically.
		mListView = new MultiItemListView(mContext);
		mListView.setAdapter(mMultiItemRowAdapter);
		mListView.getPullToRefreshListView().setPullToRefreshEnabled(false);
		// Replaces the list view an earlier reply added.
		mListViewContainer.removeAllViews();
		mListViewContainer.addView(mListView.getPopulatedView());
	}

	private void loadCategorySet() {
		// Create Adapter param for list view.

		mAdapterParam = new AdapterParams(
				arrayToList(CategoryList, CategoryId, CategoryParentId, CategoryHasSub),
				new LeftSecondCatView(mContext));

		// Adds one section whose rows LeftSecondCatView draws from LeftCategory objects.
		mArrListAdapterParam.add(mAdapterParam);
	}

	private List<LeftCategory> arrayToList(ArrayList<String> categoryName2,
			ArrayList<String> categoryId2,
			ArrayList<String> categoryParentId2,
			ArrayList<String> categoryHasSub2) {
		List<LeftCategory> wordList = new ArrayList<LeftCategory>();

		// Loops over the name list, so the other three must be at least as long; loadItems adds to
		// all four together. The ids parse back because they came from String.valueOf of ints.
		for (int i = 0; i < categoryName2.size(); i++) {
			LeftCategory lm = new LeftCategory(categoryName2.get(i),
					Integer.parseInt(categoryId2.get(i)),
					Integer.parseInt(categoryParentId2.get(i)),
					categoryHasSub2.get(i));
			wordList.add(lm);

		}

		return wordList;
	}

}
