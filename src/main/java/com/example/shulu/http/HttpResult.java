package com.example.shulu.http;

public class HttpResult<T> {

    // Field names are the JSON keys: c = code, d = data, m = message
    private String c;
    private T d;
    private String m;

    public String getC() {
        return c;
    }

    public T getD() {
        return d;
    }

    public String getM() {
        return m;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setD(T d) {
        this.d = d;
    }

    public void setM(String m) {
        this.m = m;
    }


}
