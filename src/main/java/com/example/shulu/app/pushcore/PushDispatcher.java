/*
 * Routes a parsed push to a processor chosen by its type code and returns a status, where 0 means
 * handled and any other value means not handled.
 */
package com.example.shulu.app.pushcore;

import com.example.shulu.app.pushcore.extra.model.PushExtra;
import com.example.shulu.app.push.MatchFriendProcessor;
import com.example.shulu.app.push.OpenSchemeProcessor;
import com.example.shulu.app.push.PushHandler;
import com.example.shulu.utils.AppPrefs;

public class PushDispatcher {
    private static PushDispatcher instance = new PushDispatcher();

    private PushDispatcher() {

    }

    public static final PushDispatcher getInstance() {
        return instance;
    }

    /**
     * Null gives -1. Types 1 and 2 report handled without doing any work, 3 goes to match-friend
     * and 4 goes to open-scheme. Type 9 goes to PushHandler only while isMatchPushExpired is true
     * and returns 1 otherwise. Any other type gives 1.
     */
    public static int dispatch(PushExtra extra) {
        if (extra == null) {
            return -1;
        }
        switch (extra.type) {
            case 1:
            case 2:
                return 0;
            case 3:
                return new MatchFriendProcessor().process(extra);
            case 4:
                return new OpenSchemeProcessor().process(extra);
            case 9:
                if(AppPrefs.isMatchPushExpired()) {
                    return new PushHandler().handlePush(extra);
                }
                return 1;
        }
        return 1;
    }
}
