/*
 * Robolectric tests that place bets through each game-type screen and check what the test backend
 * recorded. Each test sets up the backend fixture and logs in, then open walks the home's first
 * market to its Open game list and taps one type. type and tap fill and press the screen's views,
 * and booked waits for My Tickets and compares the single stored ticket, its lines and the
 * balance. Every user starts at 1000 points, so each booked total is checked as 1000 minus it.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.fragment.ViewTicketFragment;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import phpbackend.Backend;

/** Bets placed from the game-type list: the Jodi modes, Half Sangam and Full Sangam. */
@RunWith(RobolectricTestRunner.class)
public class BetTest {
    /**
     * The second dashboard, started by the home's Open choice, which holds the game screen every
     * helper reads.
     */
    private DeshBoardActivity activity;
    /**
     * Its data holds the tickets list and the users that the checks read after a booking.
     */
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

    /** From the home: Kalyan's play icon, its Open choice, then a tap on the game type. */
    private void open(String key) {
        DeshBoardActivity home = Robolectric.setupActivity(DeshBoardActivity.class);
        HomeTest.row(home.findViewById(R.id.rv_list), 0).findViewById(R.id.iv_icon_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        // Robolectric records the started intent without launching it, so it is built into a new
        // activity here.
        activity = Robolectric.buildActivity(DeshBoardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The mode is found by its key in game_type_keys, so tests stay right if the list's order
        // changes.
        int position = Arrays.asList(activity.getResources().getStringArray(R.array.game_type_keys)).indexOf(key);
        ((ListView) activity.findViewById(R.id.lvGameTypes)).performItemClick(null, position, position);
        // Runs the work the item click posted, so the chosen screen is in place before typing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Lets anything the click posted to the main looper run before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types one Half or Full Sangam row (open, close, points) and adds it. */
    private void addSangamRow(String open, String close, String points) {
        type(R.id.myOPEN, open);
        type(R.id.myClose, close);
        type(R.id.myPoints, points);
        tap(R.id.loginAdd);
    }

    /** Waits for My Tickets, checks the one ticket booked and the balance, and answers the banner message. */
    private String booked(String type, int total, String... numbers) throws Exception {
        TestHost.waitFor(() -> screen() instanceof ViewTicketFragment);
        JSONObject ticket = backend.data.getJSONArray("tickets").getJSONObject(0);
        assertEquals(type, ticket.getString("type"));
        assertEquals("Kalyan Open", ticket.getString("name"));
        assertEquals(String.valueOf(total), ticket.getString("tot_amount"));
        JSONArray lines = ticket.getJSONArray("lines");
        // Rows with the same key merge, so the lines can be fewer than the rows added.
        assertEquals(numbers.length, lines.length());
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(numbers[i], lines.getJSONObject(i).getString("number"));
        }
        // Example: 175 booked from 1000 leaves 825.
        assertEquals(String.valueOf(1000 - total), backend.user("1").getString("balance"));
        return ((TextView) activity.findViewById(R.id.showMessage)).getText().toString();
    }

    private Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.mainFrame);
    }

