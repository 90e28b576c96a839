/*
 * Collects registration details, checks them on the device and posts them as JSON to the
 * CustomerRegistration endpoint. initUIFirstTime looks up views in mView, so it has to run after
 * onCreateView has inflated the layout. It routes both buttons to onClick. Submit copies the
 * inputs into fields and into tortaliaDataStore, and the checks then decide whether
 * callCustomerRegistrationAsync runs. That method reads the same fields to build its body, and its
 * callback reports the outcome in txtError and may reveal the done row. callOTPService builds its
 * request the same way but posts to Customervalidateion.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

/**
 * Registration screen. Submitting copies the entered fields into tortaliaDataStore and posts
 * them to CustomerRegistration. A successful reply shows the done row, whose button moves on to
 * HomeFragment.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
	private EditText et_name, et_email, et_password, et_confirmPassword, et_mobileNo,
			et_referralId;
	private Button btn_submit,btnRegistermDone;
	private TextView txtError;
	private boolean isNotEmpty = false, isNameValid, isPhoneValid;
	private TableRow trRegisterDone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Because the parent is null, the root layout_* attributes of the register layout are not
		// applied. The view is kept in mView for initUIFirstTime to search.
		mView = inflater.inflate(R.layout.register, null);
		return mView;
	}

	@Override
	public void optionMenuCreated(Menu menu) {

	}

	@Override
	protected void setActionBar() {

	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {

	}

	@Override
	protected void initUIFirstTime() {
		et_name = (EditText) mView.findViewById(R.id.et_name);
		et_email = (EditText) mView.findViewById(R.id.et_emailId);
		et_password = (EditText) mView.findViewById(R.id.et_password);
		et_confirmPassword = (EditText) mView
				.findViewById(R.id.et_confirmPassword);
		txtError = (TextView) mView.findViewById(R.id.txtError);
		et_mobileNo = (EditText) mView.findViewById(R.id.et_mobileNo);
		et_referralId = (EditText) mView.findViewById(R.id.et_referralId);
		btn_submit = (Button) mView.findViewById(R.id.register_btn_submit);
		btnRegistermDone = (Button) mView.findViewById(R.id.btn_loginRegisterDone);
		trRegisterDone=(TableRow) mView.findViewById(R.id.row_registerD);

		btnRegistermDone.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	public static boolean validateEmail(String email) {

		boolean flag = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Accepts one or more letters or spaces and nothing else. "Ab Cd" passes, "O'Neil" and "Ab2"
	 * fail, and a string of only spaces passes. The result is also stored in isNameValid.
	 */
	private boolean validateName(String name) {
		isNameValid = false;
		String expression = "[a-zA-Z ]+";
		CharSequence inputStr = name;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isNameValid = true;

		} else
			isNameValid = false;
		return isNameValid;
	}

	/**
	 * Requires exactly ten ASCII digits. 0123456789 passes, while nine digits, a leading + or any
	 * space or dash fails. The result is also stored in isPhoneValid.
	 */
	public boolean validatePhone(String _mobileNo) {
		isPhoneValid = false;
		String expression = "[0-9]{10}";
		CharSequence inputStr = _mobileNo;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isPhoneValid = true;

		} else
			isPhoneValid = false;
		return isPhoneValid;
	}

	/**
	 * Hold the last submitted inputs. onClick fills them, and the request builders read them when
	 * they build the JSON body.
	 */
	String name, emailId, mobileNo, password, confirmPassword, referralId;
	DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn_submit:

			name = et_name.getText().toString();
			emailId = et_email.getText().toString();
			mobileNo = et_mobileNo.getText().toString();
			password = et_password.getText().toString();
			confirmPassword = et_confirmPassword.getText().toString();
			referralId = et_referralId.getText().toString();

			// Referral id is the only optional field. It is not checked here or below, and an
			// empty value is still stored and sent.
			if (et_name.getText().length() > 0 && et_email.getText().length() > 0
					&& et_password.getText().length() > 0
					&& et_confirmPassword.getText().length() > 0
					&& et_mobileNo.getText().length() > 0) {

				isNotEmpty = true;

				// The store is written before the password and format checks, so it keeps these
				// values even when the submit then stops with an error. REGISTER_OTP is reset on
				// each submit that passes the empty check.
				tortaliaDataStore.REGISTER_FULLNAME = name;
				tortaliaDataStore.REGISTER_EMAIL_ID = emailId;
				tortaliaDataStore.REGISTER_MOBILE_NO = mobileNo;
				tortaliaDataStore.REGISTER_PASSWORD = password;
				tortaliaDataStore.REGISTER_REFERRAL_ID = referralId;
				tortaliaDataStore.REGISTER_OTP = null;
				// Checks run in this order: password match, then name, email and phone. Because &&
				// stops at the first failure, a bad name means validatePhone is never called, and
				// isPhoneValid keeps its earlier value.
				if (!password.equals(confirmPassword)) {
					txtError.setText("Password and Confirm Password does not match.");
				} else if (validateName(name) && validateEmail(emailId) && validatePhone(mobileNo)) {
					callCustomerRegistrationAsync();
				} else {
					txtError.setText("Please give a valid name, email and mobile number.");
				}
			} else {
				isNotEmpty = false;
				Toast.makeText(mContext,
						"Please fill up the complete details.",
						Toast.LENGTH_LONG).show();

			}
			break;
		case R.id.btn_loginRegisterDone:
			
			// The cast requires the host context to be a BaseActivity. A new HomeFragment replaces
			// this screen through changeFragment.
			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity) mContext).changeFragment(subHFragment);
			break;

		default:
			break;
		}

	}

	/**
	 * Used by callOTPService's callback. Msg keeps the last MSG read across all array items, so an
	 * ISVALID item that has no MSG of its own shows the text of an earlier item.
	 */
	private String Msg = null;
	private JSONObject jObject;

	/**
	 * Posts UserName, MOBILENUMBER and ReferralId from the submitted fields to URL plus
	 * Customervalidateion, with JSON Accept and Content-type headers. If building the body throws,
	 * only the stack trace is printed, and executeRequest still runs with a null entity.
	 */
	private void callOTPService() {
		String FeedListDataUrl = null;
		JSONStringer wishlistAdd;
		FeedListDataUrl = tortaliaDataStore.URL + "Customervalidateion";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
		.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));
		StringEntity loginEntity = null;
		try {

			wishlistAdd = new JSONStringer().object().key("UserName")
					.value(emailId).key("MOBILENUMBER")
					.value(mobileNo).key("ReferralId")
					.value(referralId).endObject();
			loginEntity = new StringEntity(wishlistAdd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {

			@Override
			public void onDataProcessed(Response response) {
				FeedResponse feedRepo = (FeedResponse) response;
				if (feedRepo.hasSucceeded()) {
					if (feedRepo.getResonseString() != null) {
						try {

							// the response is an escaped JSON string; unescape it and drop its outer wrapping
							String responseStr = feedRepo
									.getResonseString()
									.replaceAll("\\\\", "");
							// Keeps indexes 2 through length-3, so a 10-character string keeps its
							// middle 6 characters. A string shorter than 4 characters makes
							// substring throw StringIndexOutOfBoundsException, which the
							// JSONException handler below does not catch.
							String responseStr1 = responseStr.substring(
									2, responseStr.length() - 2);

							JSONArray results = new JSONArray(responseStr1);
							Log.v("register fragment", responseStr1);
							for (int j = 0; j < results.length(); j++) {
								jObject = results.getJSONObject(j);

								if (jObject.has("MSG")) {
									Msg = jObject.getString("MSG");
								}
								if (jObject.has("ISVALID")) {
									// The comparison is exact and case-sensitive: any ISVALID
									// value other than TRUE, "true" included, shows Msg as a short
									// toast.
									if (!jObject.getString("ISVALID")
											.equals("TRUE")) {
										Toast.makeText(
												mContext,
												Msg, Toast.LENGTH_SHORT)
												.show();
									}
								}

							}

						}

						catch (JSONException e) {

							Log.e("Error", e.getMessage());
							e.printStackTrace();

						}
					}
				}
			}
		});
		feedIndicatorListData.setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

	}

	/**
	 * The email goes under both EMAILID and UserName, URL takes tortaliaDataStore.STATIC_URL and
	 * PDPID is always the string 0. The body is posted to URL plus CustomerRegistration. As in
	 * callOTPService, an exception while building the body leaves loginEntity null, and the
	 * request is still sent.
	 */
	private void callCustomerRegistrationAsync() {
		String FeedListDataUrl = null;
		JSONStringer wishlistAdd;
		FeedListDataUrl = tortaliaDataStore.URL + "CustomerRegistration";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
		.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));
		StringEntity loginEntity = null;
		try {

			wishlistAdd = new JSONStringer().object().key("FirstName")
					.value(name).key("EMAILID").value(emailId)
					.key("Password").value(password).key("URL")
					.value(tortaliaDataStore.STATIC_URL)
					.key("UserName").value(emailId).key("MOBILENUMBER")
					.value(mobileNo).key("ReferralId")
					.value(referralId).key("PDPID").value("0")
					.endObject();
			loginEntity = new StringEntity(wishlistAdd.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {

			@Override
			public void onDataProcessed(Response response) {
				FeedResponse feedRepo = (FeedResponse) response;
				// A failed request or a null body ends here, and the user sees no message.
				if (feedRepo.hasSucceeded()) {
					if (feedRepo.getResonseString() != null) {
						try {

							// the response is an escaped JSON string; unescape it and drop its outer wrapping
							String responseStr = feedRepo
									.getResonseString()
									.replaceAll("\\\\", "");
							String responseStr1 = responseStr.substring(
									2, responseStr.length() - 2);

							JSONArray results = new JSONArray(responseStr1);
							Log.v("register fragment", responseStr1);
							for (int j = 0; j < results.length(); j++) {
								JSONObject jObject = results.getJSONObject(j);

								// Items without ISSUCCESS are skipped. Each item that has it
								// overwrites txtError, so the last such item decides the text
								// shown.
								if (jObject.has("ISSUCCESS")) {
									if (jObject.getString("ISSUCCESS")
											.equals("TRUE")) {
										// If ISSUCCESS is TRUE but there is no Message, nothing is
										// shown and the done row stays hidden.
										if (jObject.has("Message")) {
											String Message = jObject
													.getString("Message");
											txtError.setText(Message);
											Toast.makeText(mContext,
													Message, Toast.LENGTH_SHORT)
													.show();
											trRegisterDone.setVisibility(View.VISIBLE);
										}

									} else
										txtError.setText("Unable to Register.Please try Again!");
								}

							}

						}

						catch (JSONException e) {

							Log.e("Error", e.getMessage());
							e.printStackTrace();

						}
					}
				}
			}
		});
		feedIndicatorListData.setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);

	}
}
