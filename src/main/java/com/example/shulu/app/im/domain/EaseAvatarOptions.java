package com.example.shulu.app.im.domain;

/**
 * How chat avatars are drawn; none is set, so chats use the default round avatars.
 */
public class EaseAvatarOptions {
}
