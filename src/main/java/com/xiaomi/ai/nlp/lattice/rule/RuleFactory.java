/*
 * Turns one XML rule description into a list of lattice Rule objects. The two getInstance
 * overloads first read the rule type, an optional priority and optional explode/except attributes,
 * and build every combination of tokens for the exploded elements, leaving out excepted ones. For
 * each combination, parseRule substitutes the chosen tokens into the before/after element tokens
 * through getExplodedToken. extendRule then expands '|' alternatives in tokens and ref slots, and
 * one rule is built per expanded before-sequence, as the type dictates. Failed checks raise
 * IllegalArgumentException through checkArgument.
 */
package com.xiaomi.ai.nlp.lattice.rule;

import com.xiaomi.ai.nlp.lattice.resource.ResourceLoader;
import com.xiaomi.ai.nlp.lm.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v1.XmlElement;

public class RuleFactory {

	/**
	 * Here exploded maps an element name to plain tokens, and the same token is substituted into
	 * both before and after. Failures inside the rule-building loop, checkArgument ones included,
	 * are rethrown as RuntimeException("init rule failed"). The explode/except checks run before
	 * that try block, so they surface as bare IllegalArgumentException.
	 */
	@Deprecated
  public static List<Rule> getInstance(XmlElement param, Map<String, List<String>> exploded){
    String ruleType = param.getString("type");
    // Priority defaults to 15 when the XML carries no priority attribute.
    int priority = 15;
    if ((param.has("priority")))
      priority = param.getInt("priority");
    List<String> explodElems = new ArrayList<>();
    if (param.has("explode")) {
      // explode is a comma-separated list of element names, and every name must have a token list
      // in exploded. The size check rejects a value that splits to nothing, e.g. ",", because
      // split drops trailing empty strings.
      explodElems.addAll(Arrays.asList(param.getString("explode").split(",")));
      checkArgument(explodElems.size() != 0, "explodElems is empty");
      for (String elem : explodElems)
        checkArgument(exploded.containsKey(elem), "explodElem token list is missing");
    }
    Map<String, Set<String>> exceptionMap = new HashMap<>();
    // except is a comma-separated list of "elem:token" pairs, and each elem must also be listed in
    // explode. Tokens gather into one set per element, so "city:bj,city:sh" yields {city=[bj,
    // sh]}.
    if (param.has("except")) {
      List<String> exceptionList = Arrays.asList(param.getString("except").split(","));
      for (String exception : exceptionList) {
        String[] exceptionParseResult = exception.split(":");
        checkArgument(exceptionParseResult.length == 2, "except elem format error");
        checkArgument(explodElems.contains(exceptionParseResult[0]),
            "except elem not contained in exploded elems");
        if (exceptionMap.containsKey(exceptionParseResult[0])) {
          exceptionMap.get(exceptionParseResult[0]).add(exceptionParseResult[1]);
        } else {
          Set<String> temp = new HashSet<>(Arrays.asList(exceptionParseResult[1]));
          exceptionMap.put(exceptionParseResult[0], temp);
        }
      }
    }
    // Builds every combination of exploded tokens, one "elem:token" entry per exploded element
    LinkedList<String> tokenQueue = new LinkedList<>();
    LinkedList<String> partialResult = new LinkedList<>();
    // Worked case: explode "a,b" with a→[x,y] and b→[z]. Pass one fills the queue with "a:x" and
    // "a:y", and pass two extends each prefix to "a:x,b:z" and "a:y,b:z". Excepted tokens are
    // simply skipped.
    for (String elem : explodElems) {
      Set<String> exceptionSet = exceptionMap.containsKey(elem) ? exceptionMap.get(elem) : new HashSet<>();
      partialResult.clear();
      if (tokenQueue.isEmpty()) {
        for (String token : exploded.get(elem)) {
          if (exceptionSet.contains(token))continue;
          partialResult.add(elem + ":" + token);
        }
      } else {
        while (!tokenQueue.isEmpty()) {
          String prefix = tokenQueue.poll();
          for (String token : exploded.get(elem))
          {
            if (exceptionSet.contains(token))continue;
            partialResult.add(prefix + "," + elem + ":" + token);
          }
        }
      }
      // The queue becomes a fresh copy because partialResult is cleared and reused for the next
      // element.
      tokenQueue = new LinkedList<>(partialResult);
    }
    // With no explode, or when nothing survives, a single empty combination makes the rule still
    // get built once, with an empty substitution map.
    if (tokenQueue.isEmpty()) {
      tokenQueue.add("");
    }
    List<Rule> result;
    try {
      result = new ArrayList<>();
      while (!tokenQueue.isEmpty()) {
        Map<String, String> explodeToken = new HashMap<>();
        // Splits the combination back into elem→token pairs. Parts without exactly two ':' fields,
        // such as the empty combination, add nothing.
        for (String subToken : tokenQueue.poll().split(",")) {
          String[] records = subToken.split(":");
          if (records.length == 2) explodeToken.put(records[0], records[1]);
        }
        List<RuleElem> beforeList;
        List<RuleElem> afterList;
        List<List<RuleElem>> extendedBefore;
        Rule rule;
        // The switch has no default branch, so an unrecognised type adds no rule for this
        // combination.
        switch (ruleType) {
          // A norm rule needs every expanded before-sequence to be a single element, and after
          // must hold at least two elements (not empty and not exactly one).
          case "norm":
            beforeList = parseRule(param, "before", explodeToken);
            extendedBefore = RuleFactory.extendRule(beforeList);
            checkArgument(!beforeList.isEmpty(), "before is missing");
            afterList = parseRule(param, "after", explodeToken);
            checkArgument(!afterList.isEmpty(), "after is missing");
            checkArgument(afterList.size() != 1, "after is missing");
            for (List<RuleElem> beforeRep : extendedBefore) {
              checkArgument(1 == beforeRep.size(), "norm rule error");
              rule = new NormRule(priority, beforeRep, afterList);
              result.add(rule);
            }
            break;
          // Transform pairs before and after positionally, so each expanded before-sequence must
          // match the after length.
          case "transform":
            beforeList = parseRule(param, "before", explodeToken);
            extendedBefore = RuleFactory.extendRule(beforeList);
            checkArgument(!beforeList.isEmpty(), "before is missing");
            afterList = parseRule(param, "after", explodeToken);
            checkArgument(!afterList.isEmpty(), "after is missing");
            for (List<RuleElem> beforeRep : extendedBefore) {
              checkArgument(beforeRep.size() == afterList.size(), "key size unequals with value size.");
              rule = new TransformRule(priority, beforeRep, afterList);
              result.add(rule);
            }
            break;
          // Merge collapses the before-sequence into the one after element. Every before element
          // after the first must have max_wind 0.
          case "merge":
            beforeList = parseRule(param, "before", explodeToken);
            extendedBefore = RuleFactory.extendRule(beforeList);
            checkArgument(!beforeList.isEmpty(), "before is missing");
            afterList = parseRule(param, "after", explodeToken);
            checkArgument(!afterList.isEmpty(), "after is missing");
            checkArgument(afterList.size() == 1, "after is missing");
            for (List<RuleElem> beforeRep : extendedBefore) {
              int index = 0;
              for (RuleElem elem : beforeRep) {
                checkArgument((index == 0) || (elem.getMaxWind() == 0), "merge rule error");
                ++index;
              }
              rule = new MergeRule(priority, beforeRep, afterList.get(0));
              result.add(rule);
            }
            break;
          // If before has no elements, extendRule still returns one empty sequence, so the
          // emptiness check inside the loop catches it. The prev/post lists are set on every
          // generated rule, and at least one must be present.
          case "bigram":
            for (List<RuleElem> before : extendRule(parseRule(param, "before", explodeToken))) {
              checkArgument(!before.isEmpty(), "before is missing");
              BiGramRule biGramRule = new BiGramRule(priority, before);
              checkArgument(param.has("prev") || param.has("post"), "prev and post are missing.");
              if (param.has("prev"))
                biGramRule.setPrevBiGrams(param.getStringList("prev"));
              if (param.has("post"))
                biGramRule.setPostBiGrams(param.getStringList("post"));
              result.add(biGramRule);
            }
            break;
          // The value attribute is required and is copied onto each generated ActionRule.
          case "action":
            for (List<RuleElem> before : extendRule(parseRule(param, "before", explodeToken))) {
              checkArgument(!before.isEmpty(), "before is missing");
              ActionRule actionRule = new ActionRule(priority, before);
              checkArgument(param.has("value"), "prev and post are missing.");
              if (param.has("value"))
                actionRule.setValue(param.getString("value"));
              result.add(actionRule);
            }
            break;

          // At least one of inclusions, exclusions or default must be given, and each present one
          // is applied to every generated rule.
          case "constraint":
            for (List<RuleElem> before : extendRule(parseRule(param, "before", explodeToken))) {
              checkArgument(!before.isEmpty(), "before is missing");
              ConstraintRule constraintRule = new ConstraintRule(priority, before);
              checkArgument(param.has("inclusions") || param.has("exclusions") || param.has("default")
                  , "inclusions, exclusions or default is missing.");
              if (param.has("inclusions"))
                constraintRule.setInclusions(param.getStringList("inclusions"));
              if (param.has("exclusions"))
                constraintRule.setExclusions(param.getStringList("exclusions"));
              if (param.has("default"))
                constraintRule.setDefaultSlot(param.getString("default"));
              result.add(constraintRule);
            }
            break;
          // The three priority types differ only in the PriorityType passed, and each needs before
          // and after lengths to match per expansion.
          case "end_priority":
            beforeList = parseRule(param, "before", explodeToken);
            extendedBefore = RuleFactory.extendRule(beforeList);
            checkArgument(!beforeList.isEmpty(), "before is missing");
            afterList = parseRule(param, "after", explodeToken);
            checkArgument(!afterList.isEmpty(), "after is missing");
            for (List<RuleElem> beforeRep : extendedBefore) {
              checkArgument(beforeRep.size() == afterList.size(), "key size unequals with value size.");
              rule = new PriorityRule(priority, beforeRep, afterList, PriorityRule.PriorityType.END);
              result.add(rule);
            }
            break;
          case "uni_priority":
            beforeList = parseRule(param, "before", explodeToken);
            extendedBefore = RuleFactory.extendRule(beforeList);
            checkArgument(!beforeList.isEmpty(), "before is missing");
            afterList = parseRule(param, "after", explodeToken);
            checkArgument(!afterList.isEmpty(), "after is missing");
            for (List<RuleElem> beforeRep : extendedBefore) {
              checkArgument(beforeRep.size() == afterList.size(), "key size unequals with value size.");
              rule = new PriorityRule(priority, beforeRep, afterList, PriorityRule.PriorityType.UNI);
              result.add(rule);
            }
            break;
          case "front_priority":
            beforeList = parseRule(param, "before", explodeToken);
            extendedBefore = RuleFactory.extendRule(beforeList);
            checkArgument(!beforeList.isEmpty(), "before is missing");
            // Unlike the other branches, front_priority parses after without the exploded tokens,
            // so any placeholder in it stays as written.
            afterList = parseRule(param, "after");
            checkArgument(!afterList.isEmpty(), "after is missing");
            for (List<RuleElem> beforeRep : extendedBefore) {
              checkArgument(beforeRep.size() == afterList.size(), "key size unequals with value size.");
              rule = new PriorityRule(priority, beforeRep, afterList, PriorityRule.PriorityType.FRONT);
              result.add(rule);
            }
            break;
        }
      }
    } catch (Exception e) {
      // Keeps the original exception as the cause, so the failing check's message remains
      // reachable.
      throw new RuntimeException("init rule failed", e);
    }
    return result;
  }

