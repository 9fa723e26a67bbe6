/*
 * Posts local Android notifications and records reminder notifications in a Room-backed table. The
 * reminder methods read flags from ManagerPreferences and decide whether a start-of-day,
 * end-of-day or preoperational reminder is due. They post it through the simple buildNotification
 * overload with fixed ids 104, 105 and 106, then insert a NotificationData row unless getDataBy
 * returns an existing one. Their returned string is non-empty only when isFromActivity is true,
 * and the "shown" flags are written only on service calls. The intent-based buildNotification
 * keeps a running counter in "CHANNEL_ID_NOTIFICATION" for notification ids and adds a group
 * summary.
 */
package com.co.melrevio.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.NotificationData
import com.co.melrevio.usecases.ManagerPreferences

/**
 * Holds no fields, so every piece of state that survives between calls lives in shared preferences
 * or in the database.
 */
object LocalNotificationsUtils {

    /**
     * Posts under the fixed id 102, so calling it again replaces the earlier permission
     * notification instead of stacking a second one.
     */
    public fun showFilePermissionNotification(context: Context) {

        val channel_id: String = context.resources.getString(R.string.SpaceServiceChannel)

        val openSettingsIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package" URI with this app's package name makes the details-settings screen open
            // on this app's own page.
            data = Uri.fromParts("package", context.packageName, null)
        }

        // The settings intent is implicit, so it is wrapped immutable and nothing can fill it in.
        // With request code 0, later calls update the same PendingIntent instead of creating
        // another.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        val pendingIntent = PendingIntent.getActivity(context, 0, openSettingsIntent, flags)

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Only the action button carries the pending intent; no content intent is set. In the
        // vibration pattern the first value is the delay before vibrating, and later values
        // alternate between on and off, each 1000 ms.
        val notificationBuilder = NotificationCompat.Builder(context, channel_id)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Necesitas otorgar un permiso")
            .setContentText("Otorga el permiso: 'Archivos y contenido multimedia' para continuar con el envío de datos pendientes")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .addAction(R.mipmap.ic_launcher, "¡Clic aquí para otorgar!", pendingIntent)
            .setSound(alarmSound)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // If a channel with this id already exists, creating it again does not change its
        // importance; only the name may be updated.
        val notificationChannel = NotificationChannel(channel_id, "space notifications channel", NotificationManager.IMPORTANCE_DEFAULT)

        notificationManager.createNotificationChannel(notificationChannel)

