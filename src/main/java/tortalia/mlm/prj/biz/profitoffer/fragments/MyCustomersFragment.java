/*
 * Shows the logged-in member's customer counts and, when asked, the matching list of customers.
 * Building the view posts a counts request whose callback fills three count labels. Each of three
 * "View All" labels posts its own request (today's, previous and all customers). That callback
 * parses a JSON array into CustomerModel objects in the shared custArraylist, then loadData
 * redraws the list container. Every request goes through FeedManager as a JSON POST whose body
 * comes from the static login state in tortaliaDataStore, and the class also sets up the action
 * bar, the options menu, menu navigation and logout.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.CustomerModel;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.MyCustomersView;

/**
 * Fragment screen for customer counts and lists. Click handling for the count labels lives in
 * anonymous listeners set up in onCreateView, not in this class's own onClick.
 */
public class MyCustomersFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * llMyCustView receives one row view per customer and is emptied before every redraw;
	 * ll_myallCust is the wrapper around the list, hidden until a View All label is tapped.
	 */
	private LinearLayout llMyCustView, ll_myallCust;
	private LinearLayout viewList;
	/**
	 * The three *ViewAll labels start list requests; the three *Count labels are written only by
	 * the counts callback.
	 */
	private TextView tv_todaysViewAll,tv_lastMonthsViewAll,tv_totalCustViewAll,tv_todaysCount,tv_lastMonthsCount,tv_totalCount;
	View view;
	View view_customer;
	/**
	 * Shared by all three list requests: each callback clears it and refills it before loadData,
	 * so when requests overlap, the response that arrives last decides what is shown.
	 */
	private ArrayList<CustomerModel> custArraylist=new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the layout is not attached here; the returned view is
		// handed back to the host to attach.
		View view = inflater.inflate(R.layout.my_customer, null);
		llMyCustView=(LinearLayout) view.findViewById(R.id.ll_custDetails);

		tv_todaysViewAll = (TextView)view.findViewById(R.id.tv_todaysViewAll);
		tv_lastMonthsViewAll = (TextView)view.findViewById(R.id.tv_lastMonthsViewAll);
		tv_totalCustViewAll = (TextView)view.findViewById(R.id.tv_totalCustViewAll);

		tv_todaysCount = (TextView)view.findViewById(R.id.tv_showTodaysCount);
		tv_lastMonthsCount = (TextView)view.findViewById(R.id.tv_showLastMonthsCount);
		tv_totalCount = (TextView)view.findViewById(R.id.tv_showTotalCount);

		ll_myallCust=(LinearLayout) view.findViewById(R.id.ll_myCustView);
		// The list wrapper stays hidden until the first View All tap, so only the counts show at
		// first.
		ll_myallCust.setVisibility(View.GONE);

		// Runs after the count TextViews are bound, so its asynchronous callback finds them set
		// when it writes the numbers.
		callCustomerCountAsync();

		tv_todaysViewAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The old rows are removed before the clickable check, so the list is emptied even
				// when no new request follows.
				llMyCustView.removeAllViews();
				if (tv_todaysViewAll.isClickable()) {
					ll_myallCust.setVisibility(View.VISIBLE);
					callTodaysCustomerAsync();
				}
			}
		});
		
		tv_lastMonthsViewAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same pattern as the today's label: clear rows, reveal the wrapper, then fetch
				// the previous-period customers.
				llMyCustView.removeAllViews();
				if (tv_lastMonthsViewAll.isClickable()) {
					ll_myallCust.setVisibility(View.VISIBLE);
					callLastMonthsCustomerAsync();
				}
				
			}
		});
		
		tv_totalCustViewAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same pattern for the full customer list, which is fetched from the ALLCUST
				// endpoint.
				llMyCustView.removeAllViews();
				if (tv_totalCustViewAll.isClickable()) {
					ll_myallCust.setVisibility(View.VISIBLE);
					callToatalCustomerAsync();
				}
			}
		});

		return view;
	}


	@Override
	protected void initUIFirstTime() {

	}

	@Override
	public void optionMenuCreated(Menu menu) {
		// Only a logged-in user (non-null USER_ID) gets the login item retitled with the user name
		// and the logout item shown; the navigation items below are shown either way.
		if(tortaliaDataStore.USER_ID!=null)
		{
			menu.findItem(R.id.action_login).setTitle(tortaliaDataStore.USER_NAME);
			menu.findItem(R.id.action_logout).setVisible(true);
		}
		menu.findItem(R.id.action_coupon).setVisible(true);
		menu.findItem(R.id.action_featureDeal).setVisible(true);
		menu.findItem(R.id.action_ShopFrom).setVisible(true);
		menu.findItem(R.id.action_todayDeal).setVisible(true);
		menu.findItem(R.id.action_contactWithUs).setVisible(true);

	}

	@Override
	protected void setActionBar() {
		((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
		((BaseActivity)mContext).getSupportActionBar().setIcon(R.drawable.logo);
		((BaseActivity)mContext) .getSupportActionBar().setTitle("");
	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {
		// Each navigation item swaps in a new fragment through the host BaseActivity; mContext
		// must be a BaseActivity or the cast fails.
		switch (item.getItemId()) {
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
			// The static login fields are nulled first, so the four shared-preference writes below
			// store null values under their keys rather than the old ones.
			tortaliaDataStore.USER_ID=null;
			tortaliaDataStore.USER_NAME=null;
			tortaliaDataStore.USER_LOGGING_TYPE = null;
			tortaliaDataStore.PASSWORD = null;
			DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
					mContext);
			deviceResourceManager.addToSharedPref("USERNAME",
					tortaliaDataStore.USER_NAME, false);
			deviceResourceManager.addToSharedPref("USERID",
					tortaliaDataStore.USER_ID, false);
			deviceResourceManager.addToSharedPref("LoginType",
					tortaliaDataStore.USER_LOGGING_TYPE, false);
			deviceResourceManager.addToSharedPref("Password",
					tortaliaDataStore.PASSWORD, false);
			// After logout the user is sent to the home screen; control then passes into the
			// default branch, which only breaks.
			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity) mContext).changeFragment(subHFragment);
		default:
			break;
		}
	}


	/**
	 * Receives no clicks from the View All labels, because each of them has its own anonymous
	 * listener.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Posts the user name as PDPIDMC to the ALLCUST endpoint and shows the returned customers.
	 */
	private void callToatalCustomerAsync() {
		String FeedListDataUrl = "http://api.example/profit_offerservices/PDServices.svc/json/ALLCUST";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type","application/json"));
		// If building the JSON body throws, the exception is only printed, and loginEntity stays
		// null and is still passed to executeRequest.
		StringEntity loginEntity = null;
		try {
			JSONStringer LoginUser = new JSONStringer().object()
					.key("PDPIDMC").value(tortaliaDataStore.USER_NAME)
					.endObject();
			loginEntity = new StringEntity(LoginUser.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Builds a POST request whose callback FeedManager invokes with the response; the request
		// is tagged with this fragment's hash code as its task id and carries the JSON
		// Accept/Content-type headers.
		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl,
				new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						// On a failed response nothing happens: no rows, no toast.
						if (feedRepo.hasSucceeded()) {
							// Only the exact text "[]" counts as empty; it gets a toast instead of
							// being parsed, which also avoids cutting two characters from each end
							// of a two-character string.
							if (!feedRepo.getResonseString().equals("[]")) {

								try {
									// unescape the payload and drop its two wrapping characters on each side
									String responseStr = feedRepo
											.getResonseString()
											.replaceAll("\\\\", "");
									// replaceAll with the regex \\\\ removes every backslash, so
									// \"FIRSTNAME\" becomes "FIRSTNAME". The substring then keeps
									// indexes 2 to length-3; for example, a 10-character string
									// keeps its middle 6 characters.
									responseStr = responseStr.substring(2,
											responseStr.length() - 2);
									JSONArray results = new JSONArray(
											responseStr);

									// Cleared only after the payload parses as an array, so a
									// malformed payload leaves the previous entries in the list.
									custArraylist.clear();
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results
												.getJSONObject(j);
										CustomerModel custObj = new CustomerModel();

										// Every field is optional: a missing key leaves that
										// CustomerModel property unset instead of throwing, while
										// getString on a present key returns its value as text.
										if (jObject.has("CUSTOMERID")) {
											String customerId = jObject
													.getString("CUSTOMERID");
											custObj.setCustId(customerId);
										}
										if (jObject
												.has("CUSTOMERUSERNAME")) {
											String customerUserName = jObject
													.getString("CUSTOMERUSERNAME");
											custObj.setCustUserName(customerUserName);
										}
										if (jObject.has("FIRSTNAME")) {
											String firstName = jObject
													.getString("FIRSTNAME");
											custObj.setCustFirstName(firstName);
										}

										if (jObject.has("FullName")) {
											String fullName = jObject
													.getString("FullName");
											custObj.setCustFullName(fullName);
										}
										if (jObject
												.has("CREATEDDATE")) {
											String createdDate = jObject
													.getString("CREATEDDATE");
											custObj.setCustCreateDate(createdDate);
										}

										if (jObject.has("DisplayDate")) {
											String displayDate = jObject.getString("DisplayDate");
											custObj.setCustDisplayDate(displayDate);
										}
										if (jObject.has("MobileNo")) {
											String mobileNo = jObject
													.getString("MobileNo");
											custObj.setCustMobileNo(mobileNo);
										}

										if (jObject.has("EmailId")) {
											String emailId = jObject
													.getString("EmailId");
											custObj.setCustEmailId(emailId);
										}
										if (jObject.has("PDPID")) {
											String pdpId = jObject
													.getString("PDPID");
											custObj.setCustPDPID(pdpId);
										}
										if (jObject.has("URL")) {
											String url = jObject
													.getString("URL");
											custObj.setCustURL(url);
										}
										if (jObject.has("ReferredName")) {
											String referredName = jObject
													.getString("ReferredName");
											custObj.setCustReferredName(referredName);
										}
										if (jObject.has("ReferredBy")) {
											String referredBy = jObject
													.getString("ReferredBy");
											custObj.setCustReferredBy(referredBy);
										}
										// Each array element becomes exactly one row, in server
										// order.
										custArraylist.add(custObj);
									}
									// Redraws only after every element has been parsed; a
									// JSONException part-way skips this, so the rows cleared on
									// the tap stay empty.
									loadData();
								} catch (JSONException e) {
									// Log.e is given the exception message as its text.
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}

							} else {

								// Shown for the "[]" case; the rows were already cleared by the
								// tap handler.
								Toast.makeText(mContext,
										"No data available", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				}).setActivityTaskId(this.hashCode())
				.setHttpHeaderParams(nameValuePairs);
		// Sends the request with the JSON body; the response arrives later through
		// onDataProcessed.
		FeedManager.getInstance().executeRequest(
				feedIndicatorListData.build(), loginEntity);
	}

	/**
	 * Same flow as the all-customers request, but posted to the Previous endpoint; it backs the
	 * last-months View All label.
	 */
	private void callLastMonthsCustomerAsync() {
		String FeedListDataUrl = "http://api.example/profit_offerservices/PDServices.svc/json/Previous";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type",
				"application/json"));
		StringEntity loginEntity = null;
		try {
			JSONStringer LoginUser = new JSONStringer().object()
					.key("PDPIDMC").value(tortaliaDataStore.USER_NAME)
					.endObject();
			loginEntity = new StringEntity(LoginUser.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl,
				new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						if (feedRepo.hasSucceeded()) {
							// As with the other list requests, the exact "[]" reply shows a toast
							// instead of being parsed.
							if (!feedRepo.getResonseString().equals("[]")) {
								try {
									// unescape the payload and drop its two wrapping characters on each side
									String responseStr = feedRepo
											.getResonseString()
											.replaceAll("\\\\", "");
									// Same unwrapping: strip the backslashes, then drop two
									// characters from each end before parsing the array.
									responseStr = responseStr.substring(2,
											responseStr.length() - 2);
									JSONArray results = new JSONArray(
											responseStr);

									// Clearing here replaces whatever another list request put in
									// the shared list.
									custArraylist.clear();
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results
												.getJSONObject(j);
										CustomerModel custObj = new CustomerModel();

										if (jObject.has("CUSTOMERID")) {
											String customerId = jObject
													.getString("CUSTOMERID");
											custObj.setCustId(customerId);
										}
										if (jObject
												.has("CUSTOMERUSERNAME")) {
											String customerUserName = jObject
													.getString("CUSTOMERUSERNAME");
											custObj.setCustUserName(customerUserName);
										}
										if (jObject.has("FIRSTNAME")) {
											String firstName = jObject
													.getString("FIRSTNAME");
											custObj.setCustFirstName(firstName);
										}

										if (jObject.has("FullName")) {
											String fullName = jObject
													.getString("FullName");
											custObj.setCustFullName(fullName);
										}
										if (jObject
												.has("CREATEDDATE")) {
											String createdDate = jObject
													.getString("CREATEDDATE");
											custObj.setCustCreateDate(createdDate);
										}

										if (jObject.has("DisplayDate")) {
											String displayDate = jObject.getString("DisplayDate");
											custObj.setCustDisplayDate(displayDate);
										}
										if (jObject.has("MobileNo")) {
											String mobileNo = jObject
													.getString("MobileNo");
											custObj.setCustMobileNo(mobileNo);
										}

										if (jObject.has("EmailId")) {
											String emailId = jObject
													.getString("EmailId");
											custObj.setCustEmailId(emailId);
										}
										if (jObject.has("PDPID")) {
											String pdpId = jObject
													.getString("PDPID");
											custObj.setCustPDPID(pdpId);
										}
										if (jObject.has("URL")) {
											String url = jObject
													.getString("URL");
											custObj.setCustURL(url);
										}
										if (jObject.has("ReferredName")) {
											String referredName = jObject
													.getString("ReferredName");
											custObj.setCustReferredName(referredName);
										}
										if (jObject.has("ReferredBy")) {
											String referredBy = jObject
													.getString("ReferredBy");
											custObj.setCustReferredBy(referredBy);
										}
										custArraylist.add(custObj);
									}
									// Redraws the rows from the refreshed shared list.
									loadData();
								} catch (JSONException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}

							} else {
								Toast.makeText(mContext,
										"No data available", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				}).setActivityTaskId(this.hashCode())
				.setHttpHeaderParams(nameValuePairs);
		FeedManager.getInstance().executeRequest(
				feedIndicatorListData.build(), loginEntity);

	}

	/**
	 * Same flow for the Todays endpoint, which backs the today's View All label.
	 */
	private void callTodaysCustomerAsync() {

		String FeedListDataUrl = "http://api.example/profit_offerservices/PDServices.svc/json/Todays";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type","application/json"));
		StringEntity loginEntity = null;
		try {
			JSONStringer LoginUser = new JSONStringer().object()
					.key("PDPIDMC").value(tortaliaDataStore.USER_NAME)
					.endObject();
			loginEntity = new StringEntity(LoginUser.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl,
				new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						if (feedRepo.hasSucceeded()) {
							if (!feedRepo.getResonseString().equals("[]")) {

								try {
									// unescape the payload and drop its two wrapping characters on each side
									String responseStr = feedRepo
											.getResonseString()
											.replaceAll("\\\\", "");
									// Same unwrapping as the other list callbacks.
									responseStr = responseStr.substring(2,
											responseStr.length() - 2);
									JSONArray results = new JSONArray(
											responseStr);


									// Refilled from scratch so rows from an earlier tap don't mix
									// in.
									custArraylist.clear();
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results
												.getJSONObject(j);
										CustomerModel custObj = new CustomerModel();

										if (jObject.has("CUSTOMERID")) {
											String customerId = jObject
													.getString("CUSTOMERID");
											custObj.setCustId(customerId);
										}
										if (jObject
												.has("CUSTOMERUSERNAME")) {
											String customerUserName = jObject
													.getString("CUSTOMERUSERNAME");
											custObj.setCustUserName(customerUserName);
										}
										if (jObject.has("FIRSTNAME")) {
											String firstName = jObject
													.getString("FIRSTNAME");
											custObj.setCustFirstName(firstName);
										}

										if (jObject.has("FullName")) {
											String fullName = jObject
													.getString("FullName");
											custObj.setCustFullName(fullName);
										}
										if (jObject
												.has("CREATEDDATE")) {
											String createdDate = jObject
													.getString("CREATEDDATE");
											custObj.setCustCreateDate(createdDate);
										}

										if (jObject.has("DisplayDate")) {
											String displayDate = jObject.getString("DisplayDate");
											custObj.setCustDisplayDate(displayDate);
										}
										if (jObject.has("MobileNo")) {
											String mobileNo = jObject
													.getString("MobileNo");
											custObj.setCustMobileNo(mobileNo);
										}

										if (jObject.has("EmailId")) {
											String emailId = jObject
													.getString("EmailId");
											custObj.setCustEmailId(emailId);
										}
										if (jObject.has("PDPID")) {
											String pdpId = jObject
													.getString("PDPID");
											custObj.setCustPDPID(pdpId);
										}
										if (jObject.has("URL")) {
											String url = jObject
													.getString("URL");
											custObj.setCustURL(url);
										}
										if (jObject.has("ReferredName")) {
											String referredName = jObject
													.getString("ReferredName");
											custObj.setCustReferredName(referredName);
										}
										if (jObject.has("ReferredBy")) {
											String referredBy = jObject
													.getString("ReferredBy");
											custObj.setCustReferredBy(referredBy);
										}
										custArraylist.add(custObj);
									}
									// Rebuilds the rows from the refreshed shared list.
									loadData();
								} catch (JSONException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
							else
							{
								// The only empty-result message shown with the long toast
								// duration; the other two list requests use the short one.
								Toast.makeText(mContext,
										"No data available", Toast.LENGTH_LONG).show();
							}
						}
					}
				}).setActivityTaskId(this.hashCode())
				.setHttpHeaderParams(nameValuePairs);
		FeedManager.getInstance().executeRequest(
				feedIndicatorListData.build(), loginEntity);
	}

	/**
	 * Rebuilds llMyCustView from custArraylist: existing rows are removed first so repeated loads
	 * don't pile up, then one MyCustomersView per customer inflates my_customer_list_view for that
	 * CustomerModel.
	 */
	protected void loadData() {
		llMyCustView.removeAllViews();
		for (int i = 0; i < custArraylist.size(); i++) {

			MyCustomersView customersView=new MyCustomersView(mContext);
			// A fresh MyCustomersView is created for each customer, and the view it returns is
			// appended in list order.
			llMyCustView.addView(customersView.getNewView(R.layout.my_customer_list_view, viewList, custArraylist.get(i)));

		}

	}

	/**
	 * Fetches the three customer counts for the logged-in user and writes them to the count
	 * labels; it runs once per onCreateView.
	 */
	private void callCustomerCountAsync() {
		String FeedListDataUrl = "http://api.example/profit_offerservices/PDServices.svc/json/custCounts";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
		StringEntity loginEntity = null;
		try {
			// Unlike the list requests, this body carries USER_ID under the key PDPUSERIDCOUNT
			// rather than the user name.
			JSONStringer LoginUser = new JSONStringer().object().key("PDPUSERIDCOUNT").value(tortaliaDataStore.USER_ID).endObject();
			loginEntity = new StringEntity(LoginUser.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
				FeedListDataUrl,
				new FeedManager.OnDataProcessed() {
					@Override
					public void onDataProcessed(Response response) {
						FeedResponse feedRepo = (FeedResponse) response;
						if (feedRepo.hasSucceeded()) {
							// Only null is rejected here, not "[]". For "[]" the substring call
							// becomes substring(2, 0) and throws StringIndexOutOfBoundsException,
							// which the catch below handles, so the counts keep their layout text.
							if (feedRepo.getResonseString() != null) {

								try {
									// unescape the payload and drop its two wrapping characters on each side
									String responseStr = feedRepo
											.getResonseString()
											.replaceAll("\\\\", "");
									// Same unwrapping as the list requests: strip the backslashes,
									// then drop two characters from each end.
									responseStr = responseStr.substring(2,
											responseStr.length() - 2);
									JSONArray results = new JSONArray(
											responseStr);


									// Each key found sets its label, so if several elements carry
									// the same key the last one wins; elements missing a key leave
									// that label unchanged.
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results
												.getJSONObject(j);
										// The CustomerModel here only carries the value from the
										// JSON into the label and is then discarded.
										CustomerModel custObj = new CustomerModel();

										if (jObject.has("Total")) {
											String total = jObject
													.getString("Total");
											custObj.setTotal(total);
											tv_totalCount.setText(custObj.getTotal().toString());
										}
										if (jObject
												.has("Previous")) {
											String previous = jObject
													.getString("Previous");
											custObj.setPrevious(previous);
											tv_lastMonthsCount.setText(custObj.getPrevious().toString());
										}
										if (jObject.has("Todays")) {
											String todays = jObject
													.getString("Todays");
											custObj.setTodays(todays);
											tv_todaysCount.setText(custObj.getTodays().toString());
										}
									}
								} catch (JSONException | StringIndexOutOfBoundsException e) {
									Log.e("Error", e.getMessage());
									e.printStackTrace();
								}
							}
						}
					}
				}).setActivityTaskId(this.hashCode())
				.setHttpHeaderParams(nameValuePairs);
		// Sends the counts request; its callback can arrive before or after any list request
		// started from a tap.
		FeedManager.getInstance().executeRequest(
				feedIndicatorListData.build(), loginEntity);
	}
}
