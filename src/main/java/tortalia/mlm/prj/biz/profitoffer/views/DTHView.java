/*
 * Builds the DTH recharge form and drives four POST requests through FeedManager: circles,
 * operators, the recharge itself and a balance refresh. getNewView binds the widgets, reads the
 * user ID from shared preferences, sets RECHARGE_TYPE to "DTH" and starts the circle and operator
 * requests. Each of those callbacks fills a model list and a name list behind an
 * AutoCompleteTextView adapter. The click handler maps the typed names back to ids through those
 * lists and checks the amount against the shared BALANCE_AMT before calling callNoneAsync. Its
 * success branch calls callCustBalAmt, which updates both the balance label and BALANCE_AMT for
 * the next check.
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
 * Screen for DTH recharges. It loads circles and operators, checks the entered amount against the
 * stored wallet balance, and posts the recharge request. mContext must be a BaseActivity, because
 * the login redirect casts it.
 */
public class DTHView extends BaseView {
	
	//Widget Object for view
	private TextView tvBalAmt, tvRechargeResult;
	/**
	 * Free-text dropdowns; their text is matched against listCircle and listOperator by exact name
	 * to find the ids sent with the recharge.
	 */
	private AutoCompleteTextView spnCircle, spnOperator;
	private EditText etMobileNo, etAmount, etPpnCode;
	private LinearLayout proceedToRecharge; 
	private ProgressDialog pdialog;

	//Circle Model Object for Circle ID and Name
	private ArrayList<CircleModel> listCircle = new ArrayList<CircleModel>();
	/**
	 * Circle names in the same order as listCircle; loadCircle appends to it and never clears it.
	 */
	private ArrayList<String> circle = new ArrayList<String>();
	/**
	 * strCircleID stays null until the typed circle text equals a loaded circle name.
	 */
	private String strCircle, strCircleID;
	private ArrayAdapter<String> adapterCircle;
	
	//Operator Model Object for Operator ID and Name 
	private ArrayList<OperatorModel> listOperator = new ArrayList<OperatorModel>();
	/**
	 * Replaced by a new list on each loadOperator call, so its adapter only holds the latest
	 * operator names.
	 */
	private ArrayList<String> operator = new ArrayList<String>();
	private String strOperatorID, strOperator;
	private ArrayAdapter<String> adapterOperator;
	
	/**
	 * strMobile and strAmount are captured on click and read later by callNoneAsync to build the
	 * request body.
	 */
	private String strMobile, strAmount, strPPNCode;
	
	//Input amount
	private double dbAmount = 0.0;
	
	//Login type read from shared preferences
	private String Loging_type = null;
	
	//Logged-in user ID
	private String userId = null;
	
	public DTHView(Context context) {
		super(context);
		
	}

