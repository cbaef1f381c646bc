package com.xiaomi.ai.nlp.lattice.rule;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.entity.EntityType;
import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.lattice.Node;
import com.xiaomi.ai.nlp.lattice.util.RuleUtils;
import com.xiaomi.ai.nlp.lm.core.LanguageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rule that gives matched nodes the target elements' slots as priority entities, which the
 * priority aggregator prefers to parsed ones: the first matched node (FRONT), the last (END) or
 * every one (UNI). On the best path the new nodes take the old ones' places.
 */
public class PriorityRule extends Rule {
    public enum PriorityType {
        FRONT,
        END,
        UNI
    }

    private List<RuleElem> target;
    private PriorityType priorityType;

    public PriorityRule(PriorityRule rule) {
        super(rule);
        this.target = rule.target;
        this.priorityType = rule.priorityType;
    }

    public PriorityRule(int id, List<RuleElem> source, List<RuleElem> target, PriorityType priorityType) {
        super(id, source);
        this.target = target;
        this.priorityType = priorityType;
    }

    @Override
    protected void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        List<Route> path = getRouteInfo().getPath();
        for (int i = 0; i < path.size(); i++) {
            if ((priorityType == PriorityType.FRONT && i != 0)
                    || (priorityType == PriorityType.END && i != path.size() - 1)) {
                continue;
            }
            Route route = path.get(i);
            // A shorter target is matched up from its end for END, from its start otherwise.
            int targetIndex = priorityType == PriorityType.END
                    ? target.size() - path.size() + route.getRuleElemIndex() : route.getRuleElemIndex();
            if (targetIndex < 0 || targetIndex >= target.size()) {
                continue;
            }
            Node node = lattice.getNodeIndexToNodes().get(route.getNodeIndex());
            Entity entity = node.getEntity();
            Entity newEntity = targetEntity(entity.getBeginIndex(), entity.getEndIndex(), entity.getToken(),
                    entity.getNormToken(), target.get(targetIndex), EntityType.PRIORITY_ENTITY);
            Node newNode = lattice.getNodeIndexToNodes().get(lattice.addEntity(newEntity, false, this));
            if (phase.isApplyBestPath()) {
                spliceBestPath(node, node, newNode, newNode);
            }
        }
        Map<String, String> ruleInfo = new HashMap<>();
        ruleInfo.put("source", renderSource());
        ruleInfo.put("route", renderRoutInfo());
        ruleInfo.put("target", renderTarget());
        ruleInfo.put("priority", renderPriority());
        ruleInfo.put("rule_type", renderRuleType());
        RuleUtils.renderDebug(lattice, intention, phase, ruleInfo);
    }

    @Override
    public Rule copy() {
        return new PriorityRule(this);
    }

    public PriorityType getPriorityType() {
        return priorityType;
    }

    public List<RuleElem> getTarget() {
        return target;
    }

    @Override
    public int hashCode() {
        return (super.hashCode() * 31 + target.hashCode()) * 31 + priorityType.hashCode();
    }

    @Override
    public String renderRuleType() {
        return priorityType.name().toLowerCase() + "_priority_rule";
    }

    @Override
    public String renderTarget() {
        return render(target);
    }
}