        notificationManager.notify(102, notificationBuilder.build())
    }

    /**
     * The type argument doubles as the notification id, so the 104, 105 and 106 reminders each
     * replace their own earlier copy. BigTextStyle lets the full body show when the notification
     * is expanded.
     */
    fun buildNotification(context: Context, type: Int, title: String, body: String) {

        val channel_id: String = context.resources.getString(R.string.default_notification_channel_id)

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, channel_id)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel = NotificationChannel(channel_id, "EDITRACK notifications channel", NotificationManager.IMPORTANCE_DEFAULT)

        notificationManager.createNotificationChannel(notificationChannel)

        notificationManager.notify(type, notificationBuilder.build())

    }

    /**
     * Cancelling an id that is not currently shown has no effect.
     */
    fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    /**
     * Returns "Inicio de jornada" or "Fin de jornada" when isFromActivity is true and a reminder
     * fires, and "" in every other case. HAS_SEND_STARTED_FORM and STARTED_FORM_DATE_TIME are only
     * read here, never written.
     */
    suspend fun showWorkingDayReminderNotification(context: Context, isFromActivity: Boolean = false): String {

        Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->isFromActivity: $isFromActivity")

        val hasSendStartedForm: Boolean = ManagerPreferences().getBoolean(context, "HAS_SEND_STARTED_FORM", false)

        Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->hasSendStartedForm: $hasSendStartedForm")

        val hasShownStartedFormFromService: Boolean = ManagerPreferences().getBoolean(context, "HAS_SHOWN_STARTED_FORM_FROM_SERVICE", false)

        Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->hasShownStartedFormFromService: $hasShownStartedFormFromService")

        if(!hasSendStartedForm) {

            Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->Formulario de Inicio de jornada sin enviar")

            Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()")

            // A service call posts the start reminder only until
            // HAS_SHOWN_STARTED_FORM_FROM_SERVICE becomes true. An activity call ignores that flag
            // and always posts while the start form is unsent.
            if (!hasShownStartedFormFromService || isFromActivity) {

                val title = context.resources.getString(R.string.notification)

                val body = "Registra el inicio de tu jornada"

                buildNotification(context, 104, title, body)

                // A service call marks the flag and returns "", while an activity call leaves the
                // flag untouched and returns the label for the caller to show.
                val data = if (!isFromActivity) {
                    ManagerPreferences().putBoolean(context, "HAS_SHOWN_STARTED_FORM_FROM_SERVICE", true)
                    ""
                } else "Inicio de jornada"

                val datetime = DateUtils.getCurrentDateTime()

                val dataUserDao = AppSpace
                    .invoke(context)
                    .dataUserDao()

                val user = dataUserDao.getCurrentUser()

                // With no current user, the row is stored under user id 0.
                val userID = user?.UserID ?: 0

                val notificationDataDao = AppSpace
                    .invoke(context)
                    .notificationDataDao()

                // The row is inserted only when getDataBy returns null for this datetime, body,
                // type 104 and user.
                val row = notificationDataDao.getDataBy(datetime, body, 104, userID)

                Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->row: $row")

                if (row == null) {

                    Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->Se guarda la notificación de inicio de jornada de hoy")

                    val notificationData = NotificationData(0, title, body, datetime, 104, userID)
                    notificationDataDao.insert(notificationData)

                } else Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->La notificación de inicio de jornada de hoy ya se guardó")

                // Returning from inside the branch skips the end-of-day check entirely while the
                // start form is unsent.
                return data
            }
        } else {

            Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->Formulario de Inicio de jornada enviado")

            // A stored value of 0 means no start time was recorded, and the whole end-of-day check
            // is skipped.
            val startedFormDateTime: Long = ManagerPreferences().getLong(context, "STARTED_FORM_DATE_TIME", 0)

            val startedFormDateTimeFormatted = DateUtils.formatTimestampToDateTime(startedFormDateTime)

            Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->startedFormDateTimeFormatted: $startedFormDateTimeFormatted")

            if(startedFormDateTime != 0L) {

                // Example: if the start was recorded 8.5 hours ago, elapsed is 30,600,000 ms. That
                // exceeds the 28,800,000 ms that hoursToMilliseconds(8) would give for eight
                // hours.
                val elapsed = System.currentTimeMillis() - startedFormDateTime

                val elapsedFormatted = DateUtils.millisecondsToTimeFormat(elapsed)

                Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->elapsedFormatted: $elapsedFormatted")

                val workingHours = UnitUtils.hoursToMilliseconds(8)

                Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->workingHours: $workingHours (8 horas)")

                val hasShownEndReminderFromService: Boolean = ManagerPreferences().getBoolean(context, "HAS_SHOWN_END_REMINDER_FROM_SERVICE", false)

                Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->hasShownEndReminderFromService: $hasShownEndReminderFromService")

                // The comparison is strict, so exactly eight hours is not yet enough. A service
                // call fires once per HAS_SHOWN_END_REMINDER_FROM_SERVICE cycle, while an activity
                // call fires every time past eight hours.
                if (elapsed > workingHours && (!hasShownEndReminderFromService || isFromActivity)) {

                    Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->Han pasado más de 8 horas")

                    val title = context.resources.getString(R.string.notification)

                    val body = "Registra el fin de tu jornada"

                    buildNotification(context, 105, title, body)

                    // Follows the start-of-day pattern: the service path sets the end flag and
                    // returns "", and the activity path returns "Fin de jornada".
                    val data = if (!isFromActivity) {
                        ManagerPreferences().putBoolean(context, "HAS_SHOWN_END_REMINDER_FROM_SERVICE", true)
                        ""
                    } else "Fin de jornada"

                    val datetime = DateUtils.getCurrentDateTime()

                    val dataUserDao = AppSpace
                        .invoke(context)
                        .dataUserDao()

                    val user = dataUserDao.getCurrentUser()

                    val userID = user?.UserID ?: 0

                    val notificationDataDao = AppSpace
                        .invoke(context)
                        .notificationDataDao()

                    val row = notificationDataDao.getDataBy(datetime, body, 105, userID)

                    Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->row: $row")

                    if (row == null) {

                        Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->Se guarda la notificación de fin de jornada de hoy")

                        val notificationData = NotificationData(0, title, body, datetime, 105, userID)
                        notificationDataDao.insert(notificationData)

                    } else Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->La notificación de fin de jornada de hoy ya se guardó")

                    return data
                } else {
                    Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()->Todavía NO han pasado 8 horas")

                    Utils().printLog("LocalNotificationsUtils.kt->showWorkingDayReminderNotification()")
                }
            }
        }

        // Reached when the start form is unsent but the service flag is already set, when no start
        // time is stored, or when the end reminder is not yet due or already shown from the
        // service.
        return ""
    }

    /**
     * Acts only while both a current travel and a current mobile exist and the current day is
     * later than the travel's start day. It uses two per-day preference dates: one limits the
     * service notification and the other limits the returned label.
     */
    suspend fun showPreoperationalReminderNotification(context: Context, isFromActivity: Boolean = false): String {

        Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->isFromActivity: $isFromActivity")

        val lastPreoperationalNotificationDate = ManagerPreferences().getString(context, "LAST_PREOPERATIONAL_NOTIFICATION_DATE", "")

        Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->lastPreoperationalNotificationDate: $lastPreoperationalNotificationDate")

        val lastReturnedPreoperationalDate = ManagerPreferences().getString(context, "LAST_RETURNED_PREOPERATIONAL_NAME_DATE", "")

        Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->lastReturnedPreoperationalDate: $lastReturnedPreoperationalDate")

        // If either the travel or the mobile is null, nothing is posted or stored and "" is
        // returned.
        val currentTravel = EditrackUtils.getCurrentTravel(context)

        Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->currentTravel: $currentTravel")

        val currentMobile = EditrackUtils.getCurrentMobile(context)

        Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->currentMobile: $currentMobile")

        var data = ""

        if (currentTravel != null && currentMobile != null) {

            val initDate = currentTravel.DIni

            // Keeps the first ten characters of the current datetime as the day string. The
            // datetime must have at least ten characters, or substring throws. This day text is
            // compared directly with the stored preference dates.
            val currentDate = DateUtils.getCurrentDateTime().substring(0, 10)

            val initLocalDate = DateUtils.stringToLocalDate(initDate)

            Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->initDate: $initLocalDate")

            val currentLocalDate = DateUtils.stringToLocalDate(currentDate)

            Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->currentDate: $currentLocalDate")

            // Equal strings mean the reminder was already posted today, so it is limited to once
            // per calendar day.
            val hasShownUniquePreoperational = lastPreoperationalNotificationDate == currentDate

            val hasReturnedPreoperationalName = lastReturnedPreoperationalDate == currentDate

            var hasDayChanged = false

            // Validar si la fecha actual es posterior a la fecha de inicio
            if (currentLocalDate.isAfter(initLocalDate)) {

                // Only a strictly later day counts, so on the travel's start day nothing is
                // posted, returned or stored.
                hasDayChanged = true
            } else {

                Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->Todavía NO hay cambio de día")

                Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()")
            }

            if (hasDayChanged) {

                val title = context.resources.getString(R.string.notification)

                val body = "Registra el chequeo preoperacional"

                // Only service calls post the notification, once per day. Activity calls never
                // post it and rely on the returned label instead.
                if (!isFromActivity && !hasShownUniquePreoperational) {

                    Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->Cambio de día en viaje y NO se ha mostrado la notificación de recordatorio para el Chequeo preoperacional hoy")

                    buildNotification(context, 106, title, body)

                    ManagerPreferences().putString(context, "LAST_PREOPERATIONAL_NOTIFICATION_DATE", currentDate)
                } else Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->isFromActivity es true o la notificación de recordatorio para el Chequeo preoperacional ya se mostró hoy")

                // The first activity call of the day gets "Chequeo preoperacional", and later
                // activity calls that day get "".
                data = if (isFromActivity && !hasReturnedPreoperationalName) {

                    Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->Cambio de día en viaje y NO se ha retornado el nombre 'Chequeo preoperacional'")

                    ManagerPreferences().putString(context, "LAST_RETURNED_PREOPERATIONAL_NAME_DATE", currentDate)

                    "Chequeo preoperacional"
                } else {
                    Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->isFromActivity es false o el nombre 'Chequeo preoperacional' ya se retornó hoy")

                    ""
                }

                // This storing step runs on every call after a day change, whether or not a
                // notification was posted above. Duplicates are held back only by the getDataBy
                // lookup.
                val datetime = DateUtils.getCurrentDateTime()

                val dataUserDao = AppSpace
                    .invoke(context)
                    .dataUserDao()

                val user = dataUserDao.getCurrentUser()

                val userID = user?.UserID ?: 0

                val notificationType = 106

                val notificationDataDao = AppSpace
                    .invoke(context)
                    .notificationDataDao()

                val row = notificationDataDao.getDataBy(datetime, body, notificationType, userID)

                Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->row: $row")

                if (row == null) {

                    Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->Se guarda la notificación de recordatorio de chequeo preoperacional de hoy")

                    val notificationData = NotificationData(0, title, body, datetime, notificationType, userID)
                    notificationDataDao.insert(notificationData)

                } else Utils().printLog("LocalNotificationsUtils.kt->showPreoperationalReminderNotification()->La notificación de recordatorio de chequeo preoperacional de hoy ya se guardó")
            }
        }

        // Remains "" unless the activity branch above assigned the label.
        return data
    }

    /**
     * Looks up channel metadata for channelID, which defaults to "EVENTS". It then posts the
     * notification with a unique counter-based id and request code, plus a group summary for that
     * channel.
     */
    fun buildNotification(
        context: Context,
        intent: Intent,
        title: String,
        body: String,
        channelID: String = "EVENTS"
    ) {

        val notificationChannel = Utils().getNotificationChannelByString(channelID)
        // The channel's display name becomes the summary text of the grouped notification.
        val notificationGroupName = context.getString(notificationChannel.channelNameStringID)
        val notificationGroup = notificationChannel.notificationGroupID

        // Reads the counter before it is incremented below, so it equals notificationID. Example:
        // a stored 7 gives request code 8 and id 8, and 8 is saved. Distinct request codes keep
        // each PendingIntent separate rather than reusing one with another intent.
        val requestCode = ManagerPreferences().getInt(context, "CHANNEL_ID_NOTIFICATION", 0) + 1

        // On API 34 and later, a mutable PendingIntent wrapping an implicit intent is rejected
        // unless FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT is set. On older releases FLAG_ONE_SHOT lets
        // the intent be sent only once.
        val flags = if (Build.VERSION.SDK_INT >= 34) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
        } else {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
        }

        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(context, channelID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setContentIntent(pendingIntent)
            .setGroup(channelID)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))

        val group = channelID

        val notificationID = ManagerPreferences().getInt(context, "CHANNEL_ID_NOTIFICATION", 0) + 1

        // The counter is persisted and never reset here, so every call gets a new id.
        ManagerPreferences().putInt(context, "CHANNEL_ID_NOTIFICATION", notificationID)

        // The summary bundles the channel's notifications into one group. GROUP_ALERT_CHILDREN
        // keeps the summary silent and lets each child notification alert.
        val summaryNotification = NotificationCompat.Builder(context, channelID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(
                NotificationCompat.InboxStyle()
                    .setSummaryText(notificationGroupName)
            )
            .setPriority(notificationChannel.channelImportance)
            .setGroup(group)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setGroupSummary(true)
            .build()

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel is created before notifying so the posts have a channel to attach to. If the
        // id already exists, its importance stays as it is.
        val notificationChannel2 = NotificationChannel(
            channelID,
            "notifications channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationManager.createNotificationChannel(notificationChannel2)
        // The child is posted before the summary that groups it.
        notificationManager.notify(notificationID, notificationBuilder.build())
        // The summary uses the channel's notificationGroupID as its id, so each new post replaces
        // that channel's previous summary instead of adding another one.
        notificationManager.notify(notificationGroup, summaryNotification)

        Utils().printLog("buildNotification: channelID = $channelID, group = $group, notificationID = $notificationID")
    }
}
