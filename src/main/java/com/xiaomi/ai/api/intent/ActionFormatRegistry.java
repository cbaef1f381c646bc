/*
 * Loads the classpath resource "intents" once, at class initialisation, into a shared map of
 * action.ActionName keyed by intent name, which findActionName queries.
 */
package com.xiaomi.ai.api.intent;

import com.xiaomi.common.Optional;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentHashMap;

public class ActionFormatRegistry {

    /**
     * Keyed by each parsed name's intentName(), not by the raw column text; a repeated intentName
     * keeps the later line.
     */
    public static ConcurrentHashMap<String, action.ActionName> intentFormatCache = new ConcurrentHashMap<>();

    static{
        try {
            // Any failure, including a missing resource that yields a null stream, prints the
            // trace and exits the JVM with -1.
            InputStream inputStream = ActionFormatRegistry.class.getClassLoader().getResourceAsStream("intents");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            for (String line = bufferedReader.readLine(); null != line; line = bufferedReader.readLine()) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String intent = line.split("\t")[0];
                action.ActionName actionName = action.ActionName.newInstance(intent);
                intentFormatCache.put(actionName.intentName(), actionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }

    public static Optional<action.ActionName> findActionName(String format){
        return Optional.ofNullable(intentFormatCache.get(format));
    }

}
