/*
 * Holds the bucket code for internet, minutes and SMS, or null when unknown.
 */
package ua.ixvoza.myvodafone.widgets.data.features.params.dto

data class ActiveBuckets(
    var internet: String? = null,
    var minutes: String? = null,
    var sms: String? = null,
)
