/*
 * Runs the medium-size home-screen widget: it reacts to framework lifecycle callbacks and custom
 * broadcasts, rebuilds the widget's RemoteViews from a cached or freshly delivered API response
 * string, and starts background requests through ApiRequestJobIntentService. onReceive is the hub.
 * It loads the widget's stored entity data and the global settings, then redraws from the
 * per-number cache with the spinner shown. It then branches on the action string for resize,
 * API-response, alarm, reload, settings and event broadcasts. setUiValuesMedium builds the whole
 * layout and pushes it with the spinner hidden, and the static sRemoteViews keeps the last built
 * views for later spinner toggles. Persistent state lives in shared preferences read and written
 * through WidgetUtils.
 */
package ua.ixvoza.myvodafone;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;
import java.util.concurrent.TimeUnit;

import capacitor.android.plugins.R;
import ua.ixvoza.myvodafone.counters.CounterDPI;
import ua.ixvoza.myvodafone.counters.CounterMinute;
import ua.ixvoza.myvodafone.counters.CounterSMS;
import ua.ixvoza.myvodafone.counters.ICounter;

/**
 * Implementation of App Widget functionality.
 */
public class VodafoneAppWidgetProviderMedium extends AppWidgetProvider {

	/**
	 * Log tag for every message of this provider.
	 */
	final static String TAG = "VodafoneWidgetMedium";

	/**
	 * Last RemoteViews built by setUiValuesMedium. It is static, so it is shared by all instances
	 * and calls, and later spinner toggles and the reload click handler in the settings branch
	 * change this same object before it is pushed.
	 */
	private static RemoteViews sRemoteViews;

	/**
	 * Phone number for the widget handled by the current onReceive call. It comes from the stored
	 * entity data, or from the intent extra when the stored value is the placeholder number.
	 */
	private String mCurrentPhoneNumber;

