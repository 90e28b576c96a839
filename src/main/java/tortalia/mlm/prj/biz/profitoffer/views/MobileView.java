/*
 * Shows a mobile-recharge form and drives it through four POST requests sent with FeedManager.
 * Building the view reads the user id from shared preferences and starts a circle fetch right
 * away. Picking prepaid or postpaid stores the type in tortaliaDataStore.RECHARGE_TYPE and
 * refetches operators for it. Tapping proceed turns the typed circle and operator names into ids,
 * checks the amount against tortaliaDataStore.BALANCE_AMT, and sends the recharge. A successful
 * recharge then refreshes that balance. Each response callback removes backslashes and two
 * characters from each end before parsing a JSON array.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Relies on BaseView for mInflater and mContext. Every request is tagged with this object's
 * hashCode() through setActivityTaskId, so all four requests share one task id.
 */
public class MobileView extends BaseView {
    private LinearLayout proceedToRecharge;
    private RadioButton rbtnPrepaid, rbtnPostpaid;
    private RadioGroup rg_MobileType;
    private EditText etMobileNo, etAmount;
    /**
     * Free-text pickers. Typed text is only useful if it exactly equals a name in listCircle or
     * listOperator, because ids are looked up by name.
     */
    private AutoCompleteTextView spnOperator, spnCircle;

    /**
     * strCircleID and strOperatorID stay null when the typed name matches no loaded entry, and
     * validation treats that as a missing field. A null userId means nobody is logged in.
     */
    private String strMobile, strAmount,
            strCircle, strOperator
            , strCircleID = null, strOperatorID = null,
            strPPNCode,
            Loging_type, userId = null;

    /**
     * Filled only by the circle response. The circle list holds the same names in the same order
     * as the adapter source.
     */
    private ArrayList<CircleModel> listCircle = new ArrayList<>();
    private ArrayList<String> circle = new ArrayList<>();
    private ArrayAdapter<String> adapterCircle, adapterOperator;
    /**
     * The operator response clears this list before refilling it, and every recharge result clears
     * it again, so it only ever holds operators for the last fetched type.
     */
    private ArrayList<OperatorModel> listOperator = new ArrayList<>();
    /**
     * Created anew on each loadOperator call, so names from a previously chosen type never stay in
     * the operator adapter.
     */
    private ArrayList<String> operator;
    private TextView tvRechargeResult;
    /**
     * Parsed from the amount field on each tap and compared with the stored balance.
     */
    private double dbAmount = 0;
    /**
     * One dialog per view. It is shown just before callNoneAsync and dismissed as the first step
     * of its callback.
     */
    private ProgressDialog pdialog;

