/*
 * Converts a UserResponse into a flat JSON object for upload. Zero ids and empty response text are
 * written as JSON null rather than as 0 or "".
 */
package edu.evsanix.selfcare.network.converters;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import edu.evsanix.selfcare.network.model.UserResponse;

import java.lang.reflect.Type;

public class UserResponseSerializer implements JsonSerializer<UserResponse> {
    @Override
    public JsonElement serialize(UserResponse src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jObj = new JsonObject();
        // An id of 0 is treated as unset, so userId 0 is sent as null, while userId 12 is sent as
        // 12.
        jObj.addProperty("id",(src.getId()==0) ? null : src.getId());
        jObj.addProperty("userId", (src.getUserId()==0) ? null : src.getUserId());
        jObj.addProperty("blockId", (src.getBlockId()==0) ? null : src.getBlockId());
        jObj.addProperty("stepId", (src.getStepId()==0) ? null : src.getStepId());
        jObj.addProperty("goalId", (src.getGoalId()==0) ? null : src.getGoalId());
        // TextUtils.isEmpty covers both null and "", so either one is sent as null.
        jObj.addProperty("responseText", (!TextUtils.isEmpty(src.getResponseString()) ? src.getResponseString() : null));
        return jObj;
    }
}
