/*
 * Turns incoming Firebase Cloud Messaging messages into notifications that open MainActivity, and
 * saves refreshed device tokens. onMessageReceived copies the data map, fills in text for rate
 * messages, then passes it to showNotification, which reads the message and custom keys, builds a
 * back-stack PendingIntent and posts the notification. Title and body are instance fields, so a
 * value set for one message persists until it is overwritten.
 */
package com.dordetro.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dordetro.ZoomIn
import com.dordetro.main.MainActivity
import com.dordetro.utils.PreferanceUtil
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources

import java.util.Random

import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Starts as the app name and is reassigned only in the rate branch of onMessageReceived;
     * showNotification reads it but never sets it.
     */
    private var notificationTitle: String =
        ZoomIn.appContext.resources.getString(StringResources.app_name)
    private var notificationBody: String = ""

    override fun onMessageReceived(notificationData: RemoteMessage) {
        super.onMessageReceived(notificationData)
        // Copied into a mutable map so the rate branch can add keys without touching the message
        // itself.
        val dataMap: MutableMap<String, String> = HashMap(notificationData.data)

        // Rate prompts carry their text in the notification payload; copy it into the data map
        if (notificationData.data.containsKey("type") && notificationData.data["type"] == "rate") {
            notificationTitle =
                notificationData.notification?.title ?: ZoomIn.appContext.resources.getString(
                    StringResources.app_name
                )
            notificationBody = notificationData.notification?.body ?: ""
            dataMap["message"] = notificationBody
            // Builds the JSON text {"type":"rate"}, which showNotification turns into a type extra
            // of rate on the launch intent.
            dataMap["custom"] = "{" + "\"type\":\"rate\"" + "}"
        }

        // Any exception, such as a JSONException from a malformed custom value, is swallowed, and
        // that message posts no notification.
        try {
            showNotification(dataMap)
        } catch (_: Exception) {
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PreferanceUtil.setString("DEVICE_TOKEN", token)
    }

    fun showNotification(notificationData: Map<String, String>) {
        // Without a message key the body keeps whatever the field last held, which is initially
        // empty.
        if (notificationData.containsKey("message")) {
            notificationBody = notificationData["message"] as String
        }

        // IDs fall in 0 to 99, so two messages drawing the same number share one notification slot
        // and one PendingIntent request code: the newer replaces the older, and
        // FLAG_UPDATE_CURRENT swaps in its extras.
        val notificationId = Random().nextInt(100)

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // custom must be JSON object text; only its type and order_id fields are copied onto the
        // launch intent, as string extras.
        if (notificationData.containsKey("custom")) {
            val customData = notificationData["custom"] as String
            val jsonObject = JSONObject(customData)

            if (jsonObject.has("type")) {
                intent.putExtra("type", jsonObject.getString("type"))
            }

            if (jsonObject.has("order_id")) {
                intent.putExtra("order_id", jsonObject.getString("order_id"))
            }
        }

        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(intent)
        val pendingIntent = stackBuilder.getPendingIntent(
            notificationId,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = ZoomIn.appContext.resources.getString(StringResources.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(DrawableResources.ic_notification)
            .setContentTitle(notificationTitle)
            .setContentText(notificationBody)
            .setColor(ContextCompat.getColor(ZoomIn.appContext, ColorResources.orange))
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationBody))
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android 8.0 (API 26); creating the channel again
        // with the same id on each message does not add another channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                ZoomIn.appContext.resources.getString(StringResources.general_notifications),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
