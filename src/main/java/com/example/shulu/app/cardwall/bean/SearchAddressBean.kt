/*
 * Holds one address search result: its coordinates plus a title and snippet.
 */
package com.example.shulu.app.cardwall.bean

data class SearchAddressBean (
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var title: String? = "",
    var snippet: String? = ""
)
