package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.fragment.ViewTicketFragment;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StarlineTest {

    private static String text(DeshBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void starlineBetLandsInMyTicketsWithTheBalanceLowered() throws Exception {
        Backend backend = TestHost.backend();
        TestHost.login();
        DeshBoardActivity activity = Robolectric.setupActivity(DeshBoardActivity.class);
        activity.findViewById(R.id.menu_starline).performClick();
        TestHost.waitFor(() -> activity.findViewById(R.id.img_open) != null
                && activity.findViewById(R.id.img_open).getVisibility() == View.VISIBLE);
        AbsListView games = activity.findViewById(R.id.rv_list);
        assertEquals("Starline 12:00 PM", ((TextView) HomeTest.row(games, 2).findViewById(R.id.tvName1)).getText().toString());
        assertEquals("470", text(activity, R.id.tvOne) + text(activity, R.id.tvTwo) + text(activity, R.id.tvThree));

        activity.findViewById(R.id.img_open).performClick();
        TestHost.waitFor(() -> activity.findViewById(R.id.tvJ) != null && text(activity, R.id.tvJ).equals("9"));
        ((EditText) activity.findViewById(R.id.inputC)).setText("10");
        ((EditText) activity.findViewById(R.id.inputH)).setText("5");
        assertEquals("15", text(activity, R.id.total));
        activity.findViewById(R.id.btSubmit).performClick();

        TestHost.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof ViewTicketFragment
                && ((AbsListView) activity.findViewById(R.id.coursemenu)).getCount() == 1
                && DeshBoardActivity.userName.getText().toString().endsWith("Points : 985"));
        JSONObject ticket = backend.data.getJSONArray("tickets").getJSONObject(0);
        assertEquals("Starline 12:00 PM Single Ank 15", ticket.getString("name") + " " + ticket.getString("type") + " " + ticket.getString("tot_amount"));
        assertTrue(ticket.getJSONArray("lines").toString().contains("\"number\":\"7\""));
    }
}
