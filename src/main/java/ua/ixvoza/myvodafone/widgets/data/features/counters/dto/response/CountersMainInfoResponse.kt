/*
 * Describes one counter entry that Gson fills from JSON, with a nested remaining value and
 * validity period; the JSON key maximumAmount is read into fullAmount.
 */
package ua.ixvoza.myvodafone.widgets.data.features.counters.dto.response

import com.google.gson.annotations.SerializedName

/**
 * zone is typed Any, so Gson fills it with whatever generic map, list or primitive the JSON holds
 * there.
 */
data class CountersMainInfoResponse(
    @SerializedName("bucketType")
    val bucketType: String,

    @SerializedName("categoryType")
    val categoryType: String?,

    @SerializedName("remainingValue")
    val remainingValue: RemainingValueResponse,

    @SerializedName("validFor")
    val validFor: ValidForResponse,

    @SerializedName("isPrimary")
    val isPrimary: Boolean?,

    @SerializedName("priority")
    val priority: Int?,

    @SerializedName("maximumAmount")
    val fullAmount: Int? = null,

    @SerializedName("unusedPercent")
    val unusedPercent: Int? = null,

    @SerializedName("zone")
    val zone: Any? = null
)