  /**
   * Passes an empty map, so getExplodedToken stops at the first placeholder and leaves the token
   * unchanged.
   */
  private static List<RuleElem> parseRule(XmlElement param, String type) {
    return parseRule(param, type, new HashMap<>());
  }
  /**
   * Builds one RuleElem per child in the list named by type, in order. token and ref_slot are read
   * unconditionally, and the other fields only when present.
   */
  protected static List<RuleElem> parseRule(XmlElement param, String type, Map<String, String> explodeToken) {
    List<RuleElem> rules = new ArrayList<>();
    for (int i = 0; i < param.getList(type).size(); ++i) {
      RuleElem rule = new RuleElem();
      XmlElement elemOp = (XmlElement)param.getList(type).get(i);
      // Substitution happens before extendRule splits on '|', so a substituted token that contains
      // '|' is expanded as alternatives as well.
      rule.setToken(getExplodedToken(elemOp.getString("token"), explodeToken));
      rule.setRefSlot(elemOp.getString("ref_slot"));
      if (elemOp.has("ref_slot_value"))
        rule.setRefSlotValue(elemOp.getString("ref_slot_value"));
      if (elemOp.has("ref_slot_type")) {
        // The value is upper-cased to match a RefSlotType constant name. An unknown name makes
        // valueOf throw IllegalArgumentException.
        rule.setRefRefSlotType(RefSlotType.valueOf(
            elemOp.getString("ref_slot_type").toUpperCase()));
      }
      if (elemOp.has("norm_token"))
        rule.setNormToken(getExplodedToken(elemOp.getString("norm_token"), explodeToken));
      if (elemOp.has("is_start"))
        rule.setStart(elemOp.getBoolean("is_start"));
      if (elemOp.has("is_end"))
        rule.setEnd(elemOp.getBoolean("is_end"));
      if (elemOp.has("max_wind"))
        rule.setMaxWind(elemOp.getInt("max_wind"));
      rules.add(rule);
    }
    return rules;
  }

