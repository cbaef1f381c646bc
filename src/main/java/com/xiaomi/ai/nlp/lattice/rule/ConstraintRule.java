/*
 * Constrains what may lie between two marked elements of a matched rule. The route positions of
 * the start and end elements bound a gap, and every lattice path across that gap is enumerated.
 * Outside the best-path phase it adds one entity covering the gap text, unless some path already
 * carries an included slot. In the best-path phase it forces the best path through an included
 * slot and rewrites excluded slots to eps. apply fills rangeBegin, rangeEnd, latticeNodes and
 * allPaths in that order before the proc methods read them.
 */
package com.xiaomi.ai.nlp.lattice.rule;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.entity.EntityType;
import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.lattice.Node;
import com.xiaomi.ai.nlp.lattice.util.GsonUtils;
import com.xiaomi.ai.nlp.lattice.util.RuleUtils;
import com.xiaomi.ai.nlp.lm.core.LanguageModel;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

public class ConstraintRule extends Rule {
    private List<String> inclusions = new ArrayList<>();
    private List<String> exclusions = new ArrayList<>();
    /**
     * Route positions of the start and end elements, where -1 means not found. findRange writes
     * them only when it finds a valid range, and the copy constructor does not copy them, so each
     * copy starts at -1.
     */
    private int rangeBegin = -1;
    private int rangeEnd = -1;
    /**
     * Working state for one apply: the lattice's index-to-node map, and every path from the start
     * node to the stop node.
     */
    private Map<Integer, Node> latticeNodes = null;
    private List<List<Node>> allPaths = null;
    /**
     * Slot given to the entity built over the gap. When it is null or empty, eps is used instead.
     */
    private String defaultSlot;

    public ConstraintRule(ConstraintRule rule) {
        super(rule);
        this.inclusions = rule.inclusions;
        this.exclusions = rule.exclusions;
        this.defaultSlot = rule.defaultSlot;
    }

    public ConstraintRule(int id, List<RuleElem> source) {
        super(id, source);
    }

    /**
     * Links the two nodes both ways as best successor and best predecessor.
     */
    private void changeBest(Node p, Node s) {
        p.setBestSuccessor(s);
        s.setBestPredecessor(p);
    }

    /**
     * Returns the first enumerated path that has an included slot on any node after the start
     * node, the stop node included, or null if there is none.
     */
    private List<Node> containsSlot() {
        for (List<Node> path: allPaths) {
            for (int i = 1; i < path.size(); i++) {
                Node node = path.get(i);
                if (inclusions.contains(node.getEntity().getSlot())) {
                    return path;
                }
            }
        }
        return null;
    }

    /**
     * Walks best successors from just after node up to, but not including, stop. It expects stop
     * to lie on node's chain of best successors.
     */
    private boolean containsSlotBestPath(Node node, Node stop) {
        Node p = node.getBestSuccessor();
        while (p != stop) {
            if (inclusions.contains(p.getEntity().getSlot())) {
                return true;
            }
            p = p.getBestSuccessor();
        }
        return false;
    }

    /**
     * Finds the route positions of the source elements flagged as start and end; if several route
     * entries point at the same element, the last one wins. For example, begin 1 and end 3 leave
     * route entry 2 as the gap, while begin 3 and end 1 are rejected.
     */
    private void findRange() {
        int rangeBegin = -1, rangeEnd = -1;
        for (RuleElem ruleElem : source) {
            if (ruleElem.isStart()) {
                for (int i = 0; i < routeInfo.getPath().size(); i++) {
                    if (routeInfo.getPath().get(i).ruleElemIndex == ruleElem.getIndex()) rangeBegin = i;
                }
            }
            if (ruleElem.isEnd()) {
                for (int i = 0; i < routeInfo.getPath().size(); i++) {
                    if (routeInfo.getPath().get(i).ruleElemIndex == ruleElem.getIndex()) rangeEnd = i;
                }
            }
        }
        if (rangeBegin < rangeEnd && rangeBegin != -1 && rangeEnd != -1) {
            this.rangeBegin = rangeBegin;
            this.rangeEnd = rangeEnd;
        }
    }

