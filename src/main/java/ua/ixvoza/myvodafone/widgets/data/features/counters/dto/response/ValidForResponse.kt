/*
 * Start and end of a counter's validity, kept as raw nullable strings with no date parsing.
 */
package ua.ixvoza.myvodafone.widgets.data.features.counters.dto.response

import com.google.gson.annotations.SerializedName

data class ValidForResponse(
    @SerializedName("endDateTime")
    val endDateTime: String?,

    @SerializedName("startDateTime")
    val startDateTime: String?
)
