/*
 * Serializable holder for a recommendEnable flag kept as a string, defaulting to "0".
 */
package com.elbetix.domain

import java.io.Serializable

class AnchorPkConfigInfo : Serializable {
    var recommendEnable = "0"
}
