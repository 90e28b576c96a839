/*
 * Shows the signed-in user's earnings and lets a PDP user request them from the server. It also
 * works as a menu hub that swaps in other fragments. initUIFirstTime reads the login type, user id
 * and user name from shared preferences and shows the transfer controls only for the PDP type.
 * Tapping the transfer layout posts a JSON body to the PDPEarnings endpoint through FeedManager,
 * and the OnDataProcessed callback cleans the reply and writes each MyIncome value into
 * tv_earnedValue. Logout clears the static tortaliaDataStore session fields and the stored
 * preferences, then returns to HomeFragment.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import tortalia.mlm.prj.biz.profitoffer.models.LoginUserObject;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

public class EarningFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = "LoginActivity";
	private EditText et_valueToTransfer;
	private LinearLayout llBtnTransfer;
	private TextView tv_amountTransfer, tv_earnedValue, tv_noRecord;
	String Loging_type, name, password, userId, userName;
	/**
	 * Each MyIncome value from an earnings reply is stored here through setIsValid as well as
	 * shown on screen.
	 */
	LoginUserObject loginObj = new LoginUserObject();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root. mView must be set here because initUIFirstTime finds every view through it.
		mView = inflater.inflate(R.layout.earnings_view, null);

		return mView;
	}

	@Override
	protected void initUIFirstTime() {
		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
				mContext);
		// Loging_type drives both the visibility split below and the profile routing in
		// actionBarItemClickEvent; userId and userName feed the menu title in optionMenuCreated.
		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType",
				true);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
		userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);
		et_valueToTransfer = (EditText) mView
				.findViewById(R.id.earningValuetoTransfer);
		tv_earnedValue = (TextView) mView.findViewById(R.id.earningValue);
		tv_amountTransfer = (TextView) mView.findViewById(R.id.amountTransfer);
		tv_noRecord = (TextView) mView.findViewById(R.id.noRecordFound);
		llBtnTransfer = (LinearLayout) mView.findViewById(R.id.earningllTransfer);
		llBtnTransfer.setOnClickListener(this);

		// Only the exact string PDP shows the amount field, the transfer label and the transfer
		// button. Any other login type, CUSTOMER included, sees only the earned value and the
		// no-record text.
		if (Loging_type.equals("PDP")) {
			et_valueToTransfer.setVisibility(View.VISIBLE);
			tv_earnedValue.setVisibility(View.VISIBLE);
			tv_amountTransfer.setVisibility(View.VISIBLE);
			tv_noRecord.setVisibility(View.GONE);
			llBtnTransfer.setVisibility(View.VISIBLE);
		} else {
			et_valueToTransfer.setVisibility(View.GONE);
			tv_earnedValue.setVisibility(View.VISIBLE);
			tv_amountTransfer.setVisibility(View.GONE);
			tv_noRecord.setVisibility(View.VISIBLE);
			llBtnTransfer.setVisibility(View.GONE);
		}
	}

	@Override
	public void optionMenuCreated(Menu menu) {
		// A non-null userId renames the login item to the user's name and reveals logout. With no
		// stored id the login item keeps its title, and logout keeps whatever visibility the menu
		// already gave it.
		if (userId != null) {
			menu.findItem(R.id.action_login).setTitle(userName);
			menu.findItem(R.id.action_logout).setVisible(true);
		}

		menu.findItem(R.id.action_login).setVisible(true);
		menu.findItem(R.id.action_coupon).setVisible(true);
		menu.findItem(R.id.action_featureDeal).setVisible(true);
		menu.findItem(R.id.action_ShopFrom).setVisible(true);
		menu.findItem(R.id.action_todayDeal).setVisible(true);
		menu.findItem(R.id.action_contactWithUs).setVisible(true);
	}

	@Override
	protected void setActionBar() {
		((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(
				true);
		((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
		((BaseActivity) mContext).getSupportActionBar().setTitle("");

	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {
		switch (item.getItemId()) {
		// Opens the profile screen that matches the login type. A type other than CUSTOMER or PDP
		// leaves the screen unchanged.
		case R.id.action_login:
			if (Loging_type.equals("CUSTOMER")) {
				ProfileCustomerFragment subProfileFragment = new ProfileCustomerFragment();
				((BaseActivity) mContext).changeFragment(subProfileFragment);
			} else if (Loging_type.equals("PDP")) {
				ProfilePDPFragment subProfileFragment = new ProfilePDPFragment();
				((BaseActivity) mContext).changeFragment(subProfileFragment);
			}
			break;

		case R.id.action_coupon:

			CouponsFragment couponFragment = new CouponsFragment();
			((BaseActivity) mContext).changeFragment(couponFragment);

			break;

		case R.id.action_contactWithUs:
			ContactWithusFragment contactWithus = new ContactWithusFragment();
			((BaseActivity) mContext).changeFragment(contactWithus);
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

			// Logout clears the in-memory session copies first, then passes null for the four
			// matching preference keys, and only then shows HomeFragment.
			tortaliaDataStore.USER_ID = null;
			tortaliaDataStore.USER_NAME = null;
			tortaliaDataStore.USER_LOGGING_TYPE = null;
			tortaliaDataStore.PASSWORD = null;

			DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
					mContext);
			deviceResourceManager.addToSharedPref("USERNAME", null, false);
			deviceResourceManager.addToSharedPref("USERID", null, false);
			deviceResourceManager.addToSharedPref("LoginType", null, false);
			deviceResourceManager.addToSharedPref("Password", null, false);

			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity) mContext).changeFragment(subHFragment);

			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.earningllTransfer:
			// Only the transfer layout is registered with this listener, and initUIFirstTime makes
			// that layout visible only for PDP users.
			callTransferAsync();
			break;

		default:
			break;
		}
	}

	private void callTransferAsync() {
		// The Accept and Content-type pairs are sent as HTTP headers through setHttpHeaderParams,
		// not as fields of the JSON body.
		String FeedListDataUrl = tortaliaDataStore.URL + "PDPEarnings";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));
		StringEntity loginEntity = null;
		try {
			// Body is {"Type": Loging_type, "CustID": USER_ID}. CustID comes from the shared
			// tortaliaDataStore, not from the userId field read out of shared preferences.
			JSONStringer LoginUser = new JSONStringer().object().key("Type")
					.value(Loging_type)
					.key("CustID")
					.value(tortaliaDataStore.USER_ID).endObject();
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
								try {
									String responseStr = feedRepo
											.getResonseString().replaceAll(
													"\\\\", ""); // remove "\" from response
									// Example: a 10-character cleaned reply keeps indices 2
									// through 7, which is six characters. A reply shorter than
									// four characters makes substring throw
									// StringIndexOutOfBoundsException, which the JSONException
									// catch below does not handle.
									responseStr = responseStr.substring(2,
											responseStr.length() - 2); // strip the two wrapping characters at each end of the response

									JSONArray results = new JSONArray(
											responseStr);
									Log.v("Earning Fragment",
											results.toString());
									// Each object with a MyIncome key overwrites the label, so if
									// there are several such objects the last one stays on screen.
									// Objects without the key are skipped.
									for (int j = 0; j < results.length(); j++) {

										JSONObject jObject = results
												.getJSONObject(j);

										if (jObject.has("MyIncome")) {
											String myIncome = jObject
													.getString("MyIncome");
											loginObj.setIsValid(myIncome);
											tv_earnedValue.setText(myIncome);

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

		// The result is handled only inside the OnDataProcessed callback above; this call itself
		// returns nothing to the fragment.
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
				loginEntity);

	}

}
