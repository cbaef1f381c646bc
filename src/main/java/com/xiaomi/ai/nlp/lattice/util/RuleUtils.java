/*
 * Appends one rule's debug key/value map as a JSON object to the intention's debug info, but only
 * when the lattice is set to render. The result has the shape {phase: {"rules": [ {...}, ... ]}}.
 * The phase object and the rules array are created on first use, so repeated calls for a phase
 * accumulate in call order.
 */
package com.xiaomi.ai.nlp.lattice.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.rule.RuleApplyPhase;

import java.util.Map;

public class RuleUtils {
    public static void renderDebug(Lattice lattice, BaseIntention intention, RuleApplyPhase rulePhase, Map<String, String> ruleDebug) {

        String rulePhaseStr = rulePhase.getPhase();

        // debug mode, add output
        if (lattice.isToRender()) {
            if (!intention.getDebugInfo().has(rulePhaseStr)) {
                intention.getDebugInfo().add(rulePhaseStr, new JsonObject());
            }

            JsonObject phaseObj = intention.getDebugInfo().getAsJsonObject(rulePhaseStr);
            if (!phaseObj.has("rules")) {
                phaseObj.add("rules", new JsonArray());
            }

            JsonArray rulesArr = phaseObj.getAsJsonArray("rules");
            JsonObject ruleObj = new JsonObject();
            for (Map.Entry<String, String> kv : ruleDebug.entrySet()) {
                ruleObj.addProperty(kv.getKey(), kv.getValue());
            }
            rulesArr.add(ruleObj);
        }
    }
}
