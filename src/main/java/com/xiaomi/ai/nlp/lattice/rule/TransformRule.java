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
 * Rule that gives each matched node the slot of the target element at the same position, as a
 * new node over the same span; on the best path the new nodes take the old ones' places.
 */
public class TransformRule extends Rule {
    private List<RuleElem> target;

    public TransformRule(TransformRule rule) {
        super(rule);
        this.target = rule.target;
    }

    public TransformRule(int id, List<RuleElem> source, List<RuleElem> target) {
        super(id, source);
        this.target = target;
    }

    @Override
    protected void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        for (Route route : getRouteInfo().getPath()) {
            Node node = lattice.getNodeIndexToNodes().get(route.getNodeIndex());
            Entity entity = node.getEntity();
            Entity newEntity = targetEntity(entity.getBeginIndex(), entity.getEndIndex(), entity.getToken(),
                    entity.getNormToken(), target.get(route.getRuleElemIndex()), EntityType.TRANSFORM_PARSED_ENTITY);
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
        return new TransformRule(this);
    }

    public List<RuleElem> getTarget() {
        return target;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + target.hashCode();
    }

    @Override
    public String renderRuleType() {
        return "transform_rule";
    }

    @Override
    public String renderTarget() {
        return render(target);
    }
}
