/*
 * Splits text into words by putting every candidate span into a lattice, scoring the lattice edges
 * with a bigram language model, and then walking the best path. Candidate spans come from word
 * runs, number runs, dictionary prefix matches and, when domain data is given, matches from the
 * domain dictionary. When domain data is present, its language model is mixed into each edge
 * score. The best-path tokens are then greedily merged into longer words that appear in the
 * caller's vocabularies. init must succeed before any segment call, because the language model is
 * only created there. The user dictionary and the normalization dictionary persist across calls
 * and feed segment and normSegment.
 */
package com.xiaomi.ai.nlp.tokenizer;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.entity.EntityType;
import com.xiaomi.ai.nlp.lattice.lattice.Edge;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.lattice.Node;
import com.xiaomi.ai.nlp.lm.core.LanguageModel;
import com.xiaomi.ai.nlp.tokenizer.dict.SpecialWord;
import com.xiaomi.ai.nlp.tokenizer.dict.UserDict;
import com.xiaomi.ai.nlp.tokenizer.dict.UserNormDict;
import com.xiaomi.ai.nlp.tokenizer.dict.WordDict;
import com.xiaomi.ai.nlp.tokenizer.domain.DomainData;
import com.xiaomi.ai.nlp.tokenizer.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 词典匹配、最大概率路径分词器
 */
public class XiaomiSegmenter {

  private final WordDict wordDict;
  private final UserDict userDict;
  private final UserNormDict userNormDict;
  /**
   * Caps the summed character length of a chunk in maximumMatch: once a chunk reaches 80
   * characters, no more tokens are appended to it.
   */
  private final int DEFAULT_MAXWORD_LEN = 80;

  /**
   * Stays null until init or init(String) runs, and every segment call reads it.
   */
  private LanguageModel bigramLM;

  public XiaomiSegmenter() {
    wordDict = new WordDict();
    userDict = new UserDict();
    userNormDict = new UserNormDict();
  }

  /**
   * Uses the "/full" resource directory if it is on the classpath and otherwise falls back to
   * "/lite". Only a failed word-dictionary load returns false; the language model is built
   * regardless of the result.
   */
  public boolean init() throws IOException {
    String modelDir = "/full";
    if (XiaomiSegmenter.class.getResource("/full") == null) {
      modelDir = "/lite";
    }

    if (!wordDict.init(XiaomiSegmenter.class.getResourceAsStream(modelDir + "/word-dict.dic"),
                       XiaomiSegmenter.class.getResourceAsStream(modelDir + "/word-prop.dic"))) {
      return false;
    }

    bigramLM = new LanguageModel(XiaomiSegmenter.class.getResourceAsStream(modelDir + "/ngram-dict.dic"),
                                 XiaomiSegmenter.class.getResourceAsStream(modelDir + "/ngram-prop.dic"));
    return true;
  }

  public List<String> segment(String text, DomainData domainData) {
    return segment(text, userDict.getUserDict(), domainData);
  }

  /**
   * Vocabularies are the caller's set, the user dictionary and, if present, the domain name-slot
   * words. Their order does not change the result, because maximumMatch checks a chunk against
   * every set.
   */
  public List<String> segment(String text, Set<String> vocab, DomainData domainData) {
    List<Set<String>> vocabs = new ArrayList<>();
    vocabs.add(vocab);
    vocabs.add(userDict.getUserDict());
    if (domainData != null) {
      vocabs.add(domainData.getNameSlotWords());
    }
    return segment(text, vocabs, domainData);
  }

  public List<String> segment(String text) {
    return segment(text, userDict.getUserDict(), null);
  }

  public List<String> segment(String text, Set<String> vocab) {
    return segment(text, vocab, null);
  }

  boolean init(String name) throws IOException {
    if (!wordDict.init(XiaomiSegmenter.class.getResourceAsStream(name + "/word-dict.dic"),
                       XiaomiSegmenter.class.getResourceAsStream(name + "/word-prop.dic"))) {
      return false;
    }

    bigramLM = new LanguageModel(XiaomiSegmenter.class.getResourceAsStream(name + "/ngram-dict.dic"),
                                 XiaomiSegmenter.class.getResourceAsStream(name + "/ngram-prop.dic"));
    return true;
  }

  /**
   * Passes no domain data, so the lattice is scored with the base language model alone.
   */
  public List<String> segment(String text, Set<String> vocab, int maxwordLen) {
    List<Set<String>> vocabs = new ArrayList<>();
    vocabs.add(vocab);
    vocabs.add(userDict.getUserDict());
    return segment(text, vocabs);
  }

