/*
 * Empty subclass of Umeng's WeChat callback activity, placed where the WeChat SDK expects it.
 */
package com.example.shulu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
