/*
 * Shows the signed-in user's wallet transactions as a list of rows, and handles the shared action
 * bar menu. On first setup it reads the login type, user id and user name from shared preferences.
 * It then posts the user id as JSON to one of two wallet endpoints, chosen by whether the login
 * type is "PDP". Each response callback cleans the body, parses it into WalletModel objects held
 * in arrayWallet, and passes them to initWalletView, which appends one row per model. Menu clicks
 * swap in other fragments, and logout wipes the stored identity before returning to HomeFragment.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import tortalia.mlm.prj.biz.profitoffer.models.WalletModel;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.WalletPDPView;

public class WalletFragment extends BaseFragment  {
    View view_home, view_recom, view_cat;
    private LinearLayout ll_wallet_view;
    /**
     * Login type from shared preferences. The exact value "PDP" routes to the PDP wallet endpoint;
     * every other non-null value routes to the customer endpoint.
     */
    private String Loging_type;
    /**
     * Stored user id, sent as the request key. When it is null, the menu keeps the login item's
     * own title and does not make logout visible.
     */
    private String userId;
    /**
     * Container that receives the wallet rows. Nothing in this class removes rows from it, so each
     * successful response adds to what is already shown.
     */
    private LinearLayout ll_view;
    private String userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflated with no parent, so layout params from the container are not applied. mView is
        // the root that initUIFirstTime later searches for walletViewMerge.
        mView = inflater.inflate(R.layout.wallet, null);
        return mView;
    }

    /**
     * Wallet entries from the most recent parse. Both request callbacks clear and refill it, and
     * initWalletView reads it.
     */
    private ArrayList<WalletModel> arrayWallet = new ArrayList<>();
    @Override
    protected void initUIFirstTime() {

        ll_view = (LinearLayout) mView.findViewById(R.id.walletViewMerge);
        DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
        // These reads must come before the request, because the request body is built from userId.
        // LoginType must be non-null, since equals is called on it at the branch below.
        Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType",true);
        userId = deviceResourceManager.getDataFromSharedPref("USERID",true);
        userName = deviceResourceManager.getDataFromSharedPref("USERNAME",true);

        // Exact, case-sensitive match: only "PDP" picks the PDP endpoint, and any other value,
        // such as "pdp", picks the customer endpoint.
        if(Loging_type.equals("PDP")) {
            callPdpWalletList();
        }else
            callCustomerWalletList();

    }

    /**
     * Appends one row to ll_view for every entry now in arrayWallet.
     */
    private void initWalletView() {

        // One WalletPDPView builds every row, whichever endpoint supplied the data. Each
        // getNewView call is given the wallet_view layout and one model.
        WalletPDPView walletPdpView =new WalletPDPView(mContext, getActivity());

        for(int i=0;i<arrayWallet.size();i++){
            ll_view.addView(walletPdpView.getNewView(R.layout.wallet_view,ll_wallet_view,arrayWallet.get(i)));

        }

    }


    @Override
    public void optionMenuCreated(Menu menu) {
        // userId and userName come from initUIFirstTime. If they are still null, the login item
        // keeps its own title and logout visibility is left untouched.
        if(userId!=null)
        {
            menu.findItem(R.id.action_login).setTitle(userName);
            menu.findItem(R.id.action_logout).setVisible(true);
        }
        // These items are shown whether or not a user id is present.
        menu.findItem(R.id.action_login).setVisible(true);
        menu.findItem(R.id.action_coupon).setVisible(true);
        menu.findItem(R.id.action_featureDeal).setVisible(true);
        menu.findItem(R.id.action_ShopFrom).setVisible(true);
        menu.findItem(R.id.action_todayDeal).setVisible(true);
        menu.findItem(R.id.action_contactWithUs).setVisible(true);
    }

    @Override
    protected void setActionBar() {
        ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
        ((BaseActivity) mContext).getSupportActionBar().setTitle("");
    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
        // Each case builds a new fragment instance and hands it to the hosting BaseActivity. Ids
        // not listed reach default and are ignored.
        switch(item.getItemId()){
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
                ShopFromFragment shopFromFragment =new ShopFromFragment();
                ((BaseActivity) mContext).changeFragment(shopFromFragment);
                break;


            case R.id.action_todayDeal:
                TodayDealFragment todayDealFragment=new TodayDealFragment();
                ((BaseActivity) mContext).changeFragment(todayDealFragment);

                break;


            case R.id.action_logout:

                // Logout clears the in-memory identity in tortaliaDataStore, then stores null
                // under the matching preference keys, so the old user's values are overwritten in
                // both places before HomeFragment is shown.
                tortaliaDataStore.USER_ID=null;
                tortaliaDataStore.USER_NAME=null;
                tortaliaDataStore.USER_LOGGING_TYPE=null;
                tortaliaDataStore.PASSWORD=null;
                DeviceResourceManager deviceResourceManager=new DeviceResourceManager(mContext);
                deviceResourceManager.addToSharedPref("USERNAME",null,false);
                deviceResourceManager.addToSharedPref("USERID",null,false);
                deviceResourceManager.addToSharedPref("LoginType",null,false);
                deviceResourceManager.addToSharedPref("Password",null,false);
                HomeFragment subHFragment = new HomeFragment();
                ((BaseActivity) mContext).changeFragment(subHFragment);
                break;

            default:
                break;
        }
    }


    private void callPdpWalletList() {

        // The endpoint is the shared base URL with PDPMYWALLET appended. The body is a JSON object
        // holding the user id under PDPUSERID.
        String FeedListDataUrl = tortaliaDataStore.URL + "PDPMYWALLET";
        List<NameValuePair> nameValuePairs = null;
        nameValuePairs = new ArrayList<NameValuePair>();
        // These pairs are sent as HTTP headers through setHttpHeaderParams, declaring JSON for
        // both request and response.
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;
        try {
            JSONStringer LoginUser = new JSONStringer().object()

                    .key("PDPUSERID").value(userId)

                    .endObject();

            // If building the body throws, the exception is only printed, and the request below is
            // still sent with loginEntity left null.
            loginEntity = new StringEntity(LoginUser.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,
                new FeedManager.OnDataProcessed() {
                    @Override
                    public void onDataProcessed(Response response) {
                        FeedResponse feedRepo = (FeedResponse) response;
                        // A failed response or a null body is dropped without notice, leaving the
                        // existing list and rows as they were.
                        if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {
                            try {

                                String responseStr = feedRepo.getResonseString();
                                // The regex matches a single backslash, so every backslash is
                                // removed and escaped quotes become plain quotes before parsing.
                                responseStr = responseStr.replaceAll("\\\\", "");

                                // Bodies of two characters or fewer are skipped. For example, a
                                // 12-character body keeps indices 2 to 9, which is 8 characters
                                // that must form a JSON array.
                                if (responseStr.length() > 2 && responseStr != null) {
                                    // Strip the two wrapping characters on each side of the JSON array
                                    responseStr = responseStr.substring(2, responseStr.length() - 2);
                                    // On a JSONException, models added before the bad item stay in
                                    // arrayWallet, but initWalletView is not called, so nothing is
                                    // drawn.
                                    JSONArray results = new JSONArray(responseStr);
                                    // Cleared only after the array parses, so a body that is not a
                                    // valid array leaves the previous models in place.
                                    arrayWallet.clear();

                                    for (int i = 0; i < results.length(); i++) {
                                        WalletModel walletModel =new WalletModel();
                                        JSONObject jObject = results.getJSONObject(i);

                                        // Each field is copied only if its key exists; a missing
                                        // key leaves that WalletModel field at its default.
                                        // optString turns numbers into text, so an amount of 150
                                        // becomes "150".
                                        if (jObject.has("DEBIT_AMOUNT")) {
                                            String DEBIT_AMOUNT = jObject.optString("DEBIT_AMOUNT").toString();
                                            walletModel.setWalletDebit(DEBIT_AMOUNT);


                                        }
                                        if (jObject.has("CREDIT_AMOUNT")) {
                                            String CREDIT_AMOUNT = jObject.optString("CREDIT_AMOUNT").toString();
                                            walletModel.setWalletCredit(CREDIT_AMOUNT);
                                        }

                                        if (jObject.has("DisplayDate")) {
                                            String DisplayDate = jObject.optString("DisplayDate").toString();
                                            walletModel.setWalletDate(DisplayDate);
                                        }
                                        if (jObject.has("TRANSACTION_REMARKS")) {
                                            String TRANSACTION_REMARKS = jObject.optString("TRANSACTION_REMARKS").toString();
                                            walletModel.setWalletDescription(TRANSACTION_REMARKS);
                                        }

                                        arrayWallet.add(walletModel);
                                    }
                                    // Runs once, after every item is added, and appends the whole
                                    // list to ll_view.
                                    initWalletView();
                                }
                            } catch (JSONException e) {
                                Log.e("Error", e.getMessage());
                                e.printStackTrace();
                            }

                        }

                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);
        // The request is tagged with this fragment's hashCode and posts loginEntity as its body.
        // The list is filled only when the callback above runs.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),loginEntity);

    }

    private void callCustomerWalletList() {

        // Same flow as callPdpWalletList, but with the CUSTMYWALLET endpoint, the CustUSERID body
        // key and camel-case response field names.
        String FeedListDataUrl = tortaliaDataStore.URL + "CUSTMYWALLET";
        List<NameValuePair> nameValuePairs = null;
        nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;
        try {
            JSONStringer LoginUser = new JSONStringer().object()

                    .key("CustUSERID").value(userId)

                    .endObject();

            // As in the PDP request, a failure here leaves loginEntity null, and the request is
            // still sent.
            loginEntity = new StringEntity(LoginUser.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,
                new FeedManager.OnDataProcessed() {
                    @Override
                    public void onDataProcessed(Response response) {
                        FeedResponse feedRepo = (FeedResponse) response;
                        if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {
                            try {

                                String responseStr = feedRepo.getResonseString();
                                responseStr = responseStr.replaceAll("\\\\", "");

                                if (responseStr.length() > 2 && responseStr != null) {
                                    // Strip the two wrapping characters on each side of the JSON array
                                    responseStr = responseStr.substring(2, responseStr.length() - 2);
                                    JSONArray results = new JSONArray(responseStr);
                                    arrayWallet.clear();

                                    for (int i = 0; i < results.length(); i++) {
                                        WalletModel walletModel =new WalletModel();
                                        JSONObject jObject = results.getJSONObject(i);

                                        // The keys DebitAmount, CreditAmount, TransactionDate and
                                        // TransactionRemarks fill the same WalletModel fields that
                                        // DEBIT_AMOUNT, CREDIT_AMOUNT, DisplayDate and
                                        // TRANSACTION_REMARKS fill for PDP users.
                                        if (jObject.has("DebitAmount")) {
                                            String DEBIT_AMOUNT = jObject.optString("DebitAmount").toString();
                                            walletModel.setWalletDebit(DEBIT_AMOUNT);


                                        }
                                        if (jObject.has("CreditAmount")) {
                                            String CREDIT_AMOUNT = jObject.optString("CreditAmount").toString();
                                            walletModel.setWalletCredit(CREDIT_AMOUNT);
                                        }

                                        if (jObject.has("TransactionDate")) {
                                            String DisplayDate = jObject.optString("TransactionDate").toString();
                                            walletModel.setWalletDate(DisplayDate);
                                        }
                                        if (jObject.has("TransactionRemarks")) {
                                            String TRANSACTION_REMARKS = jObject.optString("TransactionRemarks").toString();
                                            walletModel.setWalletDescription(TRANSACTION_REMARKS);
                                        }

                                        arrayWallet.add(walletModel);
                                    }
                                    initWalletView();
                                }
                            } catch (JSONException e) {
                                Log.e("Error", e.getMessage());
                                e.printStackTrace();
                            }

                        }

                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);
        // Uses the same tagging and body handling as the PDP request. Results arrive only through
        // the callback above.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),loginEntity);

    }

}
