package com.example.shulu.app.line.bean

import com.example.shulu.app.matching.bean.UserNearInfoRespVoBean

//路线上用户搜索结果
data class LineNearResultBean(
    var lineNo: String?="",
    var colorCode: String?="",
    var toolType: String?="",
    var num: Int?=0,
    var userEachNearLineRespVos: MutableList<UserNearInfoRespVoBean> = mutableListOf()
)
