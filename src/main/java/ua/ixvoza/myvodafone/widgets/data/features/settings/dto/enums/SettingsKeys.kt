package ua.ixvoza.myvodafone.widgets.data.features.settings.dto.enums

/**
 * A settings key: the string it is stored or sent under.
 */
interface SettingsKeys {
    val value: String
}