  /**
   * Here each exploded element maps to (token, paired token) pairs. The key is substituted into
   * before and the value into after. No try block wraps this method, so check failures propagate
   * as IllegalArgumentException, and action rules may also carry a score.
   */
  public static List<Rule> getInstance(XmlElement param, ResourceLoader loader) {
    Map<String, List<Pair<String, String>>> exploded = loader.getSlot2TokenNToken();
    String ruleType = param.getString("type");
    int priority = 15;
    if ((param.has("priority")))
      priority = param.getInt("priority");
    List<String> explodElems = new ArrayList<>();
    if (param.has("explode")) {
      explodElems.addAll(Arrays.asList(param.getString("explode").split(",")));
      checkArgument(explodElems.size() != 0, "explodElems is empty");
      for (String elem : explodElems)
        checkArgument(exploded.containsKey(elem), "explodElem token list is missing");
    }
    Map<String, Set<String>> exceptionMap = new HashMap<>();
    if (param.has("except")) {
      List<String> exceptionList = Arrays.asList(param.getString("except").split(","));
      for (String exception : exceptionList) {
        String[] exceptionParseResult = exception.split(":");
        checkArgument(exceptionParseResult.length == 2, "except elem format error");
        checkArgument(explodElems.contains(exceptionParseResult[0]),
            "except elem not contained in exploded elems");
        if (exceptionMap.containsKey(exceptionParseResult[0])) {
          exceptionMap.get(exceptionParseResult[0]).add(exceptionParseResult[1]);
        } else {
          Set<String> temp = new HashSet<>(Arrays.asList(exceptionParseResult[1]));
          exceptionMap.put(exceptionParseResult[0], temp);
        }
      }
    }
    // Builds every combination of exploded tokens, one "elem:token:normToken" entry per exploded element
    LinkedList<String> tokenQueue = new LinkedList<>();
    LinkedList<String> partialResult = new LinkedList<>();
    for (String elem : explodElems) {
      Set<String> exceptionSet = exceptionMap.containsKey(elem) ? exceptionMap.get(elem) : new HashSet<>();
      partialResult.clear();
      if (tokenQueue.isEmpty()) {
        // Exceptions are matched against the pair key only, never the paired value.
        for (Pair<String, String> token : exploded.get(elem)) {
          if (exceptionSet.contains(token.getKey()))
            continue;
          // Entries take the form "elem:key:value", e.g. "a:x:X", so both halves of the pair
          // survive into the loop below.
          partialResult.add(elem + ":" + token.getKey() + ":" + token.getValue());
        }
      } else {
        while (!tokenQueue.isEmpty()) {
          String prefix = tokenQueue.poll();
          for (Pair<String, String> token : exploded.get(elem)) {
            if (exceptionSet.contains(token.getKey()))
              continue;
            partialResult.add(prefix + "," + elem + ":" + token.getKey() + ":" + token.getValue());
          }
        }
      }
      tokenQueue = new LinkedList<>(partialResult);
    }
    if (tokenQueue.isEmpty()) {
      tokenQueue.add("");
    }
    List<Rule> result = new ArrayList<>();
    while (!tokenQueue.isEmpty()) {
      Map<String, String> explodeToken = new HashMap<>();
      Map<String, String> explodePostToken = new HashMap<>();
      for (String subToken : tokenQueue.poll().split(",")) {
        String[] records = subToken.split(":");
        // Only three-field parts count. Elem→key goes to explodeToken for before, and elem→value
        // goes to explodePostToken for after. The empty combination fills neither map.
        if (records.length == 3){
          explodeToken.put(records[0], records[1]);
          explodePostToken.put(records[0], records[2]);
        }
      }
      List<RuleElem> beforeList;
      List<RuleElem> afterList;
      List<List<RuleElem>> extendedBefore;
      Rule rule;
      switch (ruleType) {
        case "norm":
          beforeList = parseRule(param, "before", explodeToken);
          extendedBefore = RuleFactory.extendRule(beforeList);
          checkArgument(!beforeList.isEmpty(), "before is missing");
          // after is parsed with the paired values, and it must hold more than one element.
          afterList = parseRule(param, "after", explodePostToken);
          checkArgument(afterList.size() > 1, "after is missing");
          // after is never passed through extendRule, so '|' alternatives there are rejected
          // rather than expanded.
          checkArgument(!hasExpandRule(afterList), "after should not contain '|'");
          for (List<RuleElem> beforeRep : extendedBefore) {
            checkArgument(1 == beforeRep.size(), "norm rule error");
            rule = new NormRule(priority, beforeRep, afterList);
            result.add(rule);
          }
          break;
        case "transform":
          beforeList = parseRule(param, "before", explodeToken);
          extendedBefore = RuleFactory.extendRule(beforeList);
          checkArgument(!beforeList.isEmpty(), "before is missing");
          afterList = parseRule(param, "after", explodePostToken);
          checkArgument(!afterList.isEmpty(), "after is missing");
          checkArgument(!hasExpandRule(afterList), "after should not contain '|'");
          for (List<RuleElem> beforeRep : extendedBefore) {
            checkArgument(beforeRep.size() == afterList.size(), "key size unequals with value size.");
            rule = new TransformRule(priority, beforeRep, afterList);
            result.add(rule);
          }
          break;
        case "merge":
          beforeList = parseRule(param, "before", explodeToken);
          extendedBefore = RuleFactory.extendRule(beforeList);
          checkArgument(!beforeList.isEmpty(), "before is missing");
          afterList = parseRule(param, "after",  explodePostToken);
          // The single-element check also covers an empty after list, which the legacy overload
          // tests separately.
          checkArgument(afterList.size() == 1, "after is missing");
          checkArgument(!hasExpandRule(afterList), "after should not contain '|'");
          for (List<RuleElem> beforeRep : extendedBefore) {
            int index = 0;
            for (RuleElem elem : beforeRep) {
              checkArgument((index == 0) || (elem.getMaxWind() == 0), "merge rule error");
              ++index;
            }
            rule = new MergeRule(priority, beforeRep, afterList.get(0));
            result.add(rule);
          }
          break;
        case "bigram":
          for (List<RuleElem> before : extendRule(parseRule(param, "before", explodeToken))) {
            checkArgument(!before.isEmpty(), "before is missing");
            BiGramRule biGramRule = new BiGramRule(priority, before);
            checkArgument(param.has("prev") || param.has("post"), "prev and post are missing.");
            if (param.has("prev"))
              biGramRule.setPrevBiGrams(param.getStringList("prev"));
            if (param.has("post"))
              biGramRule.setPostBiGrams(param.getStringList("post"));
            result.add(biGramRule);
          }
          break;
        case "action":
          for (List<RuleElem> before : extendRule(parseRule(param, "before", explodeToken))) {
            checkArgument(!before.isEmpty(), "before is missing");
            ActionRule actionRule = new ActionRule(priority, before);
            checkArgument(param.has("value"), "prev and post are missing.");
            if (param.has("value"))
              actionRule.setValue(param.getString("value"));
            // score is optional and read as a float.
            if (param.has("score"))
              actionRule.setScore(param.getFloat("score"));
            result.add(actionRule);
          }
          break;

        case "constraint":
          for (List<RuleElem> before : extendRule(parseRule(param, "before", explodeToken))) {
            checkArgument(!before.isEmpty(), "before is missing");
            ConstraintRule constraintRule = new ConstraintRule(priority, before);
            checkArgument(param.has("inclusions") || param.has("exclusions") || param.has("default")
                , "inclusions, exclusions or default is missing.");
            if (param.has("inclusions"))
              constraintRule.setInclusions(param.getStringList("inclusions"));
            if (param.has("exclusions"))
              constraintRule.setExclusions(param.getStringList("exclusions"));
            if (param.has("default"))
              constraintRule.setDefaultSlot(param.getString("default"));
            result.add(constraintRule);
          }
          break;
        case "end_priority":
          beforeList = parseRule(param, "before", explodeToken);
          extendedBefore = RuleFactory.extendRule(beforeList);
          checkArgument(!beforeList.isEmpty(), "before is missing");
          afterList = parseRule(param, "after", explodePostToken);
          checkArgument(!afterList.isEmpty(), "after is missing");
          checkArgument(!hasExpandRule(afterList), "after should not contain '|'");
          // In this overload the priority rules do not compare before and after lengths.
          for (List<RuleElem> beforeRep : extendedBefore) {
            rule = new PriorityRule(priority, beforeRep, afterList, PriorityRule.PriorityType.END);
            result.add(rule);
          }
          break;
        case "uni_priority":
          beforeList = parseRule(param, "before", explodeToken);
          extendedBefore = RuleFactory.extendRule(beforeList);
          checkArgument(!beforeList.isEmpty(), "before is missing");
          afterList = parseRule(param, "after", explodePostToken);
          checkArgument(!afterList.isEmpty(), "after is missing");
          for (List<RuleElem> beforeRep : extendedBefore) {
            rule = new PriorityRule(priority, beforeRep, afterList, PriorityRule.PriorityType.UNI);
            result.add(rule);
          }
          break;
        case "front_priority":
          beforeList = parseRule(param, "before", explodeToken);
          extendedBefore = RuleFactory.extendRule(beforeList);
          checkArgument(!beforeList.isEmpty(), "before is missing");
          // As in the legacy overload, front_priority after is parsed with no substitution.
          afterList = parseRule(param, "after");
          checkArgument(!afterList.isEmpty(), "after is missing");
          checkArgument(!hasExpandRule(afterList), "after should not contain '|'");
          for (List<RuleElem> beforeRep : extendedBefore) {
            rule = new PriorityRule(priority, beforeRep, afterList, PriorityRule.PriorityType.FRONT);
            result.add(rule);
          }
          break;
      }
    }
    return result;
  }

