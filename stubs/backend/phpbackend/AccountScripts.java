/*
 * Stand-in for the PHP backend's account and site scripts: balance, notifications, privacy text.
 */
package phpbackend;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountScripts {
    AccountScripts(Backend backend) {
        backend.on("current_balance.php", p -> {
            JSONObject user = backend.user(p.get("user_id"));
            return user == null ? Backend.error("Invalid user") : Backend.success().put("balance", user.getString("balance"));
        });
        backend.on("notification.php", p -> {
            JSONObject user = backend.user(p.get("user_id"));
            JSONArray notifications = backend.data.getJSONArray("notifications");
            JSONObject reply = user == null ? Backend.error("Invalid user") : Backend.success();
            reply.put("balance", user == null ? "0" : user.getString("balance"));
            if (user != null && notifications.length() == 0) {
                reply.put("message", "error").put("msg", "No notification");
            }
            return reply.put("value", notifications);
        });
        backend.on("privacy.php", p -> Backend.success().put("value", new JSONObject().put("privacy", backend.data.getString("privacy"))));
    }
}
