/* Stand-in for the app's server ({ApiConfig.IPARK_URL}api/v1/...): a small working replacement on the JDK's own
 * HTTP server. State lives in memory, seeded at start from parkserver/seed.json; what devices and people do in the
 * real world (a car entering or leaving, a refund, a message) the operator does through commands on stdin or the
 * public methods below. Third-party payments (Alipay, WeChat) never complete here unless markPaid is called. */
package parkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.jpush.api.JPushClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ParkServer {

    // Answer codes. The callers know 5 (wrong password), 7 (already registered), 8 (not registered), 10 (locked),
    // 9999 (no request of that meaning).
    public static final int OK = 0, FAIL = 1, BAD_CAPTCHA = 3, BAD_PASSCODE = 4, BAD_PASSWORD = 5, REGISTERED = 7,
            NOT_REGISTERED = 8, LOCKED = 10, NO_BALANCE = 11, NOT_LOGGED_IN = 401, UNSUPPORTED = 9999;
    public static final int PAY_ALIPAY = 1, PAY_WECHAT = 2, PAY_BALANCE = 4;
    static final long MINUTE = 60000L;
    static final int CODE_MINUTES = 5, MAX_SENDS_PER_HOUR = 5, MAX_WRONG = 5, LOCK_MINUTES = 30;

    // Request names that answer without a token (the rest need a valid `k`).
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "opertationsActivity/getLeadPageList", "opertationsActivity/getDynamicImageList",
            "opertationsActivity/getAdvertisList", "opertationsActivity/queryPaySuccessOpertation",
            "appUpload/upload", "vehicle/getLimit", "verify/getVerifyCode", "park/getMapStyles",
            "park/queryByDistanceCountGplus", "park/getListByMapGplus", "park/chargeRule", "passcode/send",
            "appUser/login", "appUser/loginPass", "appUser/appuserRegister", "appUser/findPassword",
            "mt/getMtrList", "mt/getMtrListByMtrName", "mt/getMtrDetail", "mt/getListByCity", "mt/getListByPark"));

    // ---- seed shapes (seed.json) ----
    static class Seed {
        String cityId, cityName, minRecharge;
        int nearbyRadiusMeters, tokenTtlMinutes;
        List<MapStyle> mapStyles;
        List<Park> parks;
        List<MtRule> monthTickets;
        Adverts adverts;
        List<CouponActivity> couponActivities;
        Version version;
        Limit plateLimit;
        List<Notice> notices;
        List<SeedUser> users;
    }
    static class MapStyle { String appStyleId, content, androidNotSelected, androidSelected, iosNotSelected, iosSelected,
            restBerthColorSelected, restBerthColorNotSelected; }
    static class Park { String parkId, parkName, address, areaId, appStyleId, tenantId, image; double lat, lng;
        int berths, busiType, parkStatus, businessModel; ChargeRule chargeRule; transient int occupied; }
    static class ChargeRule { int freeMinutes; double pricePerHour, dailyCap; String desc, remarks; }
    static class MtRule { String mtRuleId, mtName, cityId; int mtType; double price, actualPay; List<String> parkIds; }
    static class Advert { String spOpertationsActivityId, title, photo, href, content; int type, functionType; boolean isCan; }
    static class Adverts { List<Advert> leadPage, banners, popups, loginPopups; Advert paySuccess; }
    static class CouponActivity { String couponActivityId, couponName, activityName, useConditions; double money, minOrder;
        int count, validDays; }
    static class Version { int versionNum, isMustUpdate; String versionName, content, url; }
    static class Limit { String limitTime, wlimittime; Map<String, String> byWeekday; }
    static class Notice { String content; }
    static class SeedUser { String phoneNumber, password; double balance; List<Car> cars; }

    // ---- state ----
    static class User { String userId, phone, pwHash, photo = "", age = "", username = ""; int sex, balance;
        long registerTime, lastLoginTime, lockedUntil; int wrongPasswords; }
    static class Car { String carId, plateNumber, userId; int plateColor; }
    static class Code { String value; long expires; int wrong; Code(String v, long e) { value = v; expires = e; } }
    static class Session { String userId; long expires; }
    static class Record { String id, code, userId, plate, parkId, couponId = ""; long entry, exit, payTime, refundTime;
        int fee, agio, paid, coupon, payType, refund; boolean deleted, invoiced; }
    static class Coupon { String couponId, userId, orderCode = ""; CouponActivity activity; long received, start, end, used;
        int status = 1; }
    static class Ticket { String id, userId, plate; MtRule rule; long start, end, time; int paid; boolean invoiced; }
    static class Payment { String id, userId, kind, couponId; int type, amount, couponFen;
        Map<String, Integer> perRecord = new LinkedHashMap<>(); MtRule rule; String plate; boolean done; }
    static class Msg { String id, userId, content; int type; long time; Set<String> readBy = new HashSet<>(); }
    static class Advise { String id, userId, content, reply = ""; long time, replyTime; boolean replyRead = true; }
    static class Flow { String userId; Record record; int amount, type; long time; }
    static class Invoice { String id, userId, payerCompany, nsrsbh, email, enterpriseType, address, phone, bankAccount;
        int total; long time; }

    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** One parsed request: the envelope, its data, the caller (if any) and the paging. */
    static class Req {
        JsonObject data = new JsonObject();
        User user;
        int pageNum = 1, pageSize = 10, total;
        Map<String, byte[]> files = new HashMap<>();
        String s(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }
        int i(String key) {
            String v = s(key);
            try { return v.isEmpty() ? 0 : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private HttpServer http;
    private String url;
    private long clockOffset;
    private int nextId = 1000;
    private Seed seed;

    private final Map<String, Park> parks = new LinkedHashMap<>();
    private final Map<String, MtRule> rules = new LinkedHashMap<>();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> captchas = new HashMap<>();
    private final Map<String, Code> passcodes = new HashMap<>();
    private final Map<String, List<Long>> sends = new HashMap<>(); // SMS send times per phone
    private final List<Car> cars = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final List<Msg> sysMessages = new ArrayList<>();
    private final List<Msg> groupMessages = new ArrayList<>();
    private final List<Advise> advises = new ArrayList<>();
    private final List<Flow> consumptions = new ArrayList<>();
    private final List<Flow> recharges = new ArrayList<>();
    private final List<Invoice> invoices = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();

    // ======================================================================== start, stop, operator

    public static void main(String[] args) throws IOException {
        ParkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Park server at " + server.getUrl() + "  (set the app's IPARK_URL to this; 'help' for commands)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Without a console (stdin at its end) the server keeps serving; `quit` stops it.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("quit") || line.trim().equals("exit")) {
                server.stop();
                return;
            }
            try {
                String out = server.command(line);
                if (!out.isEmpty()) System.out.println(out);
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("missing arguments, try help");
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    /** Starts on 127.0.0.1 at the given port (0 = a free one), seeded from seed.json. */
    public static ParkServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ParkServer server = new ParkServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.url = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        server.load();
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String getUrl() { return url; }

    public void stop() { http.stop(0); }

    /** Runs one operator command line and returns what to print. */
    public synchronized String command(String line) {
        String[] w = line.trim().split("\\s+");
        String[] after1 = line.trim().split("\\s+", 2), after2 = line.trim().split("\\s+", 3);
        String text1 = after1.length > 1 ? after1[1] : "", text2 = after2.length > 2 ? after2[2] : "";
        switch (w[0]) {
            case "": return "";
            case "enter": enter(w[1], w[2], w[3], w.length > 4 ? Integer.parseInt(w[4]) : 0); return ""; // logged
            case "leave": leave(w[1]); return "";
            case "refund": refund(w[1], w.length > 2 ? fen(w[2]) : -1); return "";
            case "message": message(w[1], text2); return "sent";
            case "notice": notice(text1); return "sent to all";
            case "reply": reply(w[1], text2); return "replied";
            case "clock": advanceClock(Integer.parseInt(w[1])); return "clock now " + fmt(now());
            case "release": release(Integer.parseInt(w[1]), w[2], w.length > 3 ? line.trim().split("\\s+", 4)[3] : ""); return "released";
            case "parks":
                StringBuilder sb = new StringBuilder();
                for (Park p : parks.values()) sb.append(p.parkId).append("  ").append(p.parkName).append("  free ")
                        .append(p.berths - p.occupied).append('/').append(p.berths).append('\n');
                return sb.toString().trim();
            case "records":
                StringBuilder rb = new StringBuilder();
                for (Record r : records) rb.append(describe(r)).append('\n');
                return rb.length() == 0 ? "no records" : rb.toString().trim();
            case "help":
                return "enter <phone> <plate> <parkId> [minutesAgo]   a car enters a park\n"
                        + "leave <plate>                                  the car leaves (fee by the park's rule)\n"
                        + "refund <parkRecordId> [yuan]                   refund a paid record (default: all paid)\n"
                        + "message <phone> <text>                         system message to a user\n"
                        + "notice <text>                                  notice to all users\n"
                        + "reply <phone> <text>                           reply to the user's latest feedback\n"
                        + "clock <minutes>                                move the server's clock forward\n"
                        + "release <versionNum> <versionName> <content>   publish a new version of the app\n"
                        + "parks | records | help | quit";
            default: return "unknown command, try help";
        }
    }

    // ---- real-world events, also for tests ----

    public synchronized String enter(String phone, String plate, String parkId) { return enter(phone, plate, parkId, 0); }

    /** A car enters a park (minutesAgo > 0 backdates the entry). Returns the new parkRecordId. */
    public synchronized String enter(String phone, String plate, String parkId, int minutesAgo) {
        User u = usersByPhone.get(phone);
        Park p = parks.get(parkId);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        if (p == null) throw new IllegalArgumentException("no park " + parkId);
        if (inside(plate) != null) throw new IllegalStateException(plate + " is already inside");
        if (p.occupied >= p.berths) throw new IllegalStateException(p.parkName + " is full");
        Record r = new Record();
        r.id = id();
        r.code = "RC" + r.id;
        r.userId = u.userId;
        r.plate = plate.toUpperCase();
        r.parkId = parkId;
        r.entry = now() - minutesAgo * MINUTE;
        records.add(r);
        p.occupied++;
        sysMessage(u, 1, "您的车辆" + r.plate + "于" + fmt(r.entry) + "驶入" + p.parkName + "。");
        log("enter " + describe(r));
        return r.id;
    }

    /** The car leaves: the fee is fixed by the park's charge rule; unpaid rest makes the record an arrear. */
    public synchronized String leave(String plate) {
        Record r = inside(plate);
        if (r == null) throw new IllegalArgumentException(plate + " is not inside any park");
        r.fee = feeNow(r);
        r.agio = agioNow(r, r.fee);
        r.exit = now();
        parks.get(r.parkId).occupied--;
        int lack = lack(r);
        sysMessage(usersById.get(r.userId), 2, "您的车辆" + r.plate + "于" + fmt(r.exit) + "驶离" + parks.get(r.parkId).parkName
                + "，停车费" + yuan(r.fee) + "元" + (lack > 0 ? "，待缴" + yuan(lack) + "元，请及时缴费。" : "。"));
        log("leave " + describe(r));
        return r.id;
    }

    /** Refunds a paid record (fen < 0: all that was paid); a balance payment goes back to the balance. */
    public synchronized String refund(String parkRecordId, int fen) {
        Record r = find(parkRecordId);
        int amount = fen < 0 ? r.paid - r.refund : fen;
        if (amount <= 0 || amount > r.paid - r.refund) throw new IllegalArgumentException("nothing to refund");
        r.refund += amount;
        r.refundTime = now();
        if (r.payType == PAY_BALANCE) usersById.get(r.userId).balance += amount;
        sysMessage(usersById.get(r.userId), 0, "您在" + parks.get(r.parkId).parkName + "的停车订单已退款" + yuan(amount) + "元。");
        log("refund " + describe(r));
        return r.id;
    }

    public synchronized void message(String phone, String text) {
        User u = usersByPhone.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        sysMessage(u, 0, text);
    }

    public synchronized void notice(String text) {
        Msg m = new Msg();
        m.id = id();
        m.content = text;
        m.time = now();
        groupMessages.add(m);
        for (User u : usersById.values()) push(u, 0, text);
    }

    public synchronized void reply(String phone, String text) {
        User u = usersByPhone.get(phone);
        for (int i = advises.size() - 1; u != null && i >= 0; i--) {
            Advise a = advises.get(i);
            if (a.userId.equals(u.userId) && a.reply.isEmpty()) {
                a.reply = text;
                a.replyTime = now();
                a.replyRead = false;
                push(u, 0, text);
                return;
            }
        }
        throw new IllegalArgumentException("no open feedback of " + phone);
    }

    public synchronized void advanceClock(int minutes) { clockOffset += minutes * MINUTE; }

    /** A new version of the app is published: the update check answers it from now on. */
    public synchronized void release(int versionNum, String versionName, String content) {
        seed.version.versionNum = versionNum;
        seed.version.versionName = versionName;
        seed.version.content = content;
    }

    /** Test-only: the third party reports the payment (its prepayid) as paid. */
    public synchronized void markPaid(String paymentId) {
        Payment p = payments.get(paymentId);
        if (p == null || p.done) throw new IllegalArgumentException("no open payment " + paymentId);
        complete(p);
    }

    /** The id of the payment a phone's user opened last that still waits for Alipay or WeChat, or null. */
    public synchronized String openPaymentOf(String phone) {
        User u = usersByPhone.get(phone);
        String id = null;
        for (Payment p : payments.values()) if (u != null && p.userId.equals(u.userId) && !p.done) id = p.id;
        return id;
    }

    /** The SMS passcode last sent to a phone (also printed to the operator). */
    public synchronized String passcodeFor(String phone) {
        Code c = passcodes.get(phone);
        return c == null ? null : c.value;
    }

    /** The code drawn in a captcha image (also printed to the operator). */
    public synchronized String captchaFor(String verifyCodeId) {
        Code c = captchas.get(verifyCodeId);
        return c == null ? null : c.value;
    }

    /** The analytics reports received so far, each as its query's values. */
    public synchronized List<Map<String, String>> reports() { return new ArrayList<>(reports); }

    // ======================================================================== HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), link = url + ex.getRequestURI().toString().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/api/v1/") && ex.getRequestMethod().equals("POST")) {
            out = api(path.substring(8), ex.getRequestHeaders().getFirst("Content-Type"), body)
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/report")) {
            synchronized (this) { reports.add(form(String.valueOf(ex.getRequestURI().getRawQuery()))); }
            out = "{\"code\":0}".getBytes(StandardCharsets.UTF_8); // the app's analytics pings (assets/server.properties)
        } else if (path.startsWith("/img/")) {
            out = image(path.substring(5));
            type = "image/png";
        } else if (link.equals(seed.version.url)) {
            // the version record's download: a file naming the version (no app package is built here)
            out = ("iPark " + seed.version.versionName + "\n").getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        } else if ((out = page(link)) != null) {
            type = "text/html; charset=utf-8";
        } else {
            out = "{\"code\":1,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    synchronized String api(String name, String contentType, byte[] body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Req r = new Req();
        try {
            String param;
            if (contentType != null && contentType.startsWith("multipart/")) {
                multipart(contentType, body, r.files);
                param = r.files.containsKey("param") ? new String(r.files.remove("param"), StandardCharsets.UTF_8) : "{}";
            } else {
                param = form(new String(body, StandardCharsets.UTF_8)).get("param");
            }
            JsonObject env = param == null ? new JsonObject() : new JsonParser().parse(param).getAsJsonObject();
            if (env.has("data") && env.get("data").isJsonObject()) r.data = env.getAsJsonObject("data");
            if (env.has("pageNum")) r.pageNum = Math.max(1, env.get("pageNum").getAsInt());
            if (env.has("pageSize")) r.pageSize = Math.max(1, env.get("pageSize").getAsInt());
            String k = env.has("k") && !env.get("k").isJsonNull() ? env.get("k").getAsString() : "";
            r.user = user(k, !PUBLIC.contains(name));
            Object data = call(name, r);
            answer.put("code", OK);
            answer.put("total", r.total);
            // nothing to return: no data (the app reads such answers as a raw RespData, whose data
            // can only be null)
            answer.put("data", data);
            answer.put("status", true);
            answer.put("msg", "");
        } catch (RuntimeException e) {
            if (!(e instanceof ApiError)) e.printStackTrace();
            answer.put("code", e instanceof ApiError ? ((ApiError) e).code : FAIL);
            answer.put("total", 0);
            answer.put("data", null);
            answer.put("status", false);
            answer.put("msg", e instanceof ApiError ? e.getMessage() : "服务器错误: " + e);
        }
        return gson.toJson(answer);
    }

    private Object call(String name, Req r) {
        switch (name) {
            // adverts, version, limit
            case "opertationsActivity/getLeadPageList": return m("OpertationsActivityVO", adverts(r, seed.adverts.leadPage));
            case "opertationsActivity/getDynamicImageList": return m("OpertationsActivityVO", adverts(r, seed.adverts.banners));
            case "opertationsActivity/getAdvertisList":
                return m("OpertationsActivityVO", adverts(r, seed.adverts.popups),
                        "LoginActivityVO", r.user == null ? new ArrayList<>() : adverts(r, seed.adverts.loginPopups));
            case "opertationsActivity/queryPaySuccessOpertation": return m("opertationsActivity", seed.adverts.paySuccess);
            case "appUpload/upload": return m("versionVO", seed.version);
            case "vehicle/getLimit": return limit(r);
            // account
            case "verify/getVerifyCode": return captcha(r);
            case "passcode/send": sendPasscode(r); return null;
            case "appUser/login": return loginByCode(r);
            case "appUser/loginPass": return loginByPassword(r);
            case "appUser/appuserRegister": return register(r);
            case "appUser/findPassword": findPassword(r); return null;
            case "appUser/changePwd": changePassword(r); return null;
            case "appUser/changePwdByPasscode": changePasswordByPasscode(r); return null;
            case "userdetail/getUserDetail": return m("UserDetail", userDetail(r.user));
            case "userdetail/uploadUserDetailAndImage": updateUser(r); return null;
            // cars
            case "car/getList": return m("info", carList(r.user));
            case "car/add": return addCar(r);
            case "car/delete": deleteCar(r); return null;
            // parks
            case "park/getMapStyles": return m("AppStyleVO", seed.mapStyles);
            case "park/queryByDistanceCountGplus": return m("count", nearby(r).size());
            case "park/getListByMapGplus": return m("parkVO", nearby(r));
            case "park/chargeRule": return chargeRule(r);
            // parking records and orders
            case "preChargeOrder/arrearsOrderCount": return m("orderNum", myRecords(r.user, "arrears").size());
            case "preChargeOrder/onHandOrderList": return m("orderList", orderList(r, "ongoing"),
                    "gNoLeaveState", stillParked(r.user, 1), "bNoLeaveState", stillParked(r.user, 2));
            case "parkRecord/getArrearsRecordsByG": return m("PreChargeOrderVO", orderList(r, "arrears"));
            case "preChargeOrder/completedOrderList": return m("orderList", orderList(r, "finished"));
            case "parkRecord/getRecordsByG": return m("orderList", history(r, 1));
            case "parkRecord/getRecordsByB": return m("orderList", history(r, 2));
            case "parkRecord/delete": deleteRecord(r); return null;
            case "parkRecord/getDetail":
            case "parkRecord/getParkRecordDetailByB": return m("ParkRecordVO", orderVO(myRecord(r, r.s("parkRecordId"))));
            case "order/getPaymentAmount": return paymentAmount(r);
            case "order/bPay":
                // Also answers the amount when asked the getPaymentAmount way (tenantId + recordCode, no record id).
                if (r.s("parkRecordId").isEmpty() && !r.s("recordCode").isEmpty()) return paymentAmount(r);
                return payRecords(r, r.s("parkRecordId"));
            case "order/xy/singlePayconfig": return payRecords(r, r.s("parkRecordId"));
            case "order/xy/multiplePayconfig": return payRecords(r, r.s("parkRecordIds"));
            case "refundRecord/findRefundRecordDetail": return m("RefundRecordDetail", refundVO(refunded(r)));
            case "refundRecord/getRefundRecordList": return m("info", refundList(r));
            // wallet
            case "appBalance/getTotal": return m("money", yuan(r.user.balance));
            case "recharge/self/sum": return m("money", seed.minRecharge);
            case "recharge/xy/submit": return recharge(r);
            case "recharge/getList": return m("rechargeVO", rechargeList(r));
            case "order/getListByConsumption": return m("consumptionListVO", consumptionList(r));
            // coupons
            case "coupon/receive": return receiveCoupons(r);
            case "coupon/getCoupons": return m("couponVO", couponList(r, false));
            case "coupon/getOverdueCoupons": return m("couponVO", couponList(r, true));
            case "coupon/getCountByCoupon": return m("count", usableCoupons(r.user).size());
            case "coupon/orderCoupons": return orderCoupons(r);
            // month tickets
            case "mt/getMtrList": return m("info", ruleList(r, r.s("mtType"), ""));
            case "mt/getMtrListByMtrName": return m("info", ruleList(r, r.s("mtType"), r.s("mtName")));
            case "mt/getMtrDetail": return m("MonthlyTicketRuleVO", ruleVO(rule(r.s("mtRuleId"))));
            case "mt/getCarList": return m("info", ticketPlates(r.user, rule(r.s("mtRuleId"))));
            case "mt/xy/mtPay": return buyTicket(r);
            case "mt/getAlreadyList": return m("info", myTickets(r));
            case "mt/getListByCity": return m("info", parksByCity(r));
            case "mt/getListByPark": return m("info", parkPage(r, parksOf(rule(r.s("mtRuleId")))));
            // invoices
            case "invoice/getList": return m("info", invoiceableRecords(r));
            case "mt/canInvoiceList": return m("info", invoiceableTickets(r));
            case "invoice/submit": submitInvoice(r, true); return null;
            case "invoice/submitBuyRecordInvoice": submitInvoice(r, false); return null;
            case "invoice/previouRecord": return m("invoiceVo", lastInvoice(r.user));
            case "invoice/getAlreadyList": return m("info", invoiceRecords(r));
            // messages and feedback
            case "sysSmsRecord/getAdviseList": return m("SysMessageVO", messageList(r, sysMessages, "sysMessageId"));
            case "sysSmsRecord/getAdviseStatus": return messageStatus(r, sysMessages, "SysMessage", "sysMessageId");
            case "userGroupMessage/getAdviseList":
                return m("UserGroupMessageVO", messageList(r, groupMessages, "userGroupMessageId"));
            case "userGroupMessage/getAdviseStatus":
                return messageStatus(r, groupMessages, "UserGroupMessage", "userGroupMessageId");
            case "memberAdvise/save": return saveAdvise(r);
            case "memberAdvise/getAdviseList": return m("MemberAdviseVO", adviseList(r));
            case "memberAdvise/getAdviseStatus": return adviseStatus(r);
            default: throw new ApiError(UNSUPPORTED, "暂不支持该功能");
        }
    }

    // ======================================================================== adverts, limit

    private List<Advert> adverts(Req r, List<Advert> list) {
        return seed.cityId.equals(r.s("cityId")) || r.s("cityId").isEmpty() ? list : new ArrayList<Advert>();
    }

    private Object limit(Req r) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        if (!r.s("date").isEmpty()) c.setTimeInMillis(parse(r.s("date") + " 00:00:00"));
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        return m("VehicleLimitVO", m("city", seed.cityName, "limit", seed.plateLimit.byWeekday.get("" + weekday),
                "limitTime", seed.plateLimit.limitTime, "wlimittime", seed.plateLimit.wlimittime));
    }

    // ======================================================================== account

    private Object captcha(Req r) {
        String codeId = r.s("verifyCodeId");
        if (codeId.isEmpty()) throw new ApiError(FAIL, "缺少验证码标识");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(random.nextInt(10));
        captchas.put(codeId, new Code(code.toString(), now() + CODE_MINUTES * MINUTE));
        log("captcha " + codeId + ": " + code);
        return m("verifyCodeImage", Base64.getEncoder().encodeToString(Images.captcha(code.toString(), random)));
    }

    /** Checks an image code once: right or wrong, it cannot be used again. */
    private void checkCaptcha(Req r) {
        Code c = captchas.remove(r.s("verifyCodeId"));
        if (c == null || c.expires < now()) throw new ApiError(BAD_CAPTCHA, "图形验证码已失效，请刷新");
        if (!c.value.equalsIgnoreCase(r.s("verifyCode"))) throw new ApiError(BAD_CAPTCHA, "图形验证码错误");
    }

    private void sendPasscode(Req r) {
        String phone = r.user != null && r.s("phoneNumber").isEmpty() ? r.user.phone : r.s("phoneNumber");
        if (!phone.matches("1\\d{10}")) throw new ApiError(FAIL, "请输入正确的手机号");
        checkCaptcha(r);
        deliverPasscode(phone);
    }

    private void deliverPasscode(String phone) {
        if (!sends.containsKey(phone)) sends.put(phone, new ArrayList<Long>());
        List<Long> times = sends.get(phone);
        long hourAgo = now() - 60 * MINUTE;
        while (!times.isEmpty() && times.get(0) < hourAgo) times.remove(0);
        if (times.size() >= MAX_SENDS_PER_HOUR) throw new ApiError(LOCKED, "由于您操作频繁，账号已被锁定");
        times.add(now());
        String code = String.format("%04d", random.nextInt(10000)); // the login screen takes a 4-digit code
        passcodes.put(phone, new Code(code, now() + CODE_MINUTES * MINUTE));
        log("SMS to " + phone + ": passcode " + code + " (valid " + CODE_MINUTES + " min)");
    }

    /** An SMS passcode is good for one successful check, for CODE_MINUTES, and for MAX_WRONG wrong tries. */
    private void checkPasscode(String phone, String passcode) {
        Code c = passcodes.get(phone);
        if (c == null || c.expires < now()) throw new ApiError(BAD_PASSCODE, "短信验证码已失效，请重新获取");
        if (!c.value.equals(passcode)) {
            if (++c.wrong >= MAX_WRONG) passcodes.remove(phone);
            throw new ApiError(BAD_PASSCODE, "短信验证码错误");
        }
        passcodes.remove(phone);
    }

    private Object loginByCode(Req r) {
        String phone = r.s("phoneNumber");
        checkPasscode(phone, r.s("passcode"));
        User u = usersByPhone.get(phone);
        if (u == null) u = newUser(phone, null); // a code login registers a new phone
        return login(u);
    }

    private Object loginByPassword(Req r) {
        User u = usersByPhone.get(r.s("phoneNumber"));
        if (u == null) throw new ApiError(NOT_REGISTERED, "手机号未注册");
        if (u.lockedUntil > now()) throw new ApiError(LOCKED, "由于您操作频繁，账号已被锁定");
        if (u.pwHash == null || !u.pwHash.equals(hash(r.s("password")))) {
            if (++u.wrongPasswords >= MAX_WRONG) {
                u.wrongPasswords = 0;
                u.lockedUntil = now() + LOCK_MINUTES * MINUTE;
                throw new ApiError(LOCKED, "由于您操作频繁，账号已被锁定");
            }
            throw new ApiError(BAD_PASSWORD, "密码错误");
        }
        u.wrongPasswords = 0;
        return login(u);
    }

    /** Without passcode: checks the image code and the phone, then sends the SMS passcode. With it: registers. */
    private Object register(Req r) {
        String phone = r.s("phoneNumber");
        if (usersByPhone.containsKey(phone)) throw new ApiError(REGISTERED, "手机号已注册");
        if (r.s("passcode").isEmpty()) {
            if (!phone.matches("1\\d{10}")) throw new ApiError(FAIL, "请输入正确的手机号");
            checkCaptcha(r);
            deliverPasscode(phone);
            return null;
        }
        checkPassword(r.s("password"));
        checkPasscode(phone, r.s("passcode"));
        return login(newUser(phone, r.s("password")));
    }

    private void findPassword(Req r) {
        User u = usersByPhone.get(r.s("phoneNumber"));
        if (u == null) throw new ApiError(NOT_REGISTERED, "手机号未注册");
        if (r.s("passcode").isEmpty()) {
            checkCaptcha(r);
            deliverPasscode(u.phone);
            return;
        }
        checkPassword(r.s("password"));
        checkPasscode(u.phone, r.s("passcode"));
        u.pwHash = hash(r.s("password"));
        u.lockedUntil = 0;
    }

    private void changePassword(Req r) {
        if (r.user.pwHash == null || !r.user.pwHash.equals(hash(r.s("oldPwd")))) throw new ApiError(BAD_PASSWORD, "原密码错误");
        checkPassword(r.s("newPwd"));
        r.user.pwHash = hash(r.s("newPwd"));
    }

    private void changePasswordByPasscode(Req r) {
        checkPassword(r.s("password"));
        checkPasscode(r.user.phone, r.s("passcode"));
        r.user.pwHash = hash(r.s("password"));
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new ApiError(FAIL, "密码须为6-20位");
    }

    private User newUser(String phone, String password) {
        User u = new User();
        u.userId = id();
        u.phone = phone;
        u.pwHash = password == null ? null : hash(password);
        u.registerTime = now();
        usersByPhone.put(phone, u);
        usersById.put(u.userId, u);
        log("new user " + phone);
        return u;
    }

    private Object login(User u) {
        Session s = new Session();
        s.userId = u.userId;
        s.expires = now() + seed.tokenTtlMinutes * MINUTE;
        String token = hex(16);
        sessions.put(token, s);
        String last = fmt(u.lastLoginTime);
        u.lastLoginTime = now();
        return m("AppUserVO", m("userId", u.userId, "phoneNumber", u.phone, "token", token, "lastLoginTime", last,
                "registerTime", fmt(u.registerTime)));
    }

    /** The caller of a token; a missing or expired token is refused where one is needed. */
    private User user(String token, boolean needed) {
        Session s = token.isEmpty() ? null : sessions.get(token);
        if (s != null && s.expires < now()) {
            sessions.remove(token);
            if (needed) throw new ApiError(NOT_LOGGED_IN, "登录已过期，请重新登录");
            return null;
        }
        if (s == null && needed) throw new ApiError(NOT_LOGGED_IN, "请先登录");
        return s == null ? null : usersById.get(s.userId);
    }

    private Map<String, Object> userDetail(User u) {
        return m("appUserId", u.userId, "userdetailId", u.userId, "mobile", u.phone, "photo", u.photo, "age", u.age,
                "sex", u.sex, "username", u.username);
    }

    private void updateUser(Req r) {
        r.user.sex = r.i("sex");
        r.user.age = r.s("age");
        byte[] img = r.files.get("imgFile");
        if (img != null && img.length > 0) {
            String name = "upload-" + id() + ".png";
            uploads.put(name, img);
            r.user.photo = url + "img/" + name;
        }
    }

    // ======================================================================== cars

    private List<Map<String, Object>> carList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Car c : cars) if (c.userId.equals(u.userId)) list.add(carVO(c));
        return list;
    }

    private static Map<String, Object> carVO(Car c) {
        // isBind 1 / isBingding 0 / d 0: a bound car, not being bound, not deleted (the older screens list only these)
        return m("carId", c.carId, "plateNumber", c.plateNumber, "plateColor", c.plateColor, "isBind", 1, "isBingding", 0, "d", 0);
    }

    private Object addCar(Req r) {
        String plate = r.s("plateNumber").toUpperCase();
        if (plate.length() < 7) throw new ApiError(FAIL, "请输入正确的车牌号");
        for (Car c : cars) {
            if (c.plateNumber.equals(plate)) {
                throw new ApiError(FAIL, c.userId.equals(r.user.userId) ? "该车辆已添加,请不要重复添加" : "车辆已被他人绑定");
            }
        }
        Car c = addCar(r.user, plate, r.i("plateColor"));
        return m("AppCar", carVO(c), "info", carList(r.user));
    }

    private Car addCar(User u, String plate, int color) {
        Car c = new Car();
        c.carId = id();
        c.userId = u.userId;
        c.plateNumber = plate;
        c.plateColor = color;
        cars.add(c);
        return c;
    }

    private void deleteCar(Req r) {
        for (Car c : cars) {
            if (c.carId.equals(r.s("carId")) && c.userId.equals(r.user.userId)) {
                for (Record rec : records) {
                    if (!rec.plate.equalsIgnoreCase(c.plateNumber)) continue;
                    if (rec.exit == 0) throw new ApiError(FAIL, "车辆在场，不能解绑");
                    if (lack(rec) > 0) throw new ApiError(FAIL, "车辆存在欠费，不能解绑");
                }
                cars.remove(c);
                return;
            }
        }
        throw new ApiError(FAIL, "车辆不存在");
    }

    // ======================================================================== parks

    /** Parks within the radius of the map centre (lat1/lng1, else the user), nearest to the user first. */
    private List<Map<String, Object>> nearby(Req r) {
        double lat = num(r.s("lat")), lng = num(r.s("lng"));
        double clat = r.s("lat1").isEmpty() ? lat : num(r.s("lat1")), clng = r.s("lng1").isEmpty() ? lng : num(r.s("lng1"));
        List<Park> found = new ArrayList<>();
        for (Park p : parks.values()) if (distance(clat, clng, p.lat, p.lng) <= seed.nearbyRadiusMeters) found.add(p);
        Collections.sort(found, (a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Park p : found) list.add(parkVO(p, distance(lat, lng, p.lat, p.lng)));
        return list;
    }

    private Map<String, Object> parkVO(Park p, double dis) {
        return m("parkId", p.parkId, "parkName", p.parkName, "lat", p.lat, "lng", p.lng, "emptySpace", p.berths - p.occupied,
                "address", p.address, "image", p.image, "busiType", p.busiType, "parkStatus", p.parkStatus,
                "appStyleId", p.appStyleId, "businessModel", p.businessModel, "dis", Math.round(dis));
    }

    private Object chargeRule(Req r) {
        Park p = parks.get(r.s("parkId"));
        if (p == null) throw new ApiError(FAIL, "停车场不存在");
        return m("chargeRuleDesc", p.chargeRule.desc, "remarks", p.chargeRule.remarks);
    }

    /** Fee in fen: free within freeMinutes; else each started hour at pricePerHour, each 24 hours at most dailyCap. */
    static int fee(ChargeRule rule, long minutes) {
        if (minutes <= rule.freeMinutes) return 0;
        long cap = fen(rule.dailyCap), perHour = fen(rule.pricePerHour);
        long rest = minutes % 1440;
        return (int) (minutes / 1440 * cap + Math.min(cap, (rest + 59) / 60 * perHour));
    }

    // ======================================================================== records, orders, payments

    private Record inside(String plate) {
        for (Record r : records) if (r.exit == 0 && r.plate.equalsIgnoreCase(plate)) return r;
        return null;
    }

    private Record find(String id) {
        for (Record r : records) if (r.id.equals(id)) return r;
        throw new IllegalArgumentException("no record " + id);
    }

    private Record myRecord(Req req, String id) {
        for (Record r : records) if (r.id.equals(id) && r.userId.equals(req.user.userId) && !r.deleted) return r;
        throw new ApiError(FAIL, "订单不存在");
    }

    private int feeNow(Record r) {
        return r.exit != 0 ? r.fee : fee(parks.get(r.parkId).chargeRule, (now() - r.entry) / MINUTE);
    }

    /** The part of a fee a month ticket of the plate covers (all of it, or nothing). */
    private int agioNow(Record r, int fee) {
        if (r.exit != 0) return r.agio;
        for (Ticket t : tickets) {
            if (t.plate.equalsIgnoreCase(r.plate) && t.start <= now() && now() <= t.end && covers(t.rule, parks.get(r.parkId))) {
                return fee;
            }
        }
        return 0;
    }

    private int lack(Record r) {
        int fee = feeNow(r);
        return Math.max(0, fee - agioNow(r, fee) - r.paid - r.coupon);
    }

    private String state(Record r) {
        return r.exit == 0 ? "ongoing" : lack(r) > 0 ? "arrears" : "finished";
    }

    /** The user's records in the state (any state for null), newest first. */
    private List<Record> myRecords(User u, String state) {
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.userId.equals(u.userId) && !r.deleted && (state == null || state(r).equals(state))) list.add(r);
        }
        return list;
    }

    private List<Map<String, Object>> orderList(Req req, String state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record r : page(req, myRecords(req.user, state))) list.add(orderVO(r));
        return list;
    }

    /** "1" while a car of the user stands in a park of the kind (busiType 1 roadside, 2 car park), else "0". */
    private String stillParked(User u, int busiType) {
        for (Record r : myRecords(u, "ongoing")) if (parks.get(r.parkId).busiType == busiType) return "1";
        return "0";
    }

    /** The user's records, whatever their state, in parks of the kind, newest first. */
    private List<Map<String, Object>> history(Req req, int busiType) {
        List<Record> mine = new ArrayList<>();
        for (Record r : myRecords(req.user, null)) if (parks.get(r.parkId).busiType == busiType) mine.add(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record r : page(req, mine)) list.add(orderVO(r));
        return list;
    }

    private Map<String, Object> orderVO(Record r) {
        Park p = parks.get(r.parkId);
        int fee = feeNow(r);
        long minutes = ((r.exit == 0 ? now() : r.exit) - r.entry) / MINUTE;
        return m("parkRecordId", r.id, "plateNumber", r.plate, "parkName", p.parkName,
                "parkMinuteStr", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟", "parkMinutes", "" + minutes,
                "entryTime", fmt(r.entry), "exitTime", fmt(r.exit), "lackMoney", yuan(lack(r)), "shouldPay", yuan(fee),
                "paidMoney", yuan(r.paid), "agioMoney", yuan(agioNow(r, fee)), "actualPay", yuan(r.paid),
                "couponMoney", yuan(r.coupon), "couponId", r.couponId, "hasRefund", r.refund > 0 ? 3 : 0,
                "refundState", r.refund > 0 ? 3 : 0, "busiType", p.busiType, "inParkImg", url + "img/in-" + r.id + ".png",
                "outParkImg", r.exit == 0 ? "" : url + "img/out-" + r.id + ".png", "recordCode", r.code,
                "tenantId", p.tenantId, "accessType", p.busiType == 2 ? 0 : 11, "orderState", state(r).equals("finished") ? 1 : 0);
    }

    private void deleteRecord(Req req) {
        Record r = myRecord(req, req.s("parkRecordId"));
        if (!state(r).equals("finished")) throw new ApiError(FAIL, "进行中或待缴费的订单不能删除");
        r.deleted = true;
    }

    private Object paymentAmount(Req req) {
        for (Record r : records) {
            if (r.code.equals(req.s("recordCode")) && r.userId.equals(req.user.userId)) return m("paymentAmount", yuan(lack(r)));
        }
        throw new ApiError(FAIL, "订单不存在");
    }

    /** Pays what one or more records (comma-separated ids) still owe, less an optional coupon. */
    private Object payRecords(Req req, String ids) {
        Payment p = new Payment();
        p.kind = "park";
        int total = 0;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Record r = myRecord(req, id.trim());
            int lack = lack(r);
            if (lack > 0 && !p.perRecord.containsKey(r.id)) {
                p.perRecord.put(r.id, lack);
                total += lack;
            }
        }
        if (total == 0) throw new ApiError(FAIL, "订单无需缴费");
        if (!req.s("couponId").isEmpty()) {
            Coupon c = coupon(req.user, req.s("couponId"));
            if (c == null || fen(c.activity.minOrder) > total) throw new ApiError(FAIL, "优惠券不可用");
            String first = p.perRecord.keySet().iterator().next();
            p.couponId = c.couponId;
            p.couponFen = Math.min(fen(c.activity.money), p.perRecord.get(first));
            p.perRecord.put(first, p.perRecord.get(first) - p.couponFen);
            total -= p.couponFen;
        }
        p.amount = total;
        return pay(req, p);
    }

    private Object recharge(Req req) {
        int amount = fen(req.s("money"));
        if (amount < fen(seed.minRecharge)) throw new ApiError(FAIL, "充值金额至少" + seed.minRecharge + "元");
        if (req.i("type") == PAY_BALANCE) throw new ApiError(FAIL, "不支持的支付方式");
        Payment p = new Payment();
        p.kind = "recharge";
        p.amount = amount;
        return pay(req, p);
    }

    /** Balance payments complete here; Alipay/WeChat answer a pay config and wait (markPaid). */
    private Object pay(Req req, Payment p) {
        p.id = "P" + id();
        p.userId = req.user.userId;
        p.type = req.i("type");
        if (p.type == PAY_BALANCE || p.amount == 0) {
            if (req.user.balance < p.amount) throw new ApiError(NO_BALANCE, "余额不足，请充值或选择其他支付方式");
            req.user.balance -= p.amount;
            payments.put(p.id, p);
            complete(p);
            return m("paymentConfig", m("order", "", "appid", "", "partnerid", "", "prepayid", p.id, "noncestr", "",
                    "timestamp", "", "sign", ""));
        }
        if (p.type != PAY_ALIPAY && p.type != PAY_WECHAT) throw new ApiError(FAIL, "不支持的支付方式");
        payments.put(p.id, p);
        log("payment " + p.id + " (" + p.kind + ", " + yuan(p.amount) + " yuan) waits for "
                + (p.type == PAY_ALIPAY ? "Alipay" : "WeChat") + "; it completes only by markPaid");
        String nonce = hex(8), ts = "" + now() / 1000;
        // The order string and both signs are random hex, not signatures made with merchant keys.
        // Alipay and WeChat, which sign and settle real app payments, would refuse this config.
        // Here a waiting payment completes only through markPaid.
        return m("paymentConfig", m("order", p.type == PAY_ALIPAY ? "out_trade_no=" + p.id + "&total_amount=" + yuan(p.amount)
                        + "&subject=" + p.kind + "&sign=" + hex(16) : "", "appid", p.type == PAY_WECHAT ? "wx-stand-in" : "",
                "partnerid", p.type == PAY_WECHAT ? "1000000" : "", "prepayid", p.id, "noncestr", nonce, "timestamp", ts,
                "sign", hex(16)));
    }

    private void complete(Payment p) {
        p.done = true;
        User u = usersById.get(p.userId);
        if (p.kind.equals("park")) {
            boolean first = true;
            for (Map.Entry<String, Integer> e : p.perRecord.entrySet()) {
                Record r = find(e.getKey());
                r.paid += e.getValue();
                r.payType = p.type;
                r.payTime = now();
                if (first && p.couponId != null) {
                    Coupon c = coupon(u, p.couponId);
                    if (c != null) {
                        c.status = 3;
                        c.used = now();
                        c.orderCode = r.id;
                        r.coupon += p.couponFen;
                        r.couponId = c.couponId;
                    }
                }
                first = false;
                consumptions.add(flow(u, r, e.getValue(), p.type));
            }
        } else if (p.kind.equals("ticket")) {
            Ticket t = new Ticket();
            t.id = id();
            t.userId = u.userId;
            t.plate = p.plate;
            t.rule = p.rule;
            long[] period = ticketPeriod();
            t.start = period[0];
            t.end = period[1];
            t.time = now();
            t.paid = p.amount;
            tickets.add(t);
        } else {
            u.balance += p.amount;
            recharges.add(flow(u, null, p.amount, p.type));
        }
        log("payment " + p.id + " done (" + p.kind + ", " + yuan(p.amount) + " yuan)");
    }

    private Flow flow(User u, Record r, int amount, int type) {
        Flow f = new Flow();
        f.userId = u.userId;
        f.record = r;
        f.amount = amount;
        f.type = type;
        f.time = now();
        return f;
    }

    private List<Map<String, Object>> consumptionList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Flow f : page(req, mine(consumptions, req.user))) {
            list.add(m("plateNumber", f.record.plate, "parkName", parks.get(f.record.parkId).parkName,
                    "entryTime", fmt(f.record.entry), "exitTime", fmt(f.record.exit), "orderEndTime", fmt(f.time),
                    "payType", f.type, "actualPay", yuan(f.amount)));
        }
        return list;
    }

    private List<Map<String, Object>> rechargeList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Flow f : page(req, mine(recharges, req.user))) {
            list.add(m("money", yuan(f.amount), "rechargeTime", fmt(f.time), "payType", f.type));
        }
        return list;
    }

    private List<Flow> mine(List<Flow> flows, User u) {
        List<Flow> list = new ArrayList<>();
        for (int i = flows.size() - 1; i >= 0; i--) if (flows.get(i).userId.equals(u.userId)) list.add(flows.get(i));
        return list;
    }

    private Record refunded(Req req) {
        Record r = myRecord(req, req.s("parkRecordId"));
        if (r.refund == 0) throw new ApiError(FAIL, "该订单没有退款");
        return r;
    }

    private static Map<String, Object> refundVO(Record r) {
        return m("refundActualPay", yuan(r.refund), "refundTime", fmt(r.refundTime), "refundState", 0,
                "refundType", r.payType == PAY_WECHAT ? 1 : r.payType == PAY_ALIPAY ? 2 : 0);
    }

    private List<Map<String, Object>> refundList(Req req) {
        List<Record> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.userId.equals(req.user.userId) && r.refund > 0) mine.add(r);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record r : page(req, mine)) list.add(refundVO(r));
        return list;
    }

    // ======================================================================== coupons

    private Object receiveCoupons(Req req) {
        CouponActivity a = null;
        for (CouponActivity x : seed.couponActivities) if (x.couponActivityId.equals(req.s("couponActivityId"))) a = x;
        if (a == null) throw new ApiError(FAIL, "活动不存在");
        boolean had = false;
        for (Coupon c : coupons) had |= c.userId.equals(req.user.userId) && c.activity == a;
        List<Map<String, Object>> got = new ArrayList<>();
        for (int i = 0; !had && i < a.count; i++) {
            Coupon c = new Coupon();
            c.couponId = id();
            c.userId = req.user.userId;
            c.activity = a;
            c.received = c.start = now();
            c.end = now() + a.validDays * 1440 * MINUTE;
            coupons.add(c);
            got.add(couponVO(c));
        }
        req.total = got.size();
        return m("couponList", got);
    }

    private Coupon coupon(User u, String couponId) {
        for (Coupon c : usableCoupons(u)) if (c.couponId.equals(couponId)) return c;
        return null;
    }

    private List<Coupon> usableCoupons(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons) if (c.userId.equals(u.userId) && c.status == 1 && c.end >= now()) list.add(c);
        return list;
    }

    /** Usable coupons, or (overdue) those used or expired within the last 30 days. */
    private List<Map<String, Object>> couponList(Req req, boolean overdue) {
        List<Coupon> chosen = new ArrayList<>();
        long monthAgo = now() - 30 * 1440 * MINUTE;
        for (int i = coupons.size() - 1; i >= 0; i--) {
            Coupon c = coupons.get(i);
            if (!c.userId.equals(req.user.userId)) continue;
            boolean usable = c.status == 1 && c.end >= now();
            if (!overdue && usable || overdue && !usable && (c.status == 3 ? c.used : c.end) >= monthAgo) chosen.add(c);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : page(req, chosen)) list.add(couponVO(c));
        return list;
    }

    private Object orderCoupons(Req req) {
        int due = req.s("parkRecordId").isEmpty() ? fen(req.s("lowestMoney")) : lack(myRecord(req, req.s("parkRecordId")));
        List<Map<String, Object>> ok = new ArrayList<>(), no = new ArrayList<>();
        for (Coupon c : usableCoupons(req.user)) (fen(c.activity.minOrder) <= due && due > 0 ? ok : no).add(couponVO(c));
        req.total = ok.size();
        return m("couponVO", ok, "unavailable", no);
    }

    private Map<String, Object> couponVO(Coupon c) {
        int status = c.status == 1 && c.end < now() ? 4 : c.status;
        return m("couponId", c.couponId, "orderCode", c.orderCode, "couponCode", "CP" + c.couponId,
                "couponActivityId", c.activity.couponActivityId, "couponRuleId", c.activity.couponActivityId,
                "couponName", c.activity.couponName, "type", 1, "couponMode", 1, "money", fen(c.activity.money),
                "activityName", c.activity.activityName, "mobile", usersById.get(c.userId).phone,
                "receivedTime", fmt(c.received), "effectStartTime", fmt(c.start), "effectEndTime", fmt(c.end),
                "useConditions", c.activity.useConditions, "status", status);
    }

    // ======================================================================== month tickets

    private MtRule rule(String id) {
        MtRule rule = rules.get(id);
        if (rule == null) throw new ApiError(FAIL, "月票不存在");
        return rule;
    }

    static boolean covers(MtRule rule, Park p) {
        return rule.mtType == -1 || rule.mtType == 0 && rule.cityId.equals(p.areaId)
                || rule.mtType == 1 && rule.parkIds.contains(p.parkId);
    }

    private List<Park> parksOf(MtRule rule) {
        List<Park> list = new ArrayList<>();
        for (Park p : parks.values()) if (covers(rule, p)) list.add(p);
        return list;
    }

    /** A ticket bought from the 26th on is for next month; before that, for the rest of this month. */
    private long[] ticketPeriod() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.get(Calendar.DAY_OF_MONTH) >= 26) {
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        long start = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return new long[]{start, c.getTimeInMillis() - 1000};
    }

    private Map<String, Object> ruleVO(MtRule rule) {
        long[] period = ticketPeriod();
        return m("cityId", rule.cityId, "mtRuleId", rule.mtRuleId, "mtName", rule.mtName, "actualPay", yuan(fen(rule.actualPay)),
                "plateNumber", "", "startTime", fmt(period[0]), "endTime", fmt(period[1]),
                "strEndDate", fmt(period[1]).substring(0, 10), "price", yuan(fen(rule.price)), "mtType", rule.mtType);
    }

    private List<Map<String, Object>> ruleList(Req req, String mtType, String name) {
        List<MtRule> found = new ArrayList<>();
        for (MtRule rule : rules.values()) {
            if ((mtType.isEmpty() || mtType.equals("" + rule.mtType)) && rule.mtName.contains(name)) found.add(rule);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (MtRule rule : page(req, found)) list.add(ruleVO(rule));
        return list;
    }

    /** The user's plates that do not yet hold this ticket for the coming period. */
    private List<String> ticketPlates(User u, MtRule rule) {
        long[] period = ticketPeriod();
        List<String> list = new ArrayList<>();
        for (Car c : cars) {
            boolean holds = false;
            for (Ticket t : tickets) holds |= t.rule == rule && t.plate.equals(c.plateNumber) && t.end >= period[0];
            if (c.userId.equals(u.userId) && !holds) list.add(c.plateNumber);
        }
        return list;
    }

    private Object buyTicket(Req req) {
        MtRule rule = rule(req.s("mtRuleId"));
        if (!ticketPlates(req.user, rule).contains(req.s("plateNumber").toUpperCase())) {
            throw new ApiError(FAIL, "该车辆不可购买此月票");
        }
        Payment p = new Payment();
        p.kind = "ticket";
        p.rule = rule;
        p.plate = req.s("plateNumber").toUpperCase();
        p.amount = fen(rule.price);
        return pay(req, p);
    }

    private List<Ticket> ticketsOf(User u, boolean onlyUninvoiced) {
        List<Ticket> list = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            Ticket t = tickets.get(i);
            if (t.userId.equals(u.userId) && !(onlyUninvoiced && t.invoiced)) list.add(t);
        }
        return list;
    }

    private List<Map<String, Object>> myTickets(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ticket t : page(req, ticketsOf(req.user, false))) {
            list.add(m("cityId", t.rule.cityId, "mtRuleId", t.rule.mtRuleId, "mtName", t.rule.mtName, "actualPay", yuan(t.paid),
                    "plateNumber", t.plate, "startTime", fmt(t.start), "endTime", fmt(t.end),
                    "strEndDate", fmt(t.end).substring(0, 10), "price", yuan(fen(t.rule.price)), "mtType", t.rule.mtType));
        }
        return list;
    }

    /** cityId is the city (all parks), an area of an area ticket, or a ticket rule id. */
    private List<Map<String, Object>> parksByCity(Req req) {
        String id = req.s("cityId");
        List<Park> found = new ArrayList<>();
        if (rules.containsKey(id)) {
            found = parksOf(rules.get(id));
        } else {
            for (Park p : parks.values()) if (id.equals(seed.cityId) || id.equals(p.areaId)) found.add(p);
        }
        return parkPage(req, found);
    }

    // ======================================================================== invoices

    private List<Record> invoiceable(User u) {
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.userId.equals(u.userId) && state(r).equals("finished") && r.paid > 0 && r.refund == 0 && !r.invoiced) {
                list.add(r);
            }
        }
        return list;
    }

    private List<Map<String, Object>> invoiceableRecords(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record r : page(req, invoiceable(req.user))) {
            list.add(m("mtBuyId", "", "parkRecordId", r.id, "mtName", "", "actualPay", yuan(r.paid), "plateNumber", r.plate,
                    "tradeTime", fmt(r.payTime), "strStartDate", fmt(r.entry), "strEndDate", fmt(r.exit),
                    "parkName", parks.get(r.parkId).parkName, "orderEndTime", fmt(r.payTime)));
        }
        return list;
    }

    private List<Map<String, Object>> invoiceableTickets(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ticket t : page(req, ticketsOf(req.user, true))) {
            list.add(m("mtBuyId", t.id, "parkRecordId", "", "mtName", t.rule.mtName, "actualPay", yuan(t.paid),
                    "plateNumber", t.plate, "tradeTime", fmt(t.time), "strStartDate", fmt(t.start).substring(0, 10),
                    "strEndDate", fmt(t.end).substring(0, 10), "parkName", "", "orderEndTime", fmt(t.time)));
        }
        return list;
    }

    private void submitInvoice(Req req, boolean parking) {
        if (req.s("payerCompany").isEmpty() || req.s("email").isEmpty()) throw new ApiError(FAIL, "请填写发票抬头和邮箱");
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (String id : req.s(parking ? "parkRecordIds" : "buyRecordIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            Object item = null;
            if (parking) {
                for (Record r : invoiceable(req.user)) if (r.id.equals(id.trim())) { item = r; total += r.paid; }
            } else {
                for (Ticket t : ticketsOf(req.user, true)) if (t.id.equals(id.trim())) { item = t; total += t.paid; }
            }
            if (item == null) throw new ApiError(FAIL, "订单不可开票");
            items.add(item);
        }
        if (items.isEmpty()) throw new ApiError(FAIL, "请选择开票订单");
        for (Object item : items) {
            if (item instanceof Record) ((Record) item).invoiced = true;
            else ((Ticket) item).invoiced = true;
        }
        Invoice inv = new Invoice();
        inv.id = id();
        inv.userId = req.user.userId;
        inv.payerCompany = req.s("payerCompany");
        inv.nsrsbh = req.s("ghfsbh");
        inv.email = req.s("email");
        inv.enterpriseType = req.s("ghfqylx");
        inv.address = req.s("ghfdz");
        inv.phone = req.s("ghfdh");
        inv.bankAccount = req.s("ghfyhzh");
        inv.total = total;
        inv.time = now();
        invoices.add(inv);
        log("invoice " + inv.id + " " + yuan(total) + " yuan to " + inv.email + " (" + inv.payerCompany + " " + inv.nsrsbh
                + " " + inv.address + " " + inv.phone + " " + inv.bankAccount + ")");
    }

    private Map<String, Object> invoiceVO(Invoice inv) {
        return m("payerCompany", inv.payerCompany, "createTime", fmt(inv.time), "nsrsbh", inv.nsrsbh, "email", inv.email,
                "qrcode", url + "invoice/" + inv.id + ".pdf", "totalFee", yuan(inv.total), "enterpriseType", inv.enterpriseType);
    }

    private Map<String, Object> lastInvoice(User u) {
        for (int i = invoices.size() - 1; i >= 0; i--) if (invoices.get(i).userId.equals(u.userId)) return invoiceVO(invoices.get(i));
        return null;
    }

    private List<Map<String, Object>> invoiceRecords(Req req) {
        List<Invoice> mine = new ArrayList<>();
        for (int i = invoices.size() - 1; i >= 0; i--) if (invoices.get(i).userId.equals(req.user.userId)) mine.add(invoices.get(i));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invoice inv : page(req, mine)) list.add(invoiceVO(inv));
        return list;
    }

    // ======================================================================== messages, feedback

    /** A system message of a kind (1 entry, 2 exit, 0 other: the app's MessageCounter types), also pushed. */
    private void sysMessage(User u, int type, String text) {
        Msg m = new Msg();
        m.id = id();
        m.userId = u.userId;
        m.type = type;
        m.content = text;
        m.time = now();
        sysMessages.add(m);
        push(u, type, text);
    }

    /** Pushes a message to the user's devices (alias = userId, as the app sets it after login). */
    private void push(User u, int type, String text) {
        int devices = JPushClient.pushToAlias(u.userId, text, "{\"action_type\":\"" + type + "\"}");
        log("push to " + u.phone + " (" + devices + " device(s)): " + text);
    }

    private List<Msg> visible(List<Msg> all, User u) {
        List<Msg> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Msg m = all.get(i);
            if (m.userId == null || u.userId.equals(m.userId)) list.add(m);
        }
        return list;
    }

    private Map<String, Object> msgVO(Msg m, User u, String idField) {
        return m(idField, m.id, "messageType", m.type, "phoneNumber", u.phone, "content", m.content, "sendTime", fmt(m.time),
                "createTime", fmt(m.time));
    }

    /** Lists a kind of message, newest first; listing marks them read. */
    private List<Map<String, Object>> messageList(Req req, List<Msg> all, String idField) {
        List<Msg> mine = visible(all, req.user);
        for (Msg m : mine) m.readBy.add(req.user.userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : page(req, mine)) list.add(msgVO(m, req.user, idField));
        return list;
    }

    /** The latest of a kind and isRead = 1 while any of that kind is unread (the app shows a red dot). */
    private Object messageStatus(Req req, List<Msg> all, String field, String idField) {
        List<Msg> mine = visible(all, req.user);
        int unread = 0;
        for (Msg m : mine) if (!m.readBy.contains(req.user.userId)) unread = 1;
        return m(field, mine.isEmpty() ? null : msgVO(mine.get(0), req.user, idField), "isRead", unread);
    }

    private Object saveAdvise(Req req) {
        if (req.s("content").isEmpty()) throw new ApiError(FAIL, "请输入反馈内容");
        Advise a = new Advise();
        a.id = id();
        a.userId = req.user.userId;
        a.content = req.s("content");
        a.time = now();
        advises.add(a);
        log("feedback " + a.id + " from " + req.user.phone + ": " + a.content);
        return m("info", "感谢您的反馈");
    }

    private List<Advise> myAdvises(User u) {
        List<Advise> list = new ArrayList<>();
        for (int i = advises.size() - 1; i >= 0; i--) if (advises.get(i).userId.equals(u.userId)) list.add(advises.get(i));
        return list;
    }

    private Map<String, Object> adviseVO(Advise a, User u) {
        return m("sysMessageId", a.id, "messageType", 2, "phoneNumber", u.phone, "content", a.content,
                "createTime", fmt(a.time), "adviseContent", a.content, "replyContent", a.reply, "replyTime", fmt(a.replyTime));
    }

    private List<Map<String, Object>> adviseList(Req req) {
        List<Advise> mine = myAdvises(req.user);
        for (Advise a : mine) a.replyRead = true;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Advise a : page(req, mine)) list.add(adviseVO(a, req.user));
        return list;
    }

    private Object adviseStatus(Req req) {
        Advise latest = null;
        int unread = 0;
        for (Advise a : myAdvises(req.user)) {
            if (!a.reply.isEmpty() && latest == null) latest = a;
            if (!a.replyRead) unread = 1;
        }
        return m("MemberAdvise", latest == null ? null : adviseVO(latest, req.user), "isRead", unread);
    }

    // ======================================================================== seed, helpers

    private void load() throws IOException {
        try (Reader in = new InputStreamReader(ParkServer.class.getResourceAsStream("/parkserver/seed.json"),
                StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
            seed = gson.fromJson(sb.toString().replace("{base}", url), Seed.class);
        }
        for (Park p : seed.parks) parks.put(p.parkId, p);
        for (MtRule rule : seed.monthTickets) rules.put(rule.mtRuleId, rule);
        for (Notice n : seed.notices) notice(n.content);
        for (SeedUser su : seed.users) {
            User u = newUser(su.phoneNumber, su.password);
            u.balance = fen(su.balance);
            for (Car c : su.cars) addCar(u, c.plateNumber, c.plateColor);
        }
    }

    /** Cuts one page (pageNum/pageSize of the envelope) out of the list and sets total to the whole count. */
    private static <T> List<T> page(Req req, List<T> all) {
        req.total = all.size();
        int from = Math.min(all.size(), (req.pageNum - 1) * req.pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + req.pageSize)));
    }

    private List<Map<String, Object>> parkPage(Req req, List<Park> found) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Park p : page(req, found)) list.add(parkVO(p, 0));
        return list;
    }

    private String describe(Record r) {
        return r.id + " " + r.plate + " @" + parks.get(r.parkId).parkName + " " + state(r) + " entry " + fmt(r.entry)
                + (r.exit == 0 ? "" : " exit " + fmt(r.exit)) + " fee " + yuan(feeNow(r)) + " paid " + yuan(r.paid)
                + " owed " + yuan(lack(r)) + (r.refund > 0 ? " refunded " + yuan(r.refund) : "");
    }

    /** The page an advert or banner links to, with or without the app's parameters after it: a plain page with the advert's title, or null. */
    private byte[] page(String link) {
        Adverts a = seed.adverts;
        for (List<Advert> list : Arrays.asList(a.leadPage, a.banners, a.popups, a.loginPopups, Collections.singletonList(a.paySuccess))) {
            for (Advert ad : list) {
                if (link.equals(ad.href) || link.startsWith(ad.href + "&") || link.startsWith(ad.href + "?")) {
                    return ("<html><head><meta charset=\"utf-8\"><title>" + ad.title + "</title></head><body><h1>" + ad.title
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private byte[] image(String name) {
        if (uploads.containsKey(name)) return uploads.get(name);
        return Images.placeholder(name);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private String id() { return "" + nextId++; }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static void log(String s) { System.out.println("[parkserver] " + s); }

    static String fmt(long t) { return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t); }

    static long parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            throw new ApiError(FAIL, "日期格式错误");
        }
    }

    static String yuan(int fen) { return String.format("%.2f", fen / 100.0); }

    static int fen(double yuan) { return (int) Math.round(yuan * 100); }

    static int fen(String yuan) { return yuan == null || yuan.trim().isEmpty() ? 0 : fen(num(yuan)); }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { throw new ApiError(FAIL, "数值格式错误: " + s); }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** Splits a multipart/form-data body into its named parts. */
    static void multipart(String contentType, byte[] body, Map<String, byte[]> parts) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, blank, headStart);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) parts.put(head.substring(n + 6, head.indexOf('"', n + 6)), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
