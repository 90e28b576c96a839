/*
 * Lets a logged-in member choose how to filter a genealogy listing (by side, level, date range or
 * all) and opens GeneologyListFragment with that filter. onCreateView only inflates the layout.
 * initUIFirstTime binds the views, reads the saved login from shared preferences, asks the
 * CheckMemberexists endpoint for the member's name and sponsor id, and wires the spinner, the
 * radio group and two date pickers. The radio listener records the filter in strSelection and
 * shows only its input panel. The submit click reads that selection and fills the four filter
 * strings, and callListView passes them on as fragment arguments; the action bar handlers switch
 * fragments or clear the stored login.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.library.basemodels.Response;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.util.ArrayList;
import java.util.Calendar;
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
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

public class GeneologyFragment extends BaseFragment implements View.OnClickListener {
	private RadioGroup rgTpes;
	private RadioButton rbtnSide, rbtnDate, rbtnLevel, rbtnAll;
	private EditText dateFrom,dateTo,etLevel;
	private Spinner sideSpn;
	private TextView genName,genSponId;
	private Button btnSearch;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	/**
	 * Last item picked in the side spinner; copied into strSide when the Side filter is submitted.
	 */
	String side;
	String userId,userName,Loging_type;
	/**
	 * strFromDate, strToDate, strSide and strLevel are all set by onClick before each call to
	 * callListView.
	 */
	String strFromDate,strToDate,strSide,strLevel,strAll;
	private Calendar newCalendar;
	/**
	 * Today's date, captured once in initUIFirstTime and used as the starting date of both
	 * pickers.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private LinearLayout ll_byDate,ll_bySide,ll_byLevel;
	/**
	 * Empty until a radio button is chosen; onClick treats the empty value as no selection and
	 * shows a toast.
	 */
	String strSelection="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Only inflation happens here; initUIFirstTime finds every view through mView, so it
		// depends on this having run first.
		mView = inflater.inflate(R.layout.geneology_search_fragment, null);
		return mView;
	}

	@Override
	protected void initUIFirstTime() {
		ll_bySide= (LinearLayout) mView.findViewById(R.id.ll_selectbySide);
		ll_byDate= (LinearLayout) mView.findViewById(R.id.ll_selectbyDate);
		ll_byLevel= (LinearLayout) mView.findViewById(R.id.ll_selectbyLevel);
		genName= (TextView) mView.findViewById(R.id.geneology_name);
		genSponId= (TextView) mView.findViewById(R.id.geneology_spon_id);
		rgTpes= (RadioGroup) mView.findViewById(R.id.rg_type);
		rbtnSide= (RadioButton) mView.findViewById(R.id.rbtn_byside);
		rbtnLevel= (RadioButton) mView.findViewById(R.id.rbtn_bylevel);
		rbtnDate= (RadioButton) mView.findViewById(R.id.rbtn_bydate);
		rbtnAll= (RadioButton) mView.findViewById(R.id.rbtn_byall);
		dateFrom=(EditText) mView.findViewById(R.id.atv_fromdate);
		// TYPE_NULL gives the field no keyboard text input, so its value comes from the date
		// picker that onClick opens.
		dateFrom.setInputType(InputType.TYPE_NULL);
		dateFrom.requestFocus();
		dateTo=(EditText) mView.findViewById(R.id.atv_todate);
		dateTo.setInputType(InputType.TYPE_NULL);
		btnSearch=(Button) mView.findViewById(R.id.btn_GeneoSubmit);
		etLevel=(EditText) mView.findViewById(R.id.et_level);
		etLevel.setText("");
		sideSpn=(Spinner) mView.findViewById(R.id.atv_selectSide);
		newCalendar = Calendar.getInstance();
		mYear = newCalendar.get(Calendar.YEAR);
		mMonth = newCalendar.get(Calendar.MONTH);
		mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
		dateFrom.setOnClickListener(this);
		dateTo.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
				mContext);
		// The keys read here, LoginType, USERID and USERNAME, are among those cleared on logout in
		// actionBarItemClickEvent.
		Loging_type=deviceResourceManager.getDataFromSharedPref("LoginType", true);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
		userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);
		// Sends the request with the userId read just above; genName and genSponId are filled
		// later, in the callback, when the reply arrives.
		getCustomerData();
		ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.side_array, android.R.layout.simple_spinner_item);
		staticAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sideSpn.setAdapter(staticAdapter);
		sideSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// side stores the spinner's text, one entry of R.array.side_array, not its position.
			side = (String)parent.getItemAtPosition(position);
			Log.v("item", (String) parent.getItemAtPosition(position));
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
				
		}
		});
		
		rgTpes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case also unchecks the other three buttons and shows only the panel for its own
		// filter; All hides every panel because it needs no input.
		switch(checkedId){
				case R.id.rbtn_byside:
					strSelection="Side";
					rbtnDate.setChecked(false);
					rbtnLevel.setChecked(false);
					rbtnAll.setChecked(false);
					ll_bySide.setVisibility(View.VISIBLE);
					ll_byLevel.setVisibility(View.GONE);
					ll_byDate.setVisibility(View.GONE);
					break;
				
				case R.id.rbtn_bylevel:
					// Choosing Level or Date clears that panel's inputs, so a value left from an
					// earlier pick is not submitted.
					etLevel.setText("");
					strSelection="Level";
					rbtnDate.setChecked(false);
					rbtnSide.setChecked(false);
					rbtnAll.setChecked(false);
					ll_byLevel.setVisibility(View.VISIBLE);
					ll_bySide.setVisibility(View.GONE);
					ll_byDate.setVisibility(View.GONE);
					break;
				
				case  R.id.rbtn_bydate:
					dateFrom.setText("");
					dateTo.setText("");
					strSelection="Date";
					rbtnLevel.setChecked(false);
					rbtnSide.setChecked(false);
					rbtnAll.setChecked(false);
					ll_byDate.setVisibility(View.VISIBLE);
					ll_bySide.setVisibility(View.GONE);
					ll_byLevel.setVisibility(View.GONE);
					break;
					
				case R.id.rbtn_byall:
					strSelection="All";
					rbtnLevel.setChecked(false);
					rbtnSide.setChecked(false);
					rbtnDate.setChecked(false);
					ll_byLevel.setVisibility(View.GONE);
					ll_bySide.setVisibility(View.GONE);
					ll_byDate.setVisibility(View.GONE);
					break;
				default:
					break;
				}	
			}
		});
		 
		 // Both pickers write month-day-year text without zero padding: monthOfYear 0 and
		 // dayOfMonth 9 give 1-9- followed by the year.
		 toDatePickerDialog=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			        // Note that monthOfYear is 0-based
			        dateTo.setText((monthOfYear + 1) + "-" + dayOfMonth + "-" + year);
			    }

			}, mYear, mMonth, mDay);
		 fromDatePickerDialog=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			        // Note that monthOfYear is 0-based
			        dateFrom.setText((monthOfYear + 1) + "-" + dayOfMonth + "-" + year);
			    }

			}, mYear, mMonth, mDay);
	}

	@Override
	public void optionMenuCreated(Menu menu) {
		// The login title becomes the user name and logout is shown only when a user id was found
		// in shared preferences; the other items are shown in every case.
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
		((BaseActivity) mContext).getmDrawerToggle()
				.setDrawerIndicatorEnabled(true);
		((BaseActivity) mContext).getSupportActionBar().setIcon(
				R.drawable.logo);
		((BaseActivity) mContext).getSupportActionBar().setTitle("");

	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {
		int id = item.getItemId();
		LoginFragment subLoginFragment;
		switch (id) {
		case R.id.action_login:
			// With no stored user, login opens LoginFragment; with one, only a LoginType of
			// CUSTOMER opens the profile and any other type does nothing. Loging_type must be
			// non-null whenever userId is.
			if (userId == null) {
				subLoginFragment = new LoginFragment();
				((BaseActivity) mContext).changeFragment(subLoginFragment);
			} else {
				if (Loging_type.equals("CUSTOMER")) {
					ProfileCustomerFragment subProfileFragment = new ProfileCustomerFragment();
					((BaseActivity) mContext)
							.changeFragment(subProfileFragment);
				} 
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
			// Logout clears the static copies in tortaliaDataStore and four shared-preference
			// entries, then returns to HomeFragment.
			tortaliaDataStore.USER_ID = null;
			tortaliaDataStore.USER_NAME = null;
			tortaliaDataStore.USER_LOGGING_TYPE = null;
			tortaliaDataStore.PASSWORD = null;
			DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
					mContext);
			deviceResourceManager.addToSharedPref("USERNAME",
					null, false);
			deviceResourceManager.addToSharedPref("USERID",
					null, false);
			deviceResourceManager.addToSharedPref("LoginType", null, false);
			deviceResourceManager.addToSharedPref("Password",
					null, false);
			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity) mContext).changeFragment(subHFragment);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.atv_fromdate:
			fromDatePickerDialog.show();
			break;
		case R.id.atv_todate:
			toDatePickerDialog.show();
			break;
		case R.id.btn_GeneoSubmit:
			// The checks run in order. Each branch resets the fields of the other filters,
			// so only the chosen filter carries a value.
			if(strSelection.length()<=0){
				Toast.makeText(getActivity(), "Please select the options", Toast.LENGTH_LONG).show();	
			}else if(strSelection.equals("All")){
				Log.v("Selected All", strSelection);
				// All sends level 0 and empty strings for the other filters.
				strLevel="0";
				strFromDate="";
				strToDate="";
				strSide="";
				callListView();
			}else if(strSelection.equals("Level")){
				// The level is not validated, so an empty or non-numeric entry is passed on as
				// typed.
				strLevel =etLevel.getText().toString().trim();
				Log.v("Selected Level", strLevel);
				strFromDate="";
				strToDate="";
				strSide="";
				callListView();
				
			}else if(strSelection.equals("Date")){
				// Both date fields must be non-empty; otherwise a toast asks for them and no
				// fragment is opened.
				if(dateFrom.getText().toString().length()>0 &&dateTo.getText().toString().length()>0){
					strLevel="";
					strSide="";
					strToDate=dateTo.getText().toString().trim();
					strFromDate=dateFrom.getText().toString().trim();
					Log.v("Selected Date", strFromDate );
					callListView();
				}else {
					Toast.makeText(getActivity(), "Please fill the date", Toast.LENGTH_LONG).show();	
				}
				
			}else if(strSelection.equals("Side")){
				// strSide takes whatever the spinner listener last stored in side.
				strSide=side;
				strLevel="";
				strFromDate="";
				strToDate="";
				callListView();
			}
			break;
			
		default:
			break;
		}
	}
	private void callListView(){
		// The argument keys are plain strings that the receiving fragment must read by the same
		// names; Selection carries All, Level, Date or Side.
		Bundle bundle = new Bundle();
		bundle.putString("dateFrom", strFromDate);
		bundle.putString("dateTo", strToDate);
		bundle.putString("Side",strSide);
		bundle.putString("Level", strLevel);
		bundle.putString("Selection",strSelection);
		GeneologyListFragment geneologyFragment = new GeneologyListFragment();
		geneologyFragment.setArguments(bundle);
	((BaseActivity) mContext)
			.changeFragment(geneologyFragment);
	}
	
	protected void getCustomerData(){
		// Posts {"UserName": userId} to CheckMemberexists with JSON headers and, on reply, fills
		// the name and sponsor id labels or shows a toast.
		String FeedListDataUrl = tortaliaDataStore.URL+"CheckMemberexists";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
		nameValuePairs
				.add(new BasicNameValuePair("Content-type", "application/json"));
		StringEntity loginEntity = null;
		try {
			JSONStringer wishlistAdd = new JSONStringer()
					.object()
					.key("UserName")
					.value(userId)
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
							// A reply of exactly [] counts as no data and leaves the labels
							// unchanged.
							if(!feedRepo.getResonseString().equals("[]")){
								try {
									// Backslashes are stripped and two characters are trimmed from
									// each end before parsing; a 20-character string keeps indices
									// 2 to 17.
									String responseStr = feedRepo
											.getResonseString().replaceAll("\\\\", "");
									responseStr = responseStr.substring(2, responseStr.length() - 2);
									JSONArray results = new JSONArray(responseStr);
									Log.v("user Details", results.toString());
									for (int j = 0; j < results.length(); j++) {
										JSONObject jObject = results.getJSONObject(j);
										if(jObject.has("Isvalid")){
											// Only an Isvalid of exactly FALSE shows the error
											// toast; any other value fills whichever of Name and
											// SponsorMemberId are present.
											if(jObject.getString("Isvalid").equals("FALSE")){
												Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();	
											}else{
												if(jObject.has("Name")){
													String Name = jObject.getString("Name");
													genName.setText(Name);
												}
												if(jObject.has("SponsorMemberId")){
													String SponsorMemberId = jObject.getString("SponsorMemberId");
													genSponId.setText(SponsorMemberId);
												}
											}
										}
									}	
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else {
							// A failed request shows the same toast as an invalid member, so the
							// message does not tell the two cases apart.
							Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();		
						}
					}
				}).setActivityTaskId(hashCode()).setHttpHeaderParams(
				nameValuePairs);
		// The request is tagged with this fragment's hashCode as its task id and carries
		// loginEntity, the JSON body built above.
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
				loginEntity);
	}

}
