/*
 * Robolectric tests of the tickets screen on DeshBoardActivity against the loopback backend. Each
 * test starts from a freshly reloaded data file with the first user logged in and one 20-point
 * Kalyan Single ticket already booked, then opens the list from the menu and checks the detail
 * view, failing reloads, cancelling and the won colour. Replies come back through Volley on the
 * main looper, so assertions that depend on the server wait with TestHost.waitFor, and the @After
 * settle keeps late replies from reaching the next test.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.freematkacharts.rmgroup.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.fragment.ViewTicketFragment;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    private Backend backend;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        // backend() comes first because it reloads data.json, and login() reloads it again, so the
        // ticket is placed only after both.
        backend = TestHost.backend();
        TestHost.login();
        // user is the live object inside backend.data, so balance changes the backend makes later,
        // such as the refund, show up on it.
        user = backend.user("1");
        // The tests expect this ticket to be number 1001, which placeTicket gives when the tickets
        // array starts empty: 1000 + 0 + 1.
        backend.placeTicket(user, "Kalyan", "Single", new JSONArray().put(new JSONObject()
                .put("number", "5").put("quantity", "1").put("amount", "20").put("win_amount", "0")));
    }

    /** Leaves none of this test's replies or images to reach the looper while the next test is set up. */
    @After
    public void settle() throws Exception {
        TestHost.settle();
    }

    /**
     * Idling runs what the menu click posted, such as a fragment transaction, before the caller
     * looks up the list.
     */
    private DeshBoardActivity openTickets() {
        DeshBoardActivity activity = Robolectric.setupActivity(DeshBoardActivity.class);
        activity.findViewById(R.id.menu_tickets).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void ticketDetailOpensAndBackReturnsToTheList() {
        DeshBoardActivity activity = openTickets();
        // Tapping the ticket number of the first row opens the detail for ticket 1001.
        HomeTest.row(activity.findViewById(R.id.coursemenu), 0).findViewById(R.id.tvTicket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView ticketN = activity.findViewById(R.id.ticketN);
        // The detail is filled from the server's reply, so the test waits for the header text
        // rather than asserting at once.
        TestHost.waitFor(() -> ticketN.getText().length() > 0);
        assertEquals("Ticket No : 1001", ticketN.getText().toString());
        // tvtttt shows the total of the ticket's lines with one decimal: the single 20-point line
        // gives 20.0.
        assertEquals("20.0", ((TextView) activity.findViewById(R.id.tvtttt)).getText().toString());

        // Tapping the header acts as back: the activity stays open, mainFrame again holds
        // ViewTicketFragment, and the detail's views are gone, so ticketN is no longer found.
        ticketN.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof ViewTicketFragment);
        assertEquals(null, activity.findViewById(R.id.ticketN));
    }

    @Test
    public void reloadsThatFailStopTheDetailSpinnerAndEmptyTheList() throws Exception {
        DeshBoardActivity activity = openTickets();
        ListView list = activity.findViewById(R.id.coursemenu);
        HomeTest.row(list, 0).findViewById(R.id.tvTicket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView ticketN = activity.findViewById(R.id.ticketN);
        TestHost.waitFor(() -> ticketN.getText().length() > 0);
        // on returns the script it replaces; the backend and its scripts outlive each test, so the
        // originals must be put back in finally or every later test would get these replies.
        Backend.Script login = backend.on("login.php", p -> new JSONObject());
        Backend.Script tickets = backend.on("view_ticket.php", p -> new JSONObject().put("message", "Server busy").put("balance", "980"));
        try {
            // The first pull is on the detail screen while login.php answers an object with no
            // message; the test waits for the latest dialog to close and expects the spinner
            // stopped.
            SwipeRefreshLayout detail = TestHost.pull(activity);
            TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(detail.isRefreshing());
            // Back on the list, a second pull gets Server busy from view_ticket.php with no value
            // array, and the test expects that message in an alert.
            ticketN.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TestHost.pull(activity);
            TestHost.waitFor(() -> "Server busy".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // The list is empty although one ticket is booked, because the failed reload cleared
            // it.
            assertEquals(0, list.getCount());
        } finally {
            backend.on("login.php", login);
            backend.on("view_ticket.php", tickets);
        }
    }

    @Test
    public void cancellingATicketRefundsItsPoints() throws Exception {
        DeshBoardActivity activity = openTickets();
        HomeTest.row(activity.findViewById(R.id.coursemenu), 0).findViewById(R.id.tvDelete).performClick();
        // The latest alert here is the cancel confirmation; its positive button sends the cancel
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the reply a new alert carries the server's msg, so waiting on its text also waits
        // for the cancel to finish.
        TestHost.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("refunded"));
        assertEquals("Ticket 1001 cancelled, 20 points refunded", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // 1000 after the refund means the balance is back where it stood before setUp took 20 off.
        assertEquals("1000", user.getString("balance"));
        assertEquals(0, backend.data.getJSONArray("tickets").length());
        JSONArray ledger = backend.data.getJSONArray("ledger");
        // The last ledger line is the refund; the one before it is the "-" line placeTicket wrote
        // in setUp.
        assertEquals("+", ledger.getJSONObject(ledger.length() - 1).getString("txn_type"));
    }

    @Test
    public void aWonTicketIsGreen() throws Exception {
        // Changing win_status in backend.data before opening the screen is enough, since the
        // ticket list is read from data on every request.
        backend.data.getJSONArray("tickets").getJSONObject(0).put("win_status", "yes");
        DeshBoardActivity activity = openTickets();
        TextView number = HomeTest.row(activity.findViewById(R.id.coursemenu), 0).findViewById(R.id.tvTicket);
        // #116600 is the green the list uses for a ticket whose win_status is yes.
        assertEquals(Color.parseColor("#116600"), number.getCurrentTextColor());
    }
}
