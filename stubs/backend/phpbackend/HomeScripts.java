/*
 * Stand-in for the PHP backend's home, ticket and Starline scripts: the markets with today's results, the panel
 * chart, the user's tickets (list, lines, cancel with refund), login, and the Starline draws, card and Single Ank bet.
 * Results are what the admin declared in data.json; a side stays open for bets until its result is declared.
 */
package phpbackend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class HomeScripts {
    private static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    private final Backend backend;

    HomeScripts(Backend backend) {
        this.backend = backend;
        backend.on("new_subcategories.php", p -> Backend.success().put("value", markets()));
        backend.on("view_result.php", p -> panelChart(p.get("id_name")));
        backend.on("login.php", this::login);
        backend.on("view_ticket.php", p -> tickets(p.get("user_id")));
        backend.on("show.php", p -> ticketLines(p.get("user_id"), p.get("ticket_no")));
        backend.on("ticket_cancel.php", p -> cancel(p.get("user_id"), p.get("ticket_id")));
        backend.on("starline/new_subcategories.php", p -> Backend.success().put("value", starlineGames()));
        backend.on("starline/homecard.php", p -> homeCard());
        backend.on("starline/home_time.php", p -> homeTime());
        backend.on("starline/cardlist.php", this::cardList);
        backend.on("starline/cardtime.php", p -> cardTime(p.get("names_id")));
        backend.on("starline/ticket_created.php", this::starlineTicket);
    }

    /** The single digit of a panna: the last digit of its digits' sum. */
    private static String digit(String panna) {
        int sum = 0;
        for (char c : panna.toCharArray()) {
            sum += c - '0';
        }
        return String.valueOf(sum % 10);
    }

    private static String or(String value, String undeclared) {
        return value.isEmpty() ? undeclared : value;
    }

    private static String status(String panna) {
        return panna.isEmpty() ? "Open" : "Close";
    }

    /** Every market with today's result ("128-10-370", stars where not declared) and which sides take bets. */
    JSONArray markets() throws JSONException {
        JSONArray markets = backend.data.getJSONArray("markets");
        JSONArray value = new JSONArray();
        for (int i = 0; i < markets.length(); i++) {
            JSONObject m = markets.getJSONObject(i);
            String open = m.getString("open_panna"), close = m.getString("close_panna");
            String jodi = (open.isEmpty() ? "*" : digit(open)) + (close.isEmpty() ? "*" : digit(close));
            value.put(new JSONObject().put("name", m.getString("name")).put("name_id", m.getString("name_id"))
                    .put("open_id", m.getString("open_id")).put("close_id", m.getString("close_id"))
                    .put("open_time", m.getString("open_time")).put("close_time", m.getString("close_time"))
                    .put("result", or(open, "***") + "-" + jodi + "-" + or(close, "***"))
                    .put("result_font", backend.data.getString("result_font"))
                    .put("open_value", status(open)).put("close_value", status(close))
                    .put("open_remain", "Open " + (open.isEmpty() ? "Running" : "Closed"))
                    .put("close_remain", "Close " + (close.isEmpty() ? "Running" : "Closed"))
                    .put("icon", backend.data.getString("market_icon"))
                    .put("chart_icon", backend.data.getString("chart_icon")));
        }
        return value;
    }

    /** The market's declared results by week (Monday to Sunday): panna, jodi (red for a red jodi), panna. */
    JSONObject panelChart(String nameId) throws JSONException, ParseException {
        JSONObject market = Backend.find(backend.data.getJSONArray("markets"), "name_id", nameId);
        if (market == null) {
            return Backend.error("No such market");
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yy", Locale.US);
        JSONArray results = backend.data.getJSONArray("results");
        JSONArray weeks = new JSONArray();
        JSONObject week = null;
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < results.length(); i++) {
            JSONObject r = results.getJSONObject(i);
            if (!r.getString("name_id").equals(nameId)) {
                continue;
            }
            day.setTime(iso.parse(r.getString("date")));
            day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            String start = shown.format(day.getTime());
            if (week == null || !week.getString("start_date").equals(start)) {
                week = new JSONObject().put("start_date", start);
                for (String d : DAYS) {
                    week.put(d + "_result_final", "").put(d + "_result_single", "").put(d + "_result_double", "")
                            .put(d + "_color", "#000000");
                }
                day.add(Calendar.DATE, 6);
                weeks.put(week.put("end_date", shown.format(day.getTime())));
            }
            day.setTime(iso.parse(r.getString("date")));
            String d = DAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
            String jodi = digit(r.getString("open_panna")) + digit(r.getString("close_panna"));
            int diff = Math.abs(jodi.charAt(0) - jodi.charAt(1));
            week.put(d + "_result_final", r.getString("open_panna")).put(d + "_result_single", jodi)
                    .put(d + "_result_double", r.getString("close_panna"))
                    .put(d + "_color", diff == 0 || diff == 5 ? "#D32F2F" : "#000000");
        }
        if (weeks.length() == 0) {
            return new JSONObject().put("message", "No results yet");
        }
        return Backend.success().put("sat_panel", market.getString("sat_panel"))
                .put("sun_panel", market.getString("sun_panel")).put("value", weeks);
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject user = Backend.find(backend.data.getJSONArray("users"), "user_name", p.get("username"));
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            return new JSONObject().put("message", "Invalid username or password");
        }
        return new JSONObject().put("message", "success").put("user_balance", user.getString("balance"));
    }

    /** The index of the user's ticket with this number, or -1. */
    private int ticketIndex(JSONObject user, String number) throws JSONException {
        JSONArray tickets = backend.data.getJSONArray("tickets");
        for (int i = 0; user != null && i < tickets.length(); i++) {
            JSONObject t = tickets.getJSONObject(i);
            if (t.getString("ticket_number").equals(number) && t.getString("user_id").equals(user.getString("user_id"))) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject withBalance(JSONObject reply, JSONObject user) throws JSONException {
        return reply.put("balance", user == null ? "0" : user.getString("balance"));
    }

    private JSONObject tickets(String userId) throws JSONException {
        JSONObject user = backend.user(userId);
        if (user == null) {
            return withBalance(Backend.error("Invalid user"), null);
        }
        JSONArray tickets = backend.data.getJSONArray("tickets");
        JSONArray value = new JSONArray();
        for (int i = 0; i < tickets.length(); i++) {
            JSONObject t = tickets.getJSONObject(i);
            if (t.getString("user_id").equals(userId)) {
                value.put(new JSONObject().put("ticket_number", t.getString("ticket_number"))
                        .put("date", t.getString("date")).put("time", t.getString("time"))
                        .put("name", t.getString("name")).put("type", t.getString("type"))
                        .put("tot_amount", t.getString("tot_amount")).put("win_status", t.getString("win_status")));
            }
        }
        return withBalance(Backend.success(), user).put("value", value);
    }

    private JSONObject ticketLines(String userId, String number) throws JSONException {
        JSONObject user = backend.user(userId);
        int index = ticketIndex(user, number);
        if (index < 0) {
            return withBalance(Backend.error("No such ticket"), user);
        }
        JSONObject t = backend.data.getJSONArray("tickets").getJSONObject(index);
        JSONArray lines = t.getJSONArray("lines");
        JSONArray value = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            value.put(new JSONObject().put("ticket_number", number).put("name", t.getString("name"))
                    .put("date", t.getString("date")).put("time", t.getString("time"))
                    .put("number", line.getString("number")).put("quantity", line.getString("quantity"))
                    .put("amount", line.getString("amount")).put("win_amount", line.getString("win_amount")));
        }
        return withBalance(Backend.success(), user).put("value", value);
    }

    /** Removes the user's ticket and gives its points back. */
    private JSONObject cancel(String userId, String number) throws JSONException {
        JSONObject user = backend.user(userId);
        int index = ticketIndex(user, number);
        if (index < 0) {
            return withBalance(Backend.error("No such ticket"), user);
        }
        JSONObject t = (JSONObject) backend.data.getJSONArray("tickets").remove(index);
        int points = t.getInt("tot_amount");
        backend.book(user, points);
        backend.ledger(user, "+", points, "Ticket " + number + " cancelled");
        return withBalance(Backend.success(), user).put("msg", "Ticket " + number + " cancelled, " + points + " points refunded");
    }

    // Starline: each game is one draw; it takes bets until its panna is declared.

    private JSONObject starline() throws JSONException {
        return backend.data.getJSONObject("starline");
    }

    private JSONArray starlineGames() throws JSONException {
        JSONArray games = starline().getJSONArray("games");
        JSONArray value = new JSONArray();
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            String panna = g.getString("panna");
            value.put(new JSONObject().put("name", g.getString("name")).put("name_id", g.getString("name_id"))
                    .put("open_time", g.getString("open_time"))
                    .put("result", panna.isEmpty() ? "***-*" : panna + "-" + digit(panna))
                    .put("result_font", backend.data.getString("result_font"))
                    .put("open_value", status(panna)).put("open_remain", panna.isEmpty() ? "Running" : "Closed"));
        }
        return value;
    }

    /** The first draw not yet declared, or null. */
    private JSONObject openGame() throws JSONException {
        return Backend.find(starline().getJSONArray("games"), "panna", "");
    }

    /** The digits of the last declared panna ("*" before any), each shown as a card. */
    private JSONArray lastDigits() throws JSONException {
        JSONArray games = starline().getJSONArray("games");
        String last = "***";
        for (int i = 0; i < games.length(); i++) {
            last = or(games.getJSONObject(i).getString("panna"), last);
        }
        return new JSONArray().put(last.substring(0, 1)).put(last.substring(1, 2)).put(last.substring(2));
    }

    private String cards() throws JSONException {
        String card = starline().getString("card_image");
        return card + "," + card + "," + card;
    }

    /** Time left until the draw today, as HH:mm:ss (zero once it is past). */
    private static String remaining(JSONObject game) throws JSONException, ParseException {
        Calendar draw = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(game.getString("open_time")));
        draw.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        draw.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        draw.set(Calendar.SECOND, 0);
        long s = Math.max(0, (draw.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private JSONObject homeCard() throws JSONException {
        JSONObject game = openGame();
        return Backend.success().put("open_id", game == null ? 0 : game.getInt("name_id"))
                .put("open_vale", game == null ? "Close" : "Open")
                .put("open_remain", cards()).put("home_number", lastDigits());
    }

    private JSONObject homeTime() throws JSONException, ParseException {
        JSONObject game = openGame();
        if (game == null) {
            return Backend.error("No open draw");
        }
        return Backend.success().put("open_remain", remaining(game)).put("footer_remain", "Next draw: " + game.getString("name"));
    }

    private JSONObject cardList(Map<String, String> p) throws JSONException, ParseException {
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        if (!today.equals(p.get("date"))) {
            return Backend.error("No card for " + p.get("date"));
        }
        JSONObject game = Backend.find(starline().getJSONArray("games"), "name_id", p.get("names_id"));
        if (game == null) {
            return Backend.error("No such draw");
        }
        return Backend.success().put("value", new JSONArray().put(new JSONObject()
                .put("names_id", game.getString("name_id")).put("open_remain", remaining(game))
                .put("home_number", lastDigits()).put("win_id", cards())
                .put("game_id", "0, 1, 2, 3, 4, 5, 6, 7, 8, 9")));
    }

    private JSONObject cardTime(String nameId) throws JSONException, ParseException {
        JSONObject game = Backend.find(starline().getJSONArray("games"), "name_id", nameId);
        if (game == null || !game.getString("panna").isEmpty()) {
            return Backend.error("Time is Over");
        }
        return Backend.success().put("open_remain", remaining(game)).put("footer_remain", game.getString("name"));
    }

    /** A Single Ank bet on an open draw: one line per digit given points (params text[1][digit]). */
    private JSONObject starlineTicket(Map<String, String> p) throws JSONException {
        JSONObject user = backend.user(p.get("user_id"));
        JSONObject game = Backend.find(starline().getJSONArray("games"), "name_id", String.valueOf(p.get("name_id[]")));
        if (user == null || game == null) {
            return Backend.error(user == null ? "Invalid user" : "No such draw");
        }
        if (!game.getString("panna").isEmpty()) {
            return Backend.error("Betting is closed for " + game.getString("name"));
        }
        JSONArray lines = new JSONArray();
        for (int d = 0; d <= 9; d++) {
            String amount = p.get("text[1][" + d + "]");
            if (amount != null && !amount.isEmpty()) {
                lines.put(new JSONObject().put("number", String.valueOf(d)).put("quantity", "1")
                        .put("amount", amount).put("win_amount", "0"));
            }
        }
        String refused = backend.placeTicket(user, game.getString("name"), p.get("cat_name"), lines);
        if (refused != null) {
            return Backend.error(refused);
        }
        return Backend.success().put("msg", "Ticket booked").put("balance", user.getString("balance"));
    }
}
