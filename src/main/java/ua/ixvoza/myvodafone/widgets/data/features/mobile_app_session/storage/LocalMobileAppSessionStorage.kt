/*
 * Reads the widget params string from the private NativeStorage preferences, the same file
 * ParamsStorage uses, and returns null when that key was never written.
 */
package ua.ixvoza.myvodafone.widgets.data.features.mobile_app_session.storage

import android.content.Context

import ua.ixvoza.myvodafone.widgets.core.VFApplication

internal class LocalMobileAppSessionStorage: MobileAppSessionStorage {
    val preferences = VFApplication.context
        .getSharedPreferences("NativeStorage", Context.MODE_PRIVATE)

    override fun getLocalMobileSession(): String? =
        preferences.getString(WIDGET_PARAMS, null)

    companion object {
        private const val WIDGET_PARAMS = "myVodafone.widgetparams"
    }
}
