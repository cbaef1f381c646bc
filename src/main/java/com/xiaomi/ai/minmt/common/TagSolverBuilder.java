package com.xiaomi.ai.minmt.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagSolverBuilder {
  /**
   * Placeholder put into the source in place of a matched template key.
   */
  public static final String TAG = "$tag";
  public static final String ESCAPED_TAG = "\\$tag";
  private static Logger logger = LoggerFactory.getLogger(TagSolverBuilder.class);

  private Trie trie;
  // Template is a map which maps template word to its translation.
  private Map<String, String> templates;

  private TagSolverBuilder() {}

  static Trie buildTrie(Iterable<String> templateKeys) {
    Trie trie = new Trie();
    for (String key : templateKeys) {
      trie.insert(key);
    }
    return trie;
  }

  public static TagSolverBuilder defaultBuilder(Language src, Language tgt) {
    Map<String, String> templates = new HashMap<>();

    // This language pair never loads templates.
    if (isClosed(src, tgt)) {
      // no templates are used for this language pair
      return fromMap(templates);
    }

    String templateFile = getTemplateFile(src, tgt);
    // A missing resource gives an empty template set instead of an error.
    InputStream in = TagSolverBuilder.class.getResourceAsStream(templateFile);
    if (in == null) {
      return fromMap(templates);
    }

    String line;
    String[] kv;
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

    try {
      while ((line = reader.readLine()) != null) {
        kv = line.trim().split("\t");
        // Only lines with exactly one tab are kept; a repeated key keeps its last value.
        if (kv.length != 2) {
          continue;
        }
        templates.put(kv[0], kv[1]);
      }
    } catch (IOException e) {
      logger.warn("{}: Read default builder resource failed. use empty templates.", e.getClass());
      // A read error discards all templates, even those read before it.
      templates.clear();
    }
    return fromMap(templates);
  }

  public static TagSolverBuilder fromMap(Map<String, String> templates) {
    TagSolverBuilder builder = new TagSolverBuilder();
    builder.setTemplates(templates);
    builder.setTrie(buildTrie(templates.keySet()));
    return builder;
  }

  static String getTemplateFile(Language src, Language tgt) {
    // Uses the short language codes, e.g. EN to ZH gives "/template.enzh.txt".
    return String.format("/template.%s%s.txt", src, tgt);
  }

  static boolean isClosed(Language src, Language tgt) {
    return src == Language.EN && tgt == Language.ZH;
  }

  private void setTemplates(Map<String, String> templates) {
    this.templates = templates;
  }

  private void setTrie(Trie trie) {
    this.trie = trie;
  }

  /**
   * Only the first longest key found in the source is tagged; without a match the source and
   * translation pass through unchanged.
   */
  public TagSolver build(String source) {
    String k = matchFirstLongest(source);
    if (k == null) {
      return new TagSolver() {
        @Override
        public String getTaggedSourceText() {
          return source;
        }

        @Override
        public String replaceTag(String translation) {
          return translation;
        }
      };
    }
    String v = templates.get(k);
    return new TagSolver() {
      @Override
      public String getTaggedSourceText() {
        // Every occurrence of the key is replaced, padded with spaces so the tag stays a separate
        // token.
        return source.replace(k, " " + TAG + " ");
      }

      @Override
      public String replaceTag(String translation) {
        // The tag is escaped because '$' is special in regex; the template value is quoted so
        // that '$' or '\' in it is taken literally.
        return translation.replaceAll(TagSolverBuilder.ESCAPED_TAG, Matcher.quoteReplacement(v));
      }
    };
  }

  /**
   * Search for tags in source. For now, the only approach is linear search for the whole source. A
   * better approach may iterate through positions of source and search in trie (placing it in trie,
   * currently).
   *
   * <p>We only match the first longest in case of dead ends. This may not be the best strategy.
   *
   * @param source the source text
   * @return the tag matched in source
   */
  String matchFirstLongest(String source) {
    String match;
    // Tries each start position in turn, so a match earlier in the text wins over a longer one
    // later.
    for (int i = 0; i < source.length(); i++) {
      match = trie.searchLongestMatchWord(source.substring(i));
      // match the first longest
      if (match != null) {
        return match;
      }
    }
    // no match
    return null;
  }
}
