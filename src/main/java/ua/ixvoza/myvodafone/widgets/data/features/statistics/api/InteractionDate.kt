/*
 * Gson model of a start and end date-time pair, both kept as unparsed nullable strings.
 */
package ua.ixvoza.myvodafone.widgets.data.features.statistics.api

import com.google.gson.annotations.SerializedName

data class InteractionDate(

    @SerializedName("startDateTime")
    var startDateTime: String? = null,
    @SerializedName("endDateTime")
    var endDateTime: String? = null

)
