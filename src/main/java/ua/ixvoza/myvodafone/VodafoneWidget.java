/*
 * Cordova plugin that connects the web app to the home-screen widgets. initialize starts
 * WidgetService from the host activity. execute maps action names sent from JavaScript to
 * WidgetUtils calls, each given the application context.
 */
package ua.ixvoza.myvodafone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class VodafoneWidget extends CordovaPlugin {

    private static final String TAG = "VodafoneWidget";

    public VodafoneWidget() {
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        Log.d(TAG, "Initializing VodafoneWidget, SDK: " + Build.VERSION.SDK_INT + " detected");
        // An explicit intent for WidgetService, started through the Cordova activity.
        Intent intent = new Intent(cordova.getActivity(), WidgetService.class);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            cordova.getActivity().startService(intent);
        else
            cordova.getActivity().startService(intent);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // The application context is used because it is not tied to the activity's lifetime.
        Context context = cordova.getActivity().getApplicationContext();

        Log.d(TAG, "execute: action: " + action);
        Log.d(TAG, "execute: context: " + context);

        if (action.equals("login")) {
            WidgetUtils.onLogin(context);
        } else if (action.equals("logout")) {
            WidgetUtils.onLogout(context);
        } else if (action.equals("localeChanged")) {
            WidgetUtils.onLanguageChanged(context);
        } else if (action.equals("removedNumberFromMA")) {
            // The number is the first argument. An empty args array makes JSONArray.get throw
            // JSONException, which leaves execute before success is called.
            WidgetUtils.updateWidgetsOnNumberDeleted(context, args.get(0).toString());
            Log.d(TAG, "execute: number = " + args.get(0));
        } else if (action.equals("countersChanged")) {
            WidgetUtils.onCountersChanged(context);
        } else {
            // Returning false tells Cordova that the action is unknown, and the callback is left
            // untouched.
            return false;
        }

        // Each recognised action reports success with no payload once its WidgetUtils call
        // returns.
        callbackContext.success();
        return true;
    }
}
