/*
 * Shows a feature-deal list inside the shared fragment layout and works as a menu hub to the app's
 * other screens. initUIFirstTime reads the login type, user id and user name from shared
 * preferences. It then appends a view built by FeatureListView into the fragmentViewMerge
 * container. The menu hides the feature-deal entry. Menu clicks swap in the matching fragment,
 * send signed-out users to login, or clear the session on logout.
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
import tortalia.mlm.prj.biz.profitoffer.views.FeatureListView;

public class FeatureDealFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment, null);

        return mView;
    }

    private EditText et_item_search;
    private LinearLayout ll_view;
    private View view_home;
    /**
     * Read once in initUIFirstTime. A null userId marks a signed-out user, both for the menu title
     * and for the login action.
     */
    private String Loging_type, userName, userId;
    FragmentActivity activity;
    @Override
    protected void initUIFirstTime() {
        ll_view = (LinearLayout) mView.findViewById(R.id.fragmentViewMerge);
        DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
                mContext);
        Loging_type = deviceResourceManager.getDataFromSharedPref("LoginType",
                true);

        userId = deviceResourceManager.getDataFromSharedPref("USERID", true);
        userName = deviceResourceManager.getDataFromSharedPref("USERNAME", true);
        loadPhotoView(true);
    }

    /**
     * Each call builds a new FeatureListView and appends its view to ll_view, so a second call
     * adds another copy instead of replacing the first.
     */
    private void loadPhotoView(boolean reload) {

        FeatureListView featureListView = new FeatureListView(mContext);

        view_home = featureListView.getNewView(R.layout.custom_list_view, ll_view);
        ll_view.addView(view_home);


    }

    @Override
    public void optionMenuCreated(Menu menu) {
        // With a stored user id, the login item shows the user name and logout becomes visible.
        if (userId != null) {
            menu.findItem(R.id.action_login).setTitle(userName);
            menu.findItem(R.id.action_logout).setVisible(true);
        }


			menu.findItem(R.id.action_login).setVisible(true);
			menu.findItem(R.id.action_coupon).setVisible(true);
			// The feature-deal entry is hidden here, and actionBarItemClickEvent has no case for
			// it.
			menu.findItem(R.id.action_featureDeal).setVisible(false);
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
            case R.id.action_login:
                // With no stored id this opens LoginFragment. With an id, only the CUSTOMER type
                // opens a profile; any other type leaves the screen as it is.
                if (userId == null) {
                    LoginFragment subLoginFragment = new LoginFragment();

                    ((BaseActivity) mContext).changeFragment(subLoginFragment);
                } else {
                    if (Loging_type.equals("CUSTOMER")) {
                        ProfileCustomerFragment subProfileFragment = new ProfileCustomerFragment();

                        ((BaseActivity) mContext).changeFragment(subProfileFragment);
                    }
                }
                break;
			case R.id.action_coupon:

                CouponsFragment couponFragment = new CouponsFragment();
                ((BaseActivity) mContext).changeFragment( couponFragment);

                break;

            case R.id.action_contactWithUs:

                ContactWithusFragment contactWithus = new ContactWithusFragment();
                ((BaseActivity) mContext).changeFragment(contactWithus);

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

                // Same logout order as EarningFragment: the static session fields are cleared,
                // then the four preference keys are written as null, then HomeFragment is shown.
                tortaliaDataStore.USER_ID=null;
                tortaliaDataStore.USER_NAME=null;
                tortaliaDataStore.USER_LOGGING_TYPE=null;
                tortaliaDataStore.PASSWORD=null;

                DeviceResourceManager deviceResourceManager = new DeviceResourceManager(
                        mContext);
                deviceResourceManager.addToSharedPref("USERNAME", null, false);
                deviceResourceManager.addToSharedPref("USERID", null, false);
                deviceResourceManager.addToSharedPref("LoginType", null, false);
                deviceResourceManager.addToSharedPref("Password", null, false);

                HomeFragment  subHFragment = new HomeFragment();

                ((BaseActivity) mContext).changeFragment(subHFragment);

                break;

            default:
                break;
        }

    }

}
