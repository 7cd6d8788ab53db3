package ua.ixvoza.myvodafone.widgets.data.features.settings

/**
 * Region whose counters a widget shows; the value travels in the settings fragments' arguments
 * and results.
 */
enum class RegionDataType(val value: String) {
    UKRAINE("ukraine"),
    ABROAD("abroad"),
    ROAMING("roaming")
}
