/*
 * Login result holding a newUsers int and a UserBean. createPersonalData() builds a
 * PersonalDataBean that carries only the user's UserInfoBean.
 */
package com.example.shulu.app.login.bean;

public class LoginResultBean {
    private int newUsers;
    private UserBean userInfo;

    public PersonalDataBean createPersonalData() {
        PersonalDataBean personalDataBean = new PersonalDataBean();
        // Throws NullPointerException if userInfo was never set.
        personalDataBean.setUserInfoDTO(userInfo.getUserInfoDTO());
        return personalDataBean;
    }

    public int getNewUsers() {
        return newUsers;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setNewUsers(int newUsers) {
        this.newUsers = newUsers;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }
}
