/*
 * Shows the all-offers list and routes action-bar items to other screens. initUIFirstTime finds
 * the container inside the layout that onCreateView inflated, copies the user id, name and login
 * type from shared preferences into fields, then appends the list view built by
 * HomeOffersListAllView. optionMenuCreated and actionBarItemClickEvent use those copied fields,
 * not tortaliaDataStore, to decide whether a user is logged in. Every navigation goes through the
 * hosting BaseActivity's changeFragment. Logout is the exception: it clears both the static
 * session store and the preferences, then restarts MiddleActivity.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.content.Intent;
import android.os.Bundle;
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
import tortalia.mlm.prj.biz.profitoffer.views.HomeOffersListAllView;

/**
 * All-offers screen fragment. It appends the offers list to its container and routes the action-bar
 * items, reading login state from shared preferences.
 */
public class OfferFragment extends BaseFragment{
    /**
     * Copy of the stored user id, read once in initUIFirstTime. A null value means no logged-in
     * user, and both the menu setup and the login item test it.
     */
    private String userId;
    private String userName;
    /**
     * Login type copied from shared preferences. Only the exact value "CUSTOMER" lets the login
     * item open a profile screen.
     */
    private String Loging_type;
    /**
     * Container found in mView. The offers list view is appended to it.
     */
    private LinearLayout ll_view;
    private View view_home;
    EditText et_item_search;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root element's layout_ attributes are not resolved
        // against container. mView must be set here because initUIFirstTime looks up the container
        // inside it.
        mView = inflater.inflate(R.layout.fragment, null);
        return mView;
    }

    @Override
    protected void initUIFirstTime() {
        ll_view=(LinearLayout)mView.findViewById(R.id.fragmentViewMerge);
        DeviceResourceManager deviceResourceManager=new DeviceResourceManager(mContext);
        // The preferences are read only here. Later changes to them reach this fragment only when
        // initUIFirstTime runs again.
        userId=deviceResourceManager.getDataFromSharedPref("USERID",true);
        userName=deviceResourceManager.getDataFromSharedPref("USERNAME",true);
        Loging_type=deviceResourceManager.getDataFromSharedPref("LoginType",true);

        // Runs after ll_view is assigned, because initTabView adds its view to it.
        initTabView();
    }

    private void initTabView() {
        HomeOffersListAllView offerView=new HomeOffersListAllView(mContext);
        // The container is passed in, and the returned view is then added to it explicitly. Each
        // call to initTabView therefore appends one more list.
        view_home=offerView.getNewView(R.layout.custom_list_view,ll_view);
        ll_view.addView(view_home);
    }

    @Override
    public void optionMenuCreated(Menu menu) {
        // When logged in, the login item takes the user name as its title and logout becomes
        // visible. Otherwise the login item keeps its own title and logout stays as the menu had
        // it.
        if (userId!=null){
            menu.findItem(R.id.action_login).setTitle(userName);
            menu.findItem(R.id.action_logout).setVisible(true);
        }
        // Shown in both cases, so this item serves as either the login entry or the user-name
        // entry.
        menu.findItem(R.id.action_login).setVisible(true);
        menu.findItem(R.id.action_coupon).setVisible(true);
        menu.findItem(R.id.action_featureDeal).setVisible(true);
        menu.findItem(R.id.action_ShopFrom).setVisible(true);
        menu.findItem(R.id.action_todayDeal).setVisible(true);
        menu.findItem(R.id.action_contactWithUs).setVisible(true);

    }

    /**
     * Here and in every navigation below, mContext is cast to BaseActivity, so the host must be a
     * BaseActivity. The title is emptied so that only the logo labels the bar.
     */
    @Override
    protected void setActionBar() {
        ((BaseActivity)mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity)mContext).getSupportActionBar().setIcon(R.drawable.logo);
        ((BaseActivity)mContext).getSupportActionBar().setTitle("");
    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
        // Each case builds a new fragment instance and hands it to the host. Item ids with no case
        // do nothing.
        switch (item.getItemId()) {
            case R.id.action_login:
                // With no stored id, the user goes to LoginFragment. With an id, login type
                // "CUSTOMER" opens ProfileCustomerFragment, and any other type leaves the screen
                // unchanged.
                if (userId==null) {
                    LoginFragment subLoginFragment = new LoginFragment();
                    ((BaseActivity) mContext).changeFragment(subLoginFragment);
                }else {
                    if (Loging_type.equals("CUSTOMER")){
                        ProfileCustomerFragment subProfileFragment=new ProfileCustomerFragment();
                        ((BaseActivity)mContext).changeFragment(subProfileFragment);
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
                // Logout first clears the four in-memory session fields, then writes null over the
                // four matching preference keys, so both sources read as logged out.
                tortaliaDataStore.USER_ID = null;
                tortaliaDataStore.USER_NAME = null;
                tortaliaDataStore.USER_LOGGING_TYPE = null;
                tortaliaDataStore.PASSWORD = null;
                DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
                deviceResourceManager.addToSharedPref("USERNAME",null,false );
                deviceResourceManager.addToSharedPref("USERID", null,false );
                deviceResourceManager.addToSharedPref("LoginType", null,false);
                deviceResourceManager.addToSharedPref("Password", null,false);

                // Set before startActivity, so the flag is already true when MiddleActivity is
                // created.
                tortaliaDataStore.middleActivityBool = true;
                Intent intent = new Intent(mContext, MiddleActivity.class);
                // With CLEAR_TOP, an existing MiddleActivity in the task and everything above it
                // are finished, and a new MiddleActivity takes their place, rather than being
                // stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                break;
        }
    }
}
