/*
 * Configuration screen for the medium widget. It reads the widget id from the launch intent and
 * loads the global and per-widget saved data. It preselects the stored phone number in a spinner
 * and sets a transparency seek bar to the inverse of the stored transparency. Cancelling returns
 * RESULT_CANCELED. Confirming broadcasts APPWIDGET_UPDATE_SETTINGS to
 * VodafoneAppWidgetProviderMedium with the plain number, the re-inverted transparency and the
 * default update interval, then returns RESULT_OK.
 */
package ua.ixvoza.myvodafone;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

public class VodafoneAppWidgetConfigureMedium extends VodafoneAppWidgetConfigure {

    static final String TAG = "VodafoneWidgetMediumCfg";
    /**
     * Loaded from the widget's stored data, replaced by the spinner's formatted selection, and
     * finally by the plain number sent on done.
     */
    private String mCurrentPhoneNumber;

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.appwidget_medium_configuration_layout);

        final Spinner phoneNumberSpinner = findViewById(R.id.spinner_phone_number);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // When the launch intent has no widget id, INVALID_APPWIDGET_ID flows into the loaders,
        // the broadcast and the results.
        final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        ModelGlobalWidgetData modelGlobalWidgetData = WidgetUtils.loadGlobalWidgetData(getApplication());
        ModelWidgetEntityData modelSingleWidgetData = WidgetUtils.loadSingleWidgetEntityData(getApplication(), appWidgetId);
        mCurrentPhoneNumber = modelSingleWidgetData.getPhoneNumber();

        int currentNumberPosition = 0;
        String[] phones = WidgetUtils.getPhoneNumbers(this);
        // With no numbers or an empty token, one placeholder entry is shown, so the spinner always
        // has a first item to select.
        if (phones.length == 0 || WidgetUtils.getToken(this).equalsIgnoreCase(""))
            phones = new String[]{"+380 (xx) xxx-xx-xx"};
        // Only the stored raw number is compared. If several entries match, the last one is
        // chosen; if none match, position 0 is kept.
        for (int i = 0; i < phones.length; i++) {
            if (phones[i].equals(mCurrentPhoneNumber)) currentNumberPosition = i;
        }
        // The adapter holds the formatted strings, and the raw-array position is applied to it.
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<>(this, R.layout.spinner_item, WidgetUtils.getFormatedPhoneNumbers(phones));
        spinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        phoneNumberSpinner.setAdapter(spinner_adapter);

        if (currentNumberPosition < phones.length) {
            phoneNumberSpinner.setSelection(currentNumberPosition);
            // The selected item is the formatted text, not the raw stored number.
            mCurrentPhoneNumber = (String) phoneNumberSpinner.getSelectedItem();
        } else {
            phoneNumberSpinner.setSelection(0);
            mCurrentPhoneNumber = (String) phoneNumberSpinner.getSelectedItem();
        }

        //Set transparency seekbar
        int transparency_value = modelGlobalWidgetData.getTransparency();
        // The bar works on the inverse of the stored value: a stored 0 gives progress 255 and
        // 100%, and a stored 255 gives progress 0 and 0%.
        transparency_value = 255 - transparency_value;
        final TextView transparency_textView = findViewById(R.id.transparency_textView);
        transparency_textView.setText(Math.round(100f * (transparency_value / 255f)) + "%");
        SeekBar seek_picker = findViewById(R.id.transparency_seekBar);
        seek_picker.setProgress(transparency_value);
        seek_picker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Redraws the label on every change, whether from the user or from code, with the
                // same 255-based percentage.
                transparency_textView.setText(Math.round(100f * (progress / 255f)) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Pre-Lollipop versions need a DrawableCompat-wrapped, tinted drawable set back on the
        // bar. Newer versions apply an SRC_IN color filter to the current progress drawable.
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
                // A cancelled result tells the widget host that setup was abandoned.
                setResult(RESULT_CANCELED, resultValue);
                finish();
            }
        });

        Button done_btn = findViewById(R.id.button_done);
        done_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                final SeekBar seekBar = findViewById(R.id.transparency_seekBar);
                // The progress is read at the moment done is pressed, not taken from the listener.
                int currentTransparency = seekBar.getProgress();

                // makePlaneNumber converts the spinner's formatted text to the plain number the
                // provider receives.
                mCurrentPhoneNumber = WidgetUtils.makePlaneNumber((String) phoneNumberSpinner.getSelectedItem());
                Intent i = new Intent(getBaseContext(), VodafoneAppWidgetProviderMedium.class);
                i.setAction("APPWIDGET_UPDATE_SETTINGS");
                i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                i.putExtra("widget_update_time", WidgetUtils.DEFAULT_UPDATE_INTERVAL);
                // Subtracting from 255 returns to the stored scale, so a loaded 64 shown as 191 is
                // sent back as 64 if the bar is not moved.
                i.putExtra("widget_transparency", 255 - currentTransparency);
                i.putExtra("widget_phone_number", mCurrentPhoneNumber);
                // The explicit component makes only the medium provider receive the settings. This
                // happens before RESULT_OK is set and the screen closes.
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
