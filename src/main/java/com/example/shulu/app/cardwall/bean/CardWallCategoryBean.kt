/*
 * Category tree node; children holds nested nodes of the same type and defaults to null rather
 * than an empty list.
 */
package com.example.shulu.app.cardwall.bean

data class CardWallCategoryBean(
    var id:Long = 0,
    var name:String? = "",
    var pId:String? = "",
    var pName:String? = "",
    var children : MutableList<CardWallCategoryBean>?=null
)
