/*
 * Lists setting names that appear in JSON, with each enum constant holding its exact name string.
 * The @SerializedName annotations let Gson read and write those strings for the constants. The
 * companion map lets code turn a raw string into a constant. Lookup through get never throws: an
 * unmatched string becomes KEY_UNKNOWN, and hasKey tells a real match apart from that fallback.
 */
package ua.ixvoza.myvodafone.widgets.data.features.settings.dto.enums

import com.google.gson.annotations.SerializedName

enum class RemoteSettingsKeys(override val value: String) : SettingsKeys {
    /**
     * Constants keep this declaration order in values(), and associateBy walks them in that order
     * when it builds the map below. Reordering entries that share a string therefore changes which
     * constant wins.
     */
    @SerializedName("WidgetNoResponse")
    KEY_SETTING_WIDGET_NO_RESPONSE("WidgetNoResponse"),

    @SerializedName("WidgetApiBlockedAndroid")
    KEY_SETTING_WIDGET_API_BLOCKED_ANDROID("WidgetApiBlockedAndroid"),

    @SerializedName("WidgetNotSupported")
    KEY_SETTING_WIDGET_NOT_SUPPORTED("WidgetNotSupported"),

    @SerializedName("ActionPriority")
    KEY_SETTING_ACTION_PRIORITY("ActionPriority"),

    @SerializedName("Banner_Interval")
    KEY_SETTING_BANNER_INTERVAL("Banner_Interval"),

    @SerializedName("Block_Checking")
    KEY_SETTING_BLOCK_CHECKING("Block_Checking"),

    @SerializedName("Cache_Expenses")
    KEY_SETTING_CACHE_EXPENSES("Cache_Expenses"),

    /**
     * Names that share a prefix, such as Cache_Expenses and Cache_Expenses_email, are separate
     * keys. Lookups compare whole strings, never prefixes.
     */
    @SerializedName("Cache_Expenses_email")
    KEY_SETTING_CACHE_EXPENSES_EMAIL("Cache_Expenses_email"),

    @SerializedName("Cache_Gift")
    KEY_SETTING_CACHE_GIFT("Cache_Gift"),

    @SerializedName("Call_home")
    KEY_SETTING_CALL_HOME("Call_home"),

    @SerializedName("Call_roam")
    KEY_SETTING_CALL_ROAM("Call_roam"),

    @SerializedName("Call_saleSME")
    KEY_SETTING_CALL_SALESME("Call_saleSME"),

    @SerializedName("Cash_Gift")
    KEY_SETTING_CASH_GIFT("Cash_Gift"),

    @SerializedName("Chat_Web_init")
    KEY_SETTING_CHAT_WEB_INIT("Chat_Web_init"),

    @SerializedName("Chat_messagelimit_count")
    KEY_SETTING_CHAT_MESSAGELIMIT_COUNT("Chat_messagelimit_count"),

    @SerializedName("Chat_techscreen")
    KEY_SETTING_CHAT_TECHSCREEN("Chat_techscreen"),

    @SerializedName("Chat_timeout_minutes")
    KEY_SETTING_CHAT_TIMEOUT_MINUTES("Chat_timeout_minutes"),

    @SerializedName("DPImainException")
    KEY_SETTING_DPIMAINEXCEPTION("DPImainException"),

    @SerializedName("EmailPoint")
    KEY_SETTING_EMAILPOINT("EmailPoint"),

    @SerializedName("EmailTime")
    KEY_SETTING_EMAIL_TIME("EmailTime"),

    @SerializedName("FAQ_version")
    KEY_SETTING_FAQ_VERSION("FAQ_version"),

    @SerializedName("HomepageRefreshtimeout")
    KEY_SETTING_HOMEPAGEREFRESHTIMEOUT("HomepageRefreshtimeout"),

    /**
     * Shares the string Timeout with KEY_SETTING_TIMEOUT further down. associateBy keeps the last
     * constant for a repeated key, so get("Timeout") returns KEY_SETTING_TIMEOUT and never this
     * constant. Code that needs this constant must refer to it directly.
     */
    @SerializedName("Timeout")
    KEY_RESPONSE_TIMEOUT("Timeout"),

    @SerializedName("InfographicGET")
    KEY_SETTING_INFOGRAPHICGET("InfographicGET"),

    @SerializedName("LoginToOTP")
    KEY_SETTING_LOGINTOOTP("LoginToOTP"),

