package com.example.shulu.app.main.bean;

/**
 * An entry of LineFilterResultBean.list; nothing reads its fields.
 */
public class LineFilterUserBean {
}
