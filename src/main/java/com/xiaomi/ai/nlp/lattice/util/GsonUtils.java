package com.xiaomi.ai.nlp.lattice.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private static final Gson underScoreGson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /**
     * Gson writing field names in lower case with underscores.
     */
    public static Gson getUnderScoreGson() {
        return underScoreGson;
    }
}
