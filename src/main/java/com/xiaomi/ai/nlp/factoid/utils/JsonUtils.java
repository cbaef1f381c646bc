package com.xiaomi.ai.nlp.factoid.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    /**
     * The strings of a JSON array, in order.
     */
    public static List<String> JsonArrayToStrList(JsonArray jsonArray) {
        List<String> result = new ArrayList<>(jsonArray.size());
        for (JsonElement element : jsonArray) {
            result.add(element.getAsString());
        }
        return result;
    }
}
