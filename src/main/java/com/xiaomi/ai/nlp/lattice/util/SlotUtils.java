/*
 * Turns the best path of a lattice into slot values on an intention object. Entities are grouped
 * by slot along that path, and each group is passed through the aggregator registered for the
 * intention's domain. Each kept value is then written through a reflective String setter, and a
 * debug entry is recorded for it. It also finds Chinese numerals in a query, normalizes them to
 * Arabic digits, and matches them against per-slot pattern sets or normalization maps to build
 * entities.
 */
package com.xiaomi.ai.nlp.lattice.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.lattice.Node;
import com.xiaomi.ai.nlp.lattice.slot.SlotAggregatorRegister;
import com.xiaomi.ai.nlp.lm.util.Pair;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SlotUtils {

    /**
     * When the entity just before a negatable slot has one of these tokens, that slot's value gets
     * a leading "!".
     */
    private static final Set<String> negativeTokens = new HashSet<>(Arrays.asList("不要", "不想要", "不看", "不想看", "非", "没有"));

    /**
     * A substring must hold one of these characters before numeral normalization is attempted.
     */
    private static final Set<Character> numberChars = new HashSet<>(Arrays.asList(
            '零', '一', '二', '三', '四',
            '五', '六', '七', '八', '九',
            '十', '百', '千', '万', '亿'
    ));

    public static boolean extract(Lattice lattice, BaseIntention intention,
                                  Class<? extends BaseIntention> clazz) {
        // Same as the four-argument form, with no slot negatable.
        return extract(lattice, intention, clazz, new HashSet<>());
    }

    public static List<Entity> extractSlotWithNum(String query, Map<String, Set<String>> slotPatternMap) {
        return extractSlotWithNum(query, slotPatternMap, null);
    }
    public static boolean extract(Lattice lattice, BaseIntention intention,
                                  Class<? extends BaseIntention> clazz, Set<String> negatableSlot) {
        Node initialNode = lattice.getInitialNode();
        // Walks the best path starting after the initial node; the initial node itself carries no
        // slot.
        Node predNode = initialNode.getBestSuccessor();
        Map<String, List<Pair<Entity, String>>> slot2EntityStringListPair = new HashMap<>();
        //lattice继续运行，达到finalNode时predNode会空
        while (predNode != null) {
            Entity currentEntity = predNode.getEntity();
            String currentSlot = currentEntity.getSlot();
            // Read before advancing; for the first path node the predecessor is the initial node.
            Entity prevEntity = predNode.getBestPredecessor().getEntity();
            // Advances before the eps check so that continue still moves forward.
            predNode = predNode.getBestSuccessor();

            //这里的eps是slot的类型，不是实体的一种
            if (currentSlot.equals("eps")) {
                continue;
            }
            String slotValue = currentEntity.getSlotValue();
            if (negatableSlot.contains(currentSlot) && negativeTokens.contains(prevEntity.getToken())) {
                slotValue = "!" + slotValue;
            }
            if (!slot2EntityStringListPair.containsKey(currentSlot)) {
                slot2EntityStringListPair.put(currentSlot, new ArrayList<>());
            }
            slot2EntityStringListPair.get(currentSlot).add(Pair.of(currentEntity, slotValue));
        }
        //找到属性名称列表
        List<String> intentionObjSlots = getIntentionSlots(clazz);
        boolean match = false;
        for (Map.Entry<String, List<Pair<Entity, String>>> entityStringPairList
                : slot2EntityStringListPair.entrySet()) {
            String slotType = entityStringPairList.getKey();
            // Every slot in the map has at least one pair, and the aggregator decides how many
            // survive.
            List<Pair<Entity, String>> aggregated = SlotAggregatorRegister.getAggregator(
                    intention.getDomain(), slotType).aggregate(entityStringPairList.getValue());

            for (Pair<Entity, String> aggregatedEntityStringPair : aggregated) {
                String slotVal;
                String setMethodName = "set" + StringUtils.upperFirstChar(slotType);
                Entity aggregatedEntity = aggregatedEntityStringPair.getLeft();
                slotVal = aggregatedEntityStringPair.getRight();
                // Recorded even when the class has no matching field; addProperty replaces an
                // earlier value for the same slot, so the last kept value wins here.
                intention.getIntentionInfo().addProperty(slotType, slotVal);
                // Accepts a field named exactly like the slot or like its underscore-to-camel
                // form; otherwise no setter is tried and match is not set.
                if (!intentionObjSlots.contains(slotType)
                        && !intentionObjSlots.contains(StringUtils.underscore2Camel(slotType))) {
                    continue;
                }
                // Tries "set" plus the slot name with its first letter raised. If that fails, it
                // tries the setter built from the camel conversion; if both fail, the value is
                // skipped.
                try {
                    Method method = clazz.getMethod(setMethodName, String.class);
                    method.invoke(intention, slotVal);
                } catch (Exception e1) {
                    setMethodName = "set" + StringUtils.underscore2Camel(slotType, true);
                    try {
                        Method method = clazz.getMethod(setMethodName, String.class);
                        method.invoke(intention, slotVal);
                    } catch (Exception e2) {
                        continue;
                    }
                }
                // Only a successful setter call counts as a match.
                match = true;
                JsonObject jsonResponse = new JsonObject();
                // Uses the entity's own slot value, so a "!" prefix added for negation does not
                // appear in the debug entry.
                jsonResponse.addProperty("entity", aggregatedEntity.getSlotValue());
                jsonResponse.addProperty("slot_type", slotType);
                jsonResponse.addProperty("sidx", aggregatedEntity.getBeginIndex());
                jsonResponse.addProperty("eidx", aggregatedEntity.getEndIndex());
                JsonObject debugInfo = intention.getDebugInfo();
                if (debugInfo.has("slot")) {
                    debugInfo.getAsJsonArray("slot").add(jsonResponse);
                } else {
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(jsonResponse);
                    debugInfo.add("slot", jsonArray);
                }
                intention.setDebugInfo(debugInfo);
            }
        }
        return match;
    }
    /**
     * For each start i, tries every end idx in increasing order. It keeps every substring that
     * holds a Chinese numeral and whose normalization changes it. Matches are checked against the
     * pattern sets, or, only when those are null, against the normalization maps. step becomes the
     * length of the last matching substring, so the scan jumps past the longest match. Example: if
     * lengths 1 and 3 match at i = 2, both entities are added and the next start is 5. With no
     * match, step stays 1.
     */
    private static List<Entity> extractSlotWithNum(String query, Map<String, Set<String>> slotPatternMap,
                                                   Map<String, Map<String, String>> slotNormalizedPatternMap) {
        List<Entity> entitySet = new ArrayList<>();
        if (!containsChnNum(query)) {
            return entitySet;
        }
        final int n = query.length();
        for (int i = 0, step; i < query.length(); i += step) {
            step = 1;
            for (int j = 1; j <= n; j++) {
                int idx = i + j;
                if (idx > query.length()) {
                    break;
                }
                String content = query.substring(i, idx);
                if (!containsChnNum(content)) {
                    continue;
                }
                String numVal = StringUtils.normZhDigitsToArabic(content);
                // An unchanged result means nothing in the substring was converted, so it cannot
                // match a number pattern.
                if (numVal.equals(content)) {
                    continue;
                }
                if (slotPatternMap != null) {
                    for (Map.Entry<String, Set<String>> means : slotPatternMap.entrySet()) {
                        Set<String> patterns = means.getValue();
                        if (patterns.contains(numVal)) {
                            // Adds one entity for each slot whose pattern set holds the number, so
                            // one substring may yield several entities.
                            entitySet.add(new Entity(i, idx, content, numVal, means.getKey()));
                            step = j;
                        }
                    }
                } else if (slotNormalizedPatternMap != null) {
                    for (Map.Entry<String, Map<String, String>> entry : slotNormalizedPatternMap.entrySet()) {
                        if (entry.getValue().containsKey(numVal)) {
                            entitySet.add(new Entity(i, idx, content,
                                    entry.getValue().get(numVal), entry.getKey()));
                            step = j;
                        }
                    }
                }
            }
        }
        return entitySet;
    }

    /**
     * Returns false for an empty string.
     */
    private static boolean containsChnNum(String content) {
        for (char ch : content.toCharArray()) {
            if (numberChars.contains(ch)) {
                return true;
            }
        }
        return false;
    }

    public static List<Entity> extractNormalSlotWithNum(String query,
                                                        Map<String, Map<String, String>> slotNormalizedPatternMap) {
        return extractSlotWithNum(query, null, slotNormalizedPatternMap);
    }

    /**
     * Collects the names of all declared fields, including private and static ones, of the class
     * and each superclass up to Object. A name shadowed in a subclass appears more than once.
     */
    public static List<String> getIntentionSlots(Class<?> clazz) {
        List<String> slots = new ArrayList<>();
        Class<?> tmpClazz = clazz;
        while (tmpClazz != null) {
            Field[] fields = tmpClazz.getDeclaredFields();
            for (Field field : fields) {
                slots.add(field.getName());
            }
            tmpClazz = tmpClazz.getSuperclass();
        }
        return slots;
    }
}
