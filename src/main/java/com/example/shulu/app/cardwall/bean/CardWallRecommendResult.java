/*
 * Wraps one recommended wall under "recommend"; the getter returns it as set, possibly null.
 */
package com.example.shulu.app.cardwall.bean;

public class CardWallRecommendResult {

    private CardWallsBean recommend;

    public CardWallsBean getRecommend() {
        return recommend;
    }

    public void setRecommend(CardWallsBean recommend) {
        this.recommend = recommend;
    }
}
