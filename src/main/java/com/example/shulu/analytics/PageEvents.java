/*
 * Maps each screen exposure or user action to a fixed event id and sends it through
 * AnalyticsHelper.reportEvent with the application context. Most methods start from buildParams,
 * which puts the current user id under "uid" and, for page exposures, a page name under "page".
 * Action events pass null, so they carry only "uid". A few methods add one extra key (gender or
 * from) before sending, and trackP0023Page sends the shared common-parameter map instead. Each
 * call reads the user afresh from MyApplication, so a login or logout between calls changes the
 * uid that is reported.
 */
package com.example.shulu.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.example.shulu.MyApplication;
import com.example.shulu.app.login.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟踪事件
 */
public class PageEvents {

    /**
     * Action events such as this one pass null to buildParams, so the map holds only "uid". Each
     * call builds a new map, so nothing carries over between events and a changed user shows up on
     * the very next call.
     */
    public static void trackP0021D005() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0021.D005", buildParams(null));
    }

    public static void trackP0018D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0018.D001", buildParams(null));
    }

    public static void trackP0018D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0018.D002", buildParams(null));
    }

    public static void trackP0018D003() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0018.D003", buildParams(null));
    }

    /**
     * A gender of 1 reports "male" and 0 reports "female". Any other value, for example 2, still
     * sends P0016.D006, but the map then holds only uid and no gender key. The event id is the
     * same for all three cases.
     */
    public static void trackGender(int gender) {
        Map map = buildParams(null);
        if (gender == 1) {
            map.put("gender", "male");
        } else if (gender == 0) {
            map.put("gender", "female");
        }

        AnalyticsHelper.reportEvent(getAppContext(), "P0016.D006", map);
    }

    public static void trackP0016D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0016.D001", buildParams(null));
    }

    public static void trackP0016D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0016.D002", buildParams(null));
    }

    public static void trackP0016D003() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0016.D003", buildParams(null));
    }

    public static void trackP0016D004() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0016.D004", buildParams(null));
    }

    public static void trackP0016D005() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0016.D005", buildParams(null));
    }

    public static void trackP0017D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0017.D001", buildParams(null));
    }

    public static void trackP0017D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0017.D002", buildParams(null));
    }

    public static void trackP0001D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0001.D002", buildParams(null));
    }

    public static void trackP0030D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0030.D001", buildParams(null));
    }

    public static void trackP0001D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0001.D001", buildParams(null));
    }

    public static void trackP0014D003() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0014.D003", buildParams(null));
    }

    public static void trackP0014D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0014.D002", buildParams(null));
    }

    public static void trackP0014D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0014.D001", buildParams(null));
    }

    public static void trackP0019D004() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0019.D004", buildParams(null));
    }

    public static void trackP0019D003() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0019.D003", buildParams(null));
    }

    public static void trackP0019D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0019.D001", buildParams(null));
    }

    public static void trackP0019D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0019.D002", buildParams(null));
    }

    public static void trackP0029D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0029.D001", buildParams(null));
    }

    public static void trackP0026D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0026.D001", buildParams(null));
    }

    public static void trackP0009D004() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0009.D004", buildParams(null));
    }

    public static void trackP0009D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0009.D002", buildParams(null));
    }

    public static void trackP0009D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0009.D001", buildParams(null));
    }

    public static void trackP0009D005() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0009.D005", buildParams(null));
    }

    public static void trackP0009D003() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0009.D003", buildParams(null));
    }

    public static void trackP0008D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0008.D002", buildParams(null));
    }

    public static void trackP0025D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0025.D001", buildParams(null));
    }

    public static void trackP0025D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0025.D002", buildParams(null));
    }

    public static void trackP0028D003() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0028.D003", buildParams(null));
    }

    public static void trackP0028D004() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0028.D004", buildParams(null));
    }

    public static void trackP0028D002() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0028.D002", buildParams(null));
    }

    public static void trackP0028D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0028.D001", buildParams(null));
    }

    //  带公共字段上报
    public static final void trackP0023Page() {
        // Sends the map from getCommonParams rather than buildParams, so this event carries
        // user_id, device, network, time and city fields instead of the uid key. It has no page
        // key. The map is the cached instance held by AnalyticsHelper, so later calls there
        // rewrite the same object.
        AnalyticsHelper.reportEvent(getAppContext(), "P0023.C001", AnalyticsHelper.getCommonParams());
    }

    public static void trackP0021D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0021.D001", buildParams(null));
    }

    public static void trackP0021D003() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0021.D003", buildParams(null));
    }

    public static void trackP0021D006() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0021.D006", buildParams(null));
    }

    public static void trackP0021D004() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0021.D004", buildParams(null));
    }

    //  大图页面曝光
    public static final void trackBigPhotoPage() {
        // Page exposures pass a page name, so the map holds both uid and page. Their event ids end
        // in C001, while the action events above end in Dxxx and carry no page key.
        AnalyticsHelper.reportEvent(getAppContext(), "P0014.C001", buildParams("big_photo"));
    }

    //  私信
    public static final void trackChatPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0022.C001", buildParams("chat"));
    }

    //  我关注的
    public static final void trackFollowPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0003.C001", buildParams("follow"));
    }

    public static final void trackLatestPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0005.C001", buildParams("latest"));
    }

    //  登录页面曝光
    public static final void trackLoginPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0019.C001", buildParams("login"));
    }

    public static void trackMobilePage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0029.C001", buildParams("mobile"));
    }

    public static void trackWallPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0028.C001", buildParams("wall"));
    }

    public static void trackRoadNearPage() {
        // Reports the page value "road_near" under P0026.C001. trackRoadNearListPage reports the
        // same page value under P0008.C001, so only the event id tells the two apart in the
        // collected data.
        AnalyticsHelper.reportEvent(getAppContext(), "P0026.C001", buildParams("road_near"));
    }

    //  骑行页面曝光
    public static void trackRidingPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0025.C001", buildParams("riding"));
    }

    //  我的城市页面曝光
    public static final void trackMyCityPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0006.C001", buildParams("mycity"));
    }

    public static final void trackNewPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0020.C001", buildParams("new"));
    }

    //  我的资料页面曝光
    public static final void trackInformationPage(String from) {
        Map map = buildParams("information");
        // from goes into the map unchanged, so a null or empty value is stored as given.
        // trackSharePage is different: it substitutes "other" in that case.
        map.put("from", from);
        AnalyticsHelper.reportEvent(getAppContext(), "P0024.C001", map);
    }

    //  我的页面曝光
    public static final void trackPersonalPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0021.C001", buildParams("personal"));
    }

    //  发布页面曝光
    public static final void trackPublishPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0007.C001", buildParams("publish"));
    }

    //  注册页面
    public static final void trackRegisterPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0016.C001", buildParams("register"));
    }

    public static final void trackRegisterLinePage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0017.C001", buildParams("register_lnear_line"));
    }

    public static void trackP0008D001() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0008.D001", buildParams(null));
    }

    public static final void trackRegisterMeetPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0018.C001", buildParams("register_meet"));
    }

    public static final void trackRoadTrainPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0011.C001", buildParams("road_train"));
    }

    public static final void trackRoadNearListPage() {
        // Same page value as trackRoadNearPage; only the event id differs.
        AnalyticsHelper.reportEvent(getAppContext(), "P0008.C001", buildParams("road_near"));
    }

    public static final void trackRoadNearLinePage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0009.C001", buildParams("road_near_line"));
    }

    public static final void trackRoadRideAddressPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0010.C001", buildParams("road_ride_address"));
    }

    public static final void trackRoadRideAddressBestPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0012.C001", buildParams("road_ride_address_best"));
    }

    public static final void trackRoadRideAddressWayPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0013.C001", buildParams("road_ride_address_way"));
    }

    //  分享页面
    public static final void trackSharePage(String from) {
        Map map = buildParams("share");
        String fromTemp = "other";
        // TextUtils.isEmpty treats null and "" alike, so both report from as "other". Any
        // non-empty value is kept exactly as the caller passed it, and page is always "share".
        if (!TextUtils.isEmpty(from)) {
            fromTemp = from;
        }
        map.put("from", fromTemp);
        AnalyticsHelper.reportEvent(getAppContext(), "P0015.C001", map);
    }

    //  签到墙页面
    public static final void trackSignwallPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0002.C001", buildParams("signwall"));
    }

    //  社交页面
    public static final void trackSocialPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0001.C001", buildParams("social"));
    }

    //  我的推荐页面
    public static final void trackRecommendPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0004.C001", buildParams("recommend"));
    }

    public static void trackTopicPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0030.C001", buildParams("topic"));
    }

    public static void trackRankPage() {
        AnalyticsHelper.reportEvent(getAppContext(), "P0031.C001", buildParams("rank"));
    }

    // These have no event id, so they report nothing.
    public static void trackAlbumClick() {
    }

    /**
     * Calling any of these empty methods builds no map and touches neither MyApplication nor
     * MobclickAgent.
     */
    public static void trackCameraClick() {
    }

    public static void trackCardWallRecordPage() {
    }

    public static void trackLineFirstTab() {
    }

    public static void trackPeopleFirstTab() {
    }

    public static void trackRoutePage() {
    }

    /**
     * A null or empty page gives no page key at all, not an empty one. For example,
     * buildParams("chat") gives {uid, page="chat"}, while buildParams(null) gives {uid} only. The
     * map is raw-typed so callers can add their own keys.
     */
    private static Map buildParams(String page) {
        Map map = new HashMap();
        map.put("uid", getUserId());
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        return map;
    }


    /**
     * Uses the application context from the MyApplication instance, so events can be sent from
     * code that holds no Activity.
     */
    private static Context getAppContext() {
        return MyApplication.getInstance().getApplicationContext();
    }

    private static String getUserId() {
        // Defaults to "unknown" when no user is stored. Otherwise the id is turned into text with
        // String.valueOf, giving the same uid format that reports use elsewhere.
        String uid = "unknown";
        UserInfoBean userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            uid = String.valueOf(userInfo.getId());
        }
        return uid;
    }
}
