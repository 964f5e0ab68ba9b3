/*
 * Declares a service contract for opening a pinyin home screen with a list of typed entries.
 * DataItem is Parcelable so the list can be passed across Android parcels.
 */
package com.iflytek.library_business.services

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

interface IPinyinPageJumpService {
    fun jumpPinyinHome(list : ArrayList<DataItem> )

    data class DataItem(
        var typeId: Int,
        var typeName: String,
    ): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(typeId)
            parcel.writeString(typeName)
        }

        companion object CREATOR : Parcelable.Creator<DataItem> {
            override fun createFromParcel(parcel: Parcel): DataItem {
                // Fields are read in the same order writeToParcel wrote them, int then string.
                // Swapping either order would misread the data.
                return DataItem(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DataItem?> {
                return arrayOfNulls(size)
            }
        }

    }
}
