package com.example.shulu.eventbus

/**
 *    desc   : 日程删除状态检查
 */
data class EventAppointmentDelete(var appointmentId: Long)
