/*
 * Opens the push dialog activity with push-style extras and checks which buttons show, what each
 * tap starts, and when the dialog closes at once. setUp posts a notification tagged with the app
 * name under id 5, matching the notId extra "5", so a test can see it being cancelled. Taps are
 * checked through the next started activity, which is null when nothing was started.
 */
package ua.ixvoza.myvodafone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.ixvoza.myvodafone.WidgetTestSupport.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.adobe.phonegap.push.BackgroundActionButtonHandler;
import com.adobe.phonegap.push.PushHandlerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import capacitor.android.plugins.R;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * ACCEPT is the only action with foreground set to false; DETAIL has no foreground field at
     * all.
     */
    private static final String ACCEPT = "{\"title\": \"Accept\", \"callback\": \"window.app.accept\", \"foreground\": false}";
    private static final String DETAIL = "{\"title\": \"Details\", \"callback\": \"window.app.detail\"}";

    private NotificationManager notifications;

    @Before
    public void setUp() {
        storeParams("token-1", "");
        notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification push = new Notification.Builder(context(), "push").setSmallIcon(R.drawable.logo_circle_top).build();
        // The tag and id have to match what the dialog cancels, which is the app name and notId 5.
        notifications.notify(DialogActivity.getAppName(context()), 5, push);
    }

    private static Intent push(String actions, String showPushPopup) {
        Intent intent = new Intent(context(), DialogActivity.class)
                .putExtra("title", "Offer").putExtra("message", "A new offer")
                .putExtra("notId", "5").putExtra("showPushPopup", showPushPopup);
        // Passing null leaves out the actions extra entirely, which is not the same as an empty
        // array.
        return actions == null ? intent : intent.putExtra("actions", actions);
    }

    private static DialogActivity open(Intent intent) {
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(context()).getNextStartedActivity();
    }

    @Test
    public void withoutActionsOnlyTitleAndMessageShow() {
        // An empty actions array hides both buttons, and the dialog stays open.
        DialogActivity dialog = open(push("[]", "true"));

        assertEquals("Offer", ((TextView) dialog.findViewById(R.id.id_title_text)).getText().toString());
        assertEquals("A new offer", ((TextView) dialog.findViewById(R.id.id_message_text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.id_dialog_button_left).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.id_dialog_button_right).getVisibility());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void oneActionShowsTheRightButtonWhichStartsItsCallback() {
        // A single action goes on the right button.
        DialogActivity dialog = open(push("[" + DETAIL + "]", "true"));
        Button right = dialog.findViewById(R.id.id_dialog_button_right);
        assertEquals(View.GONE, dialog.findViewById(R.id.id_dialog_button_left).getVisibility());
        assertEquals("Details", right.getText().toString());

        right.performClick();

        // The tap starts PushHandlerActivity with the action's callback and the push extras as
        // pushBundle, cancels the notification and finishes.
        Intent started = nextStarted();
        assertEquals(PushHandlerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("window.app.detail", started.getStringExtra("callback"));
        assertEquals("Offer", ((Bundle) started.getParcelableExtra("pushBundle")).getString("title"));
        assertEquals(0, notifications.getActiveNotifications().length);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void twoActionsPutAcceptLeftAndDetailRight() {
        // DETAIL comes first in the array, yet ACCEPT lands on the left, so the placement does not
        // follow the array order.
        DialogActivity dialog = open(push("[" + DETAIL + ", " + ACCEPT + "]", "true"));
        Button left = dialog.findViewById(R.id.id_dialog_button_left);
        assertEquals("Accept", left.getText().toString());
        assertEquals("Details", ((Button) dialog.findViewById(R.id.id_dialog_button_right)).getText().toString());

        left.performClick();

        Intent started = nextStarted();
        // The left tap starts BackgroundActionButtonHandler instead of PushHandlerActivity.
        assertEquals(BackgroundActionButtonHandler.class.getName(), started.getComponent().getClassName());
        assertEquals("window.app.accept", started.getStringExtra("callback"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void unmappedActionsCloseTheDialogAndAnActionWithoutCallbackIsSkipped() {
        String other = "{\"title\": \"Later\", \"callback\": \"window.app.later\"}";
        // With three actions, the right button starts nothing and only closes the dialog.
        DialogActivity three = open(push("[" + DETAIL + ", " + ACCEPT + ", " + other + "]", "true"));
        three.findViewById(R.id.id_dialog_button_right).performClick();
        assertNull(nextStarted());
        assertTrue(three.isFinishing());

        // The first action has no callback and is skipped, so DETAIL is the only action left and
        // takes the right button.
        DialogActivity noCallback = open(push("[{\"title\": \"Skip\"}, " + DETAIL + "]", "true"));
        Button right = noCallback.findViewById(R.id.id_dialog_button_right);
        assertEquals("Details", right.getText().toString());
        right.performClick();
        assertEquals("window.app.detail", nextStarted().getStringExtra("callback"));
    }

    @Test
    public void tapOnTheMessageOpensTheDetailAndCloseOnlyCloses() {
        // Even without an actions extra, tapping the message starts PushHandlerActivity with the
        // detail callback.
        DialogActivity dialog = open(push(null, "true"));
        dialog.findViewById(R.id.id_message_text).performClick();
        Intent started = nextStarted();
        assertEquals(PushHandlerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("window.app.detail", started.getStringExtra("callback"));

        DialogActivity other = open(push(null, "true"));
        // The close image finishes the dialog without starting anything.
        other.findViewById(R.id.id_image_close).performClick();
        assertNull(nextStarted());
        assertTrue(other.isFinishing());
    }

    @Test
    public void closesAtOnceWhenThePopupIsOffOrThereAreNoExtras() {
        // The popup extra set to "false", or no extras at all, makes the dialog finish during
        // setup.
        assertTrue(open(push("[]", "false")).isFinishing());
        assertTrue(open(new Intent(context(), DialogActivity.class)).isFinishing());

        // showPushPopup false in the stored params wins over an extra set to "true".
        context().getSharedPreferences("NativeStorage", 0).edit()
                .putString("myVodafone.params", "{\"token\": \"t\", \"showPushPopup\": false}").commit();
        assertTrue(open(push("[]", "true")).isFinishing());
    }
}