    @SerializedName("LoginToOTPBlockTime")
    KEY_SETTING_LOGINTOOTPBLOCKTIME("LoginToOTPBlockTime"),

    @SerializedName("Login_app_for_Rate")
    KEY_SETTING_LOGIN_APP_FOR_RATE("Login_app_for_Rate"),

    @SerializedName("MPP2_Interval_Request_sec")
    KEY_SETTING_MPP2_INTERVAL_REQUEST_SEC("MPP2_Interval_Request_sec"),

    @SerializedName("MPP2_Wait_Request_sec")
    KEY_SETTING_MPP2_WAIT_REQUEST_SEC("MPP2_Wait_Request_sec"),

    /**
     * Names may contain spaces. The string is stored and matched exactly as written, with no
     * trimming or substitution.
     */
    @SerializedName("MPP4 Max AccRel")
    KEY_SETTING_MPP4_MAX_ACCREL("MPP4 Max AccRel"),

    @SerializedName("MPP4 PA Allowed Version")
    KEY_SETTING_MPP4_PA_ALLOWED_VERSION("MPP4 PA Allowed Version"),

    @SerializedName("MPP4_Send_Push_Tech_Freq")
    KEY_SETTING_MPP4_SEND_PUSH_TECH_FREQ("MPP4_Send_Push_Tech_Freq"),

    @SerializedName("MPP4_cache_time")
    KEY_SETTING_MPP4_CACHE_TIME("MPP4_cache_time"),

    @SerializedName("ManualRefreshWid")
    KEY_SETTING_MANUAL_REFRESH_WID("ManualRefreshWid"),

    @SerializedName("OSVersionForCheck")
    KEY_SETTING_OSVERSIONFORCHECK("OSVersionForCheck"),

    @SerializedName("OTP_Count_Block")
    KEY_SETTING_OTP_COUNT_BLOCK("OTP_Count_Block"),

    @SerializedName("OTP_end_chars")
    KEY_SETTING_OTP_END_CHARS("OTP_end_chars"),

    @SerializedName("OTP_start_chars")
    KEY_SETTING_OTP_START_CHARS("OTP_start_chars"),

    @SerializedName("Operator_code")
    KEY_SETTING_OPERATOR_CODE("Operator_code"),

    @SerializedName("PA_max_accounts_Web")
    KEY_SETTING_PA_MAX_ACCOUNTS_WEB("PA_max_accounts_Web"),

    @SerializedName("PPM_0_count")
    KEY_SETTING_PPM_0_COUNT("PPM_0_count"),

    @SerializedName("PPM_int_priority")
    KEY_SETTING_PPM_INT_PRIORITY("PPM_int_priority"),

    @SerializedName("PPM_min_priority")
    KEY_SETTING_PPM_MIN_PRIORITY("PPM_min_priority"),

    @SerializedName("PPM_priority")
    KEY_SETTING_PPM_PRIORITY("PPM_priority"),

    @SerializedName("PPMcanConnect")
    KEY_SETTING_PPMCANCONNECT("PPMcanConnect"),

    @SerializedName("PUK_block_days")
    KEY_SETTING_PUK_BLOCK_DAYS("PUK_block_days"),

    @SerializedName("PUK_fail")
    KEY_SETTING_PUK_FAIL("PUK_fail"),

    @SerializedName("Password_1time")
    KEY_SETTING_PASSWORD_1TIME("Password_1time"),

    @SerializedName("Password_2time")
    KEY_SETTING_PASSWORD_2TIME("Password_2time"),

    @SerializedName("Password_fail")
    KEY_SETTING_PASSWORD_FAIL("Password_fail"),

    @SerializedName("Password_fail_2")
    KEY_SETTING_PASSWORD_FAIL_2("Password_fail_2"),

    @SerializedName("Period_Inbox")
    KEY_SETTING_PERIOD_INBOX("Period_Inbox"),

    @SerializedName("PinFailBlockTime")
    KEY_SETTING_PINFAILBLOCKTIME("PinFailBlockTime"),

    /**
     * Punctuation such as the hyphen is part of the key, so PostGrace_email would not match this
     * entry and get would return KEY_UNKNOWN.
     */
    @SerializedName("PostGrace_e-mail")
    KEY_SETTING_POSTGRACE_E_MAIL("PostGrace_e-mail"),

    @SerializedName("PostGrace_message")
    KEY_SETTING_POSTGRACE_MESSAGE("PostGrace_message"),

