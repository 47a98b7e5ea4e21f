/*
 * Hosts every screen in the single container mainFrame. onCreate picks the first fragment from the
 * launch intent's extras, and drawer taps in onClick swap the fragment. Public static fields carry
 * the chosen market and game type between fragments, as GamesTypesFragment does with gameTypeNew,
 * and userName lets the points header be updated. showFragment never adds to the back stack, so
 * Back pops only entries added elsewhere before it finishes the activity.
 */
package official.kubermatka.Activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.freematkacharts.rmgroup.R;

import official.kubermatka.adapter.JodiChartFragmentNew;
import official.kubermatka.fragment.AboutFragment;
import official.kubermatka.fragment.BalanceSheetFragment;
import official.kubermatka.fragment.ChatFragment;
import official.kubermatka.fragment.GamesTypesFragment;
import official.kubermatka.fragment.HomeFragment;
import official.kubermatka.fragment.HomeFragmentStarline;
import official.kubermatka.fragment.HelpFragment;
import official.kubermatka.fragment.NotificationFragment;
import official.kubermatka.fragment.ResultFragment;
import official.kubermatka.fragment.SettingFragment;
import official.kubermatka.fragment.ViewTicketFragment;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.utils.ExceptionHandler;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

/**
 * The launcher and the one host of every screen: a toolbar with the points header, a drawer menu and
 * the container mainFrame.
 */
public class DeshBoardActivity extends AppCompatActivity implements GoToChat, View.OnClickListener {

    /**
     * Refers to the header view of whichever instance ran onCreate last, because each onCreate
     * reassigns it.
     */
    public static TextView userName;
    /**
     * These start as empty strings rather than null until a market or game type is chosen.
     */
    public static String gameType = "", openId = "", closeId = "", name = "", gameTypeNew = "";
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before setContentView, so a crash after this point, including one during
        // layout inflation, reaches ExceptionHandler; it is process-wide and is replaced each time
        // the activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_desh_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        userName = findViewById(R.id.userName);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer's open state to the toolbar's navigation icon; syncState
        // after addDrawerListener makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.menu_open, R.string.menu_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // All menu rows share this activity as their listener; an id missing from the layout makes
        // findViewById return null, and the setOnClickListener call then throws
        // NullPointerException.
        for (int id : new int[]{R.id.menu_home, R.id.menu_starline, R.id.menu_tickets, R.id.menu_results, R.id.menu_jodi_chart,
                R.id.menu_balance_sheet, R.id.menu_notification, R.id.menu_chat, R.id.menu_help, R.id.menu_about, R.id.menu_setting, R.id.menu_register}) {
            findViewById(id).setOnClickListener(this);
        }

        // Read up front so that the error dialog shows after whichever first fragment the branches
        // below pick.
        String error = getIntent().getStringExtra("error");
        // The checks run in order, so an intent carrying both data "move" and id "120" opens
        // notifications; calling equals on the literal means a missing extra (null) falls through
        // to the next check without throwing.
        if ("move".equals(getIntent().getStringExtra("data"))) {
            showFragment(new NotificationFragment());
        } else if ("120".equals(getIntent().getStringExtra("id"))) {
            GamesTypesFragment fragment = new GamesTypesFragment();
            // The whole extras bundle becomes the fragment's arguments, so this intent must carry
            // the name and game_type that GamesTypesFragment shows in its header.
            fragment.setArguments(getIntent().getExtras());
            showFragment(fragment);
            if (Utils.isLogin()) {
                // Html.fromHtml turns the br tag into a line break, splitting name and points over
                // two lines; an unstored preference shows as an empty string.
                userName.setText(Html.fromHtml("Welcome '" + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME) + "'<br> Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
            }
        } else {
            showFragment(new HomeFragment());
        }
        if (error != null) {
            new AlertDialog.Builder(this).setTitle("Error").setMessage(error).setPositiveButton("Ok", null).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The drawer closes for every tap, including the register tap, which leaves this activity.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = v.getId();
        // Each tap builds a new fragment instance, so no state of the previous screen is kept.
        if (id == R.id.menu_home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.menu_starline) {
            showFragment(new HomeFragmentStarline());
        } else if (id == R.id.menu_tickets) {
            showFragment(new ViewTicketFragment());
        } else if (id == R.id.menu_notification) {
            showFragment(new NotificationFragment());
        } else if (id == R.id.menu_about) {
            showFragment(new AboutFragment());
        } else if (id == R.id.menu_setting) {
            showFragment(new SettingFragment());
        } else if (id == R.id.menu_results) {
            showFragment(new ResultFragment());
        } else if (id == R.id.menu_jodi_chart) {
            showFragment(new JodiChartFragmentNew());
        } else if (id == R.id.menu_balance_sheet) {
            showFragment(new BalanceSheetFragment());
        } else if (id == R.id.menu_help) {
            showFragment(new HelpFragment());
        } else if (id == R.id.menu_chat) {
            // The chat row goes through goChat, the same path that GoToChat callers use.
            goChat();
        } else if (id == R.id.menu_register) {
            startActivity(new Intent(this, RegisterUserActivity.class));
        }
    }

    /** Pops the fragment back stack first, as the framework Activity does (Robolectric's shadow only finishes). */
    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when the back stack is empty, and only then does the
        // activity handle Back itself and finish.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in mainFrame; commit schedules the change rather
        // than running it at once, and a commit after the state is saved throws
        // IllegalStateException.
        getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
    }

    @Override
    public void goChat() {
        // This is the GoToChat callback, which lets a fragment switch the container to chat.
        showFragment(new ChatFragment());
    }
}
