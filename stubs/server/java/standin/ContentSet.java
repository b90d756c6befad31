/*
 * Part of the stand-in API server: turns the compact content.json into the app-data reply the app
 * parses (every list, every key, no nulls) and gives the catalog activities.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class ContentSet {

    private ContentSet() {
    }

    private static JsonObject dated(JsonObject o, String date) {
        o.addProperty("createDate", date);
        o.addProperty("lastModified", date);
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : -1;
    }

    /** The reply of GetAllAppData; links to "https://localhost/" are pointed at this server's port. */
    static JsonObject expand(JsonObject in, int port) {
        String date = in.get("date").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("empty", false);

        JsonArray constants = new JsonArray();
        int id = 1;
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("appConstants").entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", id);
            c.addProperty("id", id++);
            c.addProperty("appId", 1);
            c.addProperty("name", e.getKey());
            c.addProperty("value", e.getValue().getAsString());
            constants.add(dated(c, date));
        }
        out.add("appConstants", constants);

        JsonArray flows = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("flows")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("_id", f.get("flowId").getAsInt());
            f.addProperty("isDeleted", false);
            f.addProperty("isActive", true);
            f.addProperty("appId", 1);
            f.addProperty("mandatoryStepts", 0);
            flows.add(dated(f, date));
        }
        out.add("flows", flows);

        JsonArray steps = new JsonArray();
        Map<Integer, Integer> orderInFlow = new HashMap<>();
        for (JsonElement e : in.getAsJsonArray("steps")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject step = new JsonObject();
            step.add("stepId", s.get("stepId"));
            step.add("typeId", s.get("typeId"));
            step.addProperty("title", text(s, "title"));
            step.addProperty("isDeleted", false);
            step.add("appFlow", s.get("flow"));
            step.addProperty("branchingPointId", number(s, "bp"));
            step.addProperty("nextStep", number(s, "next"));
            step.addProperty("orderNum", orderInFlow.merge(s.get("flow").getAsInt(), 1, Integer::sum));
            step.addProperty("isMandatory", s.has("mandatory") && s.get("mandatory").getAsBoolean());
            steps.add(dated(step, date));
        }
        out.add("steps", steps);

        JsonArray contents = new JsonArray();
        JsonArray links = new JsonArray();
        JsonArray options = new JsonArray();
        Map<Integer, Integer> orderInStep = new HashMap<>();
        String here = "https://localhost:" + port + "/";
        for (JsonElement e : in.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            int blockId = b.get("id").getAsInt();
            JsonObject content = new JsonObject();
            content.addProperty("blockId", blockId);
            content.addProperty("_id", blockId);
            content.add("contentTypeId", b.get("type"));
            content.addProperty("content", text(b, "content").replace("https://localhost/", here));
            content.addProperty("hint", text(b, "hint").replace("https://localhost/", here));
            content.addProperty("table", text(b, "table"));
            content.addProperty("column", text(b, "column"));
            content.addProperty("title", "");
            content.addProperty("isQuestion", b.has("options"));
            content.addProperty("isOptional", true);
            content.addProperty("isEditable", false);
            content.addProperty("isDeleted", false);
            content.addProperty("nextAppFlowStep", -1);
            contents.add(dated(content, date));

            JsonObject link = new JsonObject();
            link.addProperty("blockId", blockId);
            link.add("stepId", b.get("step"));
            link.addProperty("orderNum", orderInStep.merge(b.get("step").getAsInt(), 1, Integer::sum));
            link.addProperty("nextStep", number(b, "next"));
            link.addProperty("isDeleted", false);
            links.add(dated(link, date));

            int order = 1;
            for (JsonElement o : b.has("options") ? b.getAsJsonArray("options") : new JsonArray()) {
                JsonObject option = new JsonObject();
                option.add("optionId", o.getAsJsonObject().get("id"));
                option.addProperty("blockId", blockId);
                option.addProperty("label", text(o.getAsJsonObject(), "label"));
                option.addProperty("orderNum", order++);
                option.addProperty("nextAppFlowStep", number(o.getAsJsonObject(), "next"));
                option.addProperty("feedback", "");
                option.addProperty("likertValue", -1);
                option.addProperty("isDeleted", false);
                options.add(dated(option, date));
            }
        }
        out.add("contents", contents);
        out.add("appFlowStepBlocks", links);
        out.add("questionOptions", options);

        out.add("contentTypes", labelled(in.getAsJsonObject("contentTypes"), "typeId", date, true));
        out.add("stepTypes", labelled(in.getAsJsonObject("stepTypes"), "typeId", date, true));
        out.add("activityTypes", labelled(in.getAsJsonObject("activityTypes"), "id", date, false));
        out.add("activityIntensities", labelled(in.getAsJsonObject("activityIntensities"), "id", date, false));
        JsonArray genders = new JsonArray();
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("genders").entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("_id", Integer.parseInt(e.getKey()));
            g.addProperty("id", Integer.parseInt(e.getKey()));
            g.addProperty("label", e.getValue().getAsString());
            genders.add(g);
        }
        out.add("genders", genders);

        JsonArray notifications = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.add("_id", n.get("id"));
            n.addProperty("description", "");
            notifications.add(dated(n, date));
        }
        out.add("notifications", notifications);

        JsonArray queries = new JsonArray();
        JsonArray binds = new JsonArray();
        int bindId = 1;
        for (JsonElement e : in.getAsJsonArray("queries")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject query = new JsonObject();
            query.add("id", q.get("id"));
            query.addProperty("label", q.get("id").getAsString());
            query.add("mobQuery", q.get("mobQuery"));
            query.addProperty("mamaQuery", "");
            query.addProperty("notes", "");
            query.addProperty("isDeleted", false);
            query.addProperty("keepOriginalOnClone", false);
            queries.add(dated(query, date));
            int order = 1;
            for (JsonElement name : q.has("binds") ? q.getAsJsonArray("binds") : new JsonArray()) {
                JsonObject bind = new JsonObject();
                bind.addProperty("id", bindId++);
                bind.add("queryId", q.get("id"));
                bind.addProperty("orderNum", order++);
                bind.add("contextVariableName", name);
                bind.add("parameterName", name);
                bind.addProperty("type", "integer");
                bind.addProperty("mob", true);
                binds.add(dated(bind, date));
            }
        }
        out.add("queries", queries);
        out.add("queryBinds", binds);

        JsonArray points = new JsonArray();
        JsonArray pointQueries = new JsonArray();
        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("branchingPoints").entrySet()) {
            int pointId = Integer.parseInt(e.getKey());
            JsonObject point = new JsonObject();
            point.addProperty("id", pointId);
            point.addProperty("label", "branch " + pointId);
            point.addProperty("description", "");
            point.addProperty("isDeleted", false);
            points.add(dated(point, date));
            int order = 1;
            for (JsonElement queryId : e.getValue().getAsJsonArray()) {
                JsonObject pq = new JsonObject();
                pq.addProperty("branchingPointId", pointId);
                pq.add("queryId", queryId);
                pq.addProperty("orderNum", order++);
                pointQueries.add(dated(pq, date));
            }
        }
        out.add("branchingPoints", points);
        out.add("branchingPointQueries", pointQueries);
        return out;
    }

    private static JsonArray labelled(JsonObject in, String idKey, String date, boolean withDescription) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(idKey, Integer.parseInt(e.getKey()));
            o.addProperty("label", e.getValue().getAsString());
            if (withDescription) {
                o.addProperty("description", "");
                o.addProperty("template", "");
            }
            o.addProperty("isDeleted", false);
            out.add(dated(o, date));
        }
        return out;
    }

    /** The catalog activities (createdBy 0) in the shape GetAllActivities returns. */
    static JsonArray predefinedActivities(JsonObject in) {
        String date = in.get("date").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject activity = new JsonObject();
            activity.add("id", a.get("id"));
            activity.addProperty("createdBy", 0);
            activity.add("name", a.get("name"));
            activity.addProperty("localizationId", "");
            activity.add("intensity", a.get("intensity"));
            JsonArray types = new JsonArray();
            for (JsonElement t : a.getAsJsonArray("types")) {
                JsonObject type = new JsonObject();
                type.add("id", t);
                type.addProperty("isDeleted", false);
                types.add(type);
            }
            activity.add("activityTypes", types);
            activity.add("userResponses", new JsonArray());
            activity.addProperty("isDeleted", false);
            out.add(dated(activity, date));
        }
        return out;
    }
}
