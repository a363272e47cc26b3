/*
 * Wraps one UserInfoBean. createPersonalData() places that same instance, even if null, in a new
 * PersonalDataBean whose other fields keep their defaults.
 */
package com.example.shulu.app.login.bean;

public class PerfectInfoResultBean {
    private UserInfoBean userInfo;

    public PersonalDataBean createPersonalData() {
        PersonalDataBean personalDataBean = new PersonalDataBean();
        personalDataBean.setUserInfoDTO(userInfo);
        return personalDataBean;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
