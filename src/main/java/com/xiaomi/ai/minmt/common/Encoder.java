package com.xiaomi.ai.minmt.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps vocabulary lines to ids and back; the id of a token is its zero-based line number in the
 * vocab stream.
 */
public class Encoder {
  private final Logger logger = LoggerFactory.getLogger(Encoder.class);

  private static final int PAD = SpecialToken.PAD.getId();
  private static final int EOS = SpecialToken.EOS.getId();
  private static final String UNK = SpecialToken.UNK.getToken();

  private Map<String, Integer> tokenToId;
  private List<String> idToToken;

  // 3 decode types : default, trim_last, trim_eos_pad.
  public enum DecodeType {
    DEFAULT,
    TRIM_LAST,
    TRIM_EOS_PAD,
  }

  public String ids2text(int[] ids, DecodeType type) {
    return Utils.join(" ", ids2tokens(ids, type)).trim();
  }

  public String ids2text(int[] ids) {
    return ids2text(ids, DecodeType.TRIM_EOS_PAD);
  }

  /**
   * @deprecated Use {@link Encoder#textToIds(String)} instead.
   */
  @Deprecated
  public int[] text2ids(String text) {
    return textToIds(text);
  }

  /**
   * @deprecated Use {@link Encoder#tokensToIds(String[])} instead.
   */
  @Deprecated
  public int[] text2ids(List<String> text) {
    return tokensToIds(text.toArray(new String[0]));
  }

  @Deprecated
  public int[] text2ids(String text, int maxSize) {
    // The array holds at most maxSize ids, and never more than the text length plus one; the last
    // slot is always overwritten with EOS.
    int vocabSize = Math.min(text.length() + 1, maxSize);
    String[] words = text.trim().split("\\s+");
    int[] ids = new int[vocabSize];
    // When there are at least as many words as slots, the word that would sit in the last slot is
    // replaced by EOS, so input is truncated.
    if (words.length >= vocabSize) {
      logger.error("input size {} exceeds the maxLength {}", words.length + 1, vocabSize);
    }
    int i;
    for (i = 0; i < words.length && i < vocabSize; i++) {
      ids[i] = getId(words[i]);
    }
    ids[--vocabSize] = EOS;

    return ids;
  }

  /**
   * Reads one token per line; a duplicate line keeps the later id in tokenToId while idToToken
   * keeps both entries.
   */
  public Encoder(InputStream vocab) throws IOException {
    tokenToId = new Hashtable<>();
    idToToken = new ArrayList<>();
    Objects.requireNonNull(vocab);
    int index = 0;
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(vocab));
    try {
      String word;
      while ((word = bufferedReader.readLine()) != null) {
        tokenToId.put(word, index++);
        idToToken.add(word);
      }
    } finally {
      bufferedReader.close();
    }
  }

  @Deprecated
  private String getText(int id) {
    return getToken(id);
  }

  /**
   * Get id by token.
   *
   * @param token the queried token
   * @return return the token id
   */
  public int getId(String token) {
    Objects.requireNonNull(token);
    // Unknown tokens fall back to the UNK id, which requires UNK to be present in the vocab or
    // unboxing the null lookup throws.
    if (tokenToId.get(token) != null) {
      return tokenToId.get(token);
    } else {
      logger.warn("input word {} not in vocab", token);
      return tokenToId.get(UNK);
    }
  }

  /**
   * Get token by id.
   *
   * @param id token id
   * @return return the queried token
   */
  public String getToken(int id) {
    if (id < 0) {
      throw new IllegalStateException("Token id should not be negative.");
    }
    // Ids beyond the vocabulary decode to UNK instead of throwing; only negative ids are rejected.
    if (id >= idToToken.size()) {
      logger.error("input id {} exceed vocab size", id);
      return UNK;
    }
    return idToToken.get(id);
  }

  /**
   * Decode ids into tokens, trimmed according to the decode type.
   *
   * @param ids which need to be decode to sequence
   * @param type how the end of the ids is trimmed
   * @return return the decoded sequence
   */
  public List<String> ids2tokens(int[] ids, DecodeType type) {
    int endIdx = ids.length;
    // TRIM_LAST drops the final id, so an empty array gives endIdx of -1 and the copy below
    // throws.
    if (type == DecodeType.TRIM_LAST) {
      endIdx--;
    } else if (type == DecodeType.TRIM_EOS_PAD) {
      // Decoding stops at the first PAD or EOS; e.g. [5, 9, EOS, 7] decodes only 5 and 9.
      int idx = 0;
      for (int id : ids) {
        if (id == PAD || id == EOS) {
          break;
        }
        idx++;
      }
      endIdx = idx;
    }
    int[] nids = new int[endIdx];
    System.arraycopy(ids, 0, nids, 0, endIdx);
    // convert
    List<String> list = new ArrayList<>();
    for (int i = 0; i < nids.length; i++) {
      list.add(getText(nids[i]));
    }
    return list;
  }

  /**
   * @return the size of vocab
   */
  public int size() {
    return idToToken.size();
  }

  /**
   * Convert text to ids.
   *
   * @param text a sentence which need to be converted
   * @return return the ids of given text(with EOS at the end)
   */
  public int[] textToIds(String text) {
    if (null == text) {
      return null;
    }
    // Splitting on whitespace after trimming yields one empty token for blank text, which maps to
    // UNK.
    String[] tokens = text.trim().split("\\s+");
    // convert
    return tokensToIds(tokens);
  }

  /**
   * Convert tokens to ids.
   *
   * @param tokens a sequence of tokens
   * @return return the converted ids(with EOS at the end)
   */
  public int[] tokensToIds(String[] tokens) {
    if (null == tokens) {
      return null;
    }
    // init array
    int[] ids = new int[tokens.length + 1];
    // convert
    int len = tokens.length;
    for (int i = 0; i < tokens.length; i++) {
      ids[i] = getId(tokens[i]);
    }
    // EOS is always appended, so the result is one longer than the token count.
    ids[len] = EOS;
    return ids;
  }
}
