/*
 * Lists the logged-in user's customers, filtered either by a typed user name or by a date range.
 * initUIFirstTime loads the stored login and wires the radio group that swaps the two input
 * panels, plus both date pickers. Each search button copies its inputs into fields and calls
 * callUserIdTypeData or callDateTypeData, which POST JSON to tortaliaDataStore.URL plus an
 * endpoint name. Their callbacks fill arrayCustomer, and initHomeView turns it into rows of
 * ll_view. The menu handler switches fragments through the BaseActivity host, or logs out and
 * opens MiddleActivity.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.library.basemodels.Response;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.activities.MiddleActivity;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.CustomerModel;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.AllCustomerView;

public class AllCustomerFragment extends BaseFragment {

    private RadioGroup      radiofilterTypeGroup;
    private EditText        etToDate, etFromDate, etUserName;

    private LinearLayout    tableDate, tableUsername, userNameBtn,tableCustlist,ll_view,dateBtn;
    private DatePickerDialog toDatePickerDialog, fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private Calendar         newCalendar;
    /**
     * userName is the name typed into the search box, while loginUserName is the stored USERNAME
     * of the logged-in user; the requests send both, under different keys.
     */
    private String           fromDate, toDate, userName, userId,uSerName, loginUserName,Loging_type;
    /**
     * Holds the models from the latest successful reply; each callback clears it before refilling,
     * so results from different searches never mix.
     */
    private ArrayList<CustomerModel> arrayCustomer = new ArrayList<>();
    private LinearLayout     ll_customer_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept in mView, which initUIFirstTime searches for every child view;
        // with a null parent, no parent layout params are applied to the root.
        mView = inflater.inflate(R.layout.all_customer_filter, null);

        return mView;
    }

    /**
     * Reads LoginType, USERID and USERNAME from shared preferences first; loginUserName is taken
     * from USERNAME here, and both request bodies send it as the login identifier.
     */
    @Override
    protected void initUIFirstTime() {
        // setActionBar and actionBarItemClickEvent require the host to be a BaseActivity.
        DeviceResourceManager drm = new DeviceResourceManager(mContext);
        Loging_type = drm.getDataFromSharedPref("LoginType", true);
        userId = drm.getDataFromSharedPref("USERID", true);
        uSerName =drm.getDataFromSharedPref("USERNAME", true);
        loginUserName = uSerName;
        ll_view = (LinearLayout) mView.findViewById(R.id.allCustTableMerge);
        radiofilterTypeGroup = (RadioGroup) mView.findViewById(R.id.allCustRgFilterType);
        etUserName           = (EditText) mView.findViewById(R.id.allCustEtUserName);
        etToDate             = (EditText) mView.findViewById(R.id.allCustEtToDate);
        etFromDate           = (EditText) mView.findViewById(R.id.allCustEtFromDate);
        tableDate            = (LinearLayout) mView.findViewById(R.id.allCustTableDate);
        tableUsername        = (LinearLayout) mView.findViewById(R.id.allCustTableUserName);
        userNameBtn          = (LinearLayout) mView.findViewById(R.id.allCustBtnUserNameLL);
        dateBtn              = (LinearLayout) mView.findViewById(R.id.allCustBtnDateLL);
        tableCustlist        = (LinearLayout) mView.findViewById(R.id.allCustTableDetails);
        // TYPE_NULL keeps the keyboard from editing the date fields, so their text comes only from
        // the pickers that the click listeners below open.
        etToDate.setInputType(InputType.TYPE_NULL);
        etFromDate.setInputType(InputType.TYPE_NULL);

        // Produces a four-digit year, two-digit month and two-digit day joined by hyphens;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Read once, so both pickers open at the date that was current when the UI was built, not
        // when they are shown.
        newCalendar   = Calendar.getInstance();

        userNameBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read at click time and sent as it is, even when empty.
                userName = etUserName.getText().toString();
                tableCustlist.setVisibility(View.VISIBLE);
                callUserIdTypeData();
            }
        });

        dateBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toDate = etToDate.getText().toString();
                fromDate = etFromDate.getText().toString();
                tableCustlist.setVisibility(View.VISIBLE);
                callDateTypeData();
            }
        });

        // Switching the filter type empties all three inputs, so the hidden panel keeps no text
        // from the other mode.
        radiofilterTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.allCustRbUserName) {
                    tableUsername.setVisibility(View.VISIBLE);
                    tableDate.setVisibility(View.GONE);
                    etUserName.setText("");
                    etToDate.setText("");
                    etFromDate.setText("");
                } else if (checkedId == R.id.allCustRbDate) {
                    tableUsername.setVisibility(View.GONE);
                    tableDate.setVisibility(View.VISIBLE);
                    etToDate.setText("");
                    etFromDate.setText("");
                    etUserName.setText("");
                }
            }
        });

        // toDatePickerDialog is assigned below, after this listener is set; that works because a
        // click can only arrive once initUIFirstTime has returned.
        etToDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toDatePickerDialog.show();
            }
        });

        toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();

                // DatePickerDialog reports a zero-based month, the same convention Calendar.set
                // takes, so the value passes through unchanged; the formatter drops the time of
                // day carried over from getInstance.
                newDate.set(year, monthOfYear, dayOfMonth);
                etToDate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Same pattern as the to-date field: the picker is created just below and shown on click.
        etFromDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                fromDatePickerDialog.show();
            }
        });

        fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();

                newDate.set(year, monthOfYear, dayOfMonth);
                etFromDate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Adds one row view per customer to ll_view.
     */
    private void initHomeView() {
        // One AllCustomerView builds every row; each getNewView call inflates all_cust_table for
        // one CustomerModel.
        AllCustomerView myAllCustByDateView = new AllCustomerView(mContext, getActivity());

        // Rows are appended, not replaced; the callbacks call ll_view.removeAllViews before
        // parsing, which keeps a second search from stacking its rows on the first.
        for (int i = 0; i < arrayCustomer.size(); i++) {

            ll_view.addView(myAllCustByDateView.getNewView(R.layout.all_cust_table, ll_customer_view, arrayCustomer.get(i)));

        }

    }



    /**
     * Logout is shown only when tortaliaDataStore.USER_ID is non-null; the login item is hidden
     * and the five navigation items are shown in every case.
     */
    @Override
    public void optionMenuCreated(Menu menu) {
        if(tortaliaDataStore.USER_ID != null) {
            menu.findItem(R.id.action_login).setTitle(uSerName);
            menu.findItem(R.id.action_logout).setVisible(true);
        }
        menu.findItem(R.id.action_login).setVisible(false);
        menu.findItem(R.id.action_coupon ).setVisible(true);
        menu.findItem(R.id.action_featureDeal ).setVisible(true);
        menu.findItem(R.id.action_ShopFrom).setVisible(true);
        menu.findItem(R.id.action_todayDeal).setVisible(true);
        menu.findItem(R.id.action_contactWithUs).setVisible(true);
    }

    /**
     * Shows the drawer indicator, the logo and an empty title on the host's support action bar.
     */
    @Override
    protected void setActionBar() {
        ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
        ((BaseActivity) mContext).getSupportActionBar().setTitle("");
    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
        // Each navigation case builds a new fragment instance and hands it to the host's
        // changeFragment; any other id falls to the empty default.
        switch (item.getItemId()) {

            case R.id.action_coupon :
                CouponsFragment couponFragment = new CouponsFragment();
                ((BaseActivity) mContext).changeFragment(couponFragment);
                break;
            case R.id.action_contactWithUs :
                ContactWithusFragment contactWithus = new ContactWithusFragment();
                ((BaseActivity) mContext).changeFragment(contactWithus);
                break;
            case R.id.action_featureDeal :
                FeatureDealFragment featureDeal = new FeatureDealFragment();
                ((BaseActivity) mContext).changeFragment(featureDeal);
                break;

            case R.id.action_ShopFrom :
                ShopFromFragment shopFromFragment = new ShopFromFragment();
                ((BaseActivity) mContext).changeFragment(shopFromFragment);
                break;
            case R.id.action_todayDeal:
                TodayDealFragment todayDealFragment = new TodayDealFragment();
                ((BaseActivity) mContext).changeFragment(todayDealFragment);
                break;
            // Logout clears the in-memory login fields before overwriting the stored copies and
            // starting MiddleActivity.
            case R.id.action_logout:
                tortaliaDataStore.USER_ID = null;
                tortaliaDataStore.USER_NAME = null;
                tortaliaDataStore.USER_LOGGING_TYPE = null;
                tortaliaDataStore.PASSWORD = null;
                // These are the same keys initUIFirstTime reads, so after logout those reads
                // return null.
                DeviceResourceManager drm = new DeviceResourceManager(mContext);

                drm.addToSharedPref("USERNAME", null, false);
                drm.addToSharedPref("USERID", null, false);
                drm.addToSharedPref("LoginType", null, false);
                drm.addToSharedPref("Password", null, false);
                tortaliaDataStore.middleActivityBool = true;
                Intent myintent = new Intent(mContext, MiddleActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a MiddleActivity is already in the task, the
                // activities above it are finished and it receives this intent.
                myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(myintent);
                break;
            default:
                break;
        }
    }
    /**
     * Sends the date-range search. Example: with fromDate empty, MyCustFromDate goes out as "
     * 00:00:00.000", because the midnight time is appended without checking the field.
     */
    private void callDateTypeData()
    {
        String FeedListDataUrl = tortaliaDataStore.URL + "Mycustdate";
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        // These pairs go to setHttpHeaderParams below, so they are sent as HTTP headers, not in
        // the body.
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        JSONStringer LoginUser = null;
        StringEntity loginEntity = null;

        // If building the JSON or the entity throws, loginEntity stays null and executeRequest
        // below still runs with it.
        try {
            LoginUser = new JSONStringer().object().key("PDPUSERID").value(loginUserName).key("MyCustFromDate").value(fromDate +" 00:00:00.000")
                    .key("MyCustTodate").value(toDate +" 00:00:00.000")
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,
                new FeedManager.OnDataProcessed() {

                    @Override
                    public void onDataProcessed(Response response) {
                        String resObject;
                        FeedResponse feedRepo = (FeedResponse) response;


                        // On failure or a null body, the list and rows stay as the previous search
                        // left them.
                        if (feedRepo.hasSucceeded() && (feedRepo.getResonseString() != null)) {
                            arrayCustomer.clear();
                            ll_view.removeAllViews();

                            try {
                                // Every backslash is removed, then two characters are cut from
                                // each end. For a cleaned reply of length 10, substring(2, 8)
                                // keeps indices 2 through 7, and that text must parse as a JSON
                                // array.
                                resObject = feedRepo.getResonseString().replaceAll("\\\\", "");
                                if (resObject.length() > 2 && resObject != null) {
                                    resObject = resObject.substring(2, resObject.length()-2);
                                    // getJSONObject throws JSONException for an element that isn't
                                    // an object. The catch below logs it, and because initHomeView
                                    // is skipped, ll_view stays empty even though earlier models
                                    // were added.
                                    JSONArray arrayObject = new JSONArray(resObject);

                                    for (int i = 0; i < arrayObject.length(); i++) {
                                        CustomerModel  arrayCustomerMod  =   new CustomerModel();
                                        JSONObject jObject = arrayObject.getJSONObject(i);
                                        // When a key is absent from the object, the matching
                                        // CustomerModel field is left unset; each key that is
                                        // present is read with optString.
                                        if (jObject.has("FullName")) {
                                            String FullName = jObject.optString("FullName").toString();
                                            arrayCustomerMod.setCustFullName(FullName);
                                        }
                                        if (jObject.has("MobileNo")) {
                                            String MobileNo = jObject.optString("MobileNo").toString();
                                            arrayCustomerMod.setCustMobileNo(MobileNo);
                                        }
                                        if (jObject.has("EmailId")) {
                                            String EmailId = jObject.optString("EmailId").toString();
                                            arrayCustomerMod.setCustEmailId(EmailId);
                                        }

                                        if (jObject.has("ReferredName")) {
                                            String ReferredName = jObject.optString("ReferredName").toString();
                                            arrayCustomerMod.setCustReferredName(ReferredName);
                                        }
                                        if (jObject.has("ReferredBy")) {
                                            String ReferredBy = jObject.optString("ReferredBy").toString();
                                            arrayCustomerMod.setCustReferredBy(ReferredBy);
                                        }
                                        arrayCustomer.add(arrayCustomerMod);
                                    }
                                    // Rows are drawn only after the whole array has parsed.
                                    initHomeView();
                                }
                            }
                            catch (JSONException e) {
                                Log.e("Error", e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

        // The callback above runs when FeedManager delivers the response to this request.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

    }

    /**
     * Sends the user-name search: the body carries the typed userName as MyCustUSERID and
     * loginUserName as MyCustPDPID. The reply goes through the same cleanup and parsing as the
     * date search.
     */
    private void callUserIdTypeData()
    {
        String FeedListDataUrl = tortaliaDataStore.URL + "Mycust";
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        JSONStringer LoginUser = null;
        StringEntity loginEntity = null;

        try {
            LoginUser = new JSONStringer().object().key("MyCustUSERID").value(userName).key("MyCustPDPID").value(loginUserName)

                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,
                new FeedManager.OnDataProcessed() {

                    @Override
                    public void onDataProcessed(Response response) {
                        String resObject;
                        FeedResponse feedRepo = (FeedResponse) response;


                        // As in the date search, a failed or null response leaves the previous
                        // rows in place.
                        if (feedRepo.hasSucceeded() && (feedRepo.getResonseString() != null)) {
                            arrayCustomer.clear();
                            ll_view.removeAllViews();

                            try {
                                resObject = feedRepo.getResonseString().replaceAll("\\\\", "");
                                if (resObject.length() > 2 && resObject != null) {
                                    // Same trimming as the date search: backslashes are removed,
                                    // then two characters come off each end before the text is
                                    // parsed as an array.
                                    resObject = resObject.substring(2, resObject.length()-2);
                                    JSONArray arrayObject = new JSONArray(resObject);

                                    for (int i = 0; i < arrayObject.length(); i++) {
                                        CustomerModel  arrayCustomerMod  =   new CustomerModel();
                                        JSONObject jObject = arrayObject.getJSONObject(i);
                                        if (jObject.has("FullName")) {
                                            String FullName = jObject.optString("FullName").toString();
                                            arrayCustomerMod.setCustFullName(FullName);
                                            // Logs each parsed full name at verbose level under
                                            // the CUSTOMERUSERNAME tag.
                                            Log.v("CUSTOMERUSERNAME",FullName);
                                        }
                                        if (jObject.has("MobileNo")) {
                                            String MobileNo = jObject.optString("MobileNo").toString();
                                            arrayCustomerMod.setCustMobileNo(MobileNo);
                                        }
                                        if (jObject.has("EmailId")) {
                                            String EmailId = jObject.optString("EmailId").toString();
                                            arrayCustomerMod.setCustEmailId(EmailId);
                                        }

                                        if (jObject.has("ReferredName")) {
                                            String ReferredName = jObject.optString("ReferredName").toString();
                                            arrayCustomerMod.setCustReferredName(ReferredName);
                                        }
                                        if (jObject.has("ReferredBy")) {
                                            String ReferredBy = jObject.optString("ReferredBy").toString();
                                            arrayCustomerMod.setCustReferredBy(ReferredBy);
                                        }
                                        arrayCustomer.add(arrayCustomerMod);
                                    }
                                    // Rows are drawn only once every element has parsed; a
                                    // JSONException partway through leaves ll_view empty while
                                    // arrayCustomer keeps the models read so far.
                                    initHomeView();
                                }
                            }
                            catch (JSONException e) {
                                Log.e("Error", e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

    }
}
