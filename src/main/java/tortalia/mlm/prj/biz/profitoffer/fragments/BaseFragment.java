package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every screen. A subclass inflates mView in onCreateView after calling this one, which
 * sets mContext; each new mView is then bound by initUIFirstTime, and setActionBar dresses the
 * action bar. The shown screen builds the menu in optionMenuCreated and takes its clicks.
 */
public class BaseFragment extends Fragment {

    protected View mView;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mView != null) {
            initUIFirstTime();
        }
        setActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().supportInvalidateOptionsMenu();
    }

    protected void initUIFirstTime() {
    }

    protected void setActionBar() {
    }

    public void optionMenuCreated(Menu menu) {
    }

    public void actionBarItemClickEvent(MenuItem item) {
    }
}
