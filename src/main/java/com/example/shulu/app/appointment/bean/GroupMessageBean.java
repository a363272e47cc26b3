package com.example.shulu.app.appointment.bean;

/**
 * One message of a line group page (GroupMessageList). Nothing reads its fields yet.
 */
public class GroupMessageBean {
}
