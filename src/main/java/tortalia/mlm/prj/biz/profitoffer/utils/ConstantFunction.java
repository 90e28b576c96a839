package tortalia.mlm.prj.biz.profitoffer.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.WebViewFragment;

/**
 * Helpers shared by the screens.
 */
public class ConstantFunction {

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Opens the link in the web page screen, with the title on the action bar. */
    public static void OpenWebPage(BaseActivity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("title", title);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        activity.changeFragment(webViewFragment);
    }
}
