/*
 * Builds a bill payment form. On inflation it reads the stored user id and requests the circle
 * list. Picking a bill type stores it in tortaliaDataStore.RECHARGE_TYPE and requests that type's
 * operators. Circle and operator names fill two autocomplete fields, and on submit the typed names
 * are mapped back to ids through listCircle and listOperator. If every field resolves and the
 * amount fits tortaliaDataStore.BALANCE_AMT, the Recharge request is posted, and a SUCCESS result
 * then fetches the new wallet balance. All four requests run through FeedManager callbacks, so
 * their results arrive after the calls return.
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
 * Bill payment form that posts the chosen bill type, operator, circle, number and amount to the
 * Recharge endpoint. The bill type lives in the static tortaliaDataStore.RECHARGE_TYPE, so
 * anything else reading that field shares it.
 */
public class BillsView extends BaseView {


	/**
	 * Clickable layout that serves as the submit control for the form.
	 */
	private LinearLayout proceedToRecharge;

	private EditText etMobileNo;
	private EditText etAmount;

	private TextView tvRechargeResult;
	private RadioButton rbtnGas,rbtnElectricity,rbtnInsurance,rbtnLandline;
	private RadioGroup rg_BillType;
	private TextView tvBalAmt;

	/**
	 * Shared progress dialog, shown just before callRechargeAsync and dismissed in that request's
	 * callback.
	 */
	private ProgressDialog pdialog;

	/**
	 * Circles parsed from the Circle replies. Their names feed spnCircle, and their ids are looked
	 * up by name on submit.
	 */
	private ArrayList<CircleModel> listCircle = new ArrayList<CircleModel>();
	/**
	 * loadOperator replaces operator with a fresh list whenever listOperator has entries. circle
	 * starts empty and loadCircle appends to it.
	 */
	private ArrayList<String> operator, circle = new ArrayList<String>();
	/**
	 * Operators for the current bill type, cleared and refilled by each parsed operator reply.
	 */
	private ArrayList<OperatorModel> listOperator = new ArrayList<OperatorModel>();
	private AutoCompleteTextView spnOperator, spnCircle;
	private ArrayAdapter<String> adapterOperator, adapterCircle;
	/**
	 * The submit handler captures these form values and ids, and callRechargeAsync reads them to
	 * build its body. Both ids stay null when the typed name matches nothing.
	 */
	private String strMobile;
	private String strAmount;
	private String strOperator;
	private String strCircle;
	private String strCircleID;
	private String strOperatorID;
	private double dbAmount = 0;
	private String Loging_type = null;
	/**
	 * Read once in getNewView. When it is null, submitting sends the user to the login screen, and
	 * callCustBalAmt sends it as RETAILERID.
	 */
	private String userId = null;

	public BillsView(Context context) {
		super(context);
	}

	/**
	 * Wires the widgets and listeners and starts the circle request. The balance label is looked
	 * up from the root view of parent, outside the inflated layout.
	 */
	@Override
	public View getNewView(int layoutId, ViewGroup parent) {
		View view = mInflater.inflate(layoutId, parent, false);

		proceedToRecharge = (LinearLayout) view.findViewById(R.id.ll_Rechargemobile);

		rg_BillType = (RadioGroup) view.findViewById(R.id.rg_billType);
		tvRechargeResult = (TextView) view.findViewById(R.id.tvRechargeResult);

		rbtnGas = (RadioButton) view.findViewById(R.id.rbtn_gas);
		rbtnElectricity = (RadioButton) view.findViewById(R.id.rbtn_electricity);
		rbtnInsurance = (RadioButton) view.findViewById(R.id.rbtn_insurance);
		rbtnLandline = (RadioButton) view.findViewById(R.id.rbtn_landline);
		etMobileNo = (EditText) view.findViewById(R.id.et_Rechargemobileno);

		etAmount = (EditText) view.findViewById(R.id.et_Rechargeamount);
		tvRechargeResult = (TextView) view.findViewById(R.id.tvRechargeResult);
		tvBalAmt = (TextView) parent.getRootView().findViewById(R.id.rechargeBalanceAmt);

		spnOperator = (AutoCompleteTextView) view.findViewById(R.id.spn_operator);
		spnCircle = (AutoCompleteTextView) view.findViewById(R.id.spn_circle);

		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);

		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType", true);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);

		// Circles are requested once per inflation. Operators wait until a bill type is chosen,
		// because their request body carries RECHARGE_TYPE.
		getCircleData();

		// Number input without the decimal flag, so typed amounts are whole numbers when parsed on
		// submit.
		etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
		pdialog = new ProgressDialog(mContext);

