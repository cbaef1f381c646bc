package com.xiaomi.ai.nlp.lattice.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes along which a rule's elements matched, in order.
 */
public class RouteInfo {
    private final List<Route> path;

    public RouteInfo(List<Route> path) {
        this.path = path;
    }

    public RouteInfo() {
        this(new ArrayList<Route>());
    }

    public List<Route> getPath() {
        return path;
    }
}