    /**
     * Walks the best path strictly between pp and ss. Each node with an excluded slot, or with any
     * non-eps slot when exclusions hold "*", is replaced by an eps entity of the same span, and
     * the new node is linked to the old neighbours.
     */
    private void procExclusionsForce(Lattice lattice, Node pp, Node ss) {
        Node p = pp.getBestSuccessor();
        while (p != ss) {
            Node previousNode = p.getBestPredecessor(), nextNode = p.getBestSuccessor();
            if ((exclusions.contains("*") && !p.getEntity().getSlot().equals("eps")) || exclusions
                .contains(p.getEntity().getSlot())) {
                int nid = lattice.addEntity(
                        new Entity(p.getEntity().getBeginIndex(), p.getEntity().getEndIndex(), p.getEntity().getToken(),
                                p.getEntity().getNormToken(), "eps", p.getEntity().getNormToken(),
                                EntityType.CONSTRAINT_PARSED_ENTITY), false, this);
                p.setShortestPath(false);
                Node newNode = latticeNodes.get(nid);
                newNode.setShortestPath(true);
                changeBest(previousNode, newNode);
                changeBest(newNode, nextNode);
            }
            // The replaced node's own best successor is left unchanged, so the walk still reaches
            // the next original node.
            p = p.getBestSuccessor();
        }
    }

    /**
     * Adds an entity only when no enumerated path across the gap already has an included slot, and
     * it leaves the best path untouched.
     */
    private void procInclusions(Lattice lattice, Node p, Node s) {
        List<Node> path = containsSlot();
        if (path != null) return;

        Node embeddedNode;
        String text = "";
        // Text comes from the route's matched nodes strictly inside the range, concatenated with
        // no separator.
        for (int i = rangeBegin + 1; i < rangeEnd; i++) {
            Route route = routeInfo.getPath().get(i);
            embeddedNode = latticeNodes.get(route.nodeIndex);
            text += embeddedNode.getEntity().getToken();
        }

        // The new entity spans from the start node's end to the stop node's begin, which is
        // exactly the gap.
        int beginIndex = p.getEntity().getEndIndex();
        int endIndex = s.getEntity().getBeginIndex();
        Entity nodeEntity = new Entity(beginIndex, endIndex, text, text,
                StringUtils.isNullOrEmpty(defaultSlot) ? "eps" : defaultSlot, text,
                EntityType.CONSTRAINT_PARSED_ENTITY);

        lattice.addEntity(nodeEntity, false, this);
    }

