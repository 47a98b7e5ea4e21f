/*
 * Stand-in for the app's PHP backend (the scripts under Cofig.IGURUJI and Cofig.STARLINE), which can't be had here.
 * A JDK HttpServer on loopback; each script is registered by name and answers JSON from the admin's entries in
 * data.json beside this folder and from what the app stored through it.
 */
package phpbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    /** One PHP script: the request's parameters in, the JSON reply out. */
    public interface Script {
        JSONObject run(Map<String, String> params) throws Exception;
    }

    private static Backend instance;
    private final Map<String, Script> scripts = new HashMap<>();
    private final HttpServer server;
    /** The admin's entries and everything stored since: users, tickets, bookings. */
    public JSONObject data;

    private Backend(int port) throws IOException, JSONException {
        reset();
        new AccountScripts(this);
        new RegisterScripts(this);
        new ReportScripts(this, new HomeScripts(this));
        new BetScripts(this);
        new ChatScripts(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts the backend once and points Cofig's two bases at it (before Cofig is loaded). */
    public static synchronized Backend start(int port) throws IOException, JSONException {
        if (instance == null) {
            instance = new Backend(port);
            String base = "http://127.0.0.1:" + instance.server.getAddress().getPort() + "/";
            System.setProperty("cofig.iguruji", base + "rmapi/");
            System.setProperty("cofig.starline", base + "starline/");
        }
        return instance;
    }

    /** Reloads data.json: the admin's entries, with nothing stored yet. */
    public synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile()), StandardCharsets.UTF_8));
    }

    private static Path dataFile() {
        Path path = Paths.get("stubs", "backend", "data.json");
        return Files.exists(path) ? path : Paths.get(System.getProperty("backend.data", "data.json"));
    }

    /** Registers a script under its path below the IGURUJI base, or "starline/" and its name below STARLINE; answers the one it replaces. */
    public Script on(String path, Script script) {
        return scripts.put(path, script);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/rmapi/") ? path.substring(7) : path.substring(1);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Script script = scripts.get(name);
        int status = 200;
        String reply;
        if (script == null) {
            status = 404;
            reply = "{\"message\":\"no such script\"}";
        } else {
            try {
                synchronized (this) {
                    reply = script.run(params).toString();
                }
            } catch (Exception e) {
                status = 500;
                reply = "{\"message\":\"error\"}";
                e.printStackTrace();
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // Helpers the script groups share.

    public static JSONObject success() throws JSONException {
        return new JSONObject().put("message", "sucess");
    }

    public static JSONObject error(String msg) throws JSONException {
        return new JSONObject().put("message", "error").put("msg", msg);
    }

    /** The first object of the array whose key holds this value, or null. */
    public static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** The registered user with this id, or null. */
    public JSONObject user(String userId) throws JSONException {
        return find(data.getJSONArray("users"), "user_id", userId);
    }

    /** Adds (or, negative, takes) points on the user's balance and returns the new balance. */
    public int book(JSONObject user, int points) throws JSONException {
        int balance = user.getInt("balance") + points;
        user.put("balance", balance);
        return balance;
    }

    /**
     * Books a ticket of the user's: its lines (each with number, quantity, amount, win_amount) come off the balance
     * as one ticket, also written to the ledger. Answers null when booked, else the reason it was refused.
     */
    public String placeTicket(JSONObject user, String name, String type, JSONArray lines) throws JSONException {
        if (lines.length() == 0) {
            return "No entries";
        }
        int total = 0;
        for (int i = 0; i < lines.length(); i++) {
            total += lines.getJSONObject(i).getInt("amount");
        }
        if (total > user.getInt("balance")) {
            return "Not enough points";
        }
        book(user, -total);
        JSONArray tickets = data.getJSONArray("tickets");
        Date now = new Date();
        String number = String.valueOf(1000 + tickets.length() + 1);
        tickets.put(new JSONObject().put("ticket_number", number).put("user_id", user.getString("user_id"))
                .put("name", name).put("type", type).put("tot_amount", String.valueOf(total))
                .put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now))
                .put("time", new SimpleDateFormat("hh:mm a", Locale.US).format(now))
                .put("win_status", "no").put("lines", lines));
        ledger(user, "-", total, "Ticket " + number + " " + name);
        return null;
    }

    /** Writes one line of the user's balance sheet: txn_type "+" (points in) or "-" (points out). */
    public void ledger(JSONObject user, String txnType, int amount, String detail) throws JSONException {
        data.getJSONArray("ledger").put(new JSONObject().put("user_id", user.getString("user_id"))
                .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .put("txn_type", txnType).put("amount", String.valueOf(amount)).put("Detail", detail));
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend at " + System.getProperty("cofig.iguruji"));
        Thread.currentThread().join();
    }
}
