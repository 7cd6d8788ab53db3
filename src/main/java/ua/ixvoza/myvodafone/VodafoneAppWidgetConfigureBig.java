/*
 * Configuration screen for the big widget. It loads the saved global settings and this widget's
 * settings, then fills a phone number spinner and a transparency seek bar from them. After that it
 * waits for one of two buttons. The close button returns RESULT_CANCELED. The done button sends an
 * APPWIDGET_UPDATE_SETTINGS broadcast to VodafoneAppWidgetProviderBig with the chosen number, the
 * inverted transparency and the default update interval, then returns RESULT_OK. Both results
 * carry the widget id read from the launch intent, which the listeners capture as a final local. A
 * launch extra can make the spinner open on its own.
 */
package ua.ixvoza.myvodafone;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import capacitor.android.plugins.R;

public class VodafoneAppWidgetConfigureBig extends VodafoneAppWidgetConfigure {

    /**
     * Starts as the number stored for this widget, then holds the spinner's display text, and in
     * the done handler holds the plain form sent to the provider.
     */
    private String mCurrentPhoneNumber;
    /**
     * Read from the open_phone_number_spinner extra and false when that extra is absent.
     */
    private boolean isOpenPhoneNumberSpinner;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.appwidget_big_configuration_layout);

        final Spinner phoneNumberSpinner = findViewById(R.id.spinner_phone_number);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // INVALID_APPWIDGET_ID is used when the extra is missing, and that value is then passed
        // unchanged to the loaders and to both results.
        final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        isOpenPhoneNumberSpinner = extras.getBoolean("open_phone_number_spinner", false);

        ModelGlobalWidgetData modelGlobalWidgetData = WidgetUtils.loadGlobalWidgetData(getApplication());
        ModelWidgetEntityData modelSingleWidgetData = WidgetUtils.loadSingleWidgetEntityData(getApplication(), appWidgetId);
        mCurrentPhoneNumber = modelSingleWidgetData.getPhoneNumber();

        int currentNumberPosition = 0;
        String[] phones = WidgetUtils.getPhoneNumbers(this);

        // A single placeholder entry replaces the list when there are no numbers or the token is
        // empty, so the adapter always has an item at index 0.
        if (phones.length == 0 || WidgetUtils.getToken(this).equalsIgnoreCase("")) {
            phones = new String[]{"+380 xx xxx-xx-xx"};
        }

        // Compares the raw numbers with the stored one; the last equal entry wins, and with no
        // match the position stays 0, the first entry.
        for (int i = 0; i < phones.length; i++) {
            if (phones[i].equals(mCurrentPhoneNumber)) currentNumberPosition = i;
        }
        // The spinner shows the formatted list, while the position found above was taken from the
        // raw array.
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<>(this, R.layout.spinner_item, WidgetUtils.getFormatedPhoneNumbers(phones));
        spinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        phoneNumberSpinner.setAdapter(spinner_adapter);

        if (currentNumberPosition < phones.length) {
            phoneNumberSpinner.setSelection(currentNumberPosition);
            // getSelectedItem returns the adapter's formatted string, so from here the field holds
            // display text rather than the value loaded from storage.
            mCurrentPhoneNumber = (String) phoneNumberSpinner.getSelectedItem();
        } else {
            phoneNumberSpinner.setSelection(0);
            mCurrentPhoneNumber = (String) phoneNumberSpinner.getSelectedItem();
        }

        // Open phone spinner
        if (isOpenPhoneNumberSpinner) {
            // Handler() binds to the looper of the thread running onCreate, so the click runs on
            // the UI thread 300 ms later and opens the spinner's dropdown as a tap would.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    phoneNumberSpinner.performClick();
                }
            }, 300);
        }

        //Set transparency seekbar
        int transparency_value = modelGlobalWidgetData.getTransparency();
        // The seek bar shows the inverse of the stored value. For example, a stored 64 gives
        // progress 191 and the label round(100 * 191 / 255) = 75%.
        transparency_value = 255 - transparency_value;
        final TextView transparency_textView = findViewById(R.id.transparency_textView);
        transparency_textView.setText(Math.round(100f * (transparency_value / 255f)) + "%");
        SeekBar seek_picker = findViewById(R.id.transparency_seekBar);
        seek_picker.setProgress(transparency_value);
        seek_picker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same percentage formula as the initial label, so progress 255 reads
                // 100% and progress 0 reads 0%.
                transparency_textView.setText(Math.round(100f * (progress / 255f)) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Below Lollipop the progress drawable is wrapped and tinted through DrawableCompat, and
        // the wrapper must be set back on the bar. Newer versions get an SRC_IN color filter on
        // the existing drawable instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable unwrappedDrawable = seek_picker.getProgressDrawable();
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.app_red));
            seek_picker.setProgressDrawable(wrappedDrawable);
        } else {
            seek_picker.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.app_red), PorterDuff.Mode.SRC_IN);
        }

        ImageView close_btn = findViewById(R.id.close_imageView);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // A cancelled result tells the widget host that configuration did not finish; the
                // widget id is included as the host expects.
                setResult(RESULT_CANCELED, resultValue);
                finish();
            }
        });

        Button done_btn = findViewById(R.id.button_done);
        done_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Found again by id, so this is the same view as seek_picker.
                final SeekBar seekBar = findViewById(R.id.transparency_seekBar);
                int currentTransparency = seekBar.getProgress();

                // Turns the formatted spinner text back into a plain number before it is
                // broadcast.
                mCurrentPhoneNumber = WidgetUtils.makePlaneNumber((String) phoneNumberSpinner.getSelectedItem());
                Intent i = new Intent(getBaseContext(), VodafoneAppWidgetProviderBig.class);
                i.setAction("APPWIDGET_UPDATE_SETTINGS");
                i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                i.putExtra("widget_update_time", WidgetUtils.DEFAULT_UPDATE_INTERVAL);
                // Undoes the inversion, so an untouched bar sends back the value it loaded:
                // progress 191 becomes 64.
                i.putExtra("widget_transparency", 255 - currentTransparency);
                i.putExtra("widget_phone_number", mCurrentPhoneNumber);
                // The provider receives the new settings before the result is set and the activity
                // finishes.
                sendBroadcast(i);

                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        appWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });
    }
}
