/*
 * Gson model of a channel entry, holding an id that defaults to null.
 */
package ua.ixvoza.myvodafone.widgets.data.features.statistics.api

import com.google.gson.annotations.SerializedName

data class Channel(

    @SerializedName("id")
    var id: String? = null

)
