/*
 * One travel plan, the element type of LineRouteResultBean's planList. Its steps are
 * LineRouteStepBean objects kept in list order, and the duration is carried as text, not a number.
 * nums and the nearby-user list come straight from whoever fills the bean, with no checks or
 * derived values here.
 */
package com.example.shulu.app.line.bean;

import com.example.shulu.app.matching.bean.UserNearInfoRespVoBean;

import java.util.List;

/**
 * 每个路线
 */
public class LineRouteBean {

    private String duration; //持续时间
    private List<LineRouteStepBean> list; //线路步骤

    private int nums; //同类型线路数量
    private List<UserNearInfoRespVoBean> userEachNearLineRespVos; //和线路交叉的用户

    public String getDuration() {
        return duration;
    }

    public List<LineRouteStepBean> getList() {
        return list;
    }

    public int getNums() {
        return nums;
    }

    public List<UserNearInfoRespVoBean> getUserEachNearLineRespVos() {
        return userEachNearLineRespVos;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setList(List<LineRouteStepBean> list) {
        this.list = list;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setUserEachNearLineRespVos(List<UserNearInfoRespVoBean> userEachNearLineRespVos) {
        this.userEachNearLineRespVos = userEachNearLineRespVos;
    }



}