		rg_BillType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case sets the hint and RECHARGE_TYPE before calling getOperatorData, which
				// reads that static field for its request body.
				switch(checkedId){
				case R.id.rbtn_gas:
					tortaliaDataStore.RECHARGE_TYPE = null;
					rbtnElectricity.setChecked(false);
					rbtnInsurance.setChecked(false);
					rbtnLandline.setChecked(false);
					etMobileNo.setHint("Gas Bill Number");
					tortaliaDataStore.RECHARGE_TYPE = "GAS";
					getOperatorData();
					break;
				case R.id.rbtn_electricity:
					tortaliaDataStore.RECHARGE_TYPE = null;
					rbtnGas.setChecked(false);
					rbtnInsurance.setChecked(false);
					rbtnLandline.setChecked(false);
					etMobileNo.setHint("Electricity Bill Number");
					tortaliaDataStore.RECHARGE_TYPE = "Electricity Bills";
					getOperatorData();
					break;
				case R.id.rbtn_insurance:
					tortaliaDataStore.RECHARGE_TYPE = null;
					rbtnGas.setChecked(false);
					rbtnElectricity.setChecked(false);
					rbtnLandline.setChecked(false);
					etMobileNo.setHint("Insurance Number");
					tortaliaDataStore.RECHARGE_TYPE = "Insurance Bills";
					getOperatorData();
					break;
				case R.id.rbtn_landline:
					tortaliaDataStore.RECHARGE_TYPE = null;
					rbtnGas.setChecked(false);
					rbtnElectricity.setChecked(false);
					rbtnInsurance.setChecked(false);
					etMobileNo.setHint("Landline and Broadband");
					tortaliaDataStore.RECHARGE_TYPE = "LandLine&Broadband";
					getOperatorData();
				}
			}
		});

		proceedToRecharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// userId is only read at inflation, so a login made after this view was built is
				// seen only once it is inflated again.
				if(userId != null){
					strMobile = etMobileNo.getText().toString();
					strAmount = etAmount.getText().toString();
					strOperator = spnOperator.getText().toString();
					// Names are matched exactly against the fetched lists. When names repeat, the
					// last match wins. A name with no match leaves no id.
					strOperatorID = null;
					for(int j=0; j<listOperator.size(); j++){
						if(listOperator.get(j).getOperatorName().equals(strOperator)){
							strOperatorID = listOperator.get(j).getId();
							Log.v("Operator ID", strOperatorID);
						}
					}
					strCircle = spnCircle.getText().toString();
					strCircleID = null;
					for(int j=0; j<listCircle.size(); j++){
						if(listCircle.get(j).getCircleName().equals(strCircle)){
							strCircleID = listCircle.get(j).getId();
							Log.v("Circle ID", strCircleID);
						}
					}
					if(TextUtils.isEmpty(strMobile) || TextUtils.isEmpty(strAmount) || strCircleID == null || strOperatorID == null || tortaliaDataStore.RECHARGE_TYPE == null || userId == null){
						AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
						alertDialog.setTitle("Error: Unable to proceed!");
						alertDialog.setMessage("Please fill all the details for payment.");
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alertDialog.show();
					}else{
						strMobile = etMobileNo.getText().toString();
						strAmount = etAmount.getText().toString();
						// BALANCE_AMT holds the wallet balance as text, and callCustBalAmt
						// overwrites it after a successful payment.
						Double bal_amt = Double.parseDouble(tortaliaDataStore.BALANCE_AMT);
						dbAmount = Double.parseDouble(strAmount);
						// Payment proceeds when the amount is at most the balance. With a balance
						// of 500, an amount of 500 goes through and 501 shows the balance error.
						if(dbAmount <= bal_amt){
							// The dialog cannot be cancelled, so it blocks the form until the
							// Recharge callback dismisses it.
							pdialog.setMessage("Payment in process.");
							pdialog.show();
							pdialog.setCancelable(false);
							pdialog.setCanceledOnTouchOutside(false);
							callRechargeAsync();
						}else if(dbAmount > bal_amt){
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
					}
				}else{
					Toast.makeText(mContext, "Please login to Recharge", Toast.LENGTH_LONG).show();
					// Without a user id the click switches to LoginFragment. The cast requires the
					// hosting context to be a BaseActivity.
					LoginFragment subLoginFragment = new LoginFragment();
					((BaseActivity) mContext).changeFragment(subLoginFragment);
				}
			}

		});

		return view;
	}

	/**
	 * Posts {"Type": RECHARGE_TYPE} to MobileOperator, parses the reply into listOperator, then
	 * refreshes the operator field through loadOperator. If building the body throws, loginEntity
	 * stays null and the request is still issued with it.
	 */
	private void getOperatorData() {
		String FeedListDataUrl = tortaliaDataStore.URL + "MobileOperator";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// These pairs go out as HTTP headers through setHttpHeaderParams.
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs
				.add(new BasicNameValuePair("Content-type", "application/json"));
		StringEntity loginEntity = null;

		try {
			JSONStringer wishlistAdd = new JSONStringer().object().key("Type")
					.value(tortaliaDataStore.RECHARGE_TYPE)
					.endObject();
			loginEntity = new StringEntity(wishlistAdd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}



		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {
			@Override
			public void onDataProcessed(Response response) {
				FeedResponse feedRepo = (FeedResponse) response;

				if (feedRepo.hasSucceeded()) {

					// A raw reply of exactly [] skips parsing, leaving listOperator and the
					// operator field unchanged.
					if(!feedRepo.getResonseString().equals("[]")){
						// do on success
						try {
							// the response wraps the JSON array in quotes and escapes
							String responseStr = feedRepo
									.getResonseString()
									.replaceAll("\\\\", "");

							// Every backslash has been removed, and two characters are dropped
							// from each end before array parsing. The text needs at least four
							// characters: with three, substring(2, 1) throws.
							responseStr = responseStr.substring(2,
									responseStr.length() - 2);

							JSONArray results = new JSONArray(responseStr);
							// The list is cleared only after the array parses, so a reply that is
							// not an array keeps the old operators. A bad element later in the
							// loop leaves the list partly filled.
							listOperator.clear();

							for (int j = 0; j < results.length(); j++) {
								JSONObject jObject = results.getJSONObject(j);
								OperatorModel operatorModel = new OperatorModel();
								
								// A missing key leaves that model field unset.
								if (jObject.has("OperatorID")) {
									String ID = jObject
											.getString("OperatorID");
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
					Toast.makeText(getContext(), "Something went wrong",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// Every request from this view is tagged with the view's hashCode as its task id.
		feedIndicatorListData.setActivityTaskId(hashCode())
		.setHttpHeaderParams(nameValuePairs);

		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
	}

	/**
	 * Rebuilds the operator suggestions from listOperator. An empty list shows a prompt in
	 * tvRechargeResult instead and leaves the previous adapter in place.
	 */
	private void loadOperator(){
		if(listOperator.isEmpty()){
			tvRechargeResult.setText("Please select Recharge type.");
		}else{
			operator = new ArrayList<String>();

			for(int i=0;i<listOperator.size();i++){
				operator.add(listOperator.get(i).getOperatorName());
			}

			adapterOperator = new ArrayAdapter<String>(mContext,android.R.layout.select_dialog_singlechoice,operator);
			adapterOperator.notifyDataSetChanged();
			// A threshold of 1 shows suggestions after the first typed character.
			spnOperator.setThreshold(1);
			spnOperator.setAdapter(adapterOperator);

			// Resolves strOperatorID for text already in the field. It is not reset here, and the
			// submit handler resets and resolves it again.
			strOperator = spnOperator.getText().toString();
			for(int j=0; j<listOperator.size(); j++){
				if(listOperator.get(j).getOperatorName().equals(strOperator)){
					strOperatorID = listOperator.get(j).getId();
					Log.v("Operator ID", strOperatorID);
				}
			}
		}
	}

	/**
	 * Posts to Circle with no request body, appends each parsed circle to listCircle, then fills
	 * spnCircle through loadCircle. A failed reply shows no message.
	 */
	private void getCircleData() {
		String FeedListDataUrl = tortaliaDataStore.URL + "Circle";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs
		.add(new BasicNameValuePair("Content-type", "application/json"));



		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;

						if (feedRepo.hasSucceeded()) {

							if (feedRepo.getResonseString() != null) {
								try {
									String responseStr = feedRepo
											.getResonseString()
											.replaceAll("\\\\", "");

									// A reply of four characters or fewer is parsed as it is. A
									// 10-character one loses two characters from each end, leaving
									// 6.
									if(responseStr.length() > 4){
										responseStr = responseStr.substring(2,
												responseStr.length() - 2);
									}
									JSONArray results = new JSONArray(responseStr);
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results
												.getJSONObject(j);

										CircleModel circleModel = new CircleModel();
										if (jObject.has("ID")) {
											String ID = jObject
													.getString("ID");
											circleModel.setId(ID);
										}
										
										if (jObject.has("CircleName")) {
											String CircleName = jObject
													.getString("CircleName");
											circleModel.setCircleName(CircleName);
										}
										// listCircle is only appended to, so each reply adds to
										// what earlier replies left.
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
				});
		feedIndicatorListData.setActivityTaskId(hashCode())
		.setHttpHeaderParams(nameValuePairs);

		FeedManager.getInstance().executeRequest(feedIndicatorListData.build());
	}

	/**
	 * Appends every circle name to circle and binds a new adapter. Because circle keeps earlier
	 * names, the suggestions hold every name added so far.
	 */
	private void loadCircle(){
		for(int i=0;i<listCircle.size();i++){
			circle.add(listCircle.get(i).getCircleName());
		}

		adapterCircle = new ArrayAdapter<String>(mContext,android.R.layout.select_dialog_singlechoice,circle);
		adapterCircle.notifyDataSetChanged();
		spnCircle.setThreshold(1);
		spnCircle.setAdapter(adapterCircle);

		// Resolves strCircleID for text already in the field. The submit handler resets and
		// recomputes it anyway.
		strCircle = spnCircle.getText().toString();
		for(int j=0; j<listCircle.size(); j++){
			if(listCircle.get(j).getCircleName().equals(strCircle)){
				strCircleID = listCircle.get(j).getId();
				Log.v("Circle ID", strCircleID);
			}
		}
	}

	/**
	 * Posts the captured form values to Recharge. The callback dismisses the progress dialog
	 * first, so the dialog closes even when the reply failed or cannot be parsed.
	 */
	protected void callRechargeAsync() {
		String FeedListDataUrl = tortaliaDataStore.URL + "Recharge";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs
		.add(new BasicNameValuePair("Content-type", "application/json"));
		StringEntity loginEntity = null;

		try {
			// UserID comes from tortaliaDataStore.USER_ID, not from the userId read from
			// shared preferences.
			JSONStringer wishlistAdd = new JSONStringer().object().key("Circle")
					.value(strCircleID).key("Mobile")
					.value(strMobile).key("Operator")
					.value(strOperatorID).key("Amount")
					.value(strAmount).key("Rtype").value(tortaliaDataStore.RECHARGE_TYPE).key("UserID")
					.value(tortaliaDataStore.USER_ID).endObject();
			loginEntity = new StringEntity(wishlistAdd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}



		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;

						if (pdialog.isShowing()) {
							pdialog.dismiss();
						}

						if (feedRepo.hasSucceeded()) {

							if (feedRepo.getResonseString() != null) {
								// do on success
								try {
									String responseStr = feedRepo
											.getResonseString()
											.replaceAll("\\\\", "");

									// Same trimming as the other replies. Here a too-short reply's
									// StringIndexOutOfBoundsException is caught along with JSON
									// errors.
									responseStr = responseStr.substring(2,
											responseStr.length() - 2);

									JSONArray results = new JSONArray(responseStr);
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results
												.getJSONObject(j);

										if (jObject.has("Result")) {
											String Result = jObject.getString("Result");
											// FALSE is checked first, so a Result containing both
											// FALSE and SUCCESS shows the failure text. Only
											// SUCCESS triggers the balance refresh.
											if(Result.contains("FALSE")){
												tvRechargeResult.setText("Transaction failed. Try after sometime.");
											}else if(Result.contains("SUCCESS")){
												tvRechargeResult.setText("Recharge successfull.");
												callCustBalAmt();
											}
										}
									}
								} catch (JSONException | StringIndexOutOfBoundsException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
						}

					}
				});
		feedIndicatorListData.setActivityTaskId(hashCode())
		.setHttpHeaderParams(nameValuePairs);

		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
	}

/**
 * Posts {"RETAILERID": userId} to RetailerRechagebal. Each element carrying BALANCE updates
 * tvBalAmt and tortaliaDataStore.BALANCE_AMT, which the next submit compares against.
 */
private void callCustBalAmt() {
	String FeedListDataUrl = tortaliaDataStore.URL + "RetailerRechagebal";

	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
	nameValuePairs
	.add(new BasicNameValuePair("Content-type", "application/json"));
	StringEntity loginEntity = null;

	try {
		JSONStringer LoginUser = new JSONStringer().object().key("RETAILERID")
				.value(userId)
				.endObject();
		loginEntity = new StringEntity(LoginUser.toString());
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
							// do on success
							try {
								String responseStr = feedRepo
										.getResonseString()
										.replaceAll("\\\\", "");

								responseStr = responseStr.substring(2,
										responseStr.length() - 2);

								JSONArray results = new JSONArray(responseStr);
								Log.v("Balance", results.toString());
								for (int j = 0; j < results.length(); j++) {
									JSONObject jObject = results
											.getJSONObject(j);

									// With several BALANCE elements, the last one processed is the
									// value that remains.
									if (jObject.has("BALANCE")) {

										String BALANCE = jObject.getString("BALANCE");
										tvBalAmt.setText("Rs."+ BALANCE + " you have balance in your wallet.");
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
			});
	feedIndicatorListData.setActivityTaskId(hashCode())
	.setHttpHeaderParams(nameValuePairs);

	FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
}

}
