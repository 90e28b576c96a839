package tortalia.mlm.prj.biz.profitoffer.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.fragments.BaseFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.LeftFragment;

/**
 * Container of every screen: a left drawer holding LeftFragment, the action-bar menu and one
 * content area where changeFragment swaps the screens. The menu items start hidden; the shown
 * screen turns them on in optionMenuCreated and handles their clicks in actionBarItemClickEvent.
 */
public class BaseActivity extends ActionBarActivity {

    private DrawerLayout mDrawerLayout;
    private View mDrawer;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer = findViewById(R.id.left_drawer);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The drawer's rows read the login when they are built, and a logout keeps this
                // container: build them again for the login as it is now.
                getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer, new LeftFragment()).commit();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer, new LeftFragment()).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    public ActionBarDrawerToggle getmDrawerToggle() {
        return mDrawerToggle;
    }

    /** Shows the fragment in the content area; every screen after the first can be left with Back. */
    public void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment);
        if (getShownFragment() != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mDrawer);
    }

    private BaseFragment getShownFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        BaseFragment shown = getShownFragment();
        if (shown != null) {
            shown.optionMenuCreated(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        BaseFragment shown = getShownFragment();
        if (shown != null) {
            shown.actionBarItemClickEvent(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
