/*
 * Serializable bean carrying pkId, status, roomId and id, each starting at zero or an empty
 * string.
 */
package com.elbetix.domain

import java.io.Serializable

class RoomPkClassifyTeamBean : Serializable {
    var pkId: Int = 0
    var status: Int = 0
    private var serialVersionUID = 1L
    var roomId: String = ""
    var id: String = ""
}
