package com.example.shulu.app.login.bean;

/**
 * The answer to register/smsCode.
 */
public class VerificationCodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
