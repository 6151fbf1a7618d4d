// Local stand-in for the GooConsole backend: answers the sync and every request whose address the sync hands out.
package goo.console.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import goo.console.services.libs.AesCipher;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.DataReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data comes in as the form parameter cd1e21 and goes out as {status, message, result}, both ciphered like
 * GooConsoleBase.encodeData/decodeData (AesCipher with AppConstants.keyHash/ivHash, i.e. KeyedCipher(true)).
 * The catalogue (app, settings, ads, apps, mailforms, products, news) comes from catalogue.json; users,
 * balances, submissions, messages, mailing-list subscribers and orders live in memory. Payments are never
 * confirmed here: an order stays unpaid until a test calls markOrderPaid.
 */
public class GooBackend implements HttpHandler {
    public static final String DEFAULT_CATALOGUE = "stubs/goo/console/backend/catalogue.json";
    private static final String DATA = "cd1e21";
    private static final String[] PROFILE = {"first_name", "last_name", "name", "email", "phone", "address", "address2", "city", "state", "postale_code", "country", "password"};

    private final HttpServer server;
    private final String baseUrl;
    private final JSONObject catalogue;
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> submissions = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<JSONObject> listSubscribers = new ArrayList<>();
    private final Random random = new Random();
    private int lastId = 0;