  /**
   * Throws IllegalArgumentException with String.valueOf(message), so a null message becomes the
   * text "null".
   */
  protected static void checkArgument(boolean cond, Object message) {
    if (!cond)
      throw new IllegalArgumentException(String.valueOf(message));
  }

  /**
   * Expansion runs in two stages. First every '|' alternative of each token is combined across all
   * elements, then each result is expanded again over '|' alternatives in ref_slot. Example: one
   * element with token "a|b" and ref_slot "x|y" yields four sequences, in the order a/x, a/y, b/x,
   * b/y. An empty input yields one empty sequence.
   */
  protected static List<List<RuleElem>> extendRule(List<RuleElem> origins) {
    List<List<RuleElem>> results = new ArrayList<>();
    List<RuleElem> temp = new ArrayList<>();
    List<List<RuleElem>> midResults = new ArrayList<>();
    RuleFactory.extendRuleToken(origins, 0, temp, midResults);
    for (List<RuleElem> elems : midResults) {
      List<List<RuleElem>> rs = new ArrayList<>();
      List<RuleElem> t = new ArrayList<>();
      RuleFactory.extendRuleRef(elems, 0, t, rs);
      results.addAll(rs);
    }
    return results;
  }

  /**
   * Depth-first backtracking in which temp holds one chosen alternative per position below start.
   * After the recursive call temp has exactly start+1 entries, so remove(start) pops the entry
   * just added.
   */
  private static void extendRuleRef(List<RuleElem> origin, int start, List<RuleElem> temp, List<List<RuleElem>> results) {
    if (start < origin.size()) {
      String[] refSlots = origin.get(start).getRefSlot().split("\\|");
      for (String refSlot : refSlots) {
        // Keeps the token already fixed by the token stage and pins a single ref slot alternative.
        temp.add(new RuleElem(origin.get(start), origin.get(start).getToken(), refSlot));
        extendRuleRef(origin, start + 1, temp, results);
        temp.remove(start);
      }
    } else {
      List<RuleElem> tempRules = new ArrayList<>();
      // Every element is copied, so stored sequences share no instances with temp, which keeps
      // being mutated. Inserting at index 0 while walking backwards preserves the original order.
      for (int i = temp.size() - 1; i >= 0; --i)
        tempRules.add(0, new RuleElem(temp.get(i)));
      results.add(tempRules);
    }
  }

