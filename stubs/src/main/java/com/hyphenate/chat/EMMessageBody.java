// Stand-in for the Easemob IM SDK's message body base class.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
