/*
 * Gson target holding offer qualification items and characteristics as untyped lists, left for
 * callers to interpret.
 */
package ua.ixvoza.myvodafone.widgets.data.features.counters.dto.response

import com.google.gson.annotations.SerializedName

data class ProductOffersResponse(
    @SerializedName("productOfferingQualificationItem")
    val item: List<Any>,
    @SerializedName("characteristic")
    val characteristic: List<Any>
)
