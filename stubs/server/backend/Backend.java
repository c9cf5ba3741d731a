/*
 * Stand-in for the school's backend (which cannot be had here) and for the SMS gateway beside it:
 * a small working HTTP server that keeps the school's data (seeded from seed.json) and answers
 * the app's calls from it, over https only. The app reaches it through the JVM proxy settings: http://
 * through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18089, which it refuses (403), and https://
 * through -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=18090, a tunnel that ends the TLS with the
 * certificate in backend.p12 (for the hosts the app calls), which the test JVM trusts (javax.net.ssl.trustStore).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The school's backend and the SMS gateway on one port, with its https tunnel on the next. Tests start it once per JVM with
 * {@link #start()}, read or change {@link #data} (the whole state as parsed from seed.json plus what
 * the app sent), and call {@link #reset()} between tests.
 */
public class Backend {

    static final Set<String> SCHOOL_HOSTS = Set.of("www.school.example", "www.studentdrive.example",
            "www.drivingschool.example", "www.driving-school.example", "www.drive-school.example",
            "www.app-server.example", "api.drivingschool.example");
    static final String SMS_HOST = "sms.sms-gateway.example";
    static final Set<String> H5_PREFIXES = Set.of("h5", "wechat", "portal", "mobile");
    static final String FILE_BASE = "https://www.drivingschool.example";
    static final String EXPIRED = "Expired Token";

    private static Backend running;

    /**
     * The state: tokenTtl, refreshWindow, school, version, banners, lessons, students, coaches,
     * slots (startime/endtime computed at load), leaves, appointments, tokens (token → {userid, exp}),
     * feedback, studied, sms (phone → last code sent), avatars (userid → uploaded JPEG bytes).
     */
    public final JSONObject data = new JSONObject(true);

    private final HttpServer server;
    private final SSLContext tls;
    private final ServerSocket tunnel;
    private final SecureRandom random = new SecureRandom();
    /** The calls that need a valid token, by path: (student, params) → answer. */
    private final Map<String, BiFunction<JSONObject, Map<String, String>, Object>> withToken =
            new HashMap<String, BiFunction<JSONObject, Map<String, String>, Object>>();

