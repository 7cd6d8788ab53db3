/*
 * Holds one bucket entry as a type name and a nullable code.
 */
package ua.ixvoza.myvodafone.widgets.data.features.params.dto

import com.google.gson.annotations.SerializedName

data class ActiveBucketDto(
    @SerializedName("type") val type: String,
    @SerializedName("code") val code: String?,
)
