/*
 * Bundles what a single wall's detail view needs: the wall itself, its owner, one event, a clock
 * flag and a list of messages. Each part is held and returned as given, so any of them may be null
 * if it was never set, and callers must check before using it.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

/**
 * 描述：卡墙详情接口返回数据
 */
public class CardWallInfoResultBean {


    private CardWallsBean wallsInfo;
    private CardWallPeopleBean master;
    private CardWallEventBean activity;

    /**
     * Int flag with no constraint here; presumably compared by callers, but the bean itself treats
     * any value alike.
     */
    private int isClock;
    /**
     * The list reference is stored and returned as is, with no copy and no null-to-empty
     * substitution.
     */
    private List<CardWallMessageBean> messages;

    public CardWallEventBean getActivity() {
        return activity;
    }

    public int getIsClock() {
        return isClock;
    }

    public CardWallPeopleBean getMaster() {
        return master;
    }

    public List<CardWallMessageBean> getMessages() {
        return messages;
    }

    public CardWallsBean getWallsInfo() {
        return wallsInfo;
    }

    public void setActivity(CardWallEventBean activity) {
        this.activity = activity;
    }

    public void setIsClock(int isClock) {
        this.isClock = isClock;
    }

    public void setMaster(CardWallPeopleBean master) {
        this.master = master;
    }

    public void setMessages(List<CardWallMessageBean> messages) {
        this.messages = messages;
    }

    public void setWallsInfo(CardWallsBean wallsInfo) {
        this.wallsInfo = wallsInfo;
    }
}
