package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the text check and the polish service: a text is blocked when it holds a word of
 * blocked.txt (beside this file, found as words.txt is); polishing drops filler words, folds
 * spaces, capitalises the first letter and ends the text with a full stop.
 */
final class TextRules {
    private static final List<String> FILLERS = List.of("um", "uh", "er", "erm", "嗯", "呃");
    private final List<String> mBlocked = new ArrayList<>();

    TextRules() {
        Path words = Paths.get(System.getProperty("standin.words", "stubs/standin/server/words.txt"));
        try {
            for (String line : Files.readAllLines(words.resolveSibling("blocked.txt"), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    mBlocked.add(line.trim().toLowerCase(Locale.ROOT));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("blocked word list missing beside " + words.toAbsolutePath(), e);
        }
    }

    /** The first blocked word the text holds, or null. */
    String blockedWordIn(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : mBlocked) {
            if (lower.contains(word)) {
                return word;
            }
        }
        return null;
    }

    /**
     * The card's answer for a text: a listed single word (when a dictionary is asked for) as a
     * dictionary entry, anything else as a sentence translation.
     */
    com.fasterxml.jackson.databind.JsonNode lookUp(WordTranslator translator, String text, String from, String to,
                                                  boolean dictionary) {
        com.fasterxml.jackson.databind.ObjectMapper json = new com.fasterxml.jackson.databind.ObjectMapper();
        String translated = translator.translate(text, from, to);
        com.fasterxml.jackson.databind.node.ObjectNode data = json.createObjectNode();
        if (dictionary && translator.isWord(text)) {
            data.put("mode", "dictionary").put("from", from).put("to", to).put("word_name", text.trim())
                    .put("mtResult", translated);
            data.putArray("symbols").addObject().put("word_name", text.trim()).put("ph_am", "").put("ph_en", "")
                    .put("ph_am_mp3", "").put("ph_en_mp3", "").putArray("parts").addObject().put("part", "")
                    .putArray("means").add(translated);
            return data;
        }
        return data.put("mode", text).put("result", translated).put("mtResult", translated).put("from", from).put("to", to);
    }

    String polish(String text) {
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String bare = word.replaceAll("[,.!?，。]", "").toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && !FILLERS.contains(bare)) {
                out.append(out.length() > 0 ? " " : "").append(word);
            }
        }
        if (out.length() == 0) {
            return "";
        }
        out.setCharAt(0, Character.toUpperCase(out.charAt(0)));
        char last = out.charAt(out.length() - 1);
        if (".!?。！？".indexOf(last) < 0) {
            out.append(Character.UnicodeScript.of(last) == Character.UnicodeScript.HAN ? '。' : '.');
        }
        return out.toString();
    }
}
