/*
 * Drives the account flows end to end under Robolectric: login, logout, registration, forgotten
 * and changed passwords, profile screens and the drawer's account rows. Each test starts from a
 * reset backend and launches the app through Splash. It acts by tapping shown text or choosing
 * action-bar items, and every action is followed by settling, so assertions see the screen after
 * replies are handled. It checks the fragment in the content frame, the messages on screen, the
 * request bodies logged per endpoint and the static login fields of tortaliaDataStore. Tests share
 * those static fields and the http.proxyPort system property, which is redirected only inside a
 * step and restored afterwards.
 */
package tortalia.mlm.prj.biz.profitoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.logIn;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.requestsTo;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.shown;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.text;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendStandIn;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.activities.MiddleActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.AllCustomerFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ChangePwdFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.EarningFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.EditProfileFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.HomeFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.LoginFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.MyCustomerDirects;
import tortalia.mlm.prj.biz.profitoffer.fragments.MyCustomersFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ProfileCustomerFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ProfilePDPFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.RechargeFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.WalletFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;

/** Drawer account rows, login, logout, register, passwords and profiles. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() {
        // Runs before every test, so the request log starts empty and the login fields start null;
        // every requestsTo count and index below relies on that.
        AppTestSupport.startBackend();
    }

    @Test
    public void loginChecksItsFieldsAndStoresTheLoginEveryScreenReads() {
        BaseActivity home = AppTestSupport.launchApp();
        AppTestSupport.chooseMenu(home, R.id.action_login);
        assertTrue(shown(home) instanceof LoginFragment);

        // The first tap sends both fields empty and the second sends only a name. Neither may
        // reach the backend, so the form is checked before any request goes out.
        AppTestSupport.tap(home.findViewById(R.id.loginBtnLL));
        type(home, R.id.et_name, "cust1");
        AppTestSupport.tap(home.findViewById(R.id.loginBtnLL));
        assertTrue(BackendStandIn.requests().toString(), requestsTo("Login").isEmpty());

        EditText password = (EditText) home.findViewById(R.id.et_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // "Show password" toggles: the first tap removes the masking and the second restores it.
        tap(home, "Show password");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(home, "Show password");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(home, R.id.et_password, "wrong");
        AppTestSupport.tap(home.findViewById(R.id.loginBtnLL));
        // A refused login shows the error, clears both fields and starts no activity, so the user
        // stays on the login form.
        assertEquals("Invalid Login. Try again!!!", text(home, R.id.tv_txtError));
        assertEquals("", text(home, R.id.et_name));
        assertEquals("", text(home, R.id.et_password));
        assertNull(shadowOf(home).getNextStartedActivity());

        // The spaces around the name check that it is trimmed, since the recorded body carries
        // plain "cust1".
        type(home, R.id.et_name, " cust1 ");
        type(home, R.id.et_password, "cust123");
        AppTestSupport.tap(home.findViewById(R.id.loginBtnLL));
        // Index 1 because the wrong-password attempt was the first Login request sent. The body
        // also carries a URL field whose slashes are escaped as "\/".
        assertEquals("{\"UserName\":\"cust1\",\"Password\":\"cust123\",\"URL\":\"http:\\/\\/www.shop.example\"}",
                requestsTo("Login").get(1));
        // A successful login finishes this activity and starts a new container, which follow
        // builds from the started intent.
        assertTrue(home.isFinishing());
        BaseActivity container = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        assertTrue(shown(container) instanceof HomeFragment);
        assertEquals("cust1", AppTestSupport.menu(container).findItem(R.id.action_login).getTitle().toString());
        assertTrue(AppTestSupport.menu(container).findItem(R.id.action_logout).isVisible());
        // Other screens read the login: the coupons show their codes instead of "Get Code".
        AppTestSupport.chooseMenu(container, R.id.action_coupon);
        List<String> coupons = AppTestSupport.screenTexts(container);
        assertTrue(coupons.toString(), coupons.contains("STYLE20") && !coupons.contains("Get Code"));

        // A restart restores the stored login.
        tortaliaDataStore.USER_ID = null;
        tortaliaDataStore.USER_NAME = null;
        BaseActivity again = AppTestSupport.launchApp();
        // "1002" is the user id the backend returns for cust1.
        assertEquals("1002", tortaliaDataStore.USER_ID);
        assertEquals("cust1", tortaliaDataStore.USER_NAME);
        assertEquals("cust1", AppTestSupport.menu(again).findItem(R.id.action_login).getTitle().toString());
    }

    @Test
    public void loginShowsWhenTheRequestFailsOrItsReplyCannotBeRead() {
        // A refused connection, a reply that is no JSON list, and an empty one.
        for (String reply : new String[] {null, "Service unavailable", "[]"}) {
            BaseActivity home = AppTestSupport.launchApp();
            AppTestSupport.chooseMenu(home, R.id.action_login);
            type(home, R.id.et_name, "cust1");
            type(home, R.id.et_password, "cust123");
            Runnable login = () -> AppTestSupport.tap(home.findViewById(R.id.loginBtnLL));
            if (reply != null) {
                AppTestSupport.answering(reply, login);
            } else {
                // The proxy is pointed at port 1 so the connection fails. The finally block
                // restores the backend's port for later iterations and tests.
                String port = System.getProperty("http.proxyPort");
                System.setProperty("http.proxyPort", "1");
                try {
                    login.run();
                } finally {
                    System.setProperty("http.proxyPort", port);
                }
            }
            assertEquals("Something went wrong. Try again later!!!", text(home, R.id.tv_txtError));
            // The progress dialog must be dismissed on failure as well, not only after a
            // successful reply.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // No part of the login may be stored when the request fails or its reply cannot be
            // read.
            assertNull(tortaliaDataStore.USER_ID);
        }
    }

    @Test
    public void logoutFromHomeProfilesAndMyCustomersLeavesEveryScreenLoggedOut() {
        // Home screen.
        BaseActivity activity = logIn("cust1", "cust123");
        // Each section logs in afresh because assertLoggedOut ends on a relaunched, logged-out
        // app.
        AppTestSupport.chooseMenu(activity, R.id.action_logout);
        assertLoggedOut(activity);

        // Customer profile screen (from the home screen's login item).
        activity = logIn("cust1", "cust123");
        // While logged in, the login item opens the profile that matches the user type: a customer
        // gets ProfileCustomerFragment.
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        assertTrue(shown(activity) instanceof ProfileCustomerFragment);
        AppTestSupport.chooseMenu(activity, R.id.action_logout);
        assertLoggedOut(activity);

        // PDP profile screen (from the coupons screen's login item), then My Customers.
        activity = logIn("pdp1", "pdp123");
        // For a PDP the login item is chosen from the coupons screen and opens ProfilePDPFragment.
        AppTestSupport.chooseMenu(activity, R.id.action_coupon);
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        assertTrue(shown(activity) instanceof ProfilePDPFragment);
        AppTestSupport.chooseMenu(activity, R.id.action_logout);
        assertLoggedOut(activity);

        activity = logIn("pdp1", "pdp123");
        AppTestSupport.chooseMenu(activity, R.id.action_coupon);
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        // My Customers is reached from the PDP profile, so logout is also checked from a screen
        // deeper than the profile.
        tap(activity, "My Customers");
        assertTrue(shown(activity) instanceof MyCustomersFragment);
        AppTestSupport.chooseMenu(activity, R.id.action_logout);
        assertLoggedOut(activity);
    }

    @Test
    public void drawerProfileAndAccountRowsOpenLoginOrExpandAndHomeRestarts() {
        BaseActivity activity = AppTestSupport.launchApp();
        // While logged out, the Profile and Account rows both open the login form instead of
        // expanding.
        AppTestSupport.tap(AppTestSupport.openDrawer(activity), "Profile");
        assertTrue(shown(activity) instanceof LoginFragment);
        // Going back and settling leaves the login form before the drawer is opened again.
        activity.onBackPressed();
        AppTestSupport.settle();
        AppTestSupport.tap(AppTestSupport.openDrawer(activity), "Account");
        assertTrue(shown(activity) instanceof LoginFragment);

        activity = logIn("cust1", "cust123");
        View drawer = AppTestSupport.openDrawer(activity);
        // Tapping Profile expands it with its two rows directly under it. The list holds shown
        // texts in order, so it also proves that Account is not expanded.
        AppTestSupport.tap(drawer, "Profile");
        assertEquals(java.util.Arrays.asList("Home", "Profile", "Edit Profile", "Change Password", "Account", "Shopping"),
                AppTestSupport.shownTexts(drawer));
        AppTestSupport.tap(drawer, "Edit Profile");
        assertTrue(shown(activity) instanceof EditProfileFragment);
        AppTestSupport.openDrawer(activity);
        AppTestSupport.tap(drawer, "Profile");
        AppTestSupport.tap(drawer, "Change Password");
        assertTrue(shown(activity) instanceof ChangePwdFragment);
        AppTestSupport.openDrawer(activity);
        // Expanding Account collapses Profile, since Edit Profile and Change Password are missing
        // from the expected list.
        AppTestSupport.tap(drawer, "Account");
        assertEquals(java.util.Arrays.asList("Home", "Profile", "Account", "My Earnings", "Wallet", "Shopping"),
                AppTestSupport.shownTexts(drawer));
        AppTestSupport.tap(drawer, "My Earnings");
        assertTrue(shown(activity) instanceof EarningFragment);
        AppTestSupport.openDrawer(activity);
        AppTestSupport.tap(drawer, "Account");
        AppTestSupport.tap(drawer, "Wallet");
        assertTrue(shown(activity) instanceof WalletFragment);
        AppTestSupport.openDrawer(activity);
        AppTestSupport.tap(drawer, "Account");
        // After two taps in a row, Account is left collapsed and only the four top rows show.
        AppTestSupport.tap(drawer, "Account");
        assertEquals(java.util.Arrays.asList("Home", "Profile", "Account", "Shopping"), AppTestSupport.shownTexts(drawer));

        // Home restarts MiddleActivity with FLAG_ACTIVITY_CLEAR_TOP, and the new container opens
        // on HomeFragment.
        AppTestSupport.tap(drawer, "Home");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiddleActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(shown(AppTestSupport.follow(intent)) instanceof HomeFragment);
    }

    @Test
    public void registerAddsACustomerWhoCanLogIn() {
        BaseActivity activity = AppTestSupport.launchApp();
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        tap(activity, "New user? Sign up");
        type(activity, R.id.et_name, "Asha Rao");
        type(activity, R.id.et_emailId, "asha.rao@mail.test");
        type(activity, R.id.et_password, "asha123");
        // The confirm password and mobile number are still empty, so Submit only shows a toast and
        // sends no request.
        tap(activity, "Submit");
        assertEquals("Please fill up the complete details.", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("CustomerRegistration").isEmpty());

        // The passwords must match, and the name, e-mail and mobile number be well formed.
        type(activity, R.id.et_confirmPassword, "asha124");
        type(activity, R.id.et_mobileNo, "9876511111");
        tap(activity, "Submit");
        assertEquals("Password and Confirm Password does not match.", text(activity, R.id.txtError));
        type(activity, R.id.et_confirmPassword, "asha123");
        // "98765" has five digits and is refused as a mobile number. As with the mismatch, no
        // request is sent.
        type(activity, R.id.et_mobileNo, "98765");
        tap(activity, "Submit");
        assertEquals("Please give a valid name, email and mobile number.", text(activity, R.id.txtError));
        assertTrue(requestsTo("CustomerRegistration").isEmpty());

        type(activity, R.id.et_mobileNo, "9876511111");
        // The referral id is set only for the submit that succeeds.
        type(activity, R.id.et_referralId, "pdp1");
        tap(activity, "Submit");
        // The user name given back is the e-mail address, and the same text shows in the error
        // field and in a toast.
        String message = "Registered successfully. Your user name is asha.rao@mail.test.";
        assertEquals(message, text(activity, R.id.txtError));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Sending the same details a second time gets the failure message, so a repeated
        // registration is refused.
        tap(activity, "Submit");
        assertEquals("Unable to Register.Please try Again!", text(activity, R.id.txtError));
        tap(activity, "Done");
        assertTrue(shown(activity) instanceof HomeFragment);

        // The new user logs in with the e-mail address and is stored as a CUSTOMER.
        activity = logIn("asha.rao@mail.test", "asha123");
        assertEquals("asha.rao@mail.test", AppTestSupport.menu(activity).findItem(R.id.action_login).getTitle().toString());
        assertEquals("CUSTOMER", tortaliaDataStore.USER_LOGGING_TYPE);
    }

    @Test
    public void forgotPasswordAnswersForKnownUnknownAndEmptyUserNames() {
        BaseActivity activity = AppTestSupport.launchApp();
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        tap(activity, "Forgot password?");
        // An empty user name is answered on screen without a Forgetpassword request.
        tap(activity, "Send");
        assertEquals("Please give your uesr name.", text(activity, R.id.fpTVError));
        assertTrue(requestsTo("Forgetpassword").isEmpty());
        // "nobody" is unknown to the backend and "cust2" is known, which gives the two server-side
        // answers.
        type(activity, R.id.et_sendEmail, "nobody");
        tap(activity, "Send");
        assertEquals(" Please enter valid user name!", text(activity, R.id.fpTVError));
        type(activity, R.id.et_sendEmail, "cust2");
        tap(activity, "Send");
        assertEquals("Email Sent Successfully!!", text(activity, R.id.fpTVError));
        // An empty reply leaves the screen as it is.
        AppTestSupport.answering("[]", () -> tap(activity, "Send"));
        assertEquals("Email Sent Successfully!!", text(activity, R.id.fpTVError));
    }

    @Test
    public void customerChangesPasswordAfterTheChecks() {
        BaseActivity activity = logIn("cust1", "cust123");
        View drawer = AppTestSupport.openDrawer(activity);
        AppTestSupport.tap(drawer, "Profile");
        AppTestSupport.tap(drawer, "Change Password");
        // Three failures are checked in this order: a wrong old password, a new password equal to
        // the old one, and a confirmation that differs. None of them sends a request, so the old
        // password is compared on the device.
        changePassword(activity, "cust12", "new1", "new1");
        assertEquals("Please give correct Password.", text(activity, R.id.tv_Error));
        changePassword(activity, "cust123", "cust123", "cust123");
        assertEquals("New Password and Old Password are same.", text(activity, R.id.tv_Error));
        changePassword(activity, "cust123", "new1", "new2");
        assertEquals("New password and Confirm Password does not match.", text(activity, R.id.tv_Error));
        assertTrue(requestsTo("ChangePasswordUser").isEmpty());
        changePassword(activity, "cust123", "new1", "new1");
        assertEquals("Password changed successfully.", text(activity, R.id.tv_Error));
        // The request identifies the user by the user name "cust1" and sends both the old and the
        // new password.
        assertEquals("[{\"Userid\":\"cust1\",\"NewPassword\":\"new1\",\"OldPassword\":\"cust123\"}]",
                requestsTo("ChangePasswordUser").toString());
        // A second change on the same screen checks against the new password.
        changePassword(activity, "new1", "new2", "new2");
        assertEquals(2, requestsTo("ChangePasswordUser").size());
        AppTestSupport.chooseMenu(activity, R.id.action_logout);

        // logIn returns null when no activity is started, which means the backend refused "new1"
        // after the second change.
        assertNull(logIn("cust1", "new1"));
        assertTrue(logIn("cust1", "new2") != null);
    }

    @Test
    public void pdpChangesPasswordFromItsProfile() {
        BaseActivity activity = logIn("pdp1", "pdp123");
        AppTestSupport.chooseMenu(activity, R.id.action_coupon);
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        tap(activity, "Change Password");
        changePassword(activity, "pdp123", "pdp999", "pdp999");
        assertEquals("Password successfully changed.", text(activity, R.id.tv_Error));
        // A PDP change sends the id "1001" and only the new password, to a separate endpoint.
        assertEquals("[{\"PDPID\":\"1001\",\"PASSWORD\":\"pdp999\"}]", requestsTo("PDPChangePassword").toString());
        AppTestSupport.chooseMenu(activity, R.id.action_logout);

        // After the change the old PDP password is refused and the new one logs in.
        assertNull(logIn("pdp1", "pdp123"));
        assertTrue(logIn("pdp1", "pdp999") != null);
    }

    @Test
    public void editProfileFillsTheFormAndSavesTheMobileNumber() {
        BaseActivity activity = logIn("cust1", "cust123");
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        tap(activity, "Edit Profile");
        assertTrue(shown(activity) instanceof EditProfileFragment);
        // The form is filled from cust1's stored profile, and the e-mail field is disabled so it
        // cannot be edited.
        assertEquals("Priya", text(activity, R.id.et_name));
        assertEquals("priya.verma@mail.example", text(activity, R.id.et_emailId));
        assertEquals("9876500002", text(activity, R.id.et_mobileNo));
        assertFalse(activity.findViewById(R.id.et_emailId).isEnabled());

        type(activity, R.id.et_mobileNo, "9876522222");
        tap(activity, "Save");
        // The body carries the typed mobile number together with the unchanged e-mail address.
        assertEquals("[{\"UserName\":\"\",\"MobileNo\":\"9876522222\",\"EmailId\":\"priya.verma@mail.example\"}]",
                requestsTo("EditCustomerProfile").toString());

        // Leaving the form and opening it again shows the saved number, so the form is filled anew
        // from the updated data.
        activity.onBackPressed();
        AppTestSupport.settle();
        tap(activity, "Edit Profile");
        assertEquals("9876522222", text(activity, R.id.et_mobileNo));
    }

    @Test
    public void customerProfileShowsTheUserNameAndOpensItsLinks() {
        BaseActivity activity = logIn("cust1", "cust123");
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        assertEquals("cust1", text(activity, R.id.userCustomerTVUserName));
        // assertLinks pairs each link text with the fragment class at the same index.
        assertLinks(activity, new String[] {"Change Password", "Edit Profile", "My Wallet", "Recharge", "My Directs"},
                new Class<?>[] {ChangePwdFragment.class, EditProfileFragment.class, WalletFragment.class,
                    RechargeFragment.class, MyCustomerDirects.class});
    }

    @Test
    public void pdpProfileShowsTheUserNameAndOpensItsLinks() {
        BaseActivity activity = logIn("pdp1", "pdp123");
        AppTestSupport.chooseMenu(activity, R.id.action_coupon);
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        assertTrue(shown(activity) instanceof ProfilePDPFragment);
        assertEquals("pdp1", text(activity, R.id.userPDPTVUserName));
        assertLinks(activity, new String[] {"Change Password", "My Wallet", "Recharge", "My Customers", "All Customers"},
                new Class<?>[] {ChangePwdFragment.class, WalletFragment.class, RechargeFragment.class,
                    MyCustomersFragment.class, AllCustomerFragment.class});
        // The drawer's Edit Profile is for customers only: a PDP stays where it is.
        View drawer = AppTestSupport.openDrawer(activity);
        AppTestSupport.tap(drawer, "Profile");
        AppTestSupport.tap(drawer, "Edit Profile");
        assertTrue(shown(activity) instanceof ProfilePDPFragment);
    }

    // ---- helpers ----

    private static void tap(BaseActivity activity, String text) {
        // Only the content frame is searched, so texts in the drawer or the action bar are never
        // matched.
        AppTestSupport.tap(activity.findViewById(R.id.content_frame), text);
    }

    /**
     * The text is set directly without key events. Fields are read only when the form is
     * submitted.
     */
    private static void type(BaseActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The three password fields are filled in order and then submitted in a single tap.
     */
    private static void changePassword(BaseActivity activity, String old, String neu, String confirm) {
        type(activity, R.id.et_oldPwd, old);
        type(activity, R.id.et_newPwd, neu);
        type(activity, R.id.et_confirmPwd, confirm);
        tap(activity, "Submit");
    }

    /** Every screen treats the user as logged out: this one, the drawer and a restarted app. */
    private static void assertLoggedOut(BaseActivity activity) {
        // After logout the app shows the home screen, the login item reads "Login" again, Logout
        // is hidden and no user id is stored.
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Login", AppTestSupport.menu(activity).findItem(R.id.action_login).getTitle().toString());
        assertFalse(AppTestSupport.menu(activity).findItem(R.id.action_logout).isVisible());
        assertNull(tortaliaDataStore.USER_ID);
        // The drawer of this same screen: Profile and Account open the login.
        AppTestSupport.tap(AppTestSupport.openDrawer(activity), "Account");
        assertTrue(shown(activity) instanceof LoginFragment);
        AppTestSupport.tap(AppTestSupport.openDrawer(activity), "Profile");
        assertTrue(shown(activity) instanceof LoginFragment);
        // A relaunch proves that logout also cleared the stored login, not only the in-memory
        // fields.
        BaseActivity again = AppTestSupport.launchApp();
        assertNull(tortaliaDataStore.USER_ID);
        assertFalse(AppTestSupport.menu(again).findItem(R.id.action_logout).isVisible());
        AppTestSupport.tap(AppTestSupport.openDrawer(again), "Profile");
        assertTrue(shown(again) instanceof LoginFragment);
    }

    private static void assertLinks(BaseActivity activity, String[] links, Class<?>[] screens) {
        // links and screens must have the same length. Going back and settling after each link
        // returns to the profile screen before the next tap.
        for (int i = 0; i < links.length; i++) {
            tap(activity, links[i]);
            assertTrue(links[i] + " opened " + shown(activity), screens[i].isInstance(shown(activity)));
            activity.onBackPressed();
            AppTestSupport.settle();
        }
    }
}
