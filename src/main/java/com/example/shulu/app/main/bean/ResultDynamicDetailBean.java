/*
 * Wraps a single DynamicDetailBean under userDynamicDTO, which stays null until setUserDynamicDTO
 * is called.
 */
package com.example.shulu.app.main.bean;

public class ResultDynamicDetailBean {

    private DynamicDetailBean userDynamicDTO;

    public DynamicDetailBean getUserDynamicDTO() {
        return userDynamicDTO;
    }

    public void setUserDynamicDTO(DynamicDetailBean userDynamicDTO) {
        this.userDynamicDTO = userDynamicDTO;
    }
}
