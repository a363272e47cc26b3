/*
 * Describes one route segment as a numeric pathType and a path string. The no-argument constructor
 * leaves them at 0 and null, and the two-argument constructor sets both.
 */
package com.example.shulu.app.main.bean;

public class DynamicLineBean {
    private int pathType;
    private String path;

    public DynamicLineBean() {
    }

    public String getPath() {
        return path;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public DynamicLineBean(int pathType, String path){
        this.pathType = pathType;
        this.path = path;
    }
}
