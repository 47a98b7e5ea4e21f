/*
 * Messaging service subclass whose token-refresh callback only stores the service itself in a
 * private field.
 */
package official.kubermatka.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private final String TAG = "MyFirebaseIIDService";
    private MyFirebaseInstanceIDService context;

    public void onTokenRefresh() {
        context = this;
    }
}
