/*
 * Stand-in for the app's server (every https://<host>.example/<Name>.php the app calls). A plain
 * in-memory HTTP server on 127.0.0.1 that answers by path alone. It starts from the seed file
 * stubs/server/seed.json (config row, matches, news, slides, leaderboard) and computes every other
 * answer from what the app sent before. It stores and compares the encrypted values the app sends as
 * they are and never decrypts them.
 */
package server;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    public final JSONObject config;
    public final List<JSONObject> users = new ArrayList<>();
    /** Matches by name; each has "List" (upcoming / ongoing / result) and "Players" (the player table). */
    public final List<JSONObject> matches = new ArrayList<>();
    public final List<JSONObject> transactions = new ArrayList<>();
    public final List<JSONObject> screenshots = new ArrayList<>();
    public final List<Map<String, String>> mails = new ArrayList<>();
    public final JSONArray news, slides, leaderboard;
    public final List<String> paths = new ArrayList<>();
    private final HttpServer http;

    public StandInServer() throws IOException, JSONException {
        JSONObject seed;
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        config = seed.getJSONObject("config");
        JSONArray seedMatches = seed.getJSONArray("matches");
        for (int i = 0; i < seedMatches.length(); i++) {
            JSONObject match = seedMatches.getJSONObject(i);
            match.put("Players", new JSONArray());
            matches.add(match);
        }
        news = seed.getJSONArray("news");
        slides = seed.getJSONArray("slides");
        leaderboard = seed.getJSONArray("leaderboard");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        String answer;
        int status = 200;
        try {
            synchronized (this) {
                paths.add(path);
                answer = answer(path, params);
            }
        } catch (JSONException e) {
            answer = e.toString();
            status = 500;
        }
        if (answer == null) {
            answer = "Not Found";
            status = 404;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (answer.startsWith("[") || answer.startsWith("{") ? "application/json" : "text/plain") + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String data(JSONObject... rows) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return new JSONObject().put("data", array).toString();
    }

    private static JSONObject merged(JSONObject... parts) throws JSONException {
        JSONObject row = new JSONObject();
        for (JSONObject part : parts) {
            for (java.util.Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, part.get(key));
            }
        }
        return row;
    }

    public JSONObject user(String key, String value) {
        for (JSONObject user : users) {
            if (value != null && value.equals(user.optString(key, null))) {
                return user;
            }
        }
        return null;
    }

    public JSONObject match(String name) {
        for (JSONObject match : matches) {
            if (match.optString("Match_Name").equals(name)) {
                return match;
            }
        }
        return null;
    }

    private JSONObject table(String table) {
        for (JSONObject match : matches) {
            if (match.optString("Match_Name").replaceAll("[ |#'=+_,.^!?*<\":>\\[\\]/]", "").equals(table)) {
                return match;
            }
        }
        return null;
    }

    private static boolean joined(JSONObject match, String email) throws JSONException {
        JSONArray players = match.getJSONArray("Players");
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getString("Email").equals(email)) {
                return true;
            }
        }
        return false;
    }

    private JSONArray list(String which, String... keys) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject match : matches) {
            if (match.getString("List").equals(which)) {
                JSONObject row = new JSONObject();
                for (String key : keys) {
                    row.put(key, key.equals("Player_Join") ? String.valueOf(match.getJSONArray("Players").length()) : match.get(key));
                }
                array.put(row);
            }
        }
        return array;
    }

    private String answer(String path, Map<String, String> p) throws JSONException {
        String email = p.get("Email");
        JSONObject user = user("Email", email);
        switch (path) {
            case "ShortcutDB.php":
                return data(config);
            case "HomeData.php":
                return user == null ? data() : data(merged(config, user));
            case "AndroidUpdate.php":
                return set(user, "Device", p.get("Device"));
            case "block.php":
                return set(user, "Account", p.get("Account"));
            case "NameChange.php":
                return set(user, "Full_Name", p.get("Full_Name"));
            case "ForgotPassword.php":
                return set(user, "Password", p.get("Password"));
            case "NewsFeed.php":
                return new JSONObject().put("data", news).toString();
            case "ImageSlider.php":
                return new JSONObject().put("data", slides).toString();
            case "Count.php":
                return String.valueOf(users.size());
            case "leaderboard.php":
                return leaderboard.toString();
            case "LudoMatch.php":
                return list("upcoming", "Match_Name", "Time", "Prize_Pool", "Entry_Fee", "Type", "Map",
                        "Player_Need", "Player_Join", "RomID", "Status").toString();
            case "LudoOngoing.php":
                return list("ongoing", "Match_Name", "Time", "Prize_Pool", "Entry_Fee", "Type", "Map").toString();
            case "LudoResult.php":
                return list("result", "Match_Name", "Time", "Prize_Pool", "Entry_Fee", "Type", "Map", "Watch").toString();
            case "LData.php":
                return user == null || !user.has("Winning") ? data() : data(new JSONObject().put("Winning", user.get("Winning")));
            case "login.php":
                return user != null && user.getString("Password").equals(p.get("Password")) ? "done" : "error";
            case "Register.php":
                return register(p);
            case "EmailOtpSend.php":
            case "OtpSend.php":
                mails.add(p);
                return path.equals("OtpSend.php") ? "done" : user != null ? "yes" : "no";
            case "JoiningData.php": {
                JSONObject match = table(p.get("Table"));
                if (user == null || match == null) {
                    return data();
                }
                return data(new JSONObject().put("Deposit", user.get("Deposit")).put("Joining", user.get("Joining"))
                        .put("Player_Need", match.get("Player_Need"))
                        .put("Player_Join", String.valueOf(match.getJSONArray("Players").length()))
                        .put("RomID", match.get("RomID")).put("Match_Join_Video", config.get("Match_Join_Video"))
                        .put("Refer_Commission", config.get("Refer_Commission")));
            }
            case "playerget.php": {
                JSONObject match = table(p.get("Table"));
                return match != null && joined(match, email) ? "Joined" : "no";
            }
            case "LudoJoin.php":
                return join(user, p);
            case "ReferCommission.php":
                return set(user("Refer_Code", p.get("Refer_Code")), "Wallet", p.get("Wallet"));
            case "InsertDeposit.php":
                transactions.add(new JSONObject(p));
                return "ok";
            case "InsterWithdraw.php": {
                JSONObject owner = user("Email", p.get("email"));
                if (owner == null) {
                    return "no";
                }
                owner.put("Wallet", p.get("net"));
                Map<String, String> row = new HashMap<>(p);
                row.remove("email");
                row.remove("net");
                transactions.add(new JSONObject(row));
                return "yes";
            }
            case "Transfer.php":
                if (user == null) {
                    return "no";
                }
                user.put("Wallet", p.get("net")).put("Deposit", p.get("com"));
                return "yes";
            case "DepositHistory.php": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject row : transactions) {
                    if (row.optString("Email").equals(email)) {
                        rows.add(new JSONObject().put("Date", row.get("Date")).put("Number", row.get("Number"))
                                .put("Amount", row.get("Amount")).put("Method", row.get("Method")).put("State", row.get("State")));
                    }
                }
                return data(rows.toArray(new JSONObject[0]));
            }
            case "ImageUpload.php":
                return match(p.get("Match_Name")) != null ? "yes" : "no";
            case "Image.php":
                screenshots.add(new JSONObject(p));
                return "yes";
            default:
                return null;
        }
    }

    private static String set(JSONObject row, String key, String value) throws JSONException {
        if (row == null || value == null) {
            return "no";
        }
        row.put(key, value);
        return "yes";
    }

    private String register(Map<String, String> p) throws JSONException {
        String[] required = {"Full_Name", "Email", "Password", "Wallet", "Deposit", "Account", "Refer_Code"};
        for (String key : required) {
            if (p.get(key) == null || p.get(key).isEmpty()) {
                return "account not";
            }
        }
        if (user("Email", p.get("Email")) != null) {
            return "already";
        }
        String referrer = p.get("Refer_Code1");
        if (referrer != null && !referrer.isEmpty() && user("Refer_Code", referrer) == null) {
            return "error";
        }
        users.add(new JSONObject(p).put("Match_Win", "0"));
        return "created";
    }

    private String join(JSONObject user, Map<String, String> p) throws JSONException {
        JSONObject match = table(p.get("Table"));
        if (user == null || match == null) {
            return "no";
        }
        JSONArray players = match.getJSONArray("Players");
        if (players.length() >= match.getInt("Player_Need")) {
            return "match full";
        }
        players.put(new JSONObject().put("Email", p.get("Email")).put("Name1", p.get("Name1")).put("Token", p.get("Token")));
        user.put("Deposit", p.get("entry"));
        user.put("Match_Join", String.valueOf(user.optInt("Match_Join") + 1));
        JSONObject referrer = user("Refer_Code", p.get("Refer_Code"));
        return referrer == null ? "done1" : data(new JSONObject().put("Wallet", referrer.get("Wallet")));
    }
}
