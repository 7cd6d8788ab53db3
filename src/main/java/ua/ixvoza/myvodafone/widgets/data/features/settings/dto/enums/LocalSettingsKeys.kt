/*
 * Turns stored setting-key strings into enum constants. get throws NoSuchElementException for an
 * unknown string, so callers that are unsure should call hasKey first.
 */
package ua.ixvoza.myvodafone.widgets.data.features.settings.dto.enums

enum class LocalSettingsKeys(override val value: String): SettingsKeys {
    KEY_SETTING_REMOTE_UPDATE_PERIOD("setting_remote_update_period"),
    KEY_SETTING_LOCAL_ALPHA_PERIOD("setting_alpha"),

    KEY_SETTING_PHONE_NUMBER("settings_phone_number"),
    KEY_SETTING_WIDGET_TYPE("settings_widget_type"),
    KEY_SETTING_REGION_TYPE("settings_region_type");

    companion object {
        /**
         * All five values are distinct, so each string maps to exactly one constant.
         */
        private val map = values().associateBy(LocalSettingsKeys::value)
        operator fun get(value: String) = map.getValue(value)
        fun hasKey(value: String) = map.containsKey(value)
    }
}
