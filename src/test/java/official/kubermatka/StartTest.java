/*
 * Covers the settings contact, the about text, the notifications list with pull-to-refresh, push
 * messages and their tap, and a crash report shown on the dashboard. setUp gives each test a fresh
 * backend and a logged-in user. open builds the dashboard, clicks a menu entry and idles the main
 * looper so the chosen fragment is in place. Tests that swap a backend script keep the one
 * backend.on returns and restore it in finally.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freematkacharts.rmgroup.R;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.firebase.MyFirebaseMessagingService;
import official.kubermatka.fragment.NotificationFragment;
import official.kubermatka.utils.ExceptionHandler;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsShowTheSiteContact() {
        DeshBoardActivity activity = open(R.id.menu_setting);
        assertEquals("Kuber Matka", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.tvPhone)).getText().toString());
        activity.findViewById(R.id.ic_call_header).performClick();
        // The call icon starts an Intent whose data is a tel: URI built from the shown phone
        // number.
        assertEquals("tel:9876543210", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsThePrivacyText() throws Exception {
        DeshBoardActivity activity = open(R.id.menu_about);
        TextView data = activity.findViewById(R.id.tv_data);
        TestHost.waitFor(() -> data.getText().length() > 0);
        assertTrue(data.getText().toString().startsWith("Play responsibly."));

        // A success reply without text must still dismiss the progress dialog.
        Backend.Script old = backend.on("privacy.php", p -> Backend.success());
        try {
            activity.findViewById(R.id.menu_about).performClick();
            TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            backend.on("privacy.php", old);
        }
    }

    @Test
    public void notificationsListTheDataFileAndRefreshThePoints() throws Exception {
        DeshBoardActivity activity = open(R.id.menu_notification);
        ListView list = activity.findViewById(R.id.coursemenu);
        // The list and the header points come from the same screen's requests; waiting for both
        // avoids asserting before the balance in the reply is applied.
        TestHost.waitFor(() -> list.getAdapter() != null && DeshBoardActivity.userName.getText().length() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome 'Ramesh Kumar'\nPoints : 1000", DeshBoardActivity.userName.getText().toString());

        // An empty value array must clear the two listed notifications.
        Backend.Script old = backend.on("notification.php", p -> Backend.success().put("balance", "1000").put("value", new JSONArray()));
        try {
            TestHost.pull(activity);
            TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, list.getCount());
            // A reply with no value key at all must still close the dialog, not leave it spinning.
            backend.on("notification.php", p -> Backend.success().put("balance", "1000"));
            TestHost.pull(activity);
            TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            backend.on("notification.php", old);
        }
    }

    @Test
    public void aPushMessageIsPostedAndItsTapOpensTheNotifications() {
        List<Intent> told = new ArrayList<>();
        // The receiver is registered before the message arrives so it catches the "new_request"
        // broadcast the service sends.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("new_request"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data's "value" becomes the notification's content text.
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com")
                .addData("value", "Kalyan result declared").addData("message", "result").build());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Kalyan result declared", shadowOf(notification).getContentText().toString());
        // The Intent saved in the notification's PendingIntent is what a tap would start; building
        // the dashboard from it must open NotificationFragment directly.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        DeshBoardActivity activity = Robolectric.buildActivity(DeshBoardActivity.class, tap).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.mainFrame) instanceof NotificationFragment);
    }

    @Test
    public void aCrashReportArrivesInTheDashboardDialog() {
        DeshBoardActivity activity = Robolectric.setupActivity(DeshBoardActivity.class);
        // The handler is given the dashboard and starts a new DeshBoardActivity carrying the crash
        // report.
        TestHost.crash(new ExceptionHandler(activity));
        Intent report = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(DeshBoardActivity.class, report).setup();
        boolean shown = false;
        // Several dialogs may have been shown, so every one's message view is checked rather than
        // only the latest.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            shown |= message != null && message.getText().toString().contains("java.lang.IllegalStateException: boom");
        }
        assertTrue(shown);
    }
}
