/*
 * Long-running service that, while it exists, listens for connectivity, Wi-Fi state and screen
 * on/off broadcasts and observes an outgoing SMS content URI. onDestroy undoes all of that. The
 * service stores itself in a static field so other code can reach it. Once reloadTimer has been
 * called, a timer runs a task every minute. START_STICKY asks the system to recreate the service
 * after it is killed.
 */
package ua.ixvoza.myvodafone;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class WidgetService extends Service {

    final String TAG = "VodafoneWidget";
    private Timer timer;
    /**
     * These stay null until onCreate registers them, and the null checks in onDestroy rely on
     * that.
     */
    private BroadcastReceiver mNetworkReceiver = null;
    private BroadcastReceiver mScreenReceiver = null;
    private OutgoingSmsObserver mSmsObserver = null;
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the running instance, for
     * example to call reloadTimer.
     */
    public static WidgetService widgetService;

    public WidgetService() {
    }

    @Override
    public void onCreate() {
        widgetService = this;
        super.onCreate();
        Log.d(TAG, "onCreate");

        // Register network state receiver
        final IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mNetworkReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkReceiver, networkFilter);

        // Register screen on/off receiver
        final IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // A separate NetworkChangeReceiver instance handles the screen actions, so each
        // registration can be removed on its own.
        mScreenReceiver = new NetworkChangeReceiver();
        registerReceiver(mScreenReceiver, screenFilter);

        // Observe outgoing SMS; unregistered in onDestroy
        mSmsObserver = new OutgoingSmsObserver(new Handler(Looper.getMainLooper()), getApplicationContext());
        getContentResolver().registerContentObserver(OutgoingSmsObserver.uri, true, mSmsObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // START_STICKY makes the system recreate the service after killing it, possibly calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver);
        if (mScreenReceiver != null) unregisterReceiver(mScreenReceiver);
        if (mSmsObserver != null) getContentResolver().unregisterContentObserver(mSmsObserver);
        clearTimer();
        // Clears the static reference only if it still points here, so a newer instance that has
        // already stored itself is kept.
        if (widgetService == this) widgetService = null;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d(TAG, "onBind");
        // Returning null means clients cannot bind; the service is used only by being started.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "onTaskRemoved");
    }

    /**
     * Cancels any existing timer first, so repeated calls never leave two running. The task first
     * runs 60 s after the call and then every 60 s on the timer's own background thread.
     */
    public void reloadTimer() {
        Log.d(TAG, "reloadTimer");
        clearTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new CheckWidgetForUpdateTask(), 60000L, 60000L);
    }

    public void clearTimer() {
        Log.d(TAG, "clearTimer");
        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled tasks from the queue, and nulling the field makes a second
            // clearTimer call do nothing.
            timer.purge();
            timer = null;
        }
    }

    private class CheckWidgetForUpdateTask extends TimerTask {
        @Override
        public void run() {
            Log.d(TAG, "CheckWidgetForUpdateTask run");
        }
    }

}
