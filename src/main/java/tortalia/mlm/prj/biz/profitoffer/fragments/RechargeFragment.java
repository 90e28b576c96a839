/*
 * Shows a recharge screen with four tabs (mobile, DTH, data card and bills) and a wallet balance
 * line, and handles the shared action-bar menu. initUIFirstTime binds the tab headers and their
 * underline views, reads the stored user ID, user name and login type, and shows the cached
 * balance. For CUSTOMER or PDP logins it then posts a balance request, and the request's callback
 * overwrites both the label and the cached amount. Tab clicks come back through onClick, which
 * swaps the single child of ll_recharge and moves the underline. Menu visibility and menu
 * navigation depend on whether a user ID was found, and logout clears both the in-memory store and
 * shared preferences.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import tortalia.mlm.prj.biz.profitoffer.models.CircleModel;
import tortalia.mlm.prj.biz.profitoffer.models.OperatorModel;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.BillsView;
import tortalia.mlm.prj.biz.profitoffer.views.DTHView;
import tortalia.mlm.prj.biz.profitoffer.views.DataCardView;
import tortalia.mlm.prj.biz.profitoffer.views.MobileView;

public class RechargeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Holds the body of the selected tab; each add...View method empties it before adding, so
     * after any tab switch it has a single child.
     */
    LinearLayout ll_recharge;
	private TextView tvRechargeResult,tvBalAmt;
	private String strOperator, strCircle, strOperatorID, strCircleID, strMobile, strAmount;
	private AutoCompleteTextView spnCircle, spnOperator;
	private ArrayList<CircleModel> listCircle = new ArrayList<CircleModel>();
	private ArrayList<String> circle = new ArrayList<String>();
	private ArrayList<OperatorModel> listOperator = new ArrayList<OperatorModel>();
	private ArrayList<String> operator = new ArrayList<String>();
	private ArrayAdapter<String> adapterOperator, adapterCircle;

    /**
     * Filled from shared preferences in initUIFirstTime. A null userId is treated as logged out by
     * the balance check, by the menu setup and by the login menu action.
     */
    private String Loging_type, userId=null, userName;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the root's layout_* attributes are not resolved against
		// container.
		mView = inflater.inflate(R.layout.recharge, null);
		return mView;
	}

	//------------ User Interface Tab -------------------
    TextView tb_mobile, tb_dth, tb_datacard, tb_bills;
    View tb_line_mobile,tb_line_dth, tb_line_dataCard, tb_line_bills;
	@Override protected void initUIFirstTime() {
        ll_recharge = (LinearLayout) mView.findViewById(R.id.ll_recharge);
        tb_mobile = (TextView) mView.findViewById(R.id.tb_mobile);
		tvBalAmt = (TextView) mView.findViewById(R.id.rechargeBalanceAmt);
        tb_dth = (TextView) mView.findViewById(R.id.tb_dth);
        tb_datacard = (TextView) mView.findViewById(R.id.tb_datacard);
        tb_bills = (TextView) mView.findViewById(R.id.tb_bills);

        tb_line_mobile = (View) mView.findViewById(R.id.tb_line_mobile);
        tb_line_dth = (View) mView.findViewById(R.id.tb_line_dth);
        tb_line_dataCard = (View) mView.findViewById(R.id.tb_line_datacard);
        tb_line_bills = (View) mView.findViewById(R.id.tb_line_bills);

		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
        userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);
		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType", true);

		// The cached BALANCE_AMT is shown at once, and the request started below replaces it
		// asynchronously when the server answers. Login types other than CUSTOMER and PDP send no
		// request and keep the cached text.
		if(userId!=null) {
			tvBalAmt.setText("Balance Amount: " + tortaliaDataStore.BALANCE_AMT);
			if(Loging_type.equals("CUSTOMER")){
				callCustBalAmt();
			}else if(Loging_type.equals("PDP")){
				callPDPBalAmt();
			}
		}else{
			tvBalAmt.setText("You cannot RECHARGE, log in to use the service.");
		}

        tb_mobile.setOnClickListener(this);
        tb_dth.setOnClickListener(this);
        tb_datacard.setOnClickListener(this);
        tb_bills.setOnClickListener(this);

        // Mobile is the tab shown when the screen is first displayed.
        initTabView();

	}

    private void initTabView(){
        addMobileRechargeView();
    }

	/**
	 * Every tab method follows the same steps. It makes its own underline VISIBLE and the other
	 * three INVISIBLE, which keeps their space so the header row does not shift. It then builds a
	 * fresh view helper and replaces the container's content. A new helper and a new view are
	 * created on every click, so input typed on a tab is not kept when switching away and back.
	 */
	private void addMobileRechargeView() {

        tb_line_mobile.setVisibility(View.VISIBLE);
        tb_line_dth.setVisibility(View.INVISIBLE);
        tb_line_dataCard.setVisibility(View.INVISIBLE);
        tb_line_bills.setVisibility(View.INVISIBLE);

		MobileView mobile = new MobileView(mContext);
        ll_recharge.removeAllViews();
		ll_recharge.addView(mobile.getNewView(R.layout.mobile, ll_recharge));

	}

    private void addDthRechargeView() {

        tb_line_mobile.setVisibility(View.INVISIBLE);
        tb_line_dth.setVisibility(View.VISIBLE);
        tb_line_dataCard.setVisibility(View.INVISIBLE);
        tb_line_bills.setVisibility(View.INVISIBLE);

        DTHView dthView = new DTHView(mContext);
        ll_recharge.removeAllViews();
        ll_recharge.addView(dthView.getNewView(R.layout.dth_view, ll_recharge));

    }

    private void addDataCardRechargeView() {

        tb_line_mobile.setVisibility(View.INVISIBLE);
        tb_line_dth.setVisibility(View.INVISIBLE);
        tb_line_dataCard.setVisibility(View.VISIBLE);
        tb_line_bills.setVisibility(View.INVISIBLE);

        DataCardView dataCardView = new DataCardView(mContext);
        ll_recharge.removeAllViews();
        ll_recharge.addView(dataCardView.getNewView(R.layout.dth_view, ll_recharge));

    }

    private void addBillsRechargeView() {

        tb_line_mobile.setVisibility(View.INVISIBLE);
        tb_line_dth.setVisibility(View.INVISIBLE);
        tb_line_dataCard.setVisibility(View.INVISIBLE);
        tb_line_bills.setVisibility(View.VISIBLE);

        BillsView billsView = new BillsView(mContext);
        ll_recharge.removeAllViews();
        ll_recharge.addView(billsView.getNewView(R.layout.bills, ll_recharge));

    }

	/**
	 * Only the four tab headers register this listener; any other id falls through the switch with
	 * no action.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
            case R.id.tb_mobile:
                addMobileRechargeView();
                break;
            case R.id.tb_dth:
                addDthRechargeView();
                break;
            case R.id.tb_datacard:
                addDataCardRechargeView();
                break;
            case R.id.tb_bills:
                addBillsRechargeView();
                break;

        }
    }

    /**
     * Posts {"CUSTIDBAL": userId} as JSON to URL + "CUSTBAL", with JSON Accept and Content-type
     * pairs given as header params. The request runs through the FeedManager singleton, and its
     * result arrives in onDataProcessed.
     */
    private void callCustBalAmt() {
        String FeedListDataUrl = tortaliaDataStore.URL + "CUSTBAL";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;

        try {
            JSONStringer LoginUser = new JSONStringer().object()
                    .key("CUSTIDBAL").value(userId)
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {
            @Override public void onDataProcessed(Response response) {

                FeedResponse feedRepo = (FeedResponse) response;
                // A failed request or a null body leaves the label with whatever text it already
                // shows.
                if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {
                    try {
                        // Strips every backslash, then drops the first two and last two characters
                        // before parsing the rest as a JSON array. For example, a 20-character
                        // string gives substring(2, 18), which keeps indices 2 through 17. The
                        // reply must be at least four characters long, because otherwise substring
                        // throws, and that exception is not a JSONException.
                        String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                        responseStr = responseStr.substring(2, responseStr.length() - 2);
                        JSONArray results = new JSONArray(responseStr);
                        // Every element that has a BALANCE key rewrites both the label and the
                        // cached amount, so when several elements have one, the last one wins.
                        for (int j = 0; j < results.length(); j++) {
                            JSONObject jObject = results.getJSONObject(j);
                            if (jObject.has("BALANCE")) {
                                String BALANCE = jObject.getString("BALANCE");
                                tvBalAmt.setText("Rs." + BALANCE + " you have balance in your wallet.");
                                tortaliaDataStore.BALANCE_AMT = BALANCE;
                            }
                        }
                    } catch (JSONException je) {
                        Log.e("Error", je.getMessage());
                        je.printStackTrace();
                    }
                }
            }
        });

        feedIndicatorListData.setActivityTaskId(hashCode());
        feedIndicatorListData.setHttpHeaderParams(nameValuePairs);
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
    }

