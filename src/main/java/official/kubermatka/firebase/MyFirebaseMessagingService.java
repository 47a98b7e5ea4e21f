/*
 * Receives push messages and turns each into a system notification. onMessageReceived logs the
 * sender and hands the message to sendNotification, which reads the data-payload keys "value" and
 * "message" and builds a notification on channel "10001". On Android O and later it also creates
 * that channel with lights and vibration and shows the "value" text; below O it sets high priority
 * and the default notification sound instead. Both branches send a local "new_request" broadcast
 * and attach a tap action that opens the dashboard activity with the extra data=move.
 */
package official.kubermatka.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freematkacharts.rmgroup.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import official.kubermatka.Activity.DeshBoardActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final String TAG = "MyFirebaseMsgService";
    public static String token;
    /**
     * Holds the "value" entry of the latest data payload; being static, it is shared by every
     * instance and overwritten by each message.
     */
    public static String msg;


    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Logging only; the notification does not use the sender.
        Log.d(TAG, "From: " + message.getFrom());
        Log.d(TAG, "String: " + message.toString());
        Log.e("FROM", message.getFrom());

        sendNotification(this, message);

    }

    /**
     * Builds and posts the notification; the system service and builder come from the given
     * context, while the broadcast and tap intent use this service as their context.
     */
    public void sendNotification(Context context, RemoteMessage message) {
        msg = message.getData().get("value");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Casting the millisecond clock keeps its low 32 bits, so the id may be negative; messages
        // arriving in different milliseconds get different ids and do not replace each other.
        Integer notificationId = (int) System.currentTimeMillis();
        // The id "10001" must match the channel created in the O branch, or the notification has
        // no channel to post to on O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "10001");
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(""));
        // Text comes from the "message" key and is null when the payload lacks it; the O branch
        // replaces it with the "value" text.
        notificationBuilder.setContentText(message.getData().get("message"));
        notificationBuilder.setChannelId("10001");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("10001", "PayTZ", NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentText(msg);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId("10001");
            // If a channel with this id already exists, the system keeps its earlier light and
            // vibration settings, so changes here reach only a channel created fresh.
            notificationManager.createNotificationChannel(notificationChannel);
            Intent intent = new Intent("new_request");
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
            Intent push = new Intent(MyFirebaseMessagingService.this, DeshBoardActivity.class);
            push.putExtra("data", "move");
            push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one pending
            // intent whose extras are refreshed; FLAG_IMMUTABLE stops the receiver from altering
            // it.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, push, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationManager.notify(notificationId, notificationBuilder.build());
            notificationManager.notify(notificationId, notificationBuilder.build());


        }
        else {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            // Below O there are no channels, so priority and sound are set on the notification
            // itself.
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setAutoCancel(true);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(uri);
            // The "new_request" local broadcast tells in-app listeners of the message, as on O.
            Intent intent = new Intent("new_request");
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
            Intent push = new Intent(MyFirebaseMessagingService.this, DeshBoardActivity.class);
            push.putExtra("data", "move");
            push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationBuilder.setContentIntent(PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, push, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationManager.notify(notificationId, notificationBuilder.build());

        }
    }

}
