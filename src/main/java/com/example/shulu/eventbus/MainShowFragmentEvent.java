/*
 * Event payload carrying an int fragment selector stored from the constructor argument.
 * SHOW_FRAGMENT_MATCH names one value, 1.
 */
package com.example.shulu.eventbus;

public class MainShowFragmentEvent {
    public static final int SHOW_FRAGMENT_MATCH = 1;

    private int showFragment;

    public MainShowFragmentEvent(int tag) {
        showFragment = tag;
    }

    public int getShowFragment() {
        return showFragment;
    }
}
