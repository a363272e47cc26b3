// Stand-in for the Umeng share platform enum (the platforms the app offers).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE }
