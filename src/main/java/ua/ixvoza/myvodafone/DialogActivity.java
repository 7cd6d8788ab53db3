/*
 * Shows a push notification as a dialog with a title, a message and up to two buttons. onCreate
 * reads a stored showPushPopup setting and the launching intent's extras, and calls finish when
 * either turns the popup off. It then fills the title, message and buttons from the extras.
 * createActions first turns the actions JSON into intents keyed by callback, and setupSingleButton
 * or setupMultipleButtons then take intents from that map, so it must run before them. Every click
 * cancels the notification tagged with the app label and the notId extra before the dialog
 * finishes.
 */
package ua.ixvoza.myvodafone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.NotificationManagerCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.phonegap.push.BackgroundActionButtonHandler;
import com.adobe.phonegap.push.PushHandlerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects extras whose values are strings: showPushPopup, notId, title, message and an actions
 * JSON array of objects with title, callback, foreground and inline keys.
 */
public class DialogActivity extends Activity {

    Handler handler;
    public static final String TAG = "mimimi";


    private TextView mMessageTextView;

    private Button mLeftButton;
    private Button mRightButton;


    private String mLeftButtonText;
    private String mRightButtonText;

    /**
     * Left and right intents stay null unless a setup method finds a mapped callback; a null
     * intent makes its button only close the dialog.
     */
    private Intent mLeftIntent;
    private Intent mRightIntent;
    /**
     * Filled by createActions and read by both setup methods; keys are callback strings such as
     * window.app.accept.
     */
    private Map<String, Intent> mIntentsMap = new HashMap<>();

    public static final String SHOW_PUSH_POPUP = "showPushPopup";

    /**
     * Stays false, its field default, when the stored JSON cannot be parsed, which also blocks the
     * popup.
     */
    private boolean showPushPopup;
    private boolean showPushPopupJson;
    public static final String NOTIFICATION_ID = "notId";
    private int notificationId;

    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String ACTIONS = "actions";

    /**
     * Ends as the callback of the last action that has one, because createActions overwrites it on
     * each pass.
     */
    private String mSingleCallback;

    /**
     * The NativeStorage preference file; its myVodafone.params key holds a JSON object of app
     * settings.
     */
    private SharedPreferences mPrefs;

    /**
     * Builds the whole dialog and its click handlers; each handler cancels the notification first,
     * so a tap always clears it from the shade.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());


        // The app label serves as the notification tag, together with notificationId, in every
        // cancel call below.
        final String appName = getAppName(this);

        mPrefs = getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
        String jsonString = mPrefs.getString("myVodafone.params","");
        JSONObject myJSON = null;
        try {
            myJSON = new JSONObject(jsonString);
            // Defaults to true only when the stored JSON parses but lacks the key.
            showPushPopup = myJSON.optBoolean(SHOW_PUSH_POPUP, true);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Intent intent = getIntent();

        final Bundle extras = intent.getExtras();

        if (extras == null) {
            finish();
            return;
        }

        // Boolean.valueOf gives true only for the text "true" in any letter case, so a missing
        // extra reads as false.
        showPushPopupJson = Boolean.valueOf(extras.getString(SHOW_PUSH_POPUP));

        notificationId = Integer.valueOf(extras.getString(NOTIFICATION_ID));

        Log.d(TAG, "onCreate: extras = " + extras);
        Log.d(TAG, "onCreate: notificationId = " + notificationId);

        // The popup needs both switches on: the extra must read true and the stored setting must
        // not be false.
        if (extras == null || showPushPopupJson == false || showPushPopup == false) {
            finish();
        }

        String packageName = getApplication().getPackageName();
        // The layout is looked up by name in the app's own package at run time instead of through
        // an R constant.
        int layoutId = getResources().getIdentifier("activity_request_action", "layout", packageName);

        final View v = getLayoutInflater().inflate(layoutId, null);
        setContentView(v);
        setFinishOnTouchOutside(false);

        final TextView titleTextView = findViewById(R.id.id_title_text);
        mMessageTextView = findViewById(R.id.id_message_text);
        mLeftButton = findViewById(R.id.id_dialog_button_left);
        mRightButton = findViewById(R.id.id_dialog_button_right);
        final ImageView closeImage = findViewById(R.id.id_image_close);

        // Must run before the switch below, because the setup methods read mIntentsMap and
        // mSingleCallback, which this call fills.
        createActions(extras);

        String titleText = extras.getString(TITLE);
        String messageText = extras.getString(MESSAGE);
        String actions = extras.getString(ACTIONS);

        titleTextView.setText(titleText);
        mMessageTextView.setText(messageText);

        try {
            if (actions != null) {
                JSONArray jsonArray = new JSONArray(actions);

                // Arrays longer than two match no case, so both buttons keep their layout text and
                // have null intents: a tap on one only closes the dialog.
                switch (jsonArray.length()) {
                    // An empty array hides both buttons, the same as a missing actions string.
                    case 0:
                        mLeftButton.setVisibility(View.GONE);
                        mRightButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        setupSingleButton(jsonArray);
                        break;
                    case 2:
                        setupMultipleButtons(jsonArray);
                        break;
                }

            } else {
                // if no actions array is provided we assume that this dialog is shown for notify-type
                // message. We leave only bottom part (message part)
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException: " + e);
        }


        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: mLeftIntent  = " + String.valueOf(mLeftIntent));
                notificationManager.cancel(appName, notificationId);
                if (mLeftIntent != null) startActivity(DialogActivity.this.mLeftIntent);
                finish();
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationManager.cancel(appName, notificationId);
                if (mRightIntent != null) startActivity(mRightIntent);
                finish();
            }
        });

        // A message tap ignores the buttons and always opens PushHandlerActivity with the
        // window.app.detail callback and notId 1; foreground comes from the extras and defaults to
        // true.
        mMessageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationManager.cancel(appName, notificationId);
                Intent intent = new Intent(DialogActivity.this,PushHandlerActivity.class);

                boolean isInline = extras.getBoolean("foreground", true);


                updateIntent(intent, "window.app.detail", extras, isInline, 1);
                DialogActivity.this.startActivity(intent);
                finish();

            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationManager.cancel(appName, notificationId);
                finish();
            }
        });


    }

    /**
     * Shows only the right button with the single action's title. Its intent is looked up by
     * mSingleCallback, which with one action is that action's own callback; an action without a
     * callback leaves the intent null.
     */
    private void setupSingleButton(JSONArray jsonArray) throws JSONException {
        mRightButtonText = jsonArray.getJSONObject(0).getString(TITLE);
        mLeftButton.setVisibility(View.GONE);
        mRightButton.setText(mRightButtonText);
        mRightIntent = mIntentsMap.get(mSingleCallback);
    }

