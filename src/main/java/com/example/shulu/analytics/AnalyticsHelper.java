/*
 * Builds the analytics parameter map and sends events through MobclickAgent. getCommonParams
 * starts from a device map that is built once and kept in a static field. It then writes the
 * per-call values (IP, network type, user id, timestamp and city code) into that map and returns
 * it. reportEvent is the single send point.
 */
package com.example.shulu.analytics;

import android.content.Context;

import com.example.shulu.MyApplication;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.bean.MyAmapLocationBean;
import com.example.shulu.utils.AppUtils;
import com.example.shulu.utils.DeviceIdUtil;
import com.example.shulu.utils.DeviceUtils;
import com.example.shulu.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    //统计公共字段缓存
    private static Map cachedCommonParams;

    //埋点采集字段列表
    public static Map<String, Object> getCommonParams() {
        Context appContext = MyApplication.getInstance().getApplicationContext();
        // buildCommonParams returns the cached map itself, not a copy. The puts below therefore
        // write into the shared cache, each call overwrites the previous call's values, and every
        // caller gets the same instance.
        Map<String, Object> params = buildCommonParams(appContext);
        params.put("ip", NetworkUtils.getIpAddress(appContext));//客户端IP
        params.put("network", NetworkUtils.getNetworkType(appContext));//网络类型
        UserInfoBean userInfo = MyApplication.getInstance().getUserInfo();
        String uid = "unknown";
        if (userInfo != null) {
            uid = userInfo.getId() + "";
        }
        params.put("user_id", uid);//用户id
        // Epoch milliseconds from the device clock, taken while the map is built.
        params.put("act_time", System.currentTimeMillis());

        String cityCode = "unknown";
        MyAmapLocationBean amapLocationBean = MyApplication.getInstance().getAmapLocation();
        if (amapLocationBean!=null){
            // city_code stays "unknown" only when there is no location object; a present object's
            // code is stored as returned.
            cityCode = amapLocationBean.getCityCode();
        }
       params.put("city_code",cityCode);//定位城市代码
        return params;
    }

    /**
     * 公共字段
     */
    private static Map<String, Object> buildCommonParams(Context context) {
        // Device fields are read on the first call only; later calls ignore the context and return
        // the stored map.
        if (cachedCommonParams != null) {
            return cachedCommonParams;
        }
        cachedCommonParams = new HashMap<>();
        cachedCommonParams.put("os", "Android");//操作系统：固定值 Android
        cachedCommonParams.put("os_ver", DeviceUtils.getSystemVersion());//Android具体版本号
        cachedCommonParams.put("model", DeviceUtils.getDeviceModel());//设备型号
        cachedCommonParams.put("resolution", DeviceUtils.getScreenSize(context));//屏幕分辨率
        cachedCommonParams.put("app_ver", AppUtils.getAppVersionName(context));//host应用的当前版本号
        cachedCommonParams.put("device_id", DeviceIdUtil.getDeviceId());//设备唯一标识符
        cachedCommonParams.put("channel", AppUtils.getChannelId());//应用市场渠道号
        return cachedCommonParams;
    }

    //上报事件
    public static void reportEvent(Context context, String eventID, Map map) {
        // A null map is swapped for an empty one, so onEventObject always receives a map.
        if (map == null) {
            map = new HashMap();
        }
        MobclickAgent.onEventObject(context, eventID, map);
    }

}