  public List<String> segment(String text, List<Set<String>> vocabs, DomainData domainData) {
    Lattice lattice = new Lattice(text.length(), false);
    return segment(text, vocabs, lattice, domainData);
  }

  public List<String> segment(String text, List<Set<String>> vocabs) {
    return segment(text, vocabs, null);
  }

  private List<String> segment(
    String text,
    List<Set<String>> vocabs,
    Lattice lattice,
    DomainData domainData
  ) {
    // Normalizes the text first, so every entity offset below indexes the normalized string.
    text = StringUtil.strNorm(text);
    int textLen = text.length();

    List<Entity> entities = new ArrayList<>();
    // Each start index may add several overlapping spans, and the lattice keeps all of them as
    // alternatives for the path search to choose among.
    for(int curIdx = 0; curIdx < textLen; ++curIdx) {
      int wordLen = StringUtil.strWord(text, curIdx);

      if(wordLen != 0) {
        String token = text.substring(curIdx, curIdx + wordLen);
        // Word runs and number runs get the unknown-word label but keep their surface text as the
        // token.
        entities.add(new Entity(curIdx, curIdx + wordLen, SpecialWord.UNK_WORD.getWord(), token));
      }

      int numberLen = StringUtil.strNum(text, curIdx);
      if(numberLen != 0) {
        String token = text.substring(curIdx, curIdx + numberLen);
        entities.add(new Entity(curIdx, curIdx + numberLen, SpecialWord.UNK_WORD.getWord(), token));
      }

      // Holds the general-dictionary matches at this start index, so a domain-dictionary match
      // with the same text is skipped rather than added twice.
      Set<String> matchedWords = new HashSet<>();
      List<WordDict.WordInfo> wordInfoList = wordDict.prefixSearch(text, curIdx);
      for(WordDict.WordInfo wordInfo : wordInfoList) {
        String token = text.substring(curIdx, curIdx + wordInfo.wordLen);
        matchedWords.add(token);

        // A dictionary entry whose index equals the unknown-word index is labeled as unknown
        // instead of by its own text.
        String word = wordInfo.wordIdx == SpecialWord.UNK_WORD.getIndex() ?
                      SpecialWord.UNK_WORD.getWord() : token;
        entities.add(new Entity(curIdx, curIdx + wordInfo.wordLen, word, token));
      }

      if (domainData != null) {
        wordInfoList = domainData.getWordDict().prefixSearch(text, curIdx);
        for(WordDict.WordInfo wordInfo : wordInfoList) {
          String token = text.substring(curIdx, curIdx + wordInfo.wordLen);
          if (matchedWords.contains(token)) {
            continue;
          }

          matchedWords.add(token);
          String word = wordInfo.wordIdx == SpecialWord.UNK_WORD.getIndex() ?
                        SpecialWord.UNK_WORD.getWord() : token;
          // Domain matches are marked ALIAS_ENTITY, which distinguishes them from
          // general-dictionary spans.
          entities.add(new Entity(curIdx, curIdx + wordInfo.wordLen, word, token, "eps", token, EntityType.ALIAS_ENTITY));
        }
      }


    }

    for(Entity entity : entities) {
      lattice.addEntity(entity, false);
    }

    // After this call, following best successors from the initial node traces exactly the chosen
    // path.
    shortestPath(lattice, bigramLM, domainData);

    List<String> tokens = new ArrayList<>();
    Node cur = lattice.getInitialNode();
    // The initial and terminal nodes are skipped; every node between them contributes its entity's
    // normalized token.
    while(cur != null) {
      if(cur != lattice.getTerminalNode() && cur != lattice.getInitialNode()) {
        tokens.add(cur.getEntity().getNormToken());
      }
      cur = cur.getBestSuccessor();
    }

    return maximumMatch(tokens, vocabs);
  }


