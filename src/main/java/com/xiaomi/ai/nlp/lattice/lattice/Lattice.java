package com.xiaomi.ai.nlp.lattice.lattice;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.rule.Rule;
import com.xiaomi.ai.nlp.lm.util.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The entities found in a text of a given length, as nodes linked wherever one ends and the next
 * begins, between an initial node ("&lt;s&gt;", ending at 0) and a terminal node ("&lt;/s&gt;",
 * beginning at the length).
 */
public class Lattice {
    private final boolean toRender;
    private final Map<Integer, Node> nodeIndexToNodes = new HashMap<>();
    private final Map<Integer, Set<Node>> beginIndexNodes = new HashMap<>();
    private final Map<Integer, Set<Node>> endIndexNodes = new HashMap<>();
    private final Node initialNode;
    private final Node terminalNode;

    /**
     * @param toRender whether the rules write their debug information
     */
    public Lattice(int length, boolean toRender) {
        this.toRender = toRender;
        initialNode = nodeIndexToNodes.get(addEntity(new Entity(-1, 0, Constant.START, Constant.START), false));
        terminalNode = nodeIndexToNodes.get(
                addEntity(new Entity(length, length + 1, Constant.END, Constant.END), false));
    }

    public int addEntity(Entity entity, boolean shortestPath) {
        return addEntity(entity, shortestPath, null);
    }

    /**
     * Adds the entity as a new node linked to the nodes that end where it begins and begin where
     * it ends.
     *
     * @return the index of the new node
     */
    public int addEntity(Entity entity, boolean shortestPath, Rule rule) {
        int index = nodeIndexToNodes.size();
        Node node = new Node(index, entity, rule);
        node.setShortestPath(shortestPath);
        for (Node from : nodes(endIndexNodes, entity.getBeginIndex())) {
            from.link(node);
        }
        for (Node to : nodes(beginIndexNodes, entity.getEndIndex())) {
            node.link(to);
        }
        nodeIndexToNodes.put(index, node);
        beginIndexNodes.computeIfAbsent(entity.getBeginIndex(), k -> new LinkedHashSet<>()).add(node);
        endIndexNodes.computeIfAbsent(entity.getEndIndex(), k -> new LinkedHashSet<>()).add(node);
        return index;
    }

    private static Collection<Node> nodes(Map<Integer, Set<Node>> index, int position) {
        Set<Node> nodes = index.get(position);
        return nodes == null ? Collections.<Node>emptySet() : new ArrayList<>(nodes);
    }

    public Node getInitialNode() {
        return initialNode;
    }

    public Node getTerminalNode() {
        return terminalNode;
    }

    public Map<Integer, Node> getNodeIndexToNodes() {
        return nodeIndexToNodes;
    }

    public Map<Integer, Set<Node>> getBeginIndexNodes() {
        return beginIndexNodes;
    }

    public Map<Integer, Set<Node>> getEndIndexNodes() {
        return endIndexNodes;
    }

    /**
     * Every node, each after all the nodes that lead to it.
     */
    public List<Node> sortNodes() {
        List<Node> nodes = new ArrayList<>(nodeIndexToNodes.values());
        Collections.sort(nodes);
        return nodes;
    }

    public String getToken(Node node) {
        return node.getEntity().getToken();
    }

    public boolean isToRender() {
        return toRender;
    }
}
