package tortalia.mlm.prj.biz.profitoffer.activities;

import android.os.Bundle;

import tortalia.mlm.prj.biz.profitoffer.fragments.HomeFragment;

/**
 * The fragment container that Splash opens by its action; it starts on the home screen.
 */
public class MiddleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            changeFragment(new HomeFragment());
        }
    }
}