  /**
   * Chooses how to score the transition word1→word2 by which of the two words are unigrams in the
   * model. If only word2 is known, its unigram score is used ("u-w"). If only word1 is known,
   * word1's backoff weight is added to a score for word2 built from its sub-pieces ("w-u"). If
   * both are known, the model's bigram result is returned as-is. If neither is known, only word2's
   * pieces are scored ("u-u").
   */
  private JsonObject computeSmoothedEdgeScore(Edge edge, LanguageModel lm) {

    Entity entity1 = edge.getFromNode().getEntity();
    Entity entity2 = edge.getToNode().getEntity();
    String word1 = entity1.getToken();
    String word2 = entity2.getToken();


    float new_score;
    JsonObject info = new JsonObject();
    if (!lm.containsUnigram(word1) && lm.containsUnigram(word2)) {
      new_score = lm.logUnigramProb(word2);
      info.addProperty("score", new_score);
      info.addProperty("type", "u-w");
    } else if (lm.containsUnigram(word1) || lm.containsUnigram(word2)) {
      if (lm.containsUnigram(word1) && !lm.containsUnigram(word2)) {
        new_score = lm.logBowProb(word1);
        // Splits word2 into pieces. The first piece gets its unigram score, and later pieces add
        // bigram scores until the covered length reaches 4. For example, pieces "ab","cd","e"
        // score "ab" (length 2), then "cd" given "ab" (length 4), and "e" is never scored.
        List<String> tokenized = maxMatchTokenize(word2, wordDict);
        new_score += lm.logUnigramProb(tokenized.get(0));
        String prevWord = tokenized.get(0);
        int tokenVecSize = prevWord.length();
        int idx = 1;
        while (idx < tokenized.size() && tokenVecSize < 4) {
          String curWord = tokenized.get(idx);
          // bigramLogProb takes the current word first and the previous word second, matching the
          // word2, word1 call below.
          new_score += lm.bigramLogProb(curWord, prevWord).get("score").getAsFloat();
          prevWord = curWord;
          tokenVecSize += curWord.length();
          idx += 1;
        }

        info.addProperty("score", new_score);
        info.addProperty("type", "w-u");
      } else {
        info = lm.bigramLogProb(word2, word1);
      }
    } else {
      List<String> tokenized = maxMatchTokenize(word2, wordDict);
      new_score = lm.logUnigramProb(tokenized.get(0));
      String prevWord = tokenized.get(0);
      int tokenVecSize = prevWord.length();
      int idx = 1;
      while (idx < tokenized.size() && tokenVecSize < 4) {
        String curWord = tokenized.get(idx);
        new_score += lm.bigramLogProb(curWord, prevWord).get("score").getAsFloat();
        prevWord = curWord;
        tokenVecSize += curWord.length();
        idx += 1;
      }

      info.addProperty("score", new_score);
      info.addProperty("type", "u-u");
    }
    return info;
  }

  /**
   * Relaxes edges in the order sortNodes returns, starting from a score of 0 at the initial node.
   * A node's score must be final before its leaving edges are processed, so every predecessor has
   * to come earlier in that order.
   */
  private void computeViterbiScoreSmoothUnk(Lattice lattice, LanguageModel lm, DomainData domainData) {
    if (lattice.getInitialNode() == null) {
      return;
    }

    lattice.getInitialNode().setViterbiScore(0);

    for (Node fromNode: lattice.sortNodes()) {
      for (Edge edge: fromNode.getLeavingEdges()){
        JsonObject info = computeSmoothedEdgeScore(edge, lm);
        float new_score = info.get("score").getAsFloat();
        String typeStr;
        if (domainData != null) {
          JsonObject domainInfo = computeSmoothedEdgeScore(edge, domainData.getDomainLM());
          typeStr = String.format("b:%.2f(%s), d:%.2f(%s)",
            new_score, info.get("type").getAsString(),
            domainInfo.get("score").getAsFloat(), domainInfo.get("type").getAsString());

          // Interpolates in probability space rather than in log space. For example, a base score
          // of -2 (0.01), a domain score of -1 (0.1) and a weight of 0.5 give log10(0.055) ≈
          // -1.26.
          new_score = (float)Math.log10((1.0 - domainData.getWeight()) * Math.pow(10, new_score)
            + domainData.getWeight() * Math.pow(10, domainInfo.get("score").getAsFloat()));
        } else {
          typeStr = info.get("type").getAsString();
        }

        float viterbiScore = edge.getFromNode().getViterbiScore() + new_score;
        JsonObject toNodeInfo = new JsonObject();
        toNodeInfo.addProperty("score", new_score);
        toNodeInfo.addProperty("type", typeStr);

        // Stores the score and a readable trace of which scoring cases were used on the edge; the
        // total path score is kept only on the nodes.
        edge.setInfo(toNodeInfo);
        edge.setScore(new_score);

        // The first edge to reach a node always sets its predecessor; later edges replace it only
        // with a strictly higher score, so ties keep the earlier edge. The successor set here is
        // tentative, and shortestPath overwrites it along the final path.
        if (edge.getToNode().getBestPredecessor() == null || viterbiScore > edge.getToNode().getViterbiScore()) {
          edge.getToNode().setBestPredecessor(fromNode);
          fromNode.setBestSuccessor(edge.getToNode());
          edge.getToNode().setViterbiScore(viterbiScore);
        }

        // Makes sure any node with leaving edges has some successor, even if none of its edges
        // won.
        if (fromNode.getBestSuccessor() == null) {
          fromNode.setBestSuccessor(edge.getToNode());
        }
      }
    } 
  }