	@Override
	public View getNewView(int layout, ViewGroup parent) {
		// attachToRoot is false; the caller attaches the returned view to parent.
		View view = mInflater.inflate(layout, parent, false);
		
		//Bind Id's to Widget - Activity
		proceedToRecharge = (LinearLayout) view.findViewById(R.id.ll_Rechargemobile);
		etMobileNo = (EditText) view.findViewById(R.id.et_Rechargemobileno);
		etAmount = (EditText) view.findViewById(R.id.et_Rechargeamount);
		spnOperator = (AutoCompleteTextView) view.findViewById(R.id.spn_operator);
		spnCircle = (AutoCompleteTextView) view.findViewById(R.id.spn_circle);
		tvRechargeResult = (TextView) view.findViewById(R.id.tvRechargeResult);
		// Looked up from the parent's root view, not the inflated layout, so the label belongs to
		// the hosting screen; callCustBalAmt writes the refreshed balance into it.
		tvBalAmt = (TextView) parent.getRootView().findViewById(R.id.rechargeBalanceAmt);
		
		pdialog = new ProgressDialog(mContext);
		
		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType", true);
		// A null user ID means nobody is logged in; the click handler then redirects to
		// LoginFragment instead of recharging.
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
		
		// Both loads are asynchronous; until their callbacks fill the lists, no typed name can
		// match and the click shows the missing-details alert.
		getCircleData();
		etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
		etMobileNo.setHint("DTH Number");
		// Must be set before getOperatorData, which sends this value as "Type" in its request
		// body.
		tortaliaDataStore.RECHARGE_TYPE = "DTH";
		
		getOperatorData();
		
		proceedToRecharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(userId != null) {
					//Store Value to String variable
					strMobile = etMobileNo.getText().toString();
					strAmount = etAmount.getText().toString();
					
					strOperator = spnOperator.getText().toString();
					
					//Look up OperatorID for the selected operator name
					strOperatorID = null;
					// Reset on every click so an id from an earlier selection is never reused;
					// equals is case-sensitive, so a name typed in different case than the loaded
					// one leaves the id null.
					for (int j = 0; j < listOperator.size(); j++) {
						if(listOperator.get(j).getOperatorName().equals(strOperator)) {
							strOperatorID = listOperator.get(j).getId();
							Log.v("Operator ID", strOperatorID);
						}
						
					}
					
					strCircle = spnCircle.getText().toString();
					
					// Same rule as the operator lookup: last match wins, and no match leaves no id.
					strCircleID = null;
					for (int j = 0; j < listCircle.size(); j++) {
						if(listCircle.get(j).getCircleName().equals(strCircle)) {
							strCircleID = listCircle.get(j).getId();
							Log.v("Circle ID", strCircleID);
						}
						
					}
					
					// Any missing field or unmatched name produces the same generic alert, and no
					// request is sent.
					if(TextUtils.isEmpty(strMobile) || TextUtils.isEmpty(strAmount) || strCircleID == null || strOperatorID == null || tortaliaDataStore.RECHARGE_TYPE == null || userId == null) {
						AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
				 		alertDialog.setTitle("Error: Unable to proceed!");
				 		alertDialog.setMessage("Please fill all the details for payment.");
				 		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				                dialog.dismiss();
				            }
				        });
				 		alertDialog.show();
					} else {
						//Read values from Edittext
						strMobile = etMobileNo.getText().toString();
						strAmount = etAmount.getText().toString();
						
						// BALANCE_AMT must hold a parsable number here; the amount field uses
						// TYPE_CLASS_NUMBER, so typical input like "250" parses to 250.0.
						Double bal_amt = Double.parseDouble(tortaliaDataStore.BALANCE_AMT);
						dbAmount = Double.parseDouble(strAmount); 
						
						// With a balance of 100, an amount of 50 or 100 is sent and 150 shows the
						// alert.
						if(dbAmount <= bal_amt) {
							// Non-cancelable so the user cannot submit again while the request
							// runs; the recharge callback dismisses it.
							pdialog.setMessage("Payment in process.");
							pdialog.show();
							pdialog.setCancelable(false);
							pdialog.setCanceledOnTouchOutside(false);
							callNoneAsync();
						} else if(dbAmount > bal_amt) {
							AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					 		alertDialog.setTitle("Error: Unable to proceed!");
					 		alertDialog.setMessage("Not enough Balance available.");
					 		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					                dialog.dismiss();
					            }
					        });
					 		alertDialog.show();
					 		
						}
						
						
					}	
				
				} else {
					Toast.makeText(mContext, "Please login to Recharge", Toast.LENGTH_LONG).show();
					LoginFragment subLoginFragment = new LoginFragment();
					((BaseActivity) mContext).changeFragment(subLoginFragment);
				}
				
			}
		});

		return view;
	}
	
	private void getCircleData() {
		
		// Each endpoint URL is the shared base URL followed by an endpoint name.
		String FeedListDataUrl = tortaliaDataStore.URL + "Circle";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept",
                "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
        "application/json"));


        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
        		FeedListDataUrl, new FeedManager.OnDataProcessed() {
					
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						if(feedRepo.hasSucceeded()) {
							if(feedRepo.getResonseString() != null) {
								try {
									// Removes every backslash, then drops the first two and last
									// two characters before parsing; for a 10-character string
									// only characters 2 through 7 are kept.
									String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
									 // Strings of four characters or fewer skip the trim and are
									 // parsed as they are.
									 if(responseStr.length() > 4) {
										 responseStr = responseStr.substring(2, responseStr.length()-2);
									 }
									JSONArray results = new JSONArray(responseStr);
									
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results.getJSONObject(j);
										CircleModel circleModel = new CircleModel();
										// Missing keys leave that model field unset, and the model
										// is still added to the list.
										if(jObject.has("ID")) {
											String ID = jObject.getString("ID");
											circleModel.setId(ID);
										}
										
										if(jObject.has("CircleName")) {
											String CircleName = jObject.getString("CircleName");
											circleModel.setCircleName(CircleName);
									    }
										
										// listCircle is never cleared here, so each completed
										// request appends its circles to the earlier ones.
										listCircle.add(circleModel);
										
									}
									// Runs only after the whole array parsed; a JSONException
									// partway through keeps the models already added but builds no
									// adapter.
									loadCircle();
								} catch (JSONException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
						}
						
					}
				})
		    	.setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);		

			// Unlike the other requests, this one is sent without a body entity.
			FeedManager.getInstance().executeRequest(feedIndicatorListData.build());
        
       
	}
	
	private void loadCircle() {
		for (int i = 0; i < listCircle.size(); i++) {
			// Appends to the existing circle list, so names from earlier loads stay in the
			// adapter.
			circle.add(listCircle.get(i).getCircleName());
					
		}
		adapterCircle = new ArrayAdapter<String>(mContext,
				android.R.layout.select_dialog_singlechoice, circle);
		adapterCircle.notifyDataSetChanged();
		// A threshold of 1 shows suggestions after the first typed character.
		spnCircle.setThreshold(1);
		spnCircle.setAdapter(adapterCircle);
		
		// Matches whatever text the field holds when the data arrives, usually none, so the id
		// normally comes from the click handler.
		strCircle = spnCircle.getText().toString();
		
		for (int j = 0; j < listCircle.size(); j++) {
			if(listCircle.get(j).getCircleName().equals(strCircle)) {
				strCircleID = listCircle.get(j).getId();
				Log.v("Circle ID", strCircleID);
			}
			
		}
		
	}
	
