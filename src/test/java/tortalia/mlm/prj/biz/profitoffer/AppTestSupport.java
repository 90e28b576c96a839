package tortalia.mlm.prj.biz.profitoffer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.activities.Splash;
import tortalia.mlm.prj.biz.profitoffer.fragments.LoginFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;

/**
 * What the tests and the start do as the host and the user: start the backend stand-in and point
 * the JVM's proxy at it, launch the app from Splash, wait for replies, read the screen, tap.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts (once) and resets the backend stand-in, and routes the app's HTTP through it. */
    public static void startBackend() {
        int port = BackendStandIn.start();
        BackendStandIn.reset();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        tortaliaDataStore.USER_ID = null;
        tortaliaDataStore.USER_NAME = null;
        tortaliaDataStore.USER_LOGGING_TYPE = null;
        tortaliaDataStore.PASSWORD = null;
        tortaliaDataStore.BALANCE_AMT = null;
    }

    /**
     * Runs the step with every request it sends answered by this body (status 200), as a server
     * may answer, then settles and routes requests to the backend stand-in again.
     */
    public static void answering(String body, Runnable step) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            step.run();
            settle();
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
    }

    /** Launches Splash and follows the intent it starts into the container activity. */
    public static BaseActivity launchApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return follow(intent);
    }

    /** Starts the app and logs in from the home screen's login item; the container the login restarts. */
    public static BaseActivity logIn(String user, String password) {
        return logIn(launchApp(), user, password);
    }

    /**
     * Logs in from the login form shown, or else from the menu's login item; the container the
     * login restarts, or null when it refuses.
     */
    public static BaseActivity logIn(BaseActivity activity, String user, String password) {
        if (!(shown(activity) instanceof LoginFragment)) {
            chooseMenu(activity, R.id.action_login);
        }
        ((EditText) activity.findViewById(R.id.et_name)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        tap(activity.findViewById(R.id.loginBtnLL));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : follow(next);
    }

    /** Starts the activity that Android resolves the intent to, as the app's next screen. */
    @SuppressWarnings("unchecked")
    public static BaseActivity follow(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        try {
            Class<? extends BaseActivity> target = (Class<? extends BaseActivity>) Class.forName(info.activityInfo.name);
            BaseActivity activity = Robolectric.buildActivity(target, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until every request has been answered and every reply handled: the
     * stand-in is idle, no request thread is alive, no pool thread (the job and image loaders')
     * is working, and the main looper has nothing left to run.
     */
    public static void settle() {
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20000;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = BackendStandIn.busy() == 0 && !poolThreadWorking()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean poolThreadWorking() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if (thread.getName().equals("feed-request")
                    || thread.getName().startsWith("pool-") && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the TextViews (buttons and fields among them) that are shown. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The screen shown in the content area. */
    public static Fragment shown(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Goes back, as the user does with the Back key, then settles. */
    public static void back(BaseActivity activity) {
        activity.onBackPressed();
        settle();
    }

    public static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bodies of the requests sent to this endpoint, in order. */
    public static List<String> requestsTo(String endpoint) {
        List<String> found = new ArrayList<>();
        for (String request : BackendStandIn.requests()) {
            if (request.startsWith(endpoint + " ")) {
                found.add(request.substring(endpoint.length() + 1));
            }
        }
        return found;
    }

    /** The last request sent, as its endpoint and body. */
    public static String lastRequest() {
        List<String> log = BackendStandIn.requests();
        return log.get(log.size() - 1);
    }

    public static List<String> screenTexts(BaseActivity activity) {
        return shownTexts(activity.findViewById(R.id.content_frame));
    }

    /** The shown view whose text is exactly this, inside root. */
    public static View viewWithText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text (or the nearest clickable parent), then settles. */
    public static void tap(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) {
            throw new AssertionError("No shown view reads \"" + text + "\" in " + shownTexts(root));
        }
        tap(view);
    }

    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * Opens the left drawer, as the user does with the action bar's menu button, and returns it.
     * A row's tap starts closing the drawer, which the paused test clock never finishes: that is
     * done first.
     */
    public static View openDrawer(BaseActivity activity) {
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        layout.closeDrawer(GravityCompat.START, false);
        layout.openDrawer(GravityCompat.START, false);
        settle();
        return activity.findViewById(R.id.left_drawer);
    }

    /** The action-bar menu as the shown screen builds it. */
    public static MenuBuilder menu(BaseActivity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Picks the menu item, as the user does from the action bar, then settles. */
    public static void chooseMenu(BaseActivity activity, int itemId) {
        MenuItem item = menu(activity).findItem(itemId);
        if (!item.isVisible()) {
            throw new AssertionError("The menu item " + item.getTitle() + " is hidden");
        }
        activity.onOptionsItemSelected(item);
        settle();
    }
}
