/*
 * Stand-in for the native library "mace_punc_jni" (the on-device punctuation model), which no
 * registry serves and which can't load on the JVM. It stands in place of
 * src/main/java/com/xiaomi/macePunc/JniMacePuncUtils.java, whose methods are all native.
 * For each of the window's ids it scores four classes (0 none, 1 comma, 2 period, 3 question);
 * from the input alone it can only tell where the text ends: the last id of a window that isn't
 * full gets a period, every other id none.
 */
package com.xiaomi.macePunc;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class JniMacePuncUtils {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Map<String, String>> ENGINES = new ConcurrentHashMap<>();

    public static long Init() {
        long handle = HANDLES.incrementAndGet();
        ENGINES.put(handle, new ConcurrentHashMap<>());
        return handle;
    }

    /** Returns 0 when the model directory exists, -1 otherwise. */
    public static int macePuncCreateEngine(long handleInstance, String encSoPath, String decSoPath, int nQueues, int nQueueMaxLen, int vocabSize, int embeddingSize, String vocabPath) {
        Map<String, String> engines = ENGINES.get(handleInstance);
        if (engines == null || vocabPath == null || !Files.isDirectory(Paths.get(vocabPath))) {
            return -1;
        }
        engines.put(encSoPath, vocabPath);
        return 0;
    }

    public static int macePuncFreeEngine(long handleInstance, String encSoPath) {
        Map<String, String> engines = ENGINES.get(handleInstance);
        return engines != null && engines.remove(encSoPath) != null ? 0 : -1;
    }

    /** encInput: the ids; decInput: positions; encInputLength: the mask (1 for a real id). */
    public static float[] macePuncPrediction(long handleInstance, int[] encInput, int[] decInput, int[] encInputLength,  int[] decInit) {
        Map<String, String> engines = ENGINES.get(handleInstance);
        if (engines == null || engines.isEmpty()) {
            return null;
        }
        int length = 0;
        while (length < encInputLength.length && encInputLength[length] == 1) {
            length++;
        }
        float[] scores = new float[encInput.length * 4];
        for (int i = 0; i < encInput.length; i++) {
            scores[i * 4 + (i == length - 1 && length < encInput.length ? 2 : 0)] = 1f;
        }
        return scores;
    }
}
