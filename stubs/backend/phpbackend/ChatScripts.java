/*
 * Stand-in for the PHP backend's chat script: chatuser.php, told by the app of each text a user sends the admin,
 * puts the user on the admin's list of chats waiting for a reply (chat_users), with the time of the last message.
 */
package phpbackend;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ChatScripts {
    ChatScripts(Backend backend) {
        backend.on("chatuser.php", p -> {
            JSONObject user = backend.user(p.get("user_id"));
            if (user == null) {
                return Backend.error("Invalid user");
            }
            backend.data.getJSONObject("chat_users").put(user.getString("user_id"), new JSONObject().put("name", user.getString("full_name"))
                    .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
            return Backend.success();
        });
    }
}
