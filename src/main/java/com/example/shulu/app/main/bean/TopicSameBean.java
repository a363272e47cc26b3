/*
 * Holds a list of similar TopicMainBean entries under similarTopicDTOS, which stays null until its
 * setter runs.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class TopicSameBean {

    private List<TopicMainBean> similarTopicDTOS;

    public List<TopicMainBean> getSimilarTopicDTOS() {
        return similarTopicDTOS;
    }

    public void setSimilarTopicDTOS(List<TopicMainBean> similarTopicDTOS) {
        this.similarTopicDTOS = similarTopicDTOS;
    }
}
