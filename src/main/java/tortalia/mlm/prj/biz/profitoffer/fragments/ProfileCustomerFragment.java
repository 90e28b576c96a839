/*
 * Customer profile screen: shows the logged-in user's name and turns taps on its rows into
 * navigation to the password, edit-profile, wallet, recharge and directs screens. onCreateView
 * inflates the layout and calls initUIFirstTime itself. That method binds every row view, fills
 * the name from tortaliaDataStore and registers this fragment as the shared click listener. The
 * menu and action-bar handlers read login state directly from tortaliaDataStore's static fields.
 * All navigation goes through the hosting BaseActivity's changeFragment, so the fragment must be
 * attached to a BaseActivity.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

public class ProfileCustomerFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "Profile PDP Fragment";
    /**
     * Row views looked up in initUIFirstTime. All of them share this fragment as click listener,
     * and onClick tells them apart by view id.
     */
    TextView TvUserName, TvEmailId, TvMobile, TvChangePassword, TvEdit, TvMyWallet, TvEarning, TvNotification, TvRecharge,
            TvReferACustomer, TVMyDirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root element's layout_ attributes are not applied
        // against container.
        mView = inflater.inflate(R.layout.user_customer, null);
        // Called here, after mView is set, because every lookup in initUIFirstTime reads from
        // mView.
        initUIFirstTime();
        return mView;
    }

    @Override
    protected void initUIFirstTime() {
        TvUserName = (TextView) mView.findViewById(R.id.userCustomerTVUserName);
        TvEmailId = (TextView) mView.findViewById(R.id.userCustomerTVEMailId);
        TvMobile = (TextView) mView.findViewById(R.id.userCustomerTVMobile);
        TvChangePassword = (TextView) mView.findViewById(R.id.userCustomerTVChangePassword);
        TvEdit = (TextView) mView.findViewById(R.id.userCustomerTVEdit);
        TvMyWallet = (TextView) mView.findViewById(R.id.userCustomerTVMyWallet);
        TvEarning = (TextView) mView.findViewById(R.id.userCustomerTVEarning);
        TvNotification = (TextView) mView.findViewById(R.id.userCustomerTVNotification);
        TvRecharge = (TextView) mView.findViewById(R.id.userCustomerTVRecharge);
        TvReferACustomer = (TextView) mView.findViewById(R.id.userCustomerTVReferAFriend);
        TVMyDirect = (TextView) mView.findViewById(R.id.userCustomerTVMyDirect);

        // Only the name is filled from the session store. The other rows keep the text defined in
        // the layout.
        TvUserName.setText(tortaliaDataStore.USER_NAME);

        // One listener serves all eleven views. The five with a case in onClick navigate; taps on
        // the other six fall through the switch with no effect.
        TvUserName.setOnClickListener(this);
        TvEmailId.setOnClickListener(this);
        TvMobile.setOnClickListener(this);
        TvChangePassword.setOnClickListener(this);
        TvEdit.setOnClickListener(this);
        TvMyWallet.setOnClickListener(this);
        TvEarning.setOnClickListener(this);
        TvNotification.setOnClickListener(this);
        TvRecharge.setOnClickListener(this);
        TvReferACustomer.setOnClickListener(this);
        TVMyDirect.setOnClickListener(this);
    }

    @Override
    public void optionMenuCreated(Menu menu) {
        // Login is tested on the static USER_ID. When it is set, the login item shows the user
        // name and logout is shown. This method never changes the login item's visibility.
        if (tortaliaDataStore.USER_ID!=null) {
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
        ((BaseActivity)mContext).getSupportActionBar().setTitle("");
        ((BaseActivity)mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity)mContext).getSupportActionBar().setIcon(R.drawable.logo);
    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
        // Same targets as the offers screen except that there is no login case. An action_login
        // tap therefore does nothing on this screen.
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
                // The four session fields are nulled before the preference writes below read them.
                tortaliaDataStore.USER_ID = null;
                tortaliaDataStore.USER_NAME = null;
                tortaliaDataStore.USER_LOGGING_TYPE = null;
                tortaliaDataStore.PASSWORD = null;

                DeviceResourceManager deviceResourceManager = new DeviceResourceManager(mContext);
                // These writes run after the fields were cleared, so every key is written with
                // null. Moving this block above the clearing would store the old credentials
                // again.
                deviceResourceManager.addToSharedPref("USERNAME", tortaliaDataStore.USER_NAME,false );
                deviceResourceManager.addToSharedPref("USERID", tortaliaDataStore.USER_ID,false );
                deviceResourceManager.addToSharedPref("LoginType", tortaliaDataStore.USER_LOGGING_TYPE,false);
                deviceResourceManager.addToSharedPref("Password", tortaliaDataStore.PASSWORD,false);



                // After logout the host swaps in a new HomeFragment instead of restarting an
                // activity.
                HomeFragment subHFragment = new HomeFragment();
                ((BaseActivity) mContext).changeFragment(subHFragment);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only five ids are handled. Each one builds a new target fragment and passes it to the
        // host.
        switch (v.getId()) {
            case R.id.userCustomerTVChangePassword:
                ChangePwdFragment changePasswordFragment = new ChangePwdFragment();
                ((BaseActivity)mContext).changeFragment(changePasswordFragment);
                break;
            case R.id.userCustomerTVEdit:
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                ((BaseActivity)mContext).changeFragment(editProfileFragment);
                break;
            case R.id.userCustomerTVMyWallet:
                WalletFragment walletFragment = new WalletFragment();
                ((BaseActivity)mContext).changeFragment(walletFragment);
                break;
            case R.id.userCustomerTVRecharge:
                RechargeFragment myRechargeFragment = new RechargeFragment();
                ((BaseActivity)mContext).changeFragment(myRechargeFragment);
                break;
            case R.id.userCustomerTVMyDirect:
                MyCustomerDirects myDirectFragment = new MyCustomerDirects();
                ((BaseActivity)mContext).changeFragment(myDirectFragment);
                break;
        }
    }
}
