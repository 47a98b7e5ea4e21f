/*
 * Robolectric tests of the home screen: the market list and points header from the test backend,
 * the polling that must neither grow request threads nor run once the home is left, and the play
 * and chart icons' dialogs leading to game types, panel and jodi charts. setUp logs in and waits
 * until the list has rows and the static header is filled, since replies arrive off the main
 * thread. row is shared with BetTest, which reaches a market's play icon through it.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.fragment.GamesTypesFragment;
import official.kubermatka.fragment.JodiChartFragment;
import official.kubermatka.model.NameModel;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private DeshBoardActivity activity;
    /**
     * The market list, read as an AbsListView through its adapter and laid-out children.
     */
    private AbsListView markets;

    @Before
    public void setUp() throws Exception {
        TestHost.backend();
        TestHost.login();
        activity = Robolectric.setupActivity(DeshBoardActivity.class);
        markets = activity.findViewById(R.id.rv_list);
        // userName is a static view on DeshBoardActivity, read here without going through the
        // activity.
        TestHost.waitFor(() -> markets.getChildCount() > 0 && DeshBoardActivity.userName.getText().length() > 0);
    }

    /** Leaves none of this test's replies or images to reach the looper while the next test is set up. */
    @After
    public void settle() throws Exception {
        TestHost.settle();
    }

    /** The list's row at this position once the list has laid it out. */
    static View row(AbsListView list, int position) {
        // getChildAt only covers laid-out rows, so the wait is for the list to reach this
        // position.
        TestHost.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    @Test
    public void homeListsTheMarketsWithThePointsHeader() {
        // The adapter's count covers all markets, laid out or not.
        assertEquals(3, markets.getAdapter().getCount());
        assertEquals("Kalyan", ((NameModel) markets.getAdapter().getItem(0)).getName());
        assertEquals("128-1*-***", ((TextView) row(markets, 1).findViewById(R.id.tv_result_number1)).getText().toString());
        // The header joins the user's name and the 1000-point balance the backend starts with.
        assertEquals("Welcome 'Ramesh Kumar'\nPoints : 1000", DeshBoardActivity.userName.getText().toString());
    }

    @Test
    public void theTenSecondPollStartsNoNewRequestThreads() {
        // Thread count before the clock moves; 30 s of clock covers several ten-second polls.
        long threads = TestHost.volleyThreads();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Polls must reuse the request threads already running, so the count must not rise.
        assertTrue(TestHost.volleyThreads() <= threads);
    }

    @Test
    public void theHomesPollStopsWhenTheHomeIsLeft() {
        Backend backend = TestHost.backend();
        AtomicInteger polls = new AtomicInteger();
        Backend.Script[] list = new Backend.Script[1];
        // The wrapper counts each request and passes it to the script backend.on returned, so
        // replies stay the same; finally puts that script back for later tests.
        list[0] = backend.on("new_subcategories.php", p -> {
            polls.incrementAndGet();
            return list[0].run(p);
        });
        try {
            activity.findViewById(R.id.menu_starline).performClick();
            // Replies come on other threads in real time, so a full second of wall clock lets the
            // move away from the home settle.
            long landed = System.currentTimeMillis() + 1000;
            TestHost.waitFor(() -> System.currentTimeMillis() > landed);
            polls.set(0); // the load's first poll went out before the home was left
            // Thirty seconds of clock would give several polls if the home's timer still ran; a
            // further real second lets any request reach the backend.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            long settled = System.currentTimeMillis() + 1000;
            TestHost.waitFor(() -> System.currentTimeMillis() > settled);
        } finally {
            backend.on("new_subcategories.php", list[0]);
        }
        assertEquals(0, polls.get());
    }

    @Test
    public void playIconsOpenChoiceOpensTheGameTypes() {
        row(markets, 0).findViewById(R.id.iv_icon_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        // The started intent is built into a new dashboard, as Robolectric only records it.
        DeshBoardActivity next = Robolectric.buildActivity(DeshBoardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(next.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof GamesTypesFragment);
        // The header names the market with the session chosen, and the new screen shows the same
        // points header.
        assertEquals("Kalyan ( Open )", ((TextView) next.findViewById(R.id.tv_header_name)).getText().toString());
        assertEquals("Welcome 'Ramesh Kumar'\nPoints : 1000", ((TextView) next.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void chartIconOpensTheMarketsPanelChart() {
        row(markets, 0).findViewById(R.id.iv_chart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView weeks = activity.findViewById(R.id.rv_detail_list);
        View week = row(weeks, 0);
        // The chosen market's chart has two weeks of rows; cells are read from the first.
        assertEquals(2, weeks.getAdapter().getCount());
        assertEquals("Kalyan", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10", ((TextView) week.findViewById(R.id.tv_mon_single)).getText().toString());
        assertEquals("5\n8\n0", ((TextView) week.findViewById(R.id.tv_sat_final)).getText().toString());
    }

    @Test
    public void aPanelChartWithoutResultsSaysWhyAndClosesItsSpinner() {
        chartWithoutResults(R.id.tv_panel);
    }

    @Test
    public void aJodiChartWithoutResultsSaysWhyAndClosesItsSpinner() {
        chartWithoutResults(R.id.tv_chart);
    }

    /** Opens the chart dialog's chart for a market without results: its reply's message shows and closes the spinner. */
    private void chartWithoutResults(int chart) {
        row(markets, 1).findViewById(R.id.iv_chart).performClick();
        ShadowDialog.getLatestDialog().findViewById(chart).performClick();
        // ProgressDialog is an AlertDialog too: wait for the reply's dialog, shown after the spinner.
        TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("No results yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The last ProgressDialog shown is this chart's spinner, which the reply must have closed.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).reduce((first, last) -> last).get();
        assertFalse(progress.isShowing());
        assertTrue(shadowOf(progress).isCancelable());
    }

    @Test
    public void chartDialogsChartButtonOpensTheMarketsJodiChart() {
        row(markets, 0).findViewById(R.id.iv_chart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_chart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chart button swaps the main frame to the jodi chart, whose first week is then read.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof JodiChartFragment);
        AbsListView weeks = activity.findViewById(R.id.rv_detail_list);
        assertEquals("45", ((TextView) row(weeks, 0).findViewById(R.id.tv_tue_single)).getText().toString());
    }
}
