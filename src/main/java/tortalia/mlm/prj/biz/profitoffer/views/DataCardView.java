/*
 * Builds a data card recharge form, fetches its operator and circle choices, and posts a recharge.
 * getNewView reads the user id from shared preferences and starts two POST requests. Their
 * callbacks fill listOperator and listCircle and attach the names as autocomplete suggestions. A
 * button click maps the typed names back to IDs, checks the fields, and compares the amount with
 * the static tortaliaDataStore.BALANCE_AMT before callNoneAsync posts the recharge. A SUCCESS
 * reply chains into callCustBalAmt, which rewrites the balance label and BALANCE_AMT. The methods
 * share state through instance fields and the static tortaliaDataStore values, so the order in
 * which requests are started matters.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import tortalia.mlm.prj.biz.profitoffer.fragments.LoginFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.CircleModel;
import tortalia.mlm.prj.biz.profitoffer.models.OperatorModel;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

/**
 * This Class handles all datacard recharge operations.
 */
public class DataCardView extends BaseView {

    private EditText etMobileNo, etAmount, etPpnCode;
    private TextView tvRechargeResult, tvBalAmt;
    private LinearLayout proceedToRecharge;
    private AutoCompleteTextView spnOperator, spnCircle;
    private ArrayAdapter<String> adapterOperator, adapterCircle;
    /**
     * Parsed circle records in arrival order. Each circle reply appends to this list and it is
     * never cleared, so the click handler searches everything received during the view's life.
     */
    private ArrayList<CircleModel> listCircle = new ArrayList<>();
    /**
     * Circle names fed to the circle adapter. loadCircle appends to this same list instead of
     * replacing it.
     */
    private ArrayList<String> circle = new ArrayList<String>();
    /**
     * Parsed operator records. Each operator reply appends here without clearing, like listCircle.
     */
    private ArrayList<OperatorModel> listOperator = new ArrayList<>();
    /**
     * Operator names for the adapter. loadOperator replaces this list with a fresh one each time
     * it builds names.
     */
    private ArrayList<String> operator = new ArrayList<String>();
    /**
     * Form values copied from the widgets on click. The two IDs come from the name lookups.
     * callNoneAsync serializes these fields, so they must be set before it runs.
     */
    private String strMobile, strOperator, strCircle, strPPNCode, strAmount,
            strCircleID, strOperatorID;
    /**
     * The typed amount parsed to a number, used only for the balance comparison. The request sends
     * the original text instead.
     */
    private double dbAmount = 0.0;
    /**
     * Both values are read from shared preferences when the view is built. A null userId sends a
     * click to the login screen instead of recharging.
     */
    private String Loging_type = null, userId = null;
    /**
     * A single dialog is created per view and reused for every recharge. callNoneAsync's callback
     * dismisses it.
     */
    private ProgressDialog pdialog;

    public DataCardView(Context context) {
        super(context);
    }


