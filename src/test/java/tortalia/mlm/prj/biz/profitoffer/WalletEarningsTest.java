package tortalia.mlm.prj.biz.profitoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.ContactWithusFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ProfileCustomerFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ProfilePDPFragment;

/** The wallet of a customer and of a PDP, and the earnings screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletEarningsTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /** Drawer, Account, then one of its entries. */
    private static void openAccountEntry(BaseActivity activity, String entry) {
        // Both taps go to the same drawer view: "Account" first, so that its entries can then be
        // tapped.
        View drawer = AppTestSupport.openDrawer(activity);
        AppTestSupport.tap(drawer, "Account");
        AppTestSupport.tap(drawer, entry);
    }

    private static String daysAgo(int days) {
        // The result is today minus the given days, in the dd-MM-yyyy form the wallet rows show.
        // For example, daysAgo(3) is the date three days before today.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    @Test
    public void customerWalletFromTheProfileShowsOneRowPerTransaction() {
        BaseActivity activity = AppTestSupport.logIn("cust1", "cust123");
        // Logged in, this menu item opens the user's profile, where "My Wallet" is found.
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "My Wallet");

        assertTrue(BackendStandIn.requests().contains("CUSTMYWALLET {\"CustUSERID\":\"1002\"}"));
        // Each transaction gives four texts: date, credit, debit, remarks. The rows come newest
        // first, so 3, 12, then 30 days ago.
        assertEquals(Arrays.asList(
                daysAgo(3), "0", "350", "DTH recharge of 3012345678",
                daysAgo(12), "0", "199", "Prepaid Mobile recharge of 9876500002",
                daysAgo(30), "2000", "0", "Wallet top-up"), AppTestSupport.screenTexts(activity));
    }

    @Test
    public void pdpWalletFromTheDrawerShowsOneRowPerTransaction() {
        BaseActivity activity = AppTestSupport.logIn("pdp2", "pdp234");
        openAccountEntry(activity, "Wallet");

        assertTrue(BackendStandIn.requests().contains("PDPMYWALLET {\"PDPUSERID\":\"1009\"}"));
        // pdp2 has a single transaction: one top-up of 1000, five days ago.
        List<String> rows = Arrays.asList(daysAgo(5), "1000", "0", "Wallet top-up");
        assertEquals(rows, AppTestSupport.screenTexts(activity));

        // Away and back: the screen asks again and still shows each row once.
        AppTestSupport.chooseMenu(activity, R.id.action_coupon);
        AppTestSupport.back(activity);
        // The screen asks again on return; each row must appear once and not twice.
        assertEquals(rows, AppTestSupport.screenTexts(activity));
    }

    @Test
    public void pdpTransferAsksForTheEarningsAndShowsTheIncome() {
        BaseActivity activity = AppTestSupport.logIn("pdp1", "pdp123");
        openAccountEntry(activity, "My Earnings");
        List<String> before = AppTestSupport.screenTexts(activity);
        assertTrue(before.toString(), before.contains("Amount to transfer") && before.contains("Transfer"));
        // Before Transfer is tapped, the earnings form is shown and not the empty message.
        assertTrue(!before.contains("No record found."));

        AppTestSupport.tap(activity.findViewById(R.id.content_frame), "Transfer");

        // The request carries Type PDP and pdp1's own id, 1001.
        assertTrue(BackendStandIn.requests().contains("PDPEarnings {\"Type\":\"PDP\",\"CustID\":\"1001\"}"));
        // The income credits of pdp1: 250 + 300 + 150.
        assertEquals("700", ((TextView) activity.findViewById(R.id.earningValue)).getText().toString());
        // The total must also appear among the visible texts, not just be set on a hidden view.
        assertTrue(AppTestSupport.screenTexts(activity).contains("700"));

        // The menu's items shown here work: the user's own profile, and the contact screen.
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        assertTrue(AppTestSupport.shown(activity) instanceof ProfilePDPFragment);
        AppTestSupport.back(activity);
        AppTestSupport.chooseMenu(activity, R.id.action_contactWithUs);
        assertTrue(AppTestSupport.shown(activity) instanceof ContactWithusFragment);
    }

    @Test
    public void customerEarningsShowNoRecordAndNoTransfer() {
        BaseActivity activity = AppTestSupport.logIn("cust1", "cust123");
        openAccountEntry(activity, "My Earnings");

        // For a customer, the earnings screen shows only the empty message, with no transfer form.
        assertEquals(Arrays.asList("No record found."), AppTestSupport.screenTexts(activity));
        AppTestSupport.chooseMenu(activity, R.id.action_login);
        // For a customer, the same menu item leads to the customer profile, not the PDP one.
        assertTrue(AppTestSupport.shown(activity) instanceof ProfileCustomerFragment);
        for (String r : BackendStandIn.requests()) {
            // No earnings request may ever be sent for a customer, not even after the profile is
            // opened.
            assertTrue(r, !r.startsWith("PDPEarnings"));
        }
    }
}