    public GooBackend(int port, File catalogueFile) throws IOException, JSONException {
        new DataReader().loadSettings(null); // the native settings library fills the cipher keys
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8);
        catalogue = new JSONObject(text.replace("{base}", baseUrl));
    }

    public static void main(String[] args) throws Exception {
        GooBackend backend = new GooBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : DEFAULT_CATALOGUE));
        backend.start();
        System.out.println("GooConsole backend on " + backend.getBaseUrl() + "/ (sync: " + backend.getBaseUrl() + "/v4.0/ai/)");
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    /** The address the library's server-address setting should hold. */
    public String getBaseUrl() { return baseUrl; }

    /** What the sync delivers; a test may change it before syncing (e.g. turn the app's ads on). */
    public JSONObject getCatalogue() { return catalogue; }

    public synchronized List<JSONObject> getUsers() { return new ArrayList<>(users.values()); }

    public synchronized List<JSONObject> getSubmissions() { return new ArrayList<>(submissions); }

    public synchronized List<JSONObject> getMessages() { return new ArrayList<>(messages); }

    public synchronized List<JSONObject> getEvents() { return new ArrayList<>(events); }
    /** Subscribers of the mailing lists (ml/{list}/json, plain form fields, as subscribeToML sends them). */
    public synchronized List<JSONObject> getListSubscribers() { return new ArrayList<>(listSubscribers); }

    public synchronized List<JSONObject> getOrders() { return new ArrayList<>(orders.values()); }

    /** The billing service's confirmation; only a test may give it. */
    public synchronized boolean markOrderPaid(int orderId) throws JSONException {
        JSONObject order = orders.get(orderId);
        if (order == null) return false;
        order.put("paid", true);
        return true;
    }

    public synchronized long getBalance(String appUid, String key) {
        JSONObject user = userByUid(appUid);
        return user == null ? 0 : stored(user, AppConstants.balanceKey, key);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        if (path.endsWith(".png")) { // any image the library loads (backgrounds, headers): one pixel
            byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        int code = 200;
        String answer;
        try {
            Map<String, String> form = parseForm(new String(readAll(exchange), StandardCharsets.UTF_8));
            if (path.equals("/ip")) {
                answer = new JSONObject().put("status", "success").put("query", "127.0.0.1").put("countryCode", "US")
                        .put("country", "United States").put("city", "Local").put("regionName", "Local").put("zip", "00000").toString();
            } else if (path.startsWith("/ml/")) {
                synchronized (this) {
                    listSubscribers.add(new JSONObject(form).put("list", path.split("/")[2]));
                }
                answer = new JSONObject().put("status", "ok").toString();
            } else {
                JSONObject params = form.containsKey(DATA) ? new JSONObject(decode(form.get(DATA))) : new JSONObject();
                JSONObject reply = route(path, params);
                if (reply == null) {
                    code = 404;
                    answer = "Not found";
                } else {
                    answer = encode(reply.toString());
                }
            }
        } catch (Exception e) {
            code = 400;
            answer = "Bad request: " + e;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject route(String path, JSONObject p) throws JSONException {
        if (path.endsWith("/ai")) return sync(p);
        switch (path) {
            case "/client": return client(p);
            case "/message": return message(p);
            case "/mailform": return mailform(p);
            case "/confirm": return confirm(p);
            case "/reward": return reward(p);
            case "/invite": return invite(p);
            case "/login": return login(p);
            case "/service": return service(p);
            case "/remote": return reply(true, "Remote data", catalogue.getJSONArray("remote_data"));
            case "/pay": return pay(p, "card");
            case "/pay/free": return pay(p, "free");
            case "/pay/points": return pay(p, "points");
            default: return null;
        }
    }

    // ai/: the app (with its a-numbered settings and metadata) and the A3..A10 sections; A4 once the client is known.
    private JSONObject sync(JSONObject p) throws JSONException {
        JSONObject app = catalogue.getJSONObject("application");
        if (!p.optString("app_id").equals(app.optString("id")) || !p.optString("key").equals(app.optString("api_access_key")))
            return reply(false, "Unknown application id or key", "");
        JSONArray sent = new JSONArray(p.optString("installevent", "[]")); // the events the app queued since its last sync
        for (int i = 0; i < sent.length(); i++) events.add(sent.getJSONObject(i));
        JSONObject result = new JSONObject(app.toString());
        result.put("metadata", catalogue.getJSONArray("metadata"));
        result.put("A3", section("ads", "Ad"));
        result.put("A5", section("apps", "Application"));
        result.put("A6", section("mailforms", "Mailform"));
        result.put("A7", section("news", "News"));
        result.put("A8", section("notifications", "Notification"));
        result.put("A10", section("products", "MobileProduct"));
        if (catalogue.has("alarm")) result.put("A2", catalogue.getJSONObject("alarm")); // the sync interval, in minutes
        JSONObject user = users.get(parseInt(p.optString("client")));
        if (user != null && user.getString("uid").equals(p.optString("app_uid"))) {
            JSONArray paid = new JSONArray();
            for (JSONObject order : orders.values()) {
                if (order.getInt("client_id") == user.getInt("id") && order.getBoolean("paid"))
                    paid.put(new JSONObject().put("MobileOrder", new JSONObject().put("id", order.getInt("id"))
                            .put("mobile_product_ids", order.getString("product_ids"))));
            }
            JSONObject client = new JSONObject().put("id", user.getInt("id")).put("uid", user.getString("uid"))
                    .put("game_data", encode(user.getJSONObject("player").length() == 0 ? "empty" : user.getJSONObject("player").toString()));
            result.put("A4", new JSONObject().put("update", true).put("result",
                    new JSONObject().put("client", new JSONObject().put("MobileClient", client)).put("orders", paid)));
        }
        return reply(true, "Synchronised", result);
    }

    private JSONObject section(String name, String wrapper) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray source = catalogue.getJSONArray(name);
        for (int i = 0; i < source.length(); i++) items.put(new JSONObject().put(wrapper, source.getJSONObject(i)));
        return new JSONObject().put("update", true).put("status", true).put("result", items);
    }

    // GCA71: registers or updates the device's user with its profile and player data; answers its id, referral data and the leaderboards.
    private JSONObject client(JSONObject p) throws JSONException {
        String uid = p.optString("app_uid");
        if (uid.isEmpty()) return reply(false, "No app_uid", "");
        JSONObject user = userByUid(uid);
        if (user == null) {
            user = new JSONObject().put("id", ++lastId).put("uid", uid).put("ref", "REF" + lastId).put("invited", 0)
                    .put("player", new JSONObject()).put("rewards", new JSONArray());
            users.put(user.getInt("id"), user);
        }
        JSONObject profile = parseObject(p.optString("shaddrr"));
        for (String key : PROFILE) // a password is the account's from its registration on: only "update" changes it
            if (!profile.optString(key).isEmpty() && !(key.equals("password") && user.has("password"))) user.put(key, profile.getString(key));
        JSONObject player = parseObject(p.optString("gmdt"));
        if (player.length() > 0) user.put("player", player);
        String pic = parseObject(p.optString("fbpf")).optString("id", "0");
        user.put("pic", pic.equals("id") ? "0" : pic);
        JSONObject points = new JSONObject();
        for (JSONObject other : users.values()) {
            JSONObject store = other.getJSONObject("player").optJSONObject(AppConstants.playerKey);
            JSONObject scores = store == null ? null : store.optJSONObject(AppConstants.pointStoreKey);
            for (Iterator<String> it = scores == null ? new ArrayList<String>().iterator() : scores.keys(); it.hasNext(); ) {
                String key = it.next();
                points.put(key, leaderboard(key).toString());
            }
        }
        return reply(true, "Client synchronised", "").put("idcl", user.getInt("id")).put("points", points)
                .put("ref", new JSONObject().put("REF", user.getString("ref")).put("NUMBER", user.getInt("invited")).toString());
    }

    // Scores of every user for a pointStore key, as the library's LeaderboardFragment reads them: "id_name_pic" -> score.
    private JSONObject leaderboard(String key) throws JSONException {
        JSONObject scores = new JSONObject();
        for (JSONObject user : users.values()) {
            JSONObject store = user.getJSONObject("player").optJSONObject(AppConstants.playerKey);
            if (store != null && store.has(AppConstants.pointStoreKey) && store.getJSONObject(AppConstants.pointStoreKey).has(key)) {
                String name = user.optString("name", user.optString("first_name", "")).replace("_", " ");
                scores.put(user.getInt("id") + "_" + name + "_" + user.optString("pic", "0"), stored(user, AppConstants.pointStoreKey, key));
            }
        }
        return scores;
    }

    // GCA28: a contact message.
    private JSONObject message(JSONObject p) throws JSONException {
        if (p.optString("body").isEmpty()) return reply(false, "The message is empty", "");
        messages.add(pick(p, "name", "email", "title", "body", "imei", "app_uid"));
        return reply(true, "Message received, thank you", "");
    }

    // GCA31: a mailform subscription; answers the confirmation code that it sends "by mail" (kept with the submission).
    private JSONObject mailform(JSONObject p) throws JSONException {
        if (find(catalogue.getJSONArray("mailforms"), p.optString("mailform")) == null)
            return reply(false, "Unknown form", "");
        if (!p.optString("email").contains("@")) return reply(false, "A valid email is needed", "");
        for (JSONObject s : submissions) {
            if (s.getString("mailform").equals(p.optString("mailform")) && s.getString("email").equalsIgnoreCase(p.optString("email")))
                return reply(false, "This email is already subscribed", "");
        }
        JSONObject submission = pick(p, "mailform", "name", "email", "country", "app_uid", "direct")
                .put("code", String.valueOf(100000 + random.nextInt(900000))).put("confirmed", false);
        submissions.add(submission);
        return reply(true, "Subscription received", submission.getString("code"));
    }

    // GCD3: confirmation of a subscription's email with the code it was sent.
    private JSONObject confirm(JSONObject p) throws JSONException {
        for (JSONObject s : submissions) {
            if (s.getString("email").equalsIgnoreCase(p.optString("email")) && s.getString("code").equals(p.optString("confirmationCode"))) {
                s.put("confirmed", true);
                return reply(true, "Email confirmed", "");
            }
        }
        return reply(false, "Wrong confirmation code", "");
    }

    // GCA85: reward for an ad of the catalogue, once per tracking id.
    private JSONObject reward(JSONObject p) throws JSONException {
        JSONObject user = userByUid(p.optString("app_uid"));
        if (user == null || find(catalogue.getJSONArray("ads"), p.optString("element")) == null)
            return reply(false, "Unknown user or ad", "");
        JSONArray rewards = user.getJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) {
            if (rewards.getString(i).equals(p.optString("tracking_id"))) return reply(false, "Already rewarded", "");
        }
        rewards.put(p.optString("tracking_id"));
        return reply(true, "Reward granted", "");
    }

    // GCD5 (GCD12): a friend's invitation code; the inviter's NUMBER grows.
    private JSONObject invite(JSONObject p) throws JSONException {
        JSONObject user = userByUid(p.optString("app_uid"));
        for (JSONObject inviter : users.values()) {
            if (inviter.getString("ref").equalsIgnoreCase(p.optString("friend_code").trim())) {
                if (inviter == user || user == null || user.optBoolean("invited_by_friend"))
                    return reply(false, "This code cannot be used here", "");
                inviter.put("invited", inviter.getInt("invited") + 1);
                user.put("invited_by_friend", true);
                return reply(true, "Invitation accepted", inviter.getString("ref"));
            }
        }
        return reply(false, "Unknown invitation code", "");
    }

    // GCD3B (GCD13): login by email and password; an unknown email answers "register".
    private JSONObject login(JSONObject p) throws JSONException {
        JSONObject user = userByEmail(p.optString("email"));
        if (user == null || user.optString("password").isEmpty()) return reply(false, "Unknown account", "register");
        if (!user.optString("password").equals(p.optString("password"))) return reply(false, "Wrong password", "");
        String uid = p.optString("app_uid");
        if (!uid.isEmpty() && !uid.equals(user.getString("uid"))) { // the device's own record gives way to the account
            JSONObject device = userByUid(uid);
            if (device != null) users.remove(device.getInt("id"));
            user.put("uid", uid);
        }
        return reply(true, "Logged in", account(user).toString());
    }

    // GCD5B and custom GCD15 addresses: register, update, delete, recover, balance, topup, topdown, leaderboard (named by GCD14).
    private JSONObject service(JSONObject p) throws JSONException {
        String name = p.optString("GCD14");
        JSONObject user = userByUid(p.optString("app_uid"));
        if (name.equals("recover")) {
            JSONObject owner = userByEmail(p.optString("email"));
            if (owner == null) return reply(false, "Unknown account", "");
            owner.put("password_reset", true);
            return reply(true, "A recovery mail was sent to " + p.optString("email"), "");
        }
        if (name.equals("leaderboard")) return reply(true, "Leaderboard", leaderboard(p.optString("key")).toString());
        if (user == null) return reply(false, "Unknown user, synchronise the client first", "");
        String key = p.optString("key", catalogueSetting("GIFT_PROGRAM_POINT_NAME", "PT_COIN"));
        long value = parseInt(p.optString("value"));
        switch (name) {
            case "register":
                if (!p.optString("email").contains("@") || p.optString("password").isEmpty())
                    return reply(false, "Email and password are needed", "");
                if (userByEmail(p.optString("email")) != null) return reply(false, "This email is already registered", "");
                user.put("email", p.getString("email")).put("password", p.getString("password"));
                if (!p.optString("name").isEmpty()) user.put("name", p.getString("name"));
                return reply(true, "Account created", account(user).toString());
            case "update":
                for (String field : new String[]{"name", "phone", "address", "city", "state", "postale_code", "country", "password"})
                    if (p.has(field)) user.put(field, p.getString(field));
                return reply(true, "Account updated", account(user).toString());
            case "delete":
                users.remove(user.getInt("id"));
                return reply(true, "Account deleted", "");
            case "balance":
                return reply(true, "Balance", String.valueOf(stored(user, AppConstants.balanceKey, key)));
            case "topup":
            case "topdown":
                long balance = stored(user, AppConstants.balanceKey, key) + (name.equals("topup") ? value : -value);
                if (value <= 0 || balance < 0) return reply(false, "Refused, balance is " + stored(user, AppConstants.balanceKey, key), "");
                store(user, key, balance, name, value);
                return reply(true, name + " done", String.valueOf(balance));
            default:
                return reply(false, "Unknown service " + name, "");
        }
    }

    // GCA91 (card), GCA93 (free), GCA93bis (points): records the order; only free and points orders are paid here.
    private JSONObject pay(JSONObject p, String type) throws JSONException {
        JSONObject user = userByUid(p.optString("app_uid"));
        if (user == null) return reply(false, "Unknown user, synchronise the client first", "");
        Map<String, Integer> quantities = new HashMap<>();
        for (String pair : p.optString("selectedQuantity").split(",")) {
            String[] parts = pair.split(":");
            if (parts.length == 2) quantities.put(parts[0], parseInt(parts[1]));
        }
        double total = 0;
        StringBuilder ids = new StringBuilder();
        for (String id : p.optString("product_ids").split(",")) {
            if (id.isEmpty()) continue;
            JSONObject product = find(catalogue.getJSONArray("products"), id);
            if (product == null) return reply(false, "Unknown product " + id, "");
            int quantity = Math.max(1, quantities.containsKey(id) ? quantities.get(id) : 1);
            total += (product.optDouble("price", 0) + (product.optBoolean("ask_shipping_addresses") ? product.optDouble("shipping", 0) : 0)) * quantity;
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        if (ids.length() == 0) return reply(false, "No product", "");
        boolean paid = false;
        String message = "Payment pending: the billing service has not confirmed it";
        if (type.equals("free")) {
            paid = total == 0;
            message = paid ? "Free order" : "This order is not free";
        } else if (type.equals("points")) {
            String key = catalogueSetting("GIFT_PROGRAM_POINT_NAME", "PT_COIN");
            long cost = Math.round(total * parseInt(catalogueSetting("ONE_DOLLAR_TO_POINT", "1000")));
            long balance = stored(user, AppConstants.balanceKey, key);
            paid = balance >= cost;
            message = paid ? "Paid with points" : "Not enough points: " + balance + " of " + cost;
            if (paid) store(user, key, balance - cost, "order", cost);
        }
        if (!paid && !type.equals("card")) return reply(false, message, "");
        JSONObject order = new JSONObject().put("id", orders.size() + 1).put("client_id", user.getInt("id")).put("type", type)
                .put("product_ids", ids.toString()).put("total", total).put("paid", paid);
        orders.put(order.getInt("id"), order);
        if (!paid) return reply(false, message, new JSONObject().put("order_id", order.getInt("id")));
        return reply(true, message, new JSONObject().put("app_uid", user.getString("uid")).put("client_id", user.getInt("id"))
                .put("order_id", order.getInt("id")).put("product_ids", ids.toString()).put("game_data", user.getJSONObject("player").toString()));
    }

    private JSONObject account(JSONObject user) throws JSONException {
        JSONObject account = pick(user, "name", "phone", "address", "city", "state", "postale_code", "country");
        JSONObject player = user.getJSONObject("player");
        if (player.length() > 0) account.put("game_data", encode(player.toString()));
        return account.put("client_ref", new JSONObject().put("REF", user.getString("ref")).put("NUMBER", user.getInt("invited")).toString());
    }

    // A player's stored value: player -> section -> key -> [value, created_at, tag, delta], as UserValueStore keeps it.
    private long stored(JSONObject user, String section, String key) {
        JSONObject store = user.optJSONObject("player") == null ? null : user.optJSONObject("player").optJSONObject(AppConstants.playerKey);
        JSONObject values = store == null ? null : store.optJSONObject(section);
        JSONArray entry = values == null ? null : values.optJSONArray(key);
        return entry == null ? 0 : parseInt(entry.optString(0));
    }

    private void store(JSONObject user, String key, long value, String tag, long delta) throws JSONException {
        JSONObject player = user.getJSONObject("player");
        if (!player.has(AppConstants.playerKey)) player.put(AppConstants.playerKey, new JSONObject());
        JSONObject store = player.getJSONObject(AppConstants.playerKey);
        if (!store.has(AppConstants.balanceKey)) store.put(AppConstants.balanceKey, new JSONObject());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        store.getJSONObject(AppConstants.balanceKey).put(key, new JSONArray().put(value + "").put(format.format(new Date())).put(tag).put(delta));
    }

    private String catalogueSetting(String key, String fallback) throws JSONException {
        JSONArray settings = catalogue.getJSONArray("metadata");
        for (int i = 0; i < settings.length(); i++) {
            if (settings.getJSONObject(i).getString("k").equals(key)) return settings.getJSONObject(i).getString("v");
        }
        return fallback;
    }

    private JSONObject userByUid(String uid) {
        for (JSONObject user : users.values()) if (!uid.isEmpty() && user.optString("uid").equals(uid)) return user;
        return null;
    }

    private JSONObject userByEmail(String email) {
        for (JSONObject user : users.values()) if (!email.isEmpty() && user.optString("email").equalsIgnoreCase(email)) return user;
        return null;
    }

    private static JSONObject find(JSONArray items, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) if (items.getJSONObject(i).optString("id").equals(id)) return items.getJSONObject(i);
        return null;
    }

    private static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String key : keys) copy.put(key, source.optString(key));
        return copy;
    }

    private static JSONObject reply(boolean status, String message, Object result) throws JSONException {
        return new JSONObject().put("status", status).put("message", message).put("result", result);
    }

    private static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String encode(String text) {
        return new AesCipher().encrypt(AppConstants.keyHash, AppConstants.ivHash, text);
    }

    private static String decode(String text) {
        String plain = new AesCipher().decrypt(AppConstants.keyHash, text.trim());
        if (plain == null) throw new IllegalArgumentException("cannot decode " + DATA);
        return plain;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
