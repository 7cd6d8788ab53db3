/*
 * Configuration screen for the small widget. It works like the other sizes and adds four radio
 * buttons that pick which counter the widget shows. It loads the global and per-widget settings
 * for the widget id in the launch intent. It preselects the stored number, stored type and
 * inverted transparency. On done it broadcasts APPWIDGET_UPDATE_SETTINGS to
 * VodafoneAppWidgetProviderSmall with the plain number, the type, the re-inverted transparency and
 * the default update interval, then returns RESULT_OK. Close returns RESULT_CANCELED.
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
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import capacitor.android.plugins.R;

public class VodafoneAppWidgetConfigureSmall extends VodafoneAppWidgetConfigure {

    /**
     * Holds the stored number first, then the formatted spinner selection, and finally the plain
     * number broadcast on done.
     */
    private String mCurrentPhoneNumber;

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.appwidget_small_configuration_layout);

        final Spinner phoneNumberSpinner = findViewById(R.id.spinner_phone_number);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing id extra yields INVALID_APPWIDGET_ID, which is passed on unchanged.
        final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        ModelGlobalWidgetData modelGlobalWidgetData = WidgetUtils.loadGlobalWidgetData(getApplication());
        ModelWidgetEntityData modelSingleWidgetData = WidgetUtils.loadSingleWidgetEntityData(getApplication(), appWidgetId);
        mCurrentPhoneNumber = modelSingleWidgetData.getPhoneNumber();

        int currentNumberPosition = 0;
        String[] phones = WidgetUtils.getPhoneNumbers(this);
        // A placeholder entry is used when no numbers exist or the token is empty, keeping at
        // least one spinner item.
        if (phones.length == 0 || WidgetUtils.getToken(this).equalsIgnoreCase(""))
            phones = new String[]{"+380 xx xxx-xx-xx"};
        // Matches the raw stored number; a later duplicate overrides an earlier one, and no match
        // leaves index 0.
        for (int i = 0; i < phones.length; i++) {
            if (phones[i].equals(mCurrentPhoneNumber)) currentNumberPosition = i;
        }
        // The spinner is filled with formatted strings, and the raw-array index is applied to it.
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<>(this, R.layout.spinner_item, WidgetUtils.getFormatedPhoneNumbers(phones));
        spinner_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        phoneNumberSpinner.setAdapter(spinner_adapter);

        if (currentNumberPosition < phones.length) {
            phoneNumberSpinner.setSelection(currentNumberPosition);
            // The field now carries the formatted display text taken from the adapter.
            mCurrentPhoneNumber = (String) phoneNumberSpinner.getSelectedItem();
        } else {
            phoneNumberSpinner.setSelection(0);
            mCurrentPhoneNumber = (String) phoneNumberSpinner.getSelectedItem();
        }

        // The four buttons are captured as finals so the done listener can read which one is
        // checked.
        final RadioButton radioButtonBalance = findViewById(R.id.radioButton_balance);
        final RadioButton radioButtonMinutes = findViewById(R.id.radioButton_minutes);
        final RadioButton radioButtonSms = findViewById(R.id.radioButton_sms);
        final RadioButton radioButtonInternet = findViewById(R.id.radioButton_internet);

        // Any other stored type leaves all four buttons unchecked.
        int type = modelSingleWidgetData.getType();
        // Each button is compared with the stored type on its own, so at most one is checked when
        // the type constants are distinct.
        radioButtonBalance.setChecked(type == WidgetUtils.WIDGET_TYPE_BALANCE);
        radioButtonMinutes.setChecked(type == WidgetUtils.WIDGET_TYPE_MINUTES);
        radioButtonSms.setChecked(type == WidgetUtils.WIDGET_TYPE_SMS);
        radioButtonInternet.setChecked(type == WidgetUtils.WIDGET_TYPE_INTERNET);

        //Set transparency seekbar
        int transparency_value = modelGlobalWidgetData.getTransparency();
        // Stored transparency is shown inverted. For example, stored 128 gives progress 127 and
        // label round(100 * 127 / 255) = 50%.
        transparency_value = 255 - transparency_value;
        final TextView transparency_textView = findViewById(R.id.transparency_textView);
        transparency_textView.setText(Math.round(100f * (transparency_value / 255f)) + "%");
        SeekBar seek_picker = findViewById(R.id.transparency_seekBar);
        seek_picker.setProgress(transparency_value);
        seek_picker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step with the bar using the same 255-based formula.
                transparency_textView.setText(Math.round(100f * (progress / 255f)) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Older versions tint a DrawableCompat wrapper that must replace the bar's drawable.
        // Lollipop and later put an SRC_IN filter on the existing one.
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
                // A cancelled result signals the widget host that the configuration was not
                // completed.
                setResult(RESULT_CANCELED, resultValue);
                finish();
            }
        });

        Button done_btn = findViewById(R.id.button_done);
        done_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // If nothing is checked, the choice falls through to internet.
                int newType = radioButtonBalance.isChecked() ? WidgetUtils.WIDGET_TYPE_BALANCE
                        : radioButtonMinutes.isChecked() ? WidgetUtils.WIDGET_TYPE_MINUTES
                        : radioButtonSms.isChecked() ? WidgetUtils.WIDGET_TYPE_SMS : WidgetUtils.WIDGET_TYPE_INTERNET;

                final SeekBar seekBar = findViewById(R.id.transparency_seekBar);
                // Read directly from the view when done is pressed.
                int currentTransparency = seekBar.getProgress();

                // The formatted spinner text is converted to a plain number for the provider.
                mCurrentPhoneNumber = WidgetUtils.makePlaneNumber((String) phoneNumberSpinner.getSelectedItem());
                Intent i = new Intent(getBaseContext(), VodafoneAppWidgetProviderSmall.class);
                i.setAction("APPWIDGET_UPDATE_SETTINGS");
                i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                i.putExtra("widget_update_time", WidgetUtils.DEFAULT_UPDATE_INTERVAL);
                // Inverting again gives the stored scale back, so progress 127 is sent as 128.
                i.putExtra("widget_transparency", 255 - currentTransparency);
                i.putExtra("widget_phone_number", mCurrentPhoneNumber);
                // The small provider is the only one of the three sizes that receives a
                // widget_type extra.
                i.putExtra("widget_type", newType);
                // The settings broadcast is sent before RESULT_OK and finish.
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
