/*
 * Route entry that copies route, routeId and toolType from a LineBean in parse() and back to a new
 * LineBean in toLineBean(). Identity rests on route alone: equals and hashCode ignore routeId and
 * toolType.
 */
package com.example.shulu.app.login.bean;

import com.example.shulu.app.line.bean.LineBean;

import java.util.Objects;

/**
 * 路书
 */
public class LineDetailPostBean {
    /**
     * 路线
     * route
     */
    private String route;

    /**
     * 线路
     * routeId
     */
    private String routeId;

    /**
     * 出行方式
     * toolType
     */
    private int toolType;

    /**
     * Reads bean without a null check, so a null argument throws NullPointerException.
     */
    public static LineDetailPostBean parse(LineBean bean) {
        LineDetailPostBean lineDetailBean = new LineDetailPostBean();
        lineDetailBean.setRouteId(bean.getRouteId());
        lineDetailBean.setRoute(bean.getRoute());
        lineDetailBean.setToolType(bean.getToolType());
        return lineDetailBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LineDetailPostBean that = (LineDetailPostBean) o;
        // Example: two entries with route "A" and routeIds 1 and 2 are equal, so a HashSet keeps
        // only the first. Objects.equals treats two null routes as equal.
        return Objects.equals(route, that.route);
    }

    public String getRoute() {
        return route;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getToolType() {
        return toolType;
    }

    @Override
    public int hashCode() {
        // Hashes only route, which keeps equal objects on equal hash codes.
        return Objects.hash(route);
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public LineBean toLineBean() {
        LineBean lineBean = new LineBean();
        lineBean.setRoute(route);
        lineBean.setRouteId(routeId);
        lineBean.setToolType(toolType);
        return lineBean;
    }
}