    @SerializedName("PostGrace_subject")
    KEY_SETTING_POSTGRACE_SUBJECT("PostGrace_subject"),

    @SerializedName("RateAfterChatMessages")
    KEY_SETTING_RATEAFTERCHATMESSAGES("RateAfterChatMessages"),

    @SerializedName("Refresh_MK")
    KEY_SETTING_REFRESH_MK("Refresh_MK"),

    @SerializedName("Refresh_Widget")
    KEY_SETTING_REFRESH_WIDGET("Refresh_Widget"),

    @SerializedName("Refresh_Widget_manual")
    KEY_SETTING_REFRESH_WIDGET_MANUAL("Refresh_Widget_manual"),

    @SerializedName("Refresh_changeTP")
    KEY_SETTING_REFRESH_CHANGETP("Refresh_changeTP"),

    @SerializedName("Refresh_global")
    KEY_SETTING_REFRESH_GLOBAL("Refresh_global"),

    @SerializedName("Refresh_links")
    KEY_SETTING_REFRESH_LINKS("Refresh_links"),

    @SerializedName("Refresh_main")
    KEY_SETTING_REFRESH_MAIN("Refresh_main"),

    @SerializedName("Refresh_pushIdOperation")
    KEY_SETTING_REFRESH_PUSHIDOPERATION("Refresh_pushIdOperation"),

    @SerializedName("Refresh_rateplan")
    KEY_SETTING_REFRESH_RATEPLAN("Refresh_rateplan"),

    @SerializedName("Refresh_roaming_countries")
    KEY_SETTING_REFRESH_ROAMING_COUNTRIES("Refresh_roaming_countries"),

    @SerializedName("Refresh_service")
    KEY_SETTING_REFRESH_SERVICE("Refresh_service"),

    @SerializedName("Refresh_settings")
    KEY_SETTING_REFRESH_SETTINGS("Refresh_settings"),

    @SerializedName("SMS_Alpha_Name")
    KEY_SETTING_SMS_ALPHA_NAME("SMS_Alpha_Name"),

    @SerializedName("SMS_Body")
    KEY_SETTING_SMS_BODY("SMS_Body"),

    @SerializedName("SMS_activity_time")
    KEY_SETTING_SMS_ACTIVITY_TIME("SMS_activity_time"),

    @SerializedName("SMS_block")
    KEY_SETTING_SMS_BLOCK("SMS_block"),

    @SerializedName("SMS_block_time")
    KEY_SETTING_SMS_BLOCK_TIME("SMS_block_time"),

    @SerializedName("SS_End_Push_Time")
    KEY_SETTING_SS_END_PUSH_TIME("SS_End_Push_Time"),

    @SerializedName("SS_ExtraGift1")
    KEY_SETTING_SS_EXTRAGIFT1("SS_ExtraGift1"),

    @SerializedName("SS_ExtraGift2")
    KEY_SETTING_SS_EXTRAGIFT2("SS_ExtraGift2"),

    @SerializedName("SS_Start_Push_Time")
    KEY_SETTING_SS_START_PUSH_TIME("SS_Start_Push_Time"),

    @SerializedName("Shaping_speed")
    KEY_SETTING_SHAPING_SPEED("Shaping_speed"),

    @SerializedName("ShortActionCalls")
    KEY_SETTING_SHORTACTIONCALLS("ShortActionCalls"),

    @SerializedName("ShortActionGB")
    KEY_SETTING_SHORTACTIONGB("ShortActionGB"),

    /**
     * Declared after KEY_RESPONSE_TIMEOUT with the same string, this is the constant the map
     * returns for Timeout. Moving it above that entry would swap the result.
     */
    @SerializedName("Timeout")
    KEY_SETTING_TIMEOUT("Timeout"),

    @SerializedName("WebViewVersionForCheck")
    KEY_SETTING_WEBVIEWVERSIONFORCHECK("WebViewVersionForCheck"),

    @SerializedName("Web_numbersPA_perpage")
    KEY_SETTING_WEB_NUMBERSPA_PERPAGE("Web_numbersPA_perpage"),

    /**
     * Lower-case names sit alongside capitalised ones, and matching is case-sensitive.
     * get("Actual_version") returns KEY_UNKNOWN, not this constant.
     */
    @SerializedName("actual_version")
    KEY_SETTING_ACTUAL_VERSION("actual_version"),

    @SerializedName("chatPushNotification_time")
    KEY_SETTING_CHATPUSHNOTIFICATION_TIME("chatPushNotification_time"),

