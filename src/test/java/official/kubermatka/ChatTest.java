/*
 * Robolectric tests of the dashboard's chat against a Realtime Database instance and the test
 * backend: sent, received and deleted text messages, picked photos, recorded voice clips and the
 * camera permission across a pause and resume. Each test empties the database, grants camera and
 * audio, opens the chat menu and keeps the screen's controller, so tearDown can close it and its
 * list stops listening. lastRow and send wait for the list's last row to show a given block, since
 * database replies arrive off the main thread.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freematkacharts.rmgroup.R;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedInputStream;
import java.io.SequenceInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.Activity.ImageZoomActivity;
import official.kubermatka.recorder.RecordingService;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The database the screen talks to; setUp clears its root and the admin test writes under it.
     */
    private static final String DATABASE = "https://your-project-id-default-rtdb.firebaseio.com/";
    private Backend backend;
    /**
     * Kept to drive the screen's lifecycle: pause and resume in one test, full shutdown after
     * each.
     */
    private ActivityController<DeshBoardActivity> screen;
    private DeshBoardActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = TestHost.backend();
        TestHost.login();
        // Registers Picasso's provider by hand so Picasso can start with a context when image rows
        // and the zoom screen load through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Wiping the root leaves every test an empty chat, whatever an earlier test wrote.
        FirebaseDatabase.getInstance(DATABASE).getReference().removeValue();
        screen = Robolectric.buildActivity(DeshBoardActivity.class).setup();
        activity = screen.get();
        // Idling lets the chat screen replace the home before the list is looked up.
        activity.findViewById(R.id.menu_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.rv_chat_txt);
    }

    /**
     * Leaves none of this test's replies or images to reach the looper while the next test is set up, then closes the
     * screen, so that its chat list stops listening to the database, which the next test shares.
     */
    @After
    public void tearDown() throws Exception {
        TestHost.settle();
        screen.pause().stop().destroy();
    }

    /** The last row of the list, once it shows the block with this id. */
    private View lastRow(int block) {
        // A one-slot array, as the lambda can't assign a local; it carries the row found out of
        // the wait.
        View[] row = new View[1];
        TestHost.waitFor(() -> {
            int count = list.getAdapter().getItemCount();
            // findViewHolderForAdapterPosition is null until the row is laid out, so an empty or
            // unsettled list keeps the wait going.
            RecyclerView.ViewHolder holder = count == 0 ? null : list.findViewHolderForAdapterPosition(count - 1);
            row[0] = holder == null ? null : holder.itemView;
            // A row counts only once the asked block, such as layout_sender or layout_receiver, is
            // visible.
            return row[0] != null && row[0].findViewById(block).getVisibility() == View.VISIBLE;
        });
        return row[0];
    }

    private View send(String message) {
        ((EditText) activity.findViewById(R.id.et_chat_message)).setText(message);
        activity.findViewById(R.id.iv_chat_send).performClick();
        return lastRow(R.id.layout_sender);
    }

    @Test
    public void aTypedMessageShowsAsSentAndAnEmptyOneIsRefused() {
        ((EditText) activity.findViewById(R.id.et_chat_message)).setText("   ");
        activity.findViewById(R.id.iv_chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Spaces alone count as empty: the refusal toast shows and no row is added.
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());

        View row = send("Hello admin");
        assertEquals("Hello admin", ((TextView) row.findViewById(R.id.tv_sender_message)).getText().toString());
        // After a send the box is emptied, and the backend comes to list user 1 among chat_users.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat_message)).getText().toString());
        TestHost.waitFor(() -> backend.data.optJSONObject("chat_users").has("1"));
    }

    @Test
    public void aMessageTheAdminWritesShowsAsReceived() {
        Map<String, String> message = new HashMap<>();
        message.put("adminId", "1");
        message.put("userType", "admin");
        message.put("message", "Welcome to Kuber Matka");
        message.put("time", "01 Jan 10:00 AM");
        message.put("messageType", "text");
        message.put("timeStamp", "1700000000");
        // Written under single_chat/1,admin, the thread the screen of user 1 shows, with the
        // fields a received row reads.
        FirebaseDatabase.getInstance(DATABASE).getReference().child("single_chat").child("1,admin").push().setValue(message);
        View row = lastRow(R.id.layout_receiver);
        assertEquals("Welcome to Kuber Matka", ((TextView) row.findViewById(R.id.tv_receiver_message)).getText().toString());
    }

    @Test
    public void aResumeAfterARefusedCameraAsksNoMoreAndListensThroughItsNewListOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.menu_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Denying the camera makes the second chat open ask for it; that request object is kept to
        // compare.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        RecyclerView.Adapter<?> before = ((RecyclerView) activity.findViewById(R.id.rv_chat_txt)).getAdapter();
        // the permission dialog closes, refused
        screen.pause().resume();
        // The same request as before means the resume asked nothing new.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.layoutPhoto1).performClick();
        // With the camera granted, the photo choice starts a chooser for a result.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        RecyclerView.Adapter<?> after = ((RecyclerView) activity.findViewById(R.id.rv_chat_txt)).getAdapter();
        ((EditText) activity.findViewById(R.id.et_chat_message)).setText("Hello admin");
        activity.findViewById(R.id.iv_chat_send).performClick();
        TestHost.waitFor(() -> after.getItemCount() == 1);
        // The message reaches only the list built after the resume; the first list's adapter stays
        // at zero, so it no longer listens.
        assertEquals(0, before.getItemCount());
    }

    @Test
    public void aLongPressDeletesOnesOwnMessage() {
        send("Wrong number").findViewById(R.id.layout_sender).performLongClick();
        // The confirmation's positive button deletes; the wait ends when the row leaves the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aPickedPhotoIsUploadedShownAndOpensFullScreen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG in the cache folder, picked below as a file: Uri.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.iv_chat_plus).performClick();
        activity.findViewById(R.id.layoutPhoto1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result hands the photo back as the chooser would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        lastRow(R.id.layout_sender_image).findViewById(R.id.layout_sender_image).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        String image = zoom.getStringExtra("image");
        assertEquals(photo.length(), new File(Uri.parse(image).getPath()).length());
        // The zoom screen is built from the intent, as Robolectric doesn't start it.
        ImageView full = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get().findViewById(R.id.iv_zoom);
        // Picasso's dispatcher batches its replies 200 ms apart on the (simulated) clock
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return full.getDrawable() != null;
        });
    }

    @Test
    public void aPickedPhotoWhoseCopyBreaksOffIsNotSent() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // Counts the opens; 2 at the end shows that both the decode and the copy read the Uri.
        int[] opened = {0};
        // the first read (the decode check) is whole; the copy's read fails after 10 bytes (a pipe with no writer)
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () ->
                opened[0]++ == 0 ? new ByteArrayInputStream(png.toByteArray())
                        : new SequenceInputStream(new ByteArrayInputStream(png.toByteArray(), 0, 10), new PipedInputStream()));
        activity.findViewById(R.id.iv_chat_plus).performClick();
        activity.findViewById(R.id.layoutPhoto1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The work runs off the main thread, so the looper is idled 25 times with 20 ms sleeps,
        // about half a second, for it to finish.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, opened[0]);
        // A copy that breaks off sends no row, even though the first read decoded.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aRecordedClipIsUploadedPlaysAndItsPlayersAreReleasedWithTheScreen() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer made from here on is collected, to check at the end that each was
        // released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity.findViewById(R.id.iv_chat_plus).performClick();
        View record = activity.findViewById(R.id.tvStartRecord);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A press on the record view starts the recording service; Robolectric only records the
        // intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from that intent and started by hand.
        Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        // Releasing the press ends the clip, which then shows as a sent voice row.
        ImageView play = lastRow(R.id.layout_sender_voice).findViewById(R.id.iv_sender_voice_play);
        // a remote clip that takes 500 ms to prepare: the tap must not wait for it on the main thread
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 500));
        long tapped = SystemClock.uptimeMillis();
        play.performClick();
        // The uptime clock hasn't moved, so the tap returned without waiting out the 500 ms
        // prepare.
        assertEquals(tapped, SystemClock.uptimeMillis());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds covers 500 ms of preparing and 1000 ms of playing, after which the icon is
        // back to play.
        assertEquals(R.drawable.ic_play_button_arrowhead, shadowOf(play.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.menu_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            // Leaving for the home must have released every player, clip and all, into the END
            // state.
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
