/*
 * Drives registration end to end under Robolectric against an in-process Backend. The dashboard's
 * register entry starts RegisterUserActivity, a complete form starts OtpActivity, and a verified
 * OTP logs the user in and starts the dashboard again. openForm and otp move from one activity to
 * the next by building it from the Intent the previous click recorded as started, so each step
 * needs that click to have started exactly that activity. Tests read the backend's own data, such
 * as the OTP it issued or the stored user, to check what the app sent.
 */
package official.kubermatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.freematkacharts.rmgroup.R;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import official.kubermatka.Activity.DeshBoardActivity;
import official.kubermatka.Activity.OtpActivity;
import official.kubermatka.Activity.RegisterUserActivity;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;
import phpbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend per test keeps OTPs and users made by one test out of the next.
        backend = TestHost.backend();
        // what a device's FirebaseInitProvider does at process start
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** Leaves none of this test's replies or images to reach the looper while the next test is set up. */
    @After
    public void settle() throws Exception {
        TestHost.settle();
    }

    private RegisterUserActivity openForm() {
        DeshBoardActivity home = Robolectric.setupActivity(DeshBoardActivity.class);
        // The form is built from the Intent the dashboard started, so it receives exactly the
        // extras the dashboard passes.
        home.findViewById(R.id.menu_register).performClick();
        return Robolectric.buildActivity(RegisterUserActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void selectLanguage(Activity form) {
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        // Spinner selection callbacks are delivered through the main looper, so idling makes sure
        // the selection listener has run before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form, submits it and opens the OtpActivity it starts, once the OTP is sent. */
    private OtpActivity otp() {
        RegisterUserActivity form = openForm();
        type(form, R.id.et_full_name, "Suresh Patil");
        type(form, R.id.et_name, "suresh");
        type(form, R.id.et_mobile, "9000000001");
        form.findViewById(R.id.rb_female).performClick();
        type(form, R.id.et_password, "pass1");
        type(form, R.id.et_confirm_password, "pass1");
        selectLanguage(form);
        form.findViewById(R.id.cb_terms).performClick();
        form.findViewById(R.id.loginButton).performClick();
        // The Intent carries the form's fields to OtpActivity; the toast wait below means the
        // backend has issued an OTP for the mobile number, which callers then read from
        // backend.data.
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        TestHost.waitFor(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        return otp;
    }

    @Test
    public void eachCheckOfTheFormShowsItsMessageInOrder() {
        RegisterUserActivity form = openForm();
        // "Please enter Name" appears twice because the full-name and user-name checks both report
        // it; the order shows that language is checked before the two passwords are compared.
        String[] messages = {"Please enter Name", "Please enter Name", "Please enter Mobile number", "Please select gender",
                "Please enter password", "Please enter confirm password", "Please select Language",
                "Please enter same password", "Please accept Terms & Conditions"};
        // Each mend clears only the check that just failed, so the next click reports the
        // following one. For example, confirm is first typed as "secret" against "Secret"; once
        // the language is picked at step 6, step 7 reports the mismatch and then retypes "Secret".
        Runnable[] mends = {() -> type(form, R.id.et_full_name, "Suresh Patil"), () -> type(form, R.id.et_name, "suresh"),
                () -> type(form, R.id.et_mobile, "9000000001"), () -> form.findViewById(R.id.rb_male).performClick(),
                () -> type(form, R.id.et_password, "Secret"), () -> type(form, R.id.et_confirm_password, "secret"),
                () -> selectLanguage(form), () -> type(form, R.id.et_confirm_password, "Secret"),
                () -> form.findViewById(R.id.cb_terms).performClick()};
        for (int i = 0; i < messages.length; i++) {
            form.findViewById(R.id.loginButton).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            mends[i].run();
        }
        // All nine checks now pass, so this tenth click starts OtpActivity, with spinner position
        // 1 sent as "English".
        form.findViewById(R.id.loginButton).performClick();
        Intent otp = shadowOf(form).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("English", otp.getStringExtra("language"));
    }

    @Test
    public void aRegistrationThroughTheOtpLogsInOnTheHome() throws Exception {
        OtpActivity otp = otp();
        // The backend keys issued OTPs by mobile number, so this is the code the app asked for.
        type(otp, R.id.et_otp, backend.data.getJSONObject("otps").getString("9000000001"));
        otp.findViewById(R.id.btn_verify).performClick();
        // peek leaves the Intent in place so that getNextStartedActivity on the next line still
        // returns it.
        TestHost.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        Intent home = shadowOf(otp).getNextStartedActivity();
        assertEquals(DeshBoardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(Utils.isLogin());
        assertEquals("Suresh Patil", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME));
        assertEquals("100", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        assertEquals("suresh", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINEMAIL));
        // Cross-checks the backend's stored user under the saved login id against the form's full
        // name.
        assertEquals("Suresh Patil", backend.user(Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID)).getString("full_name"));
        DeshBoardActivity dashboard = Robolectric.buildActivity(DeshBoardActivity.class, home).setup().get();
        AbsListView markets = dashboard.findViewById(R.id.rv_list);
        // The market list and the static userName view are filled by separate replies, so both
        // must be ready before asserting. The "100" stored above is the same balance shown here as
        // Points.
        TestHost.waitFor(() -> markets.getChildCount() > 0 && DeshBoardActivity.userName.getText().length() > 0);
        assertEquals("Welcome 'Suresh Patil'\nPoints : 100", DeshBoardActivity.userName.getText().toString());
        assertEquals(View.VISIBLE, markets.getChildAt(0).findViewById(R.id.iv_icon_open).getVisibility());
    }

    @Test
    public void aWrongOrEmptyOtpIsRefused() throws Exception {
        OtpActivity otp = otp();
        // The empty check is done locally, so its toast is there at once without waiting for a
        // reply.
        otp.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        // Appending a digit makes the OTP wrong, so this check is answered by the backend.
        type(otp, R.id.et_otp, backend.data.getJSONObject("otps").getString("9000000001") + "1");
        otp.findViewById(R.id.btn_verify).performClick();
        TestHost.waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isLogin());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void theFormsCrashHandlerReportsToTheDashboard() {
        RegisterUserActivity form = openForm();
        // Crashes through the default handler as it stands once the form is open; the report
        // Intent is recorded on the form and carries the stack trace in "error".
        TestHost.crash(Thread.getDefaultUncaughtExceptionHandler());
        Intent report = shadowOf(form).getNextStartedActivity();
        assertEquals(DeshBoardActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("error").contains("java.lang.IllegalStateException: boom"));
    }
}
