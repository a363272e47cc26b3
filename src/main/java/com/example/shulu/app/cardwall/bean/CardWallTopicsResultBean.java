/*
 * Mirrors a nested response where posts sit under dynamicList and then result. Callers reach the
 * posts through two getters, and either step may return null.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

/**
 * 描述：地脉接口返回数据
 */
public class CardWallTopicsResultBean {

    private DynamicList dynamicList;

    public DynamicList getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(DynamicList dynamicList) {
        this.dynamicList = dynamicList;
    }

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class DynamicList{
        private List<CardWallTopicsBean> result;

        public List<CardWallTopicsBean> getResult() {
            return result;
        }

        public void setResult(List<CardWallTopicsBean> result) {
            this.result = result;
        }
    }
}
