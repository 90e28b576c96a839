/*
 * Drives the recharge screen end to end. Each test logs in, reaches Recharge from the profile and
 * fills the form through proceed. It then checks the JSON bodies the backend received, the
 * messages shown and the wallet balance kept in tortaliaDataStore.BALANCE_AMT. Customer cust1
 * starts at Rs.1451 and PDP pdp1 at Rs.10201, and each accepted or refused amount below is
 * measured against those figures. The order inside each test matters, because each successful
 * recharge lowers the balance that the next step is checked against.
 */
package tortalia.mlm.prj.biz.profitoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.requestsTo;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.text;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.LoginFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;

/** The recharge screen, and mobile, DTH, data-card and bill recharges. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Suffix of every balance line, appended after the Rs. amount; texts are compared whole, so
     * its leading space counts.
     */
    private static final String BALANCE = " you have balance in your wallet.";

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /** Logs in, then opens Recharge from the profile screen (a PDP reaches it from the Coupons menu). */
    private static BaseActivity rechargeScreen(String user, String password, boolean pdp) {
        // Logging in first makes the later action_login item open the profile, where the Recharge
        // link is tapped by its text.
        BaseActivity activity = AppTestSupport.logIn(user, password);
        if (pdp) {
            AppTestSupport.chooseMenu(activity, R.id.action_coupon);
        }
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "Recharge");
        return activity;
    }

    /**
     * Reads the names offered by an AutoCompleteTextView's adapter, in adapter order; a view with
     * no adapter yet gives an empty list instead of failing.
     */
    private static List<String> suggestions(BaseActivity activity, int id) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = ((AutoCompleteTextView) activity.findViewById(id)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(String.valueOf(adapter.getItem(i)));
        }
        return names;
    }

    /** Types the number, picks the operator and circle by their suggestion texts, types the amount, proceeds. */
    private static void proceed(BaseActivity activity, String number, String operator, String circle, String amount) {
        ((EditText) activity.findViewById(R.id.et_Rechargemobileno)).setText(number);
        ((EditText) activity.findViewById(R.id.spn_operator)).setText(operator);
        ((EditText) activity.findViewById(R.id.spn_circle)).setText(circle);
        ((EditText) activity.findViewById(R.id.et_Rechargeamount)).setText(amount);
        // Proceeding is a tap on the container row rather than on a button, so the form's checks,
        // dialogs and request all follow from this one tap.
        AppTestSupport.tap(activity.findViewById(R.id.ll_Rechargemobile));
    }

    /**
     * Returns the latest alert's message only while it is still showing, else null, and dismisses
     * it either way. A later check that raises no new alert therefore reads null instead of this
     * stale message.
     */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
        dialog.dismiss();
        return message;
    }

    @Test
    public void rechargeScreenShowsTheCustomerBalanceAndItsTabsSwitchTheForm() {
        BaseActivity activity = rechargeScreen("cust1", "cust123", false);

        // A customer's balance is asked for with its numeric id, 1002, under CUSTIDBAL; the PDP
        // test uses PDPBAL and PBPIDBAL instead.
        assertEquals(Arrays.asList("{\"CUSTIDBAL\":\"1002\"}"), requestsTo("CUSTBAL"));
        assertEquals("Rs.1451" + BALANCE, text(activity, R.id.rechargeBalanceAmt));
        assertTrue(AppTestSupport.screenTexts(activity).containsAll(Arrays.asList("Prepaid", "Postpaid", "Proceed to Recharge")));

        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "DTH");
        // Switching tabs reuses the same number field and operator view, changing only the hint
        // and the operator suggestions.
        assertEquals("DTH Number", ((EditText) activity.findViewById(R.id.et_Rechargemobileno)).getHint().toString());
        assertEquals(Arrays.asList("StarDish", "SkyView DTH"), suggestions(activity, R.id.spn_operator));
        // The Prepaid/Postpaid choice belongs to the Mobile tab only.
        assertTrue(!AppTestSupport.screenTexts(activity).contains("Prepaid"));

        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "Data Card");
        assertEquals("DataCard Number", ((EditText) activity.findViewById(R.id.et_Rechargemobileno)).getHint().toString());
        assertEquals(Arrays.asList("Zoom Data Card", "NetGo Dongle"), suggestions(activity, R.id.spn_operator));

        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "Bills");
        // Bills replaces Proceed with Pay Bill; going back to Mobile must restore Prepaid and drop
        // Pay Bill.
        assertTrue(AppTestSupport.screenTexts(activity).containsAll(Arrays.asList("Gas", "Electricity", "Pay Bill")));

        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "Mobile");
        assertTrue(AppTestSupport.screenTexts(activity).contains("Prepaid"));
        assertTrue(!AppTestSupport.screenTexts(activity).contains("Pay Bill"));
    }

    @Test
    public void pdpSeesThePdpBalanceAndAfterLogoutTheLoginMessage() {
        // pdp1 starts at Rs.10201, read through PDPBAL with its own id, 1001.
        BaseActivity activity = rechargeScreen("pdp1", "pdp123", true);
        assertEquals(Arrays.asList("{\"PBPIDBAL\":\"1001\"}"), requestsTo("PDPBAL"));
        assertEquals("Rs.10201" + BALANCE, text(activity, R.id.rechargeBalanceAmt));

        AppTestSupport.chooseMenu(activity, R.id.action_logout);
        activity.onBackPressed();
        AppTestSupport.settle();
        // The screen stays in place after logout, and its balance line is replaced by the login
        // message.
        assertEquals("You cannot RECHARGE, log in to use the service.", text(activity, R.id.rechargeBalanceAmt));

        proceed(activity, "9876543210", "Skyline Prepaid", "Mumbai", "100");
        assertEquals("Please login to Recharge", ShadowToast.getTextOfLatestToast());
        // Proceeding without a session toasts, moves the container to LoginFragment and sends no
        // Recharge request.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginFragment);
        assertEquals(0, requestsTo("Recharge").size());
    }

    @Test
    public void mobileRechargeDebitsTheWalletAndShowsTheNewBalance() {
        BaseActivity activity = rechargeScreen("cust1", "cust123", false);
        // A picked circle goes out as its position in this list, as the request bodies below show:
        // Mumbai as 2, West Bengal as 5.
        assertEquals(Arrays.asList("Delhi NCR", "Mumbai", "Karnataka", "Tamil Nadu", "West Bengal"),
                suggestions(activity, R.id.spn_circle));
        // The radio buttons swap the operator list; prepaid is tapped again so that the first
        // recharge goes out as prepaid.
        AppTestSupport.tap(activity.findViewById(R.id.rbtn_postpaid));
        assertEquals(Arrays.asList("Skyline Postpaid", "Zoom Postpaid"), suggestions(activity, R.id.spn_operator));
        AppTestSupport.tap(activity.findViewById(R.id.rbtn_prepaid));
        assertEquals(Arrays.asList("Skyline Prepaid", "Zoom Prepaid", "MetroCell Prepaid"), suggestions(activity, R.id.spn_operator));

        // Collects every non-empty text the result view receives, in order, so that both the
        // success message and the balance line after it can be checked; empty writes are skipped.
        final List<String> results = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.tvRechargeResult)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    results.add(s.toString());
                }
            }
        });
        proceed(activity, "9876543210", "Zoom Prepaid", "Mumbai", "100");

        // Zoom Prepaid goes out as operator 2 and Mumbai as circle 2; the amount stays the typed
        // string, and Rtype names the prepaid form.
        assertEquals(Arrays.asList("{\"Circle\":\"2\",\"Mobile\":\"9876543210\",\"Operator\":\"2\",\"Amount\":\"100\","
                + "\"Rtype\":\"Prepaid Mobile\",\"UserID\":\"1002\",\"LoginTypeID\":\"6\"}"), requestsTo("Recharge"));
        // 1451 minus 100 leaves 1351, which is written to the result view after the success text
        // and stored in BALANCE_AMT; the number field is cleared for the next entry.
        assertEquals(Arrays.asList("Recharge successfull.", "Rs.1351" + BALANCE), results);
        assertEquals("1351", tortaliaDataStore.BALANCE_AMT);
        assertEquals("", text(activity, R.id.et_Rechargemobileno));

        // A second one on the same screen, of the whole balance, goes with its own circle.
        AppTestSupport.tap(activity.findViewById(R.id.rbtn_postpaid));
        // An amount equal to the whole balance is accepted, leaving 1351 - 1351 = 0.
        proceed(activity, "9876543210", "Zoom Postpaid", "West Bengal", "1351");
        // Rtype follows the radio button, here PostPaid Mobile; Zoom Postpaid is operator 5 and
        // West Bengal is circle 5.
        assertEquals("{\"Circle\":\"5\",\"Mobile\":\"9876543210\",\"Operator\":\"5\",\"Amount\":\"1351\","
                + "\"Rtype\":\"PostPaid Mobile\",\"UserID\":\"1002\",\"LoginTypeID\":\"6\"}", requestsTo("Recharge").get(1));
        assertEquals("0", tortaliaDataStore.BALANCE_AMT);
    }

    @Test
    public void mobileChecksFieldsNumberMinimumAndBalanceBeforeSending() {
        BaseActivity activity = rechargeScreen("cust1", "cust123", false);
        AppTestSupport.tap(activity.findViewById(R.id.rbtn_prepaid));

        // An operator typed but not picked from the suggestions maps to no id.
        proceed(activity, "9876543210", "Skyline", "Mumbai", "100");
        // Each call below breaks exactly one rule, so each alert names that rule alone.
        assertEquals("Please fill all the details to recharge.", alert());
        proceed(activity, "987654321", "Skyline Prepaid", "Mumbai", "100");
        // 987654321 has nine digits, one short of the ten in the accepted numbers.
        assertEquals("Please give proper number.", alert());
        proceed(activity, "9876543210", "Skyline Prepaid", "Mumbai", "49");
        AlertDialog minimum = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Minimum recharge is Rs.50.", String.valueOf(shadowOf(minimum).getMessage()));
        // The minimum alert's neutral button copies its message into the result view and clears
        // the amount field.
        AppTestSupport.tap(minimum.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals("Minimum recharge is Rs.50.", text(activity, R.id.tvRechargeResult));
        assertEquals("", text(activity, R.id.et_Rechargeamount));
        // 1452 is one rupee over cust1's 1451.
        proceed(activity, "9876543210", "Skyline Prepaid", "Mumbai", "1452");
        assertEquals("Not enough Balance available.", alert());
        // A name changed after a picked one to one that matches nothing maps to no id either.
        proceed(activity, "9876543210", "Skyline", "Mumbai", "100");
        assertEquals("Please fill all the details to recharge.", alert());

        // None of the refused attempts reached the backend.
        assertEquals(0, requestsTo("Recharge").size());
    }

    @Test
    public void dthRechargesRefreshTheBalanceAndEachSendsItsOwnIds() {
        BaseActivity activity = rechargeScreen("cust1", "cust123", false);
        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "DTH");
        // 2000 exceeds the 1451 balance.
        proceed(activity, "3012345678", "SkyView DTH", "Karnataka", "2000");
        assertEquals("Not enough Balance available.", alert());
        // Karnatak matches no suggested circle, so the circle has no id; outside Mobile, this
        // alert says payment rather than recharge.
        proceed(activity, "3012345678", "SkyView DTH", "Karnatak", "300");
        assertEquals("Please fill all the details for payment.", alert());

        proceed(activity, "3012345678", "SkyView DTH", "Karnataka", "300");

        // SkyView DTH is operator 7 and Karnataka is circle 3; Rtype stays DTH whatever the
        // operator.
        assertEquals(Arrays.asList("{\"Circle\":\"3\",\"Mobile\":\"3012345678\",\"Operator\":\"7\",\"Amount\":\"300\","
                + "\"Rtype\":\"DTH\",\"UserID\":\"1002\",\"LoginTypeID\":\"6\"}"), requestsTo("Recharge"));
        assertEquals("Recharge successfull.", text(activity, R.id.tvRechargeResult));
        // 1451 - 300 = 1151, shown on the balance line.
        assertEquals("Rs.1151" + BALANCE, text(activity, R.id.rechargeBalanceAmt));

        // Another operator and circle, for the whole balance that is left.
        proceed(activity, "3012345678", "StarDish", "Mumbai", "1151");
        assertEquals("{\"Circle\":\"2\",\"Mobile\":\"3012345678\",\"Operator\":\"6\",\"Amount\":\"1151\","
                + "\"Rtype\":\"DTH\",\"UserID\":\"1002\",\"LoginTypeID\":\"6\"}", requestsTo("Recharge").get(1));
        // 1151 - 1151 leaves Rs.0.
        assertEquals("Rs.0" + BALANCE, text(activity, R.id.rechargeBalanceAmt));
    }

    @Test
    public void dataCardRechargeShowsSuccessAndTheRefreshedBalance() {
        BaseActivity activity = rechargeScreen("cust1", "cust123", false);
        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "Data Card");
        // Tamil Nadu goes out as circle 4 and NetGo Dongle as operator 9.
        proceed(activity, "8012345678", "NetGo Dongle", "Tamil Nadu", "451");

        assertEquals(Arrays.asList("{\"Circle\":\"4\",\"Mobile\":\"8012345678\",\"Operator\":\"9\",\"Amount\":\"451\","
                + "\"Rtype\":\"Data card\",\"UserID\":\"1002\",\"LoginTypeID\":\"6\"}"), requestsTo("Recharge"));
        assertEquals("Recharge successfull.", text(activity, R.id.tvRechargeResult));
        // After a data-card recharge, the balance is fetched again through RetailerRechagebal with
        // id 1002; 1451 - 451 = 1000 is shown and stored.
        assertEquals(Arrays.asList("{\"RETAILERID\":\"1002\"}"), requestsTo("RetailerRechagebal"));
        assertEquals("Rs.1000" + BALANCE, text(activity, R.id.rechargeBalanceAmt));
        assertEquals("1000", tortaliaDataStore.BALANCE_AMT);
        // A partial operator name is refused, with the payment wording.
        proceed(activity, "8012345678", "NetGo", "Tamil Nadu", "100");
        assertEquals("Please fill all the details for payment.", alert());

        proceed(activity, "8012345678", "Zoom Data Card", "Karnataka", "1000");
        assertEquals("{\"Circle\":\"3\",\"Mobile\":\"8012345678\",\"Operator\":\"8\",\"Amount\":\"1000\","
                + "\"Rtype\":\"Data card\",\"UserID\":\"1002\",\"LoginTypeID\":\"6\"}", requestsTo("Recharge").get(1));
    }

    @Test
    public void billsLoadTheOperatorsOfEachBillTypeAndPay() {
        BaseActivity activity = rechargeScreen("cust1", "cust123", false);
        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "Bills");
        // Each row holds the tab text tapped, the Type sent to MobileOperator, the number field's
        // hint, and the operators then suggested.
        String[][] types = {
                {"Gas", "GAS", "Gas Bill Number", "[CityGas]"},
                {"Electricity", "Electricity Bills", "Electricity Bill Number", "[State Power, Metro Electric]"},
                {"Insurance", "Insurance Bills", "Insurance Number", "[SafeLife Insurance]"},
                {"Landline and Broadband", "LandLine&Broadband", "Landline and Broadband", "[FiberNet Broadband, TeleLine Landline]"}};
        for (String[] type : types) {
            AppTestSupport.tap(activity.findViewById(R.id.content_frame), type[0]);
            List<String> asked = requestsTo("MobileOperator");
            // Only the latest MobileOperator request is compared, because each earlier tab tap
            // added its own.
            assertEquals("{\"Type\":\"" + type[1] + "\"}", asked.get(asked.size() - 1));
            assertEquals(type[2], ((EditText) activity.findViewById(R.id.et_Rechargemobileno)).getHint().toString());
            // Only this type's operators, none of the type before.
            assertEquals(type[3], suggestions(activity, R.id.spn_operator).toString());
        }

        // Landline and Broadband is the last type picked, so FiberNet Broadband, operator 14, is
        // among the suggestions.
        proceed(activity, "0331234567", "FiberNet Broadband", "West Bengal", "599");

        // Bill requests carry the type's server name as Rtype and, unlike the other forms, no
        // LoginTypeID.
        assertEquals(Arrays.asList("{\"Circle\":\"5\",\"Mobile\":\"0331234567\",\"Operator\":\"14\",\"Amount\":\"599\","
                + "\"Rtype\":\"LandLine&Broadband\",\"UserID\":\"1002\"}"), requestsTo("Recharge"));
        assertEquals("Recharge successfull.", text(activity, R.id.tvRechargeResult));
        // 1451 - 599 = 852.
        assertEquals("Rs.852" + BALANCE, text(activity, R.id.rechargeBalanceAmt));

        // What is left is too little for the next bill, and just enough for the one after.
        proceed(activity, "0331234567", "FiberNet Broadband", "West Bengal", "900");
        assertEquals("Not enough Balance available.", alert());
        proceed(activity, "0331234567", "FiberNet", "West Bengal", "100");
        assertEquals("Please fill all the details for payment.", alert());
        assertEquals(1, requestsTo("Recharge").size());
        // 852 equals the balance, so it is sent as the second Recharge request.
        proceed(activity, "0331234567", "FiberNet Broadband", "West Bengal", "852");
        assertEquals(2, requestsTo("Recharge").size());
    }

    @Test
    public void aRechargeReplyThatCannotBeReadReleasesTheForm() {
        BaseActivity activity = rechargeScreen("cust1", "cust123", false);
        // Each form with its type picked where it has one, and the operator to send.
        String[][] forms = {
                {"Mobile", "Prepaid", "Skyline Prepaid", "Service unavailable"},
                {"DTH", null, "StarDish", "Service unavailable"},
                {"Data Card", null, "Zoom Data Card", "Service unavailable"},
                {"Bills", "Gas", "CityGas", "[]"}};
        for (String[] form : forms) {
            AppTestSupport.tap(activity.findViewById(R.id.content_frame), form[0]);
            if (form[1] != null) {
                AppTestSupport.tap(activity.findViewById(R.id.content_frame), form[1]);
            }
            // answering makes the backend reply with the given body while proceed runs; Bills gets
            // an empty JSON array instead of plain text. The progress dialog opened for the
            // request has to be found dismissed afterwards, so an unreadable reply leaves the form
            // usable.
            AppTestSupport.answering(form[3], () -> proceed(activity, "9876543210", form[2], "Mumbai", "100"));
            // The last dialog opened is the request's progress dialog, and it is no longer
            // showing.
            assertTrue(form[0], ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertFalse(form[0], ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
