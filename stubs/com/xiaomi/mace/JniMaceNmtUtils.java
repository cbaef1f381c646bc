/*
 * Stand-in for the native library "mace_nmt_jni" (the on-device translation model and the memory
 * cipher), which no registry serves and which can't load on the JVM. It stands in place of
 * src/main/java/com/xiaomi/mace/JniMaceNmtUtils.java, whose methods are all native.
 * The "model" is a word list in the model directory:
 *   <key>.vocab.<src>, <key>.vocab.<tgt>  the vocabularies (one token a line, the id is the line)
 *   <key>.dict                              "source words<TAB>target words", one pair a line
 * Translation maps the ids to tokens, joins BPE pieces, takes the longest source phrase of the
 * list at each place, keeps tokens that the target vocabulary holds and drops the rest.
 */
package com.xiaomi.mace;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class JniMaceNmtUtils {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Map<String, String>> DIRECTORIES = new ConcurrentHashMap<>();

    public static long Init() {
        long handle = HANDLES.incrementAndGet();
        DIRECTORIES.put(handle, new ConcurrentHashMap<>());
        return handle;
    }

    /** Returns 0 when the model directory holds the word list of the direction, -1 otherwise. */
    public static int maceNmtCreateEngine(long handleInstance, String encSoPath, String decSoPath, int nQueues, int nQueueMaxLen, int vocabSize, int embeddingSize, String vocabPath) {
        Map<String, String> engines = DIRECTORIES.get(handleInstance);
        if (engines == null || vocabPath == null || !Files.isRegularFile(Paths.get(vocabPath, encSoPath + ".dict"))) {
            return -1;
        }
        engines.put(encSoPath, vocabPath);
        return 0;
    }

    public static int maceNmtFreeEngine(long handleInstance, String encSoPath) {
        Map<String, String> engines = DIRECTORIES.get(handleInstance);
        return engines != null && engines.remove(encSoPath) != null ? 0 : -1;
    }

    /**
     * encInput: the source ids (EOS last); osPath and beamSearchSoPath: the source and target
     * language. Returns the target ids, EOS last, or null when no engine is created.
     */
    public static float[] maceNmtTranslation(long handleInstance, int[] encInput, int[] decInput, float[] decInit, int[] encInputLength, String osPath, String beamSearchSoPath) {
        Map<String, String> engines = DIRECTORIES.get(handleInstance);
        String key = osPath + beamSearchSoPath;
        String dir = engines == null ? null : engines.get(key);
        if (dir == null) {
            return null;
        }
        try {
            List<String> sourceVocab = lines(Paths.get(dir, key + ".vocab." + osPath));
            List<String> targetVocab = lines(Paths.get(dir, key + ".vocab." + beamSearchSoPath));
            Map<String, String> dict = new HashMap<>();
            for (String line : lines(Paths.get(dir, key + ".dict"))) {
                String[] pair = line.split("\t");
                if (pair.length == 2) {
                    dict.put(pair[0].trim(), pair[1].trim());
                }
            }
            List<String> words = new ArrayList<>();
            StringBuilder piece = new StringBuilder();
            for (int id : encInput) {
                String token = id >= 0 && id < sourceVocab.size() ? sourceVocab.get(id) : "";
                if (token.isEmpty() || (token.startsWith("<") && token.endsWith(">"))) {
                    continue;
                }
                if (token.endsWith("@@")) {
                    piece.append(token, 0, token.length() - 2);
                } else {
                    words.add(piece + token);
                    piece.setLength(0);
                }
            }
            String joiner = "zh".equals(osPath) || "jp".equals(osPath) || "yue".equals(osPath) ? "" : " ";
            List<Integer> out = new ArrayList<>();
            for (int i = 0; i < words.size(); ) {
                int end = words.size();
                String phrase = null;
                for (; end > i; end--) {
                    phrase = dict.get(String.join(joiner, words.subList(i, end)));
                    if (phrase != null) {
                        break;
                    }
                }
                if (phrase == null) {
                    phrase = words.get(i);
                    end = i + 1;
                }
                for (String word : phrase.split("\\s+")) {
                    int id = targetVocab.indexOf(word);
                    if (id >= 0) {
                        out.add(id);
                    }
                }
                i = end;
            }
            out.add(Math.max(targetVocab.indexOf("</s>"), 0));
            float[] result = new float[out.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = out.get(i);
            }
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    private static List<String> lines(Path path) throws IOException {
        return Files.readAllLines(path, StandardCharsets.UTF_8);
    }

    public static String createPuncEngine(int convType, String puncModePath) {
        return puncModePath;
    }

    /**
     * One label a token and one for the end: the end label of the vocab ("." at id 3 of the
     * target vocab) after the last token, none (id 0) elsewhere.
     */
    public static float[] addPunctuation(float[] predictInitState, String srcText) {
        float[] labels = new float[predictInitState.length + 1];
        int last = predictInitState.length - 1;
        while (last >= 0 && predictInitState[last] <= 2) {
            last--;
        }
        if (last >= 0) {
            labels[last] = 3;
        }
        return labels;
    }

    public static String memoryEncrypt(String memoryText) {
        return memoryText;
    }

    public static String memoryDecrypt(String memoryText) {
        return memoryText;
    }
}