    @SerializedName("child_accounts")
    KEY_SETTING_CHILD_ACCOUNTS("child_accounts"),

    @SerializedName("emailAttempt")
    KEY_SETTING_EMAILATTEMPT("emailAttempt"),

    @SerializedName("emailAttemptBlockTime")
    KEY_SETTING_EMAILATTEMPTBLOCKTIME("emailAttemptBlockTime"),

    @SerializedName("exclude_counterDPI")
    KEY_SETTING_EXCLUDE_COUNTERDPI("exclude_counterDPI"),

    @SerializedName("fraudToken")
    KEY_SETTING_FRAUDTOKEN("fraudToken"),

    @SerializedName("giftType")
    KEY_SETTING_GIFTTYPE("giftType"),

    @SerializedName("login_instruction_url")
    KEY_SETTING_LOGIN_INSTRUCTION_URL("login_instruction_url"),

    @SerializedName("max_number_caption")
    KEY_SETTING_MAX_NUMBER_CAPTION("max_number_caption"),

    @SerializedName("max_partner_card_number")
    KEY_SETTING_MAX_PARTNER_CARD_NUMBER("max_partner_card_number"),

    @SerializedName("max_search_display")
    KEY_SETTING_MAX_SEARCH_DISPLAY("max_search_display"),

    @SerializedName("pushMobileEndTime")
    KEY_SETTING_PUSHMOBILEENDTIME("pushMobileEndTime"),

    @SerializedName("pushMobileStartTime")
    KEY_SETTING_PUSHMOBILESTARTTIME("pushMobileStartTime"),

    @SerializedName("sendTraceLogBlock")
    KEY_SETTING_SENDTRACELOGBLOCK("sendTraceLogBlock"),

    @SerializedName("servicesToasterDelay")
    KEY_SETTING_SERVICESTOASTERDELAY("servicesToasterDelay"),

    @SerializedName("tariffsToasterDelay")
    KEY_SETTING_TARIFFSTOASTERDELAY("tariffsToasterDelay"),

    @SerializedName("time_out_global")
    KEY_SETTING_TIME_OUT_GLOBAL("time_out_global"),

    @SerializedName("token_for_RTM")
    KEY_SETTING_TOKEN_FOR_RTM("token_for_RTM"),

    @SerializedName("token_long_years")
    KEY_SETTING_TOKEN_LONG_YEARS("token_long_years"),

    @SerializedName("token_short_hours")
    KEY_SETTING_TOKEN_SHORT_HOURS("token_short_hours"),

    @SerializedName("toster_display_duration")
    KEY_SETTING_TOSTER_DISPLAY_DURATION("toster_display_duration"),

    /**
     * version, version_action and version_android are distinct keys. get("version") returns
     * KEY_SETTING_VERSION only on an exact match.
     */
    @SerializedName("version")
    KEY_SETTING_VERSION("version"),

    @SerializedName("version_action")
    KEY_SETTING_VERSION_ACTION("version_action"),

    @SerializedName("version_action_short")
    KEY_SETTING_VERSION_ACTION_SHORT("version_action_short"),

    @SerializedName("version_android")
    KEY_SETTING_VERSION_ANDROID("version_android"),

    @SerializedName("version_ios")
    KEY_SETTING_VERSION_IOS("version_ios"),

    @SerializedName("version_push")
    KEY_SETTING_VERSION_PUSH("version_push"),

    @SerializedName("webAppVersion")
    KEY_SETTING_WEB_APP_VERSION("webAppVersion"),

    KEY_UNKNOWN("unknown");

    companion object {
        /**
         * Built once when the companion object loads, with one entry per distinct value. Because
         * Timeout is shared, the map holds one fewer entry than values() has constants.
         */
        private val map = values().associateBy(RemoteSettingsKeys::value)
        /**
         * Falls back to KEY_UNKNOWN for any unmatched string, so callers always get a non-null
         * constant and no exception. For example, get("Refresh_main") returns
         * KEY_SETTING_REFRESH_MAIN, while get("refresh_main") returns KEY_UNKNOWN.
         */
        operator fun get(value: String) = map[value] ?: KEY_UNKNOWN
        /**
         * Tells a genuine match apart from the fallback of get: hasKey("xyz") is false, while
         * get("xyz") still yields KEY_UNKNOWN.
         */
        fun hasKey(value: String) = map.containsKey(value)
    }
}
