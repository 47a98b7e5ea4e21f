/*
 * Checks the report screens reached from the dashboard menu: the results grid, the jodi chart list
 * and a market's chart, the balance sheet with its date filter, and help. setUp gives each test a
 * fresh backend and a logged-in user. open builds the dashboard, clicks a menu entry and idles the
 * main looper so that the fragment change has run. Replies arrive asynchronously, so
 * TestHost.waitFor polls until a view reflects them. Tests that need another reply swap one script
 * with backend.on, which returns the script it replaced. They put it back in finally so a failed
 * assertion cannot leave the swapped reply for later tests.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.freematkacharts.rmgroup.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.adapter.NameAdapterChart;
import official.kubermatka.fragment.JodiChartFragment;
import official.kubermatka.model.NameModel;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestHost.backend();
        TestHost.login();
    }

    /** Leaves none of this test's replies or images to reach the looper while the next test is set up. */
    @After
    public void settle() throws Exception {
        TestHost.settle();
    }

    private DeshBoardActivity open(int menuEntry) {
        DeshBoardActivity activity = Robolectric.setupActivity(DeshBoardActivity.class);
        activity.findViewById(menuEntry).performClick();
        // Idling runs the fragment transaction the menu click queued, so the new screen's views
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(DeshBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsShowTheDeclaredDigitsAndJodiAndStarsWhereUndeclared() {
        DeshBoardActivity activity = open(R.id.menu_results);
        AbsListView grid = activity.findViewById(R.id.myGVS);
        // The backend's default results hold three markets; waiting on the adapter count rather
        // than on child views means the rows are checked even if the grid has not laid them out
        // yet.
        TestHost.waitFor(() -> grid.getAdapter().getCount() == 3);
        // getView with a null convertView builds fresh rows, independent of what the grid has
        // recycled.
        View kalyan = grid.getAdapter().getView(0, null, grid), mainBazar = grid.getAdapter().getView(2, null, grid);
        assertEquals("Main Bazar", ((TextView) mainBazar.findViewById(R.id.tvName)).getText().toString());
        StringBuilder shown = new StringBuilder();
        // Interleaves each field of the two markets, Main Bazar first. Pairs (1,*), (4,*), (5,*),
        // (00,**), (2,*), (8,*), (0,*) give the expected string, showing declared digits for one
        // market and stars for the undeclared one.
        for (int id : new int[]{R.id.tvS1, R.id.tvS2, R.id.tvS3, R.id.tvResult, R.id.tvE1, R.id.tvE2, R.id.tvE3}) {
            shown.append(((TextView) mainBazar.findViewById(id)).getText()).append(((TextView) kalyan.findViewById(id)).getText());
        }
        assertEquals("1*4*5*00**2*8*0*", shown.toString());
    }

    @Test
    public void resultsShowTheRowsReadBeforeARowWithoutItsCloseTime() throws Exception {
        // Kalyan has a close time and Milan Day has none, so a single child means rows are read
        // only up to the row lacking "close".
        Backend.Script results = backend.on("result_new.php", p -> Backend.success().put("balance", "1000").put("value", new JSONArray()
                .put(new JSONObject().put("name", "Kalyan").put("time", "03:45 PM").put("close", "05:45 PM").put("result", "***-**-***"))
                .put(new JSONObject().put("name", "Milan Day").put("time", "03:00 PM").put("result", "***-**-***"))));
        try {
            AbsListView grid = open(R.id.menu_results).findViewById(R.id.myGVS);
            TestHost.waitFor(() -> grid.getChildCount() == 1);
        } finally {
            backend.on("result_new.php", results);
        }
    }

    @Test
    public void reopeningTheResultsAndOpeningTheJodiChartListStartNoNewRequestThreads() {
        DeshBoardActivity activity = open(R.id.menu_results);
        // Counts request threads after the first screen has opened; reopening results and
        // switching to the jodi chart list must reuse them rather than add more. "<=" allows
        // threads that have ended.
        long threads = TestHost.volleyThreads();
        activity.findViewById(R.id.menu_results).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_jodi_chart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.volleyThreads() <= threads);
    }

    @Test
    public void theJodiChartListOpensAMarketsChart() {
        DeshBoardActivity activity = open(R.id.menu_jodi_chart);
        AbsListView markets = activity.findViewById(R.id.rv_list);
        TestHost.waitFor(() -> markets.getAdapter() != null);
        assertEquals(3, markets.getAdapter().getCount());
        ArrayList<NameModel> names = new ArrayList<>();
        // The adapter's items are copied out to build a second NameAdapterChart, so both the
        // list's own adapter and a fresh one face the recycled-view case below.
        for (int i = 0; i < 3; i++) names.add((NameModel) markets.getAdapter().getItem(i));
        // A row without an image, drawn in a recycled view that showed one, shows none.
        for (Adapter list : new Adapter[]{markets.getAdapter(), new NameAdapterChart(activity, names)}) {
            View recycled = list.getView(0, null, markets);
            ((ImageView) recycled.findViewById(R.id.iv)).setImageResource(R.drawable.ic_card);
            assertNull(((ImageView) list.getView(1, recycled, markets).findViewById(R.id.iv)).getDrawable());
        }
        // Clicking row 0's name area opens that market's JodiChartFragment, which loads its weeks
        // in a second request.
        markets.getAdapter().getView(0, null, markets).findViewById(R.id.layout_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof JodiChartFragment);
        assertEquals("Kalyan", text(activity, R.id.tv_name));
        AbsListView weeks = activity.findViewById(R.id.rv_detail_list);
        TestHost.waitFor(() -> weeks.getAdapter() != null);
        assertEquals(2, weeks.getAdapter().getCount());
        TextView jodi = weeks.getAdapter().getView(0, null, weeks).findViewById(R.id.tv_tue_single);
        // The first week's Tuesday cell shows the jodi "45" from the backend's chart data.
        assertEquals("45", jodi.getText().toString());
    }

    @Test
    public void aJodiChartListRefreshWithoutMarketsDropsTheOldRows() throws Exception {
        DeshBoardActivity activity = open(R.id.menu_jodi_chart);
        AbsListView markets = activity.findViewById(R.id.rv_list);
        TestHost.waitFor(() -> markets.getChildCount() == 3);
        // An error reply with no markets must empty the list; three rows still showing would fail
        // the wait.
        Backend.Script names = backend.on("result_name.php", p -> Backend.error("No markets"));
        try {
            TestHost.pull(activity);
            TestHost.waitFor(() -> markets.getChildCount() == 0);
        } finally {
            backend.on("result_name.php", names);
        }
    }

    @Test
    public void theBalanceSheetShowsTheBookingsAndTotalsAndTheDateFilterNarrowsThem() throws Exception {
        // A 100-point Jodi ticket is placed for user "1" before the sheet opens, so the sheet has
        // one more booking; its amount is the 100 in textC.
        JSONArray lines = new JSONArray().put(new JSONObject().put("number", "45").put("quantity", "1").put("amount", "100").put("win_amount", "900"));
        backend.placeTicket(backend.user("1"), "Kalyan", "Jodi", lines);
        DeshBoardActivity activity = open(R.id.menu_balance_sheet);
        AbsListView sheet = activity.findViewById(R.id.coursemenu);
        TestHost.waitFor(() -> sheet.getAdapter() != null);
        assertEquals(3, sheet.getAdapter().getCount());
        assertEquals("1500 500 100 0 0", text(activity, R.id.textA) + " " + text(activity, R.id.textB) + " "
                + text(activity, R.id.textC) + " " + text(activity, R.id.textD) + " " + text(activity, R.id.textE));
        ((EditText) activity.findViewById(R.id.myOPEN)).setText("2024-01-01");
        ((EditText) activity.findViewById(R.id.myClose)).setText("2024-01-31");
        // With both dates set, the filter asks again and only one row falls inside the range.
        activity.findViewById(R.id.loginButton).performClick();
        TestHost.waitFor(() -> sheet.getAdapter().getCount() == 1);
        assertEquals("1500 0 0", text(activity, R.id.textA) + " " + text(activity, R.id.textB) + " " + text(activity, R.id.textC));

        // A success reply with no rows and zero totals; waiting for textA to read "0" and then
        // checking count 0 shows that old rows are dropped rather than kept.
        Backend.Script old = backend.on("balance_sheet.php", p -> new JSONObject("{\"message\":\"sucess\",\"balance\":\"900\",\"value\":[],"
                + "\"total_deposite\":\"0\",\"total_withdrawal\":\"0\",\"total_booking\":\"0\",\"total_winning\":\"0\",\"total_commision\":\"0\"}"));
        try {
            activity.findViewById(R.id.loginButton).performClick();
            TestHost.waitFor(() -> text(activity, R.id.textA).equals("0"));
            assertEquals(0, sheet.getCount());
        } finally {
            backend.on("balance_sheet.php", old);
        }
    }

    @Test
    public void theDateFilterRefusesAMissingStartOrEndDate() {
        DeshBoardActivity activity = open(R.id.menu_balance_sheet);
        EditText start = activity.findViewById(R.id.myOPEN);
        EditText end = activity.findViewById(R.id.myClose);
        // Missing dates are reported as EditText errors, not toasts, and the start date is checked
        // first: the end error appears only once a start is set.
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("Please Select Start Date", start.getError().toString());
        start.setText("2024-01-01");
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals("Please Select End Date", end.getError().toString());
    }

    @Test
    public void helpRendersTheTextAsHtml() throws Exception {
        // The HTML turns into text: <br> becomes a newline and <b> a StyleSpan over "Rules",
        // characters 0 to 5.
        backend.data.put("privacy", "<b>Rules</b><br>Play responsibly.");
        DeshBoardActivity activity = open(R.id.menu_help);
        TextView data = activity.findViewById(R.id.tv_data);
        TestHost.waitFor(() -> data.getText().length() > 0);
        assertEquals("Rules\nPlay responsibly.", data.getText().toString());
        assertEquals(1, ((Spanned) data.getText()).getSpans(0, 5, StyleSpan.class).length);

        // A success reply with no text must still dismiss the progress dialog.
        Backend.Script old = backend.on("privacy.php", p -> Backend.success());
        try {
            activity.findViewById(R.id.menu_help).performClick();
            TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            backend.on("privacy.php", old);
        }
    }
}
