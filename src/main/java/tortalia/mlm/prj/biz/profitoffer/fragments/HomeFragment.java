/*
 * Builds the home screen by having HomeView inflate home_view into a container layout, and carries
 * the same menu handling as the other fragments. initUIFirstTime reads the user fields from shared
 * preferences, and those fields decide the login item's title, whether logout is visible and where
 * the login item leads. Logout nulls the static store fields, saves those null values to
 * preferences and replaces this screen with a fresh HomeFragment. onResume finishes the hosting
 * activity whenever Constants.closeAll is set.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.constants.Constants;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.HomeView;

public class HomeFragment extends BaseFragment {

	private LinearLayout ll_home_view;
	View view_recom, view_cat, view_home;
	private String Loging_type, userId, userName;
	
	private HomeView homeView;
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView=inflater.inflate(R.layout.home_fragment, null);
		return mView;
	}

	@Override
	protected void initUIFirstTime() {
		
		// The home view must be found before initHomeView runs, because it is the parent that
		// receives the inflated view.
		ll_home_view = (LinearLayout)mView.findViewById(R.id.ll_home_views_merging);
		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType", true);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
		userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);
		// Called last so that the container is already assigned when the view is added.
		initHomeView();
	}
	
	private void initHomeView(){
		
		homeView = new HomeView(mContext,getActivity());
		// getNewView is given the parent for inflation, but the view is only attached by the
		// addView call below.
		view_home = homeView.getNewView(R.layout.home_view, ll_home_view);
		ll_home_view.addView(view_home);
	
	}
	
	@Override
	public void optionMenuCreated(Menu menu) {

		
		// The login item shows the user name only when a userId was stored; logout is made visible
		// only in that case.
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
		((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);

		((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo_three);
		((BaseActivity) mContext).getSupportActionBar().setTitle("");

	}

	@Override
	public void actionBarItemClickEvent(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_login:

			if (userId == null){

				LoginFragment subLoginFragment = new LoginFragment();
				((BaseActivity) mContext).changeFragment(subLoginFragment);

			} else {

				// Other login types fall through without changing the screen.
				if (Loging_type.equals("CUSTOMER")) {
					ProfileCustomerFragment subProfileFragment = new ProfileCustomerFragment();
					((BaseActivity) mContext).changeFragment(subProfileFragment);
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

			// These must be nulled before the preference writes below, because those writes save
			// the store fields; reversing the order would save the old credentials again.
			tortaliaDataStore.USER_ID = null;
			tortaliaDataStore.USER_NAME = null;
			tortaliaDataStore.USER_LOGGING_TYPE = null;
			tortaliaDataStore.PASSWORD = null;
			
			DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
			deviceResourceManager.addToSharedPref("USERNAME",tortaliaDataStore.USER_NAME, false);
			deviceResourceManager.addToSharedPref("USERID", tortaliaDataStore.USER_ID, false);
			deviceResourceManager.addToSharedPref("LoginType",tortaliaDataStore.USER_LOGGING_TYPE, false);
			deviceResourceManager.addToSharedPref("Password",tortaliaDataStore.PASSWORD, false);

				
			// The new instance reads preferences again in its own initUIFirstTime, so it sees the
			// cleared values.
			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity) mContext).changeFragment(subHFragment);
			
			break;
		}
	

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Checked on every resume, so any return to this screen while closeAll is true finishes
		// the host activity, which mContext must be.
		if (Constants.closeAll) {
			
			((BaseActivity) mContext).finish();
			
		}
		
	}

}
