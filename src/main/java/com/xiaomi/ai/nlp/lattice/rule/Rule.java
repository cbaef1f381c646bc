package com.xiaomi.ai.nlp.lattice.rule;

import com.xiaomi.ai.nlp.lattice.entity.Entity;
import com.xiaomi.ai.nlp.lattice.entity.EntityType;
import com.xiaomi.ai.nlp.lattice.intention.BaseIntention;
import com.xiaomi.ai.nlp.lattice.lattice.Lattice;
import com.xiaomi.ai.nlp.lattice.lattice.Node;
import com.xiaomi.ai.nlp.lm.core.LanguageModel;
import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule over the lattice: its source elements match a route of nodes in order, and the rule then
 * acts along that route. An element matches a node whose token (or normalized token) and slot
 * equal its own, "*" matching any; up to max_wind nodes may lie before it after the previous
 * element's node. On the best path only its nodes are followed, elsewhere every link.
 */
public abstract class Rule {
    private static final String ANY = "*";

    protected int priority;
    protected List<RuleElem> source;
    protected RouteInfo routeInfo = new RouteInfo();

    public Rule(Rule rule) {
        this.priority = rule.priority;
        this.source = rule.source;
    }

    public Rule(int priority, List<RuleElem> source) {
        this.priority = priority;
        this.source = source;
        for (int i = 0; i < source.size(); i++) {
            source.get(i).setIndex(i);
        }
    }

    protected abstract void apply(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm);

    public abstract Rule copy();

    public abstract String renderRuleType();

    public String renderTarget() {
        return "";
    }

    /**
     * Applies a copy of the rule along each route that matches it, routes found before any is
     * applied.
     *
     * @return how many routes matched
     */
    public int run(Lattice lattice, BaseIntention intention, RuleApplyPhase phase, LanguageModel lm) {
        List<RouteInfo> routes = match(lattice, phase);
        for (RouteInfo route : routes) {
            Rule rule = copy();
            rule.routeInfo = route;
            rule.apply(lattice, intention, phase, lm);
        }
        return routes.size();
    }

    public List<RouteInfo> match(Lattice lattice, RuleApplyPhase phase) {
        List<RouteInfo> routes = new ArrayList<>();
        if (source.isEmpty()) {
            return routes;
        }
        for (Node node : lattice.sortNodes()) {
            if (isInner(lattice, node) && (!phase.isApplyBestPath() || node.isShortestPath())
                    && matches(source.get(0), node)) {
                List<Route> path = new ArrayList<>();
                path.add(new Route(node.getIndex(), 0));
                extend(lattice, phase, node, 1, path, routes);
            }
        }
        return routes;
    }

    private void extend(Lattice lattice, RuleApplyPhase phase, Node last, int elem, List<Route> path,
                        List<RouteInfo> routes) {
        if (elem == source.size()) {
            routes.add(new RouteInfo(new ArrayList<>(path)));
            return;
        }
        RuleElem ruleElem = source.get(elem);
        int wind = Math.max(ruleElem.getMaxWind(), 0);
        List<Node> next = next(phase, last);
        for (int skipped = 0; skipped <= wind && !next.isEmpty(); skipped++) {
            List<Node> further = new ArrayList<>();
            for (Node node : next) {
                if (!isInner(lattice, node)) {
                    continue;
                }
                if (matches(ruleElem, node)) {
                    path.add(new Route(node.getIndex(), elem));
                    extend(lattice, phase, node, elem + 1, path, routes);
                    path.remove(path.size() - 1);
                }
                further.addAll(next(phase, node));
            }
            next = further;
        }
    }

    private static List<Node> next(RuleApplyPhase phase, Node node) {
        List<Node> next = new ArrayList<>();
        if (!phase.isApplyBestPath()) {
            next.addAll(node.getSuccessors());
        } else if (node.getBestSuccessor() != null) {
            next.add(node.getBestSuccessor());
        }
        return next;
    }

    private static boolean isInner(Lattice lattice, Node node) {
        return node != lattice.getInitialNode() && node != lattice.getTerminalNode();
    }

    private static boolean matches(RuleElem elem, Node node) {
        Entity entity = node.getEntity();
        boolean token = ANY.equals(elem.getToken()) || elem.getToken().equals(entity.getNormToken())
                || elem.getToken().equals(entity.getToken());
        return token && (ANY.equals(elem.getRefSlot()) || elem.getRefSlot().equals(entity.getSlot()));
    }

    /**
     * Puts the chain of nodes from first to last, linked by their best links, on the best path in
     * place of the best-path nodes from oldFirst to oldLast.
     */
    protected static void spliceBestPath(Node oldFirst, Node oldLast, Node first, Node last) {
        Node prevNode = oldFirst.getBestPredecessor();
        Node postNode = oldLast.getBestSuccessor();
        for (Node node = oldFirst; node != null; node = node.getBestSuccessor()) {
            node.setShortestPath(false);
            if (node == oldLast) {
                break;
            }
        }
        for (Node node = first; node != null; node = node == last ? null : node.getBestSuccessor()) {
            node.setShortestPath(true);
        }
        if (prevNode != null) {
            prevNode.setBestSuccessor(first);
        }
        first.setBestPredecessor(prevNode);
        last.setBestSuccessor(postNode);
        if (postNode != null) {
            postNode.setBestPredecessor(last);
        }
    }

    /**
     * The entity that an element of a rule's target makes of a matched span: the target's slot,
     * with its value, else its normalized token, else the span's own.
     */
    protected static Entity targetEntity(int beginIndex, int endIndex, String token, String normToken,
                                         RuleElem target, EntityType type) {
        String value = StringUtils.isNotBlank(target.getRefSlotValue()) ? target.getRefSlotValue()
                : StringUtils.isNotBlank(target.getNormToken()) ? target.getNormToken() : normToken;
        return new Entity(beginIndex, endIndex, token, normToken, target.getRefSlot(), value, type);
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public int getPriority() {
        return priority;
    }

    public List<RuleElem> getSource() {
        return source;
    }

    public String renderSource() {
        return render(source);
    }

    /**
     * The elements' renderings, separated by single spaces.
     */
    protected static String render(List<RuleElem> elems) {
        StringBuilder builder = new StringBuilder();
        for (RuleElem elem : elems) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(elem.render());
        }
        return builder.toString();
    }

    public String renderRoutInfo() {
        StringBuilder builder = new StringBuilder();
        for (Route route : routeInfo.getPath()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(route.getNodeIndex());
        }
        return builder.toString();
    }

    public String renderPriority() {
        return String.valueOf(priority);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Rule rule = (Rule) o;
        return source.equals(rule.source) && renderTarget().equals(rule.renderTarget());
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }
}
