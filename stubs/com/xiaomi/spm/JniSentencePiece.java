/*
 * Stand-in for the native library "sentencepiece_jni" (SentencePiece), which no registry serves
 * and which can't load on the JVM. It stands in place of
 * src/main/java/com/xiaomi/spm/JniSentencePiece.java, whose methods are all native.
 * The model file is read as a piece list (one piece a line, a tab and a score may follow); a text
 * is split at spaces, each word gets the "▁" mark and is cut into the longest known pieces,
 * single characters where no piece fits.
 */
package com.xiaomi.spm;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class JniSentencePiece {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Set<String>> MODELS = new ConcurrentHashMap<>();

    public static long sppCtor() {
        long handle = HANDLES.incrementAndGet();
        MODELS.put(handle, new HashSet<>());
        return handle;
    }

    public static void sppDtor(long handleInstance) {
        MODELS.remove(handleInstance);
    }

    /** Returns 1 when the model is read, 0 otherwise. */
    public static int sppLoad(long handleInstance, String bpePath) {
        Set<String> pieces = MODELS.get(handleInstance);
        try {
            if (pieces == null) {
                return 0;
            }
            for (String line : Files.readAllLines(Paths.get(bpePath), StandardCharsets.UTF_8)) {
                String piece = line.split("\t")[0].trim();
                if (!piece.isEmpty()) {
                    pieces.add(piece);
                }
            }
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    public static String[] sppEncodeAsPieces(long handleInstance, String srcText) {
        Set<String> pieces = MODELS.get(handleInstance);
        List<String> result = new ArrayList<>();
        if (pieces == null || srcText == null) {
            return new String[0];
        }
        for (String word : srcText.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            String rest = "\u2581" + word;
            while (!rest.isEmpty()) {
                int end = rest.length();
                while (end > 1 && !pieces.contains(rest.substring(0, end))) {
                    end--;
                }
                result.add(rest.substring(0, end));
                rest = rest.substring(end);
            }
        }
        return result.toArray(new String[0]);
    }
}
