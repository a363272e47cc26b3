/*
 * Converts between JSON text and Java objects with one shared Gson instance. The list parsers read
 * the text as a JSON array and convert each element to the given class; on an error they return
 * whatever was parsed before it. parseObject returns null on failure, while parseMap lets Gson
 * exceptions reach the caller.
 */
package com.example.shulu.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static Gson gson = new Gson();

    /**
     * A non-array document makes getAsJsonArray throw, and an empty list is returned. If an
     * element fails mid-array, the elements already converted are kept.
     */
    public static <T> ArrayList<T> parseArray(String json, Class<T> clazz) {
        ArrayList<T> tArrayList = new ArrayList<T>();
        try {
            if (gson != null) {
                JsonElement obj = new JsonParser().parse(json);
                JsonArray array = obj.getAsJsonArray();
                for (JsonElement mJson : array) {
                    tArrayList.add(gson.fromJson(mJson, clazz));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tArrayList;
    }

    public static <T> T parseObject(String json, Class<T> clazz) {

        T t = null;

        try {
            // A null or empty json string makes Gson return null. Malformed JSON is caught, logged
            // through LogUtils, and returns null.
            t = gson.fromJson(json, clazz);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("解析失败 = " + json);
        }

        return t;
    }

    /**
     * Behaves the same as parseArray but is typed as List.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> tList = new ArrayList<>();
        try {
            if (gson != null) {
                JsonElement obj = new JsonParser().parse(json);
                JsonArray array = obj.getAsJsonArray();
                for (JsonElement mJson : array) {
                    tList.add(gson.fromJson(mJson, clazz));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tList;
    }
    public static Map<String, String> parseMap(String json) {

        Map<String, String> map = null;
        if (gson != null) {
            // The anonymous TypeToken subclass captures the generic Map<String, String> type for
            // Gson. Parse errors are not caught here.
            map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return map;
    }

    public static String toJson(Object obj) {
        if (gson != null) {
            return gson.toJson(obj);
        } else {
            return null;
        }
    }
}
