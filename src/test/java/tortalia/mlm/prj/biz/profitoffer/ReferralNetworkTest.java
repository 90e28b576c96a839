/*
 * Checks the referral screens by driving the UI and reading back what the backend was sent and
 * what the views show. It covers directs and customer lists reached from the profile links, the
 * all-customers search by user name or by dates, and the genealogy form with its four selections.
 * lastRequest yields the endpoint name followed by the JSON body, and the tests compare it whole.
 * Expected joining dates are computed from the day of the run, relative to TODAY and LAST_MONTH.
 * Requests are counted before a refused submission to prove that nothing was sent.
 */
package tortalia.mlm.prj.biz.profitoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.back;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.chooseMenu;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.lastRequest;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.logIn;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.settle;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.shownTexts;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.tap;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.text;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.GeneologyFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.MyCustomersFragment;

/**
 * The referral network: my directs, my customers, all customers and the genealogy.
 * Every test logs in through LoginFragment from the home screen's menu and walks the profile links.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralNetworkTest {

    /**
     * Captured once, so every test in the class compares against the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * First day of the previous month; moving to day 1 before subtracting keeps the result on day
     * 1 in every month, and January rolls back into the previous year.
     */
    private static final LocalDate LAST_MONTH = TODAY.withDayOfMonth(1).minusMonths(1);

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /** A PDP reaches the PDP profile from the Coupons screen's login item. */
    private static BaseActivity pdpProfile(String user, String password) {
        BaseActivity activity = logIn(user, password);
        chooseMenu(activity, R.id.action_coupon);
        chooseMenu(activity, R.id.action_login);
        return activity;
    }

    /**
     * The visible texts under one view, the form that every row check compares.
     */
    private static List<String> texts(BaseActivity activity, int id) {
        return shownTexts(activity.findViewById(id));
    }

    /** Opens the date field's picker, picks the date and confirms, as the user does. */
    private static void pick(BaseActivity activity, int fieldId, LocalDate date) {
        tap(activity.findViewById(fieldId));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so LocalDate's 1-based month is lowered by one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the picked date reach the field before the caller reads or submits it.
        settle();
    }

    @Test
    public void myDirectsListTheCustomersTheUserReferred() {
        BaseActivity activity = logIn("cust1", "cust123");
        chooseMenu(activity, R.id.action_login);
        tap(activity.findViewById(R.id.userCustomerTVMyDirect));

        // Directs are looked up by the numeric id 1002 under CustUSERID, not by the user name.
        assertEquals("Mydirects {\"CustUSERID\":\"1002\"}", lastRequest());
        // Three texts per direct: name, e-mail and mobile.
        List<String> rows = Arrays.asList("Neha Gupta", "neha.gupta@mail.example", "9876500006",
                "Vikram Singh", "vikram.singh@mail.example", "9876500005");
        assertEquals(rows, texts(activity, R.id.myDirectViewMerge));

        // Away and back: each direct still shows once.
        chooseMenu(activity, R.id.action_coupon);
        back(activity);
        // Returning rebuilds the list; an exact list comparison catches rows added twice.
        assertEquals(rows, texts(activity, R.id.myDirectViewMerge));
    }

    @Test
    public void aUserWithoutDirectsSeesTheBlankView() {
        BaseActivity activity = logIn("cust2", "cust234");
        chooseMenu(activity, R.id.action_login);
        tap(activity.findViewById(R.id.userCustomerTVMyDirect));

        // With no directs, the merge view holds only the blank view's text.
        assertEquals(Arrays.asList("No items found."), texts(activity, R.id.myDirectViewMerge));
    }

    @Test
    public void myCustomersShowTheCountsAndListTodaysLastMonthsAndAllCustomers() {
        BaseActivity activity = pdpProfile("pdp1", "pdp123");
        tap(activity.findViewById(R.id.userPDPTVMyCustomer));
        // Counts are asked for with the PDP's numeric id; the lists below go by its user name pdp1
        // under PDPIDMC.
        assertEquals("custCounts {\"PDPUSERIDCOUNT\":\"1001\"}", lastRequest());
        assertEquals("1", text(activity, R.id.tv_showTodaysCount));
        assertEquals("2", text(activity, R.id.tv_showLastMonthsCount));
        // Today's 1 and last month's 2 are among the total of 4, the four customers that the
        // ALLCUST list returns.
        assertEquals("4", text(activity, R.id.tv_showTotalCount));

        // Each list: id, e-mail, mobile and joining date of every customer, newest first.
        tap(activity.findViewById(R.id.tv_todaysViewAll));
        assertEquals("Todays {\"PDPIDMC\":\"pdp1\"}", lastRequest());
        assertEquals(Arrays.asList("1003", "rahul.mehta@mail.example", "9876500003", TODAY.toString()),
                texts(activity, R.id.ll_custDetails));

        tap(activity.findViewById(R.id.tv_lastMonthsViewAll));
        assertEquals("Previous {\"PDPIDMC\":\"pdp1\"}", lastRequest());
        // Newest first: the customer who joined on the 20th comes before the one from the 5th.
        assertEquals(Arrays.asList("1010", "meera.pillai@mail.example", "9876500010", LAST_MONTH.withDayOfMonth(20).toString(),
                "1002", "priya.verma@mail.example", "9876500002", LAST_MONTH.withDayOfMonth(5).toString()),
                texts(activity, R.id.ll_custDetails));

        tap(activity.findViewById(R.id.tv_totalCustViewAll));
        assertEquals("ALLCUST {\"PDPIDMC\":\"pdp1\"}", lastRequest());
        List<String> all = texts(activity, R.id.ll_custDetails);
        // Four customers of four texts each make 16, so the ids sit at 0, 4, 8 and 12, with
        // today's customer first.
        assertEquals(16, all.size());
        assertEquals(Arrays.asList("1003", "1010", "1002", "1004"), Arrays.asList(all.get(0), all.get(4), all.get(8), all.get(12)));
    }

    @Test
    public void aPdpWithoutCustomersSeesZeroCountsAndANoDataToastForEachList() {
        BaseActivity activity = pdpProfile("pdp2", "pdp234");
        tap(activity.findViewById(R.id.userPDPTVMyCustomer));
        assertEquals(Arrays.asList("0", "0", "0"), Arrays.asList(text(activity, R.id.tv_showTodaysCount),
                text(activity, R.id.tv_showLastMonthsCount), text(activity, R.id.tv_showTotalCount)));

        int[] lists = {R.id.tv_todaysViewAll, R.id.tv_lastMonthsViewAll, R.id.tv_totalCustViewAll};
        for (int i = 0; i < lists.length; i++) {
            tap(activity.findViewById(lists[i]));
            // Each tap adds exactly one toast, so the count after the i-th list is i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("No data available", ShadowToast.getTextOfLatestToast());
        }
        // None of the three empty replies added list rows.
        assertTrue(texts(activity, R.id.ll_custDetails).isEmpty());

        // An empty count reply leaves the screen open.
        back(activity);
        // back returns to the profile so that the link can be tapped again under the [] reply.
        AppTestSupport.answering("[]", () -> tap(activity.findViewById(R.id.userPDPTVMyCustomer)));
        assertTrue(AppTestSupport.shown(activity) instanceof MyCustomersFragment);
    }

    @Test
    public void allCustomersSearchByUserNameAndByDatesAndSwitchingClearsTheFields() {
        BaseActivity activity = pdpProfile("pdp1", "pdp123");
        tap(activity.findViewById(R.id.userPDPTVAllCustomer));
        ((EditText) activity.findViewById(R.id.allCustEtUserName)).setText("cust1");
        tap(activity.findViewById(R.id.allCustBtnUserNameLL));
        // The typed user name is sent together with the PDP's user name; each matching customer
        // fills five texts.
        assertEquals("Mycust {\"MyCustUSERID\":\"cust1\",\"MyCustPDPID\":\"pdp1\"}", lastRequest());
        assertEquals(Arrays.asList("Priya Verma", "9876500002", "priya.verma@mail.example", "Anil Kumar Sharma", "pdp1"),
                texts(activity, R.id.allCustTableMerge));
        // Each search shows only its own reply; one that matches nobody shows no rows.
        ((EditText) activity.findViewById(R.id.allCustEtUserName)).setText("cust2");
        tap(activity.findViewById(R.id.allCustBtnUserNameLL));
        assertEquals("Rahul Mehta", texts(activity, R.id.allCustTableMerge).get(0));
        assertEquals(5, texts(activity, R.id.allCustTableMerge).size());
        ((EditText) activity.findViewById(R.id.allCustEtUserName)).setText("nobody");
        tap(activity.findViewById(R.id.allCustBtnUserNameLL));
        assertTrue(texts(activity, R.id.allCustTableMerge).isEmpty());

        tap(activity.findViewById(R.id.allCustRbDate));
        // Switching to the date search clears the user-name field and hides its table.
        assertEquals("", text(activity, R.id.allCustEtUserName));
        assertFalse(activity.findViewById(R.id.allCustTableUserName).isShown());
        // The pickers' format, as the date fields take it.
        ((EditText) activity.findViewById(R.id.allCustEtFromDate)).setText(LAST_MONTH.toString());
        ((EditText) activity.findViewById(R.id.allCustEtToDate)).setText(TODAY.toString());
        tap(activity.findViewById(R.id.allCustBtnDateLL));
        // The typed yyyy-MM-dd dates are sent with a midnight time appended.
        assertEquals("Mycustdate {\"PDPUSERID\":\"pdp1\",\"MyCustFromDate\":\"" + LAST_MONTH + " 00:00:00.000\","
                + "\"MyCustTodate\":\"" + TODAY + " 00:00:00.000\"}", lastRequest());
        List<String> rows = texts(activity, R.id.allCustTableMerge);
        // Today's one and last month's two make three customers of five texts each, 15 in all.
        assertEquals(15, rows.size());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Rahul Mehta", "Meera Pillai", "Priya Verma")));

        tap(activity.findViewById(R.id.allCustRbUserName));
        // Switching back clears both dates; their concatenation is empty only if each one is.
        assertEquals("", text(activity, R.id.allCustEtFromDate) + text(activity, R.id.allCustEtToDate));
        assertTrue(activity.findViewById(R.id.allCustTableUserName).isShown());
    }

    @Test
    public void aDateRangeKeepsTheCustomersJoinedOnAndBetweenItsDays() {
        BaseActivity activity = pdpProfile("pdp1", "pdp123");
        // Priya joined on the 5th of last month, Meera on the 20th.
        tap(activity.findViewById(R.id.userPDPTVAllCustomer));
        tap(activity.findViewById(R.id.allCustRbDate));
        pick(activity, R.id.allCustEtFromDate, LAST_MONTH.withDayOfMonth(5));
        pick(activity, R.id.allCustEtToDate, LAST_MONTH.withDayOfMonth(19));
        // The picker writes the same yyyy-MM-dd form that the date search sends.
        assertEquals(LAST_MONTH.withDayOfMonth(5).toString(), text(activity, R.id.allCustEtFromDate));
        tap(activity.findViewById(R.id.allCustBtnDateLL));
        List<String> rows = texts(activity, R.id.allCustTableMerge);
        // The range ends on the 19th, so only Priya's row of five texts remains.
        assertEquals(5, rows.size());
        assertEquals("Priya Verma", rows.get(0));
    }

    @Test
    public void genealogyShowsTheMemberAndListsTheWholeDownline() {
        BaseActivity activity = logIn("cust1", "cust123");
        activity.changeFragment(new GeneologyFragment());
        settle();
        // Opening the genealogy checks the member by the numeric id 1002, then fills the name and
        // spon_id fields from the reply.
        assertEquals("CheckMemberexists {\"UserName\":\"1002\"}", lastRequest());
        assertEquals("Priya Verma", text(activity, R.id.geneology_name));
        assertEquals("1001", text(activity, R.id.geneology_spon_id));

        int sent = BackendStandIn.requests().size();
        tap(activity.findViewById(R.id.btn_GeneoSubmit));
        assertEquals("Please select the options", ShadowToast.getTextOfLatestToast());
        // An unchanged request count proves that the empty selection was refused before anything
        // was sent.
        assertEquals(sent, BackendStandIn.requests().size());

        tap(activity.findViewById(R.id.rbtn_byall));
        tap(activity.findViewById(R.id.btn_GeneoSubmit));
        // All sends level 0 with empty side and dates, and names the member by the user name cust1
        // rather than by the id.
        assertEquals("Geneology {\"CUSTOMERID\":\"cust1\",\"selection\":\"All\",\"level\":\"0\",\"side\":\"\","
                + "\"dateFrom\":\"\",\"dateTo\":\"\"}", lastRequest());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Four texts per member: id, name, level, and the id of a member one level higher, where
        // 1002 is cust1 itself and 1007 at level 2 sits under 1005 at level 1.
        assertEquals(Arrays.asList("1005", "Vikram Singh", "1", "1002", "1006", "Neha Gupta", "1", "1002",
                "1007", "Arjun Nair", "2", "1005", "1008", "Kavya Iyer", "3", "1007"), texts(activity, R.id.fragmentGenViewMerge));

        // A reply that cannot be read releases the screen and says so.
        back(activity);
        // back returns to the form, and the selection is tapped again before the failing
        // submission.
        tap(activity.findViewById(R.id.rbtn_byall));
        AppTestSupport.answering("Service unavailable", () -> tap(activity.findViewById(R.id.btn_GeneoSubmit)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genealogyByLevelListsOneGenerationAndNoneBeyondTheDeepest() {
        BaseActivity activity = logIn("pdp1", "pdp123");
        activity.changeFragment(new GeneologyFragment());
        settle();
        // Level 2 yields ids 1005 and 1006; level 5 yields no rows.
        String[] levels = {"2", "5"};
        String[] ids = {"[1005, 1006]", "[]"};
        for (int i = 0; i < levels.length; i++) {
            tap(activity.findViewById(R.id.rbtn_bylevel));
            ((EditText) activity.findViewById(R.id.et_level)).setText(levels[i]);
            tap(activity.findViewById(R.id.btn_GeneoSubmit));
            assertTrue(lastRequest().contains("\"selection\":\"Level\",\"level\":\"" + levels[i] + "\","));
            List<String> rows = texts(activity, R.id.fragmentGenViewMerge);
            StringBuilder found = new StringBuilder();
            // Rows come in fours; each member's id is at r and its level at r + 2, which must
            // equal the level asked for.
            for (int r = 0; r < rows.size(); r += 4) {
                found.append(found.length() == 0 ? "" : ", ").append(rows.get(r));
                assertEquals(levels[i], rows.get(r + 2));
            }
            assertEquals(ids[i], "[" + found + "]");
            // back returns to the form so that the next level can be entered.
            back(activity);
        }
        // The empty level-5 reply leaves this toast last.
        assertEquals("NO DATA AVAILABLE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genealogyByDateKeepsTheMembersJoinedInTheRangeAndBySideThoseOnThatSide() {
        BaseActivity activity = logIn("pdp1", "pdp123");
        activity.changeFragment(new GeneologyFragment());
        settle();
        tap(activity.findViewById(R.id.rbtn_bydate));
        LocalDate from = LAST_MONTH.withDayOfMonth(20);
        pick(activity, R.id.atv_fromdate, from);
        // The genealogy date field shows month-day-year without zero padding, unlike the
        // all-customers date fields.
        String fromText = from.getMonthValue() + "-" + from.getDayOfMonth() + "-" + from.getYear();
        assertEquals(fromText, text(activity, R.id.atv_fromdate));
        int sent = BackendStandIn.requests().size();
        tap(activity.findViewById(R.id.btn_GeneoSubmit));
        // Only the from date is set, so the form refuses and sends nothing.
        assertEquals("Please fill the date", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, BackendStandIn.requests().size());

        // Both days count: Meera joined on the first, Rahul and Neha today; Vikram in between.
        pick(activity, R.id.atv_todate, TODAY);
        tap(activity.findViewById(R.id.btn_GeneoSubmit));
        String toText = TODAY.getMonthValue() + "-" + TODAY.getDayOfMonth() + "-" + TODAY.getYear();
        // Both dates go out in the field's month-day-year form, and level and side stay empty.
        assertEquals("Geneology {\"CUSTOMERID\":\"pdp1\",\"selection\":\"Date\",\"level\":\"\",\"side\":\"\","
                + "\"dateFrom\":\"" + fromText + "\",\"dateTo\":\"" + toText + "\"}", lastRequest());
        assertEquals("[1003, 1010, 1005, 1006]", memberIds(activity));

        back(activity);
        tap(activity.findViewById(R.id.rbtn_byside));
        // Side starts on Left, so submitting straight away sends Left.
        assertTrue(shownTexts(activity.findViewById(R.id.ll_selectbySide)).contains("Left"));
        tap(activity.findViewById(R.id.btn_GeneoSubmit));
        assertEquals("Geneology {\"CUSTOMERID\":\"pdp1\",\"selection\":\"Side\",\"level\":\"\",\"side\":\"Left\","
                + "\"dateFrom\":\"\",\"dateTo\":\"\"}", lastRequest());
        assertEquals("[1002, 1004, 1005, 1007]", memberIds(activity));

        back(activity);
        ((Spinner) activity.findViewById(R.id.atv_selectSide)).setSelection(1);
        // Position 1 of the side spinner sends Right once the selection has settled.
        settle();
        tap(activity.findViewById(R.id.btn_GeneoSubmit));
        assertTrue(lastRequest().contains("\"side\":\"Right\""));
        // The Right set shares no id with the Left set.
        assertEquals("[1003, 1010, 1006, 1008]", memberIds(activity));
    }

    /** The member ids of the genealogy rows shown, in order. */
    private static String memberIds(BaseActivity activity) {
        // Takes every fourth text from the first, the member id of each four-text row, and returns
        // the list's toString for a one-line comparison.
        List<String> rows = texts(activity, R.id.fragmentGenViewMerge);
        List<String> ids = new ArrayList<>();
        for (int r = 0; r < rows.size(); r += 4) {
            ids.add(rows.get(r));
        }
        return ids.toString();
    }
}
