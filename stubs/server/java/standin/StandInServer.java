/*
 * Stand-in for the app's API server (the real one can't be had here). It speaks HTTPS on loopback
 * with the self-signed localhost certificate beside it, serves every endpoint the app calls, keeps
 * what the app posts (in a JSON state file, so a restart keeps it) and answers from it, serves the
 * content data set from content.json and builds goal and action-step PDFs with Apache PDFBox.
 *
 * Run: java -cp <test class path> standin.StandInServer [--port N] [--state FILE]
 *      [--require-version 1.4.0] [--content FILE]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class StandInServer {

    static final String API = "/MAMA/appAPI/IHSC2/";
    static final String EMAIL_FREE = "Email has not been used.";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Path here;
    final Path stateFile;
    final int port;
    final String requiredVersion;
    final JsonObject appData;
    final JsonObject state;
    final Map<String, List<Long>> forgotRequests = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        Path here = Paths.get(options.getOrDefault("--home", "stubs/server"));
        StandInServer server = new StandInServer(here,
                Integer.parseInt(options.getOrDefault("--port", "18443")),
                options.containsKey("--state") ? Paths.get(options.get("--state")) : null,
                options.getOrDefault("--require-version", "1.0.0"),
                Paths.get(options.getOrDefault("--content", here.resolve("content.json").toString())));
        server.start();
        System.out.println("stand-in listening on https://localhost:" + server.port + "/");
    }

    StandInServer(Path here, int port, Path stateFile, String requiredVersion, Path content) throws IOException {
        this.here = here;
        this.port = port;
        this.stateFile = stateFile;
        this.requiredVersion = requiredVersion;
        this.appData = ContentSet.expand(parse(Files.readString(content)).getAsJsonObject(), port);
        JsonObject loaded = stateFile != null && Files.exists(stateFile)
                ? parse(Files.readString(stateFile)).getAsJsonObject() : new JsonObject();
        for (String list : new String[]{"users", "goals", "responses", "activities", "debugLogs", "mails"}) {
            if (!loaded.has(list)) {
                loaded.add(list, new JsonArray());
            }
        }
        if (!loaded.has("nextId")) {
            loaded.addProperty("nextId", 1000);
        }
        if (loaded.getAsJsonArray("activities").size() == 0) {
            loaded.add("activities", ContentSet.predefinedActivities(parse(Files.readString(content)).getAsJsonObject()));
        }
        this.state = loaded;
    }

    void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(here.resolve("localhost.p12").toFile())) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, new SecureRandom());
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
    }

    static JsonElement parse(String text) {
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        return JsonParser.parseReader(reader);
    }

    static class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        static Reply json(JsonElement element) {
            return new Reply(200, GSON.toJson(element).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        static Reply text(int code, String text) {
            return new Reply(code, text.getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply;
        try {
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), path, body);
                if ("POST".equals(exchange.getRequestMethod())) {
                    save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(400, "bad request");
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + reply.code);
        byte[] bytes = reply.body;
        if ("POST".equals(exchange.getRequestMethod()) && "application/json".equals(reply.type)) {
            // the app turns every "null" in a POST reply into "", so none may appear
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("null", "\\u006eull").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        if (reply.code == 204 || bytes.length == 0) {
            exchange.sendResponseHeaders(reply.code, -1);
        } else {
            exchange.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    void save() throws IOException {
        if (stateFile != null) {
            // written whole, then moved into place, so a reader never sees half a file
            Path temporary = Paths.get(stateFile + ".tmp");
            Files.writeString(temporary, GSON.toJson(state));
            Files.move(temporary, stateFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
    }

    Reply route(String method, String path, String body) throws IOException {
        if (path.equals("/api/appAPI/Status")) {
            return Reply.text(200, "ALIVE");
        }
        if (path.startsWith("/images/")) {
            // sent as plain bytes: the JVM that hosts the app hands those to URL.getContent as a stream
            return new Reply(200, Files.readAllBytes(here.resolve("sample.png")), "application/octet-stream");
        }
        if (!path.startsWith(API)) {
            return Reply.text(404, "not found");
        }
        String[] parts = path.substring(API.length()).split("/");
        JsonObject in = "POST".equals(method) && !body.isEmpty() && parse(body).isJsonObject()
                ? parse(body).getAsJsonObject() : new JsonObject();
        switch (parts[0]) {
            case "CheckVersion":
                return checkVersion(in);
            case "GetAllAppData":
                return Reply.json(appData);
            case "GetUpdatedAppData":
                return updatedAppData(string(in, "date"));
            case "Login":
                return login(in);
            case "CheckEmail":
                return Reply.text(200, findUser("email", string(in, "email")) == null ? EMAIL_FREE : "Email already used.");
            case "NewUser":
                return newUser(in);
            case "ResetPassword":
                return resetPassword(in);
            case "ForgotPassword":
                return forgotPassword(in);
            case "GetAllGoals":
                return Reply.json(forUser(state.getAsJsonArray("goals"), Integer.parseInt(parts[2])));
            case "GetUpdatedUserData":
                return userData(Integer.parseInt(parts[2]));
            case "GetAllActivities":
                return Reply.json(activitiesFor(Integer.parseInt(parts[3])));
            case "GetMostRecentUserResponses":
                return Reply.json(mostRecentResponses(Integer.parseInt(parts[2])));
            case "GetUserResponse":
                return Reply.json(responses(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3])));
            case "PostGoalData":
                return Reply.json(postGoals(parse(body).getAsJsonArray()));
            case "PostUserResponses":
                return Reply.json(postResponses(parse(body).getAsJsonArray()));
            case "PostNewActivityData":
                return Reply.json(postActivities(parse(body).getAsJsonArray()));
            case "UpdateUserSettings":
                return updateUser(in, "userId");
            case "PostLastStepsCompleted":
                trackStep(integer(in, "id", -1), integer(in, "lastStepCompleted", -1));
                return updateUser(in, "id");
            case "PostUserEulaUpdate":
            case "PostUserCoreAreaUpdate":
                return updateUser(in, "id");
            case "DebugLog":
                state.getAsJsonArray("debugLogs").add(in);
                return Reply.json(new JsonObject());
            case "GetGoalPDF":
                return pdf(in, false);
            case "GetActionStepPDF":
                return pdf(in, true);
            default:
                return Reply.text(404, "not found");
        }
    }

    // ---------------------------------------------------------------- helpers

    static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int integer(JsonObject o, String key, int fallback) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && Boolean.parseBoolean(o.get(key).getAsString());
    }

    int nextId() {
        int id = state.get("nextId").getAsInt();
        state.addProperty("nextId", id + 1);
        return id;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US).format(new Date());
    }

    JsonObject findUser(String key, String value) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (string(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement e : list) {
            if (integer(e.getAsJsonObject(), key, Integer.MIN_VALUE) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray forUser(JsonArray list, int userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (integer(e.getAsJsonObject(), "userId", -1) == userId) {
                out.add(e);
            }
        }
        return out;
    }

    static int[] version(String text) {
        String[] parts = text.split("\\D+");
        int[] v = new int[4];
        for (int i = 0; i < parts.length && i < 4; i++) {
            v[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        }
        return v;
    }

    // ---------------------------------------------------------------- app data

    Reply checkVersion(JsonObject in) {
        int[] have = {integer(in, "major", 0), integer(in, "minor", 0), integer(in, "release", 0), integer(in, "build", 0)};
        int[] need = version(requiredVersion);
        int compare = 0;
        for (int i = 0; i < 4 && compare == 0; i++) {
            compare = Integer.compare(have[i], need[i]);
        }
        JsonObject out = new JsonObject();
        out.addProperty("updateRequired", compare < 0);
        out.addProperty("updateMessage", compare < 0 ? "Version " + requiredVersion + " is required. Please update the app." : "");
        return Reply.json(out);
    }

    /** The content elements changed after the given day (yyyy-MM-dd); 204 when there are none. */
    Reply updatedAppData(String date) {
        JsonObject out = new JsonObject();
        boolean changed = false;
        for (Map.Entry<String, JsonElement> entry : appData.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : entry.getValue().getAsJsonArray()) {
                String modified = string(e.getAsJsonObject(), "lastModified");
                if (date.isEmpty() || modified.isEmpty() || modified.substring(0, 10).compareTo(date) > 0) {
                    kept.add(e);
                }
            }
            changed |= kept.size() > 0;
            out.add(entry.getKey(), kept);
        }
        out.addProperty("empty", !changed);
        return changed ? Reply.json(out) : new Reply(204, new byte[0], "application/json");
    }

    // ---------------------------------------------------------------- users

    Reply login(JsonObject in) {
        JsonObject user = findUser("email", string(in, "email").trim());
        if (user == null || !string(user, "password").equals(string(in, "password"))) {
            return Reply.text(401, "");
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "firstName", "lastName", "email", "gender", "birthdayMonth", "birthdayYear",
                "pwReset", "readEula", "currentCoreArea"}) {
            out.add(key, user.get(key));
        }
        return Reply.json(out);
    }

    Reply newUser(JsonObject in) {
        if (findUser("email", string(in, "email")) != null) {
            return Reply.text(200, "ERROR");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId());
        for (String key : new String[]{"firstName", "lastName", "email", "password"}) {
            user.addProperty(key, string(in, key));
        }
        user.addProperty("gender", integer(in, "gender", -1));
        user.addProperty("birthdayMonth", integer(in, "birthdayMonth", 1));
        user.addProperty("birthdayYear", integer(in, "birthdayYear", 0));
        user.addProperty("avatarId", 0);
        user.addProperty("pwReset", false);
        user.addProperty("readEula", false);
        user.addProperty("currentCoreArea", 0);
        user.addProperty("lastStepCompleted", -1);
        user.add("backTrace", new JsonArray());
        user.addProperty("created", now());
        user.addProperty("lastModified", now());
        state.getAsJsonArray("users").add(user);
        JsonObject out = new JsonObject();
        out.add("id", user.get("id"));
        return Reply.json(out);
    }

    Reply resetPassword(JsonObject in) {
        JsonObject user = findUser("email", string(in, "email"));
        if (user == null || string(in, "password").isEmpty()) {
            return Reply.text(200, "ERROR");
        }
        user.addProperty("password", string(in, "password"));
        user.addProperty("pwReset", false);
        return Reply.json(new JsonObject());
    }

    /** Gives the user a temporary password that must be changed at the next login, and mails it. */
    Reply forgotPassword(JsonObject in) {
        String email = string(in, "email").trim();
        JsonObject user = findUser("email", email);
        if (user == null) {
            return Reply.text(404, "");
        }
        List<Long> times = forgotRequests.computeIfAbsent(email.toLowerCase(Locale.US), k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        times.removeIf(t -> now - t > 3600_000L);
        if (times.size() >= 3) {
            return Reply.text(429, "");
        }
        times.add(now);
        String temporary = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
        user.addProperty("password", temporary);
        user.addProperty("pwReset", true);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("text", "Your temporary password is " + temporary);
        state.getAsJsonArray("mails").add(mail);
        return Reply.json(new JsonObject());
    }

    Reply userData(int userId) {
        JsonObject user = find(state.getAsJsonArray("users"), "id", userId);
        if (user == null) {
            return Reply.text(404, "");
        }
        JsonObject out = user.deepCopy();
        out.addProperty("password", "");
        out.addProperty("posted", true);
        out.addProperty("sevenCoreAreasStep", -1);
        out.addProperty("testUser", false);
        out.remove("pwReset");
        return Reply.json(out);
    }

    Reply updateUser(JsonObject in, String idKey) {
        JsonObject user = find(state.getAsJsonArray("users"), "id", integer(in, idKey, -1));
        if (user == null) {
            return Reply.text(404, "");
        }
        for (String key : new String[]{"firstName", "lastName", "email"}) {
            if (in.has(key)) {
                user.addProperty(key, string(in, key));
            }
        }
        if (!string(in, "password").isEmpty()) {
            user.addProperty("password", string(in, "password"));
        }
        String[][] ints = {{"gender", "gender"}, {"birthdayMonth", "birthdayMonth"}, {"birthdayYear", "birthdayYear"},
                {"avatar", "avatarId"}, {"lastStepCompleted", "lastStepCompleted"}, {"currentCoreArea", "currentCoreArea"},
                {"coreArea", "currentCoreArea"}};
        for (String[] key : ints) {
            if (in.has(key[0])) {
                user.addProperty(key[1], integer(in, key[0], -1));
            }
        }
        if (in.has("readEula")) {
            user.addProperty("readEula", bool(in, "readEula"));
        }
        if (in.has("backTrace") && in.get("backTrace").isJsonArray()) {
            user.add("backTrace", in.get("backTrace"));
        }
        user.addProperty("lastModified", now());
        return Reply.json(new JsonObject());
    }

    // ---------------------------------------------------------------- goals

    /** What a stored goal or action step holds for a field that was never posted. */
    static final JsonObject GOAL_DEFAULTS = parse("{description:'',descriptionStart:'',specific:'',specificWhat:'',"
            + "specificWhen:'',specificWhere:'',specificWhom:'',specificOther:'',measurable:false,measurableHow:'',"
            + "measurableDistance:'',measurableFrequency:'',measurableAmount:'',measurableOther:'',achievable:false,"
            + "relevant:false,timely:false,importance:-1,confidence:-1,achievementGoalDate:'',isDeleted:false,status:5,"
            + "coreArea:4,commitmentLevel:0,actionSteps:[]}").getAsJsonObject();
    static final JsonObject STEP_DEFAULTS = parse("{description:'',specific:'',measurable:false,achievable:false,"
            + "relevant:false,timely:false,status:5,dueDate:'',encouragementDate:'',contingencyPlan:'',"
            + "contingencyPlanB:'',reportResponse:'',isDeleted:false}").getAsJsonObject();

    static JsonObject withDefaults(JsonObject o, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            if (!o.has(e.getKey()) || o.get(e.getKey()).isJsonNull()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (!o.has("createDate")) {
            o.addProperty("createDate", now());
        }
        if (!o.has("modifiedDate")) {
            o.addProperty("modifiedDate", o.get("createDate").getAsString());
        }
        return o;
    }

    JsonArray postGoals(JsonArray goals) {
        JsonArray out = new JsonArray();
        JsonArray stored = state.getAsJsonArray("goals");
        for (JsonElement element : goals) {
            JsonObject goal = withDefaults(element.getAsJsonObject().deepCopy(), GOAL_DEFAULTS);
            goal.remove("_goalId");
            JsonObject old = goal.has("goalId") ? find(stored, "goalId", integer(goal, "goalId", -1)) : null;
            int goalId = old != null ? integer(old, "goalId", -1) : nextId();
            goal.addProperty("goalId", goalId);
            JsonArray steps = goal.getAsJsonArray("actionSteps");
            JsonArray oldSteps = old != null ? old.getAsJsonArray("actionSteps") : new JsonArray();
            JsonArray stepIds = new JsonArray();
            for (JsonElement s : steps) {
                JsonObject step = withDefaults(s.getAsJsonObject(), STEP_DEFAULTS);
                step.remove("_actionStepId");
                JsonObject oldStep = step.has("goalActionStepId")
                        ? find(oldSteps, "goalActionStepId", integer(step, "goalActionStepId", -1)) : null;
                step.addProperty("goalActionStepId", oldStep != null ? integer(oldStep, "goalActionStepId", -1) : nextId());
                step.addProperty("goalId", goalId);
                if (oldStep != null) {
                    oldSteps.remove(oldStep);
                }
                JsonObject ids = new JsonObject();
                ids.add("goalActionStepId", step.get("goalActionStepId"));
                stepIds.add(ids);
            }
            // action steps the app no longer sends (deleted on the device) are kept as deleted
            for (JsonElement s : oldSteps) {
                s.getAsJsonObject().addProperty("isDeleted", true);
                steps.add(s);
            }
            goal.add("actionSteps", steps);
            if (old != null) {
                stored.remove(old);
            }
            stored.add(goal);
            JsonObject ids = new JsonObject();
            ids.addProperty("goalId", goalId);
            ids.add("actionSteps", stepIds);
            out.add(ids);
        }
        return out;
    }

    // ---------------------------------------------------------------- responses

    JsonArray postResponses(JsonArray responses) {
        JsonArray out = new JsonArray();
        JsonArray stored = state.getAsJsonArray("responses");
        for (JsonElement element : responses) {
            JsonObject response = element.getAsJsonObject().deepCopy();
            JsonObject old = response.has("id") ? find(stored, "id", integer(response, "id", -1)) : null;
            if (old != null) {
                stored.remove(old);
            } else {
                response.addProperty("id", nextId());
            }
            if (!response.has("options")) {
                response.add("options", new JsonArray());
            }
            stored.add(response);
            JsonObject echo = new JsonObject();
            for (String key : new String[]{"id", "stepId", "blockId", "goalId", "actionStepId", "createDate", "responseText"}) {
                echo.add(key, response.has(key) ? response.get(key) : new JsonPrimitive(-1));
            }
            out.add(echo);
        }
        return out;
    }

    /**
     * The server writes the responses of the tracking blocks the progress bars read: every step the
     * user reached, as space-separated step ids. They go out with the user's other responses.
     */
    void trackStep(int userId, int stepId) {
        if (find(state.getAsJsonArray("users"), "id", userId) == null || stepId < 0) {
            return;
        }
        for (String name : new String[]{"EXPLORE_TRACKING_BLOCK_ID", "PLAN_TRACKING_BLOCK_ID"}) {
            int blockId = constant(name);
            int blockStep = integer(find(appData.getAsJsonArray("appFlowStepBlocks"), "blockId", blockId), "stepId", -1);
            JsonArray kept = responses(blockStep, blockId, userId);
            JsonObject response = kept.size() > 0 ? kept.get(0).getAsJsonObject() : null;
            if (response == null) {
                response = parse("{goalId:-1,actionStepId:-1,responseText:'',options:[]}").getAsJsonObject();
                response.addProperty("id", nextId());
                response.addProperty("userId", userId);
                response.addProperty("stepId", blockStep);
                response.addProperty("blockId", blockId);
                response.addProperty("createDate", now());
                state.getAsJsonArray("responses").add(response);
            }
            String steps = string(response, "responseText");
            if (!(" " + steps + " ").contains(" " + stepId + " ")) {
                response.addProperty("responseText", (steps + " " + stepId).trim());
                response.addProperty("lastModified", now());
            }
        }
    }

    int constant(String name) {
        for (JsonElement e : appData.getAsJsonArray("appConstants")) {
            if (string(e.getAsJsonObject(), "name").equals(name)) {
                return integer(e.getAsJsonObject(), "value", -1);
            }
        }
        return -1;
    }

    /** The latest response of the user for each step, block, goal and action step. */
    JsonArray mostRecentResponses(int userId) {
        Map<String, JsonObject> latest = new HashMap<>();
        List<String> order = new ArrayList<>();
        for (JsonElement e : forUser(state.getAsJsonArray("responses"), userId)) {
            JsonObject r = e.getAsJsonObject();
            String key = integer(r, "stepId", -1) + "/" + integer(r, "blockId", -1) + "/"
                    + integer(r, "goalId", -1) + "/" + integer(r, "actionStepId", -1);
            JsonObject old = latest.get(key);
            if (old == null) {
                order.add(key);
            }
            if (old == null || string(r, "lastModified").compareTo(string(old, "lastModified")) >= 0) {
                latest.put(key, r);
            }
        }
        JsonArray out = new JsonArray();
        for (String key : order) {
            out.add(latest.get(key));
        }
        return out;
    }

    JsonArray responses(int stepId, int blockId, int userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : forUser(state.getAsJsonArray("responses"), userId)) {
            JsonObject r = e.getAsJsonObject();
            if (integer(r, "stepId", -1) == stepId && integer(r, "blockId", -1) == blockId) {
                out.add(r);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- activities

    /** The catalog activities and the user's own, each with the user's responses only. */
    JsonArray activitiesFor(int userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("activities")) {
            JsonObject activity = e.getAsJsonObject();
            int owner = integer(activity, "createdBy", 0);
            if (owner > 0 && owner != userId) {
                continue;
            }
            JsonObject copy = activity.deepCopy();
            copy.add("userResponses", forUser(activity.getAsJsonArray("userResponses"), userId));
            out.add(copy);
        }
        return out;
    }

    JsonArray postActivities(JsonArray activities) {
        JsonArray out = new JsonArray();
        JsonArray stored = state.getAsJsonArray("activities");
        for (JsonElement element : activities) {
            JsonObject posted = element.getAsJsonObject();
            JsonObject activity = posted.has("id") ? find(stored, "id", integer(posted, "id", -1)) : null;
            JsonArray responses = posted.has("userResponses") ? posted.getAsJsonArray("userResponses") : new JsonArray();
            int userId = integer(posted, "createdBy", -1);
            if (activity == null) {
                activity = new JsonObject();
                activity.addProperty("id", nextId());
                activity.addProperty("createdBy", userId);
                activity.addProperty("name", string(posted, "name"));
                activity.addProperty("localizationId", "");
                activity.addProperty("createDate", now());
                activity.addProperty("intensity", integer(posted, "intensity", -1));
                JsonArray types = new JsonArray();
                for (JsonElement t : posted.has("activityTypes") ? posted.getAsJsonArray("activityTypes") : new JsonArray()) {
                    JsonObject type = new JsonObject();
                    type.addProperty("id", integer(t.getAsJsonObject(), "id", -1));
                    type.addProperty("isDeleted", false);
                    types.add(type);
                }
                activity.add("activityTypes", types);
                activity.add("userResponses", new JsonArray());
                activity.addProperty("isDeleted", false);
                stored.add(activity);
            }
            if (integer(activity, "createdBy", 0) == userId) {
                activity.addProperty("isDeleted", bool(posted, "isDeleted"));
            }
            activity.addProperty("lastModified", now());
            // the posted responses replace the ones this user had for the activity
            JsonArray kept = new JsonArray();
            for (JsonElement r : activity.getAsJsonArray("userResponses")) {
                if (integer(r.getAsJsonObject(), "userId", -1) != userId) {
                    kept.add(r);
                }
            }
            for (JsonElement r : responses) {
                JsonObject response = r.getAsJsonObject().deepCopy();
                response.addProperty("activityId", integer(activity, "id", -1));
                response.addProperty("createDate", now());
                response.addProperty("lastModified", now());
                kept.add(response);
            }
            activity.add("userResponses", kept);
            JsonObject ids = new JsonObject();
            ids.add("id", activity.get("id"));
            ids.add("name", activity.get("name"));
            out.add(ids);
        }
        return out;
    }

    // ---------------------------------------------------------------- PDFs

    Reply pdf(JsonObject in, boolean actionStep) throws IOException {
        int userId = integer(in, "userId", -1);
        int objectId = integer(in, "objectId", -1);
        for (JsonElement e : forUser(state.getAsJsonArray("goals"), userId)) {
            JsonObject goal = e.getAsJsonObject();
            if (!actionStep && integer(goal, "goalId", -1) == objectId) {
                return pdfReply("My goal", new String[]{
                        string(goal, "descriptionStart") + " " + string(goal, "description"),
                        "Specific: " + string(goal, "specific"),
                        "Measurable: " + string(goal, "measurableHow"),
                        "Goal date: " + string(goal, "achievementGoalDate")});
            }
            JsonObject step = find(goal.getAsJsonArray("actionSteps"), "goalActionStepId", objectId);
            if (actionStep && step != null) {
                return pdfReply("My action step", new String[]{
                        string(step, "description"),
                        "Plan: " + string(step, "specific"),
                        "If something gets in the way: " + string(step, "contingencyPlan"),
                        "Due date: " + string(step, "dueDate")});
            }
        }
        return Reply.text(404, "");
    }

    static Reply pdfReply(String title, String[] lines) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 18);
                text.newLineAtOffset(72, 700);
                text.showText(title);
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                for (String line : lines) {
                    text.newLineAtOffset(0, -24);
                    text.showText(line);
                }
                text.endText();
            }
            document.save(bytes);
        }
        JsonObject out = new JsonObject();
        out.addProperty("objectAsPDFByteArray", Base64.getEncoder().encodeToString(bytes.toByteArray()));
        return Reply.json(out);
    }
}
