/*
 * Holds one train stop's timing and route fields plus group fields; every property is nullable,
 * and each defaults to an empty string or zero.
 */
package com.example.shulu.app.line.bean

/**
 * Times, distance, sequence and maxusers are strings, so callers must parse them before comparing
 * or doing arithmetic.
 */
data class LineTrainBean(
    var groupId: String?="",
    var name: String?="",
    var maxusers: String?="",
    var affiliationsCount: Int?=0,
    var trainno: String?="",
    var type: String?="",
    var station: String?="",
    var endstation: String?="",
    var departuretime: String?="",
    var arrivaltime: String?="",
    var sequenceno: String?="",
    var costtime: String?="",
    var distance: String?="",
    var isend: String?=""// 是否为列车上的最后一站

)
