/*
 * Immutable value naming an ad's source, type and id, each nullable.
 */
package com.brinodex.cat.ad

data class CloseAdEvent(
        val adSource: String?,
        val adType: Int?,
        val adId: String?
)
