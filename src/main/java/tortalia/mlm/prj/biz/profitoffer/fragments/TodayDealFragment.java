/*
 * Reads the saved login type, user id and user name in initUIFirstTime, then appends a
 * TodayDealListView, following the same steps as the shop-from screen. The menu methods rely on
 * those three fields, so they act on the login state from when this instance was built. The one
 * difference is logout: it clears the store and preferences and then swaps in HomeFragment inside
 * the current activity, instead of starting MiddleActivity.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.HomeImageBannerView;
import tortalia.mlm.prj.biz.profitoffer.views.TodayDealListView;

/**
 * Today-deal screen. Puts a TodayDealListView into fragmentViewMerge, with the same menu as the
 * shop-from screen.
 */
public class TodayDealFragment extends BaseFragment {
	private LinearLayout ll_view;
	private View view_home;
	FragmentActivity activity;
	String userId, userName, Loging_type;
	EditText et_item_search;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment, null);
		return mView;
	}

	@Override
	public void optionMenuCreated(Menu menu) {
		// The logged-in case retitles the login item with the user name and shows logout. The
		// login item itself is always visible.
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
		switch (item.getItemId()) {

		case R.id.action_login:
			// With no user id, this opens login. Otherwise only the CUSTOMER login type leads to
			// the profile, and any other type does nothing.
			if (userId == null) {
				LoginFragment subLoginFragment = new LoginFragment();
				((BaseActivity) mContext)
				.changeFragment(subLoginFragment);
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

		// Clears the same static fields and preference keys as the shop-from logout. It does not
		// set middleActivityBool or start MiddleActivity; it stays in this activity and changes to
		// HomeFragment.
		case R.id.action_logout:
			tortaliaDataStore.USER_ID = null;
			tortaliaDataStore.USER_NAME = null;
			tortaliaDataStore.USER_LOGGING_TYPE = null;
			tortaliaDataStore.PASSWORD = null;
			DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
			deviceResourceManager.addToSharedPref("USERNAME", null, false);
			deviceResourceManager.addToSharedPref("USERID", null, false);
			deviceResourceManager.addToSharedPref("LoginType", null, false);
			deviceResourceManager.addToSharedPref("Password", null, false);
			
			
			HomeFragment subHFragment = new HomeFragment();
			((BaseActivity) mContext).changeFragment(subHFragment);


			break;

		}

	}

	@Override
	protected void initUIFirstTime() {
		ll_view = (LinearLayout) mView.findViewById(R.id.fragmentViewMerge);
		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
		// Read only here. A login or logout made elsewhere is not seen until a new
		// TodayDealFragment is created.
		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType",true);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
		userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);
		loadPhotoView(true);
	}

	/**
	 * Appends a banner inflated from home_image_banner_view to ll_view, passing the delay and
	 * category name to HomeImageBannerView.
	 */
	private void addBanner(int delay, String catName)
	{
		HomeImageBannerView mHomeImageBannerView = new HomeImageBannerView(
				mContext, activity, delay, catName);
		ll_view.addView(mHomeImageBannerView.getNewView(
				R.layout.home_image_banner_view, ll_view));
	}

	/**
	 * Inflates custom_list_view through TodayDealListView, passing ll_view as the parent, and
	 * appends it. Each call adds one more view.
	 */
	private void loadPhotoView(boolean bool)
	{
		TodayDealListView todayDealListView = new TodayDealListView
				(mContext);
		view_home = todayDealListView.getNewView(
				R.layout.custom_list_view, ll_view);
		ll_view.addView(view_home);

	}

}