    /**
     * Overrides the method in the superclass {@link BaseView}. Inflates the
     * specified layout, loads circle and operator data and sets up the
     * recharge button.
     * 
     * @param layoutId
     *            The layout ID of the view which is to be created.
     * @param parent
     *            the {android.view.ViewGroup} the view is inflated in
     * @return A new view object, which is inflated from the specified
     *         layout resource.
     */
    @Override
    public View getNewView(int layoutId, ViewGroup parent) {
        // The layout is inflated with attachToRoot false, so the caller attaches the returned
        // view.
        View view = mInflater.inflate(layoutId, parent, false);

        proceedToRecharge = (LinearLayout) view.findViewById(R.id.ll_Rechargemobile);

        etMobileNo = (EditText) view.findViewById(R.id.et_Rechargemobileno);
        etAmount = (EditText) view.findViewById(R.id.et_Rechargeamount);

        spnOperator = (AutoCompleteTextView) view.findViewById(R.id.spn_operator);
        spnCircle = (AutoCompleteTextView) view.findViewById(R.id.spn_circle);
        tvRechargeResult = (TextView) view.findViewById(R.id.tvRechargeResult);
        // The balance label is looked up in the hosting window's root view, not in the inflated
        // layout. It must exist there, because callCustBalAmt writes to it after a successful
        // recharge.
        tvBalAmt = (TextView) parent.getRootView().findViewById(R.id.rechargeBalanceAmt);

        pdialog = new ProgressDialog(mContext);

        DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
                mContext);
        Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType",
                true);
        userId = deviceResourceManager.getDataFromSharedPref(
                "USERID", true);

        // The circle request carries no body, so it can start before RECHARGE_TYPE is assigned.
        // The operator request serializes RECHARGE_TYPE into its body, so getOperatorData must
        // stay after the assignment below.
        getCircleData();
        etMobileNo.setHint("DataCard Number");
        tortaliaDataStore.RECHARGE_TYPE = "Data card";
        getOperatorData();
        
        // The field shows a digit keyboard. Its text is later fed to Double.parseDouble once the
        // empty check has passed.
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        proceedToRecharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // userId is checked again inside the full validation, but this outer test chooses
                // between recharging and the login redirect.
                if (userId != null) {
                    // The text is read from the widgets on every click, so edits made after the
                    // lists load are picked up.
                    strMobile = etMobileNo.getText().toString();
                    strAmount = etAmount.getText().toString();

                    strOperator = spnOperator.getText().toString();
                    // The typed text must match a loaded name exactly, including case. There is no
                    // break, so with duplicate names the last match's ID wins. Text that matches
                    // nothing leaves no id.
                    strOperatorID = null;
                    for (int j = 0; j < listOperator.size(); j++) {
                        if (listOperator.get(j).getOperatorName()
                                .equals(strOperator)) {
                            strOperatorID = listOperator.get(j).getId();
                            Log.v("Operator ID", strOperatorID);
                        }
                    }


                    // The circle name is resolved the same way as the operator: exact,
                    // case-sensitive match, last match wins, and null when nothing matches.
                    strCircle = spnCircle.getText().toString();
                    strCircleID = null;
                    for (int j = 0; j < listCircle.size(); j++) {
                        if (listCircle.get(j).getCircleName().equals(strCircle)) {
                            strCircleID = listCircle.get(j).getId();
                            Log.v("Circle ID", strCircleID);
                        }
                    }
                    // The IDs are null unless this lookup matched. An empty mobile or amount field
                    // fails the TextUtils.isEmpty checks.
                    if ((!TextUtils.isEmpty(strMobile))
                            && (!TextUtils.isEmpty(strAmount))
                            && (strCircleID != null)
                            && (strOperatorID != null)
                            && (tortaliaDataStore.RECHARGE_TYPE != null)
                            && (userId != null)) {
                        strMobile = etMobileNo.getText().toString();
                        strAmount = etAmount.getText().toString();
                        // BALANCE_AMT is a shared static string and must hold a number here.
                        // callCustBalAmt refreshes it after each successful recharge, so a second
                        // click before that reply compares against the older balance.
                        Double bal_amt = Double
                                .parseDouble(tortaliaDataStore.BALANCE_AMT);
                        dbAmount = Double.parseDouble(strAmount);
                        // An amount up to the balance goes ahead. With a balance of 500, an
                        // amount of 500 is sent and 501 shows the alert.
                        if (dbAmount <= bal_amt) {
                            pdialog.setMessage("Payment in process.");
                            // The dialog is not cancelable, so the user cannot trigger a second
                            // recharge while this one is in flight. It closes when any reply
                            // arrives.
                            pdialog.setCancelable(false);
                            pdialog.setCanceledOnTouchOutside(false);
                            pdialog.show();


                            callNoneAsync();

                        } else if (dbAmount > bal_amt) {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    mContext).create();
                            alertDialog.setTitle("Error: Unable to proceed!");
                            alertDialog.setMessage("Not enough Balance available.");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        // This branch covers an empty mobile or amount field, and also operator or
                        // circle text that matched no loaded name.
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                mContext).create();
                        alertDialog.setTitle("Error: Unable to proceed!");
                        alertDialog
                                .setMessage("Please fill all the details for payment.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }

                } else {
                    // The context is cast to BaseActivity to swap in the login fragment, so this
                    // view must be hosted by a BaseActivity.
                    Toast.makeText(mContext, "Please login to Recharge", Toast.LENGTH_LONG).show();
                    LoginFragment subLoginFragment = new LoginFragment();
                    ((BaseActivity) mContext).changeFragment(subLoginFragment);
                }

            }
        });
        return view;
    }

    /**
     * Posts {"Type": RECHARGE_TYPE} to the MobileOperator endpoint with JSON Accept and
     * Content-type headers. The callback parses the reply into OperatorModel entries and then
     * calls loadOperator.
     */
    private void getOperatorData() {
        final String FeedListDataUrl = tortaliaDataStore.URL
                + "MobileOperator";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
                "application/json"));
        // If building the JSON or the entity throws, the exception is printed and loginEntity is
        // passed to executeRequest as null.
        StringEntity loginEntity = null;
        try {

            JSONStringer wishlistAdd = new JSONStringer().object()
                    .key("Type")
                    .value(tortaliaDataStore.RECHARGE_TYPE).endObject();
            loginEntity = new StringEntity(wishlistAdd.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is tagged with this view's hashCode as its activity task id. The headers are
        // passed as name-value pairs.
        final FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {

            @Override
            public void onDataProcessed(Response response) {
                FeedResponse feedRepo = (FeedResponse) response;
                if (feedRepo.hasSucceeded()) {
                    // Only the exact reply text "[]" is treated as empty. In that case nothing is
                    // added and loadOperator is not called, so the operator field gets no
                    // suggestions.
                    if (feedRepo.getResonseString().equals("[]")) {

                    } else {

                        try {

                            // Every backslash is removed first, then two characters are cut from
                            // each end. A 10-character reply keeps characters 2 through 7, the
                            // middle six. What remains must parse as a JSON array; otherwise the
                            // JSONException is only logged.
                            String responseStr = feedRepo.getResonseString()
                                    .replaceAll("\\\\", "");
                            responseStr = responseStr.substring(2,
                                    responseStr.length() - 2);
                            JSONArray results = new JSONArray(responseStr);

                            for (int j = 0; j < results.length(); j++) {
                                JSONObject jObject = results.getJSONObject(j);
                                OperatorModel operatorModel = new OperatorModel();

                                // A key absent from an element leaves that model field unset. The
                                // entry is still appended.
                                if (jObject.has("OperatorID")) {
                                    String ID = jObject.getString("OperatorID");
                                    operatorModel.setId(ID);
                                }
                                if (jObject.has("OperatorName")) {
                                    String operatorName = jObject
                                            .getString("OperatorName");
                                    operatorModel.setOperatorName(operatorName);
                                }
                                if (jObject.has("Type")) {
                                    String Type = jObject.getString("Type");
                                    operatorModel.setOperatorType(Type);
                                }

                                listOperator.add(operatorModel);
                            }

                            loadOperator();

                        } catch (JSONException e) {
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A failed operator request shows a toast. The circle request has no such
                    // message.
                    Toast.makeText(getContext(), "Something went wrong",
                            Toast.LENGTH_LONG).show();
                }
            }
        }).setActivityTaskId(hashCode()).setHttpHeaderParams(
                nameValuePairs);

        FeedManager.getInstance().executeRequest(
                feedIndicatorListData.build(), loginEntity);
    }

    /**
     * An empty listOperator shows a prompt in the result label. Otherwise the operator names are
     * rebuilt into a fresh list and a new adapter, and the current field text is resolved to an
     * ID.
     */
    private void loadOperator() {
        if (listOperator.isEmpty()) {
            tvRechargeResult.setText("Please select Recharge type.");
        } else {
            operator = new ArrayList<String>();
            for (int i = 0; i < listOperator.size(); i++) {
                operator.add(listOperator.get(i).getOperatorName());
            }
            adapterOperator = new ArrayAdapter<String>(
                    mContext,
                    android.R.layout.select_dialog_singlechoice, operator);
            adapterOperator.notifyDataSetChanged();

            // A threshold of 1 makes suggestions appear after the first typed character.
            spnOperator.setThreshold(1);
            spnOperator.setAdapter(adapterOperator);
            // This resolves whatever the field holds when the list arrives. The click handler
            // resolves the ID again from the text at click time, so this value only matters until
            // then.
            strOperator = spnOperator.getText().toString();
            for (int j = 0; j < listOperator.size(); j++) {
                if (listOperator.get(j).getOperatorName().equals(strOperator)) {
                    strOperatorID = listOperator.get(j).getId();
                    Log.v("Operator ID", strOperatorID);
                }
            }

        }
    }

    /**
     * Posts to the Circle endpoint with the same JSON headers but without a body entity. Replies
     * go through loadCircle. A failed request or a null reply string does nothing visible.
     */
    private void getCircleData() {
        final String FeedListDataUrl = tortaliaDataStore.URL
                + "Circle";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
                "application/json"));

        final FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {

            @Override
            public void onDataProcessed(Response response) {
                FeedResponse feedRepo = (FeedResponse) response;
                if (feedRepo.hasSucceeded()) {
                    if (feedRepo.getResonseString() != null) {

                        try {

                            String responseStr = feedRepo.getResonseString()
                                    .replaceAll("\\\\", "");
                            // Trimming only applies to replies longer than four characters. A bare
                            // "[]" reply is two characters long, is parsed as is into an empty
                            // array, and loadCircle still runs with no new entries.
                            if (responseStr.length() > 4)
                                responseStr = responseStr.substring(2,
                                        responseStr.length() - 2);
                            JSONArray results = new JSONArray(responseStr);

                            for (int j = 0; j < results.length(); j++) {
                                JSONObject jObject = results.getJSONObject(j);
                                CircleModel circleModel = new CircleModel();

                                // Circle records use the key "ID", while operator records use
                                // "OperatorID".
                                if (jObject.has("ID")) {
                                    String ID = jObject.getString("ID");
                                    circleModel.setId(ID);
                                }
                                if (jObject.has("CircleName")) {
                                    String CircleName = jObject
                                            .getString("CircleName");
                                    circleModel.setCircleName(CircleName);
                                }

                                listCircle.add(circleModel);
                            }

                            loadCircle();

                        } catch (JSONException e) {
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }

                    }
                }
            }
        }).setActivityTaskId(hashCode()).setHttpHeaderParams(
                nameValuePairs);

        FeedManager.getInstance().executeRequest(feedIndicatorListData.build());

    }

    /**
     * Appends the names from listCircle to the existing circle list, builds a new adapter over it
     * with a one-character threshold, and resolves the current circle text to strCircleID the same
     * way loadOperator does for operators.
     */
    private void loadCircle() {
        for (int i = 0; i < listCircle.size(); i++) {
            circle.add(listCircle.get(i).getCircleName());
        }
        adapterCircle = new ArrayAdapter<String>(
                mContext,
                android.R.layout.select_dialog_singlechoice, circle);
        adapterCircle.notifyDataSetChanged();

        spnCircle.setThreshold(1);
        spnCircle.setAdapter(adapterCircle);
        strCircle = spnCircle.getText().toString();
        for (int j = 0; j < listCircle.size(); j++) {
            if (listCircle.get(j).getCircleName().equals(strCircle)) {
                strCircleID = listCircle.get(j).getId();
                Log.v("Circle ID", strCircleID);
            }
        }

    }

    /**
     * Posts the current form as one recharge. Any recognised Result clears the form fields.
     */
    protected void callNoneAsync() {
        // The endpoint is tortaliaDataStore.URL plus "Recharge". The body is built from the fields
        // the click handler set just before, so calling this method without that validation would
        // send null IDs or values.
        final String FeedListDataUrl = tortaliaDataStore.URL + "Recharge";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
                "application/json"));
        StringEntity loginEntity = null;
        try {

            // Amount is sent as the typed string, not as dbAmount. Rtype repeats the recharge type
            // set in getNewView, and LoginTypeID is the fixed text "6".
            JSONStringer wishlistAdd = new JSONStringer().object()
                    .key("Circle")
                    .value(strCircleID)
                    .key("Mobile")
                    .value(strMobile)
                    .key("Operator")
                    .value(strOperatorID)
                    .key("Amount")
                    .value(strAmount)
                    .key("Rtype")
                    .value(tortaliaDataStore.RECHARGE_TYPE)
                    .key("UserID").value(userId).key("LoginTypeID")
                    .value("6")
                    .endObject();
            // If serialization fails, the request still goes out, with a null entity.
            loginEntity = new StringEntity(wishlistAdd.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {

            @Override
            public void onDataProcessed(Response response) {
                FeedResponse feedRepo = (FeedResponse) response;
                // Any reply, a failed request among them, releases the progress dialog.
                pdialog.dismiss();
                // A failed request or a null reply only closes the dialog. The form and the result
                // label stay unchanged.
                if (feedRepo.hasSucceeded()) {
                    if (feedRepo.getResonseString() != null) {
                        try {

                            String responseStr = feedRepo.getResonseString()
                                    .replaceAll("\\\\", "");
                            // This is the same trim as the operator reply: backslashes are removed
                            // and two characters are cut from each end before JSON parsing.
                            responseStr = responseStr.substring(2,
                                    responseStr.length() - 2);
                            JSONArray results = new JSONArray(responseStr);

                            // Each element with a Result key is tested with case-sensitive
                            // contains checks in this order: FALSE, SUCCESS, Error, Insuffiient.
                            // The first match decides the message, so a Result holding both FALSE
                            // and SUCCESS is shown as a failure. A Result matching none leaves the
                            // form and the label as they were.
                            for (int j = 0; j < results.length(); j++) {
                                JSONObject jObject = results.getJSONObject(j);
                                if (jObject.has("Result")) {
                                    String Result = jObject.getString("Result");
                                    if (Result.contains("FALSE")) {
                                        strAmount = null;
                                        strMobile = null;
                                        strPPNCode = null;
                                        etAmount.setText("");
                                        etMobileNo.setText("");
                                        spnCircle.setText("");
                                        spnOperator.setText("");
                                        tvRechargeResult
                                                .setText("Transaction failed. Try after sometime.");
                                    } else if (Result.contains("SUCCESS")) {
                                        strAmount = null;
                                        strMobile = null;
                                        strPPNCode = null;
                                        etAmount.setText("");
                                        etMobileNo.setText("");
                                        spnCircle.setText("");
                                        spnOperator.setText("");
                                        tvRechargeResult
                                                .setText("Recharge successfull.");
                                        // Only the SUCCESS branch refreshes the balance. The label
                                        // and BALANCE_AMT therefore reflect the debit only after
                                        // this second reply arrives.
                                        callCustBalAmt();
                                    } else if (Result.contains("Error")) {
                                        strAmount = null;
                                        strMobile = null;
                                        strPPNCode = null;
                                        etAmount.setText("");
                                        etMobileNo.setText("");
                                        spnCircle.setText("");
                                        spnOperator.setText("");
                                        tvRechargeResult
                                                .setText("ERROR OCCURED, TRY AGAIN LATER");
                                    } else if (Result.contains("Insuffiient")) {
                                        strAmount = null;
                                        strMobile = null;
                                        strPPNCode = null;
                                        etAmount.setText("");
                                        etMobileNo.setText("");
                                        spnCircle.setText("");
                                        spnOperator.setText("");
                                        tvRechargeResult
                                                .setText("Insufficient Balance.");
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).setActivityTaskId(hashCode()).setHttpHeaderParams(
                nameValuePairs);

        FeedManager.getInstance().executeRequest(
                feedIndicatorListData.build(), loginEntity);

    }

    /**
     * Posts {"RETAILERID": userId} to the RetailerRechagebal endpoint and writes any BALANCE
     * values it gets back. Failed requests and null replies leave the old balance in place.
     */
    private void callCustBalAmt() {
        final String FeedListDataUrl = tortaliaDataStore.URL + "RetailerRechagebal";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
                "application/json"));
        StringEntity loginEntity = null;
        try {

            JSONStringer LoginUser = new JSONStringer().object()
                    .key("RETAILERID").value(userId).endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {

            @Override
            public void onDataProcessed(Response response) {
                FeedResponse feedRepo = (FeedResponse) response;

                if (feedRepo.hasSucceeded()) {
                    if (feedRepo.getResonseString() != null) {

                        try {
                            String responseStr = feedRepo.getResonseString()
                                    .replaceAll("\\\\", "");
                            responseStr = responseStr.substring(2,
                                    responseStr.length() - 2);
                            JSONArray results = new JSONArray(responseStr);
                            Log.v("Balance", results.toString());

                            // Every element with BALANCE overwrites the label and the shared
                            // balance, so the last one wins. For a BALANCE of "450.00", the label
                            // reads "Rs.450.00 you have balance in your wallet." and the next
                            // click parses 450.0.
                            for (int j = 0; j < results.length(); j++) {
                                JSONObject jObject = results.getJSONObject(j);

                                if (jObject.has("BALANCE")) {
                                    String BALANCE = jObject.getString("BALANCE");
                                    tvBalAmt.setText("Rs."+BALANCE+" you have balance in your wallet.");
                                    tortaliaDataStore.BALANCE_AMT = BALANCE;
                                }
                            }

                        } catch (JSONException e) {
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).setActivityTaskId(hashCode()).setHttpHeaderParams(
                nameValuePairs);

        FeedManager.getInstance().executeRequest(
                feedIndicatorListData.build(), loginEntity);

    }
}
