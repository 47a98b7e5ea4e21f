/*
 * Stand-in for the PHP backend's report scripts: the results list, the market list and jodi chart of the charts
 * screen, and the user's balance sheet.
 */
package phpbackend;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportScripts {
    ReportScripts(Backend backend, HomeScripts home) {
        // Today's result of every market, as the home lists it, and the user's balance.
        backend.on("result_new.php", p -> {
            JSONObject user = backend.user(p.get("user_id"));
            if (user == null) {
                return new JSONObject().put("message", "Invalid user");
            }
            JSONArray markets = home.markets();
            JSONArray value = new JSONArray();
            for (int i = 0; i < markets.length(); i++) {
                JSONObject market = markets.getJSONObject(i);
                value.put(new JSONObject().put("name", market.getString("name")).put("time", market.getString("open_time"))
                        .put("close", market.getString("close_time")).put("result", market.getString("result")));
            }
            return Backend.success().put("balance", user.getString("balance")).put("value", value);
        });
        // The markets whose charts can be opened (data.json "markets": name_id, name, image if any).
        backend.on("result_name.php", p -> {
            JSONArray markets = backend.data.getJSONArray("markets");
            JSONArray value = new JSONArray();
            for (int i = 0; i < markets.length(); i++) {
                JSONObject market = markets.getJSONObject(i);
                value.put(new JSONObject().put("name_id", market.getString("name_id")).put("name", market.getString("name"))
                        .put("image", market.optString("image")));
            }
            return Backend.success().put("value", value);
        });
        // One market's jodi chart: its declared results by week, as the panel chart.
        backend.on("view_resultjodi.php", p -> home.panelChart(p.get("id_name")));
        // The user's ledger lines between date_from and date_to (yyyy-MM-dd, either may be empty), with the totals.
        // The admin's lines carry their kind (deposit, withdrawal, winning, commision); the app's own lines are ticket
        // bookings ("-") and their refunds ("+"), which count against the bookings.
        backend.on("balance_sheet.php", p -> {
            JSONObject user = backend.user(p.get("user_id"));
            if (user == null) {
                return Backend.error("Invalid user").put("balance", "0");
            }
            String from = p.getOrDefault("date_from", "");
            String to = p.getOrDefault("date_to", "");
            JSONArray ledger = backend.data.getJSONArray("ledger");
            JSONArray value = new JSONArray();
            JSONObject totals = new JSONObject().put("deposit", 0).put("withdrawal", 0).put("booking", 0)
                    .put("winning", 0).put("commision", 0);
            for (int i = 0; i < ledger.length(); i++) {
                JSONObject line = ledger.getJSONObject(i);
                String date = line.getString("date");
                if (!line.getString("user_id").equals(user.getString("user_id"))
                        || (!from.isEmpty() && date.compareTo(from) < 0) || (!to.isEmpty() && date.compareTo(to) > 0)) {
                    continue;
                }
                value.put(line);
                int amount = line.getInt("amount");
                String kind = line.optString("kind", "booking");
                if (kind.equals("booking") && line.getString("txn_type").equals("+")) {
                    amount = -amount;
                }
                totals.put(kind, totals.getInt(kind) + amount);
            }
            if (value.length() == 0) {
                return Backend.error("No transactions in this period").put("balance", user.getString("balance"));
            }
            return Backend.success().put("balance", user.getString("balance")).put("value", value)
                    .put("total_deposite", totals.getString("deposit")).put("total_withdrawal", totals.getString("withdrawal"))
                    .put("total_booking", totals.getString("booking")).put("total_winning", totals.getString("winning"))
                    .put("total_commision", totals.getString("commision"));
        });
    }
}
