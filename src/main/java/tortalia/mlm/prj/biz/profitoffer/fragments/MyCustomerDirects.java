/*
 * Loads the logged-in customer's direct members from the "Mydirects" service and lists each one's
 * name, email and mobile number, and also drives the options menu and action bar for this screen.
 * initUIFirstTime reads the user id and name from shared preferences, then callMyDirectsList posts
 * {"CustUSERID": userId}. The response callback cleans and parses a JSON array into arrayDirects,
 * then initDirectsView adds one row per entry to ll_view, or addBlankView shows a placeholder.
 * Menu clicks swap in other fragments through BaseActivity; logout clears the stored session first
 * and then returns to HomeFragment.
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
import tortalia.mlm.prj.biz.profitoffer.models.MyDirectModel;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.BlankView;
import tortalia.mlm.prj.biz.profitoffer.views.MyDirectView;

public class MyCustomerDirects extends BaseFragment {
    private LinearLayout ll_wallet_view, ll_view;

    private String userId, userName;
    /**
     * Filled by the response callback and read by initDirectsView; it is cleared before each fill
     * so that a repeated response does not duplicate entries.
     */
    private ArrayList<MyDirectModel> arrayDirects = new ArrayList<MyDirectModel>();
    View view_home, view_recom, view_cat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initUIFirstTime looks up its container inside mView, so this inflation must happen
        // before that lookup.
        mView = inflater.inflate(R.layout.my_direct, null);

        return mView;
    }

    @Override
    protected void initUIFirstTime() {
        ll_view = (LinearLayout) mView.findViewById(R.id.myDirectViewMerge);

        DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
        // Read before the request is sent, because callMyDirectsList puts userId into the request
        // body.
        userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
        userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);

        // Sent last, once ll_view and userId are set, because the callback adds rows to ll_view
        // and the body needs userId.
        callMyDirectsList();

    }

    private void initDirectsView() {
        // One MyDirectView builds every row, and each getNewView call returns a view for one
        // model. Rows are appended after any existing children of ll_view, and nothing here
        // removes earlier rows.
        MyDirectView directView = new MyDirectView(mContext, getActivity());
        for (int i = 0; i < arrayDirects.size(); i++) {
            ll_view.addView(directView.getNewView(R.layout.wallet_view, ll_wallet_view, arrayDirects.get(i)));
        }
    }

    @Override
    public void optionMenuCreated(Menu menu) {
        // When a user id was found, the login item shows the user's name and logout becomes
        // visible. Otherwise login keeps its default title, but it is shown in both cases.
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

    @Override
    protected void setActionBar() {
        ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
        ((BaseActivity) mContext).getSupportActionBar().setTitle("");
    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
        // Each handled id replaces this screen with a new fragment instance. Ids with no case
        // here, including action_login, do nothing.
        switch (item.getItemId()) {

            case R.id.action_coupon: {
                CouponsFragment couponFragment = new CouponsFragment();
                ((BaseActivity) mContext).changeFragment(couponFragment);
                break;
            }

            case R.id.action_contactWithUs: {
                ContactWithusFragment contactWithus = new ContactWithusFragment();
                ((BaseActivity) mContext).changeFragment(contactWithus);
                break;
            }
            case R.id.action_featureDeal: {
                FeatureDealFragment featureDeal = new FeatureDealFragment();
                ((BaseActivity) mContext).changeFragment(featureDeal);
                break;
            }

            case R.id.action_ShopFrom: {
                ShopFromFragment shopFromFragment = new ShopFromFragment();
                ((BaseActivity) mContext).changeFragment(shopFromFragment);
                break;
            }

            case R.id.action_todayDeal: {
                TodayDealFragment todayDealFragment = new TodayDealFragment();
                ((BaseActivity) mContext).changeFragment(todayDealFragment);
                break;
            }
            case R.id.action_logout: {
                // Logout clears both the in-memory static fields and the shared preferences, so
                // that neither store still holds the old session when later screens read it.
                tortaliaDataStore.USER_ID = null;
                tortaliaDataStore.USER_NAME = null;
                tortaliaDataStore.USER_LOGGING_TYPE = null;
                tortaliaDataStore.PASSWORD = null;

                // remove shared values
                DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
                deviceResourceManager.addToSharedPref("USERNAME", null, false);
                deviceResourceManager.addToSharedPref("USERID", null, false);
                deviceResourceManager.addToSharedPref("LoginType", null, false);
                deviceResourceManager.addToSharedPref("Password", null, false);
                // The user is sent to HomeFragment only after the session values are cleared.
                HomeFragment subHFragment = new HomeFragment();
                ((BaseActivity) mContext).changeFragment(subHFragment);
                break;
            }

        }
    }


    private void callMyDirectsList() {
        // procedure name
        String FeedListDataUrl = tortaliaDataStore.URL + "Mydirects";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // These pairs are sent as HTTP headers through setHttpHeaderParams, not as form fields.
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;

        try {

            // For example, a userId of "42" gives the body {"CustUSERID":"42"}. If building the
            // body throws, loginEntity stays null and is still passed to executeRequest.
            JSONStringer LoginUser = new JSONStringer().object().key("CustUSERID").value(userId).endObject();
            // jsonStringer
            loginEntity = new StringEntity(LoginUser.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // request builder pattern
        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {
            @Override
            public void onDataProcessed(Response response) {
                FeedResponse feedRepo = (FeedResponse) response;
                // A failed request or an empty body leaves the screen without rows or a
                // placeholder.
                if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {
                    try {
                        // Every backslash is stripped first. substring(2, length - 2) then drops
                        // two characters from each end; for example, a 10-character string keeps
                        // indexes 2 to 7, which is 6 characters. A cleaned string of 2 characters
                        // or fewer shows the blank view instead.
                        String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                        if (responseStr.length() > 2 && responseStr != null) {
                            responseStr = responseStr.substring(2, responseStr.length() - 2);
                            JSONArray results = new JSONArray(responseStr);
                            // Clearing here happens only once parsing of the array has succeeded.
                            arrayDirects.clear();

                            Log.v("My Direct Fragment", String.valueOf(results.length()));
                            for (int i = 0; i < results.length(); i++) {
                                MyDirectModel directModel = new MyDirectModel();
                                JSONObject jObject = results.getJSONObject(i);
                                // Each key is optional, and a missing key leaves that field of the
                                // model unset. optString turns a non-string value into its text
                                // form.
                                if (jObject.has("Name")) {
                                    String Name = jObject.optString("Name").toString();
                                    directModel.setMyDirectName(Name);

                                }
                                if (jObject.has("EmailID")) {
                                    String EmailID = jObject.optString("EmailID").toString();
                                    directModel.setMyDirectEmail(EmailID);
                                }
                                if (jObject.has("MOBILENUMBER")) {
                                    String MOBILENUMBER = jObject.optString("MOBILENUMBER").toString();
                                    directModel.setMyDirectMobileNo(MOBILENUMBER);
                                }

                                arrayDirects.add(directModel);

                            }
                            // Rows are built only after the whole array is parsed. An empty array
                            // adds no rows and also no blank view.
                            initDirectsView();
                        } else {
                            addBlankView();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, so the list stays empty on screen.
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }

                }

            }
        }).setActivityTaskId(hashCode())
                .setHttpHeaderParams(nameValuePairs);

        // The body entity is passed alongside the built parameters, and the result comes back
        // through the onDataProcessed callback above.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

    }

    /**
     * Appends the placeholder into the same container that holds the rows. It is called only when
     * the cleaned response is too short to hold an array.
     */
    protected void addBlankView() {
        BlankView blankView = new BlankView(mContext);
        ll_view.addView(blankView.getNewView(R.layout.blank_view, ll_view));
    }
}
