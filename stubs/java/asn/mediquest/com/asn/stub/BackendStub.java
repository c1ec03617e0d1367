/*
 * Stand-in for the app's backend, which cannot be had here. A small HTTP server on 127.0.0.1
 * answers the app's form-encoded POSTs under /asn/ and /ASN2020/ with JSON computed from the seed
 * data (stubs/data, or the directory in System property asn.stubData) and from what earlier
 * requests stored in memory: devices, registrations, feedback answers and questions. Each
 * feedbackable session's questions get ids of their own, so a submission is known by its ids.
 */
package asn.mediquest.com.asn.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {

    private static final Pattern PATH = Pattern.compile("/(asn|ASN2020)/([a-z_]+)");
    /** Registration fields create_device returns for a registered device. */
    private static final String[] USER_KEYS = {"user_name", "user_email_id", "event_city_id", "user_id",
            "user_phone_number", "is_old", "is_renew"};
    /** Faculty fields a schedule entry carries, joined in by its faculty_id. */
    private static final String[] FACULTY_KEYS = {"faculty_qualification", "faculty_order", "faculty_name",
            "faculty_image", "faculty_division", "faculty_designation_workplace_city", "faculty_bio"};

    private static BackendStub instance;

    private final String dataDir;
    private HttpServer server;

    private String eventCode;
    private JSONObject cities;
    private JSONObject feedbackQuestions;
    /** Each feedbackable session's questions by its event_schedule_id, and the session of each question id. */
    private Map<String, JSONArray> feedbackForms;
    private Map<String, String> questionSessions;
    private JSONObject pages;
    private JSONObject maps;
    private List<JSONObject> sessions;
    private List<JSONObject> faculty;
    private List<JSONObject> devices;
    private List<JSONObject> registrations;
    private List<JSONObject> feedback;
    private List<JSONObject> questions;

    private BackendStub(String dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts the server once per class loader and points System properties asn.baseUrl and
     * asn.baseUrlnew at it; later calls return the same instance and set the properties again.
     */
    public static synchronized BackendStub start() {
        if (instance == null) {
            BackendStub stub = new BackendStub(System.getProperty("asn.stubData", "stubs/data"));
            stub.reset();
            stub.listen();
            instance = stub;
        }
        String base = "http://127.0.0.1:" + instance.server.getAddress().getPort();
        System.setProperty("asn.baseUrl", base + "/asn/");
        System.setProperty("asn.baseUrlnew", base + "/ASN2020/");
        return instance;
    }

    /** Drops everything stored at run time and reloads the seed data. */
    public synchronized void reset() {
        try {
            JSONObject event = read("event.json");
            JSONObject schedule = read("schedule.json");
            JSONObject site = read("pages.json");
            eventCode = event.getString("event_code");
            devices = objects(event.getJSONArray("devices"));
            registrations = objects(event.getJSONArray("registrations"));
            feedbackQuestions = event.getJSONObject("feedback_questions");
            cities = schedule.getJSONObject("cities");
            sessions = objects(schedule.getJSONArray("sessions"));
            faculty = objects(read("faculty.json").getJSONArray("faculty"));
            pages = site.getJSONObject("pages");
            maps = site.getJSONObject("maps");
            feedback = new ArrayList<>();
            questions = new ArrayList<>();
            numberFeedbackQuestions();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read stub data in " + dataDir, e);
        } catch (JSONException e) {
            throw new IllegalStateException("Bad stub data in " + dataDir, e);
        }
    }

    /**
     * A copy of what is stored, seed included: kind "devices", "registrations", "feedback" (one
     * record per submission, with its event_schedule_id and its answers paired with question
     * ids) or "questions".
     */
    public synchronized JSONArray stored(String kind) {
        List<JSONObject> list = "devices".equals(kind) ? devices : "registrations".equals(kind) ? registrations
                : "feedback".equals(kind) ? feedback : "questions".equals(kind) ? questions : null;
        if (list == null) {
            throw new IllegalArgumentException("Nothing stored as " + kind);
        }
        try {
            return new JSONArray(new JSONArray(list).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives the questions of every feedbackable session ids of their own: 1, 2, ... in data order. */
    private void numberFeedbackQuestions() throws JSONException {
        feedbackForms = new HashMap<>();
        questionSessions = new HashMap<>();
        int next = 1;
        for (JSONObject session : sessions) {
            if ("1".equals(session.optString("is_feedbackable"))) {
                String scheduleId = session.optString("event_schedule_id");
                JSONArray set = feedbackQuestions.getJSONArray(isOverall(session) ? "overall" : "session");
                JSONArray form = new JSONArray();
                for (int i = 0; i < set.length(); i++, next++) {
                    String id = String.valueOf(next);
                    form.put(new JSONObject(set.getJSONObject(i).toString()).put("event_feedback_question_id", id));
                    questionSessions.put(id, scheduleId);
                }
                feedbackForms.put(scheduleId, form);
            }
        }
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start, "backend-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JSONObject reply;
        try {
            Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
            reply = path.matches() ? answer(path.group(2), form(exchange.getRequestBody())) : null;
            if (reply == null) {
                code = 404;
                reply = status(0, "No endpoint " + exchange.getRequestURI().getPath());
            }
        } catch (JSONException e) {
            code = 500;
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply for one endpoint, or null for an unknown one. */
    private synchronized JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        switch (endpoint) {
            case "create_device": return createDevice(form);
            case "register_user": return registerUser(form);
            case "schedule": return schedule(field(form, "city_id"), field(form, "day"));
            case "faculty": return facultyOf(field(form, "event_city_id"));
            case "feedback": return feedbackSessions(field(form, "city_id"));
            case "schedule_question": return feedbackForm(field(form, "event_schedule_id"));
            case "create_event_feedback": return createFeedback(form);
            case "questions": return questionSessions(field(form, "city_id"));
            case "create_event_question": return createQuestion(form);
            case "page": return page(field(form, "url"));
            case "map": return map(field(form, "url"));
            default: return null;
        }
    }

    private JSONObject createDevice(Map<String, String> form) throws JSONException {
        String imei = field(form, "device_imei");
        if (imei.isEmpty()) {
            return status("0", "Please send the device IMEI.");
        }
        JSONObject user = find(registrations, "device_imei", imei);
        if (user != null) {
            JSONObject reply = status("2", "This device is registered.").put("is_registered", "1");
            for (String key : USER_KEYS) {
                reply.put(key, user.optString(key));
            }
            return reply;
        }
        JSONObject device = find(devices, "device_imei", imei);
        if (device == null) {
            device = new JSONObject().put("device_imei", imei);
            devices.add(device);
        }
        device.put("device_os", field(form, "device_os")).put("os_version", field(form, "os_version"));
        return status("1", "Device saved; it is not registered yet.").put("is_registered", "0");
    }

    private JSONObject registerUser(Map<String, String> form) throws JSONException {
        String imei = field(form, "device_imei");
        String email = field(form, "user_email_id");
        if (!eventCode.equals(field(form, "event_code"))) {
            return status("0", "Invalid event code.");
        }
        for (JSONObject user : registrations) {
            boolean current = "0".equals(user.optString("is_old"));
            if (current && (imei.equals(user.optString("device_imei")) || email.equalsIgnoreCase(user.optString("user_email_id")))) {
                return status("2", "You are already registered.").put("user_name", user.optString("user_name"))
                        .put("user_email_id", user.optString("user_email_id"))
                        .put("user_event_city_id", user.optString("event_city_id"));
            }
        }
        // Any registration left for this device is from an earlier event: renew it.
        JSONObject user = find(registrations, "device_imei", imei);
        if (user == null) {
            user = new JSONObject().put("device_imei", imei).put("user_id", nextUserId()).put("is_renew", "0");
            registrations.add(user);
        } else {
            user.put("is_renew", "1");
        }
        user.put("user_name", field(form, "user_name")).put("user_email_id", email)
                .put("user_phone_number", field(form, "user_phone_number")).put("event_code", eventCode)
                .put("event_city_id", field(form, "event_city_id")).put("is_old", "0");
        return status("1", "Registration successful.");
    }

    private JSONObject schedule(String city, String day) throws JSONException {
        JSONObject event = cities.optJSONObject(city);
        if (event == null) {
            return status(0, "No event in city " + city + ".");
        }
        JSONArray info = new JSONArray();
        for (JSONObject session : sessionsOf(city, null, null)) {
            if (day.equals(session.optString("event_schedule_day"))) {
                info.put(withFaculty(session));
            }
        }
        if (info.length() == 0) {
            return status(0, "No schedule for " + day + " in city " + city + ".");
        }
        return status(1, null).put("event_start_date", event.optString("event_start_date"))
                .put("event_end_date", event.optString("event_end_date")).put("info", info);
    }

    private JSONObject facultyOf(String city) throws JSONException {
        if (!cities.has(city)) {
            return status(0, "No faculty for city " + city + ".");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject member : faculty) {
            if (city.equals(member.optString("faculty_city"))) {
                found.add(member);
            }
        }
        found.sort(Comparator.comparingInt(member -> member.optInt("faculty_order")));
        return status(1, null).put("info", new JSONArray(found));
    }

    /** Feedbackable sessions by feedback_order, the overall-feedback session last. */
    private JSONObject feedbackSessions(String city) throws JSONException {
        if (!cities.has(city)) {
            return status(0, "No event in city " + city + ".");
        }
        JSONArray info = new JSONArray();
        JSONObject overall = null;
        for (JSONObject session : sessionsOf(city, "is_feedbackable", "feedback_order")) {
            if (isOverall(session)) {
                overall = session;
            } else {
                info.put(withFaculty(session));
            }
        }
        if (overall != null) {
            info.put(withFaculty(overall));
        }
        return status(1, null).put("info", info);
    }

    private JSONObject feedbackForm(String scheduleId) throws JSONException {
        JSONArray asked = feedbackForms.get(scheduleId);
        if (asked == null) {
            return status("0", "No session " + scheduleId + " is open for feedback.");
        }
        return status("1", null).put("schedule", new JSONArray(asked.toString()));
    }

    /**
     * Stores one submission under the session its question ids belong to; the i-th question id
     * is paired with the i-th answer, and the last answer is the rest of the list, commas included.
     */
    private JSONObject createFeedback(Map<String, String> form) throws JSONException {
        List<String> ids = commaList(field(form, "QuestionsIDs"), -1);
        List<String> answers = commaList(field(form, "FeedbackAnswers"), Math.max(ids.size(), 1));
        if (ids.isEmpty()) {
            return success("0", "No question ids were sent.");
        }
        if (ids.size() != answers.size()) {
            return success("0", ids.size() + " question ids but " + answers.size() + " answers were sent.");
        }
        String scheduleId = questionSessions.get(ids.get(0));
        JSONArray pairs = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            String session = questionSessions.get(ids.get(i));
            if (session == null) {
                return success("0", "Unknown question id " + ids.get(i) + ".");
            }
            if (!session.equals(scheduleId)) {
                return success("0", "Question ids of more than one session were sent.");
            }
            pairs.put(new JSONObject().put("event_feedback_question_id", ids.get(i)).put("answer", answers.get(i)));
        }
        JSONObject record = new JSONObject().put("event_schedule_id", scheduleId)
                .put("user_name", field(form, "user_name"))
                .put("user_email", field(form, "user_email")).put("user_device_id", field(form, "user_device_id"))
                .put("answers", pairs);
        for (String key : new String[]{"question3", "question4"}) {
            if (form.containsKey(key)) {
                record.put(key, field(form, key));
            }
        }
        feedback.add(record);
        return success("1", "Thank you for your feedback.");
    }

    private JSONObject questionSessions(String city) throws JSONException {
        if (!cities.has(city)) {
            return status(0, "No event in city " + city + ".");
        }
        JSONArray info = new JSONArray();
        for (JSONObject session : sessionsOf(city, "is_event_schedule_questionable", "question_order")) {
            info.put(withFaculty(session));
        }
        return status(1, null).put("info", info);
    }

    private JSONObject createQuestion(Map<String, String> form) throws JSONException {
        String scheduleId = field(form, "event_schedule_id");
        String question = field(form, "question");
        JSONObject session = find(sessions, "event_schedule_id", scheduleId);
        if (session == null || !"1".equals(session.optString("is_event_schedule_questionable"))) {
            return status("0", "No session " + scheduleId + " is open for questions.");
        }
        if (question.isEmpty()) {
            return status("0", "The question is empty.");
        }
        questions.add(new JSONObject().put("event_schedule_id", scheduleId).put("question", question)
                .put("user_name", field(form, "user_name")).put("user_email", field(form, "user_email"))
                .put("user_device_id", field(form, "user_device_id")));
        return status("1", "Your question has been sent.");
    }

    private JSONObject page(String name) throws JSONException {
        String html = pages.optString(name, null);
        return html == null ? status(0, "No page " + name + ".") : status(1, null).put("description", html);
    }

    private JSONObject map(String name) throws JSONException {
        JSONObject venue = maps.optJSONObject(name);
        return venue == null ? status(0, "No map " + name + ".") : new JSONObject(venue.toString()).put("status", 1);
    }

    /** The city's sessions, those with flag "1" only when flag is given, sorted by order if given. */
    private List<JSONObject> sessionsOf(String city, String flag, String order) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject session : sessions) {
            if (city.equals(session.optString("event_schedule_city")) && (flag == null || "1".equals(session.optString(flag)))) {
                found.add(session);
            }
        }
        if (order != null) {
            found.sort(Comparator.comparingInt(session -> session.optInt(order)));
        }
        return found;
    }

    private boolean isOverall(JSONObject session) {
        JSONObject event = cities.optJSONObject(session.optString("event_schedule_city"));
        return event != null && session.optString("event_schedule_id").equals(event.optString("overall_feedback_id"));
    }

    /** A copy of the schedule entry with its faculty's fields, or nulls when it has no faculty. */
    private JSONObject withFaculty(JSONObject session) throws JSONException {
        JSONObject entry = new JSONObject(session.toString());
        JSONObject member = find(faculty, "faculty_id", session.optString("faculty_id"));
        for (String key : FACULTY_KEYS) {
            entry.put(key, member == null ? JSONObject.NULL : member.opt(key));
        }
        if (member == null) {
            entry.put("faculty_image", "");
        }
        return entry;
    }

    private String nextUserId() {
        int max = 0;
        for (JSONObject user : registrations) {
            max = Math.max(max, user.optInt("user_id"));
        }
        return String.valueOf(max + 1);
    }

    private JSONObject read(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(dataDir, name)), StandardCharsets.UTF_8));
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) {
            if (value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The app's list form, items each followed by a comma: "7,9," gives [7, 9]; "" gives []. With a
     * positive limit, the last of at most limit items keeps the rest, commas included.
     */
    private static List<String> commaList(String text, int limit) {
        if (text.isEmpty()) {
            return Collections.emptyList();
        }
        String items = text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
        List<String> list = new ArrayList<>();
        for (String item : items.split(",", limit)) {
            list.add(item.trim());
        }
        return list;
    }

    private static JSONObject status(Object status, String msg) throws JSONException {
        JSONObject reply = new JSONObject().put("status", status);
        return msg == null ? reply : reply.put("msg", msg);
    }

    private static JSONObject success(String success, String msg) throws JSONException {
        return new JSONObject().put("success", success).put("msg", msg);
    }

    private static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = Arrays.copyOf(pair.split("=", 2), 2);
                fields.put(URLDecoder.decode(parts[0], "UTF-8"), parts[1] == null ? "" : URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return fields;
    }
}
