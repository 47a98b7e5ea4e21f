/*
 * Stand-in for the PHP backend's bet scripts: the fourteen JodiFragment modes, half_sangam_created.php and
 * full_sangam_created.php. Each books the posted text[...] entries as one ticket on the market session of name_id[].
 */
package phpbackend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

class BetScripts {
    BetScripts(Backend backend) {
        String[][] scripts = {{"groupjodi.php", "Group Jodi"}, {"redgroupjodi.php", "Red Group Jodi"},
                {"cyclepatti.php", "Cycle Patti"}, {"spgrouppatti.php", "Sp Group Patti"},
                {"dpgrouppatti.php", "Dp Group Patti"}, {"4spmotors.php", "4 Digit Sp Moters"},
                {"4dpmotors.php", "4 Digit Dp Moters"}, {"5spmotors.php", "5 Digit Sp Moters"},
                {"5dpmotors.php", "5 Digit Dp Moters"}, {"6digitsp.php", "6 Digit Sp Moters"},
                {"6digitdp.php", "6 Digit Dp Moters"}, {"spdptp.php", "Sp-Dp-Tp"},
                {"runningpatti.php", "Running Patti"}, {"redjodi.php", "Red Jodi"},
                {"half_sangam_created.php", "Half Sangam"}, {"full_sangam_created.php", "Full Sangam"}};
        for (String[] script : scripts) {
            backend.on(script[0], p -> bet(backend, script[1], p));
        }
    }

    /**
     * Each non-empty text[key] (running and red jodi send text[1][key]) is one line: its last bracket is the number
     * (a jodi, a patti, "5*Single Patti", "1*123"), its value the points.
     */
    private static JSONObject bet(Backend backend, String type, Map<String, String> p) throws JSONException {
        JSONObject user = backend.user(p.get("user_id"));
        if (user == null) {
            return Backend.error("Invalid user");
        }
        String session = session(backend, p.get("name_id[]"));
        if (session == null) {
            return Backend.error("Invalid market");
        }
        JSONArray lines = new JSONArray();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            String key = e.getKey();
            if (!key.startsWith("text[") || e.getValue().isEmpty()) {
                continue;
            }
            if (!e.getValue().matches("[0-9]{1,6}") || Integer.parseInt(e.getValue()) == 0) {
                return Backend.error("Invalid points");
            }
            lines.put(new JSONObject().put("number", key.substring(key.lastIndexOf('[') + 1, key.length() - 1))
                    .put("quantity", "1").put("amount", e.getValue()).put("win_amount", "0"));
        }
        String refused = backend.placeTicket(user, session, type, lines);
        if (refused != null) {
            return Backend.error(refused);
        }
        JSONArray tickets = backend.data.getJSONArray("tickets");
        String number = tickets.getJSONObject(tickets.length() - 1).getString("ticket_number");
        return Backend.success().put("msg", "Ticket " + number + " booked: " + type + ", " + session)
                .put("balance", user.getString("balance"));
    }

    /** The market and session ("Kalyan Open") whose open_id or close_id is this id, or null. */
    private static String session(Backend backend, String nameId) throws JSONException {
        JSONArray markets = backend.data.getJSONArray("markets");
        for (int i = 0; i < markets.length(); i++) {
            JSONObject market = markets.getJSONObject(i);
            if (market.getString("open_id").equals(nameId)) {
                return market.getString("name") + " Open";
            }
            if (market.getString("close_id").equals(nameId)) {
                return market.getString("name") + " Close";
            }
        }
        return null;
    }
}
