package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the translation service: translates word by word between English and Chinese
 * with the word list words.txt beside it (found from the working directory, or at the path in the
 * system property "standin.words"). Chinese is split by longest match; an unknown word stays.
 */
public final class WordTranslator {
    private final Map<String, String> mEnToZh = new HashMap<>();
    private final Map<String, String> mZhToEn = new HashMap<>();
    private int mLongestZh = 1;

    public WordTranslator() {
        Path path = Paths.get(System.getProperty("standin.words", "stubs/standin/server/words.txt"));
        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String[] pair = line.split("\t");
                if (line.startsWith("#") || pair.length != 2) {
                    continue;
                }
                mEnToZh.put(pair[0], pair[1]);
                mZhToEn.put(pair[1], pair[0]);
                mLongestZh = Math.max(mLongestZh, pair[1].length());
            }
        } catch (IOException e) {
            throw new IllegalStateException("word list missing: " + path.toAbsolutePath(), e);
        }
    }

    /** Up to max listed English words that start with the prefix, with their Chinese. */
    public Map<String, String> suggest(String prefix, int max) {
        Map<String, String> found = new java.util.TreeMap<>();
        String lower = prefix.toLowerCase().trim();
        for (Map.Entry<String, String> entry : mEnToZh.entrySet()) {
            if (!lower.isEmpty() && entry.getKey().startsWith(lower) && found.size() < max) {
                found.put(entry.getKey(), entry.getValue());
            }
        }
        return found;
    }

    /** True when the text is one listed word of either language. */
    public boolean isWord(String text) {
        String t = text.trim().toLowerCase();
        return mEnToZh.containsKey(t) || mZhToEn.containsKey(t);
    }

    /**
     * Languages are told by their first two letters ("en", "en-US", "zh-CN"); any other pair
     * gives the text back.
     */
    public String translate(String text, String srcLang, String destLang) {
        String src = srcLang == null ? "" : srcLang.toLowerCase();
        String dest = destLang == null ? "" : destLang.toLowerCase();
        if (src.startsWith("en") && dest.startsWith("zh")) {
            StringBuilder out = new StringBuilder();
            for (String word : text.toLowerCase().split("[^a-z']+")) {
                if (!word.isEmpty()) {
                    out.append(mEnToZh.getOrDefault(word, word));
                }
            }
            return out.toString();
        }
        if (src.startsWith("zh") && dest.startsWith("en")) {
            StringBuilder out = new StringBuilder();
            int i = 0;
            while (i < text.length()) {
                int len = Math.min(mLongestZh, text.length() - i);
                while (len > 1 && !mZhToEn.containsKey(text.substring(i, i + len))) {
                    len--;
                }
                // a Latin word in Chinese text stays whole
                while (isLatin(text, i) && isLatin(text, i + len)) {
                    len++;
                }
                String piece = text.substring(i, i + len);
                if (!piece.isBlank()) {
                    out.append(out.length() > 0 ? " " : "").append(mZhToEn.getOrDefault(piece, piece));
                }
                i += len;
            }
            return out.toString();
        }
        return text;
    }

    private static boolean isLatin(String text, int i) {
        return i < text.length() && (text.charAt(i) < 128 && Character.isLetter(text.charAt(i)) || text.charAt(i) == '\'');
    }
}
