// Stand-in for the app's backend, which does not exist here. Used by the tests (started in-process)
// and by the start command (main). Plain JDK HttpServer + Gson; state lives in memory; fixed data
// comes from standin-data.json on the class path.
package com.mivolix.kalyanbazar.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.concurrent.*;

public final class StandInServer {
    /** The key the app sends as app_key (AppConstent.APPKeyCode). */
    public static final String APP_KEY = "kalyanbazar-app-key-1";
    static final List<String> BID_TYPES = List.of("Single Digit", "Jodi Digit", "Single Pana", "Double Pana",
            "Triple Pana", "Half Sangam", "Full Sangam");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);

    /** A refusal: answered as {"status":"false","msg":...}. */
    static final class Refuse extends RuntimeException {
        Refuse(String msg) { super(msg, null, false, false); }
    }

    static final class User {
        String id, name, email, mobile, password, pin, betting = "1", block = "1";
        String bankName = "", branch = "", holder = "", acNumber = "", ifsc = "", paytm = "", gpay = "", phonepe = "";
        int wallet;
        final List<JsonObject> txs = new ArrayList<>(), bids = new ArrayList<>(), withdraws = new ArrayList<>();
        final List<JsonObject> wins = new ArrayList<>(); // each has a private "_screen"
    }

    interface Endpoint { JsonObject answer(JsonObject req); }

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> results = new HashMap<>();     // game_id -> {open, close}
    private final Map<String, String> otps = new HashMap<>();          // mobile -> OTP last sent
    private final Random random = new Random();
    private int seq, userSeq;

    private StandInServer(int port) throws IOException {
        data = loadData();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        registerEndpoints();
        http.start();
    }

    // ---------------------------------------------------------------- public API

    public static StandInServer start(int port) {
        try { return new StandInServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(Integer.getInteger("standin.port", 8089));
        System.out.println("Stand-in backend running at " + s.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }


    /** Test hook: adds wallet points with a done credit transaction. */
    public synchronized void credit(String userId, int points) {
        User u = known(userId);
        u.wallet += points;
        tx(u, "1", points, "1", "Points Added", "");
    }

    /** Test hook: sets a game's (market or starline) results; "" = not declared. */
    public synchronized void setResult(String gameId, String openResult, String closeResult) {
        if (game(gameId) == null) throw new IllegalArgumentException("unknown game " + gameId);
        results.put(gameId, new String[]{nz(openResult), nz(closeResult)});
    }

    /** Test hook: records a win for screen "1" main, "2" starline, "3" roulette, and credits the wallet. */
    public synchronized void addWin(String userId, String screen, String note, int amount) {
        User u = known(userId);
        if (!List.of("1", "2", "3").contains(screen)) throw new IllegalArgumentException("screen must be 1, 2 or 3");
        String number = "WIN" + (++seq);
        JsonObject w = obj("amount", "" + amount, "transaction_type", "1", "transaction_note", nz(note),
                "amount_status", "1", "tx_request_number", number, "wining_date", now().format(STAMP));
        w.addProperty("_screen", screen);
        u.wins.add(w);
        u.wallet += amount;
        tx(u, "1", amount, "1", nz(note), number);
    }

    public synchronized void setBettingStatus(String userId, String status) { known(userId).betting = status; }
    public synchronized void setBlockStatus(String userId, String status) { known(userId).block = status; }

    /** Test hook: approves the user's newest pending withdraw request (status "2") with a receipt URL. */
    public synchronized void approveWithdraw(String userId, String receiptUrl) {
        User u = known(userId);
        JsonObject r = u.withdraws.stream().filter(w -> str(w, "request_status").equals("0")).reduce((a, b) -> b)
                .orElseThrow(() -> new IllegalStateException("no pending withdraw request"));
        r.addProperty("request_status", "2");
        r.addProperty("payment_receipt", nz(receiptUrl));
        r.addProperty("remark", "Approved");
        for (JsonObject t : u.txs)
            if (str(t, "tx_request_number").equals(str(r, "request_number"))) t.addProperty("amount_status", "1");
    }

    public synchronized String userIdOf(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).map(u -> u.id).findFirst().orElse(null);
    }
    public synchronized int walletOf(String userId) { return known(userId).wallet; }
    /** Test hook: the OTP last sent to a mobile, as the user reads it from the SMS. */
    public synchronized String otpOf(String mobile) { return otps.get(mobile); }

    /** Drops all users and state; keeps the fixed data. */
    public synchronized void reset() {
        users.clear(); results.clear(); otps.clear(); seq = 0; userSeq = 0;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/") && path.endsWith(".png")) { send(ex, 200, "image/png", png(path)); return; }
            if (path.startsWith("charts/")) { send(ex, 200, "text/html; charset=utf-8", chart(path.substring(7)).getBytes(StandardCharsets.UTF_8)); return; }
            Endpoint e = endpoints.get(path);
            if (e == null) { sendJson(ex, 404, obj("status", "false", "msg", "Not found")); return; }
            if (!"POST".equals(ex.getRequestMethod())) { sendJson(ex, 405, obj("status", "false", "msg", "Use POST")); return; }
            JsonObject answer;
            try {
                JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!body.isJsonObject()) throw new Refuse("Invalid request");
                JsonObject req = body.getAsJsonObject();
                if (!APP_KEY.equals(str(req, "app_key"))) throw new Refuse("Invalid app key");
                synchronized (this) { answer = e.answer(req); }
            } catch (Refuse r) {
                answer = obj("status", "false", "msg", r.getMessage());
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException bad) {
                answer = obj("status", "false", "msg", "Invalid request");
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException unexpected) {
            unexpected.printStackTrace();
            sendJson(ex, 500, obj("status", "false", "msg", "Internal error"));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A small solid PNG, its colour derived from the name, so slider images load. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 140, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, (x / 40 + y / 35) % 2 == 0 ? rgb : ~rgb & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private synchronized String chart(String gameId) {
        JsonObject g = game(gameId);
        if (g == null) return "<html><body><h3>No chart</h3></body></html>";
        String[] r = results.getOrDefault(gameId, new String[]{"", ""});
        return "<html><body><h3>" + str(g, "game_name") + " chart</h3><p>" + now().toLocalDate() + ": "
                + (r[0].isEmpty() ? "XXX-X" : r[0]) + (r[1].isEmpty() ? "X-XXX" : r[1]) + "</p></body></html>";
    }

    // ---------------------------------------------------------------- endpoints

    private void registerEndpoints() {
        // account
        endpoints.put("checkMobile", q -> {
            String m = mobile(q);
            if (userIdOf(m) != null) throw new Refuse("Mobile number already registered");
            return otpAnswer(m);
        });
        endpoints.put("apiforgotpassword", q -> {
            String m = mobile(q);
            if (userIdOf(m) == null) throw new Refuse("Mobile number is not registered");
            return otpAnswer(m);
        });
        endpoints.put("apiverifyotp", q -> { checkOtp(q, false); return ok("OTP verified"); });
        endpoints.put("apiuserregister", q -> {
            String name = need(q, "user_name"), m = mobile(q), pass = need(q, "password"), pin = need(q, "security_pin");
            if (!pin.matches("\\d{4}")) throw new Refuse("M-Pin must be 4 digits long");
            if (userIdOf(m) != null) throw new Refuse("Mobile number already registered");
            checkOtp(q, true);
            User u = new User();
            u.id = "" + (++userSeq);
            u.name = name; u.email = str(q, "email"); u.mobile = m; u.password = pass; u.pin = pin;
            users.put(u.id, u);
            return ok("Registered successfully", "user_id", u.id);
        });
        endpoints.put("apiuserlogin", q -> {
            String m = str(q, "mobile"), id = userIdOf(m);
            if (id == null || !users.get(id).password.equals(str(q, "password")))
                throw new Refuse("Invalid mobile number or password");
            User u = users.get(id);
            if (u.block.equals("0")) throw new Refuse("Your account is blocked");
            return ok("Login successful", "user_id", u.id, "user_name", u.name, "mobile", u.mobile,
                    "email", u.email, "security_pin", u.pin);
        });
        endpoints.put("changePassword", q -> {
            String id = userIdOf(str(q, "mobile"));
            if (id == null) throw new Refuse("Mobile number is not registered");
            String np = need(q, "new_pass");
            checkOtp(q, true);
            users.get(id).password = np;
            return ok("Password changed successfully");
        });
        endpoints.put("apichangepassword", q -> {
            User u = user(q);
            String np = need(q, "new_pass");
            if (!u.password.equals(str(q, "old_pass"))) throw new Refuse("Old password is incorrect");
            u.password = np;
            return ok("Password updated successfully");
        });
        endpoints.put("apigetprofile", q -> {
            User u = user(q);
            return ok("Profile", "profile", arr(obj("user_name", u.name, "email", u.email, "mobile", u.mobile,
                    "wallet_balance", "" + u.wallet)));
        });

        // fixed content
        endpoints.put("apigetcontactdetails", q -> merge(ok("Contact details"), data.getAsJsonObject("contact")));
        endpoints.put("apigetsliderimages", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("slider_images")) a.add(obj("slider_image", url(p.getAsString())));
            return ok("Slider images", "sliderdata", a);
        });
        endpoints.put("apigetgamerates", q -> ok("Game rates", "game_rates", data.getAsJsonArray("game_rates").deepCopy()));
        endpoints.put("apigethowtoplay", q -> ok("How to play", "content", data.get("how_to_play").getAsString()));
        endpoints.put("apigetdashboarddata", q -> {
            User u = user(q);
            JsonObject o = merge(ok("Dashboard"), data.getAsJsonObject("dashboard"));
            put(o, "account_block_status", u.block, "betting_status", u.betting, "wallet_amt", "" + u.wallet,
                    "app_date", now().toLocalDate().toString(), "mobile_no", text("support_number"),
                    "share_msg", text("share_msg"), "app_link", text("app_link"));
            o.add("result", games("markets"));
            return o;
        });
        endpoints.put("apigetstarlinegames", q -> { user(q); return ok("Starline games", "result", games("starline")); });

        // payment details
        endpoints.put("apiadduserbankdetails", q -> {
            User u = user(q);
            String holder = need(q, "ac_holder_name"), bank = need(q, "bank_name"), ac = need(q, "ac_number"), ifsc = need(q, "ifsc_code");
            if (!ac.matches("\\d{5,20}")) throw new Refuse("Please Enter a vaild Bank account number");
            if (ifsc.length() < 11) throw new Refuse("Please Enter a valid IFSC Code of your bank");
            u.holder = holder; u.bankName = bank; u.acNumber = ac; u.ifsc = ifsc.toUpperCase(Locale.ROOT); u.branch = str(q, "branch_address");
            return ok("Bank details updated successfully");
        });
        endpoints.put("apiadduserupidetails", q -> {
            User u = user(q);
            String type = str(q, "upi_type");
            String key = switch (type) { case "1" -> "paytm_no"; case "2" -> "google_pay_no"; case "3" -> "phon_pay_no"; default -> throw new Refuse("Invalid UPI type"); };
            String no = need(q, key);
            if (!no.matches("\\d{10,13}")) throw new Refuse("Please enter a valid number");
            switch (type) { case "1" -> u.paytm = no; case "2" -> u.gpay = no; default -> u.phonepe = no; }
            return ok(new String[]{"PayTM", "Google Pay", "PhonePe"}[type.charAt(0) - '1'] + " number updated successfully");
        });
        endpoints.put("apigetuserpaymentdetails", q -> {
            User u = user(q);
            JsonArray a = new JsonArray();
            if (!(u.acNumber + u.paytm + u.gpay + u.phonepe).isEmpty()) a.add(paymentDetails(u, obj("bank_detail_id", u.id)));
            return ok("Payment details", "payment_details", a);
        });
        endpoints.put("apiuserpaymentmethodlist", q -> {
            User u = user(q);
            JsonArray a = new JsonArray();
            String[][] methods = {{"Account number", u.acNumber, "1"}, {"PayTM", u.paytm, "2"}, {"Google Pay", u.gpay, "3"}, {"PhonePe", u.phonepe, "4"}};
            for (String[] m : methods) if (!m[1].isEmpty()) a.add(obj("name", m[0], "value", m[1], "type", m[2]));
            return ok("Payment methods", "min_amt", text("min_amt"), "result", a);
        });

        // wallet
        endpoints.put("apiadduserfundrequest", q -> {
            User u = user(q);
            int amount = points(need(q, "amount"));
            tx(u, "1", amount, "3", "Add Points Request", "AP" + (++seq));
            return ok("Add points request submitted");
        });
        endpoints.put("apiwallettransactionhistory", q -> list("transaction_history", newestFirst(user(q).txs)));
        endpoints.put("apiuserwithdrawfundrequest", q -> {
            User u = user(q);
            String method = str(q, "payment_method");
            int amount = points(need(q, "request_amount"));
            int min = Integer.parseInt(text("min_amt"));
            String value = switch (method) { case "1" -> u.acNumber; case "2" -> u.paytm; case "3" -> u.gpay; case "4" -> u.phonepe;
                default -> throw new Refuse("Please select your payment method"); };
            if (value.isEmpty()) throw new Refuse("Please add the details of this payment method first");
            if (amount < min) throw new Refuse("Minimum Points must be greater then " + min);
            if (amount > u.wallet) throw new Refuse("Insufficient wallet balance");
            if (lastWithdrawStatus(u).equals("0")) throw new Refuse("your request is already pending.");
            String number = "WD" + (++seq);
            u.withdraws.add(paymentDetails(u, obj("request_amount", "" + amount, "request_number", number, "request_status", "0",
                    "payment_method", method, "remark", "", "payment_receipt", "", "insert_date", now().format(STAMP))));
            u.wallet -= amount;
            tx(u, "2", amount, "3", "Withdraw Request", number);
            return ok("Withdraw request submitted", "wallet_amt", "" + u.wallet);
        });
        endpoints.put("apiuserwithdrawtransactionhistory", q -> {
            User u = user(q);
            return ok("Withdraw history", "last_request_status", lastWithdrawStatus(u),
                    "withdraw_open_time", text("withdraw_open_time"), "withdraw_close_time", text("withdraw_close_time"),
                    "withdrawdata", newestFirst(u.withdraws));
        });

        // bids and histories
        endpoints.put("apisubmitbid", this::submitBid);
        endpoints.put("apibidhistorydata", q -> bidHistory(q, false));
        endpoints.put("apistarlinebidhistorydata", q -> bidHistory(q, true));
        endpoints.put("apiwininghistorydata", q -> winHistory(q, "1"));
        endpoints.put("apistarlinewininghistorydata", q -> winHistory(q, "2"));
        endpoints.put("apiroulettewininghistorydata", q -> winHistory(q, "3"));
    }

    private JsonObject submitBid(JsonObject q) {
        User u = user(q);
        if (u.betting.equals("0")) throw new Refuse("Betting is not allowed for your account");
        JsonObject g = game(str(q, "game_id"));
        if (g == null) throw new Refuse("Invalid game");
        if (!isOpen(g)) throw new Refuse("Betting is Closed for Today");
        String type = str(q, "bid_type");
        if (!BID_TYPES.contains(type)) throw new Refuse("Invalid bid type");
        JsonElement bidsEl = q.get("bids");
        if (bidsEl == null || !bidsEl.isJsonArray() || bidsEl.getAsJsonArray().isEmpty()) throw new Refuse("Please add at least one bid");
        boolean noSession = isStarline(g) || type.equals("Jodi Digit") || type.equals("Full Sangam");
        List<JsonObject> made = new ArrayList<>();
        int total = 0;
        for (JsonElement e : bidsEl.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new Refuse("Invalid bid");
            JsonObject b = e.getAsJsonObject();
            String digits = str(b, "digits"), close = str(b, "closedigits"), session = str(b, "session");
            checkDigits(type, digits, close);
            if (noSession) session = ""; // Jodi, Full Sangam and starline bids have no session
            else if (!session.equals("Open") && !session.equals("Close")) throw new Refuse("Please select a session");
            int p = points(str(b, "points"));
            total += p;
            made.add(obj("game_name", str(g, "game_name"), "pana", type, "session", session, "digits", digits,
                    "closedigits", type.endsWith("Sangam") ? close : "", "points", "" + p, "bid_tx_id", "" + (100000 + ++seq),
                    "bid_date", now().toLocalDate().toString()));
        }
        String declared = str(q, "total_bid_amount");
        if (!declared.equals("" + total)) throw new Refuse("Total bid amount does not match the bids");
        if (total > u.wallet) throw new Refuse("Insufficient wallet balance");
        for (JsonObject b : made) { b.addProperty("_starline", isStarline(g)); u.bids.add(b); }
        u.wallet -= total;
        tx(u, "2", total, "1", "Bid Placed (" + str(g, "game_name") + ")", "");
        return ok("Bid Successfully Submitted", "wallet_amt", "" + u.wallet);
    }

    private static void checkDigits(String type, String d, String c) {
        String pattern = switch (type) { case "Single Digit" -> "\\d"; case "Jodi Digit" -> "\\d{2}"; case "Half Sangam" -> "\\d|\\d{3}"; default -> "\\d{3}"; };
        if (!d.matches(pattern)) throw new Refuse("Invalid digits for " + type);
        if (type.equals("Half Sangam") && !c.matches(d.length() == 1 ? "\\d{3}" : "\\d")) throw new Refuse("Invalid close digits for Half Sangam");
        if (type.equals("Full Sangam") && !c.matches("\\d{3}")) throw new Refuse("Invalid close digits for Full Sangam");
    }

    private JsonObject bidHistory(JsonObject q, boolean starline) {
        User u = user(q);
        LocalDate[] r = range(q, "bid_from", "bid_to");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : u.bids)
            if (b.get("_starline").getAsBoolean() == starline && in(r, str(b, "bid_date"))) found.add(b);
        return list("bid_data", newestFirst(found));
    }

    private JsonObject winHistory(JsonObject q, String screen) {
        User u = user(q);
        LocalDate[] r = range(q, "date_from", "date_to");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : u.wins) if (str(w, "_screen").equals(screen) && in(r, str(w, "wining_date"))) found.add(w);
        return list("win_data", newestFirst(found));
    }

    // ---------------------------------------------------------------- helpers

    /** Sends an OTP to the mobile: kept here and printed as the SMS; the answer does not carry it. */
    private JsonObject otpAnswer(String mobile) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        System.out.println("[stand-in SMS] to " + mobile + ": your OTP is " + otp);
        return ok("OTP sent");
    }

    /** Refuses unless the request's otp is the one last sent to its mobile; used, it is spent. */
    private void checkOtp(JsonObject q, boolean use) {
        String m = str(q, "mobile"), sent = otps.get(m);
        if (sent == null || !sent.equals(str(q, "otp"))) throw new Refuse("Invalid OTP");
        if (use) otps.remove(m);
    }

    private User user(JsonObject q) {
        User u = users.get(str(q, "user_id"));
        if (u == null) throw new Refuse("Invalid user");
        return u;
    }

    private User known(String userId) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("unknown user " + userId);
        return u;
    }

    private static String mobile(JsonObject q) {
        String m = need(q, "mobile");
        if (!m.matches("\\d{10,13}")) throw new Refuse("Please enter a valid mobile number");
        return m;
    }

    /** A required, non-empty request value. */
    private static String need(JsonObject q, String key) {
        String v = str(q, key);
        if (v.isEmpty()) throw new Refuse("Please enter " + key.replace('_', ' '));
        return v;
    }

    /** A positive whole number of points. */
    private static int points(String v) {
        if (!v.matches("\\d{1,9}") || Integer.parseInt(v) <= 0) throw new Refuse("Please enter valid points");
        return Integer.parseInt(v);
    }

    private static LocalDate[] range(JsonObject q, String fromKey, String toKey) {
        try {
            LocalDate from = LocalDate.parse(str(q, fromKey), DAY_IN), to = LocalDate.parse(str(q, toKey), DAY_IN);
            if (from.isAfter(to)) throw new Refuse("From date must not be after To date");
            return new LocalDate[]{from, to};
        } catch (DateTimeParseException e) {
            throw new Refuse("Invalid date");
        }
    }

    private static boolean in(LocalDate[] r, String stamp) {
        LocalDate d = LocalDate.parse(stamp.substring(0, 10));
        return !d.isBefore(r[0]) && !d.isAfter(r[1]);
    }

    private void tx(User u, String type, int amount, String amountStatus, String note, String requestNumber) {
        u.txs.add(obj("transaction_id", "" + (++seq), "amount", "" + amount, "transaction_type", type,
                "transaction_note", note, "transfer_note", "", "amount_status", amountStatus,
                "insert_date", now().format(STAMP), "tx_request_number", requestNumber));
    }

    private static String lastWithdrawStatus(User u) {
        return u.withdraws.isEmpty() ? "" : str(u.withdraws.get(u.withdraws.size() - 1), "request_status");
    }

    private static JsonObject paymentDetails(User u, JsonObject into) {
        return put(into, "bank_name", u.bankName, "branch_address", u.branch, "ac_holder_name", u.holder, "ac_number", u.acNumber,
                "ifsc_code", u.ifsc, "paytm_number", u.paytm, "google_pay_number", u.gpay, "phone_pay_number", u.phonepe);
    }

    /** The game entries of "markets" or "starline" with the computed keys the readers need. */
    private JsonArray games(String which) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(which)) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            boolean open = isOpen(g);
            String[] r = results.getOrDefault(str(g, "game_id"), new String[]{"", ""});
            put(g, "msg", open ? "Betting Running For Today" : "Betting is Closed for Today", "msg_status", open ? "1" : "0",
                    "open_result", r[0], "close_result", r[1], "web_chart_url", url(str(g, "web_chart_url")));
            a.add(g);
        }
        return a;
    }

    private JsonObject game(String id) {
        for (String which : new String[]{"markets", "starline"})
            for (JsonElement e : data.getAsJsonArray(which))
                if (str(e.getAsJsonObject(), "game_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private boolean isStarline(JsonObject g) { return data.getAsJsonArray("starline").contains(g); }

    /** Clock rule: open while now (local time of day) is before today's close_time. */
    private boolean isOpen(JsonObject g) {
        return now().toLocalTime().isBefore(LocalTime.parse(str(g, "close_time"), TIME));
    }

    private LocalDateTime now() { return LocalDateTime.now(); }

    private String url(String path) { return path.startsWith("http") ? path : baseUrl() + path; }

    private String text(String key) { return data.get(key).getAsString(); }

    private static JsonObject ok(String msg, Object... kv) { return put(obj("status", "true", "msg", msg), kv); }

    /** A list answer: status "true" when it has rows, else "false" + "No data found" (the readers show their empty view). */
    private static JsonObject list(String key, JsonArray rows) {
        JsonObject o = rows.isEmpty() ? obj("status", "false", "msg", "No data found") : ok("Data found");
        o.add(key, rows);
        return o;
    }

    private static JsonArray newestFirst(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject o = rows.get(i).deepCopy();
            o.keySet().removeIf(k -> k.startsWith("_"));
            a.add(o);
        }
        return a;
    }

    private static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement j) o.add((String) kv[i], j);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonObject merge(JsonObject o, JsonObject extra) {
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    private static JsonArray arr(JsonElement... items) { JsonArray a = new JsonArray(); for (JsonElement i : items) a.add(i); return a; }

    /** A request value as a trimmed string; "" when absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static String nz(String s) { return s == null ? "" : s; }

    private static JsonObject loadData() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
    }
}
