// A stand-in for the app's backend servers (members.example, api.example, member-portal.example,
// quizportal.example, institute.example, portal.example), which can't be had here. One HTTPS server on
// 127.0.0.1:443 answers for all six hosts, routing by path only. It is seeded from stubs/backend-data.json,
// keeps its state in memory and works every answer out of that state and the request.
// The app's JVM reaches it with -Djdk.net.hosts.file=stubs/hosts and
// -Djavax.net.ssl.trustStore=target/stub-truststore.p12 (made by stubs/make-keystore.sh).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    static final Path SEED = Path.of("stubs/backend-data.json");
    static final Path KEYSTORE = Path.of("target/stub-keystore.p12");
    static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    /** Files (images, uploaded photos, documents) are served under this URL, whatever host asks. */
    static final String FILES_URL = "https://portal.example/files/";

    /** The fields a member may set when adding or editing a student. */
    static final String[] STUDENT_FIELDS = {"sname", "fname", "surname", "course_id", "dob", "gender",
            "qualification", "f_contactNo", "contactNo", "email", "address", "city", "pincode"};
    /** Student keys the app reads that a new record starts without. */
    static final String[] STUDENT_EMPTY = {"admWithBag", "courseEndDate", "grade", "issueDate", "marksheet",
            "photo", "profile_pic", "user_id"};
    /** update-profile form keys that are stored (and shown by get-profile) under another key. */
    static final Map<String, String> PROFILE_KEYS = Map.of("contact_no", "contactNo", "email", "Email", "city", "City");

    static final String RUNNING = "stubs.backend.running";
    /** While this system property is set, every request fails with HTTP 503, as in an outage. */
    public static final String FAILING = "stubs.backend.failing";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final Object LOCK = new Object();

    static HttpsServer server;

    // The state, seeded at start.
    static JsonObject seed;
    static List<JsonObject> members, students, courses, examQuestions, quizCategories, newsEvents,
            advertisements, documents, testResults;
    static final Map<String, Blob> files = new HashMap<>();
    static int nextFormNumber, nextResultId, nextFileId;

    /** A served file, or a file part of a multipart request. */
    record Blob(String contentType, byte[] data) {
    }

    /** One parsed request: query and form/multipart text fields in params, file parts in uploads. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Blob> uploads = new HashMap<>();
        JsonObject json;

        String p(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                v = json.get(name).getAsString();
            }
            return v == null ? null : v.trim();
        }
    }

    /**
     * Starts the stand-in once per JVM. Later calls do nothing, also from copies of this class that
     * another class loader (such as a second Robolectric sandbox) loaded: a system property marks it.
     */
    public static synchronized void start() {
        if (server != null || System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            if (System.getProperty("java.awt.headless") == null) {
                System.setProperty("java.awt.headless", "true");
            }
            loadSeed();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEYSTORE)) {
                keyStore.load(in, KEYSTORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEYSTORE_PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that its dispatcher thread is a daemon too and the
            // server never keeps the hosting JVM alive.
            Thread starter = new Thread(s::start, "backend-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.setProperty(RUNNING, "true");
        } catch (Exception e) {
            throw new IllegalStateException("Backend stand-in could not start (working directory "
                    + Path.of("").toAbsolutePath() + ", needs " + SEED + " and " + KEYSTORE
                    + ", and port 443): " + e, e);
        }
    }

    /** Stops the stand-in, if running (its state is seeded again by the next start()). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(RUNNING);
        }
    }

    /** Starts the stand-in and blocks, for trying it by hand (run from the repository root, as root). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    static void loadSeed() throws IOException {
        seed = JsonParser.parseString(Files.readString(SEED, StandardCharsets.UTF_8)).getAsJsonObject();
        members = list("members");
        students = list("students");
        courses = list("courses");
        examQuestions = list("examQuestions");
        quizCategories = list("quizCategories");
        newsEvents = list("newsEvents");
        advertisements = list("advertisements");
        documents = list("documents");
        testResults = list("testResults");
        nextFormNumber = 1 + maxNumber(students, "id");
        nextResultId = 1 + maxNumber(testResults, "tr_id");
        files.clear();
        for (JsonObject image : list("images")) {
            files.put(str(image, "name"), new Blob("image/png", png(str(image, "caption"), str(image, "color"))));
        }
    }

    static List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    static int maxNumber(List<JsonObject> items, String key) {
        int max = 0;
        for (JsonObject o : items) {
            try {
                max = Math.max(max, Integer.parseInt(str(o, key)));
            } catch (NumberFormatException e) {
                // not a number: not counted
            }
        }
        return max;
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.err.println("[backend-stub] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path);
        try {
            Req r = parse(ex);
            if (System.getProperty(FAILING) != null) {
                send(ex, 503, "text/plain", "Service unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/files/")) {
                Blob f;
                synchronized (LOCK) {
                    f = files.get(path.substring("/files/".length()));
                }
                if (f == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.contentType(), f.data());
                }
                return;
            }
            JsonObject answer;
            synchronized (LOCK) {
                answer = route(path, r);
            }
            // Answers go out with HTTP 200 and the outcome in responseCode; only unknown paths are a 404.
            int status = answer == null ? 404 : 200;
            sendJson(ex, status, answer == null ? fail(404, "No such endpoint: " + path) : answer);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(500, e.toString()));
        }
    }

    static JsonObject route(String path, Req r) {
        switch (path) {
            case "/applogin": return login(r);
            case "/public/student-dashboard": return studentDashboard();
            case "/dashboard": return dashboard(r);
            case "/student-list": return studentList(r);
            case "/get-student": return getStudent(r);
            case "/delete-student": return deleteStudent(r);
            case "/student-login": return studentLogin(r);
            case "/verify-student": return verifyStudent(r);
            case "/send-otp": return sendOtp(r);
            case "/submit-quiz": return submitQuiz(r);
            case "/test-results": return testResults(r);
            case "/get-profile": return getProfile(r);
            case "/update-profile": return updateProfile(r);
            case "/update-frenchise-photo": return updatePhoto(r);
            case "/news-events": return newsEvents(r);
            case "/categories": return categories(r);
            case "/get-questions": return questions(r);
            case "/get-document": return getDocument(r);
            case "/advertisements": return advertisements();
            case "/courses": return courses();
            case "/add-student": return addStudent(r);
            case "/update-student": return updateStudent(r);
            default: return null;
        }
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, int status, JsonObject answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return r;
        }
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else if (type.startsWith("application/json")) {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)");
    static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
    static final Pattern PART_TYPE = Pattern.compile("(?im)^Content-Type:\\s*([^\\s;]+)");

    static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        // ISO-8859-1 turns each byte into one char and back, so file bytes survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue; // the preamble or the closing "--"
            }
            String headers = part.substring(0, headerEnd);
            // the part's data ends with the CRLF that comes before the next delimiter
            byte[] data = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2))
                    .getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.toLowerCase().contains("filename=")) {
                Matcher type = PART_TYPE.matcher(headers);
                r.uploads.put(name.group(1), new Blob(type.find() ? type.group(1) : "image/jpeg", data));
            } else {
                r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", 200);
        o.addProperty("responseMessage", message);
        o.add("responseData", data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("responseMessage", message);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonObject page(List<JsonObject> items, Req r, String listKey, String totalKey) {
        int limit = Math.max(0, number(r.p("limit"), 10));
        int offset = Math.max(0, number(r.p("offset"), 0));
        List<JsonObject> slice = items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()));
        JsonObject data = new JsonObject();
        data.addProperty("limit", limit);
        data.addProperty("offset", offset);
        data.add(listKey, array(slice));
        data.addProperty(totalKey, items.size());
        return data;
    }

    /** The items whose key equals the value (all items when value is null). */
    static List<JsonObject> where(List<JsonObject> items, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (value == null || value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first item whose key equals the value, ignoring case, or null. */
    static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (value != null && value.equalsIgnoreCase(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject member(String unm) {
        JsonObject m = find(members, "unm", unm);
        return m != null && str(m, "unm").equals(unm) ? m : null;
    }

    static JsonObject student(String formNumber) {
        return find(students, "id", formNumber);
    }

    /** The student with that form number if it belongs to the member unm, else null. */
    static JsonObject ownStudent(String unm, String formNumber) {
        JsonObject s = student(formNumber);
        return s != null && unm != null && unm.equals(str(s, "frenchise_code")) ? s : null;
    }

    static List<JsonObject> studentsOf(String unm, String active) {
        return where(where(students, "frenchise_code", unm), "active", active);
    }

    /** An active course by name (cname), ignoring case, or null. */
    static JsonObject course(String cname) {
        JsonObject c = find(courses, "cname", cname);
        return c != null && "1".equals(str(c, "isActive")) ? c : null;
    }

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        f.setLenient(false);
        return f;
    }

    static Date date(String s) {
        try {
            return s == null ? null : dateFormat().parse(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    static boolean sameDate(String a, String b) {
        Date x = date(a);
        return x != null && x.equals(date(b));
    }

    static String today() {
        return dateFormat().format(new Date());
    }

    /** Stores an uploaded file and answers the URL it is served at. */
    static String storeUpload(String prefix, Blob upload) {
        String name = prefix + "-" + (++nextFileId) + (upload.contentType().contains("png") ? ".png" : ".jpg");
        files.put(name, upload);
        return FILES_URL + name;
    }

    // ---------------------------------------------------------------- member endpoints

    static JsonObject login(Req r) {
        JsonObject m = member(r.p("username"));
        if (m == null || !str(m, "password").equals(r.p("password"))) {
            return fail(401, "Invalid username or password");
        }
        JsonObject data = new JsonObject();
        data.addProperty("unm", str(m, "unm"));
        return ok(str(m, "loginMessage"), data);
    }

    static JsonObject dashboard(Req r) {
        JsonObject m = member(r.p("unm"));
        if (m == null) {
            return fail(404, "Unknown member");
        }
        String unm = str(m, "unm");
        JsonObject counts = new JsonObject();
        counts.addProperty("active_students", String.valueOf(studentsOf(unm, "1").size()));
        counts.addProperty("inactive_students", String.valueOf(studentsOf(unm, "0").size()));
        counts.addProperty("test_results", String.valueOf(where(testResults, "unm", unm).size()));
        counts.addProperty("events", String.valueOf(newsEvents.size()));
        JsonObject data = new JsonObject();
        data.add("counts", counts);
        data.addProperty("note", str(m, "note"));
        return ok("Dashboard", data);
    }

    static JsonObject studentList(Req r) {
        JsonObject m = member(r.p("unm"));
        if (m == null) {
            return fail(404, "Unknown member");
        }
        String status = empty(r.p("status")) ? null : r.p("status");
        return ok("Student list", page(studentsOf(str(m, "unm"), status), r, "students", "total_records"));
    }

    static JsonObject getStudent(Req r) {
        JsonObject s = student(r.p("form_number"));
        if (s == null) {
            return fail(404, "No student found with form number " + r.p("form_number"));
        }
        JsonArray data = new JsonArray();
        data.add(s);
        return ok("Student profile", data);
    }

    static JsonObject deleteStudent(Req r) {
        JsonObject s = ownStudent(r.p("unm"), r.p("form_number"));
        if (s == null) {
            return fail(404, "No student with form number " + r.p("form_number") + " at this centre");
        }
        students.remove(s);
        return ok("Student " + str(s, "sname") + " deleted", new JsonObject());
    }

    static JsonObject addStudent(Req r) {
        JsonObject m = member(r.p("unm"));
        if (m == null) {
            return fail(404, "Unknown member");
        }
        if (empty(r.p("sname")) || empty(r.p("dob")) || empty(r.p("course_id"))) {
            return fail(400, "Student name, date of birth and course are required");
        }
        String problem = checkStudentFields(r);
        if (problem != null) {
            return fail(400, problem);
        }
        JsonObject s = new JsonObject();
        String id = String.valueOf(nextFormNumber++);
        s.addProperty("id", id);
        s.addProperty("aid", "A" + id);
        s.addProperty("frenchise_code", str(m, "unm"));
        s.addProperty("active", "1");
        s.addProperty("is_deleted", "0");
        for (String key : new String[] {"adminsionDate", "regDate", "created", "nstartDate"}) {
            s.addProperty(key, today());
        }
        for (String key : STUDENT_EMPTY) {
            s.add(key, null);
        }
        s.addProperty("placeOfIssue", str(m.getAsJsonObject("profile"), "City"));
        for (String key : STUDENT_FIELDS) {
            s.addProperty(key, r.p(key) == null ? "" : r.p(key));
        }
        s.addProperty("course_id", str(course(r.p("course_id")), "cname"));
        setStudentPhoto(s, r);
        students.add(0, s);
        return ok("Student added with form number " + id, s);
    }

    static JsonObject updateStudent(Req r) {
        JsonObject s = ownStudent(r.p("unm"), r.p("form_number"));
        if (s == null) {
            return fail(404, "No student with form number " + r.p("form_number") + " at this centre");
        }
        String problem = checkStudentFields(r);
        if (problem != null) {
            return fail(400, problem);
        }
        for (String key : STUDENT_FIELDS) {
            if (r.p(key) != null) {
                s.addProperty(key, r.p(key));
            }
        }
        if (r.p("course_id") != null) {
            s.addProperty("course_id", str(course(r.p("course_id")), "cname"));
        }
        setStudentPhoto(s, r);
        return ok("Student updated", s);
    }

    static String checkStudentFields(Req r) {
        if (r.p("dob") != null && date(r.p("dob")) == null) {
            return "Date of birth must be in dd-MM-yyyy form";
        }
        if (r.p("course_id") != null && course(r.p("course_id")) == null) {
            return "Unknown course " + r.p("course_id");
        }
        return null;
    }

    static void setStudentPhoto(JsonObject s, Req r) {
        Blob photo = r.uploads.get("photo");
        if (photo != null && photo.data().length > 0) {
            String url = storeUpload("student-" + str(s, "id"), photo);
            s.addProperty("photo", url.substring(FILES_URL.length()));
            s.addProperty("profile_pic", url);
        }
    }

    static JsonObject testResults(Req r) {
        JsonObject m = member(r.p("unm"));
        if (m == null) {
            return fail(404, "Unknown member");
        }
        return ok("Test results", array(where(testResults, "unm", str(m, "unm"))));
    }

    static JsonObject getProfile(Req r) {
        JsonObject m = member(r.p("unm"));
        if (m == null) {
            return fail(404, "Unknown member");
        }
        JsonArray data = new JsonArray();
        data.add(m.getAsJsonObject("profile"));
        return ok("Profile", data);
    }

    static JsonObject updateProfile(Req r) {
        JsonObject profile = null;
        for (JsonObject m : members) {
            if (str(m.getAsJsonObject("profile"), "ccid").equals(r.p("ccid"))) {
                profile = m.getAsJsonObject("profile");
            }
        }
        if (profile == null) {
            return fail(404, "Unknown franchise " + r.p("ccid"));
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String key = PROFILE_KEYS.getOrDefault(e.getKey(), e.getKey());
            if (profile.has(key) && !key.equals("ccid") && !key.equals("id") && !key.equals("pwd")) {
                profile.addProperty(key, e.getValue().trim());
            }
        }
        profile.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return ok("Profile updated successfully", profile);
    }

    static JsonObject updatePhoto(Req r) {
        JsonObject m = member(r.p("unm"));
        if (m == null) {
            return fail(404, "Unknown member");
        }
        Blob photo = r.uploads.get("photo");
        if (photo == null || photo.data().length == 0) {
            return fail(400, "No photo received");
        }
        String url = storeUpload("franchise-" + str(m, "unm"), photo);
        m.getAsJsonObject("profile").addProperty("profilePic", url);
        return ok("Photo updated", new JsonPrimitive(url));
    }

    // ---------------------------------------------------------------- exam (member side)

    static JsonObject verifyStudent(Req r) {
        JsonObject s = ownStudent(r.p("unm"), r.p("form-number"));
        if (s == null) {
            return fail(404, "No student with form number " + r.p("form-number") + " at this centre");
        }
        if (!sameDate(str(s, "dob"), r.p("dob"))) {
            return fail(401, "Date of birth does not match our records");
        }
        JsonArray questions = new JsonArray();
        for (JsonObject q : examQuestions) {
            if (str(q, "course").equalsIgnoreCase(str(s, "course_id"))) {
                JsonObject shown = q.deepCopy();
                shown.remove("ans"); // the right answer stays on the server, which scores the exam
                questions.add(shown);
            }
        }
        JsonObject data = new JsonObject();
        data.add("profile", s);
        data.add("questions", questions);
        return ok("Student verified", data);
    }

    static JsonObject sendOtp(Req r) {
        if (member(r.p("unm")) == null) {
            return fail(404, "Unknown member");
        }
        if (r.p("form-number") != null && ownStudent(r.p("unm"), r.p("form-number")) == null) {
            return fail(404, "No student with form number " + r.p("form-number") + " at this centre");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        return ok("OTP sent to the registered mobile number", new JsonPrimitive(code));
    }

    static JsonObject submitQuiz(Req r) {
        JsonObject s = ownStudent(r.p("unm"), r.p("form-number"));
        if (s == null) {
            return fail(404, "No student with form number " + r.p("form-number") + " at this centre");
        }
        String courseName = str(s, "course_id");
        Map<String, String> rightAnswers = new HashMap<>();
        for (JsonObject q : examQuestions) {
            if (str(q, "course").equalsIgnoreCase(courseName)) {
                rightAnswers.put(str(q, "qid"), str(q, "ans"));
            }
        }
        Set<String> right = new HashSet<>();
        JsonArray posted = r.json != null && r.json.has("questions") ? r.json.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement e : posted) {
            JsonObject q = e.getAsJsonObject();
            String qid = str(q, "qid");
            String picked = str(q, "answers");
            if (qid != null && picked != null && picked.trim().equalsIgnoreCase(rightAnswers.get(qid))) {
                right.add(qid);
            }
        }
        String score = right.size() + "/" + rightAnswers.size();
        JsonObject result = new JsonObject();
        result.addProperty("tr_id", String.valueOf(nextResultId++));
        result.addProperty("unm", str(s, "frenchise_code"));
        result.addProperty("formId", str(s, "id"));
        result.addProperty("sname", str(s, "sname"));
        result.addProperty("fname", str(s, "fname"));
        result.addProperty("surname", str(s, "surname"));
        result.addProperty("testDate", today());
        result.addProperty("score", score);
        result.addProperty("fName", courseName);
        testResults.add(0, result);
        return ok("Exam submitted. Score " + score, result);
    }

    // ---------------------------------------------------------------- student side

    static JsonObject studentLogin(Req r) {
        JsonObject s = student(r.p("form_number"));
        if (s == null) {
            return fail(404, "Invalid form number");
        }
        if (!sameDate(str(s, "dob"), r.p("dob"))) {
            return fail(401, "Date of birth does not match our records");
        }
        JsonArray data = new JsonArray();
        data.add(s);
        return ok("Welcome " + str(s, "sname"), data);
    }

    static JsonObject studentDashboard() {
        JsonObject counts = new JsonObject();
        counts.addProperty("events", String.valueOf(newsEvents.size()));
        JsonObject data = new JsonObject();
        data.add("counts", counts);
        data.addProperty("note", str(seed, "studentDashboardNote"));
        return ok("Dashboard", data);
    }

    static JsonObject categories(Req r) {
        if (student(r.p("id")) == null) {
            return fail(404, "Invalid form number");
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : where(quizCategories, "is_active", "1")) {
            JsonObject shown = c.deepCopy();
            shown.remove("questions");
            data.add(shown);
        }
        return ok("Categories", data);
    }

    static JsonObject questions(Req r) {
        JsonObject c = find(quizCategories, "id", r.p("category_id"));
        if (c == null || !"1".equals(str(c, "is_active"))) {
            return fail(404, "No quiz with category " + r.p("category_id"));
        }
        return ok(str(c, "title"), c.getAsJsonArray("questions"));
    }

    static JsonObject getDocument(Req r) {
        JsonObject s = student(r.p("form_number"));
        if (s == null) {
            return fail(404, "Invalid form number");
        }
        JsonObject doc = find(documents, "type", r.p("type"));
        if (doc == null) {
            return fail(400, "Unknown document type " + r.p("type"));
        }
        String type = str(doc, "type");
        JsonObject m = member(str(s, "frenchise_code"));
        JsonObject c = course(str(s, "course_id"));
        List<String> lines = new ArrayList<>();
        lines.add(str(doc, "title"));
        lines.add("");
        lines.add("Centre: " + (m == null ? "" : str(m.getAsJsonObject("profile"), "centerName")));
        lines.add("Form number: " + str(s, "id"));
        lines.add("Name: " + str(s, "sname") + " " + str(s, "surname"));
        lines.add("Father's name: " + str(s, "fname"));
        lines.add("Date of birth: " + str(s, "dob"));
        lines.add("Course: " + str(s, "course_id") + (c == null ? "" : " (" + str(c, "pCource") + ", " + str(c, "duration") + ")"));
        lines.add("Admitted on: " + str(s, "adminsionDate"));
        if (str(s, "courseEndDate") != null) {
            lines.add("Course ends on: " + str(s, "courseEndDate"));
        }
        if (str(s, "grade") != null) {
            lines.add("Grade: " + str(s, "grade"));
        }
        lines.add("Issued on: " + today());
        String name = str(s, "id") + "-" + type + ".pdf";
        files.put(name, new Blob("application/pdf", pdf(lines)));
        JsonObject data = new JsonObject();
        data.addProperty("document", FILES_URL + name);
        data.addProperty("form_number", str(s, "id"));
        data.addProperty("type", type);
        return ok(str(doc, "title"), data);
    }

    // ---------------------------------------------------------------- public

    static JsonObject newsEvents(Req r) {
        return ok("News and events", page(newsEvents, r, "events", "total_counts"));
    }

    static JsonObject advertisements() {
        JsonObject data = new JsonObject();
        data.add("advertisements", array(advertisements));
        return ok("Advertisements", data);
    }

    static JsonObject courses() {
        return ok("Courses", array(where(courses, "isActive", "1")));
    }

    // ---------------------------------------------------------------- generated files

    /** A plain coloured picture with its caption, for the seed's news and advert images. */
    static byte[] png(String caption, String color) throws IOException {
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 480, 270);
        g.setColor(Color.WHITE);
        g.fillRect(24, 200, 432, 4);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
            g.drawString(caption, 24, 180);
        } catch (Throwable noFonts) {
            // without fonts the picture keeps just its colour and rule
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF with the given lines of text (Latin-1). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 60 770 Td 22 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
