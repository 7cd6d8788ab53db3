/*
 * Carries the params JSON that ParamsStorage reads and writes. Every constructor parameter has a
 * default, so Kotlin emits a no-argument constructor, and Gson keeps these defaults for keys
 * absent from the stored JSON. activeBuckets and bucketsPhone have no SerializedName, so Gson maps
 * them by field name, and getParamsDto then resets them from the p-keyed entry.
 */
package ua.ixvoza.myvodafone.widgets.data.features.params.dto

import com.google.gson.annotations.SerializedName

data class ParamsDto(
    @SerializedName("mvAccessToken") val mvAccessToken: String = "",
    @SerializedName("mvRefreshToken") val mvRefreshToken: String = "",
    @SerializedName("mvAccessTokenTTL") val mvAccessTokenTTL: Long = 0L,
    @SerializedName("mvRefreshTokenTTL") val mvRefreshTokenTTL: Long = 0L,
    @SerializedName("token") val token: String = "",
    @SerializedName("appVersion") val appVersion: String = "",
    @SerializedName("parentNumber") val parentNumber: String = "",
    @SerializedName("API") val API: String = "",
    @SerializedName("multiAccountNumbers") val multiAccountNumbers: List<String> = emptyList(),
    @SerializedName("language") val language: String = "",
    @SerializedName("cache") val cache: String = "",
    @SerializedName("showPushPopup") val showPushPopup: Boolean = false,
    @SerializedName("isAllowSSL") val isAllowSSL: String = "",
    var activeBuckets: ActiveBuckets = ActiveBuckets(),
    var bucketsPhone: String? = null,
)
