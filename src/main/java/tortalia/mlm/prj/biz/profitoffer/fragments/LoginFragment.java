/*
 * Runs the login screen. initUIFirstTime binds the fields and buttons and the show-password
 * toggle. A tap on the login layout calls enterDetails, which requires both fields to be filled,
 * shows a blocking progress dialog and calls callLoginAsync. That method posts the credentials as
 * JSON. Its callback parses the reply and copies the accepted values into loginObj, shared
 * preferences and the static tortaliaDataStore fields, then calls login(). login() either opens
 * the fragment-container activity or shows an error. Action bar items switch to deal screens or
 * log out.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.basemodels.Response;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.io.UnsupportedEncodingException;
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
import tortalia.mlm.prj.biz.profitoffer.constants.Constants;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.LoginUserObject;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "LoginActivity";
	private EditText et_name, et_password;
	private TextView tv_txtError;
	private Button btn_signIn, btn_signUp, btn_forgotPwd;
	private boolean isNotEmpty = false;
	private LinearLayout llBtnLogin;
	/**
	 * Modal dialog created in enterDetails and dismissed on each branch of the login callback.
	 */
	private ProgressDialog pdialog;
	private CheckBox chkShowPswrd;
	
	String name,password;
	/**
	 * Kept across attempts: isValid from an earlier response stays set until a later response
	 * element carries ISVALID.
	 */
	LoginUserObject loginObj = new LoginUserObject();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.login, null);
		return mView;
	}

	@Override
	protected void initUIFirstTime() {
		et_name = (EditText) mView.findViewById(R.id.et_name);
		et_password = (EditText) mView.findViewById(R.id.et_password);
		tv_txtError = (TextView)mView.findViewById(R.id.tv_txtError);
		llBtnLogin = (LinearLayout)mView.findViewById(R.id.loginBtnLL);
		btn_forgotPwd = (Button) mView.findViewById(R.id.btn_loginFrgtPass);
		btn_signUp = (Button) mView.findViewById(R.id.btn_loginSignup);
		chkShowPswrd = (CheckBox)mView.findViewById(R.id.chkbox_loginShowPswrd);
		
		llBtnLogin.setOnClickListener(this);
		btn_forgotPwd.setOnClickListener(this);
		btn_signUp.setOnClickListener(this);
		
		chkShowPswrd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// When the box is checked the password shows as plain text; when unchecked it is
				// masked again.
				if(!isChecked)
				{
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else
				{
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});	
	}

	/**
	 * Stores trimmed values in name and password, but the length test reads the untrimmed fields,
	 * so input of only spaces passes and is later sent empty after trimming. If a field is empty,
	 * only isNotEmpty changes: no dialog, request or message follows.
	 */
	public void enterDetails() {
		name = et_name.getText().toString().trim();
		password = et_password.getText().toString().trim();

		if (et_name.getText().length() > 0
				&& et_password.getText().length() > 0) {
			isNotEmpty = true;
			pdialog = new ProgressDialog(mContext);
			pdialog.setMessage("Logging in.");
			// Back press and outside touches cannot close the dialog, so only the callback
			// dismisses it.
			pdialog.setCancelable(false);
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.show();
	
			callLoginAsync();
		} else {
			isNotEmpty = false;
		
		}
	}

	@Override
	public void optionMenuCreated(Menu menu) {
		// A non-null USER_ID counts as logged in: the login item shows the user name and logout
		// becomes visible. The four deal items are shown in both cases.
		if(tortaliaDataStore.USER_ID != null)
		{
			menu.findItem(R.id.action_login).setTitle(tortaliaDataStore.USER_NAME);
			menu.findItem(R.id.action_logout).setVisible(true);
		}
		
		menu.findItem(R.id.action_coupon).setVisible(true);
		menu.findItem(R.id.action_featureDeal).setVisible(true);
		menu.findItem(R.id.action_ShopFrom).setVisible(true);
		menu.findItem(R.id.action_todayDeal).setVisible(true);
	}

	@Override
	protected void setActionBar() {
		((BaseActivity)mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
		((BaseActivity)mContext).getSupportActionBar().setIcon(R.drawable.logo);
		((BaseActivity)mContext).getSupportActionBar().setTitle("Profit Offer");
	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {
		// Each deal item replaces the current fragment through the host BaseActivity.
		switch (item.getItemId()) {
		case R.id.action_coupon:
			CouponsFragment couponFragment = new CouponsFragment();
			((BaseActivity)mContext).changeFragment(couponFragment);
			break;
		case R.id.action_featureDeal:
			FeatureDealFragment featureDeal = new FeatureDealFragment();
			((BaseActivity)mContext).changeFragment(featureDeal);
			break;
		case R.id.action_ShopFrom:
			ShopFromFragment shopFromFragment = new ShopFromFragment();
			((BaseActivity)mContext).changeFragment(shopFromFragment);
			break;	
		case R.id.action_todayDeal:
			TodayDealFragment todayDealFragment = new TodayDealFragment();
			((BaseActivity)mContext).changeFragment(todayDealFragment);
			break;
		case R.id.action_logout:
			// The static user fields are cleared first, so the shared-preference writes below
			// store null under USERNAME and USERID before HomeFragment is shown.
			tortaliaDataStore.USER_ID = null;
			tortaliaDataStore.USER_NAME = null;
			DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
			deviceResourceManager.addToSharedPref("USERNAME", tortaliaDataStore.USER_NAME, false);
			deviceResourceManager.addToSharedPref("USERID", tortaliaDataStore.USER_ID, false);
			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity)mContext).changeFragment(subHFragment);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// The login layout acts as the sign-in button; forgot-password and sign-up replace this
		// fragment.
		switch (v.getId()) {
		case R.id.loginBtnLL:
			enterDetails();
			break;
		case R.id.btn_loginFrgtPass:
			ForgotPwdFragment frgtFragment = new ForgotPwdFragment();
			((BaseActivity)mContext).changeFragment(frgtFragment);
			break;
		case R.id.btn_loginSignup:
			RegisterFragment registerFragment = new RegisterFragment();
			((BaseActivity)mContext).changeFragment(registerFragment);
			break;	
		default:
			break;
		}
	}
	
	private void callLoginAsync() {
		
		
			String FeedListDataUrl = tortaliaDataStore.URL+"Login";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Accept",
					"application/json"));
			nameValuePairs.add(new BasicNameValuePair("Content-type",
					"application/json"));
			StringEntity loginEntity = null;
			try {
				// Builds a JSON object with keys UserName, Password and URL from the trimmed field
				// text and STATIC_URL. If building or encoding fails, the exception is only
				// printed, loginEntity stays null, and that null is passed to executeRequest.
				JSONStringer LoginUser = new JSONStringer().object()
				        .key("UserName").value(et_name.getText().toString().trim())
				        .key("Password").value(et_password.getText().toString().trim())
				        .key("URL").value(tortaliaDataStore.STATIC_URL).endObject();
				try {
					loginEntity = new StringEntity(LoginUser.toString());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
					FeedListDataUrl, new FeedManager.OnDataProcessed() {

						@Override
						public void onDataProcessed(Response response) {
							FeedResponse feedRepo = (FeedResponse) response;
							if (feedRepo.hasSucceeded()) {
								if (feedRepo.getResonseString() != null) {
									try {
										DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
										// Applies the same cleanup as the category feed: every
										// backslash is removed and two characters are cut from
										// each end. A reply under four characters throws
										// StringIndexOutOfBoundsException, which the catch below
										// handles.
										String responseStr = feedRepo.getResonseString().replaceAll(
														"\\\\", "");
										responseStr = responseStr.substring(2,
												responseStr.length() - 2);
										JSONArray results = new JSONArray(
												responseStr);

										// Dismisses the dialog once the array parses. The catch
										// and the two else branches dismiss it on the other paths.
										pdialog.dismiss();
										// Each element's ISVALID is read before its other keys.
										// Only the exact string TRUE lets CUSTOMERID,
										// CUSTOMERUSERID, PASSWORD and LoginType be stored. An
										// element without ISVALID is judged by the last value
										// seen.
										for (int j = 0; j < results.length(); j++) {
											JSONObject jObject = results
													.getJSONObject(j);
											
											if(jObject.has("ISVALID")){
												String isValid = jObject.getString("ISVALID");
												loginObj.setIsValid(isValid);
											}
											if(loginObj.getIsValid().equals("TRUE")){
												if(jObject.has("CUSTOMERID")){
													String customerId = jObject.optString("CUSTOMERID").toString();
													loginObj.setCustomerId(customerId);
													// Each accepted value is written to loginObj, to
													// shared preferences and to the matching static
													// tortaliaDataStore field.
													deviceResourceManager.addToSharedPref("USERID", customerId, true);
													Log.v("User ID", customerId);
													tortaliaDataStore.USER_ID = customerId;
												}
												if(jObject.has("CUSTOMERUSERID")){
													String customerUserId = jObject.optString("CUSTOMERUSERID").toString();
													loginObj.setCustomerUserName(customerUserId);
													deviceResourceManager.addToSharedPref("USERNAME", customerUserId, true);
													Log.v("User Name", customerUserId);	
													tortaliaDataStore.USER_NAME = customerUserId;
												}
												if(jObject.has("PASSWORD")){
													String password = jObject.getString("PASSWORD");
													loginObj.setPassword(password);
													tortaliaDataStore.PASSWORD = password;
													deviceResourceManager.addToSharedPref("Password", password, true);
												}
												if(jObject.has("LoginType")){
													String loginType = jObject.getString("LoginType");
													loginObj.setLoginType(loginType);
													deviceResourceManager.addToSharedPref("LoginType", loginType, true);
													Log.v("LoginType", loginType);	
													tortaliaDataStore.USER_LOGGING_TYPE = loginType;
												}
											}
										}
										// Runs login after the loop even when the array is empty;
										// login decides from loginObj's isValid.
										login();											
									} catch (JSONException | StringIndexOutOfBoundsException e) {
										Log.e("Error", e.getMessage());
										e.printStackTrace();
										pdialog.dismiss();
										tv_txtError.setText("Something went wrong. Try again later!!!");
									}
								} else {
									pdialog.dismiss();
									tv_txtError.setText("Something went wrong. Try again later!!!");
								}
							} else {
								pdialog.dismiss();
								tv_txtError.setText("Something went wrong. Try again later!!!");
							}
						}
					});
			feedIndicatorListData.setActivityTaskId(this.hashCode())
					.setHttpHeaderParams(nameValuePairs);

			FeedManager.getInstance()
					.executeRequest(feedIndicatorListData.build(),loginEntity);
		}
	/**
	 * On TRUE, starts the activity whose intent action is ACTIVITY_FRAGMENT_CONTAINER and finishes
	 * the host, so back does not return here. Otherwise it shows an error and clears both fields.
	 */
	protected void login(){
		if (loginObj.getIsValid().equals("TRUE")){
		mContext.startActivity(new Intent(
				Constants.ACTIVITY_FRAGMENT_CONTAINER));
		((BaseActivity)mContext).finish();
		}else{
			tv_txtError.setText("Invalid Login. Try again!!!");
			et_name.setText("");
			et_password.setText("");
		}
	}
}
