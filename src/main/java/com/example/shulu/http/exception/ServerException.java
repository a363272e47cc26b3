package com.example.shulu.http.exception;

/**
 * A reply whose code is not "0", thrown inside the Rx chain and turned into an ApiException.
 */
public class ServerException extends RuntimeException {
    private final String code;
    private final String msg;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
