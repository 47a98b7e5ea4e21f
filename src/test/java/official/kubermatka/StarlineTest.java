/*
 * Exercises the starline section: a bet on the open draw ending in My Tickets, polling that stops
 * once the section is left, and a draw that closes while its bet screen is polling. There is no
 * shared setUp; each test makes its own backend and login. openStarline waits until the open-draw
 * image is visible, and openTheDraw waits until the bet screen's first poll has filled tvJ. Tests
 * that intercept a script wrap the one backend.on returns, delegate to it, and restore it in
 * finally.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.fragment.HomeFragment;
import official.kubermatka.fragment.ViewTicketFragment;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StarlineTest {
    /** Leaves none of this test's replies or images to reach the looper while the next test is set up. */
    @After
    public void settle() throws Exception {
        TestHost.settle();
    }

    private static String text(DeshBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DeshBoardActivity openStarline() {
        DeshBoardActivity activity = Robolectric.setupActivity(DeshBoardActivity.class);
        activity.findViewById(R.id.menu_starline).performClick();
        // The image appears only once the starline home's reply has arrived, so both existence and
        // visibility are awaited.
        TestHost.waitFor(() -> activity.findViewById(R.id.img_open) != null
                && activity.findViewById(R.id.img_open).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The open draw's bet screen, once its first poll has answered. */
    private static void openTheDraw(DeshBoardActivity activity) {
        activity.findViewById(R.id.img_open).performClick();
        TestHost.waitFor(() -> activity.findViewById(R.id.tvJ) != null && text(activity, R.id.tvJ).equals("9"));
    }

    @Test
    public void starlineBetLandsInMyTicketsWithTheBalanceLowered() throws Exception {
        Backend backend = TestHost.backend();
        TestHost.login();
        DeshBoardActivity activity = openStarline();
        AbsListView games = activity.findViewById(R.id.rv_list);
        // Row 2 of the games list is the draw the bet below is placed on.
        assertEquals("Starline 12:00 PM", ((TextView) HomeTest.row(games, 2).findViewById(R.id.tvName1)).getText().toString());
        assertEquals("470", text(activity, R.id.tvOne) + text(activity, R.id.tvTwo) + text(activity, R.id.tvThree));

        openTheDraw(activity);
        ((EditText) activity.findViewById(R.id.inputC)).setText("10");
        ((EditText) activity.findViewById(R.id.inputH)).setText("5");
        // The total is the sum of the entered amounts, 10 + 5 = 15.
        assertEquals("15", text(activity, R.id.total));
        activity.findViewById(R.id.btSubmit).performClick();

        // All three must hold together: the ticket screen is shown, it lists the one ticket, and
        // the header points dropped by the 15 staked, from 1000 to 985.
        TestHost.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof ViewTicketFragment
                && ((AbsListView) activity.findViewById(R.id.coursemenu)).getCount() == 1
                && DeshBoardActivity.userName.getText().toString().endsWith("Points : 985"));
        JSONObject ticket = backend.data.getJSONArray("tickets").getJSONObject(0);
        assertEquals("Starline 12:00 PM Single Ank 15", ticket.getString("name") + " " + ticket.getString("type") + " " + ticket.getString("tot_amount"));
        assertTrue(ticket.getJSONArray("lines").toString().contains("\"number\":\"7\""));
    }

    @Test
    public void theStarlineHomesPollsAndClockStopWhenItIsLeft() throws Exception {
        Backend backend = TestHost.backend();
        TestHost.login();
        DeshBoardActivity activity = openStarline();
        TextView clock = activity.findViewById(R.id.tv_time);
        AtomicInteger polls = new AtomicInteger();
        // One-element arrays let each lambda read the script that backend.on returns, which is
        // only assigned after the call; the lambda runs later, when the slot holds it.
        Backend.Script[] time = new Backend.Script[1];
        Backend.Script[] card = new Backend.Script[1];
        time[0] = backend.on("starline/home_time.php", p -> {
            polls.incrementAndGet();
            return time[0].run(p);
        });
        card[0] = backend.on("starline/homecard.php", p -> {
            polls.incrementAndGet();
            return card[0].run(p);
        });
        try {
            activity.findViewById(R.id.menu_home).performClick();
            clock.setText("left");
            // Thirty seconds of looper time would fire any timer the home left behind; the real
            // second after it lets any request already in flight reach a wrapper. Zero polls and
            // an unchanged clock show that both stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            long settled = System.currentTimeMillis() + 1000;
            TestHost.waitFor(() -> System.currentTimeMillis() > settled);
        } finally {
            backend.on("starline/home_time.php", time[0]);
            backend.on("starline/homecard.php", card[0]);
        }
        assertEquals(0, polls.get());
        assertEquals("left", clock.getText().toString());
    }

    /**
     * The draw closes while the bet screen polls: the first "Time is Over" reply is held until the next tick has sent
     * its request too, and that one is held until the first has replaced the screen with the home.
     */
    @Test
    public void aTimeIsOverReplyAfterTheScreenWasReplacedLeavesTheAppRunning() throws Exception {
        Backend backend = TestHost.backend();
        TestHost.login();
        DeshBoardActivity activity = openStarline();
        openTheDraw(activity);
        AtomicInteger asked = new AtomicInteger();
        AtomicBoolean ticked = new AtomicBoolean();
        AtomicBoolean replaced = new AtomicBoolean();
        Backend.Script[] cardTime = new Backend.Script[1];
        cardTime[0] = backend.on("starline/cardtime.php", p -> {
            int call = asked.incrementAndGet();
            // The first request is held until the next tick has been sent, and the second until
            // the screen was replaced. Object.wait needs the backend's monitor, which it releases
            // in 20 ms slices so the test's synchronized edit can proceed.
            while (call == 1 ? !ticked.get() : !replaced.get()) {
                backend.wait(20);
            }
            return cardTime[0].run(p);
        });
        try {
            // The data is edited under the backend's monitor because request threads read it
            // concurrently. Giving every game a panna is the change this test uses to close the
            // draw.
            synchronized (backend) {
                JSONArray games = backend.data.getJSONObject("starline").getJSONArray("games");
                for (int i = 0; i < games.length(); i++) {
                    games.getJSONObject(i).put("panna", "123");
                }
            }
            // Advances looper time one second per step until the bet screen's poll has reached the
            // script; the sleep lets the request thread run.
            while (asked.get() < 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(20);
            }
            // One more tick sends the second request while the first is still held; then the first
            // is released.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ticked.set(true);
            TestHost.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFragment);
            assertEquals("Time is Over", ShadowToast.getTextOfLatestToast());
            // The second request arrived before the screen changed; releasing it only now makes
            // its "Time is Over" reply land after the home has replaced the bet screen.
            TestHost.waitFor(() -> asked.get() == 2);
            replaced.set(true);
            long settled = System.currentTimeMillis() + 1000;
            TestHost.waitFor(() -> System.currentTimeMillis() > settled);
        } finally {
            // Releasing again here keeps a held request thread from waiting forever if an
            // assertion failed.
            replaced.set(true);
            backend.on("starline/cardtime.php", cardTime[0]);
        }
        assertFalse(activity.isFinishing());
    }
}
