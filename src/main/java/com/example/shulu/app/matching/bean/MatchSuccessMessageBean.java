/*
 * Holds two message texts and an int seconds value. It is nested as the matchMsg field of
 * MatchingSuccessResultBean.
 */
package com.example.shulu.app.matching.bean;

public class MatchSuccessMessageBean {

    private String brokenIceMsg;
    private String matchMsg;
    /**
     * Defaults to 0 when never set.
     */
    private int seconds;

    public String getBrokenIceMsg() {
        return brokenIceMsg;
    }

    public String getMatchMsg() {
        return matchMsg;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setBrokenIceMsg(String brokenIceMsg) {
        this.brokenIceMsg = brokenIceMsg;
    }

    public void setMatchMsg(String matchMsg) {
        this.matchMsg = matchMsg;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

}
