package com.example.shulu.app.main.bean;

/**
 * An entry of NearPeopleTagResultBean.tagsList; nothing reads its fields.
 */
public class NearPeopleTagBean {
}
