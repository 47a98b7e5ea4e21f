/*
 * On open, it posts the mobile extra to ask for an OTP. The verify button posts the typed OTP
 * together with the registration fields copied from the launching intent. On a success reply it
 * stores the account fields in preferences and restarts DeshBoardActivity as a new task; any other
 * reply toasts the server's msg. Both requests go through post, which shows progress while the
 * request runs and shows a network dialog if it fails.
 */
package official.kubermatka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.freematkacharts.rmgroup.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import official.kubermatka.utils.Cofig;
import official.kubermatka.utils.Physics;
import official.kubermatka.utils.SharedPrefData;
import official.kubermatka.utils.Utils;

/**
 * Second step of registration: asks the server to send an OTP to the mobile from RegisterUserActivity, then posts
 * the OTP the user types with the registration fields. The server's reply logs the user in (the app's only login).
 */
public class OtpActivity extends AppCompatActivity {

    private EditText etOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        TextView tvMobile = findViewById(R.id.tv_mobile);
        etOtp = findViewById(R.id.et_otp);
        Button btnVerify = findViewById(R.id.btn_verify);
        // getStringExtra gives null when the extra is absent, and the text then reads "null".
        tvMobile.setText("Enter the OTP sent to " + getIntent().getStringExtra("mobile"));

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before the check, so input of only spaces counts as empty;
                // the same trimmed text is what gets sent.
                if (TextUtils.isEmpty(etOtp.getText().toString().trim())) {
                    Utils.toast(OtpActivity.this, "Please enter OTP");
                } else {
                    verifyOtp(etOtp.getText().toString().trim());
                }
            }
        });
        // Runs every time onCreate runs, including when the activity is recreated, for example on
        // rotation, so each run asks for another OTP.
        sendOtp();
    }

    private void sendOtp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", getIntent().getStringExtra("mobile"));
        post(Cofig.OTP, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Success means the message field equals "sucess" ignoring case; optString
                    // gives "" for a missing field, so a reply without message takes the else
                    // branch and toasts msg, which is also "" if absent.
                    if (object.optString("message").equalsIgnoreCase("sucess")) {
                        Utils.toast(OtpActivity.this, "OTP sent");
                    } else {
                        Utils.toast(OtpActivity.this, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void verifyOtp(String otp) {
        HashMap<String, String> params = new HashMap<>();
        // These keys must match the extras that the register screen put on the intent; a missing
        // extra becomes a null value in the map.
        for (String key : new String[]{"full_name", "user_name", "mobile", "gender", "what", "language", "password"}) {
            params.put(key, getIntent().getStringExtra(key));
        }
        params.put("otp", otp);
        post(Cofig.REGISTERVERIFY_OTP, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("message").equalsIgnoreCase("sucess")) {
                        // getString throws JSONException for a missing field, which the catch
                        // below takes; the preferences written before that field stay stored and
                        // no navigation happens. For example, if admin_id is absent, the login id,
                        // name, type and balance are already saved.
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINID, object.getString("user_id"));
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINNAME, object.getString("name"));
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINTYPE, object.getString("type"));
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, object.getString("balance"));
                        Physics.writeStringPreference(SharedPrefData.PREF_ADMIN_ID, object.getString("admin_id"));
                        Physics.writeStringPreference(SharedPrefData.PREF_SITE_NAME, object.getString("site_name"));
                        Physics.writeStringPreference(SharedPrefData.PREF_SITE_MOBILE, object.getString("site_mobile"));
                        Physics.writeStringPreference(SharedPrefData.PREF_APP_STATUS_HOME, object.getString("app_status_home"));
                        // TicketDetailFragment logs in again with these two.
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINEMAIL, getIntent().getStringExtra("user_name"));
                        Physics.writeStringPreference(SharedPrefData.PREF_LOGINPASSWORD, getIntent().getStringExtra("password"));
                        Intent intent = new Intent(OtpActivity.this, DeshBoardActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task,
                        // including this one and the register screen, so Back from the dashboard
                        // cannot return to registration.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Utils.toast(OtpActivity.this, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows progress before the request is queued and hides it in both callbacks, so each show has
     * exactly one hide. The caller's listener runs only on success; on an error the caller is
     * never told, and only the dialog appears.
     */
    private void post(String url, final Map<String, String> params, final Response.Listener<String> listener) {
        Utils.showProgress(this);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.hideProgress();
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.hideProgress();
                Physics.showPromptDialog(OtpActivity.this, "Network Error", "Please Check your internet connectivity !", "Ok", 2);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map captured when post was called, which Volley form-encodes as the
                // POST body.
                return params;
            }
        };
        // The tag "otp" marks both requests from this screen, so they can be cancelled together by
        // tag.
        Physics.getInstance().addToRequestQueue(request, "otp");
    }
}
