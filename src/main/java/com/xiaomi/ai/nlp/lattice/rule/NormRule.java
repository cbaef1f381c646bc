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
 * Rule that splits the one matched node into the target elements, whose tokens must spell its
 * text: each part becomes a node over its own characters with its element's slot; on the best
 * path the parts take the node's place.
 */
public class NormRule extends Rule {
    private List<RuleElem> target;

    public NormRule(NormRule rule) {
        super(rule);
        this.target = rule.target;
    }

    public NormRule(int id, List<RuleElem> source, List<RuleElem> target) {
        super(id, source);
        this.target = target;
    }

    @Override
    protected void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        Node node = lattice.getNodeIndexToNodes().get(getRouteInfo().getPath().get(0).getNodeIndex());
        Entity entity = node.getEntity();
        StringBuilder spelled = new StringBuilder();
        for (RuleElem elem : target) {
            spelled.append(elem.getToken());
        }
        if (!spelled.toString().equals(entity.getNormToken())
                || spelled.length() != entity.getEndIndex() - entity.getBeginIndex()) {
            return;
        }

        Node first = null;
        Node last = null;
        int begin = entity.getBeginIndex();
        for (RuleElem elem : target) {
            int end = begin + elem.getToken().length();
            Entity part = targetEntity(begin, end, elem.getToken(), elem.getToken(), elem,
                    EntityType.NORM_PARSED_ENTITY);
            Node partNode = lattice.getNodeIndexToNodes().get(lattice.addEntity(part, false, this));
            if (first == null) {
                first = partNode;
            } else {
                last.setBestSuccessor(partNode);
                partNode.setBestPredecessor(last);
            }
            last = partNode;
            begin = end;
        }
        if (phase.isApplyBestPath()) {
            spliceBestPath(node, node, first, last);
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
        return new NormRule(this);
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
        return "norm_rule";
    }

    @Override
    public String renderTarget() {
        return render(target);
    }
}
