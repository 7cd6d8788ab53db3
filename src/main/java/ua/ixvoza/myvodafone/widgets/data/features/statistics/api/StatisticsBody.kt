/*
 * Gson model that bundles an interaction date window with lists of Channel and Items entries.
 */
package ua.ixvoza.myvodafone.widgets.data.features.statistics.api

import com.google.gson.annotations.SerializedName

/**
 * Defaults give an empty date object and empty mutable lists, so callers can append channels and
 * items without null checks.
 */
data class StatisticsBody(

    @SerializedName("interactionDate")
    var interactionDate: InteractionDate? = InteractionDate(),
    @SerializedName("channel")
    var channel: ArrayList<Channel> = arrayListOf(),
    @SerializedName("items")
    var items: ArrayList<Items> = arrayListOf()

)
