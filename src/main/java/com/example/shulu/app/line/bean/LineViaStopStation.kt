package com.example.shulu.app.line.bean

//途径地 站点
data class LineViaStopStation(
    var name: String?="",
    var location: String?="",
    var id: String?=""
)
