/*
 * Remaining amount of a counter, where units is read from either the units or the unit JSON key.
 */
package ua.ixvoza.myvodafone.widgets.data.features.counters.dto.response

import com.google.gson.annotations.SerializedName

data class RemainingValueResponse(
    @SerializedName("amount")
    val amount: Any,

    @SerializedName(value = "units", alternate = ["unit"])
    val units: String
)