    /**
     * Only the callbacks window.app.accept (left) and window.app.detail (right) are mapped. A
     * button with no match keeps null text and a null intent, so a tap only closes the dialog.
     */
    private void setupMultipleButtons(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject action = jsonArray.getJSONObject(i);
            if (action.optString("callback").equals("window.app.accept")) {
                mLeftIntent = mIntentsMap.get("window.app.accept");
                mLeftButtonText = action.getString(TITLE);
            }
            if (action.optString("callback").equals("window.app.detail")) {
                mRightIntent = mIntentsMap.get("window.app.detail");
                mRightButtonText = action.getString(TITLE);
            }
        }

        mLeftButton.setText(mLeftButtonText);
        mRightButton.setText(mRightButtonText);
    }

    /**
     * Builds one intent per action, keyed by its callback. A repeated callback replaces the
     * earlier intent. An action with no callback is skipped. A JSONException stops the loop but
     * keeps the entries already added.
     */
    private void createActions(Bundle extras) {
        Log.d(TAG, "create actions: with in-line");
        String actions = extras.getString(ACTIONS);
        Log.d(TAG, "String actions: " + actions);
        Intent intent;

        try {
            if (actions != null) {
                JSONArray actionsArray = new JSONArray(actions);
                for (int i = 0; i < actionsArray.length(); i++) {
                    Log.d(TAG, "adding action");
                    JSONObject action = actionsArray.getJSONObject(i);
                    if (!action.has("callback")) continue;
                    Log.d(TAG, "JSONObject action = " + action);
                    Log.d(TAG, "adding callback = " + action.getString("callback"));
                    // Overwritten on each pass, so with actions accept then detail it ends as
                    // window.app.detail.
                    mSingleCallback = action.getString("callback");
                    boolean isForeground = action.optBoolean("foreground", true);
                    if (action.optBoolean("inline", false)) {
                        Log.d(TAG, "Version: " + Build.VERSION.SDK_INT + " = 23");
                        // Inline actions go to PushHandlerActivity up to Marshmallow and to
                        // BackgroundActionButtonHandler above it.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            Log.d(TAG, "push activity");
                            intent = new Intent(this, PushHandlerActivity.class);
                        } else {
                            Log.d(TAG, "push receiver");
                            intent = new Intent(this, BackgroundActionButtonHandler.class);
                        }
                        // The last argument is the action's index, not the notification id: the
                        // second action gets notId 1.
                        updateIntent(intent, action.getString("callback"), extras, isForeground, i);
                    } else {
                        // A non-inline action goes to PushHandlerActivity when foreground, which
                        // defaults to true, and to BackgroundActionButtonHandler otherwise.
                        if (isForeground) {
                            intent = new Intent(this, PushHandlerActivity.class);
                            updateIntent(intent, action.getString("callback"), extras, isForeground, i);
                        } else {
                            intent = new Intent(this, BackgroundActionButtonHandler.class);
                            updateIntent(intent, action.getString("callback"), extras, isForeground, i);
                        }
                    }
                    // A later action with the same callback replaces this entry.
                    mIntentsMap.put(action.getString("callback"), intent);

                    Log.d(TAG, "createActions: mIntentsMap = " + mIntentsMap);

                }
            }
        } catch (JSONException e) {
            // Lets keep default button and cry later :(
        }
    }

    /**
     * Packs the callback name, the whole push extras bundle as pushBundle, the foreground flag and
     * the given notId into the intent for the receiving push handler.
     */
    private void updateIntent(Intent intent, String callback, Bundle extras, boolean isForeground, int notId) {
        intent.putExtra("callback", callback);
        intent.putExtra("pushBundle", extras);
        intent.putExtra("foreground", isForeground);
        intent.putExtra("notId", notId);
    }

    /**
     * Returns the application label from the package manager; onCreate uses it as the notification
     * tag.
     */
    public static String getAppName(Context context){
        return (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    }
}
