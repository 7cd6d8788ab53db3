/*
 * Gson model of one operation record: date, IMEI, operation and page ids, service code, status and
 * uuid, all as nullable strings.
 */
package ua.ixvoza.myvodafone.widgets.data.features.statistics.api

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, which gives a no-argument constructor for building an item field
 * by field.
 */
data class Items(

    @SerializedName("operationDate")
    var operationDate: String? = null,
    @SerializedName("imei")
    var imei: String? = null,
    @SerializedName("operationId")
    var operationId: String? = null,
    @SerializedName("pageId")
    var pageId: String? = null,
    @SerializedName("serviceCode")
    var serviceCode: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null
)
