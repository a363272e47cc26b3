/*
 * Pairs a MatchSuccessMessageBean with a MatchingSuccessBean. Both stay null until set, so callers
 * must check each one before reading its fields.
 */
package com.example.shulu.app.matching.bean;

public class MatchingSuccessResultBean {

    private MatchSuccessMessageBean matchMsg;
    private MatchingSuccessBean userInfoDTO;

    public MatchSuccessMessageBean getMatchMsg() {
        return matchMsg;
    }

    public MatchingSuccessBean getUserInfoDTO() {
        return userInfoDTO;
    }

    public void setMatchMsg(MatchSuccessMessageBean matchMsg) {
        this.matchMsg = matchMsg;
    }

    public void setUserInfoDTO(MatchingSuccessBean userInfoDTO) {
        this.userInfoDTO = userInfoDTO;
    }


}
