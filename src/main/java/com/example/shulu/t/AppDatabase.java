package com.example.shulu.t;

/**
 * Has no members. It is only passed as the class key to FlowManager in FriendManager.
 */
public class AppDatabase {
}