  /**
   * At each position, takes the longest of the word run, the number run and the dictionary prefix
   * matches, then jumps past it. If any position has no match at all, the whole result becomes a
   * single unknown word.
   */
  private List<String> maxMatchTokenize(String query, WordDict wordDict) {
    List<String> matchedWords = new ArrayList<>();
    int queryLen = query.length();
    int cur = 0;
    int maxMatchedLen = 0;
    while (cur < queryLen) {
      String matchedWord = "";

      maxMatchedLen = StringUtil.strWord(query, cur);
      if (maxMatchedLen > 0) {
        matchedWord = query.substring(cur, cur + maxMatchedLen);
      } else {
        maxMatchedLen = 0;
      }

      int numberLen = StringUtil.strNum(query, cur);
      if (numberLen > maxMatchedLen) {
        matchedWord = query.substring(cur, cur + numberLen);
        maxMatchedLen = numberLen;
      }

      List<WordDict.WordInfo> wordInfoList = wordDict.prefixSearch(query, cur);
      for(WordDict.WordInfo wordInfo : wordInfoList) {
        if (wordInfo.wordLen > maxMatchedLen) {
          matchedWord = query.substring(cur, cur + wordInfo.wordLen);
          maxMatchedLen = wordInfo.wordLen;
        }
      }

      if (maxMatchedLen <= 0) {
        matchedWords = new ArrayList<>(Arrays.asList(SpecialWord.UNK_WORD.getWord()));
        break;
      } else {
        matchedWords.add(matchedWord);
        cur += maxMatchedLen;
      }
    }
    return matchedWords;
  }

  /**
   * From each token, keeps appending the following tokens and remembers the longest concatenation
   * found in any vocabulary, then emits it and resumes after it. A lone token is emitted unchanged
   * without being checked. For example, "new","york","city" with "newyork" in a vocabulary gives
   * "newyork","city".
   */
  private List<String> maximumMatch(List<String> tokens, List<Set<String>> vocabs) {
    List<String> newTokens = new ArrayList<>();
    int idx = 0;

    while(idx < tokens.size()) {
      String chunk = tokens.get(idx);
      String matching = tokens.get(idx);
      int chunkLen = chunk.length();
      int i = idx + 1;
      int matchingIdx = i;
      while(i < tokens.size() && chunkLen < DEFAULT_MAXWORD_LEN) {
        chunk += tokens.get(i);
        chunkLen += tokens.get(i).length();
        i += 1;

        for (Set<String> vocab : vocabs) {
          if (vocab.contains(chunk)) {
            matchingIdx = i;
            matching = chunk;
          }  
        }
      }
      newTokens.add(matching);
      idx = matchingIdx;
    }

    return newTokens;
  }

  /**
   * Replaces each token that has an entry in the user normalization dictionary and keeps all other
   * tokens as they are.
   */
  private List<String> normalizeWords(List<String> segmentedWords) {
    List<String> wordList = new ArrayList<>();
    for (String w: segmentedWords) {
      if (userNormDict.contains(w)) {
        wordList.add(userNormDict.getNormalizedWord(w));
      } else {
        wordList.add(w);
      }
    }
    return wordList;
  }

  /**
   * Walks back from the terminal node through best predecessors, marking the path and rewriting
   * each best successor. This overrides the tentative successors left by the Viterbi pass, so the
   * forward walk in segment follows only this path.
   */
  private void shortestPath(Lattice lattice, LanguageModel lm, DomainData domainData) {
    computeViterbiScoreSmoothUnk(lattice, lm, domainData);
    Node cur = lattice.getTerminalNode();
    cur.setShortestPath(true);
    while (cur.getBestPredecessor() != null) {
      Node newCur = cur.getBestPredecessor();
      newCur.setShortestPath(true);
      newCur.setBestSuccessor(cur);
      cur = newCur;
    }
  }

  public void addNormWordToDict(String token, String normWord) {
    userNormDict.putNormWord(token, normWord);
  }

  public void addWordToUserDict(String word) {
    userDict.addWord(word);
  }

  /**
   * The parameter shadows the field, hence this.userDict. An IOException is reported only as
   * false.
   */
  public boolean loadUserDict(String userDict) {
    try {
      this.userDict.loadUserDict(userDict);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public boolean loadUserNormDict(String normDict) {
    try {
      userNormDict.loadUserNormDict(normDict);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Segments with the user dictionary and no domain data, then applies normalization to the
   * resulting words.
   */
  public List<String> normSegment(String query) {
    List<String> newTokens =  segment(query);
    return normalizeWords(newTokens);
  }
}
