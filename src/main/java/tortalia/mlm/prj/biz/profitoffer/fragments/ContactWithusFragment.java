/*
 * Contact screen: inflates its fixed layout and, once the activity is ready, shows the drawer
 * icon, the logo and an empty title on the action bar.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;

/**
 * Contact screen, opened from the action-bar menu: how to reach the shop.
 */
public class ContactWithusFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first so that mContext is set; setActionBar later casts it to BaseActivity.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        mView = inflater.inflate(R.layout.contact_withus, null);
        return mView;
    }

    @Override
    protected void setActionBar() {
        ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
        ((BaseActivity) mContext).getSupportActionBar().setTitle("");
    }
}
