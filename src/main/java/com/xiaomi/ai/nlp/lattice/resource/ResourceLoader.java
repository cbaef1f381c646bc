package com.xiaomi.ai.nlp.lattice.resource;

import com.xiaomi.ai.nlp.lm.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The token lists that rules explode over: for each name, its (token, normalized token) pairs; a
 * rule's "@{name}" placeholders take the token in "before" and the normalized token in "after".
 */
public class ResourceLoader {
    private final Map<String, List<Pair<String, String>>> slot2TokenNToken = new HashMap<>();

    public void addToken(String slot, String token, String normToken) {
        if (!slot2TokenNToken.containsKey(slot)) {
            slot2TokenNToken.put(slot, new ArrayList<Pair<String, String>>());
        }
        slot2TokenNToken.get(slot).add(Pair.of(token, normToken));
    }

    public Map<String, List<Pair<String, String>>> getSlot2TokenNToken() {
        return slot2TokenNToken;
    }
}
