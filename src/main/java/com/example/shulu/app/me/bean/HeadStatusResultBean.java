/*
 * Wraps a single HeadStatusBean in the field result, which is read and written only through its
 * getter and setter.
 */
package com.example.shulu.app.me.bean;

//用户头像状态
public class HeadStatusResultBean {

    private HeadStatusBean result;

    public HeadStatusBean getResult() {
        return result;
    }

    public void setResult(HeadStatusBean result) {
        this.result = result;
    }
}
