/*
 * Shows one row per genealogy member for the user whose details are kept in shared preferences.
 * onCreateView reads the filter arguments. initUIFirstTime loads the user fields, shows a progress
 * dialog that cannot be cancelled and calls callGenDataList, which posts the filters as JSON to
 * the "Geneology" endpoint. The request callback parses the reply into listGenelogy and calls
 * loadGeneology to build the rows, or dismisses the dialog and shows a toast. The menu handlers
 * use the same user fields to decide where the login item leads, and logout clears both the static
 * store and the saved preferences.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.GeneologyModel;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.GeneologyListView;

/**
 * Lists the genealogy members for the logged-in user, filtered by the "Selection", "Level",
 * "Side", "dateFrom" and "dateTo" arguments, as one inflated row per member.
 */
public class GeneologyListFragment extends BaseFragment {

	/**
	 * userId's null check decides the menu branches; userName is both sent as CUSTOMERID and shown
	 * as the login item's title.
	 */
	private String Loging_type, userId, userName;
	private LinearLayout ll_geneologyList;
	/**
	 * Cleared at the start of each successful parse and filled in response order; loadGeneology
	 * renders exactly its contents.
	 */
	private ArrayList<GeneologyModel> listGenelogy = new ArrayList<GeneologyModel>();
	private ProgressDialog pdialog;
	/**
	 * Filter values from the arguments, sent unchanged in the request body; a key missing from the
	 * Bundle leaves its field null.
	 */
	private String strSelection, strSide, strLevel, strDateFrom, strDateTo;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.gene_list_fragment, null);

		// getArguments() must be non-null, so this fragment has to be created with an arguments
		// Bundle.
		strSide= getArguments().getString("Side");
		strLevel = getArguments().getString("Level");
		strSelection = getArguments().getString("Selection");
		strDateFrom = getArguments().getString("dateFrom");
		strDateTo = getArguments().getString("dateTo");
		return mView;
	}

	@Override
	protected void initUIFirstTime() {
		ll_geneologyList = (LinearLayout) mView.findViewById(R.id.fragmentGenViewMerge);

		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType", true);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
		userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);

		Log.v("User Name", String.valueOf(userName));

		// The dialog cannot be cancelled, so it stays until a branch of the request callback or
		// loadGeneology dismisses it.
		pdialog = new ProgressDialog(mContext);
		pdialog.setMessage("Fetching Data...");
		pdialog.setCancelable(false);
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.show();
		
		callGenDataList();
	}
	

	protected void callGenDataList() {
		
		// Endpoint is the store's base URL with "Geneology" appended.
		String FeedListDataUrl = tortaliaDataStore.URL + "Geneology";

  		// HTTP HEADER PARAMS
  		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
  		// These pairs go to setHttpHeaderParams, so they become HTTP headers rather than body
  		// fields.
  		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
  		nameValuePairs.add(new BasicNameValuePair("Content-type",
  				"application/json"));

  		// If building the body throws, loginEntity stays null and executeRequest still runs,
  		// receiving null as the entity.
  		StringEntity loginEntity = null;
  		try {
  			// The body is {"CUSTOMERID": userName, "selection": ..., "level": ..., "side": ...,
  			// "dateFrom": ..., "dateTo": ...}. CUSTOMERID carries the user name, not userId.
  			JSONStringer wishlistAdd = new JSONStringer()
  					.object().key("CUSTOMERID").value(userName)
  					.key("selection").value(strSelection)
  					.key("level").value(strLevel)
  					.key("side").value(strSide)
  					.key("dateFrom").value(strDateFrom)
  					.key("dateTo").value(strDateTo)
  					.endObject();
  			
  			loginEntity = new StringEntity(wishlistAdd.toString());
  			
  		} catch (Exception e1) {
  			e1.printStackTrace();
  		}
  		
  		
  		// Callback outcomes: a failed request shows "Something went wrong"; a null body or exactly
  		// "[]" shows "NO DATA AVAILABLE"; a JSON error shows "Something went wrong"; otherwise
  		// rows are built. Each path dismisses the dialog, the last one through loadGeneology.
  		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {
  			@Override
  			public void onDataProcessed(Response response) {

  				FeedResponse feedRepo = (FeedResponse) response;
  				if (feedRepo.hasSucceeded()) {
  					
  					if (feedRepo.getResonseString() != null) {
  						
  						// Only the exact text "[]" counts as empty; a body such as "[ ]" goes on
  						// to parsing.
  						if (!feedRepo.getResonseString().equals("[]")) {
  							
  							try {
  								listGenelogy.clear();
  								
  								// The body is a JSON array wrapping one escaped string, e.g.
  								// ["[{\"MemberID\":\"7\"}]"]. Decoding that string gives
  								// [{"MemberID":"7"}], with any escapes in values undone.
  								String responseStr = new JSONArray(feedRepo.getResonseString()).getString(0);
  								JSONArray results = new JSONArray(responseStr);
  								Log.v("Geneology",results.toString());
  								// Each array element becomes one model; for example, three objects
  								// produce three rows.
  								for (int j = 0; j < results.length(); j++) {

  									JSONObject jObject = results.getJSONObject(j);
  									GeneologyModel geneologyModel = new GeneologyModel();

  									// Keys are matched case-sensitively as written ("memlevel",
  									// "SponsorId"); an absent key leaves that field at the model's
  									// default.
  									if (jObject.has("MemberID")) {
  										
  										String MemberID = jObject.getString("MemberID");
  										geneologyModel.setMemberId(MemberID);
  									}

  									if (jObject.has("Name")) { 
  										String Name = jObject
  												.getString("Name"); 
  										geneologyModel.setName(Name); 
  									}
  									
  									if (jObject.has("memlevel")) {
  										 
  										String memlevel = jObject .getString("memlevel");
  										geneologyModel.setMemLevel(memlevel); 
  									}

  									if (jObject.has("SponsorId")) { 
  										String SponsorID = jObject .getString("SponsorId"); 
  										geneologyModel.setSponsorId(SponsorID); 
  									}


  									// The model is added even when none of the four keys are
  									// present.
  									listGenelogy.add(geneologyModel);
  								}
  								
  								loadGeneology();

  							} catch (JSONException e) {
  								// A failure partway through leaves listGenelogy holding the
  								// entries parsed so far, but loadGeneology is not called, so the
  								// rows on screen stay as they were.
  								e.printStackTrace();
  								pdialog.dismiss();
  								Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_LONG).show();
  							}
  							

  						} else {
  							
  							pdialog.dismiss();
  							Toast.makeText(getActivity(),
  									"NO DATA AVAILABLE",Toast.LENGTH_LONG).show();
  						}

  					} else {
  						
  						pdialog.dismiss();
  						
  						Toast.makeText(getActivity(),
  								"NO DATA AVAILABLE",Toast.LENGTH_LONG).show();

  					}
  					
  				}else {
  					
  					pdialog.dismiss();
  					
  					Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_LONG).show();

  				}

  			}
  		}).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

  		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
  				loginEntity);
	}
	
	/**
	 * Dismisses the dialog first, then rebuilds the list from scratch.
	 */
	protected void loadGeneology(){
		
		pdialog.dismiss();
		
		// Clearing first keeps repeated loads from stacking duplicate rows.
		ll_geneologyList.removeAllViews();
		// One GeneologyListView inflates every row, each from geneology_listview with
		// ll_geneologyList as its parent.
		GeneologyListView genListView = new GeneologyListView(mContext);
		
		for (int i = 0; i < listGenelogy.size(); i++) {

			ll_geneologyList.addView(genListView.getNewView(R.layout.geneology_listview, ll_geneologyList, listGenelogy.get(i)));
			
		}
		
	}

	@Override
	public void optionMenuCreated(Menu menu) {

		// With a stored userId, the login item shows the user name and logout appears; otherwise
		// logout's visibility is left unchanged here.
		if (userId != null) {
			
			menu.findItem(R.id.action_login).setTitle(userName);
			menu.findItem(R.id.action_logout).setVisible(true);
		}
		
		menu.findItem(R.id.action_login).setVisible(true);
		menu.findItem(R.id.action_coupon).setVisible(true);
		menu.findItem(R.id.action_featureDeal).setVisible(true);
		menu.findItem(R.id.action_ShopFrom).setVisible(true);
		menu.findItem(R.id.action_todayDeal).setVisible(true);
		menu.findItem(R.id.action_contactWithUs).setVisible(true);
		
	}

	/**
	 * mContext must be a BaseActivity, otherwise these casts throw ClassCastException.
	 */
	@Override
	protected void setActionBar() {

		((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
		((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
		((BaseActivity) mContext).getSupportActionBar().setTitle("");
	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {
		
		switch (item.getItemId()) {
		
		case R.id.action_login:

			if (userId == null){

				LoginFragment subLoginFragment = new LoginFragment();
				((BaseActivity) mContext).changeFragment(subLoginFragment);

			} else {

				// A logged-in user whose type is not "CUSTOMER" gets no navigation from this item.
				if (Loging_type.equals("CUSTOMER")) {
					ProfileCustomerFragment subProfileFragment = new ProfileCustomerFragment();
					((BaseActivity) mContext).changeFragment(subProfileFragment);
				}
			}
			break;

		case R.id.action_coupon:

			CouponsFragment couponFragment = new CouponsFragment();
			((BaseActivity) mContext).changeFragment(couponFragment);

			break;

		case R.id.action_contactWithUs:
			ContactWithusFragment contactWithus = new ContactWithusFragment();
			((BaseActivity) mContext).changeFragment(contactWithus);
			break;

		case R.id.action_featureDeal:
			FeatureDealFragment featureDeal = new FeatureDealFragment();
			((BaseActivity) mContext).changeFragment(featureDeal);

			break;
		case R.id.action_ShopFrom:
			ShopFromFragment shopFromFragment = new ShopFromFragment();
			((BaseActivity) mContext).changeFragment(shopFromFragment);

			break;

		case R.id.action_todayDeal:
			TodayDealFragment todayDealFragment = new TodayDealFragment();
			((BaseActivity) mContext).changeFragment(todayDealFragment);
			break;

		// Nulls the four static store fields, writes null under the same preference keys that
		// initUIFirstTime reads, then opens a new HomeFragment.
		case R.id.action_logout:
			tortaliaDataStore.USER_ID = null;
			tortaliaDataStore.USER_NAME = null;
			tortaliaDataStore.USER_LOGGING_TYPE = null;
			tortaliaDataStore.PASSWORD = null;
			
			DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
			deviceResourceManager.addToSharedPref("USERNAME",null, false);
			deviceResourceManager.addToSharedPref("USERID", null, false);
			deviceResourceManager.addToSharedPref("LoginType",null, false);
			deviceResourceManager.addToSharedPref("Password",null, false);
				
			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity) mContext).changeFragment(subHFragment);
			
			break;
		}
	}

}