	/**
	 * Runs when the first widget of this provider is placed and switches on the periodic update
	 * alarm.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d(TAG, "onEnabled: ");
		WidgetUtils.setupAlarm(context, true);
	}

	/**
	 * Runs after the last widget of this provider is removed. The stored entity records carry a
	 * size field, so records of other widget sizes may still exist. The alarm and all widget
	 * preferences are torn down only when the entity list is completely empty.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Log.d(TAG, "onDisabled: ");
		List<ModelWidgetEntityData> widgetsDataList = WidgetUtils.loadAllWidgetEntityData(context);
		if (widgetsDataList.size() == 0) {
			WidgetUtils.setupAlarm(context, false);
			WidgetUtils.deleteWidgetSharedPrefs(context);
		}
	}

	/**
	 * Removes the stored entity record of each deleted widget id, so later loadAllWidgetEntityData
	 * calls and the empty check in onDisabled no longer see it.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Log.d(TAG, "onDeleted: ");
		for (int appWidgetId : appWidgetIds) WidgetUtils.deleteWidgetEntityData(context, appWidgetId);
	}

	/**
	 * Redraws every stored medium widget from the cached response of its phone number, then
	 * broadcasts the alarm action so onReceive decides per widget whether a fresh API request is
	 * due. The appWidgetIds argument is not used; the stored entity list drives the loop.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Log.d(TAG, "onUpdate: ");
		List<ModelWidgetEntityData> widgetsDataList = WidgetUtils.loadAllWidgetEntityData(context);
		Log.d(TAG, "sendMultipleResponseCache: widgetsDataList = " + widgetsDataList);
		for (ModelWidgetEntityData widgetEntityData: widgetsDataList) {
			Log.d(TAG, "sendMultipleResponseCache: " + widgetEntityData.getPhoneNumber() + " == " + widgetEntityData.getPhoneNumber());
			// Records without a phone number are skipped because the response cache is keyed by
			// number.
			if (widgetEntityData != null && widgetEntityData.getPhoneNumber() != null) {
				// Обновим UI только для виджета медиум размера
				if (widgetEntityData.getSize() == WidgetUtils.WIDGET_SIZE_MEDIUM) {
					// Загружаем последнее значение из кеша
					ModelLastApiResponse modelLastApiResponse = WidgetUtils.loadSingleApiResponse(context, widgetEntityData.getPhoneNumber());
					// Обновляем UI
					Log.d(TAG, "sendMultipleResponseCache: sendApiResponseIntent +++++++++++++++++");
					// isApiError is passed as false here; setUiValuesMedium still switches to the
					// error state itself when the cached response carries any non-zero error code.
					sRemoteViews = VodafoneAppWidgetProviderMedium.setUiValuesMedium(context, AppWidgetManager.getInstance(context), widgetEntityData.getId(), modelLastApiResponse.getLastApiResponse(), false);
				}
			}
		}
		// Update the widgets
		WidgetUtils.updateWidgetsOnEvent(context, "APPWIDGET_UPDATE_ALARM", null);
	}

	/**
	 * super.onReceive first dispatches the standard widget actions to onUpdate, onDeleted,
	 * onEnabled and onDisabled; the code below then runs for every broadcast, custom ones
	 * included.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		Log.d(TAG, "onReceive: ");

		String action = intent.getAction();
		// Broadcasts without a widget id yield INVALID_APPWIDGET_ID, which stops processing at the
		// guard below unless the action is the notification one.
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

		String extraApiResponse = intent.getStringExtra("ua.ixvoza.myvodafone.extra.API_RESPONSE");
		boolean extraIsApiError = intent.getBooleanExtra("ua.ixvoza.myvodafone.extra.API_ERROR", false);

		// The error flag ends up true if the intent carries it, or otherwise if the persisted
		// IS_API_ERROR flag in widget_settings is set; a true value from the intent is never
		// replaced by the stored one.
		if (!extraIsApiError) {
			SharedPreferences widgetSharedPreferences = context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE);
			extraIsApiError = widgetSharedPreferences.getBoolean("ua.ixvoza.myvodafone.extra.IS_API_ERROR", false);
		}

		Log.d(TAG, "onReceive: action = " + action);
		Log.d(TAG, "onReceive: apiResponse = " + extraApiResponse);
		Log.d(TAG, "onReceive: isApiError = " + extraIsApiError);

		// Both operands of the non-short-circuit & are evaluated, and action is dereferenced here
		// and in every branch below, so broadcasts reaching this provider are expected to carry an
		// action.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID & !action.equals("android.appwidget.action.ACTION_CREATE_NOTIFICATION")) {
			return;
		}

		// Supplies the phone number for this widget; the settings branch later changes and saves
		// this same object.
		ModelWidgetEntityData widgetEntityData = WidgetUtils.loadSingleWidgetEntityData(context, widgetId);
		mCurrentPhoneNumber = widgetEntityData.getPhoneNumber();

		// Номер-заглушка: берём номер телефона из интента
		if (mCurrentPhoneNumber.equals("+380 xx xxx-xx-xx")) {
			mCurrentPhoneNumber = intent.getStringExtra("widget_phone_number");
		}

		// Загружаем общие данные для всех виджетов
		ModelGlobalWidgetData modelGlobalWidgetData = WidgetUtils.loadGlobalWidgetData(context);
		// Загружаем последнее значение из кеша
		ModelLastApiResponse modelLastApiResponse = WidgetUtils.loadSingleApiResponse(context, mCurrentPhoneNumber);
		// Обновляем UI
		sRemoteViews = VodafoneAppWidgetProviderMedium
				.setUiValuesMedium(context,
						AppWidgetManager.getInstance(context),
						widgetId,
						modelLastApiResponse.getLastApiResponse(),
						extraIsApiError);
		// вызываем анимацию
		showReloadProgressIndicator(sRemoteViews,
				AppWidgetManager.getInstance(context),
				widgetId,
				extraIsApiError);

		// From here on the widget shows the spinner. Branches that rebuild through
		// setUiValuesMedium or call hideReloadProgressIndicator clear it, while branches that only
		// start an API request leave it running until the response broadcast is handled.
		Log.d(TAG, "onReceive: setUiValuesMedium 1 " + action);

		/**
		 * React on resize event
		 */
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
			// On resize the spinner is hidden at once; the check at the end of the method repeats
			// the hide only when the manual-reload delay has not yet expired.
			Log.d(TAG, "onReceive: onResizeAction");
			// выключаем анимацию
			hideReloadProgressIndicator(sRemoteViews,
					AppWidgetManager.getInstance(context),
					widgetId,
					extraIsApiError);
		}

		/**
		 * Update UI after ApiRequestJobIntentService
		 */
		if (action.equals("ua.ixvoza.myvodafone.action.ACTION_API_RESPONSE")) {
			// выключаем анимацию
			hideReloadProgressIndicator(sRemoteViews,
					AppWidgetManager.getInstance(context),
					widgetId,
					extraIsApiError);
			// Обновляем UI
			sRemoteViews = VodafoneAppWidgetProviderMedium
					.setUiValuesMedium(context,
							AppWidgetManager.getInstance(context),
							widgetId,
							extraApiResponse,
							extraIsApiError);
			// This rebuild uses extraApiResponse, the response carried by the broadcast itself,
			// instead of the cached one loaded above.
			Log.d(TAG, "onReceive: setUiValuesMedium 2 " + action);
		}

		/**
		 * React on alarm
		 */
		if (action.equals("APPWIDGET_UPDATE_ALARM")) {
			// The alarm path calls the API only when the global alarm interval has elapsed since
			// the last alarm update. Otherwise updateUiOnCondition replays the cached response
			// with a short fake spinner.
			boolean isMakeApiRequest = WidgetUtils.isAlarmUpdateIntervalExpired(modelGlobalWidgetData);
			sRemoteViews = updateUiOnCondition(
					context,
					sRemoteViews,
					widgetId,
					mCurrentPhoneNumber,
					modelLastApiResponse.getLastApiResponse(),
					isMakeApiRequest,
					extraIsApiError);
		}

		/**
		 * React on reload button
		 */
		if (action.equals("APPWIDGET_UPDATE_RELOAD")) {
			// The reload button uses a different gate: the recall delay since the last manual
			// update stored with this number's cached response. Repeated taps within that delay
			// only redraw from cache.
			boolean isMakeApiRequest = WidgetUtils.isApiRecallDelayExpired(context, modelLastApiResponse.getLastManualUpdateTime());
			sRemoteViews = updateUiOnCondition(
					context,
					sRemoteViews,
					widgetId,
					mCurrentPhoneNumber,
					modelLastApiResponse.getLastApiResponse(),
					isMakeApiRequest,
					extraIsApiError);
		}

		/**
		 * React on settings button
		 */
		if (action.equals("APPWIDGET_UPDATE_SETTINGS")) {
			// The old interval and transparency are captured before the global data is
			// overwritten, so the code below can tell whether alarms must be rescheduled and all
			// widgets redrawn.
			int oldAlarmUpdateInterval = modelGlobalWidgetData.getAlarmUpdateInterval();
			int oldTransparency = modelGlobalWidgetData.getTransparency();

			String newPhoneNumber = intent.getStringExtra("widget_phone_number");
			// A missing transparency extra falls back to WidgetUtils.DEFAULT_TRANSPARENCY.
			int newTransparency = intent.getIntExtra("widget_transparency", WidgetUtils.DEFAULT_TRANSPARENCY);

			// Сохраняем выбранный номер телефона для виджетов
			WidgetUtils.setPhoneNumberToOtherWidgets(context, widgetId, newPhoneNumber);
			// Starts a request for the newly chosen number at once, with both boolean flags true,
			// in addition to the conditional request further down, which passes both as false.
			ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_MEDIUM, newPhoneNumber, true, true);
			// Изначально заполняем виджет данными из кеша
			modelLastApiResponse = WidgetUtils.loadSingleApiResponse(context, newPhoneNumber);
			// Fills the widget from the cache of the new number so it has content while the
			// request runs. From here modelLastApiResponse refers to the new number, including in
			// the recall-delay check below.
			sRemoteViews = setUiValuesMedium(context, AppWidgetManager.getInstance(context), widgetId, modelLastApiResponse.getLastApiResponse(), extraIsApiError);

			// Всегда перезаписываю!
			modelGlobalWidgetData.setLastUpdateOnAlarm(WidgetUtils.getCurrentTime());
			// The interval is reset to the default whatever was stored, so the alarm reschedule
			// below happens exactly when the stored interval differed from the default.
			modelGlobalWidgetData.setAlarmUpdateInterval(WidgetUtils.DEFAULT_UPDATE_INTERVAL);
			modelGlobalWidgetData.setTransparency(newTransparency);

			// The entity gets the new number and the medium size before saving, so onUpdate's size
			// filter picks it up.
			widgetEntityData.setPhoneNumber(newPhoneNumber);
			widgetEntityData.setSize(WidgetUtils.WIDGET_SIZE_MEDIUM);

			// Save stuff in shared prefs on every change
			WidgetUtils.saveGlobalWidgetData(context, modelGlobalWidgetData);
			// Both records must be saved before the redraw and broadcast steps below, because
			// setUiValuesMedium and the other widgets read entity and global data back from shared
			// preferences.
			WidgetUtils.saveWidgetEntityData(context, widgetEntityData);

			// Если изменили номер телефона, заместо с API запросом показываем данные из кеша
			if (!mCurrentPhoneNumber.equals(newPhoneNumber)) {
				sRemoteViews = setUiValuesMedium(context, AppWidgetManager.getInstance(context), widgetId, modelLastApiResponse.getLastApiResponse(), extraIsApiError);
			}

			// Обновляем алармы всех виджетов если изменили интервал
			if (oldAlarmUpdateInterval != WidgetUtils.DEFAULT_UPDATE_INTERVAL) {
				// Re-arms the alarm for all widgets with the now-default interval.
				WidgetUtils.setupAlarm(context, true);
			}
			// Обновляем все виджеты если изменили прозрачность
			if (oldTransparency != newTransparency) {
				// A transparency change reaches every widget by broadcasting the on-event action
				// with the language-changed extra; that branch simply redraws from cache, which
				// picks up the transparency just saved.
				WidgetUtils.updateWidgetsOnEvent(context, "APPWIDGET_UPDATE_ON_EVENT", "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LANG_CHANGED");
			}

			// Если с последнего ручного обновления истёк интервал повторного запроса, делаем запрос к API
			if (WidgetUtils.isApiRecallDelayExpired(context, modelLastApiResponse.getLastManualUpdateTime())) {
				Log.d(TAG, "onReceive: startApiRequest");
				// вызываем анимацию
				showReloadProgressIndicator(sRemoteViews,
						AppWidgetManager.getInstance(context),
						widgetId,
						extraIsApiError);
				// Here both flags are false, unlike the earlier request for the same number.
				ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_MEDIUM, newPhoneNumber, false, false);
			}
			// Если интервал не истёк, обновляем данные из кеша
			else {
				// The delay has not expired, so the spinner flashes for about 100 ms and the
				// widget is redrawn from cache, giving feedback without a network call.
				Log.d(TAG, "onReceive: setUiValues as is");
				// вызываем анимацию
				fakeReloadProgressIndicator(sRemoteViews,
						AppWidgetManager.getInstance(context),
						widgetId,
						extraIsApiError);
				// Обновляем UI
				sRemoteViews = VodafoneAppWidgetProviderMedium
						.setUiValuesMedium(context,
								AppWidgetManager.getInstance(context),
								widgetId,
								modelLastApiResponse.getLastApiResponse(),
								extraIsApiError);
			}

			// BEGIN RELOAD PART
			Log.d(TAG, "onReceive: DDD BEFORE BEGIN RELOAD");
			// Re-attaches the reload click to the last built views, using the widget id as request
			// code so each widget gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the
			// extras of an existing one. setUiValuesMedium already sets the same handler, and this
			// change reaches the screen only with the next updateAppWidget call on sRemoteViews.
			Intent updateIntent = new Intent(context, VodafoneAppWidgetProviderMedium.class);
			updateIntent.setAction("APPWIDGET_UPDATE_RELOAD");
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			PendingIntent pendingUpdate = PendingIntent.getBroadcast(
					context, widgetId,
					updateIntent,
					PendingIntent.FLAG_UPDATE_CURRENT
			);
			sRemoteViews.setOnClickPendingIntent(R.id.button_reload, pendingUpdate);
			Log.d(TAG, "onReceive: DDD AFTER BEGIN RELOAD");
			// END RELOAD PART
		}

		/**
		 * React on login / logout / lang_changed events
		 */
		if (action.equals("APPWIDGET_UPDATE_ON_EVENT")) {
			// equals is called on this value for each sub-action, so broadcasts of this action are
			// expected to carry the exact-action extra.
			String widgetOnEventAction = intent.getStringExtra("ua.ixvoza.myvodafone.extra.EXTRA_EXACT_ACTION");
			// После логина запрашиваем данные заново
			if (widgetOnEventAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LOGIN")) {
				// After login the spinner is shown and a fresh request is started for the current
				// number; the spinner stays until the response is handled.
				showReloadProgressIndicator(sRemoteViews,
						AppWidgetManager.getInstance(context),
						widgetId,
						extraIsApiError);
				ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_MEDIUM, mCurrentPhoneNumber, true, true);
			}
			if (widgetOnEventAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LOGOUT")) {
				// При логауте здесь ничего не делаем
			}
			// Обновим язык если он изменился.
			if (widgetOnEventAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LANG_CHANGED")) {
				// The redraw brings in the new language because setUiValuesMedium reapplies the
				// locale from WidgetUtils.getLanguage before reading any string resource.
				sRemoteViews = setUiValuesMedium(context, AppWidgetManager.getInstance(context), widgetId, modelLastApiResponse.getLastApiResponse(), extraIsApiError);
				Log.d(TAG, "onReceive: setUiValuesMedium 3 " + action);
			}
			if (widgetOnEventAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_COUNTERS_CHANGED")) {
				// Запрос к API без анимации
				ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_MEDIUM, mCurrentPhoneNumber, true, false);
				// The request starts without a spinner, and the immediate redraw from cache also
				// hides the spinner shown at the start of onReceive.
				sRemoteViews = setUiValuesMedium(context, AppWidgetManager.getInstance(context), widgetId, modelLastApiResponse.getLastApiResponse(), extraIsApiError);
			}
			// After a call or SMS the spinner stays visible while the new data is requested for
			// the current number.
			if (widgetOnEventAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_CALL_SMS")) {
				showReloadProgressIndicator(sRemoteViews,
						AppWidgetManager.getInstance(context),
						widgetId,
						extraIsApiError);
				ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_MEDIUM, mCurrentPhoneNumber, true, false);
			}
		}

		// Оставить в самом конце!!
		// При ресайзе выключаем анимацию, только если с момента ручного обновления виджета не истёк интервал повторного запроса.
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED) & !WidgetUtils.isApiRecallDelayExpired(context, modelLastApiResponse.getLastManualUpdateTime())) {
			// выключаем анимацию
			hideReloadProgressIndicator(sRemoteViews,
					AppWidgetManager.getInstance(context),
					widgetId,
					extraIsApiError);
		}

	}

	/**
	 * Shows the spinner, hides both reload buttons and pushes the full views for the widget. Both
	 * branches set the same visibilities, so the error flag does not change the result.
	 */
	private static void showReloadProgressIndicator(RemoteViews remoteViews, AppWidgetManager appWidgetManager, int widgetId, boolean extraIsApiError) {
		if (!extraIsApiError) {
			remoteViews.setViewVisibility(R.id.reload_progress_spin, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.button_reload, View.INVISIBLE);
			remoteViews.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		} else {
			remoteViews.setViewVisibility(R.id.reload_progress_spin, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
			remoteViews.setViewVisibility(R.id.button_reload, View.INVISIBLE);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}

	/**
	 * Hides the spinner with GONE, so it takes no layout space, and shows exactly one reload
	 * button, the error variant when extraIsApiError is true and the normal one otherwise. The
	 * views are pushed at once.
	 */
	private static void hideReloadProgressIndicator(RemoteViews remoteViews, AppWidgetManager appWidgetManager, int widgetId, boolean extraIsApiError) {
		if (!extraIsApiError) {
			remoteViews.setViewVisibility(R.id.reload_progress_spin, View.GONE);
			remoteViews.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
			remoteViews.setViewVisibility(R.id.button_reload, View.VISIBLE);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		} else {
			remoteViews.setViewVisibility(R.id.reload_progress_spin, View.GONE);
			remoteViews.setViewVisibility(R.id.button_reload, View.INVISIBLE);
			remoteViews.setViewVisibility(R.id.button_reload_error, View.VISIBLE);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}

	/**
	 * Shows, then hides the spinner with a 100 ms sleep between. It runs on the calling thread,
	 * which for a broadcast receiver is the main thread, so that thread blocks for the pause. An
	 * interrupt is only printed, and the hide still happens.
	 */
	private static void fakeReloadProgressIndicator(RemoteViews remoteViews, AppWidgetManager appWidgetManager, int widgetId, boolean extraIsApiError) {
		showReloadProgressIndicator(remoteViews, appWidgetManager, widgetId, extraIsApiError);
		try {
			TimeUnit.MILLISECONDS.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		hideReloadProgressIndicator(remoteViews, appWidgetManager, widgetId, extraIsApiError);
	}


	/**
	 * Builds a complete RemoteViews for one widget from an API response string. It picks the
	 * unauthorised or standard layout, sets the background transparency, every click target, the
	 * captions and the counter bitmaps, then pushes the result with the spinner hidden and returns
	 * it. apiResponse is searched with indexOf, so it must not be null.
	 */
	public static RemoteViews setUiValuesMedium (
			Context context,
			AppWidgetManager appWidgetManager,
			int appWidgetId,
			String apiResponse,
			boolean isApiError) {
		Log.d(TAG, "setUiValuesMedium: ");
		// Локаль обновляем
		WidgetUtils.setLocale(context, WidgetUtils.getLanguage(context));

		boolean isAuthorised = WidgetUtils.isAuthorized(context);
		int balanceCode = WidgetUtils.getBalanceError(apiResponse);
		int internetCode = WidgetUtils.getInternetError(apiResponse);
		int minutesCode = WidgetUtils.getMinutesError(apiResponse);
		int smsCode = WidgetUtils.getSmsError(apiResponse);
		int apiErrorCode = WidgetUtils.getApiError(apiResponse);

		// The response counts as OK only when all five error codes are 0; for example, a balance
		// code of 2004 alone makes it not OK.
		boolean isApiResponseOk = balanceCode == 0 && internetCode == 0 && minutesCode == 0 && smsCode == 0 && apiErrorCode == 0;
		// Any non-zero code forces the error state; otherwise the caller's flag is kept, so a
		// clean response with isApiError true still shows the error reload button.
		boolean isApiError2 = !isApiResponseOk ? true : isApiError;

		RemoteViews remoteViews;
		// формируем разметку UI
		if (balanceCode == 2004 || internetCode == 2004 || minutesCode == 2004 || smsCode == 2004 || !isAuthorised) {

			// Code 2004 from any of the four counters, or a missing authorisation, selects the
			// login layout, whose login area opens the app at the /home route.
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_medium_unauthorized_layout);

			String launchIntent = "/home";

			Intent mainActivityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// Clears the package restriction on the launch intent; the Uri data set below carries
			// the in-app route.
			mainActivityIntent.setPackage(null);
			mainActivityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			mainActivityIntent.setAction(Intent.ACTION_VIEW);
			mainActivityIntent.setData(Uri.parse(launchIntent));

			// Flag 0 with request code appWidgetId returns an existing matching PendingIntent
			// unchanged, without replacing its extras.
			PendingIntent intentGoToMainActivity = PendingIntent.getActivity(context, appWidgetId, mainActivityIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.login_layout, intentGoToMainActivity);

			String widgetLoginButtonText = context.getResources().getString(R.string.widget_login_button);
			remoteViews.setTextViewText(R.id.login_text_button, widgetLoginButtonText);
		} else {
			// UI Стандартный виджет
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_medium_layout);
		}

		// Entity and global data are read back from shared preferences here, so callers that
		// change them must save first.
		ModelWidgetEntityData widgetEntityData = WidgetUtils.loadSingleWidgetEntityData(context, appWidgetId);
		String phoneNumber = widgetEntityData.getPhoneNumber();
		ModelGlobalWidgetData modelGlobalWidgetData = WidgetUtils.loadGlobalWidgetData(context);

		int alphaValue = modelGlobalWidgetData.getTransparency();
		// Transparency is the alpha channel of a black background; for example, 128 gives about
		// half-opaque black, 0x80000000.
		int transparentBlackColor = Color.argb(alphaValue, 0, 0, 0);

		remoteViews.setInt(R.id.root_layout, "setBackgroundColor", transparentBlackColor);

		// Intent for settings button
		Intent configurationIntent = new Intent(context, VodafoneAppWidgetConfigureMedium.class);
		configurationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Добавляем флаг что бы не вызывался спинер выбора номера телефона
		configurationIntent.putExtra("open_phone_number_spinner", false);
		// The configure activity is started in a fresh task that replaces any existing one.
		configurationIntent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK
		);
		PendingIntent pendingIntentConfigure = PendingIntent.getActivity(context, appWidgetId, configurationIntent, 0);
		// END MAKE PendingIntent to the Activity

		// Intent for reload button
		Intent updateIntent = new Intent(context, VodafoneAppWidgetProviderMedium.class);
		updateIntent.setAction("APPWIDGET_UPDATE_RELOAD");
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Reload PendingIntent: a broadcast back to this provider, one per widget through the
		// request code, with FLAG_UPDATE_CURRENT keeping its widget id extra current.
		PendingIntent pendingUpdate = PendingIntent.getBroadcast(
				context, appWidgetId,
				updateIntent,
				PendingIntent.FLAG_UPDATE_CURRENT
		);

		String launchIntentCrm = "/offers";
		// Each deep link is the app's launch intent with ACTION_VIEW and a route path as data.
		// PendingIntent matching ignores extras and flags but not data. So /offers, /top-up and
		// /home get distinct PendingIntents under the same request code, while the four /home
		// intents below match one another and share a single PendingIntent.
		Intent crmIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		crmIntent.setPackage(null);
		crmIntent.setAction(Intent.ACTION_VIEW);
		crmIntent.setData(Uri.parse(launchIntentCrm));
		crmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent intentGoToCrm = PendingIntent.getActivity(context, appWidgetId, crmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		String launchTopUpIntent = "/top-up";
		Intent topUpIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		topUpIntent.setPackage(null);
		topUpIntent.setAction(Intent.ACTION_VIEW);
		topUpIntent.setData(Uri.parse(launchTopUpIntent));
		topUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent intentGoToTopUp = PendingIntent.getActivity(context, appWidgetId, topUpIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		String launchInternetIntent = "/home";
		Intent internetIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		internetIntent.setPackage(null);
		internetIntent.setAction(Intent.ACTION_VIEW);
		internetIntent.setData(Uri.parse(launchInternetIntent));
		internetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent intentGoToInternet = PendingIntent.getActivity(context, appWidgetId, internetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		String launchMinutesIntent = "/home";
		Intent minutesIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		minutesIntent.setPackage(null);
		minutesIntent.setAction(Intent.ACTION_VIEW);
		minutesIntent.setData(Uri.parse(launchMinutesIntent));
		minutesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent intentGoToMinutes = PendingIntent.getActivity(context, appWidgetId, minutesIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		String launchSmsIntent = "/home";
		Intent smsIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		smsIntent.setPackage(null);
		smsIntent.setAction(Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse(launchSmsIntent));
		smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent intentGoToSMS = PendingIntent.getActivity(context, appWidgetId, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		String launchBalanceIntent = "/home";
		Intent balanceIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		balanceIntent.setPackage(null);
		balanceIntent.setAction(Intent.ACTION_VIEW);
		balanceIntent.setData(Uri.parse(launchBalanceIntent));
		balanceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent intentGoToBalance = PendingIntent.getActivity(context, appWidgetId, balanceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent mainIntent = new Intent(context, MainActivityWidget.class);
		mainIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Using the intent's own URI form as its data makes it differ per widget id, since extras
		// alone do not tell PendingIntents apart.
		mainIntent.setData(Uri.parse(mainIntent.toUri(Intent.URI_INTENT_SCHEME)));
		PendingIntent pendingIntentLaunchMain = PendingIntent.getActivity(context, appWidgetId, mainIntent, 0);

		// Задаем текст подписей через строковые ресурсы
		String widgetBalanceAccount = context.getResources().getString(R.string.widget_setiings_display_balance); // Текущий бюджет
		remoteViews.setTextViewText(R.id.balance_caption, widgetBalanceAccount);

		remoteViews.setTextViewText(R.id.credits_caption, "");
		String widgetBonuses = context.getResources().getString(R.string.widget_bonuses); // Бонусы
		remoteViews.setTextViewText(R.id.bonuses_caption, widgetBonuses);

		String widgetMinutesCaption = context.getResources().getString(R.string.widget_counter_unit_minutes); // минуты
		remoteViews.setTextViewText(R.id.min_units_caption, widgetMinutesCaption);

		String widgetSmsCaption = context.getResources().getString(R.string.widget_counter_unit_sms); // SMS
		remoteViews.setTextViewText(R.id.sms_units_caption, widgetSmsCaption);

		// Вот тут устанавливаем единицу измерения денежной еденици счетчика из строковых ресурсов
		String curencyUnit = context.getResources().getString(R.string.widget_curency_unit);
		remoteViews.setTextViewText(R.id.curency_unit_text, curencyUnit);
		// The same currency unit string labels both the balance and the credit amount.
		remoteViews.setTextViewText(R.id.credit_curency_unit_text, curencyUnit);
		// END вот тут устанавливаем единицу измерения денежной еденици счетчика из строковых ресурсов


		// Buttons
		remoteViews.setOnClickPendingIntent(R.id.button_settings, pendingIntentConfigure);
		remoteViews.setOnClickPendingIntent(R.id.button_reload, pendingUpdate);
		remoteViews.setOnClickPendingIntent(R.id.button_reload_error, pendingUpdate);
		remoteViews.setOnClickPendingIntent(R.id.vodafone_logo_image, pendingIntentLaunchMain);
		remoteViews.setOnClickPendingIntent(R.id.internet_counter_progressBar, intentGoToInternet);
		remoteViews.setOnClickPendingIntent(R.id.internet_counter_image, intentGoToInternet);
		remoteViews.setOnClickPendingIntent(R.id.minutes_counter_progressBar, intentGoToMinutes);
		remoteViews.setOnClickPendingIntent(R.id.minutes_counter_image, intentGoToMinutes);
		remoteViews.setOnClickPendingIntent(R.id.sms_counter_progressBar, intentGoToSMS);
		remoteViews.setOnClickPendingIntent(R.id.sms_counter_image, intentGoToSMS);
		remoteViews.setOnClickPendingIntent(R.id.balans_add_button_layout, intentGoToTopUp);
		remoteViews.setOnClickPendingIntent(R.id.crm_layout, intentGoToCrm);
		remoteViews.setOnClickPendingIntent(R.id.balance_layout, intentGoToBalance);

		// Create the Bitmaps from View's
		Bitmap progressBitmap = null;
		Bitmap minuteProgressBitmap = null;
		Bitmap smsProgressBitmap = null;

		// Defaults used when no counter matches: empty text, 0 percent and no unit, which selects
		// the generic internet unit caption further down.
		String counterUnit = "";
		String widgetInternetText = "";
		int internetPercent = 0;

		// Both branches build the counter from the response and take the counter chosen by the
		// code for this phone number. If none matches and the response contains countersMainDPIv2,
		// the internet row stays empty at 0 percent. Otherwise WidgetUtils' fallback readers fill
		// percent, unit and text, with the infinity sign for an unlimited plan.
		if (apiResponse.indexOf("countersMainDPIv2") > -1) {
			ICounter counter = new CounterDPI(apiResponse);
			String code = counter.getCodeFromParams(context, phoneNumber);
			ICounter usedCounter = counter.getUsedCounter(code);
			if (usedCounter != null) {
				widgetInternetText = usedCounter.getCounterStr();
				internetPercent = usedCounter.getCounterPercent();
				counterUnit = usedCounter.getCounterUnit();
			} else {
				widgetInternetText = "";
				internetPercent = 0;
				counterUnit = "";
			}
		} else {
			ICounter counter = new CounterDPI(apiResponse);
			String code = counter.getCodeFromParams(context, phoneNumber);
			ICounter usedCounter = counter.getUsedCounter(code);
			if (usedCounter != null) {
				widgetInternetText = usedCounter.getCounterStr();
				internetPercent = usedCounter.getCounterPercent();
				counterUnit = usedCounter.getCounterUnit();
			} else {
				internetPercent = WidgetUtils.getInternetPercent(apiResponse);
				counterUnit = WidgetUtils.getInternetUnit(apiResponse);

				if (WidgetUtils.isInternetUnlimited(apiResponse)) {
					widgetInternetText = "\u221e"; // Символ бесконечность
				} else {
					widgetInternetText = WidgetUtils.getInternetString(apiResponse);
				}
			}
		}

		// RemoteViews cannot host the custom progress view, so it is rendered to a bitmap and set
		// as an image; a percent of 0 draws an empty bar.
		progressBitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, internetPercent));
		// Display it in the ImageView
		remoteViews.setImageViewBitmap(R.id.internet_counter_image, progressBitmap);
		remoteViews.setCharSequence(R.id.internet_counter_text, "setText", widgetInternetText);

		String minutesAmountString = "";
		int minutesPercent = 0;

		// Minutes follow the same lookup as internet but carry no unit; with countersMainDPIv2 and
		// no match the row stays empty at 0 percent.
		if (apiResponse.indexOf("countersMainDPIv2") > -1) {
			ICounter counter = new CounterMinute(apiResponse);
			String code = counter.getCodeFromParams(context, phoneNumber);
			ICounter usedCounter = counter.getUsedCounter(code);
			if (usedCounter != null) {
				minutesAmountString = usedCounter.getCounterStr();
				minutesPercent = usedCounter.getCounterPercent();
			} else {
				minutesAmountString = "";
				minutesPercent = 0;
			}
		} else {
			ICounter counter = new CounterMinute(apiResponse);
			String code = counter.getCodeFromParams(context, phoneNumber);
			ICounter usedCounter = counter.getUsedCounter(code);
			if (usedCounter != null) {
				minutesAmountString = usedCounter.getCounterStr();
				minutesPercent = usedCounter.getCounterPercent();
			} else {
				minutesAmountString = WidgetUtils.getMinutesString(apiResponse);
				minutesPercent = WidgetUtils.getMinutesPercent(apiResponse);
			}
		}

		minuteProgressBitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, minutesPercent));
		// Display it in the ImageView
		remoteViews.setImageViewBitmap(R.id.minutes_counter_image, minuteProgressBitmap);
		remoteViews.setCharSequence(R.id.minutes_counter_text, "setText", minutesAmountString);

		String sms_counts_string = "";
		int sms_counters_percent = 0;
		// SMS follow the same lookup; only responses without countersMainDPIv2 fall back to
		// WidgetUtils' readers when no counter matches.
		if (apiResponse.indexOf("countersMainDPIv2") > -1) {
			ICounter counter = new CounterSMS(apiResponse);
			String code = counter.getCodeFromParams(context, phoneNumber);
			ICounter usedCounter = counter.getUsedCounter(code);
			if (usedCounter != null) {
				sms_counts_string = usedCounter.getCounterStr();
				sms_counters_percent = usedCounter.getCounterPercent();
			} else {
				sms_counts_string = "";
				sms_counters_percent = 0;
			}
		} else {
			ICounter counter = new CounterSMS(apiResponse);
			String code = counter.getCodeFromParams(context, phoneNumber);
			ICounter usedCounter = counter.getUsedCounter(code);
			if (usedCounter != null) {
				sms_counts_string = usedCounter.getCounterStr();
				sms_counters_percent = usedCounter.getCounterPercent();
			} else {
				sms_counts_string = WidgetUtils.getSmsString(apiResponse);
				sms_counters_percent = WidgetUtils.getSmsPercent(apiResponse);
			}
		}

		smsProgressBitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, sms_counters_percent));
		// Display it in the ImageView
		remoteViews.setImageViewBitmap(R.id.sms_counter_image, smsProgressBitmap);
		remoteViews.setCharSequence(R.id.sms_counter_text, "setText", sms_counts_string);

		// Balance Счет
		remoteViews.setCharSequence(R.id.balance_text, "setText", WidgetUtils.getBalanceStr(apiResponse));

		// Internet units
		if (counterUnit.equalsIgnoreCase("MBYTE")) {
			// Only a unit equal to MBYTE, ignoring case, selects the megabyte caption; any other
			// value, including the empty default, uses the generic internet unit string.
			String widget_counter_unit_internet_mb = context.getResources().getString(R.string.widget_counter_unit_internet_mb);
			remoteViews.setTextViewText(R.id.units_textView, widget_counter_unit_internet_mb);
		} else {
			String widget_counter_unit_internet = context.getResources().getString(R.string.widget_counter_unit_internet);
			remoteViews.setTextViewText(R.id.units_textView, widget_counter_unit_internet);
		}

		// CRM
		int crmNumber = WidgetUtils.getCrmValue(apiResponse);
		// Badge text: counts above 9 show as 9+, so 12 becomes 9+, while 0 or a negative count
		// hides the badge completely.
		String crmCountString = crmNumber + "";
		if (crmNumber > 9) {
			crmCountString = "9+";
		}
		remoteViews.setCharSequence(R.id.crm_text, "setText", crmCountString);
		if (crmNumber <= 0) {
			remoteViews.setViewVisibility(R.id.crm_layout, View.INVISIBLE);
		} else {
			remoteViews.setViewVisibility(R.id.crm_layout, View.VISIBLE);
		}

		// The hide call below pushes the finished views to the widget, so every call of this
		// method also updates the home screen, not only returns the views.
		Log.d(TAG, "actual isApiError: " + isApiError2);
		// Выключаем анимацию в конце
		hideReloadProgressIndicator(remoteViews, appWidgetManager, appWidgetId, isApiError2);

		// Возвращаем собраный на полях remoteViews
		return remoteViews;
	}


	/**
	 * Either shows the spinner and starts an API request for the number, whose result is handled
	 * in the ACTION_API_RESPONSE branch, or plays the short fake spinner and rebuilds from
	 * lastApiResponse. The fake spinner acts on the static sRemoteViews, and onReceive passes that
	 * same object as remoteViews.
	 */
	private RemoteViews updateUiOnCondition(Context context, RemoteViews remoteViews, int widgetId, String phoneNumber, String lastApiResponse,  boolean isEligibleToUpdate, boolean extraIsApiError) {
		if (isEligibleToUpdate) {
			Log.d(TAG, "updateUiOnCondition: make API");
			// an API call
			// вызываем анимацию
			showReloadProgressIndicator(remoteViews,
					AppWidgetManager.getInstance(context),
					widgetId,
					extraIsApiError);
			ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_MEDIUM, phoneNumber, false, false);
		} else {
			Log.d(TAG, "updateUiOnCondition: NOT make API");
			// As is update
			// anim
			fakeReloadProgressIndicator(sRemoteViews,
					AppWidgetManager.getInstance(context),
					widgetId,
					extraIsApiError);
			// Обновляем UI
			remoteViews = VodafoneAppWidgetProviderMedium
					.setUiValuesMedium(context,
							AppWidgetManager.getInstance(context),
							widgetId,
							lastApiResponse,
							extraIsApiError);
			Log.d(TAG, "updateUiOnCondition: setUiValuesMedium 4 ");
		}

		// On the request path this is the views passed in, now with the spinner visible; on the
		// cache path it is the freshly built views.
		return remoteViews;
	}

}
