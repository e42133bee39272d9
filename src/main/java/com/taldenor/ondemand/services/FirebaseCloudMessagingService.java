/*
 * Receives Firebase Cloud Messaging pushes, hands data payloads on to NotificationHelper and
 * manages the user's topic subscription. On each message it fetches the notification manager and,
 * on Android O and later, creates the high-importance notification channel. It then converts the
 * string data map into a Gson JsonObject before handing it over; notification bodies are only
 * logged. The static subscribe and unsubscribe methods build a per-user topic from the logged user
 * in UserSession, and they do nothing when no user is logged in.
 */
package com.taldenor.ondemand.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.models.UserSession;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import timber.log.Timber;

public class FirebaseCloudMessagingService extends FirebaseMessagingService {

	/*=================================================================================================================*/
	/*                                                   DECLARATION                                                   */
	/*=================================================================================================================*/

	private static final String TAG = FirebaseCloudMessagingService.class.getSimpleName();

	private static final String UPSTREAM_ACTION_UPDATE_ROUTE = "com.taldenor.ondemand.UPDATE_ROUTE";
	public static final String NEW_MESSAGE_ACTION = "NEW_MESSAGE_ACTION";
	public static final String NOTIFICATION_CHANNEL = "TALDENOR_CHANNEL";
	public static final String TALDENOR_CHANNEL_ID = "Taldenor_ch_01";
	public static final String NOTIFICATION_ACTION_SEND = "NOTIFICATION_ACTION_SEND";
	public static final String NOTIFICATION_ACTION_SNOOZE = "NOTIFICATION_ACTION_SNOOZE";
	private NotificationManager notificationManager;

	/*=================================================================================================================*/
	/*                                                     ON MESSAGE                                                  */
	/*=================================================================================================================*/

	/**
	 * Check if message contains a data payload.
	 *
	 * @param remoteMessage
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Timber.tag(TAG).d("From: " + remoteMessage.getFrom());
		// Fetched before setupChannels, which reads this field to register the channel.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification channels exist only from API 26. Creating a channel whose id already exists
		// keeps the settings the user has changed, so this can run on every message.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setupChannels();
		}

		// Only messages that carry data key-value pairs reach NotificationHelper.
		if (remoteMessage.getData().size() > 0) {
			Timber.tag(TAG).d("Message data payload: " + remoteMessage.getData());
			JsonObject payload = parseToJsonObject(remoteMessage.getData());
			Timber.tag(TAG).d("Message Notification JsonObject: %s", payload.toString());
			NotificationHelper.handlePayload(payload, this);
		}


		if (remoteMessage.getNotification() != null) {
			Timber.tag(TAG).d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void setupChannels() {
		NotificationChannel adminChannel;
		// Notifications are posted to the channel id, and NOTIFICATION_CHANNEL is the name shown
		// to the user. High importance lets notifications appear as heads-up alerts.
		adminChannel = new NotificationChannel(TALDENOR_CHANNEL_ID, NOTIFICATION_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
		adminChannel.enableLights(true);
		adminChannel.setLightColor(Color.RED);
		adminChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
		adminChannel.enableVibration(true);
		// The path segment is the sound's raw resource id, read from R so that it follows the build.
		String URI_SOUND = "android.resource://" + getBaseContext().getPackageName() + "/" + R.raw.notification_sound;

		Uri sound = Uri.parse(URI_SOUND);
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.build();
		adminChannel.setSound(sound == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : sound, audioAttributes);

		if (this.notificationManager != null) {
			notificationManager.createNotificationChannel(adminChannel);
		}
	}

	private static final int NOTIFICATION_ID = 1010;

	/**
	 * Subscribe a user to a messaging service.
	 */
	public static void subscribeUserToMessagingService() {
		// The topic is built from the logged user's ids, so nothing happens when no user is logged
		// in.
		if (UserSession.getUserInstance().getLoggedUser() != null) {
			String topic = getTopicEnvFormatted();
			FirebaseMessaging.getInstance().subscribeToTopic(topic);
			Timber.tag(TAG).d("Subscribe to topic %s", topic);
		}
	}

	/**
	 * Rebuilds the same topic from the logged user, so call it before the session drops the user;
	 * otherwise the check fails and nothing is unsubscribed.
	 */
	public static void unsubscribeUserToMessagingService() {
		if (UserSession.getUserInstance().getLoggedUser() != null) {
			String topic = getTopicEnvFormatted();
			FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
			Timber.tag(TAG).d("Subscribe to topic %s", topic);
		}
	}

	/**
	 * Precondition: a user is logged in, which both callers check first. Example: account id 7 and
	 * user id 42 give the topic production_7_42.
	 */
	private static String getTopicEnvFormatted() {
		return "production" + "_" +
				UserSession.getUserInstance().getLoggedUser().getAccountId() + "_" +
				UserSession.getUserInstance().getLoggedUser().getId();
	}

	// Create mapper to create JsonObject
	private JsonObject parseToJsonObject(Map<String, String> keysAndValues) {
		JsonObject jsonObject = new JsonObject();
		JsonParser parser = new JsonParser();

		// Each value is parsed as JSON where possible and kept as a plain string otherwise.
		// Example: the value 5 becomes the number 5, object text becomes a nested JsonObject, and
		// text that cannot be read, such as an unclosed brace, is stored as a string property
		// under the same key.
		for (String key : keysAndValues.keySet()) {
			try {
				// Gson's JsonParser reads leniently, so a single unquoted word still parses and
				// becomes a string primitive. Only text it cannot read to the end reaches the
				// catch.
				jsonObject.add(key, parser.parse(keysAndValues.get(key)));
			} catch (Exception ex) {
				jsonObject.addProperty(key, keysAndValues.get(key));
			}
		}

		return jsonObject;
	}

}
