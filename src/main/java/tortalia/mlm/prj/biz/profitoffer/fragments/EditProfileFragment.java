/*
 * Loads the current customer's details into an edit form and posts edited contact details back to
 * the server. initUIFirstTime binds the three text fields, locks the email field and starts the
 * CustomerDetails request at once; its callback fills in the name, email and mobile number. The
 * submit button runs enterDetails, which copies the field texts into the name, emailId and
 * mobileNo fields. When none is empty, enterDetails calls callEditProfile to post them to
 * EditCustomerProfile. Both replies are cleaned by removing backslashes and two characters at each
 * end, then parsed as a JSON array. Separate regex helpers test email, name and phone formats.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.library.basemodels.Response;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;

public class EditProfileFragment extends BaseFragment implements
        View.OnClickListener {
    private Button btn_submit;
    private static final String TAG = "LoginActivity";
    /**
     * Set by enterDetails and checkIsEmpty; it is true only when the name, email and mobile fields
     * all hold text.
     */
    private boolean isNotEmpty = false;
    /**
     * Holds the most recent result of validatePhone; isNameValid below does the same for
     * validateName.
     */
    private boolean isPhoneValid;
    private boolean isNameValid;
    private EditText et_name, et_email, et_mobileNo;
    /**
     * Filled from the form by enterDetails. callEditProfile reads mobileNo and emailId from here,
     * so enterDetails must run before it.
     */
    String name, mobileNo, emailId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.edit_profile, null);

        return mView;
    }

    @Override
    protected void initUIFirstTime() {

        et_name = (EditText) mView.findViewById(R.id.et_name);
        et_email = (EditText) mView.findViewById(R.id.et_emailId);
        et_mobileNo = (EditText) mView.findViewById(R.id.et_mobileNo);
        // Email is shown but cannot be edited. The server value that the details callback puts
        // here is what enterDetails later sends back as EmailId.
        et_email.setEnabled(false);
        // The details request starts before the submit button is wired up. Whenever its callback
        // runs, it replaces any text already in the three fields.
        profileDataViewAsync();

        btn_submit = (Button) mView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

    }

    private void profileDataViewAsync() {

        String FeedListDataUrl = tortaliaDataStore.URL + "CustomerDetails";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs
                .add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
                "application/json"));

        // Stays null if building the JSON body throws; the request below is sent either way.
        StringEntity rewardEntity = null;

        try {
            // Body is {"UserName": USER_NAME}, taken from the shared tortaliaDataStore.
            JSONStringer RewardList = new JSONStringer().object()
                    .key("UserName")
                    .value(tortaliaDataStore.USER_NAME).endObject();

            rewardEntity = new StringEntity(RewardList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {
                    @Override
                    public void onDataProcessed(Response response) {
                        FeedResponse feedRepo = (FeedResponse) response;
                        if (feedRepo.hasSucceeded()) {
                            if (feedRepo.getResonseString() != null) {
                                try {
                                    String responseStr = feedRepo
                                            .getResonseString().replaceAll(
                                                    "\\\\", ""); // remove "\" from response
                                    // Example: a 12-character cleaned reply keeps indices 2
                                    // through 9. A reply under four characters throws inside
                                    // substring, and the catch of Exception below absorbs that
                                    // along with JSON errors.
                                    responseStr = responseStr.substring(2,
                                            responseStr.length() - 2); // strip the two wrapping characters at each end of the response

                                    JSONArray results = new JSONArray(
                                            responseStr);
                                    // Every key of every record is read, but only FIRSTNAME,
                                    // EMAILID and MOBILENUMBER reach the form. If there are
                                    // several records, the last one's values stay in the fields.
                                    for (int j = 0; j < results.length(); j++) {

                                        JSONObject jObject = results
                                                .getJSONObject(j);

                                        // Each key falls back to an empty string when it is
                                        // absent, so the setText calls below get an empty string
                                        // rather than failing on a missing key.
                                        String FIRSTNAME = "";
                                        if (jObject.has("FIRSTNAME")) {
                                            FIRSTNAME = jObject.optString(
                                                    "FIRSTNAME").toString();
                                        }
                                        String MIDDLENAME = "";
                                        if (jObject.has("MIDDLENAME")) {
                                            MIDDLENAME = jObject.optString(
                                                    "MIDDLENAME").toString();
                                        }
                                        String LASTNAME = "";
                                        if (jObject.has("LASTNAME")) {
                                            LASTNAME = jObject
                                                    .optString("LASTNAME")
                                                    .toString();
                                        }
                                        String State = "";
                                        if (jObject.has("State")) {
                                            State = jObject.optString("State")
                                                    .toString();
                                        }
                                        String CITY = "";
                                        if (jObject.has("CITY")) {
                                            CITY = jObject.optString("CITY")
                                                    .toString();
                                        }
                                        String MOBILENUMBER = "";
                                        if (jObject.has("MOBILENUMBER")) {
                                            MOBILENUMBER = jObject.optString(
                                                    "MOBILENUMBER").toString();
                                        }
                                        String EMAILID = "";
                                        if (jObject.has("EMAILID")) {
                                            EMAILID = jObject
                                                    .optString("EMAILID")
                                                    .toString();
                                        }
                                        String Pincode = "";
                                        if (jObject.has("Pincode")) {
                                            Pincode = jObject.optString(
                                                    "Pincode").toString();
                                        }
                                        String DOB = "";
                                        if (jObject.has("DOB")) {
                                            DOB = jObject.optString("DOB")
                                                    .toString();
                                        }
                                        String ADDRESS = "";
                                        if (jObject.has("ADDRESS")) {
                                            ADDRESS = jObject
                                                    .optString("ADDRESS")
                                                    .toString();
                                        }

                                        String BankName = "";
                                        if (jObject.has("BankName")) {
                                            BankName = jObject
                                                    .optString("BankName")
                                                    .toString();
                                        }

                                        String IFSCCODE = "";
                                        if (jObject.has("IFSCCODE")) {
                                            IFSCCODE = jObject
                                                    .optString("IFSCCODE")
                                                    .toString();
                                        }

                                        String AccountNo = "";
                                        if (jObject.has("AccountNo")) {
                                            AccountNo = jObject.optString(
                                                    "AccountNo").toString();
                                        }

                                        String PDPID = "";
                                        if (jObject.has("PDPID")) {
                                            PDPID = jObject.optString("PDPID")
                                                    .toString();
                                        }

                                        String PanNo = "";
                                        if (jObject.has("PanNo")) {
                                            PanNo = jObject.optString("PanNo")
                                                    .toString();
                                        }
                                        String ISACTIVE = "";
                                        if (jObject.has("ISACTIVE")) {
                                            ISACTIVE = jObject.optString(
                                                    "ISACTIVE").toString();
                                        }
                                        et_name.setText(FIRSTNAME);
                                        et_email.setText(EMAILID);
                                        et_mobileNo.setText(MOBILENUMBER);

                                    }

                                } catch (Exception e) {
                                    // A parse or index failure is printed, and the form keeps
                                    // whatever text it already had.
                                    e.printStackTrace();

                                }
                            }
                        }
                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(
                nameValuePairs);

        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
                rewardEntity);

    }

    public void enterDetails() {

        name = et_name.getText().toString();
        emailId = et_email.getText().toString();
        mobileNo = et_mobileNo.getText().toString();

        // Only length is checked, so a field holding just a space counts as filled. When any field
        // is empty, isNotEmpty is cleared and no request is made.
        if (et_name.getText().length() > 0 && et_email.getText().length() > 0
                && et_mobileNo.getText().length() > 0) {
            isNotEmpty = true;

            callEditProfile();
        } else {
            isNotEmpty = false;
        }

    }

    // request body: {"UserName":"","MobileNo":"","EmailId":""}

    private void callEditProfile() {

        String FeedListDataUrl = tortaliaDataStore.URL
                + "EditCustomerProfile";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs
                .add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
                "application/json"));

        StringEntity rewardEntity = null;

        try {
            // UserName always goes out as an empty string, and the name field is not sent. Only
            // the mobile number and email captured by enterDetails carry data.
            JSONStringer RewardList = new JSONStringer().object()
                    .key("UserName").value("").key("MobileNo").value(mobileNo)
                    .key("EmailId").value(emailId).endObject();


            rewardEntity = new StringEntity(RewardList.toString());
        } catch (Exception e) {
            // On failure rewardEntity stays null, and the post below still goes out with it.
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {
                    @Override
                    public void onDataProcessed(Response response) {
                        FeedResponse feedRepo = (FeedResponse) response;
                        if (feedRepo.hasSucceeded()) {
                            if (feedRepo.getResonseString() != null) {
                                try {
                                    String responseStr = feedRepo
                                            .getResonseString().replaceAll(
                                                    "\\\\", ""); // remove "\" from response
                                    responseStr = responseStr.substring(2,
                                            responseStr.length() - 2); // strip the two wrapping characters at each end of the response

                                    JSONArray results = new JSONArray(
                                            responseStr);
                                    for (int j = 0; j < results.length(); j++) {

                                        JSONObject jObject = results
                                                .getJSONObject(j);

                                        // ISSUCCESS must equal TRUE exactly, case included. A
                                        // value such as true or True takes the else branch and
                                        // reads MESSAGE instead of PDPUSERID.
                                        if (jObject.has("ISSUCCESS")) {
                                            if (jObject.getString("ISSUCCESS")
                                                    .equals("TRUE")) {
                                                String ISSUCCESS = "";
                                                if (jObject
                                                        .has("PDPUSERID")) {
                                                    ISSUCCESS = jObject
                                                            .getString("PDPUSERID");


                                                }

                                            } else {
                                                String MESSAGE = "";
                                                if (jObject
                                                        .has("MESSAGE")) {
                                                    MESSAGE = jObject
                                                            .getString("MESSAGE");


                                                }
                                            }
                                        }

                                    }

                                } catch (Exception e) {
                                    // A failed parse is printed, and the form and fields are left
                                    // as they were.
                                    e.printStackTrace();

                                }
                            }
                        }
                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(
                nameValuePairs);

        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
                rewardEntity);

    }

    @Override
    public void optionMenuCreated(Menu menu) {
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
        // Neither case does anything, so no menu item changes the screen from this fragment.
        switch (item.getItemId()) {
            case R.id.action_login:

                break;

            default:
                break;
        }

    }

    public static boolean validateEmail(String email) {

        boolean isValid = false;
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The whole string must be one or more letters or spaces. Ann Lee passes, while O'Neil and an
     * empty string fail. The result is also stored in isNameValid.
     */
    private boolean validateName(String name) {
        isNameValid = false;
        String expression = "[a-zA-Z ]+";
        CharSequence inputStr = name;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isNameValid = true;
        } else {
            isNameValid = false;
        }
        return isNameValid;
    }

    /**
     * The whole input must be exactly ten digits. 9876543210 passes, while 98765 43210 and an
     * 11-digit number fail. The case-insensitive flag has no effect on digits, and the result is
     * also kept in isPhoneValid.
     */
    public boolean validatePhone(String _mobileNo) {
        isPhoneValid = false;

        String expression = "[0-9]{10}";
        CharSequence inputStr = _mobileNo;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isPhoneValid = true;
        } else {
            isPhoneValid = false;
        }

        return isPhoneValid;
    }

    /**
     * Uses the same expression and flags as validateEmail, so both return the same answer for the
     * same input.
     */
    public static boolean isEmailValid(String email) {

        boolean isValid = false;
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Returns true when all three fields are non-empty and false otherwise, and stores the same
     * value in isNotEmpty. enterDetails repeats this same test inline.
     */
    private boolean checkIsEmpty() {
        if (et_name.getText().length() > 0 && et_email.getText().length() > 0
                && et_mobileNo.getText().length() > 0) {
            isNotEmpty = true;
        } else {
            isNotEmpty = false;
        }
        return isNotEmpty;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_submit:

                // Submitting reads the current field texts and posts them only if none of them is
                // empty.
                enterDetails();

                break;
            default:
                break;
        }

    }

}