  private static void extendRuleToken(List<RuleElem> origin, int start, List<RuleElem> temp, List<List<RuleElem>> results) {
    if (start < origin.size()) {
      // split takes a regex, so '|' must be escaped. A token without '|' yields exactly one
      // alternative.
      String[] tokens = origin.get(start).getToken().split("\\|");
      for (String token : tokens) {
        temp.add(new RuleElem(origin.get(start), token));
        extendRuleToken(origin, start + 1, temp, results);
        temp.remove(start);
      }
    } else {
      List<RuleElem> tempRules = new ArrayList<>();
      for (int i = temp.size() - 1; i >= 0; --i)
        tempRules.add(0, new RuleElem(temp.get(i)));
      results.add(tempRules);
    }
  }

  // Replaces each placeholder starting at '@' and ending at '}' with its exploded token
  private static String getExplodedToken(String token, Map<String, String> tokens) {
    // The name is taken from two characters after '@' up to the next '}'. Example: "go@{city}now"
    // with city→bj gives start 2 and end 8, so the name is "city" and the token becomes "gobjnow".
    // replace swaps every occurrence of that placeholder. The loop stops at the first unknown
    // name, and an '@' with no following '}' makes substring throw.
    while (token.contains("@")) {
      int start = token.indexOf("@");
      int end = token.indexOf("}", start);
      String subToken = token.substring(start + 2, end);
      if (tokens.containsKey(subToken)) {
        token = token.replace(token.substring(start, end + 1),
            tokens.get(subToken));
      }
      else
        break;
    }
    return token;
  }

  /**
   * Returns true as soon as any element token contains '|'. An empty list returns false.
   */
  private static boolean hasExpandRule(List<RuleElem> elems) {
    for (RuleElem elem: elems) {
      if (elem.getToken().contains("|")) return true;
    }
    return false;
  }

}
