/*
 * Shows the shop-from list inside the fragmentViewMerge container and handles the shared options
 * menu. initUIFirstTime reads the login type, user id and user name from shared preferences and
 * then appends the list view. optionMenuCreated and actionBarItemClickEvent decide from those
 * fields what the menu shows and where each item leads. Navigation goes through
 * BaseActivity.changeFragment. Logout clears both the static store and the saved preferences, then
 * starts MiddleActivity.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.content.Intent;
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
import tortalia.mlm.prj.biz.profitoffer.activities.MiddleActivity;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;
import tortalia.mlm.prj.biz.profitoffer.views.HomeImageBannerView;
import tortalia.mlm.prj.biz.profitoffer.views.ShopFromView;

public class ShopFromFragment extends BaseFragment {

	private View view_home;
	FragmentActivity activity;
	private LinearLayout ll_view;
	private ShopFromView shopFromView;
	private String userId, userName, Loging_type;
	/**
	 * Read once when the instance is constructed, so a later change to CATEGORY_ID does not reach
	 * an existing fragment.
	 */
	private String catId = tortaliaDataStore.CATEGORY_ID;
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
		// When a user id was saved, the login item takes the user name as its title and logout is
		// shown. Otherwise the login item keeps its title from the menu resource.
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
			// With no saved user, the item opens login. With a saved user, only the CUSTOMER login
			// type opens the profile, and any other type does nothing.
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

		// Picking this screen again creates a new instance, which rereads the preferences and
		// rebuilds the list.
		case R.id.action_ShopFrom:
			ShopFromFragment shopFromFragment = new ShopFromFragment();
			((BaseActivity) mContext).changeFragment(shopFromFragment);
			break;

		case R.id.action_todayDeal:
			TodayDealFragment todayDealFragment = new TodayDealFragment();
			((BaseActivity) mContext).changeFragment(todayDealFragment);
			break;

		// Both the in-memory store and the saved preference entries are cleared, so the session is
		// gone now and on the next start. middleActivityBool is set before MiddleActivity starts,
		// and FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MiddleActivity in
		// the task.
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
			tortaliaDataStore.middleActivityBool=true;
			Intent intent=new Intent(mContext, MiddleActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);

			break;

		}

	}

	@Override
	protected void initUIFirstTime() {
		ll_view = (LinearLayout) mView.findViewById(R.id.fragmentViewMerge);
		DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
		// Read only here, so the menu reflects the login state from when this screen was built,
		// until a new instance is created.
		Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType",true);
		userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
		userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);
		loadPhotoView(true);
	}

	private void addBanner(int delay, String catName)
	{
		HomeImageBannerView mHomeImageBannerView = new HomeImageBannerView(
				mContext, activity, delay, catName);
		ll_view.addView(mHomeImageBannerView.getNewView(
				R.layout.home_image_banner_view, ll_view));
	}

	/**
	 * Inflates custom_list_view through ShopFromView, passing ll_view as the parent, and appends
	 * the result. Each call adds one more view, and initUIFirstTime calls it once.
	 */
	private void loadPhotoView(boolean bool)
	{
		shopFromView = new ShopFromView
				(mContext);
		view_home = shopFromView.getNewView(
				R.layout.custom_list_view, ll_view);
		ll_view.addView(view_home);

	}
	

}