private void getOperatorData() {
		
		String FeedListDataUrl = tortaliaDataStore.URL + "MobileOperator";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept",
                "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
        "application/json"));
        
        StringEntity loginEntity = null;

		try {

			// Body is {"Type": RECHARGE_TYPE}, which getNewView has set to "DTH" before this call.
			JSONStringer wishlistAdd = new JSONStringer()
					.object()
					.key("Type")
					.value(tortaliaDataStore.RECHARGE_TYPE)
					.endObject();
			// If building the entity throws, the exception is only printed and the request goes
			// out with a null entity.
			loginEntity = new StringEntity(wishlistAdd.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

        

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
        		FeedListDataUrl, new FeedManager.OnDataProcessed() {
					
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						if(feedRepo.hasSucceeded()) {
						// A literal "[]" response means no operators, and nothing is loaded; a
						// failed request shows a toast instead.
						if(!feedRepo.getResonseString().equals("[]")) {
								try {
									String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
									// Same backslash removal and two-character trim as the circle
									// response, without the length guard.
									responseStr = responseStr.substring(2, responseStr.length()-2);
									JSONArray results = new JSONArray(responseStr);
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results.getJSONObject(j);
										OperatorModel operatorModel = new OperatorModel();
										if(jObject.has("OperatorID")) {
											String ID = jObject.getString("OperatorID");
											operatorModel.setId(ID);
										}
										
										if(jObject.has("OperatorName")) {
											String operatorName = jObject.getString("OperatorName");
											operatorModel.setOperatorName(operatorName);
										}
										
										// The operator type is kept on the model; the lookups in
										// this class match only on name.
										if(jObject.has("Type")) {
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
							Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
						}
					}
					
				})
		    	.setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);		

			FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
        
       
	}
	
	private void loadOperator() {
		// With no operators, the result label tells the user and the existing adapter is left in
		// place.
		if(listOperator.isEmpty()) {
			tvRechargeResult.setText("Please select Recharge type.");
		} else {
		operator = new ArrayList<String>();
		for (int i = 0; i < listOperator.size(); i++) {
			operator.add(listOperator.get(i).getOperatorName());
					
		}
		adapterOperator = new ArrayAdapter<String>(mContext,
				android.R.layout.select_dialog_singlechoice, operator);
		adapterOperator.notifyDataSetChanged();
		spnOperator.setThreshold(1);
		spnOperator.setAdapter(adapterOperator);
		
		strOperator = spnOperator.getText().toString();
		
		for (int j = 0; j < listOperator.size(); j++) {
			if(listOperator.get(j).getOperatorName().equals(strOperator)) {
				strOperatorID = listOperator.get(j).getId();
				Log.v("Operator ID", strOperatorID);
			}
			
		}
		}
	}
	
	protected void callNoneAsync() {
		String FeedListDataUrl = tortaliaDataStore.URL + "Recharge";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept",
                "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
        "application/json"));

        StringEntity loginEntity = null;
        
			try {

				// Sends the ids resolved at click time and the amount as the raw text the user
				// typed, not the parsed dbAmount.
				JSONStringer wishlistAdd = new JSONStringer()
						.object()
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
						.key("UserID")
						.value(userId)
						.key("LoginTypeID")
						.value("6")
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
						// Dismissed before the success check, so the progress dialog closes
						// whether or not the request succeeded.
						pdialog.dismiss();
						if(feedRepo.hasSucceeded()) {
							if(feedRepo.getResonseString() != null) {
								try {
									String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
									// Same trim as the other responses; this one has no length guard.
									responseStr = responseStr.substring(2, responseStr.length()-2);
									JSONArray results = new JSONArray(responseStr);
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results.getJSONObject(j);
										// Branches are tried in order FALSE, SUCCESS, Error, then
										// the last text, and the first substring match wins; a
										// Result containing both "FALSE" and "SUCCESS" is reported
										// as failed. Every matched branch clears the form, and a
										// Result matching none leaves the inputs as they were.
										if(jObject.has("Result")) {
											String Result = jObject.getString("Result");
											if(Result.contains("FALSE")) {
												strAmount = null;
												strMobile = null;
												strPPNCode = null;
												
												etAmount.setText("");
												etMobileNo.setText("");
												
												spnCircle.setText("");
												spnOperator.setText("");
												
												tvRechargeResult.setText("Transaction failed. Try after sometime.");
												
											} else if(Result.contains("SUCCESS")) {
												strAmount = null;
												strMobile = null;
												strPPNCode = null;
												
												etAmount.setText("");
												etMobileNo.setText("");
												
												spnCircle.setText("");
												spnOperator.setText("");
												
												tvRechargeResult.setText("Recharge successfull.");
												// Only the success branch refreshes the balance, so
												// the label and BALANCE_AMT reflect the deducted
												// amount for the next click.
												callCustBalAmt();
											} else if(Result.contains("Error")) {
												strAmount = null;
												strMobile = null;
												strPPNCode = null;
												
												etAmount.setText("");
												etMobileNo.setText("");
												
												spnCircle.setText("");
												spnOperator.setText("");
												
												tvRechargeResult.setText("ERROR OCCURED, TRY AGAIN LATER");
											} else if(Result.contains("Insuffiient")) {
												strAmount = null;
												strMobile = null;
												strPPNCode = null;
												
												etAmount.setText("");
												etMobileNo.setText("");
												
												spnCircle.setText("");
												spnOperator.setText("");
												
												tvRechargeResult.setText("Insufficient Balance.");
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
				})
		    	.setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);		

			FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
        
       
	}
	
	private void callCustBalAmt() {
		
		String FeedListDataUrl = tortaliaDataStore.URL + "RetailerRechagebal";
        
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept",
                "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type",
        "application/json"));

        StringEntity loginEntity = null;
        
			try {

				// Body is {"RETAILERID": userId}, using the ID read from shared preferences.
				JSONStringer LoginUser = new JSONStringer()
						.object()
						.key("RETAILERID")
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
						if(feedRepo.hasSucceeded()) {
							if(feedRepo.getResonseString() != null) {
								try {
									String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
									// Same two-character trim as the other responses, after
									// removing backslashes.
									responseStr = responseStr.substring(2, responseStr.length()-2);
									JSONArray results = new JSONArray(responseStr);
									Log.v("Balance", results.toString());
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results.getJSONObject(j);
										// Each element with BALANCE overwrites both the label and
										// BALANCE_AMT, so when several are returned the last one
										// wins.
										if(jObject.has("BALANCE")) {
											String BALANCE = jObject.getString("BALANCE");
											tvBalAmt.setText("Rs." + BALANCE + " you have balance in your wallet.");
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
				})
		    	.setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);

			FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
        
       
	}

}
