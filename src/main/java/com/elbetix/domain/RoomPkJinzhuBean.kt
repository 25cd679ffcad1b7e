/*
 * Serializable bean carrying amount, mvpStatus, uid and avatar, each starting at zero or an empty
 * string.
 */
package com.elbetix.domain

import java.io.Serializable

class RoomPkJinzhuBean : Serializable {
    var amount: Int = 0
    var mvpStatus: Int = 0
    var uid: Int = 0
    private var serialVersionUID = 1L
    var avatar: String = ""
}
