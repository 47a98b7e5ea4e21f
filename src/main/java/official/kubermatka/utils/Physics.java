/*
 * Stores itself in a static field when the application is created, so the static helpers reach
 * preferences and the network queue without a context; those helpers only work after onCreate has
 * run. The Volley queue is built on first use and reused for every request after that.
 */
package official.kubermatka.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the preferences every screen reads and the shared Volley queue.
 */
public class Physics extends Application {
    private static Physics mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until the application's onCreate has set the instance.
     */
    public static synchronized Physics getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built once on first use from the application context, so the queue is not tied to any
        // activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // setTag replaces any tag the request already had before the request is queued.
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    private static SharedPreferences preferences() {
        // Every call opens the same private file "kubermatka", so all screens share one set of
        // keys.
        return mInstance.getSharedPreferences("kubermatka", Context.MODE_PRIVATE);
    }

    public static String ReadStringPreferences(String key) {
        // A missing key gives "" rather than null. Writing a null value removes the key, so a null
        // stored by OtpActivity also reads back as "".
        return preferences().getString(key, "");
    }

    public static void writeStringPreference(String key, String value) {
        // apply saves to disk in the background, but later reads in the same process see the new
        // value at once.
        preferences().edit().putString(key, value).apply();
    }

    public static void showPromptDialog(Activity activity, String title, String message, String button, int type) {
        // The button has a null listener, so it only dismisses the dialog; the type argument is
        // not read.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }
}
