/*
 * Login account data: access and refresh tokens with their expiry values stored as strings, a uid,
 * a newUser flag and the nested UserInfoBean. LoginResultBean.createPersonalData reads userInfoDTO
 * from this bean.
 */
package com.example.shulu.app.login.bean;

public class UserBean  {
    /**
     * Expiry values are kept as strings, and nothing in this class parses them.
     */
    private String accessExpiresIn;
    private String accessToken;
    private boolean newUser;
    private String refreshExpiresIn;
    private String refreshToken;
    /**
     * uid is an int, so an unset value reads as 0 rather than null.
     */
    private int uid;
    private UserInfoBean userInfoDTO;

    public String getAccessExpiresIn() {
        return accessExpiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * A boolean getter named getNewUser instead of isNewUser; JavaBeans introspection still
     * reports the property newUser.
     */
    public boolean getNewUser() {
        return newUser;
    }

    public String getRefreshExpiresIn() {
        return refreshExpiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getUid() {
        return uid;
    }

    public UserInfoBean getUserInfoDTO() {
        return userInfoDTO;
    }

    public void setAccessExpiresIn(String accessExpiresIn) {
        this.accessExpiresIn = accessExpiresIn;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setRefreshExpiresIn(String refreshExpiresIn) {
        this.refreshExpiresIn = refreshExpiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserInfoDTO(UserInfoBean userInfoDTO) {
        this.userInfoDTO = userInfoDTO;
    }

}
