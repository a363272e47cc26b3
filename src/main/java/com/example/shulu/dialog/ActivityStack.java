/*
 * Process-wide singleton that keeps activities in a stack so callers can find the topmost one or
 * close them all together. Callers push and remove activities themselves. The stack sits in a
 * static field set by the private constructor, and getStack returns that live object, so changes
 * made through it are seen by every caller.
 */
package com.example.shulu.dialog;

import android.app.Activity;

import com.example.shulu.app.login.activity.LoginModeActivity;

import java.util.Stack;

/**
 * Activity堆栈管理单例类
 */
public class ActivityStack {

    private static ActivityStack instance = null;
    private static Stack<Activity> stack = null;

    private ActivityStack() {
        stack = new Stack<>();
    }

    /**
     * 获取单例实例（双重检查锁定）
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 清空堆栈，并关闭除LoginModeActivity外的所有Activity
     */
    public void finishAll() {
        // Pops every entry, so the stack ends empty even when a LoginModeActivity is left open,
        // and that activity is then no longer tracked.
        while (!stack.isEmpty()) {
            Activity activity = stack.pop();
            if (!(activity instanceof LoginModeActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 获取Activity堆栈
     */
    public Stack<Activity> getStack() {
        return stack;
    }

    /**
     * 获取栈顶Activity
     */
    public Activity getTopActivity() {
        if (stack.isEmpty()) return null;
        return stack.peek();
    }

    /**
     * 将Activity压入栈
     */
    public void push(Activity activity) {
        stack.push(activity);
    }

    /**
     * 从栈中移除指定Activity
     */
    public void remove(Activity activity) {
        if (stack.size() > 0 && activity == stack.peek()) {
            stack.pop();
        } else {
            stack.remove(activity);
        }
    }
}
