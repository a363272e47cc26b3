package com.example.shulu.app.cardwall.bean;

/**
 * Wraps one recommend object, which stays null until it is set.
 */
public class CardWallRecommendResult {

    private CardWallRecommendBean recommend;

    public CardWallRecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(CardWallRecommendBean recommend) {
        this.recommend = recommend;
    }
}