//---------------- Action Bar Event ---------------------
@Override protected void setActionBar() {
    ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
    ((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
    ((BaseActivity) mContext).getSupportActionBar().setTitle("");

}

    /**
     * When logged in, the login item is retitled with the user name and logout is shown. The login
     * item and the five navigation items are made visible in both states.
     */
    @Override public void optionMenuCreated(Menu menu) {
        if(userId!=null){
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
     * Each navigation item builds a new fragment and hands it to the hosting BaseActivity through
     * changeFragment.
     */
    @Override public void actionBarItemClickEvent(MenuItem item) {
        switch (item.getItemId()) {
            // When logged out this opens LoginFragment. When logged in it opens the customer
            // profile only for CUSTOMER, so other login types get no navigation from this item.
            case R.id.action_login:
                if(userId==null){
                    LoginFragment subLoginFragment = new LoginFragment();
                    ((BaseActivity) mContext).changeFragment(subLoginFragment);
                }else{
                    if( Loging_type.equals("CUSTOMER")) {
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
            case R.id.action_logout:

                // Logout clears the four in-memory session fields. It then writes null under the
                // USERNAME, USERID and LoginType keys that initUIFirstTime reads, and under
                // Password, before returning to HomeFragment.
                tortaliaDataStore.USER_ID=null;
                tortaliaDataStore.USER_NAME=null;
                tortaliaDataStore.USER_LOGGING_TYPE=null;
                tortaliaDataStore.PASSWORD = null;

                DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
                deviceResourceManager.addToSharedPref("USERNAME", null, false);
                deviceResourceManager.addToSharedPref("USERID", null, false);
                deviceResourceManager.addToSharedPref("LoginType", null, false);
                deviceResourceManager.addToSharedPref("Password", null, false);
                HomeFragment subHFragment = new HomeFragment();
                ((BaseActivity) mContext).changeFragment(subHFragment);
                break;
        }
    }

    /**
     * Uses the same request flow as callCustBalAmt, but posts {"PBPIDBAL": userId} to URL +
     * "PDPBAL" and reads a different reply shape.
     */
    private void callPDPBalAmt() {
        String FeedListDataUrl = tortaliaDataStore.URL + "PDPBAL";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;

        try {
            JSONStringer LoginUser = new JSONStringer().object()
                    .key("PBPIDBAL").value(userId)
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {
            @Override
            public void onDataProcessed(Response response) {

                FeedResponse feedRepo = (FeedResponse) response;
                if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {
                    try {
                        // Unwrapped the same way as the customer reply: every backslash is removed
                        // and two characters are cut from each end.
                        String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                        responseStr = responseStr.substring(2, responseStr.length() - 2);
                        JSONArray results = new JSONArray(responseStr);
                        for (int j = 0; j < results.length(); j++) {
                            JSONObject jObject = results.getJSONObject(j);
                            // Only elements carrying MSG are examined. MSG equal to "ID INVALID"
                            // shows a refusal and leaves the cached amount as it was. Any other
                            // MSG updates the label and the cache from BalanceAmt when that key is
                            // present. An element without MSG is ignored even if it has
                            // BalanceAmt.
                            if (jObject.has("MSG")) {
                                if(jObject.getString("MSG").equals("ID INVALID")) {
                                    tvBalAmt.setText("ID Invalid, You cannot recharge.");
                                }else if (jObject.has("BalanceAmt")) {
                                    String BalanceAmt = jObject.getString("BalanceAmt");
                                    tvBalAmt.setText("Rs." + BalanceAmt + " you have balance in your wallet.");
                                    tortaliaDataStore.BALANCE_AMT = BalanceAmt;
                                }
                            }
                        }
                    } catch (JSONException je) {
                        Log.e("Error", je.getMessage());
                        je.printStackTrace();
                    }
                }
            }
        });

        feedIndicatorListData.setActivityTaskId(hashCode());
        feedIndicatorListData.setHttpHeaderParams(nameValuePairs);
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
    }

}
