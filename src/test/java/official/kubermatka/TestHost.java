/*
 * Starts the loopback backend once and reloads its data file through backend(), copies the data
 * file's first user and site fields into the preferences the app reads through login(), and drives
 * Robolectric's main looper through waitFor and settle until Volley and Picasso have delivered.
 * Backend.start publishes the server's port through system properties, so backend() has to run
 * before anything loads Cofig; calling it first in each test's setUp keeps that order. pull and
 * crash reach into a private field or the security manager to trigger what a device would trigger
 * through a gesture or a crash.
 */
package official.kubermatka;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.freematkacharts.rmgroup.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import phpbackend.Backend;

/** The backend stand-in for the tests, and what the tests share: a logged-in user and waiting for replies. */
public final class TestHost {
    private TestHost() {
    }

    /** Starts the backend stand-in once (before Cofig is loaded) and reloads its data file; installs Picasso's provider as a device would. */
    public static Backend backend() {
        try {
            // Picasso.get() takes its context from PicassoProvider, so the provider is set up
            // before any test loads an image or settle calls Picasso.get().
            Robolectric.setupContentProvider(PicassoProvider.class);
            // Port 0 lets the system pick a free port; start hands back the same instance on every
            // later call, so the port only matters the first time.
            Backend backend = Backend.start(0);
            // reset rereads data.json, so tickets, balances and ledger lines stored by an earlier
            // test are dropped; a user JSONObject fetched before a reset belongs to the discarded
            // data.
            backend.reset();
            return backend;
        } catch (Exception e) {
            // Setup failures surface as assertion errors, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Writes what OtpActivity stores from the server's register reply, for the data file's first user. */
    public static void login() throws Exception {
        // Each backend() call reloads data.json, so login discards anything stored since the last
        // reset; place tickets or bookings only after calling it, as TicketsTest's setUp does.
        JSONObject user = backend().data.getJSONArray("users").getJSONObject(0);
        JSONObject site = backend().data.getJSONObject("site");
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINID, user.getString("user_id"));
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINNAME, user.getString("full_name"));
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINTYPE, user.getString("type"));
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, user.getString("balance"));
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINEMAIL, user.getString("user_name"));
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINPASSWORD, user.getString("password"));
        Physics.writeStringPreference(SharedPrefData.PREF_ADMIN_ID, site.getString("admin_id"));
        Physics.writeStringPreference(SharedPrefData.PREF_SITE_NAME, site.getString("site_name"));
        Physics.writeStringPreference(SharedPrefData.PREF_SITE_MOBILE, site.getString("site_mobile"));
        Physics.writeStringPreference(SharedPrefData.PREF_APP_STATUS_HOME, site.getString("app_status_home"));
    }

    /** Runs the main looper until the condition holds (Volley delivers there), for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, so a slow machine gets fewer polls but still the full
        // ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs everything already posted to the main looper; the condition is checked
            // after it so that a reply delivered on this pass counts.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop on timeout.
                fail("timed out waiting");
            }
            try {
                // The short sleep gives the backend's server threads and Volley's network threads
                // time to produce the next reply before idling again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the app's requests and image loads under way have been delivered, so that none of
     * this test's work reaches the looper after the test, while Robolectric sets up the next one.
     */
    public static void settle() throws Exception {
        // mCurrentRequests is RequestQueue's private set of requests added and not yet finished;
        // reading it by reflection ties this method to Volley's field name.
        Field requests = RequestQueue.class.getDeclaredField("mCurrentRequests");
        requests.setAccessible(true);
        Set<?> inFlight = (Set<?>) requests.get(Physics.getInstance().getRequestQueue());
        // targetToAction is Picasso's private map of targets to pending loads; an entry leaves it
        // when its load completes or is cancelled.
        Field images = Picasso.class.getDeclaredField("targetToAction");
        images.setAccessible(true);
        Map<?, ?> loading = (Map<?, ?>) images.get(Picasso.get());
        // The set and map are fetched once and read live, so the condition sees requests that
        // start or finish while it waits.
        waitFor(() -> {
            // RequestQueue guards mCurrentRequests by synchronizing on the set itself, so locking
            // it here avoids reading it while a network thread removes a request.
            synchronized (inFlight) {
                return inFlight.isEmpty() && loading.isEmpty();
            }
        });
    }

    /** Volley's network threads alive now: every request queue starts four of its own. */
    public static long volleyThreads() {
        // Counting across all queues lets a test notice an extra queue: a count of eight rather
        // than four means a second queue was made.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Pulls the top screen's list down: as SwipeRefreshLayout does, its spinner shows and the screen's listener runs. */
    public static SwipeRefreshLayout pull(Activity activity) throws Exception {
        // Throws NullPointerException if mainFrame holds no fragment or its view has no
        // pullToRefresh.
        SwipeRefreshLayout layout = activity.getFragmentManager().findFragmentById(R.id.mainFrame).getView().findViewById(R.id.pullToRefresh);
        // Calling the private listener directly stands in for the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on before the listener runs, as a real pull does, so tests can
        // check that the screen turns it off again.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    /** Hands the handler an uncaught exception; the process exit that ends its report is stopped. */
    public static void crash(Thread.UncaughtExceptionHandler handler) {
        // The previous manager is put back in finally, so later tests run under the policy they
        // had before.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Any System.exit inside the handler throws here instead of ending the test JVM.
                throw new SecurityException("exit");
            }

            // Allowing every other permission keeps this manager from blocking reflection, file
            // access or putting the previous manager back.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
            // the handler ends the process after sending the report
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
