package edu.evsanix.selfcare.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import edu.evsanix.selfcare.data.database.mama.model.AppDataResponseModel;
import edu.evsanix.selfcare.network.model.AppDataResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * Provides access to Gson instances for serialization and deserialization
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Returns the json content of an {@link AppDataResponse}
     * @param response {@link AppDataResponse}
     * @return The json as a String
     */
    public static String toJson(AppDataResponse response){
        return new GsonBuilder().create().toJson(response);
    }

    /**
     * Returns the json content of an {@link AppDataResponseModel}
     * @param response {@link AppDataResponseModel}
     * @return The json as a String
     */
    public static String toJson(AppDataResponseModel response){
        return new GsonBuilder().create().toJson(response);
    }

    /**
     * Returns a deserialized object from its {@link InputStream} representation and the type
     * @param input {@link InputStream} input
     * @param type {@link Class} to be returned
     * @param <T> Object returned as the representation type
     * @return deserialized object from its {@link InputStream} representation and the type
     */
    public static <T> T fromJson(InputStream input, Class<T> type) {
        // No charset is given, so the platform default is used (UTF-8 on Android). The stream is
        // not closed here; the caller keeps ownership.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
        return getGson().fromJson(bufferedReader, type);
    }

    /**
     * Returns a deserialized object from its String representation and the type
     * @param json String
     * @param type {@link Type} to be returned
     * @param <T> Object returned as the representation type
     * @return deserialized object from its {@link String} representation and the type
     */
    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }


    /**
     * Returns a deserialized object from its {@link InputStream} representation and the type
     * @param input {@link InputStream} input
     * @param type {@link Class} to be returned
     * @param <T> Object returned as the representation type
     * @return deserialized object from its {@link InputStream} representation and the type
     */
    public static <T> T fromJson(InputStream input, Class<T> type, TypeAdapterFactory factory) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
        // The factory is registered only on the Gson built for this call.
        return getGson(factory).fromJson(bufferedReader, type);
    }

    /**
     * Returns a deserialized object from its String representation and the type
     * @param json String
     * @param type {@link Class} to be returned
     * @param <T> Object returned as the representation type
     * @return deserialized object from its {@link String} representation and the type
     */
    public static <T> T fromJson(String json, Class<T> type, TypeAdapterFactory factory) {
        return getGson(factory).fromJson(json, type);
    }

    /**
     * Constructs a Gson instance
     * @return Gson instance
     */
    public static Gson getGson() {
        // build a new one each time
        return new GsonBuilder()
                .create();
    }

    /**
     * Constructs a Gson instance
     * @return Gson instance
     */
    private static Gson getGson(TypeAdapterFactory factory) {
        // build a new one each time
        return new GsonBuilder()
                .registerTypeAdapterFactory(factory)
                .create();
    }
}