    @Test
    public void aGroupJodiListIsBookedWithARepeatedNumbersPointsAdded() throws Exception {
        open("group_jodi");
        type(R.id.edt_number, "12");
        type(R.id.edt_points, "100");
        tap(R.id.loginAdd);
        type(R.id.edt_number, "34");
        type(R.id.edt_points, "50");
        tap(R.id.loginAdd);
        type(R.id.edt_number, "12");
        type(R.id.edt_points, "25");
        tap(R.id.loginAdd);
        // The total counts all three rows, 100 + 50 + 25, while 12's two rows become one line of
        // 125.
        assertEquals("175", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        tap(R.id.loginButton);
        assertEquals("Ticket 1001 booked: Group Jodi, Kalyan Open", booked("Group Jodi", 175, "12", "34"));
        assertEquals("825", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
    }

    @Test
    public void anSpDpTpBetIsBookedWithItsTypesAndItsPointsAreCapped() throws Exception {
        open("sp_dp_tp");
        type(R.id.edt_points_sp_dp_tp, "1234567890123");
        // The points field keeps only its first five digits, so this long input ends as 12345.
        assertEquals("12345", ((EditText) activity.findViewById(R.id.edt_points_sp_dp_tp)).getText().toString());
        type(R.id.edt_number_sp_dp_tp, "5");
        type(R.id.edt_points_sp_dp_tp, "100");
        tap(R.id.btnAddSpDpTp);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // Selection 1 switches the type; each line joins number and type with '*', as in 7*Double
        // Patti.
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.edt_number_sp_dp_tp, "7");
        type(R.id.edt_points_sp_dp_tp, "20");
        tap(R.id.btnAddSpDpTp);
        tap(R.id.loginButton);
        booked("Sp-Dp-Tp", 120, "5*Single Patti", "7*Double Patti");
    }

    @Test
    public void aRunningPattiBetIsBooked() throws Exception {
        open("running");
        type(R.id.inputeARunning, "20");
        type(R.id.inputeJRunning, "30");
        assertEquals("50", ((TextView) activity.findViewById(R.id.total_running)).getText().toString());
        tap(R.id.btnSubmitRunning);
        String message = booked("Running Patti", 50, "120", "123");
        // The same booking message also shows as a toast.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRedJodiBetIsBooked() throws Exception {
        open("red_jodi");
        type(R.id.edtA, "10");
        type(R.id.edt1J, "15");
        // Each filled field is a separate line, and the total is 10 + 15.
        assertEquals("25", ((TextView) activity.findViewById(R.id.total_red_jodi)).getText().toString());
        tap(R.id.btnSubmitRedJodi);
        booked("Red Jodi", 25, "05", "11");
    }

    @Test
    public void aRedJodiBetInTheSecondRowAloneIsBooked() throws Exception {
        open("red_jodi");
        type(R.id.edt1A, "20");
        tap(R.id.btnSubmitRedJodi);
        booked("Red Jodi", 20, "16");
    }

    @Test
    public void aHalfSangamBetIsBooked() throws Exception {
        open("half_sangam");
        addSangamRow("1", "123", "40");
        addSangamRow("2", "456", "60");
        // Same open and close as the first row, so 40 + 5 merge into one 1*123 line and the total
        // is 40 + 60 + 5 = 105.
        addSangamRow("1", "123", "5");
        tap(R.id.loginButton);
        booked("Half Sangam", 105, "1*123", "2*456");
    }

    @Test
    public void aFullSangamBetIsBooked() throws Exception {
        open("full_sangam");
        addSangamRow("123", "456", "10");
        addSangamRow("789", "120", "20");
        addSangamRow("123", "456", "5");
        tap(R.id.loginButton);
        // 10 and 5 merge under 123*456, so two lines carry 35 in all.
        booked("Full Sangam", 35, "123*456", "789*120");
    }

    @Test
    public void aBetPastTheBalanceIsRefusedByTheServerAndNothingIsBooked() throws Exception {
        open("cycle");
        type(R.id.edt_number, "12");
        type(R.id.edt_points, "600");
        tap(R.id.loginAdd);
        type(R.id.edt_number, "34");
        type(R.id.edt_points, "600");
        tap(R.id.loginAdd);
        tap(R.id.loginButton);
        // Waits past the spinner, itself an AlertDialog, until the refusal's dialog is the latest
        // one.
        TestHost.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Not enough points", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // 600 + 600 = 1200 is over the 1000 balance; after the refusal the submit button is gone
        // and the server stored nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(0, backend.data.getJSONArray("tickets").length());
        assertEquals("1000", backend.user("1").getString("balance"));
    }

    @Test
    public void emptyFieldsAreRefusedByTheScreens() {
        // Each open starts from a new home, so the four screens are checked one after another
        // within this test.
        open("five_digit_sp");
        tap(R.id.loginAdd);
        assertEquals("Please Enter Number", ((EditText) activity.findViewById(R.id.edt_number)).getError().toString());
        open("running");
        tap(R.id.btnSubmitRunning);
        assertEquals("Please enter value", ShadowToast.getTextOfLatestToast());
        open("half_sangam");
        type(R.id.myOPEN, "1");
        tap(R.id.loginAdd);
        assertEquals("Please Type CLOSE PATTA", ((EditText) activity.findViewById(R.id.myClose)).getError().toString());
        open("full_sangam");
        type(R.id.myOPEN, "123");
        type(R.id.myClose, "456");
        tap(R.id.loginAdd);
        assertEquals("Please Type POINTS", ((EditText) activity.findViewById(R.id.myPoints)).getError().toString());
    }
}
