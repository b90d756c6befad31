/*
 * Cleans raw JSON before Gson maps it onto model classes. For every requested type, the factory
 * wraps Gson's next adapter. Writing passes straight through, while reading first parses the whole
 * input into a JsonElement tree. If that tree is an object, each of five known arrays keeps only
 * the first entry for each id. Five numeric fields that are null or non-numeric are then forced to
 * -1, and the edited tree is handed to the wrapped adapter.
 */
package edu.evsanix.selfcare.network.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Removes entries with a repeated id from known arrays and replaces null or
 * non-numeric values of certain fields with -1 before deserializing.
 */
public class IgnoreDuplicatesTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory when looking up the next adapter. Plain getAdapter
        // would return this same wrapper again and recurse without end.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // Each nested object that Gson reads through this factory is cleaned at its own level.
        // Arrays and primitives pass through untouched.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Serialization is not altered, so written JSON may still contain the duplicates
                // and nulls that reading removes.
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // The whole value is buffered as a tree, because entries can only be compared and
                // replaced once all of them have been read.
                JsonElement tree = elementAdapter.read(in);
                if (tree.isJsonObject()) {
                    JsonObject obj = tree.getAsJsonObject();
                    // Duplicates are found by comparing ids as strings, so flowIds [3, 5, "3"]
                    // reduce to [3, 5]. Order is kept and the first occurrence wins.
                    if (obj.has("flows") && obj.get("flows").isJsonArray()) {
                        JsonArray elements = obj.getAsJsonArray("flows");
                        Set<String> seenKeys = new HashSet<>();
                        JsonArray dedupedArray = new JsonArray();
                        for (int i = 0, len = elements.size(); i < len; i++) {
                            // Each element must be a JSON object carrying a flowId. Any other
                            // element shape cannot be cast here.
                            JsonObject flowContent = (JsonObject) elements.get(i);
                            String uniqueIdProp = flowContent.get("flowId").getAsString();
                            if (!seenKeys.contains(uniqueIdProp)) {
                                seenKeys.add(uniqueIdProp);
                                dedupedArray.add(flowContent);
                            }
                        }
                        // The filtered copy replaces the original array under the same key.
                        obj.remove("flows");
                        obj.add("flows", dedupedArray);
                    }

                    // The same first-wins filtering is applied to content blocks, keyed by
                    // blockId.
                    if (obj.has("contents") && obj.get("contents").isJsonArray()) {
                        JsonArray elements = obj.getAsJsonArray("contents");
                        Set<String> seenKeys = new HashSet<>();
                        JsonArray dedupedArray = new JsonArray();
                        for (int i = 0, len = elements.size(); i < len; i++) {
                            JsonObject flowContent = (JsonObject) elements.get(i);
                            String uniqueIdProp = flowContent.get("blockId").getAsString();
                            if (!seenKeys.contains(uniqueIdProp)) {
                                seenKeys.add(uniqueIdProp);
                                dedupedArray.add(flowContent);
                            }
                        }
                        obj.remove("contents");
                        obj.add("contents", dedupedArray);
                    }

                    // Steps are filtered by stepId.
                    if (obj.has("steps") && obj.get("steps").isJsonArray()) {
                        JsonArray elements = obj.getAsJsonArray("steps");
                        Set<String> seenKeys = new HashSet<>();
                        JsonArray dedupedArray = new JsonArray();
                        for (int i = 0, len = elements.size(); i < len; i++) {
                            JsonObject flowContent = (JsonObject) elements.get(i);
                            String uniqueIdProp = flowContent.get("stepId").getAsString();
                            if (!seenKeys.contains(uniqueIdProp)) {
                                seenKeys.add(uniqueIdProp);
                                dedupedArray.add(flowContent);
                            }
                        }
                        obj.remove("steps");
                        obj.add("steps", dedupedArray);
                    }

                    // Question options are filtered by optionId.
                    if (obj.has("questionOptions") && obj.get("questionOptions").isJsonArray()) {
                        JsonArray elements = obj.getAsJsonArray("questionOptions");
                        Set<String> seenKeys = new HashSet<>();
                        JsonArray dedupedArray = new JsonArray();
                        for (int i = 0, len = elements.size(); i < len; i++) {
                            JsonObject flowContent = (JsonObject) elements.get(i);
                            String uniqueIdProp = flowContent.get("optionId").getAsString();
                            if (!seenKeys.contains(uniqueIdProp)) {
                                seenKeys.add(uniqueIdProp);
                                dedupedArray.add(flowContent);
                            }
                        }
                        obj.remove("questionOptions");
                        obj.add("questionOptions", dedupedArray);
                    }

                    // Notifications are filtered by their plain id field.
                    if (obj.has("notifications") && obj.get("notifications").isJsonArray()) {
                        JsonArray elements = obj.getAsJsonArray("notifications");
                        Set<String> seenKeys = new HashSet<>();
                        JsonArray dedupedArray = new JsonArray();
                        for (int i = 0, len = elements.size(); i < len; i++) {
                            JsonObject flowContent = (JsonObject) elements.get(i);
                            String uniqueIdProp = flowContent.get("id").getAsString();
                            if (!seenKeys.contains(uniqueIdProp)) {
                                seenKeys.add(uniqueIdProp);
                                dedupedArray.add(flowContent);
                            }
                        }
                        obj.remove("notifications");
                        obj.add("notifications", dedupedArray);
                    }

                    // These fields are replaced only when present; a missing field stays missing.
                    // For example, "nextStep": null becomes -1, and so does "nextStep": "7",
                    // because it is a string, not a number.
                    setNegOnePrimitiveIfNull(obj, "likertValue");
                    setNegOnePrimitiveIfNull(obj, "nextAppFlowStep");
                    setNegOnePrimitiveIfNull(obj, "branchingPointId");
                    setNegOnePrimitiveIfNull(obj, "orderNum");
                    setNegOnePrimitiveIfNull(obj, "nextStep");
                }

                // fromJsonTree reads from the edited tree, so the wrapped adapter never sees the
                // removed duplicates or the original null values.
                return delegate.fromJsonTree(tree);
            }
        };
    }

    private void setNegOnePrimitiveIfNull(JsonObject object, String propertyName) {
        if (!object.has(propertyName)) {
            return;
        }
        JsonElement element = object.get(propertyName);
        // isJsonNull is checked first because JsonNull is not a JsonPrimitive and would fail the
        // cast. Any non-null value must be a primitive, and booleans and strings count as
        // non-numeric.
        if (element.isJsonNull() || (!((JsonPrimitive) element).isNumber())) {
            object.remove(propertyName);
            object.add(propertyName, new JsonPrimitive(-1));
        }
    }
}
