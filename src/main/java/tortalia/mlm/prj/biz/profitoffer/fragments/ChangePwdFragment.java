/*
 * Lets a logged-in user change the password by checking three input fields and then posting a JSON
 * request whose endpoint and body depend on the stored login type. initUIFirstTime binds the
 * fields and submit button and caches login type, password, user id and name from shared
 * preferences. A button click runs checkPasswordValidation, which re-reads the stored password and
 * calls either the customer or the PDP request. Each request goes through FeedManager with JSON
 * headers. Its callback strips escapes from the reply, parses it as a JSON array and writes a
 * status message into tv_error. On success the new password is saved back to preferences, so the
 * next check compares against it.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

/**
 * Lets a logged-in customer or PDP user change the password.
 */


public class ChangePwdFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "Change Password Activity";

    private EditText et_oldPwd;
    private EditText et_newPwd;
    private EditText et_confirmPwd;
    /**
     * Single status line used for every validation error and for the server's outcome message.
     */
    private TextView tv_error;
    private Button btn_submit;

    /**
     * Stored password used as the reference for the old-password field; refreshed on each submit.
     */
    private String password;

    private String Loging_type,userId,userName;

    /**
     * Kept as a field because the submit check and both response callbacks use it. It is set in
     * initUIFirstTime before the click listener is attached.
     */
    DeviceResourceManager deviceResourceManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.change_password, null);
        return mView;
    }

    /**
     * Binds the password fields and loads the stored login data.
     */
    @Override
    protected void initUIFirstTime() {
        et_oldPwd = (EditText)mView.findViewById(R.id.et_oldPwd);
        et_newPwd = (EditText)mView.findViewById(R.id.et_newPwd);
        et_confirmPwd = (EditText)mView.findViewById(R.id.et_confirmPwd);

        tv_error = (TextView)mView.findViewById(R.id.tv_Error);


        btn_submit = (Button)mView.findViewById(R.id.btn_submit);

        deviceResourceManager = new DeviceResourceManager(mContext);
        Loging_type=deviceResourceManager.getDataFromSharedPref("LoginType",true);
        password=deviceResourceManager.getDataFromSharedPref("Password",true);
        userId = deviceResourceManager.getDataFromSharedPref("USERID",true);
        userName = deviceResourceManager.getDataFromSharedPref("USERNAME",true);

        // Attached last, after deviceResourceManager and the cached login values are set, since a
        // click goes straight to checkPasswordValidation, which uses them.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void optionMenuCreated(Menu menu) {
        if(userId!=null){
            menu.findItem(R.id.action_login).setTitle(userName);
            menu.findItem(R.id.action_logout).setVisible(true);
        }
        // The login item is hidden on this screen, leaving logout and the coupon and deal entries;
        // the contact item is not touched here.
        menu.findItem(R.id.action_login).setVisible(false);
        menu.findItem(R.id.action_coupon).setVisible(true);
        menu.findItem(R.id.action_featureDeal).setVisible(true);
        menu.findItem(R.id.action_ShopFrom).setVisible(true);
        menu.findItem(R.id.action_todayDeal).setVisible(true);
    }

    @Override
    protected void setActionBar() {
        ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
        ((BaseActivity) mContext).getSupportActionBar().setTitle("");

    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
        // Only coupon, deal, shop and logout ids are handled; any other id does nothing.
        switch(item.getItemId()){


            case R.id.action_coupon:
                CouponsFragment couponFragment = new CouponsFragment();
                ((BaseActivity) mContext).changeFragment(couponFragment);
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

                // Logout clears the static session values and the four preference keys before
                // returning to a new HomeFragment.
                tortaliaDataStore.USER_ID = null;

                tortaliaDataStore.USER_NAME = null;
                tortaliaDataStore.USER_LOGGING_TYPE = null;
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

    @Override
    public void onClick(final View w) {
        // Only the submit button is routed here; other ids are ignored.
        switch (w.getId()) {

            case R.id.btn_submit:
                checkPasswordValidation();
                break;
            default:
                break;
        }
    }

    public void checkPasswordValidation(){
        // Re-read on every submit so that a password saved by an earlier successful change is the
        // one compared, not the value cached at setup.
        password = deviceResourceManager.getDataFromSharedPref("Password", true);

        // Checks run in order and the first failure writes its message and stops: old must match
        // the stored password, new must differ from old, confirm must equal new. For example
        // stored abc, old abc, new xyz, confirm xyz passes all three and reaches the login-type
        // branch.
        if (password.equals(et_oldPwd.getText().toString())) {
            if(!et_oldPwd.getText().toString().equals(et_newPwd.getText().toString())) {
                if (et_newPwd.getText().toString().equals(et_confirmPwd.getText().toString())) {
                    // A login type other than CUSTOMER or PDP passes every check but sends nothing
                    // and shows no message.
                    if(Loging_type.equals("CUSTOMER")) {
                        callChangePwdAsync();
                    } else if(Loging_type.equals("PDP"))
                    {
                        callPDPChangePassword();
                    }
                }else{
                    tv_error.setText("New password and Confirm Password does not match.");
                }
            }else{
                tv_error.setText("New Password and Old Password are same.");
            }
        }else{
            tv_error.setText("Please give correct Password.");
        }
    }

    /**
     * Sends the customer password change request and stores the new password on success.
     */
    private void callChangePwdAsync(){
        // Endpoint name appended to the shared base URL held in tortaliaDataStore.
        String FeedListDataUrl = tortaliaDataStore.URL+"ChangePasswordUser";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Passed to the feed builder as HTTP header pairs, declaring the body and the expected
        // reply as JSON.
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type","application/json"));

        StringEntity loginEntity = null;
        try {
            // Userid is taken from the static USER_NAME value, and the new and old passwords come
            // from the fields; JSONStringer escapes the values.
            JSONStringer LoginUser = new JSONStringer()
                    .object().key("Userid")
                    .value(tortaliaDataStore.USER_NAME).key("NewPassword").value(et_newPwd.getText().toString()).key("OldPassword").value(et_oldPwd.getText().toString())
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());

        } catch (Exception e) {
            // If building the body fails the error is only printed, and loginEntity stays null
            // when passed to executeRequest below.
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed()
        {
            @Override
            public void onDataProcessed(Response response)
            {
                FeedResponse feedRepo = (FeedResponse) response;
                // The reply is parsed only when the request succeeded and returned text; otherwise
                // the user sees no message.
                if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {

                    try {
                        // Remove escaping and the two wrapper characters on each side of the JSON array
                        String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                        // Example: an unescaped reply of length 10 keeps indices 2 through 7. The
                        // reply needs at least four characters for this cut.
                        responseStr = responseStr.substring(2, responseStr.length() - 2);
                        JSONArray results = new JSONArray(responseStr);
                        // Every object in the array is handled in turn, so with several objects
                        // the last one's outcome is what remains in tv_error.
                        for (int j = 0; j < results.length(); j++) {
                            JSONObject jObject = results.getJSONObject(j);
                            // MESSAGE is optional; when absent the value stays null, and that null
                            // is what a failure then shows.
                            String message = null;
                            if (jObject.has("MESSAGE")) {
                                message = jObject.getString("MESSAGE");
                            }

                            if (jObject.has("ISSUCCESS")) {
                                // Success requires ISSUCCESS to be exactly the string TRUE. The
                                // new password is then saved under the same Password key, with the
                                // same true flag used when reading it.
                                if(jObject.getString("ISSUCCESS").equals("TRUE")) {
                                    tv_error.setText("Password changed successfully.");
                                    deviceResourceManager.addToSharedPref("Password",et_newPwd.getText().toString() ,true);
                                }else{
                                    tv_error.setText(message);
                                }
                            }
                        }
                    }catch(JSONException e){
                        // A malformed reply is only logged; tv_error is left as it was.
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }

                }
            }
        }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

        // The body entity goes with the request; the reply arrives later in the OnDataProcessed
        // callback above, and setActivityTaskId tags the request with this fragment's hashCode.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

    }
    /**
     * Follows the same flow as the customer request but with a different endpoint and body, and
     * the reply is read from Column1.
     */
    private void callPDPChangePassword(){
        String FeedListDataUrl = tortaliaDataStore.URL+"PDPChangePassword";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type","application/json"));

        StringEntity loginEntity = null;
        try {
            // PDPID comes from the static USER_ID value and only the new password is sent; the old
            // password is checked only locally against the stored one.
            JSONStringer LoginUser = new JSONStringer()
                    .object().key("PDPID")
                    .value(tortaliaDataStore.USER_ID).key("PASSWORD").value(et_newPwd.getText().toString())
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed()
        {
            @Override
            public void onDataProcessed(Response response)
            {
                FeedResponse feedRepo = (FeedResponse) response;
                if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {

                    try {
                        String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                        // Same unescape and trim as the customer reply: two characters are dropped
                        // from each end before parsing.
                        responseStr = responseStr.substring(2, responseStr.length() - 2);
                        JSONArray results = new JSONArray(responseStr);
                        for (int j = 0; j < results.length(); j++) {
                            JSONObject jObject = results.getJSONObject(j);

                            if (jObject.has("Column1")) {
                                // Success requires Column1 to be the lowercase string true. Any
                                // other value shows a fixed failure message, and an object without
                                // Column1 changes nothing.
                                if(jObject.getString("Column1").equals("true")) {
                                    tv_error.setText("Password successfully changed.");
                                    deviceResourceManager.addToSharedPref("Password",et_newPwd.getText().toString() ,true);
                                }else {
                                    tv_error.setText("Password not changed.");
                                }
                            }
                        }
                    }catch(JSONException e){
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }

                }
            }
        }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

        // Sent like the customer request; tv_error and the stored password are updated only when
        // the callback receives the reply.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

    }
}
