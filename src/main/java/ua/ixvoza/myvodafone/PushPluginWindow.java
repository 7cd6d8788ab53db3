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
     * Static so that sendEventB can reach JavaScript outside an execute call. It holds the context
     * from the most recent execute.
     */
    private static CallbackContext mContext;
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
        mContext = callbackContext;
        Log.d(TAG, "execution started: "+" callbackContext = " + callbackContext+ " :: "+"mContext = " + mContext);
        if (action.equals("echo")) {
            mContext = callbackContext;
            return true;
        }
        return true;
    }

    private void openNewActivity(Context context){
        Intent intent = new Intent(context, DialogActivity.class);
        context.startActivity(intent);
    }

    private Context getApplicationContext () {
        return this.cordova.getActivity ();
    }

    public static void sendEventB(String message){
        Log.d(TAG, "sendEventB called");
        PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, message);
        // Keeping the callback lets the same JavaScript callback receive further results.
        mPlugin.setKeepCallback(true);
        // Before any execute call there is no context, and the event is silently dropped.
        if (mContext != null){
            Log.d(TAG, "mContext != null");
            mContext.sendPluginResult(mPlugin);
        }

    }

    public static void sendExtrasB(){
        Log.d(TAG, "sendExtrasB called");
        sendEventB("its ALIVE");
    }

}
