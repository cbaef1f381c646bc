/*
 * Merges the lattice nodes matched along the rule's route into one entity whose slot and slot
 * value come from the target element. Every matched node leaves the shortest path and the merged
 * entity is added to the lattice. In the best-path phase, the new node is also marked shortest and
 * spliced between the best predecessor of the first matched node and the best successor of the
 * last.
 */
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

public class MergeRule extends Rule {
    /**
     * Element that supplies the merged entity's slot and slot value. The copy constructor shares
     * the same element rather than copying it.
     */
    private RuleElem target;

    public MergeRule(MergeRule rule) {
        super(rule);
        this.target = rule.getTarget();
    }

    public MergeRule(int id, List<RuleElem> source, RuleElem target) {
        super(id, source);
        this.target = target;
    }

    private void renderDebug(Lattice lattice, BaseIntention intention, RuleApplyPhase phase) {
        Map<String, String> ruleInfo = new HashMap<>();
        ruleInfo.put("source", renderSource());
        ruleInfo.put("route", renderRoutInfo());
        ruleInfo.put("target", renderTarget());
        ruleInfo.put("priority", renderPriority());
        ruleInfo.put("rule_type", renderRuleType());
        RuleUtils.renderDebug(lattice, intention, phase, ruleInfo);
    }

    @Override
    protected void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        List<Route> path = getRouteInfo().getPath();
        Node startNode = lattice.getNodeIndexToNodes().get(path.get(0).getNodeIndex());
        // The route must be non-empty, since its first entry is read directly. endIndex is
        // overwritten on every route, so it ends as the last matched node's end.
        int beginIndex = startNode.getEntity().getBeginIndex(), endIndex = -1;

        String text = "";
        for (Route route : path) {
            Node node = lattice.getNodeIndexToNodes().get(route.getNodeIndex());
            node.setShortestPath(false);
            Entity srcEntity = node.getEntity();
            endIndex = srcEntity.getEndIndex();
            // Tokens are concatenated in route order with no separator; for example, tokens a and
            // b give text ab.
            text = text + srcEntity.getToken();
        }

        Entity newEntity = new Entity(beginIndex, endIndex, text, text, target.getRefSlot(), target.getRefSlotValue(),
            EntityType.MERGE_PARSED_ENTITY);
        int nid = lattice.addEntity(newEntity, false, this);

        if (phase.isApplyBestPath()) {
            // The neighbours are read from the matched nodes, whose best links this method has not
            // changed.
            Node prevNode = lattice.getNodeIndexToNodes().get(path.get(0).getNodeIndex()).getBestPredecessor();

            Node newNode = lattice.getNodeIndexToNodes().get(nid);
            newNode.setShortestPath(true);

            Node postNode = lattice.getNodeIndexToNodes().get(path.get(path.size() - 1).getNodeIndex()).getBestSuccessor();

            // The null checks let the merged node sit at either end of the best path, and a
            // missing neighbour is stored as null on the new node.
            if (prevNode != null) prevNode.setBestSuccessor(newNode);
            newNode.setBestPredecessor(prevNode);
            newNode.setBestSuccessor(postNode);
            if (postNode != null) postNode.setBestPredecessor(newNode);
        }
        renderDebug(lattice, intention, phase);
    }

    @Override
    public Rule copy() {
        return new MergeRule(this);
    }

    public RuleElem getTarget() {
        return target;
    }

    @Override
    public int hashCode() {
        // target must be set before the rule is hashed, since its hash is folded into the base
        // hash.
        return super.hashCode() * 31 + target.hashCode();
    }

    @Override
    public String renderRuleType() {
        return "merge_rule";
    }

    @Override
    public String renderTarget() {
        return target.render();
    }

    public void setTarget(RuleElem target) {
        this.target = target;
    }
}
