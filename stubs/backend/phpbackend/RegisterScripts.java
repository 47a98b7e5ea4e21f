/*
 * Stand-in for the PHP backend's registration scripts: send_otp.php (the SMS gateway is stood in for by printing the
 * code; the code is kept per mobile in data "otps") and otp_verify.php (checks the code and registers the user).
 */
package phpbackend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

class RegisterScripts {
    RegisterScripts(Backend backend) {
        backend.on("send_otp.php", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (mobile.isEmpty()) {
                return Backend.error("Please enter Mobile number");
            }
            String code = String.format("%04d", new Random().nextInt(10000));
            otps(backend).put(mobile, code);
            System.out.println("SMS to " + mobile + ": your OTP is " + code);
            return Backend.success();
        });
        backend.on("otp_verify.php", p -> {
            String mobile = p.getOrDefault("mobile", "");
            String code = otps(backend).optString(mobile);
            if (code.isEmpty() || !code.equals(p.get("otp"))) {
                return Backend.error("Invalid OTP");
            }
            JSONArray users = backend.data.getJSONArray("users");
            if (Backend.find(users, "user_name", p.get("user_name")) != null) {
                return Backend.error("User name already taken");
            }
            otps(backend).remove(mobile);
            JSONObject user = new JSONObject().put("user_id", String.valueOf(users.length() + 1))
                    .put("user_name", p.get("user_name")).put("password", p.get("password"))
                    .put("full_name", p.get("full_name")).put("mobile", mobile).put("gender", p.get("gender"))
                    .put("what", p.get("what")).put("language", p.get("language")).put("type", "user")
                    .put("balance", backend.data.getString("start_balance"));
            users.put(user);
            JSONObject site = backend.data.getJSONObject("site");
            return Backend.success().put("user_id", user.getString("user_id")).put("name", user.getString("full_name"))
                    .put("type", "user").put("balance", user.getString("balance"))
                    .put("admin_id", site.getString("admin_id")).put("site_name", site.getString("site_name"))
                    .put("site_mobile", site.getString("site_mobile"))
                    .put("app_status_home", site.getString("app_status_home"));
        });
    }

    /** The codes sent so far, by mobile. */
    static JSONObject otps(Backend backend) throws org.json.JSONException {
        if (!backend.data.has("otps")) {
            backend.data.put("otps", new JSONObject());
        }
        return backend.data.getJSONObject("otps");
    }
}
