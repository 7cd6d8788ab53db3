/*
 * Gson model of a statistics reply that carries only a nullable title.
 */
package ua.ixvoza.myvodafone.widgets.data.features.statistics

import com.google.gson.annotations.SerializedName

data class StatisticsResponse(
    @SerializedName("title")
    val title: String?,
)
