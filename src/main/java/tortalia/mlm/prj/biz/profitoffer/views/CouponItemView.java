/*
 * Binds coupon rows for a multi-item list and opens a coupon's affiliate link when the coupon is
 * tapped. onGetViewCalled fills two slots per row from one CouponItemModel. It hides a slot whose
 * coupon id is null and shows either the code or "Get Code", depending on whether
 * tortaliaDataStore.USER_ID is set. A tap stores the coupon id and the device IP in instance
 * fields, then either switches to LoginFragment or calls callThirdPartyLinkOne or
 * callThirdPartyLinkTwo, which read those fields to build a POST to the Affiliate endpoint. Each
 * "Item" in that response is opened as a web page through ConstantFunction.OpenWebPage.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controls.library.interfaces.MultiListInterfaces;
import com.library.basemodels.Response;
import com.library.controls.CrossFadeImageView;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.util.InetAddressUtils;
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
import tortalia.mlm.prj.biz.profitoffer.models.CouponItemModel;
import tortalia.mlm.prj.biz.profitoffer.utils.ConstantFunction;

/**
 * A single instance serves every row of the list, so the Id, Id2 and IP fields hold whatever the
 * latest tap on any row wrote.
 */
public class CouponItemView extends BaseView implements
		MultiListInterfaces.OnMultiListGetViewCalledListner {
	boolean isPressed = false;
	public String status = "0";
	public CouponItemView(Context context) {
		super(context);
	}

	/**
	 * Set by the first-slot click handler and read by callThirdPartyLinkOne; Id2 plays the same
	 * role for the second slot and callThirdPartyLinkTwo.
	 */
	public String Id;
	public String Id2;
	public String success;
	public String ipAddress;
	public String ipAddress2;
	public String result;
	
	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent,
			Object obj, Boolean isScrolling) {
		{
			// Reuses the recycled row when the list supplies one and inflates
			// custom_couponlist_view only when convertView is null.
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				row = inflater.inflate(R.layout.custom_couponlist_view, parent,
						false);
			}

			final CouponItemModel subModel = (CouponItemModel) obj;
			LinearLayout linear1 = (LinearLayout) row.findViewById(R.id.customCouponLLFirst);
			LinearLayout linear2 = (LinearLayout) row.findViewById(R.id.customCouponLLSecond);
			CrossFadeImageView couponImageFirst = (CrossFadeImageView) row
					.findViewById(R.id.customCouponCfiImageFirst);
			TextView nameFirst = (TextView) row
					.findViewById(R.id.customCouponTVFirst);
			
			LinearLayout layout = (LinearLayout) row
					.findViewById(R.id.customCouponBtnLLFirst);

			TextView couponTVCode1 = (TextView) row
					.findViewById(R.id.customCouponBtnTVFirst);
			
			CrossFadeImageView couponImageSecond = (CrossFadeImageView) row
					.findViewById(R.id.customCouponCfiImageSecond);
			TextView nameSecond = (TextView) row
					.findViewById(R.id.customCouponTVSecond);

			
			LinearLayout layout1 = (LinearLayout) row
					.findViewById(R.id.customCouponBtnLLSecond);
			
			TextView couponTVCode2 = (TextView) row
					.findViewById(R.id.customCouponBtnTVSecond);
			
			
			
			// The first slot is shown only when its coupon id is non-null; otherwise it is set to
			// GONE, so it can take no taps.
			if (subModel.getCouponId()!=null) {
				linear1.setVisibility(View.VISIBLE);
			// Literal "u0027s" and "u0026" sequences are shown as "'s" and "&".
			nameFirst.setText(subModel.getCouponOffer().replace("u0027s","'s").replace("u0026", "&").toString());

			if (subModel.getCouponImageUrl() != null) {
				couponImageFirst.bindImage(subModel.getCouponImageUrl());
			}

			// With no logged-in user id the button reads "Get Code"; with one, it shows the coupon
			// code when that code is present.
			if(tortaliaDataStore.USER_ID==null)
			{
				couponTVCode1.setText("Get Code");
			}else
			{
				if (subModel.getCouponCode()!=null) {
					couponTVCode1.setText(subModel.getCouponCode().toString());
				}
			}
			
			}else {
				linear1.setVisibility(View.GONE);
			}
			
			if (subModel.getCouponId_2()!= null) {
				linear2.setVisibility(View.VISIBLE);
			// The second slot repeats the first one's binding with the _2 getters.
			nameSecond.setText(subModel.getCouponOffer_2().replace("u0027s","'s").replace("u0026", "&").toString());

			if (subModel.getCouponImageUrl_2() != null) {
				couponImageSecond.bindImage(subModel.getCouponImageUrl_2());
			}

			if(tortaliaDataStore.USER_ID==null)
			{
				couponTVCode2.setText("Get Code");
			}else
			{
				if (subModel.getCouponCode_2()!=null) {
					couponTVCode2.setText(subModel.getCouponCode_2().toString());
				}
			}
			
			}else {
				linear2.setVisibility(View.GONE);
			}


			// Listeners are set again on every bind, so a recycled row always acts on the coupon
			// it currently shows.
			linear1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The id and IP are written before the login check, so they are in place when
					// callThirdPartyLinkOne builds its body from these fields; getIPAddress(true)
					// gives the first non-loopback IPv4 address or an empty string.
					Id = subModel.getCouponId().toString();
					ipAddress = getIPAddress(true);

					if(tortaliaDataStore.USER_ID==null)
					{
						// Without a logged-in user the app switches to LoginFragment instead of
						// requesting the link; mContext must be a BaseActivity for this cast.
						LoginFragment loginFragment = new LoginFragment();
						((BaseActivity) mContext)
						.changeFragment(loginFragment);
					}else
					{
						callThirdPartyLinkOne();
					}
				}
			});
			
			linear2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Id2 = subModel.getCouponId_2().toString();
					ipAddress2 = getIPAddress(true);

					if(tortaliaDataStore.USER_ID==null)
					{
						LoginFragment loginFragment = new LoginFragment();
						((BaseActivity) mContext)
						.changeFragment(loginFragment);
					}else
					{
						callThirdPartyLinkTwo();
					}
				}
			});
			return row;
		}
	}

	protected void callThirdPartyLinkTwo() {
		// Same request as callThirdPartyLinkOne, but built from Id2 and ipAddress2.
		final String FeedListDataUrl = tortaliaDataStore.URL + "Affiliate";

		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept",
				"application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));

		StringEntity loginEntity = null;
		try {
			// The body has the form
			// {"Type":"coupan","id":Id2,"iP":ipAddress2,"Username":…,"Userid":…}; if building it
			// fails, the entity stays null and the request is still sent.
			final JSONStringer LoginUser = new JSONStringer().object()
					.key("Type").value("coupan").key("id").value(Id2).key("iP")
					.value(ipAddress2).key("Username").value(tortaliaDataStore.USER_NAME)
					.key("Userid").value(tortaliaDataStore.USER_ID).endObject();

			loginEntity = new StringEntity(LoginUser.toString());
		} catch (final Exception e) {
			e.printStackTrace();
		}

		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {

					@Override
					public void onDataProcessed(final Response response) {
						FeedResponse feedRepo = (FeedResponse) response;

						if (feedRepo.hasSucceeded()) {
							if (feedRepo.getResonseString() != null) {
								try {
									// As in the category feed, all backslashes are removed and two
									// characters are cut from each end before the rest is parsed
									// as a JSON array.
									String responseStr = feedRepo
											.getResonseString().replaceAll("\\\\","");

									if(responseStr.length()>2 && responseStr!=null)
									{
										responseStr = responseStr.substring(2,
												responseStr.length() - 2);

										JSONArray results = new JSONArray(
												responseStr);
										
										
										// Every object with an Item key opens a web page, so a
										// response carrying two items opens two pages; the u0026
										// left by backslash removal is turned back into &.
										for (int i = 0; i < results
												.length(); i++) {
											JSONObject jObject = results
													.getJSONObject(i);
											if(jObject.has("Item"))
											{
												String Item=jObject.optString("Item").replace("u0026", "&").toString();
												ConstantFunction.OpenWebPage((BaseActivity)mContext, null, Item);
													
												}
								
										}
									
								}
								} catch (final JSONException e) {
									// A parse failure is only logged and no page is opened.
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
						}
					}
				}).setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);

		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
				loginEntity);

	}

	protected void callThirdPartyLinkOne() {
		// Posts the first slot's coupon to the Affiliate endpoint; Id and ipAddress must already
		// have been set by the first-slot click handler.
		final String FeedListDataUrl = tortaliaDataStore.URL + "Affiliate";

		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept",
				"application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));

		StringEntity loginEntity = null;
		try {
			final JSONStringer LoginUser = new JSONStringer().object()
					.key("Type").value("coupan").key("id").value(Id).key("iP")
					.value(ipAddress).key("Username").value(tortaliaDataStore.USER_NAME)
					.key("Userid").value(tortaliaDataStore.USER_ID).endObject();

			loginEntity = new StringEntity(LoginUser.toString());
		} catch (final Exception e) {
			e.printStackTrace();
		}

		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl, new FeedManager.OnDataProcessed() {

					@Override
					public void onDataProcessed(final Response response) {
						FeedResponse feedRepo = (FeedResponse) response;

						if (feedRepo.hasSucceeded()) {
							if (feedRepo.getResonseString() != null) {
								try {
									String responseStr = feedRepo
											.getResonseString().replaceAll("\\\\","");

									if(responseStr.length()>2 && responseStr!=null)
									{
										responseStr = responseStr.substring(2,
												responseStr.length() - 2);

										JSONArray results = new JSONArray(
												responseStr);
									
										
										// Opens each returned Item as a web page, in the same way
										// as callThirdPartyLinkTwo.
										for (int i = 0; i < results
												.length(); i++) {
											JSONObject jObject = results
													.getJSONObject(i);
											if(jObject.has("Item"))
											{
										
												String Item=jObject.optString("Item").replace("u0026", "&").toString();
												ConstantFunction.OpenWebPage((BaseActivity)mContext, null, Item);
												}
								
										}
								
									
								}
								} catch (final JSONException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
						}
					}
				}).setActivityTaskId(hashCode())
				.setHttpHeaderParams(nameValuePairs);

		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
				loginEntity);

	}
	
	
	//Below is for getting the IP address of the mobile User.
	
			public static String getIPAddress(boolean useIPv4) {
				// Scans every interface's addresses in enumeration order and skips loopback ones.
				// It returns the first IPv4 address when useIPv4 is true, or the first non-IPv4
				// address otherwise; either way the address is upper-cased.
				String s = "";
				try {

					List<NetworkInterface> interfaces = Collections
							.list(NetworkInterface.getNetworkInterfaces());
					for (NetworkInterface intf : interfaces) {
						List<InetAddress> addrs = Collections.list(intf
								.getInetAddresses());
						for (InetAddress addr : addrs) {
							if (!addr.isLoopbackAddress()) {
								s = addr.getHostAddress().toUpperCase();

								boolean isIPv4 = InetAddressUtils.isIPv4Address(s);
								if (useIPv4) {
									if (isIPv4)
										return s;
								} else {
									if (!isIPv4) {
										// For example, FE80::1%WLAN0 is returned as FE80::1; an
										// address without % is returned whole.
										int delim = s.indexOf('%'); // drop ip6
																		// zone
																		// suffix
										return delim < 0 ? s.toUpperCase() : s
												.substring(0, delim)
												.toUpperCase();
									}
								}
							}
						}
					}
					// Reached only when no address matched; without this reset, the last
					// non-matching address examined would be returned.
					s = "";
				} catch (Exception e) {
					// Any exception during the scan also gives an empty string.
					s = "";
				}
				return s;
			}

}
