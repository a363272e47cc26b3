/*
 * Wraps one PersonalDataBean under userShowDTO, which is null until set.
 */
package com.example.shulu.app.login.bean;

public class PersonalDataResultBean {
    private PersonalDataBean userShowDTO;

    public PersonalDataBean getUserShowDTO() {
        return userShowDTO;
    }

    public void setUserShowDTO(PersonalDataBean userShowDTO) {
        this.userShowDTO = userShowDTO;
    }
}