    private Backend(int port) throws IOException {
        reset();
        withToken.put("/api/student/home", (s, p) -> home(s));
        withToken.put("/api/student/my", (s, p) -> my(s));
        withToken.put("/api/student/putimelist", (s, p) -> putimeList(p));
        withToken.put("/api/student/reservePutime", (s, p) -> reservePutime(p));
        withToken.put("/api/student/isreserve", this::isReserve);
        withToken.put("/api/student/reserve", this::reserve);
        withToken.put("/api/student/myputime",
                (s, p) -> ok().fluentPut("datalist", myAppointments(s, intOf(p, "status", 0), false)));
        withToken.put("/api/student/waitpayment.html", (s, p) -> ok().fluentPut("data", myAppointments(s, 0, true)));
        withToken.put("/api/student/cancelPutime", this::cancel);
        withToken.put("/api/student/getvideolesson", this::studied);
        withToken.put("/api/app_base/feedback", (s, p) -> feedback(p));
        withToken.put("/api/app_base/uploadavatar", this::uploadAvatar);
        withToken.put("/api/app_base/deviceToken", this::deviceToken);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        tls = tlsContext();
        tunnel = new ServerSocket(Integer.getInteger("https.proxyPort", port + 1), 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
    }

    private static SSLContext tlsContext() throws IOException {
        char[] password = "standin".toCharArray();
        try (InputStream in = Backend.class.getResourceAsStream("backend.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** The https proxy: answers each CONNECT, then serves the connection over TLS. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> pipeTunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Ends the TLS of one tunnelled connection here and hands its requests to the plain server. */
    private void pipeTunnel(Socket client) {
        try (Socket c = client; Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int end = 0; end < 4; ) { // the CONNECT request's head ends with an empty line
                int b = in.read();
                if (b < 0) {
                    return;
                }
                end = b == "\r\n\r\n".charAt(end) ? end + 1 : b == '\r' ? 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, null, c.getPort(), true);
            secure.setUseClientMode(false);
            daemon(() -> {
                try {
                    secure.getInputStream().transferTo(plain.getOutputStream());
                    plain.shutdownOutput();
                } catch (IOException ignored) {
                    // the other side closed
                }
            });
            plain.getInputStream().transferTo(secure.getOutputStream());
            secure.close();
        } catch (IOException ignored) {
            // the client or the plain server closed
        }
    }

    /** Starts the server on System.getProperty("backend.port", "18089"), or returns the running one. */
    public static Backend start() {
        return start(Integer.parseInt(System.getProperty("backend.port", "18089")));
    }

    /** Starts the server on the port, or returns the one already running in this JVM. */
    public static synchronized Backend start(int port) {
        if (running == null) {
            try {
                running = new Backend(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend could not listen on " + port, e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (Backend.class) {
            server.stop(0);
            try {
                tunnel.close();
            } catch (IOException ignored) {
                // closed already
            }
            running = null;
        }
    }

    /** Reloads the seed: every change the app or a test made is dropped. */
    public synchronized void reset() {
        JSONObject seed;
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : seed.getJSONArray("slots")) {
            JSONObject slot = (JSONObject) o;
            long start = at(slot.getIntValue("day"), slot.getString("start"));
            slot.put("startime", start);
            slot.put("endtime", start + slot.getIntValue("minute") * 60L);
            slot.put("addtime", String.valueOf(now()));
        }
        for (Object o : seed.getJSONArray("leaves")) {
            JSONObject leave = (JSONObject) o;
            leave.put("startime", at(leave.getIntValue("day"), leave.getString("start")));
            leave.put("endtime", at(leave.getIntValue("day"), leave.getString("end")));
        }
        data.clear();
        data.putAll(seed);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Epoch seconds of HH:mm local time, days from today. */
    static long at(int days, String time) {
        return LocalDate.now().plusDays(days).atTime(LocalTime.parse(time))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (ex.getRequestURI().getScheme() != null) { // a plain http:// call through the proxy: https only here
                send(ex, 403, "text/plain; charset=utf-8", "https only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            Object answer;
            synchronized (this) {
                answer = route(host, ex.getRequestURI().getPath(), params);
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                byte[] bytes = (byte[]) answer;
                send(ex, 200, Images.type(bytes), bytes);
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONBytes(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses an application/x-www-form-urlencoded (UTF-8) string. */
    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Returns a JSON value, byte[] (image/APK), a String (HTML page), or null for 404. */
    private Object route(String host, String path, Map<String, String> p) {
        if (SMS_HOST.equals(host)) {
            return "/api.php".equals(path) ? sms(p) : null;
        }
        if (H5_PREFIXES.contains(host.split("\\.")[0])) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head>"
                    + "<body>H5 page (stand-in)</body></html>";
        }
        if (!SCHOOL_HOSTS.contains(host)) {
            return null;
        }
        if (path.startsWith("/uploads/")) {
            return image(path);
        }
        if (path.startsWith("/download/")) {
            return path.equals(apkPath()) ? Images.apk(data.getJSONObject("version").getString("version")) : null;
        }
        switch (path) {
            case "/api/app_base/login":
                return login(p);
            case "/api/app_base/refreshToken":
                return refreshToken(p);
            case "/api/app_base/editPasswod":
                return editPassword(p);
            case "/api/app_base/AppSystemUpdate.html":
                return ok().fluentPut("returndata", versionInfo());
            case "/api/student/getbanner":
                return banners();
            default:
        }
        BiFunction<JSONObject, Map<String, String>, Object> call = withToken.get(path);
        if (call == null) {
            return null;
        }
        JSONObject student = studentByToken(p.get("token"));
        return student == null ? fail(EXPIRED) : call.apply(student, p);
    }

    static JSONObject ok() {
        return new JSONObject(true).fluentPut("status", 1).fluentPut("info", "ok");
    }

    static JSONObject fail(String info) {
        return new JSONObject(true).fluentPut("status", 0).fluentPut("info", info);
    }

    static int intOf(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- lookups

    /** All elements of the named array whose key has the value. */
    public List<JSONObject> find(String array, String key, Object value) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray(array)) {
            JSONObject item = (JSONObject) o;
            if (String.valueOf(value).equals(item.getString(key))) {
                list.add(item);
            }
        }
        return list;
    }

    private JSONObject first(String array, String key, Object value) {
        List<JSONObject> list = find(array, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The student a token was issued to while the token is unexpired, else null. */
    public JSONObject studentByToken(String token) {
        JSONObject t = token == null ? null : data.getJSONObject("tokens").getJSONObject(token);
        if (t == null || now() > t.getLongValue("exp")) {
            return null;
        }
        return first("students", "userid", t.getIntValue("userid"));
    }

    static String avatarUrl(JSONObject person) {
        return FILE_BASE + "/uploads/avatar/" + person.getIntValue("userid");
    }

    private String apkPath() {
        return "/download/edrive_student_" + data.getJSONObject("version").getString("version") + ".apk";
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject login(Map<String, String> p) {
        String name = p.get("username");
        JSONObject student = first("students", "username", name);
        if (student == null) {
            student = first("students", "phone", name);
        }
        if (student == null || !student.getString("password").equals(p.get("password"))) {
            return fail("用户名或密码错误");
        }
        JSONObject user = new JSONObject(true);
        for (String key : new String[] {"userid", "pid", "nickname", "money", "school_id", "checked",
                "cartype", "coachcartype", "islock", "ssms", "sex", "username"}) {
            user.put(key, student.get(key));
        }
        user.put("userpic", avatarUrl(student));
        return ok().fluentPut("UserInfo", user).fluentPut("tokenInfo", issueToken(student.getIntValue("userid")));
    }

    private JSONObject issueToken(int userid) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        long exp = now() + data.getLongValue("tokenTtl");
        data.getJSONObject("tokens").put(token.toString(), new JSONObject(true)
                .fluentPut("userid", userid).fluentPut("exp", exp));
        return new JSONObject(true).fluentPut("token", token.toString()).fluentPut("exp", exp);
    }

    /**
     * A token this server issued, expired for no longer than refreshWindow, gets a new one. The old one is
     * not revoked (as with a signed token): the app refreshes from the home and mine tabs at once.
     */
    private JSONObject refreshToken(Map<String, String> p) {
        String token = p.get("token");
        JSONObject tokens = data.getJSONObject("tokens");
        JSONObject old = token == null ? null : tokens.getJSONObject(token);
        if (old == null || now() > old.getLongValue("exp") + data.getLongValue("refreshWindow")) {
            return fail(EXPIRED);
        }
        JSONObject fresh = issueToken(old.getIntValue("userid"));
        return ok().fluentPut("token", fresh.getString("token")).fluentPut("exp", fresh.getLongValue("exp"));
    }

    private JSONObject editPassword(Map<String, String> p) {
        JSONObject student = first("students", "phone", p.get("phone"));
        if (student == null) {
            return fail("该手机号未注册");
        }
        student.put("password", p.get("password"));
        return ok().fluentPut("info", "密码修改成功");
    }

    private JSONObject uploadAvatar(JSONObject student, Map<String, String> p) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(p.getOrDefault("__avatar1", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (!Images.isJpeg(image) && !Images.isPng(image)) {
            return fail("头像格式不正确");
        }
        data.getJSONObject("avatars").put(student.getString("userid"), image);
        return ok().fluentPut("info", "上传成功");
    }

    private JSONObject deviceToken(JSONObject student, Map<String, String> p) {
        student.put("device_token", p.get("device_token"));
        student.put("device_type", intOf(p, "device_type", 0));
        return ok();
    }

    private JSONObject feedback(Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        data.getJSONArray("feedback").add(new JSONObject(true).fluentPut("userid", intOf(p, "userid", 0))
                .fluentPut("content", content).fluentPut("addtime", now()));
        return ok().fluentPut("info", "反馈成功");
    }

    private JSONObject studied(JSONObject student, Map<String, String> p) {
        if (first("lessons", "id", p.get("video_id")) == null) {
            return fail("课时不存在");
        }
        data.getJSONArray("studied").add(new JSONObject(true).fluentPut("userid", student.getIntValue("userid"))
                .fluentPut("video_id", p.get("video_id")).fluentPut("addtime", now()));
        return ok();
    }

    private JSONObject versionInfo() {
        JSONObject v = data.getJSONObject("version");
        return new JSONObject(true).fluentPut("version", v.getString("version"))
                .fluentPut("updatecontent", v.getString("updatecontent"))
                .fluentPut("updatetime", v.getString("updatetime"))
                .fluentPut("downloadurl", "https://www.app-server.example" + apkPath())
                .fluentPut("forceupdate", v.getIntValue("forceupdate"));
    }

    /** SMS gateway: records the code sent to the phone; [0] on success. */
    private JSONArray sms(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        String code = p.getOrDefault("very", "");
        if (!phone.matches("1\\d{10}") || !code.matches("\\d{4,6}")) {
            return new JSONArray().fluentAdd(-1);
        }
        data.getJSONObject("sms").put(phone, code);
        return new JSONArray().fluentAdd(0);
    }

    // ---------------------------------------------------------------- images

    private byte[] image(String path) {
        for (Object o : data.getJSONArray("banners")) {
            JSONObject banner = (JSONObject) o;
            if (banner.getString("thumb").equals(FILE_BASE + path)) {
                return Images.png(banner.getString("color"));
            }
        }
        String id = path.startsWith("/uploads/avatar/") ? path.substring("/uploads/avatar/".length()) : "";
        byte[] uploaded = data.getJSONObject("avatars").getObject(id, byte[].class);
        if (uploaded != null) {
            return uploaded;
        }
        JSONObject person = first("students", "userid", id);
        if (person == null) {
            person = first("coaches", "userid", id);
        }
        return person == null ? null : Images.png(person.getString("color"));
    }

    private JSONObject banners() {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("banners")) {
            list.add(new JSONObject().fluentPut("thumb", ((JSONObject) o).getString("thumb")));
        }
        return ok().fluentPut("returndata", list);
    }

    // ---------------------------------------------------------------- slots and appointments

    /** Students holding a place in the slot (every appointment of it takes one). */
    private List<JSONObject> holders(JSONObject slot) {
        return find("appointments", "putime_id", slot.getIntValue("id"));
    }

    private int free(JSONObject slot) {
        return Math.max(0, slot.getIntValue("max") - holders(slot).size());
    }

    private static boolean bookable(JSONObject slot) {
        return slot.getIntValue("open") == 1 && slot.getLongValue("startime") > now();
    }

    /** 1 = not yet learnt, 3 = awaiting review (a booked lesson whose end has passed), 4 = completed. */
    private static int statusOf(JSONObject appointment, JSONObject slot) {
        int status = appointment.getIntValue("status");
        return status == 1 && slot.getLongValue("endtime") < now() ? 3 : status;
    }

    /** Epoch seconds of the day's start ("yyyy-MM-dd"); throws DateTimeParseException or NullPointerException. */
    static long dayStart(String day) {
        return LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The coach's slots that start on the day beginning at from, of the subject km (0 = any), by time. */
    private List<JSONObject> slotsOn(int coachId, long from, int km) {
        long to = from + 24 * 3600;
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject slot : find("slots", "coach_id", coachId)) {
            long start = slot.getLongValue("startime");
            if (start >= from && start < to && (km == 0 || slot.getIntValue("km") == km)) {
                list.add(slot);
            }
        }
        list.sort(Comparator.comparingLong(s -> s.getLongValue("startime")));
        return list;
    }

    private JSONObject putimeList(Map<String, String> p) {
        long from;
        try {
            from = dayStart(p.get("day"));
        } catch (DateTimeParseException | NullPointerException e) {
            return fail("日期格式不正确");
        }
        List<JSONObject> coaches = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray("coaches")) {
            JSONObject coach = (JSONObject) o;
            List<JSONObject> slots = slotsOn(coach.getIntValue("userid"), from, intOf(p, "km", 0));
            if (slots.isEmpty()) {
                continue;
            }
            int only = 0;
            for (JSONObject slot : slots) {
                only += bookable(slot) ? free(slot) : 0;
            }
            Set<String> students = new HashSet<String>();
            for (JSONObject slot : find("slots", "coach_id", coach.getIntValue("userid"))) {
                for (JSONObject a : holders(slot)) {
                    students.add(a.getString("userid"));
                }
            }
            JSONObject info = new JSONObject(true);
            for (String key : new String[] {"userid", "nickname", "affiliation", "distance", "num_comment", "positive_ratio"}) {
                info.put(key, coach.get(key));
            }
            coaches.add(info.fluentPut("avatar", avatarUrl(coach)).fluentPut("school", data.getJSONObject("school").getString("name"))
                    .fluentPut("only", only).fluentPut("num_student", students.size()));
        }
        String order = p.getOrDefault("order", "ratio");
        Comparator<JSONObject> sort = "distance".equals(order)
                ? Comparator.comparingInt(c -> c.getIntValue("distance"))
                : Comparator.comparingInt(c -> -c.getIntValue("number".equals(order) ? "num_comment" : "positive_ratio"));
        coaches.sort(sort);
        int size = Math.max(1, intOf(p, "size", 50));
        int first = Math.min(coaches.size(), (Math.max(1, intOf(p, "page", 1)) - 1) * size);
        JSONArray page = new JSONArray();
        page.addAll(coaches.subList(first, Math.min(coaches.size(), first + size)));
        JSONObject config = new JSONObject().fluentPut("isshow_coachofstudentnum",
                data.getJSONObject("school").getIntValue("isshow_coachofstudentnum"));
        return ok().fluentPut("datalist", page).fluentPut("schoolConfig", config);
    }

    /** A slot as AppointmentDetailInfo reads it, with the students holding a place. */
    private JSONObject slotInfo(JSONObject slot) {
        JSONObject coach = first("coaches", "userid", slot.getIntValue("coach_id"));
        JSONArray reserve = new JSONArray();
        for (JSONObject a : holders(slot)) {
            JSONObject s = first("students", "userid", a.getIntValue("userid"));
            reserve.add(new JSONObject(true).fluentPut("userid", s.getIntValue("userid"))
                    .fluentPut("userpic", avatarUrl(s)).fluentPut("nickname", s.getString("nickname")));
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[] {"id", "coach_id", "km", "startime", "endtime", "minute", "max", "price",
                "payprice", "chargeback_type", "addtime", "standard", "putime_deduct"}) {
            info.put(key, slot.get(key));
        }
        return info.fluentPut("only", free(slot)).fluentPut("hours", slot.getString("hours"))
                .fluentPut("sum_period", slot.getString("hours")).fluentPut("status", bookable(slot) ? 1 : 0)
                .fluentPut("student_open_putime", slot.getIntValue("open")).fluentPut("coach", coach.getString("place"))
                .fluentPut("location_id", coach.getIntValue("location_id")).fluentPut("nickname", coach.getString("nickname"))
                .fluentPut("car_type", coach.getString("car_type")).fluentPut("brand", coach.getString("brand"))
                .fluentPut("car_number", coach.getString("car_number")).fluentPut("reserve", reserve);
    }

    /** data: open slots of the coach that day; excludePutime: closed or begun ones; leave: the coach's leaves. */
    private JSONObject reservePutime(Map<String, String> p) {
        int coachId = intOf(p, "coachid", 0);
        long from;
        try {
            from = dayStart(p.get("times"));
        } catch (DateTimeParseException | NullPointerException e) {
            return fail("日期格式不正确");
        }
        JSONArray open = new JSONArray();
        JSONArray excluded = new JSONArray();
        for (JSONObject slot : slotsOn(coachId, from, intOf(p, "km", 0))) {
            (bookable(slot) ? open : excluded).add(slotInfo(slot));
        }
        JSONArray leaves = new JSONArray();
        for (JSONObject leave : find("leaves", "coach_id", coachId)) {
            if (leave.getLongValue("endtime") > from && leave.getLongValue("startime") < from + 24 * 3600) {
                leaves.add(new JSONObject(true).fluentPut("coach_id", coachId)
                        .fluentPut("startime", leave.getLongValue("startime")).fluentPut("endtime", leave.getLongValue("endtime"))
                        .fluentPut("typename", leave.getString("typename")));
            }
        }
        return ok().fluentPut("data", open).fluentPut("excludePutime", excluded).fluentPut("leave", leaves);
    }

    /** Why the student cannot book the slot, or null when they can. */
    private String refusal(JSONObject student, JSONObject slot) {
        if (slot == null) {
            return "该时段不存在";
        }
        if (!bookable(slot)) {
            return "该时段不可预约";
        }
        for (JSONObject a : holders(slot)) {
            if (a.getIntValue("userid") == student.getIntValue("userid")) {
                return "你已预约该时段";
            }
        }
        return free(slot) <= 0 ? "该时段已约满" : null;
    }

    private JSONObject isReserve(JSONObject student, Map<String, String> p) {
        JSONObject slot = first("slots", "id", intOf(p, "pid", 0));
        String refusal = refusal(student, slot);
        if (refusal != null) {
            return fail(refusal);
        }
        JSONObject coach = first("coaches", "userid", slot.getIntValue("coach_id"));
        JSONObject hint = new JSONObject(true).fluentPut("ssms", student.getIntValue("ssms"))
                .fluentPut("hours", slot.getIntValue("hours")).fluentPut("onhours", student.getIntValue("onhours"));
        for (String key : new String[] {"startime", "endtime", "km", "minute", "price"}) {
            hint.put(key, slot.get(key));
        }
        return ok().fluentPut("UserInfo", hint.fluentPut("coach_name", coach.getString("nickname"))
                .fluentPut("ispick_up", coach.getIntValue("ispick_up"))
                .fluentPut("stu_putime_pickup_number", student.getIntValue("pickups")));
    }

    /** Takes a place in the slot; a student paying by hours (ssms 1) has the slot's hours deducted. */
    private JSONObject reserve(JSONObject student, Map<String, String> p) {
        JSONObject slot = first("slots", "id", intOf(p, "pid", 0));
        String refusal = refusal(student, slot);
        if (refusal != null) {
            return fail(refusal);
        }
        boolean byHours = student.getIntValue("ssms") == 1;
        int hours = slot.getIntValue("hours");
        if (byHours && student.getIntValue("onhours") < hours) {
            return fail("学时不足,无法预约");
        }
        int pickUp = intOf(p, "ispick_up", 0) == 1 ? 1 : 0;
        JSONObject coach = first("coaches", "userid", slot.getIntValue("coach_id"));
        if (pickUp == 1 && (coach.getIntValue("ispick_up") != 1 || student.getIntValue("pickups") <= 0)) {
            return fail("没有可用的接送次数");
        }
        if (byHours) {
            student.put("onhours", student.getIntValue("onhours") - hours);
        }
        student.put("pickups", student.getIntValue("pickups") - pickUp);
        data.getJSONArray("appointments").add(new JSONObject(true).fluentPut("userid", student.getIntValue("userid"))
                .fluentPut("putime_id", slot.getIntValue("id")).fluentPut("ispick_up", pickUp)
                .fluentPut("status", 1).fluentPut("state", 0).fluentPut("paid", byHours));
        return ok().fluentPut("info", "预约成功")
                .fluentPut("UserInfo", new JSONObject().fluentPut("onhours", student.getIntValue("onhours")));
    }

    /** Frees the place of a lesson not yet begun and gives back the hours and pickup it took. */
    private JSONObject cancel(JSONObject student, Map<String, String> p) {
        int pid = intOf(p, "pid", 0);
        for (JSONObject a : find("appointments", "userid", student.getIntValue("userid"))) {
            if (a.getIntValue("putime_id") != pid) {
                continue;
            }
            JSONObject slot = first("slots", "id", pid);
            if (a.getIntValue("status") != 1 || slot.getLongValue("startime") <= now()) {
                return fail("课程已开始,不能取消");
            }
            data.getJSONArray("appointments").remove(a);
            if (student.getIntValue("ssms") == 1) {
                student.put("onhours", student.getIntValue("onhours") + slot.getIntValue("hours"));
            }
            student.put("pickups", student.getIntValue("pickups") + a.getIntValue("ispick_up"));
            return ok().fluentPut("info", "取消成功");
        }
        return fail("预约不存在");
    }

    /** {count, list} of the student's appointments with the status (0 = any), or the unpaid ones. */
    private JSONObject myAppointments(JSONObject student, int status, boolean unpaid) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject a : find("appointments", "userid", student.getIntValue("userid"))) {
            JSONObject slot = first("slots", "id", a.getIntValue("putime_id"));
            int current = statusOf(a, slot);
            if (unpaid ? a.getBooleanValue("paid") : status > 0 && current != status) {
                continue;
            }
            JSONObject coach = first("coaches", "userid", slot.getIntValue("coach_id"));
            JSONObject row = new JSONObject(true).fluentPut("putime_id", slot.getIntValue("id"));
            for (String key : new String[] {"coach_id", "km", "startime", "endtime", "putime_deduct", "standard", "price", "hours"}) {
                row.put(key, slot.get(key));
            }
            rows.add(row.fluentPut("nickname", coach.getString("nickname")).fluentPut("ispick_up", a.getIntValue("ispick_up"))
                    .fluentPut("place", coach.getString("place")).fluentPut("car_number", coach.getString("car_number"))
                    .fluentPut("brand", coach.getString("brand")).fluentPut("state", a.getIntValue("state"))
                    .fluentPut("status", current));
        }
        rows.sort(Comparator.comparingLong(r -> r.getLongValue("startime")));
        JSONArray list = new JSONArray();
        list.addAll(rows);
        return new JSONObject(true).fluentPut("count", rows.size()).fluentPut("list", list);
    }

    /** The next lesson not yet learnt, or "" when there is none. */
    private JSONObject home(JSONObject student) {
        JSONArray upcoming = myAppointments(student, 1, false).getJSONArray("list");
        Object putime = "";
        if (!upcoming.isEmpty()) {
            JSONObject next = upcoming.getJSONObject(0);
            putime = new JSONObject(true).fluentPut("km", next.getIntValue("km"))
                    .fluentPut("startime", next.getLongValue("startime")).fluentPut("endtime", next.getLongValue("endtime"));
        }
        return ok().fluentPut("UserInfo", new JSONObject().fluentPut("putime", putime));
    }

    private JSONObject my(JSONObject student) {
        JSONObject school = data.getJSONObject("school");
        JSONObject user = new JSONObject(true).fluentPut("school", school.getString("name"))
                .fluentPut("myputime", myAppointments(student, 1, false).getIntValue("count"))
                .fluentPut("client_manager", school.getJSONObject("client_manager"));
        return ok().fluentPut("UserInfo", user);
    }
}
