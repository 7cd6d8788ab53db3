package ua.ixvoza.myvodafone.widgets.data.features.settings

/**
 * What a widget shows; the value travels in the settings fragments' arguments and results.
 */
enum class WidgetDataType(val value: String) {
    BALANCE("balance"),
    INTERNET("internet"),
    MINUTES("minutes"),
    SMS("sms")
}
