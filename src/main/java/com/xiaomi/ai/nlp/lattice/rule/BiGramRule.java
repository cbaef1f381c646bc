/*
 * Checks, during the best-path phase and only when a language model is given, whether the node
 * matched by the rule's first route fits its best-path neighbours as a bigram. If either
 * neighbour's token is neither in the rule's allowed list nor a bigram known to the model, the
 * node leaves the shortest path. A new bigram entity over the same text takes its place, with its
 * slot taken from a competing lattice node or falling back to eps. The new node is spliced between
 * the old neighbours by rewiring the best predecessor and best successor links.
 */
package com.xiaomi.ai.nlp.lattice.rule;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.entity.EntityType;
import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.lattice.Node;
import com.xiaomi.ai.nlp.lattice.util.RuleUtils;
import com.xiaomi.ai.nlp.lm.core.LanguageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BiGramRule extends Rule {
    /**
     * Tokens accepted as the left neighbour without a model lookup. The copy constructor shares
     * this list and postBiGrams by reference rather than copying them.
     */
    private List<String> prevBiGrams = new ArrayList<>();
    private List<String> postBiGrams = new ArrayList<>();

    public BiGramRule(BiGramRule rule) {
        super(rule);
        this.prevBiGrams = rule.prevBiGrams;
        this.postBiGrams = rule.postBiGrams;
    }

    public BiGramRule(int id, List<RuleElem> source) {
        super(id, source);
    }

    /**
     * Looks for a replacement among the nodes that begin where this node begins. It drops the node
     * itself, keeps only the nodes whose successors include this node's best successor, and
     * returns the smallest by Node's natural ordering, or null when none remain.
     */
    private Node getPrunedNodes(Node node, Lattice lattice) {
        Entity entity = node.getEntity();
        Set<Node> nodeSet = lattice.getBeginIndexNodes().get(entity.getBeginIndex());
        nodeSet.remove(node);
        Iterator<Node> it = nodeSet.iterator();
        while (it.hasNext()) {
            if (!it.next().getSuccessors().contains(node.getBestSuccessor())) {
                it.remove();
            }
        }
        Set<Node> endIndexNodes = lattice.getEndIndexNodes().get(entity.getEndIndex());
        for (Node endNode : endIndexNodes) {
            if (!nodeSet.contains(endNode)) {
                nodeSet.remove(endNode);
            }
        }
        List<Node> prunedNodeList = new ArrayList<>(nodeSet);
        if (prunedNodeList.size() == 0) {
            return null;
        }
        Collections.sort(prunedNodeList);
        return prunedNodeList.get(0);
    }

    private void renderDebug(Lattice lattice, BaseIntention intention, RuleApplyPhase phase) {
        Map<String, String> ruleInfo = new HashMap<>();
        ruleInfo.put("source", renderSource());
        ruleInfo.put("route", renderRoutInfo());
        ruleInfo.put("priority", renderPriority());
        ruleInfo.put("rule_type", renderRuleType());
        RuleUtils.renderDebug(lattice, intention, phase, ruleInfo);
    }

    @Override
    protected void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        if (!phase.isApplyBestPath() || lm == null) return;
        Route route = getRouteInfo().getPath().get(0);
        Node node = lattice.getNodeIndexToNodes().get(route.getNodeIndex());
        Node prevNode = node.getBestPredecessor();
        Node postNode = node.getBestSuccessor();
        JsonObject metaInfo = node.getEntity().getMetaInfo();
        if (metaInfo != null && metaInfo.has("query_count") && metaInfo.has("name_iwp")) {
            int queryCount = metaInfo.get("query_count").getAsInt();
            double iwp = metaInfo.get("name_iwp").getAsDouble();
            // A well-attested entity is kept. For example, query_count 150 with name_iwp 0.8
            // passes the first test, and name_iwp 0.96 passes on its own whatever the count, while
            // query_count 150 with name_iwp 0.7 falls through to the bigram check.
            if (queryCount >= 100 && iwp > 0.75 || iwp >= 0.95) return;
        }

        // The left side fails when the previous token is not in the allowed list and the model
        // lacks the pair. containsBigram2 is given the later token first, and the right side is
        // checked only if the left side did not already fail.
        boolean prune = !prevBiGrams.contains(lattice.getToken(prevNode)) && !lm.containsBigram2(lattice.getToken(node), lattice.getToken(prevNode));
        prune = prune || (!postBiGrams.contains(lattice.getToken(postNode)) && !lm.containsBigram2(lattice.getToken(postNode), lattice.getToken(node)));

        if (prune) {
            node.setShortestPath(false);

            Node prunedNode = getPrunedNodes(node, lattice);

            Entity entity = node.getEntity();
            // With no competing node, the slot is eps and the slot value is the node's own token.
            String prunedSlot = prunedNode == null ? "eps" : prunedNode.getEntity().getSlot();
            String prunedSlotValue = prunedNode == null ? entity.getToken() : prunedNode.getEntity().getSlotValue();
            Entity newEntity = new Entity(entity.getBeginIndex(), entity.getEndIndex(), entity.getToken(), entity
                .getNormToken(), prunedSlot, prunedSlotValue, EntityType.BIGRAM_ENTITY);

            // The bigram entity keeps the pruned node's span and text and is then marked shortest
            // between the old best neighbours.
            int nid = lattice.addEntity(newEntity, false, this);

            Node nnode = lattice.getNodeIndexToNodes().get(nid);
            nnode.setShortestPath(true);
            prevNode.setBestSuccessor(nnode);
            nnode.setBestPredecessor(prevNode);
            nnode.setBestSuccessor(postNode);
            postNode.setBestPredecessor(nnode);
            renderDebug(lattice, intention, phase);
        }
    }

    @Override
    public Rule copy() {
        return new BiGramRule(this);
    }

    public List<String> getPostBiGrams() {
        return postBiGrams;
    }

    public List<String> getPrevBiGrams() {
        return prevBiGrams;
    }

    @Override
    public String renderRuleType() {
        return "bigram_rule";
    }

    public void setPostBiGrams(List<String> postBiGrams) {
        this.postBiGrams = postBiGrams;
    }

    public void setPrevBiGrams(List<String> prevBiGrams) {
        this.prevBiGrams = prevBiGrams;
    }
}
