package official.kubermatka.Activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.freematkacharts.rmgroup.R;

import official.kubermatka.fragment.AboutFragment;
import official.kubermatka.fragment.ChatFragment;
import official.kubermatka.fragment.GamesTypesFragment;
import official.kubermatka.fragment.NotificationFragment;
import official.kubermatka.fragment.SettingFragment;
import official.kubermatka.interfaces.GoToChat;
import official.kubermatka.utils.ExceptionHandler;

/**
 * The launcher and the one host of every screen: a toolbar with the points header, a drawer menu and
 * the container mainFrame.
 */
public class DeshBoardActivity extends AppCompatActivity implements GoToChat, View.OnClickListener {

    public static TextView userName;
    public static String gameType = "", openId = "", closeId = "", name = "", gameTypeNew = "";
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_desh_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        userName = findViewById(R.id.userName);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.menu_open, R.string.menu_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        for (int id : new int[]{R.id.menu_notification, R.id.menu_about, R.id.menu_setting, R.id.menu_chat}) {
            findViewById(id).setOnClickListener(this);
        }

        String error = getIntent().getStringExtra("error");
        if ("move".equals(getIntent().getStringExtra("data"))) {
            showFragment(new NotificationFragment());
        } else if ("120".equals(getIntent().getStringExtra("id"))) {
            GamesTypesFragment fragment = new GamesTypesFragment();
            fragment.setArguments(getIntent().getExtras());
            showFragment(fragment);
        } else {
            showFragment(new AboutFragment());
        }
        if (error != null) {
            new AlertDialog.Builder(this).setTitle("Error").setMessage(error).setPositiveButton("Ok", null).show();
        }
    }

    @Override
    public void onClick(View v) {
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = v.getId();
        if (id == R.id.menu_notification) {
            showFragment(new NotificationFragment());
        } else if (id == R.id.menu_about) {
            showFragment(new AboutFragment());
        } else if (id == R.id.menu_setting) {
            showFragment(new SettingFragment());
        } else if (id == R.id.menu_chat) {
            goChat();
        }
    }

    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.mainFrame, fragment).commit();
    }

    @Override
    public void goChat() {
        showFragment(new ChatFragment());
    }
}
