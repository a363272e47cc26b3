/*
 * Holds one parsed reply whose resultList the ViewModel pages through.
 */
package com.example.shulu.app.matching.route

class LineRouteUserBean {

    var currUid: Double = 0.0

    var appointUid: String = ""
    var currentDataType: Double = 0.0
    var dyUid: String = ""
    var resultList: List<RouteUserInfo> = listOf()
}