    /**
     * Returns early when the best path already passes an included slot. If no enumerated path
     * offers one, the gap nodes on the best path are collapsed into a single entity with the
     * default slot. Otherwise the best links are rewired along the first path that does offer one.
     */
    private void procInclusionsForce(Lattice lattice, Node p, Node s) {
        if (containsSlotBestPath(p, s)) return;

        List<Node> path = containsSlot();
        if (path == null) {
            String text = "";
            Node x = p.getBestSuccessor();
            while (x != s) {
                x.setShortestPath(false);
                text += x.getEntity().getToken();
                x = x.getBestSuccessor();
            }

            int beginIndex = p.getEntity().getEndIndex();
            int endIndex = s.getEntity().getBeginIndex();
            Entity nodeEntity = new Entity(beginIndex, endIndex, text, text,
                    StringUtils.isNullOrEmpty(defaultSlot) ? "eps" : defaultSlot, text,
                    EntityType.CONSTRAINT_PARSED_ENTITY);

            int nid = lattice.addEntity(nodeEntity, false, this);
            Node newNode = latticeNodes.get(nid);
            newNode.setShortestPath(true);
            changeBest(p, newNode);
            changeBest(newNode, s);
        } else {
            Node x = p.getBestSuccessor();
            while (x != s) {
                x.setShortestPath(false);
                x = x.getBestSuccessor();
            }
            // Relinks every consecutive pair, starting from the start node at index 0, so the
            // chosen path rejoins the stop node.
            for (int i = 1; i < path.size(); i++) {
                changeBest(path.get(i - 1), path.get(i));
                path.get(i).setShortestPath(true);
            }
        }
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

    /**
     * Search from start to stop, in order of begin index, that collects every path reaching each
     * visited node from its already-recorded predecessors. Returns null when stop is never reached.
     */
    private List<List<Node>> searchAllPath(Node start_node, Node stop_node) {
        PriorityQueue<Node> queue = new PriorityQueue<>(11, new Comparator<Node>() {
            @Override
            public int compare(Node a, Node b) {
                return Integer.compare(a.getEntity().getBeginIndex(), b.getEntity().getBeginIndex());
            }
        });
        Map<Node, List<List<Node>>> paths = new HashMap<>();
        Set<Node> visited_nodes = new HashSet<>();
        queue.add(start_node);
        Node p;
        while (!queue.isEmpty()) {
            p = queue.poll();
            // Each node is expanded once, in order of begin index, so all its predecessors have
            // been expanded before it.
            if (visited_nodes.contains(p)) continue;

            visited_nodes.add(p);
            if (p != stop_node) {
                // The stop node's successors are never queued, and the loop stops once the stop
                // node has been expanded.
                queue.addAll(p.getSuccessors());
            }

            if (p == start_node) {
                List<List<Node>> ppaths = new ArrayList<>();
                List<Node> nlist = new ArrayList<>();
                nlist.add(p);
                ppaths.add(nlist);
                paths.put(p, ppaths);
                continue;
            }

            List<List<Node>> ppaths = new ArrayList<>();
            for (Node pp : p.getPredecessors()) {
                if (paths.containsKey(pp)) {
                    for (List<Node> ppp : paths.get(pp)) {
                        // Each recorded path is copied before it is extended, so paths that share
                        // a prefix stay independent; the path count multiplies at each branch.
                        List<Node> ppath = new ArrayList<>(ppp);
                        ppath.add(p);
                        ppaths.add(ppath);
                    }
                }
            }

            // A node reached from no recorded predecessor gets no entry, so no path passes through
            // it.
            if (!ppaths.isEmpty()) paths.put(p, ppaths);
            if (p == stop_node) break;
        }

        if (paths.containsKey(stop_node)) return paths.get(stop_node);
        return null;
    }

    @Override
    protected void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        if (routeInfo.getPath().isEmpty()) return;
        findRange();
        if (rangeBegin == -1 || rangeEnd == -1) return;

        latticeNodes = lattice.getNodeIndexToNodes();
        Node startNode = latticeNodes.get(routeInfo.getPath().get(rangeBegin).getNodeIndex());
        Node stopNode = latticeNodes.get(routeInfo.getPath().get(rangeEnd).getNodeIndex());
        // A start node that ends exactly where the stop node begins leaves an empty gap, so there
        // is nothing to constrain.
        if (startNode.getEntity().getEndIndex() == stopNode.getEntity().getBeginIndex()) return;

        allPaths = searchAllPath(startNode, stopNode);
        if (allPaths == null) return;

        // Outside the best-path phase, only the non-forcing inclusion check runs, and exclusions
        // are ignored.
        if (!phase.isApplyBestPath()) {
            procInclusions(lattice, startNode, stopNode);
        } else {
            if (!inclusions.isEmpty()) {
                procInclusionsForce(lattice, startNode, stopNode);
            }
            if (!exclusions.isEmpty()) {
                procExclusionsForce(lattice, startNode, stopNode);
            }
        }
        renderDebug(lattice, intention, phase);
    }

    @Override
    public Rule copy() {
        return new ConstraintRule(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Rule rule = (Rule)o;
        return source.equals(rule.source);
    }

    public String getDefaultSlot() {
        return defaultSlot;
    }

    public List<String> getExclusions() {
        return exclusions;
    }

    public List<String> getInclusions() {
        return inclusions;
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }

    @Override
    public String renderRuleType() {
        return "constraint_rule";
    }

    @Override
    public String renderTarget() {
        // For example, inclusions ["a"] with default x render as inclusions:["a"] default:x. When
        // inclusions are empty, the exclusions part keeps its leading space.
        StringBuilder builder = new StringBuilder();
        if (inclusions != null && !inclusions.isEmpty()) {
            builder.append("inclusions:");
            builder.append(GsonUtils.getUnderScoreGson().toJson(inclusions));
        }

        if (exclusions != null && !exclusions.isEmpty()) {
            builder.append(" exclusions:");
            builder.append(GsonUtils.getUnderScoreGson().toJson(exclusions));
        }

        if (StringUtils.isNotBlank(defaultSlot)) {
            builder.append(" default:");
            builder.append(defaultSlot);
        }
        return builder.toString();
    }

    public void setDefaultSlot(String defaultSlot) {
        this.defaultSlot = defaultSlot;
    }

    public void setExclusions(List<String> exclusions) {
        this.exclusions = exclusions;
    }

    public void setInclusions(List<String> inclusions) {
        this.inclusions = inclusions;
    }
}
