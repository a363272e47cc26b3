package com.example.shulu.app.line.bean

import com.amap.api.services.core.LatLonPoint

//路线选择保存
data class LineRouteChoiceBean(

    // 起点经纬度
    var latLonPointStart: LatLonPoint,
    // 终点经纬度
    var latLonPointEnd: LatLonPoint,
    //起点名字
    var mNameStart: String?,
    //终点名字
    var mNameEnd: String?,
    //起点所属城市
    var mStartCityName: String?,
    //终点所属城市
    var mEndCityName: String?,
)
