/*
 * Runs the launch sequence in onCreate: primes the FeedManager cache, runs the package-update
 * check, clears two static flags, sends the fragment-container intent, and then copies any stored
 * login into tortaliaDataStore. The update check compares the package file's modification time
 * with the value saved under APP_INFO. Every branch of that check ends in afterUpdateAndLaunch:
 * directly when the time is unchanged or the package isn't found, and through TaskManager's
 * completion callback when the time differs.
 */
package tortalia.mlm.prj.biz.profitoffer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ProgressBar;

import com.library.managers.FeedManager;
import com.library.managers.TaskManager;

import java.io.File;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.constants.Constants;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

/**
 * Launcher screen. It primes the feed cache, checks whether the package file changed, resets two
 * shared flags, opens the fragment container and loads any stored user id into
 * tortaliaDataStore.
 */
public class Splash extends ActionBarActivity {
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FeedManager.getInstance().checkSetCache(this, Constants.FEED_GLOBAL_CACHING_TIME);
        mProgress = (ProgressBar) findViewById(R.id.mProgress);
        onApplicationUpdate();
        // Static flags stay alive as long as the process does, so they are reset on each launch
        // rather than keeping values from an earlier session.
        Constants.hasUserDetailsIntro = false;
        Constants. closeAll = false;
        // This is an implicit intent matched only by its action string; the target needs an intent
        // filter for this action, or startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Constants.ACTIVITY_FRAGMENT_CONTAINER);
        startActivity(intent);
        getsetUserID();

    }

    /**
     * Copies the stored id and name only when the id is neither null nor the literal text "null";
     * the name is copied with it, without a check of its own.
     */
    private void getsetUserID() {

        DeviceResourceManager userId_store = new DeviceResourceManager(Splash.this);

        String UserID = userId_store.getDataFromSharedPref("USERID", true);
        String Loggedin_UserName = userId_store.getDataFromSharedPref("USERNAME", true);
        if (UserID != null && !UserID.equals("null")) {
            tortaliaDataStore.USER_ID = UserID;
            tortaliaDataStore.USER_NAME = Loggedin_UserName;
        }


    }

    /**
     * locationCall runs once for each stored first-time flag, because the flag is written back as
     * false right after the call.
     */
    private void afterUpdateAndLaunch() {
        DeviceResourceManager drm = new DeviceResourceManager(this);
        boolean isFirstTime = drm.getDataFromSharedPref(Constants.PREFERENCE_IS_FIRST_TIME, true, true);

        if (isFirstTime) {
            locationCall();
            drm.addToSharedPref(Constants.PREFERENCE_IS_FIRST_TIME, false, true);
        }

    }

    private void locationCall() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Example: with no saved time the read returns -1, so the else branch saves the file's current
     * time; on the next launch the saved value equals the file's time and the direct branch runs.
     * If getApplicationInfo throws, ai stays null and the last branch runs.
     */
    private void onApplicationUpdate() {
        final PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;

        try {
            ai = pm.getApplicationInfo("biz.prj.tortalia", 0);
        } catch (final PackageManager.NameNotFoundException e) {}

        if (ai != null) {
            final String appFile = ai.sourceDir;
            final long currentModified = new File(appFile).lastModified();
            final long lastModified = getSharedPreferences("APP_INFO", Context.MODE_PRIVATE).getLong("LAST_MODIFIED", -1);

            if ((-1 != lastModified) && (lastModified == currentModified)) {
                afterUpdateAndLaunch();
            } else {
                getSharedPreferences("APP_INFO", Context.MODE_PRIVATE).edit().putLong("LAST_MODIFIED",
                        currentModified).commit();

                TaskManager.getInstanse().queueJob(new TaskManager.TaskListner() {
                    @Override
                    public void onBackGroundTaskCompleted() {
                        afterUpdateAndLaunch();
                    }

                    @Override
                    public void doBackGroundTask() {

                    }
                });
            }
        } else {
            afterUpdateAndLaunch();
        }
    }
}
