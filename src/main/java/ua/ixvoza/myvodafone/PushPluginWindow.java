/*
 * Cordova plugin that keeps the callback context of its latest execute call in a static field, so
 * static code can send string results to JavaScript later. execute stores the context and returns
 * true for any action name. sendEventB sends an OK result with the callback kept alive and does
 * nothing until execute has run once. sendExtrasB sends a fixed message through sendEventB.
 */
package ua.ixvoza.myvodafone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class PushPluginWindow extends CordovaPlugin {

    private static final String TAG = "PushPluginWindow";
    /**
     * Static so that sendEventB can reach JavaScript outside an execute call. It holds the callback
     * context of the most recent execute.
     */
    private static CallbackContext mCallbackContext;
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        Log.d(TAG, "initialize started");
        Log.d(TAG, "Initializing PushPluginWindow");


    }

    public String CUSTOM_ACTION = "areon.foo.bar.YOUR_ACTION";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, "execution started");
        mCallbackContext = callbackContext;
        Log.d(TAG, "execution started: "+" callbackContext = " + callbackContext+ " :: "+"mCallbackContext = " + mCallbackContext);
        // Echo and every other action are handled alike: the context is stored and true is
        // returned.
        if (action.equals("echo")) {
            mCallbackContext = callbackContext;
            return true;
        }
        return true;
    }

    /**
     * Starts DialogActivity with no extras, so that activity finishes at once.
     */
    private void openNewActivity(Context context){
        Intent intent = new Intent(context, DialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the Cordova host activity as the Context.
     */
    private Context getApplicationContext () {
        return this.cordova.getActivity ();
    }

    public static void sendEventB(String message){
        Log.d(TAG, "sendEventB called");
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
        // Keeping the callback leaves the JavaScript callback registered, so each later sendEventB
        // call also reaches it.
        pluginResult.setKeepCallback(true);
        if (mCallbackContext != null){
            Log.d(TAG, "mCallbackContext != null");
            mCallbackContext.sendPluginResult(pluginResult);
        }

    }

    public static void sendExtrasB(){
        Log.d(TAG, "sendExtrasB called");
        sendEventB("its ALIVE");
    }

}
