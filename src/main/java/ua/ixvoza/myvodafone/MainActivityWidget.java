package ua.ixvoza.myvodafone;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened by the logo of the big and medium widgets: opens the app through the package's launch
 * intent, as the small widget's logo does, and closes.
 */
public class MainActivityWidget extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()).setPackage(null)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("/home")));
        finish();
    }
}
