// Stand-in for the Easemob IM SDK's group: its name and members as known on this device.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    final String name;
    final List<String> members = new ArrayList<>();

    EMGroup(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return name;
    }
}
