/*
 * On creation, applies the language returned by WidgetUtils.getLanguage as this activity's locale.
 */
package ua.ixvoza.myvodafone;

import android.app.Activity;
import android.os.Bundle;

public class VodafoneAppWidgetConfigure extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetUtils.setLocale(this, WidgetUtils.getLanguage(this));
    }
}
