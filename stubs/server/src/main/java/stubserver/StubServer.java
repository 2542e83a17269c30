/*
 * Stand-in for the app's backend (the endpoints of app.api.ApiService and the language bundle
 * download), which can't be reached here: a small HTTP server on 127.0.0.1 that answers from its
 * own in-memory state, seeded from the data files in stubs/server/data (on the test class path
 * under stubserver/data). The SMS and WhatsApp gateways are played by logging the message they
 * would deliver; the photo scoring and udder check answer from the uploaded image and fields.
 * Every request is logged in one line.
 *
 *   StubServer server = StubServer.start(8089);   ...   server.stop();
 *   mvn -q test-compile exec:java   (-Dexec.args=<port> for another port than api_base_url's)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

public final class StubServer {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool;

    private final JsonObject settings;
    private final Map<String, String> bundles = new LinkedHashMap<>();
    private final Map<String, JsonArray> loans = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> policies = new ConcurrentHashMap<>();
    private final Map<String, String[]> otpSessions = new ConcurrentHashMap<>(); // id -> {number, code}
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> healthDetails = new ConcurrentHashMap<>();
    private final List<Map<String, String>> insuranceApplications = new ArrayList<>();

    private StubServer(int port) throws IOException {
        settings = json("server.json").getAsJsonObject();
        for (String language : settings.getAsJsonObject("languages").keySet()) {
            bundles.put(language, text("language/" + language + ".json"));
        }
        json("loans.json").getAsJsonObject().entrySet()
                .forEach(e -> loans.put(e.getKey(), e.getValue().getAsJsonArray()));
        json("insurance.json").getAsJsonObject().entrySet()
                .forEach(e -> policies.put(e.getKey(), e.getValue().getAsJsonObject()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port with freshly seeded state. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last code the SMS or WhatsApp gateway delivered to this number, or null. */
    public String lastCode(String mobileNumber) {
        return lastCodes.get(number(mobileNumber));
    }

    /** The fields of the health details uploaded for this cattle id, or null. */
    public Map<String, String> healthDetails(String cattleId) {
        return healthDetails.get(cattleId);
    }

    /** Port from the first argument, else from the app's api_base_url setting. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        start(port);
        log("listening on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** The port of api_base_url in src/main/res/values/api.xml, read from the project directory. */
    public static int configuredPort() throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/api.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("api_base_url[^>]*>\\s*http://127\\.0\\.0\\.1:(\\d+)/").matcher(xml);
        if (!m.find()) throw new IOException("no api_base_url on 127.0.0.1 in src/main/res/values/api.xml");
        return Integer.parseInt(m.group(1));
    }

    // ---- requests

    private static final class Request {
        String method, path, host;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        String base() {
            return "http://" + host + "/";
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request req = new Request();
        Reply reply;
        try {
            req.method = exchange.getRequestMethod();
            req.path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            req.host = host != null ? host : "127.0.0.1:" + port();
            parseForm(exchange.getRequestURI().getRawQuery(), req.fields);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                        .forEach(e -> req.fields.put(e.getKey(), e.getValue().getAsString()));
            }
            reply = route(req);
        } catch (RuntimeException e) {
            reply = json(400, obj("status", "fail", "msg", "Bad request: " + e));
        }
        StringBuilder line = new StringBuilder(req.method + " " + req.path + " " + req.fields);
        req.files.forEach((k, v) -> line.append(" ").append(k).append("=<").append(v.length).append(" bytes>"));
        String answer = reply.type.startsWith("application/json")
                ? new String(reply.body, StandardCharsets.UTF_8).replaceAll("\\s*\n\\s*", " ")
                : reply.type + ", " + reply.body.length + " bytes";
        log(line + " -> " + reply.status + " " + (answer.length() > 160 ? answer.substring(0, 160) + "..." : answer));
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private Reply route(Request req) {
        switch (req.path) {
            case "/dsapp-api/geturlprod": return urlProd(req);
            case "/dsapp-api/sendsmsotp": return sendSmsOtp(req);
            case "/dsapp-api/verifyotp": return verifyOtp(req);
            case "/whatsapp-api/otpToWhatsAppSecondNumber": return whatsappOtp(req);
            case "/bcapp-api/fetchloandata": return json(200, obj("result", GSON.toJson(loansOf(req))));
            case "/bcapp-api/checkloanstatus":
                return json(200, obj("msg", loansOf(req).size() > 0 ? "Successful" : "No loan found"));
            case "/insurance/checkinsurancestatus":
                return json(200, obj("data", obj("Insured Cattle Count", policyOf(req).get("Insured Cattle Count"))));
            case "/insurance/fetchinsurancedata": return insuranceData(req);
            case "/insurance/dsIffco": return iffcoApplication(req);
            case "/dsapp-api/deleteuser": return deleteUser(req);
            case "/http-api-sms.php": return sendSms(req);
            case "/http-verifysms-api.php": return verifySms(req);
            case "/checkFarmerCibilScore": return cibilScore(req);
            case "/dsapp-api/dvaracattlehealthdetailsversionfourupdated": return healthScore(req);
            case "/dsapp-api/milkincreaseimagevalidation": return udderCheck(req);
            case "/dsapp-api/dvaracattlehealthalldetails": return storeHealthDetails(req);
            default:
                if (req.path.startsWith("/dsapp-api/language/")) return bundle(req);
                if (req.path.startsWith("/static/")) return staticFile(req);
                return json(404, obj("status", "fail", "msg", "Not found"));
        }
    }

    // ---- languages

    private Reply urlProd(Request req) {
        String language = req.get("language").toLowerCase();
        if (!bundles.containsKey(language)) language = settings.get("defaultLanguage").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("languaguageVersionCode", settings.get("languageVersionCode").getAsString());
        result.addProperty("versionCode", settings.get("versionCode").getAsString());
        result.addProperty("url", req.base() + "dsapp-api/language/" + language);
        result.addProperty("languagelist", GSON.toJson(settings.get("languages")));
        result.addProperty("whatupCounter", settings.get("whatupCounter").getAsString());
        result.addProperty("dvaraBI", settings.get("dvaraBI").getAsString());
        result.addProperty("dialogCancelable", settings.get("dialogCancelable").getAsBoolean());
        return json(200, obj("result", result));
    }

    private Reply bundle(Request req) {
        String bundle = bundles.get(req.path.substring("/dsapp-api/language/".length()));
        if (bundle == null) return json(404, obj("status", "fail", "msg", "No such language"));
        return new Reply(200, "application/json; charset=utf-8",
                asciiJson(bundle.replace("{base}", req.base())).getBytes(StandardCharsets.UTF_8));
    }

    // ---- OTP gateways

    private Reply sendSmsOtp(Request req) {
        String number = number(req.get("mobileNumber"));
        if (number.length() != 10) return json(200, obj("status", "fail", "msg", obj("Details", "Invalid mobile number")));
        return json(200, obj("status", "success", "msg", obj("Details", newSession(number, "SMS"))));
    }

    private Reply verifyOtp(Request req) {
        boolean ok = checkSession(req.get("sessionId"), req.get("otp"));
        return json(200, obj("status", ok ? "success" : "fail", "msg", ok ? "OTP Matched" : "OTP Mismatch"));
    }

    private Reply whatsappOtp(Request req) {
        String number = number(req.get("whatsappNumber"));
        String code = req.get("OTP");
        if (number.length() != 10 || code.isEmpty()) return json(200, obj("status", "fail", "msg", "Invalid number or OTP"));
        deliver("WhatsApp", number, code);
        return json(200, obj("status", "success", "msg", "OTP sent"));
    }

    private Reply sendSms(Request req) {
        String number = number(req.get("msisdn"));
        if (number.length() != 10) return json(200, obj("Status", "Error", "Details", "Invalid msisdn"));
        return json(200, obj("Status", "Success", "Details", newSession(number, "SMS")));
    }

    private Reply verifySms(Request req) {
        boolean ok = checkSession(req.get("sessionId"), req.get("otp"));
        return json(200, obj("Status", ok ? "Success" : "Error", "Details", ok ? "OTP Matched" : "OTP Mismatch"));
    }

    private String newSession(String number, String channel) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String session = UUID.randomUUID().toString();
        otpSessions.put(session, new String[]{number, code});
        deliver(channel, number, code);
        return session;
    }

    /** A session passes once, with its own code. */
    private boolean checkSession(String session, String code) {
        String[] sent = otpSessions.get(session);
        if (sent == null || !sent[1].equals(code)) return false;
        otpSessions.remove(session);
        return true;
    }

    private void deliver(String channel, String number, String code) {
        lastCodes.put(number, code);
        log(channel + " to +91" + number + ": " + code + " is your OTP for cattle health. Do not share it.");
    }

    // ---- loans, insurance, CIBIL, account

    private JsonArray loansOf(Request req) {
        JsonArray found = loans.get(number(req.get("mobileNumber")));
        return found != null ? found : new JsonArray();
    }

    private JsonObject policyOf(Request req) {
        JsonObject found = policies.get(number(req.get("mobileNumber")));
        if (found != null) return found;
        JsonObject none = obj("Farmer Name", "", "Total Cattle count", "0", "Insured Cattle Count", "0", "Insurer Name", "");
        none.add("Cattle TAG Number", new JsonArray());
        return none;
    }

    private Reply insuranceData(Request req) {
        JsonObject data = policyOf(req).deepCopy();
        JsonArray photos = new JsonArray();
        for (JsonElement tag : data.getAsJsonArray("Cattle TAG Number")) {
            photos.add(req.base() + "static/cattle-" + tag.getAsString() + ".jpg");
        }
        data.add("Full_side_view_Muzzle_to_Tail", photos);
        return json(200, obj("data", data));
    }

    private Reply iffcoApplication(Request req) {
        if (number(req.get("mobileNumber")).length() != 10) return json(200, obj("status", "fail", "msg", "mobileNumber is required"));
        synchronized (insuranceApplications) {
            insuranceApplications.add(new LinkedHashMap<>(req.fields));
            return json(200, obj("status", "success", "msg", "Application received",
                    "applicationId", "IF" + (1000 + insuranceApplications.size())));
        }
    }

    /** A score from 300 to 900 fixed by the PAN (else the mobile number) of the request. */
    private Reply cibilScore(Request req) {
        String id = !req.get("pan").isEmpty() ? req.get("pan").toUpperCase() : number(req.get("mobileNumber"));
        if (id.isEmpty()) return json(200, obj("status", "fail", "msg", "pan or mobileNumber is required"));
        int score = 300 + Math.floorMod(id.hashCode(), 601);
        return json(200, obj("status", "success", "score", String.valueOf(score)));
    }

    private Reply deleteUser(Request req) {
        String number = number(req.get("mobileNumber"));
        String device = req.get("deviceId");
        if (number.isEmpty() && device.isEmpty()) return json(400, obj("status", "fail", "msg", "mobileNumber or deviceId is required"));
        if (!number.isEmpty()) {
            loans.remove(number);
            policies.remove(number);
            lastCodes.remove(number);
            otpSessions.values().removeIf(sent -> sent[0].equals(number));
        }
        healthDetails.values().removeIf(details -> (!number.isEmpty() && number(details.get("mobileNumber")).equals(number))
                || (!device.isEmpty() && device.equals(details.get("deviceId"))));
        return json(200, obj("status", "success", "msg", "Account deleted"));
    }

    // ---- photos

    /**
     * Colour from the photo's mean brightness (dark red, middling amber, bright green), one step
     * worse for an animal open for more than 305 days; recommendation index from the days since
     * calving; muzzle score from the photo's contrast.
     */
    private Reply healthScore(Request req) {
        BufferedImage image = image(req.files.get("photo"));
        if (image == null) {
            return json(200, obj("responseCode", "invalid", "recommendationIndex", "0", "muzzleScore", "0",
                    "message", "The photo could not be read"));
        }
        double[] stats = luminance(image);
        int days = days(req.get("daysSinceLastCalving"));
        int level = stats[0] < 70 ? 0 : stats[0] < 150 ? 1 : 2;
        if (days > 305 && !req.get("pregnancyStatus").equalsIgnoreCase("yes")) level = Math.max(0, level - 1);
        boolean buffalo = req.get("cattleType").toLowerCase().startsWith("buffalo");
        int bands = recommendationCount(buffalo ? "RecommendationIndexBuffalo" : "RecommendationIndex");
        int band = days <= 0 ? 0 : days <= 60 ? 1 : days <= 120 ? 2 : days <= 210 ? 3 : days <= 305 ? 4 : 5;
        int muzzle = (int) Math.min(100, Math.round(stats[1] / 1.28));
        return json(200, obj("responseCode", new String[]{"red", "amber", "green"}[level],
                "recommendationIndex", String.valueOf(Math.min(band, bands - 1)),
                "muzzleScore", String.valueOf(muzzle),
                "message", String.format("brightness %.0f, contrast %.0f, %d days since calving", stats[0], stats[1], days)));
    }

    private Reply udderCheck(Request req) {
        boolean valid = image(req.files.get("photo")) != null;
        JsonObject data = new JsonObject();
        data.addProperty("response_code", valid ? 200 : 422);
        data.addProperty("valid_udder", valid ? "1" : "0");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        return json(200, reply);
    }

    private static final String[] DETAIL_FIELDS = {"CattleId", "cattleType", "healthIndexScore", "deviceId", "recommendationIndex"};

    private Reply storeHealthDetails(Request req) {
        for (String field : DETAIL_FIELDS) {
            if (req.get(field).isEmpty()) return json(200, obj("responseCode", "Fail", "message", field + " is missing"));
        }
        if (image(req.files.get("photo")) == null) return json(200, obj("responseCode", "Fail", "message", "photo is missing"));
        Map<String, String> record = new LinkedHashMap<>(req.fields);
        record.put("photoBytes", String.valueOf(req.files.get("photo").length));
        healthDetails.put(req.get("CattleId"), record);
        return json(200, obj("responseCode", "Success", "message", "Saved"));
    }

    private int recommendationCount(String list) {
        int n = Integer.MAX_VALUE;
        for (String bundle : bundles.values()) {
            n = Math.min(n, JsonParser.parseString(bundle).getAsJsonObject().getAsJsonArray(list).size());
        }
        return n;
    }

    private static BufferedImage image(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** {mean, standard deviation} of the luminance (0-255) over a grid of up to 100 x 100 pixels. */
    private static double[] luminance(BufferedImage image) {
        int stepX = Math.max(1, image.getWidth() / 100), stepY = Math.max(1, image.getHeight() / 100);
        double sum = 0, squares = 0;
        int n = 0;
        for (int y = 0; y < image.getHeight(); y += stepY) {
            for (int x = 0; x < image.getWidth(); x += stepX) {
                int rgb = image.getRGB(x, y);
                double l = 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
                sum += l;
                squares += l * l;
                n++;
            }
        }
        double mean = sum / n;
        return new double[]{mean, Math.sqrt(Math.max(0, squares / n - mean * mean))};
    }

    private static int days(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Images (.png, .jpg) and pages named by the language bundles: a plain picture or page. */
    private Reply staticFile(Request req) {
        String name = req.path.substring("/static/".length());
        String format = name.endsWith(".png") ? "png" : name.endsWith(".jpg") ? "jpg" : null;
        if (format == null) {
            String page = "<html><body><h1>" + name.replace(".html", "").replaceAll("[^A-Za-z0-9-]", " ") + "</h1></body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        for (int y = 0; y < 200; y++) for (int x = 0; x < 320; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/" + (format.equals("jpg") ? "jpeg" : "png"), out.toByteArray());
    }

    // ---- helpers

    /** The last 10 digits of a mobile number ("+91 98765 43210" -> "9876543210"). */
    private static String number(String value) {
        String digits = value == null ? "" : value.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Non-ASCII characters as \\uXXXX escapes: the app reads the bundle in the platform charset. */
    private static String asciiJson(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) out.append(c);
            else out.append(String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Request req) {
        String boundary = MediaType.get(type).parameter("boundary");
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(new ByteArrayInputStream(body))), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = attribute(disposition, "name");
                byte[] bytes = part.body().readByteArray();
                if (attribute(disposition, "filename") != null) req.files.put(name, bytes);
                else req.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("bad multipart body", e);
        }
    }

    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header == null ? "" : header);
        return m.find() ? m.group(1) : null;
    }

    private static JsonElement json(String file) {
        return JsonParser.parseString(text(file));
    }

    private static String text(String file) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data/" + file)) {
            if (in == null) throw new IllegalStateException("missing data file stubserver/data/" + file);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }
}
