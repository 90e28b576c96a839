/*
 * Checks a customer registration code and submits the registration. Views and the submit listener
 * are set up in onCreateView, leaving initUIFirstTime and the menu hooks empty. Pressing submit
 * runs enterDetails, which compares the typed code with tortaliaDataStore.REGISTER_OTP. On an
 * exact match it posts the registration fields, also held in tortaliaDataStore, to the
 * CustomerRegistration endpoint. The reply callback then either shows a success toast, moves to
 * HomeFragment and clears the stored code, or writes a failure message into txtError.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.content.Context;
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

public class RegisterCustomerOTPFragment extends BaseFragment{

    private Context mContextNew;
    private EditText otpEnter;
    private TextView txtError;
    private String otp;
    /**
     * Copies of the registration values in tortaliaDataStore, refreshed by enterDetails on every
     * submit. callCustomerRegistrationAsync builds its request body from these fields, so
     * enterDetails must fill them first.
     */
    private String REGISTER_OTP, REGISTER_EMAIL_ID, Register_fullname, REGISTER_REFERRAL_ID, REGISTER_MOBILE_NO, REGISTER_PASSWORD;
    private boolean isNotEmpty = false;
    private Button otpSubmit;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.otp_customer, null);
        otpEnter = (EditText) mView.findViewById(R.id.et_enterOtp);
        txtError = (TextView) mView.findViewById(R.id.txtError);
        otpSubmit = (Button) mView.findViewById(R.id.btn_submitOtp);

        otpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                enterDetails();
            }});
        return mView;
    }

    @Override protected void initUIFirstTime() {

    }

    @Override protected void setActionBar() {

    }

    @Override public void optionMenuCreated(Menu menu) {

    }

    @Override public void actionBarItemClickEvent(MenuItem item) {

    }

    /**
     * The stored values are read at click time, so changes made in tortaliaDataStore after this
     * screen opened are still used. The match is exact and case-sensitive, with no trimming: typed
     * "1234 " against a stored "1234" fails. If REGISTER_OTP is null, String.equals returns false,
     * so every attempt shows the retry message.
     */
    public void enterDetails(){

        REGISTER_OTP = tortaliaDataStore.REGISTER_OTP;
        REGISTER_EMAIL_ID = tortaliaDataStore.REGISTER_EMAIL_ID;
        Register_fullname = tortaliaDataStore.REGISTER_FULLNAME;
        REGISTER_REFERRAL_ID = tortaliaDataStore.REGISTER_REFERRAL_ID;
        REGISTER_MOBILE_NO = tortaliaDataStore.REGISTER_MOBILE_NO;
        REGISTER_PASSWORD = tortaliaDataStore.REGISTER_PASSWORD;
        otp = otpEnter.getText().toString();
        if(otp.equals(REGISTER_OTP)){
            callCustomerRegistrationAsync();
        }else{
            txtError.setText("Please try Again");
        }

    }

    /**
     * Posts the registration as one JSON object to URL + "CustomerRegistration" with JSON Accept
     * and Content-type header pairs. UserName reuses the email address, PDPID is always "0", and
     * the URL key carries a fixed value.
     */
    private void callCustomerRegistrationAsync() {
        String FeedListDataUrl = tortaliaDataStore.URL + "CustomerRegistration";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;

        try {
            JSONStringer wishlistAdd = new JSONStringer().object()
                    .key("FirstName").value(Register_fullname)
                    .key("EMAILID").value(REGISTER_EMAIL_ID)
                    .key("Password").value(REGISTER_PASSWORD)
                    .key("URL").value("http://portal.example")
                    .key("UserName").value(REGISTER_EMAIL_ID)
                    .key("MOBILENUMBER").value(REGISTER_MOBILE_NO)
                    .key("ReferralId").value(REGISTER_REFERRAL_ID)
                    .key("PDPID").value("0")

                    .endObject();

            loginEntity = new StringEntity(wishlistAdd.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {
            @Override public void onDataProcessed(Response response) {

                FeedResponse feedRepo = (FeedResponse) response;
                if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {
                    try {
                        // Backslashes are removed and two characters are cut from each end. A
                        // reply shorter than four characters therefore throws from substring
                        // rather than raising a JSONException.
                        String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                        responseStr = responseStr.substring(2, responseStr.length() - 2);
                        JSONArray results = new JSONArray(responseStr);
                        for(int j=0;j<results.length();j++) {
                            JSONObject jObject = results.getJSONObject(j);
                            if(jObject.has("ISSUCCESS")){
                                // Success requires the exact string "TRUE"; any other value, such
                                // as "true" or "FALSE", shows the failure text. Elements without
                                // ISSUCCESS are skipped.
                                if(jObject.getString("ISSUCCESS").equals("TRUE")){
                                    Toast.makeText(mContext, "You have registered successfully", Toast.LENGTH_SHORT).show();
                                    HomeFragment homeFragment= new HomeFragment();
                                    ((BaseActivity)mContext).changeFragment(homeFragment);
                                    // The stored code is cleared after navigating, so any later
                                    // submit compares against null and fails, and the same code
                                    // cannot register twice through this screen.
                                    tortaliaDataStore.REGISTER_OTP=null;
                                }else{
                                    txtError.setText("Unable to Register.Please try Again!");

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
