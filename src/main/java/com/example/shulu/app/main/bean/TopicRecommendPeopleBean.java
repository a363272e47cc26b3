/*
 * Holds a list of TopicInfoBean entries, each pairing a TopicUserInfo with a userInteractiv value;
 * null until set.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class TopicRecommendPeopleBean {

    private List<TopicInfoBean> topicInfos;

    public List<TopicInfoBean> getTopicInfos() {
        return topicInfos;
    }

    public void setTopicInfos(List<TopicInfoBean> topicInfos) {
        this.topicInfos = topicInfos;
    }


}
