package com.example.shulu.app.im.utils

import android.content.Context
import com.example.shulu.MyApplication

/**
 * The friend requests this user has sent and that are still open, by the other user's uid, with
 * the request text. A record ends when the request is answered or the two users part.
 */
class ApplyRecordStore {
    companion object {
        private fun records() =
            MyApplication.getAppContext().getSharedPreferences("apply_records", Context.MODE_PRIVATE)

        fun addRecord(uid: String, content: String) = records().edit().putString(uid, content).apply()

        fun removeRecord(uid: String) = records().edit().remove(uid).apply()

        fun onFriendAgreed(uid: String) = removeRecord(uid)

        fun onFriendDeleted(uid: String) = removeRecord(uid)

        fun onUserBlocked(uid: String) = removeRecord(uid)

        /** Unblocking reopens nothing: a request ended by the block stays ended. */
        fun onUserUnblocked(uid: String) {}
    }
}
