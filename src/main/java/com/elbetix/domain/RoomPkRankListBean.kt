/*
 * Holds one room PK ranking as a nested serializable tree: a BaseData header, plus a list of
 * AnchorData, each with its own list of AnchorItemData contributors. Every field has a default, so
 * each class here can be built with no arguments.
 */
package com.elbetix.domain

import java.io.Serializable

class RoomPkRankListBean : Serializable {
    private var serialVersionUID:Long = 1
    var basedata = BaseData()
    /**
     * Starts empty and mutable; Java serialization of this list needs every element to be
     * Serializable, which AnchorData is.
     */
    var anchors: MutableList<AnchorData> = ArrayList()

    /**
     * toRoomIds is stored as one String, not a list.
     */
    data class BaseData(
        var pkId: Int = 0,
        var roomId: Int = 0,
        var status: Int = 0,
        var time: Int = 0,
        var nickname: String = "",
        var avatar: String = "",
        var level: String = "",
        var pkType: Int = 0,
        var pkTypeName: String = "",
        var pkGrade: Int = 0,
        var gradeIcon: String = "",
        var pkGradeImage: String = "",
        var toRoomIds: String = "",
        var uid: Int = 0,
        var id: Int = 0
    ) : Serializable

    data class AnchorData(
        var pkId: Int = 0,
        var roomId: Int = 0,
        var status: Int = 0,
        var nickname: String = "",
        var avatar: String = "",
        var level: String = "",
        var money: Int = 0,
        var coinUpdateTime: Int = 0,
        var winTimes: Int = 0,
        var uid: Int = 0,
        var id: Int = 0,
        var userContributes: MutableList<AnchorItemData> = ArrayList()
    ) : Serializable

    /**
     * One contributor entry under an anchor; amount is a Long, wider than the Int money field on
     * AnchorData.
     */
    data class AnchorItemData(
        var amount: Long = 0,
        var mvpStatus: Int = 0,
        var avatar: String = "",
        var uid: Int = 0,
        var nickname: String = "",
        var grade: Int = 0
    ) : Serializable
}
