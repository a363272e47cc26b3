package com.example.shulu.app.line.bean;

/**
 * One hot search keyword; its fields are read by no caller yet.
 */
public class HotKeysBean {
}