    public MobileView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout, binds the widgets, reads the login values, starts the circle fetch and
     * wires the listeners. The circle and operator lists fill in later from asynchronous
     * callbacks, after this method has returned.
     */
    @Override
    public View getNewView(int layoutRes, ViewGroup parent) {

        final View view = mInflater.inflate(layoutRes, parent, false);

        proceedToRecharge = (LinearLayout) view.findViewById(R.id.ll_Rechargemobile);
        rg_MobileType = (RadioGroup) view.findViewById(R.id.rg_mobileType);
        rbtnPrepaid = (RadioButton) view.findViewById(R.id.rbtn_prepaid);
        rbtnPostpaid = (RadioButton) view.findViewById(R.id.rbtn_postpaid);
        etMobileNo = (EditText) view.findViewById(R.id.et_Rechargemobileno);
        etAmount = (EditText) view.findViewById(R.id.et_Rechargeamount);
        spnOperator = (AutoCompleteTextView) view.findViewById(R.id.spn_operator);
        spnCircle = (AutoCompleteTextView) view.findViewById(R.id.spn_circle);
        tvRechargeResult = (TextView) view.findViewById(R.id.tvRechargeResult);

        // Created once here and reused for every recharge attempt.
        pdialog = new ProgressDialog(mContext);
        DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
        // Both values are read once per inflated view. A login that happens after inflation is not
        // seen until the view is rebuilt.
        Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType", true);
        userId = deviceResourceManager.getDataFromSharedPref("USERID", true);

        // Starts before the listeners are attached. The circle suggestions only appear once the
        // response arrives, which may be after the user has started typing.
        getCircleData();

        // A numeric keyboard for both fields limits input to digits, which the length check and
        // Double.parseDouble depend on.
        etMobileNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so deleting a digit and typing it again moves focus to the
                // operator field again once the length is back at 10.
                if (etMobileNo.getText().toString().length() == 10) {
                    spnOperator.requestFocus();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rg_MobileType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cleared first so that when neither button is checked the type stays null and the
                // proceed validation blocks. clearCheck after a recharge reaches this listener in
                // exactly that state.
                tortaliaDataStore.RECHARGE_TYPE = null;

                // Unchecking the other button by hand keeps exactly one type selected.
                if (rbtnPostpaid.isChecked()) {
                    rbtnPrepaid.setChecked(false);
                    // This exact string is sent as Type in the operator request and as Rtype in
                    // the recharge request.
                    tortaliaDataStore.RECHARGE_TYPE = "PostPaid Mobile";
                    // Each type change asks for that type's operators. Any operator text the user
                    // already typed is kept, but its id is looked up again on the next tap.
                    getOperatorData();
                } else if (rbtnPrepaid.isChecked()) {
                    rbtnPostpaid.setChecked(false);
                    tortaliaDataStore.RECHARGE_TYPE = "Prepaid Mobile";
                    getOperatorData();
                }
            }
        });

        proceedToRecharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a user id, the else branch sends the user to the login screen instead of
                // validating.
                if (userId != null) {


                    // The values are read at tap time rather than from listeners, so whatever the
                    // fields hold now is what gets validated and sent.
                    strMobile = etMobileNo.getText().toString();
                    strAmount = etAmount.getText().toString();

                    strOperator = spnOperator.getText().toString();
                    // Reset before the lookup so an id matched on an earlier tap cannot survive a
                    // name that has since changed. When names repeat, the last match wins.
                    strOperatorID = null;
                    for (int j = 0; j < listOperator.size(); j++) {
                        if (listOperator.get(j).getOperatorName().equals(strOperator)) {
                            strOperatorID = listOperator.get(j).getId();
                            Log.v("Btn Operator ID", strOperatorID);

                        }
                    }
                    strCircle = spnCircle.getText().toString();
                    // Same name-to-id lookup as for operators. Text that exactly equals no loaded
                    // circle name leaves the id null.
                    strCircleID = null;
                    for (int j = 0; j < listCircle.size(); j++) {
                        if (listCircle.get(j).getCircleName().equals(strCircle)) {
                            strCircleID = listCircle.get(j).getId();
                            Log.v("Btn Circle ID", strCircleID);

                        }
                    }


                    // Any empty field, unmatched name or unselected type shows the same generic
                    // alert and sends nothing.
                    if (TextUtils.isEmpty(strMobile) || TextUtils.isEmpty(strAmount) || strCircleID == null
                            || strOperatorID == null || tortaliaDataStore.RECHARGE_TYPE == null
                            || userId == null)

                    {
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setTitle("Error: Unable to proceed!");
                        alertDialog.setMessage("Please fill all the details to recharge.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    } else if (strMobile.length() == 10) {
                        // BALANCE_AMT is a string held in the shared store and refreshed by
                        // callCustBalAmt after each successful recharge.
                        Double bal_amt = Double.parseDouble(tortaliaDataStore.BALANCE_AMT);
                            dbAmount = Double.parseDouble(strAmount);
                            // Example with a balance of 120: an amount of 40 gets the
                            // minimum-recharge alert, 60 sends the recharge, and 150 gets the
                            // not-enough-balance alert.
                            if (dbAmount <= bal_amt) {
                                // Amounts under 50 are rejected even when the balance would cover
                                // them.
                                if (dbAmount < 50) {

                                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                                    alertDialog.setTitle("Error: Unable to proceed!");
                                    alertDialog.setMessage("Minimum recharge is Rs.50.");
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Pressing OK clears the amount and repeats the
                                            // message in the result line, so it stays visible
                                            // after the dialog closes.
                                            etAmount.setText("");
                                            tvRechargeResult.setText("Minimum recharge is Rs.50.");
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();

                                } else
                                {

                                    // Non-cancelable, so the user cannot dismiss it or tap again
                                    // while the recharge request is in flight. Only the response
                                    // callback closes it.
                                    pdialog.setMessage("Payment in process.");
                                    pdialog.setCancelable(false);
                                    pdialog.setCanceledOnTouchOutside(false);
                                    pdialog.show();
                                    // The form values collected above are passed to the request
                                    // through the fields, not as arguments.
                                    callNoneAsync();

                                }
                            } else if (dbAmount > bal_amt) {

                                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                                alertDialog.setTitle("Error: Unable to proceed!");
                                alertDialog.setMessage("Not enough Balance available.");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }

                    } else {

                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setTitle("Error: Unable to proceed!");
                        alertDialog.setMessage("Please give proper number.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }

                } else {

                    // Hands control to the login screen. The cast means mContext must be a
                    // BaseActivity here.
                    Toast.makeText(mContext, "Please login to Recharge", Toast.LENGTH_LONG).show();
                    LoginFragment subLoginFragment = new LoginFragment();

                    ((BaseActivity) mContext).changeFragment(subLoginFragment);

                }

            }

        });

        return view;
    }

    /**
     * Runs from the circle callback. It appends every loaded name to the suggestion list, attaches
     * the adapter, then tries to match whatever is already typed to set strCircleID early.
     */
    private void loadCircle() {

        for (int i = 0; i < listCircle.size(); i++) {
            circle.add(listCircle.get(i).getCircleName());
        }
        adapterCircle = new ArrayAdapter<String>(mContext,
                android.R.layout.select_dialog_singlechoice, circle);
        adapterCircle.notifyDataSetChanged();
        // With a threshold of 1, suggestions appear after a single typed character.
        spnCircle.setThreshold(1);
        spnCircle.setAdapter(adapterCircle);
        // Normally empty at load time, so no id matches here. The proceed tap repeats this lookup
        // with the real text.
        strCircle = spnCircle.getText().toString();

        for (int j = 0; j < listCircle.size(); j++) {
            if (listCircle.get(j).getCircleName().equals(strCircle)) {
                strCircleID = listCircle.get(j).getId();
                Log.v("Circle ID", strCircleID);

            }
        }

    }

    /**
     * Runs from the operator callback. An empty list only shows a prompt and leaves the previous
     * adapter attached.
     */
    private void loadOperator() {
        if (listOperator.isEmpty()) {
            tvRechargeResult.setText("Please select Recharge type.");

        } else {

            operator = new ArrayList<>();

            for (int i = 0; i < listOperator.size(); i++) {
                operator.add(listOperator.get(i).getOperatorName());
            }
            adapterOperator = new ArrayAdapter<String>(mContext,
                    android.R.layout.select_dialog_singlechoice, operator);
            adapterOperator.notifyDataSetChanged();
            spnOperator.setThreshold(1);
            // Replaces the adapter, so suggestions switch to the newly fetched type at once.
            spnOperator.setAdapter(adapterOperator);
            strOperator = spnOperator.getText().toString();

            // Matches the operator text already typed against the new list. If nothing matches,
            // strOperatorID keeps its previous value until the next tap resets it.
            for (int j = 0; j < listOperator.size(); j++) {
                if (listOperator.get(j).getOperatorName().equals(strOperator)) {
                    strOperatorID = listOperator.get(j).getId();
                    Log.v("Operator ID", strOperatorID);
                }

            }
        }
    }

    /**
     * POSTs to the Circle endpoint with no body. Accept and Content-type are passed as HTTP header
     * params.
     */
    private void getCircleData() {

        final String FeedListDataUrl = tortaliaDataStore.URL + "Circle";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        FeedParams.FeedParamBuilder feedIndicatorListData =
                new FeedParams.PostParamBuilder(FeedListDataUrl,
                        new FeedManager.OnDataProcessed() {
                            @Override
                            public void onDataProcessed(Response response) {
                                FeedResponse feedRepo = (FeedResponse) response;

                                if (feedRepo.hasSucceeded()) {
                                    if (feedRepo.getResonseString() != null) {

                                        try {
                                            // Removes every backslash. This turns a JSON array
                                            // that arrives escaped inside another string back into
                                            // parseable JSON.
                                            String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                                            // Strip the wrapping quote/bracket characters around the JSON array
                                            if (responseStr.length() > 4) {
                                                // Keeps indices 2 to length minus 3. A 20-character
                                                // string becomes the 16 characters in the middle,
                                                // and that text must start with '[' for JSONArray to
                                                // accept it.
                                                responseStr = responseStr.substring(2, responseStr.length() - 2);
                                            }
                                            // Malformed JSON throws here, so the catch logs it and
                                            // loadCircle never runs, leaving the circle field
                                            // without suggestions.
                                            JSONArray results = new JSONArray(responseStr);
                                            JSONObject jObject;


                                            for (int j = 0; j < results.length(); j++) {
                                                jObject = results.getJSONObject(j);
                                                CircleModel circleModel = new CircleModel();
                                                // The model is added even when ID or CircleName is
                                                // missing, so its fields keep whatever CircleModel
                                                // starts with.
                                                if (jObject.has("ID")) {
                                                    String ID = jObject.getString("ID");
                                                    circleModel.setId(ID);

                                                }
                                                if (jObject.has("CircleName")) {
                                                    String CircleName = jObject.getString("CircleName");
                                                    circleModel.setCircleName(CircleName);
                                                }

                                                listCircle.add(circleModel);
                                            }
                                            // Runs once, after the whole array is parsed, so the
                                            // adapter is built from the complete list.
                                            loadCircle();
                                        } catch (JSONException e) {
                                            Log.e("Error", e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                ).setActivityTaskId(
                        hashCode()).setHttpHeaderParams(nameValuePairs);
        // Returns at once. The callback above fires later with the response.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build());

    }

    /**
     * POSTs the selected type as {"Type": ...} to the MobileOperator endpoint and replaces
     * listOperator with the result.
     */
    private void getOperatorData() {

        final String FeedListDataUrl = tortaliaDataStore.URL + "MobileOperator";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        StringEntity loginEntity = null;
        try {

            // Reads RECHARGE_TYPE at call time. The radio listener sets it just before calling
            // this method.
            JSONStringer wishlistAdd = new JSONStringer().object().key("Type").value(tortaliaDataStore.RECHARGE_TYPE).endObject();
            // If building the entity throws, loginEntity stays null and the request is still sent
            // with that null entity.
            loginEntity = new StringEntity(wishlistAdd.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData =
                new FeedParams.PostParamBuilder(FeedListDataUrl,
                        new FeedManager.OnDataProcessed() {
                            @Override
                            public void onDataProcessed(Response response) {
                                FeedResponse feedRepo = (FeedResponse) response;

                                if (feedRepo.hasSucceeded()) {


                                    // Compared against the raw response before any unescaping. A
                                    // literal "[]" skips parsing entirely, so the previous
                                    // operator list stays in place.
                                    if (!feedRepo.getResonseString().equals("[]")) {
                                        try {
                                            String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                                            // Unlike the circle request, this always drops two
                                            // characters from each end, with no length check
                                            // first.
                                            responseStr = responseStr.substring(2, responseStr.length() - 2);
                                            JSONArray results = new JSONArray(responseStr);
                                            JSONObject jObject;
                                            // Cleared only after the JSON has parsed, so a
                                            // malformed response keeps the old operators.
                                            listOperator.clear();


                                            for (int j = 0; j < results.length(); j++) {
                                                jObject = results.getJSONObject(j);
                                                OperatorModel operatorModel = new OperatorModel();
                                                // Operators carry their id under OperatorID, while
                                                // circles use ID.
                                                if (jObject.has("OperatorID")) {
                                                    String ID = jObject.getString("OperatorID");
                                                    operatorModel.setId(ID);
                                                }
                                                if (jObject.has("OperatorName")) {
                                                    String operatorName = jObject.getString("OperatorName");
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

                                    // Of the four requests, only this one tells the user about a
                                    // failed request.
                                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                                }
                            }


                        }

                ).setActivityTaskId(
                        hashCode()).setHttpHeaderParams(nameValuePairs);
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

    }

    /**
     * Sends the recharge built from the fields set by the proceed tap. It then shows one of four
     * results and resets the form.
     */
    protected void callNoneAsync() {
        final String FeedListDataUrl = tortaliaDataStore.URL + "Recharge";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        StringEntity loginEntity = null;
        try {

            // Every value is sent as a string, including the amount text exactly as typed.
            // LoginTypeID is the fixed literal "6".
            JSONStringer wishlistAdd = new JSONStringer().object().key("Circle").value(strCircleID)
                    .key("Mobile").value(strMobile).key("Operator").value(strOperatorID)
                    .key("Amount").value(strAmount).key("Rtype").value(tortaliaDataStore.RECHARGE_TYPE)
                    .key("UserID").value(userId).key("LoginTypeID").value("6").endObject();
            loginEntity = new StringEntity(wishlistAdd.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData =
                new FeedParams.PostParamBuilder(FeedListDataUrl,
                        new FeedManager.OnDataProcessed() {
                            @Override
                            public void onDataProcessed(Response response) {
                                FeedResponse feedRepo = (FeedResponse) response;
                                // Dismissed before any other check, so the dialog closes whether
                                // the request failed or succeeded.
                                pdialog.dismiss();

                                if (feedRepo.hasSucceeded()) {


                                    if (feedRepo.getResonseString() != null) {

                                        try {
                                            String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");

                                            responseStr = responseStr.substring(2, responseStr.length() - 2);
                                            JSONArray results = new JSONArray(responseStr);
                                            JSONObject jObject;


                                            for (int j = 0; j < results.length(); j++) {
                                                jObject = results.getJSONObject(j);

                                                if (jObject.has("Result")) {

                                                    String Result = jObject.getString("Result");
                                                    // Cleared first. A Result matching none of the four
                                                    // markers leaves the result line empty.
                                                    tvRechargeResult.setText("");

                                                    // The case-sensitive contains checks run in this
                                                    // order and the first one that matches wins. A
                                                    // Result holding both FALSE and SUCCESS counts as a
                                                    // failure.
                                                    if (Result.contains("FALSE")) {
                                                        strAmount = null;
                                                        strMobile = null;
                                                        strPPNCode = null;
                                                        etAmount.setText("");
                                                        etMobileNo.setText("");
                                                        // clearCheck fires the radio listener with nothing
                                                        // checked, which leaves RECHARGE_TYPE null. The next
                                                        // recharge therefore needs a type picked again,
                                                        // which also refetches operators.
                                                        rg_MobileType.clearCheck();
                                                        listOperator.clear();
                                                        spnCircle.setText("");
                                                        spnOperator.setText("");

                                                        // All four outcomes use the same background color.
                                                        // Only the result text tells them apart.
                                                        proceedToRecharge.setBackgroundColor(getResources().getColor(R.color.red_line));
                                                        tvRechargeResult.setText("Transaction failed. Try after sometime.");

                                                    } else if (Result.contains("SUCCESS")) {


                                                        strAmount = null;
                                                        strMobile = null;
                                                        strPPNCode = null;
                                                        etAmount.setText("");
                                                        etMobileNo.setText("");
                                                        rg_MobileType.clearCheck();
                                                        listOperator.clear();
                                                        spnCircle.setText("");
                                                        spnOperator.setText("");
                                                        proceedToRecharge.setBackgroundColor(getResources().getColor(R.color.red_line));
                                                        tvRechargeResult.setText("Recharge successfull.");
                                                        // Only a successful recharge refreshes the balance,
                                                        // so BALANCE_AMT is current for the next validation.
                                                        callCustBalAmt();

                                                    } else if (Result.contains("Error")) {

                                                        strAmount = null;
                                                        strMobile = null;
                                                        strPPNCode = null;
                                                        etAmount.setText("");
                                                        etMobileNo.setText("");
                                                        rg_MobileType.clearCheck();
                                                        listOperator.clear();
                                                        spnCircle.setText("");
                                                        spnOperator.setText("");

                                                        proceedToRecharge.setBackgroundColor(getResources().getColor(R.color.red_line));
                                                        tvRechargeResult.setText("ERROR OCCURED, TRY AGAIN LATER");

                                                    } else if (Result.contains("Insuffiient")) {

                                                        strAmount = null;
                                                        strMobile = null;
                                                        strPPNCode = null;
                                                        etAmount.setText("");
                                                        etMobileNo.setText("");
                                                        rg_MobileType.clearCheck();
                                                        listOperator.clear();
                                                        spnCircle.setText("");
                                                        spnOperator.setText("");
                                                        proceedToRecharge.setBackgroundColor(getResources().getColor(R.color.red_line));
                                                        tvRechargeResult.setText("Insufficient Balance.");

                                                    }


                                                }

                                            }

                                        } catch (JSONException e) {
                                            // A parse failure leaves the form as it was, so the
                                            // user can still see what was submitted.
                                            Log.e("Error", e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }


                        }

                ).setActivityTaskId(
                        hashCode()).setHttpHeaderParams(nameValuePairs);
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
    }

    /**
     * POSTs {"CUSTIDBAL": userId} to the CUSTBAL endpoint. It updates the wallet balance that the
     * proceed tap checks amounts against.
     */
    private void callCustBalAmt() {
        final String FeedListDataUrl = tortaliaDataStore.URL + "CUSTBAL";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        StringEntity loginEntity = null;
        try {

            JSONStringer LoginUser = new JSONStringer().object().key("CUSTIDBAL").value(userId).endObject();
            loginEntity = new StringEntity(LoginUser.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData =
                new FeedParams.PostParamBuilder(FeedListDataUrl,
                        new FeedManager.OnDataProcessed() {
                            @Override
                            public void onDataProcessed(Response response) {
                                FeedResponse feedRepo = (FeedResponse) response;

                                if (feedRepo.hasSucceeded()) {


                                    if (feedRepo.getResonseString() != null) {

                                        try {
                                            String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");

                                            // Same trimming as the other responses: two characters
                                            // off each end, then the middle is parsed as an array.
                                            responseStr = responseStr.substring(2, responseStr.length() - 2);
                                            JSONArray results = new JSONArray(responseStr);
                                            JSONObject jObject;


                                            for (int j = 0; j < results.length(); j++) {
                                                jObject = results.getJSONObject(j);
                                                // An entry without MSG is ignored, even if it
                                                // carries BalanceAmt.
                                                if (jObject.has("MSG")) {

                                                    // An "ID INVALID" message only shows a notice.
                                                    // BALANCE_AMT keeps its previous value.
                                                    if (jObject.getString("MSG").equals("ID INVALID")) {

                                                        tvRechargeResult.setText("ID Invalid, You cannot recharge.");

                                                    } else if (jObject.has("BalanceAmt")) {


                                                        String BalanceAmt = jObject.getString("BalanceAmt");
                                                        tvRechargeResult.setText("Rs." + BalanceAmt + " you have balance in your wallet.");
                                                        // Stored as text. The next proceed tap parses it
                                                        // with Double.parseDouble.
                                                        tortaliaDataStore.BALANCE_AMT = BalanceAmt;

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


                        }

                ).setActivityTaskId(
                        hashCode()).setHttpHeaderParams(nameValuePairs);
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

    }

}
