/*
 * Defines the integer codes and limits used across the card-wall beans: wall review and lifecycle
 * states, event states and types, a default query distance, text-length caps and two action types.
 * Everything is a compile-time int constant, so other code can compare these values directly
 * against the int status and type fields that the beans carry.
 */
package com.example.shulu.app.cardwall.bean;

public class CardWallConstants {

    public static final int CARD_WALL_STATUS_REFUSE = 10;//墙未审核通过，即审核失败
    public static final int CARD_WALL_STATUS_ADUIT = 20;//墙审核中
    public static final int CARD_WALL_STATUS_NORMAL = 30;//墙正常状态
    public static final int CARD_WALL_STATUS_CHANGE_ADMIN = 40;//墙在转让给他人的状态
    public static final int CARD_WALL_STATUS_OFFLINE = 50;//墙下线状态

    /**
     * The unit of 5000 is not fixed here; it is only as meaningful as whatever query code consumes
     * it.
     */
    public static final int CARD_WALL_QUERY_DISTANCE = 5000;//卡墙默认距离查询的距离

    /**
     * Event states reuse the same 10-to-50 steps as wall states and add 60, so a bare int means
     * nothing without knowing whether it came from a wall or an event.
     */
    public static final int CARD_WALL_EVENT_HAS_REFUSE = 10;//卡墙活动没有经过审核即审核失败
    public static final int CARD_WALL_EVENT_HAS_AUDIT = 20;//卡墙活动正在审核中
    public static final int CARD_WALL_EVENT_NORMAL = 30;//卡墙活动在正常状态
    public static final int CARD_WALL_EVENT_HAS_END = 40;//卡墙活动已结束
    public static final int CARD_WALL_EVENT_HAS_CLOSE = 50;//卡墙活动自然下线
    public static final int CARD_WALL_EVENT_HAS_SYSTEM_CLOSE = 60;//卡墙活动被系统下线

    public static final int CARD_WALL_EVENT_TYPE_OFFLINE = 0;//线下活动
    public static final int CARD_WALL_EVENT_TYPE_LINE = 1;//线上活动

    public static final int CARD_WALL_DESC_INFO_NUMBER_MAX = 20;//卡墙介绍最大字数
    public static final int CARD_WALL_NAME_NUMBER_MAX = 8;//卡墙名称最大字数

    /**
     * Unlike the wall name and intro caps above, this event-detail cap of 100 has no note; it is
     * the largest of the three length limits.
     */
    public static final int CARD_WALL_EVENT_DETAIL_NUMBER_MAX = 100;

    //TYPE_WALL_CREATE:创建卡墙；TYPE_WALL_CLOCK:创建打卡
    public static final int TYPE_WALL_CREATE = 1;
    public static final int TYPE_WALL_CLOCK = 2;
}
