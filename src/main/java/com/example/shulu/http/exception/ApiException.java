/*
 * Exception carrying a string error code and a display message; the throwable constructor leaves
 * the message null until setM is called, while the two-string constructor sets both.
 */
package com.example.shulu.http.exception;

public class ApiException extends Exception {
    private String code;
    private String errorMsg;

    public ApiException(Throwable e, String code) {
        super(e);
        this.code = code;
    }

    public String getC() {
        return code;
    }

    public String getM() {
        return errorMsg;
    }

    public void setC(String code) {
        this.code = code;
    }

    public void setM(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ApiException(String code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }
}
