/*
 * Carries one route user's details and makes them Parcelable so they can be passed in a Bundle or
 * Intent. writeToParcel and the Parcel constructor handle the fields in the same fixed order,
 * which is not the declaration order. Any added or reordered field must therefore change both
 * methods together. CREATOR rebuilds instances through that constructor.
 */
package com.example.shulu.app.matching.route

import android.os.Parcel
import android.os.Parcelable

class RouteUserInfo() : Parcelable {

    var appointAddressDetails: String = ""
    var appointDesc: String = ""
    var appointRoutName: String = ""
    var appointStationNam: String = ""
    var appointTime: String = ""
    var avatar: String = ""
    var calculateMatchDegree: String = ""
    var name: String = ""
    var tags: List<String> = listOf()
    var type: Int = 1
    var age: Int = 0
    var gender: Int = 0
    var rubShoulders: Int = 0
    var dataTypeId: Long = 0L
    var userId: Long = 0L
    var isFrind: Int = 0
    var activityStatus: String? = null

    constructor(parcel: Parcel) : this() {
        age = parcel.readInt()
        // Falling back to empty keeps the non-null fields non-null if the parcel holds a null
        // string, while activityStatus is read as-is and may stay null.
        appointAddressDetails = parcel.readString() ?: ""
        appointDesc = parcel.readString() ?: ""
        appointRoutName = parcel.readString() ?: ""
        appointStationNam = parcel.readString() ?: ""
        appointTime = parcel.readString() ?: ""
        avatar = parcel.readString() ?: ""
        calculateMatchDegree = parcel.readString() ?: ""
        gender = parcel.readInt()
        name = parcel.readString() ?: ""
        rubShoulders = parcel.readInt()
        // Tags are read as an ArrayList to match writeStringList, then copied into a List, and a
        // null list becomes empty.
        val readString = parcel.createStringArrayList()
        tags = readString?.toList() ?: listOf()
        type = parcel.readInt()
        dataTypeId = parcel.readLong()
        userId = parcel.readLong()
        isFrind = parcel.readInt()
        activityStatus = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(age)
        parcel.writeString(appointAddressDetails)
        parcel.writeString(appointDesc)
        parcel.writeString(appointRoutName)
        parcel.writeString(appointStationNam)
        parcel.writeString(appointTime)
        parcel.writeString(avatar)
        parcel.writeString(calculateMatchDegree)
        parcel.writeInt(gender)
        parcel.writeString(name)
        parcel.writeInt(rubShoulders)
        parcel.writeStringList(tags)
        parcel.writeInt(type)
        parcel.writeLong(dataTypeId)
        parcel.writeLong(userId)
        parcel.writeInt(isFrind)
        parcel.writeString(activityStatus)
    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RouteUserInfo> {
        override fun createFromParcel(parcel: Parcel): RouteUserInfo {
            return RouteUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<RouteUserInfo?> {
            // Every slot starts null, as the Creator contract for newArray expects.
            return arrayOfNulls(size)
        }
    }
}
