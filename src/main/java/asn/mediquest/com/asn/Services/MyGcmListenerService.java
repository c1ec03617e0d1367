/*
 * Turns incoming push messages into notifications that open an activity when tapped. handleIntent
 * pulls the message text from the intent extras, onMessageReceived(String) parses it as JSON and
 * picks a branch by its integer GCMACTION, and sendNotification builds a notification whose target
 * activity, extras and text depend on that action, then posts it on one shared channel. The
 * instance fields carry state between these steps, and fromBundle and NotificationTitle also carry
 * over from one message to the next on the same service instance. Only actions 1, 2, 3, 4, 110,
 * 111, 112 and 999 produce a notification.
 */
package asn.mediquest.com.asn.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import asn.mediquest.com.asn.Activity.ASkQuestionActivtiy;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.FacultylistActivity;
import asn.mediquest.com.asn.Activity.FacultyslideActivity;
import asn.mediquest.com.asn.Activity.FeedbackActivity;
import asn.mediquest.com.asn.Activity.FeedbackEvaluationform;
import asn.mediquest.com.asn.Activity.OverallEvaluation;
import asn.mediquest.com.asn.Activity.ScheduleActivity;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends FirebaseMessagingService {
    private static final String TAG = "MyGcmListenerService";
    public String NotificationTitle;
    public static final int MESSAGE_NOTIFICATION_ID = 435345;
    /**
     * Each message's branch overwrites these; a branch that does not set one of them leaves the
     * previous message's value in place.
     */
    String ScheduleName = "", FacultyName = "", ScheduleId = "";
    JSONObject UserInfo;
    JSONObject payload;
    JSONObject eventInfo;

    NotificationCompat.Builder mBuilder;
    Intent notifActivityIntent;
    TaskStackBuilder stackBuilder;
    /**
     * The action code parsed from the payload selects both the branch in onMessageReceived and the
     * one in sendNotification.
     */
    int GCMACTION = 0;
    String NotificationMessage = "";

    /**
     * A single bundle is reused for every message, so keys put for an earlier message, such as
     * ScheduleId from action 1, stay in it and are copied into later notification intents that do
     * not overwrite them.
     */
    Bundle fromBundle = new Bundle();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

    @Override
    public void handleIntent(Intent intent) {

        Log.e("data", "" + intent.getStringExtra("gcm.notification.body"));

        // The payload is taken from the notification body extra when present, otherwise from the
        // message extra; if both are absent, message is null and nothing is shown.
        String message = (intent.getStringExtra("gcm.notification.body") != null) ?
                intent.getStringExtra("gcm.notification.body") : intent.getStringExtra("message");

        onMessageReceived(message);
    }

    public void onMessageReceived(String message) {
        final PackageManager pm = getApplicationContext().getPackageManager();
        try {
            // The app label becomes the default title for the notification; if the package lookup
            // fails, the title keeps its previous value, which is null on the first message.
            NotificationTitle = (String) pm.getApplicationLabel(pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA));
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("sonu", "Message: " + message);
        if (message != null) {
            try {
                payload = new JSONObject(message);
                // optString gives an empty string when GCMACTION is missing, and Integer.valueOf
                // then throws NumberFormatException, which the JSONException catch below does not
                // handle.
                GCMACTION = Integer.valueOf(payload.optString("GCMACTION"));
                if (GCMACTION == 1) {
                    // getJSONObject throws when info is missing or is not an object; the catch
                    // below then logs the exception and no notification is shown.
                    eventInfo = payload.getJSONObject("info");
                    ScheduleId = eventInfo.optString("schedule_id");
                    ScheduleName = eventInfo.optString("schedule_name");
                    FacultyName = eventInfo.optString("faculty_name");
                    // The FROM marker goes into the shared bundle before sendNotification copies
                    // the bundle into the target intent.
                    fromBundle.putString("FROM", "NOTIFICATION");
                    sendNotification(GCMACTION, eventInfo);
                } else if (GCMACTION == 2) {
                    eventInfo = payload.getJSONObject("info");
                    fromBundle.putString("FROM", "NOTIFICATION");
                    sendNotification(GCMACTION, eventInfo);

                } else if (GCMACTION == 3) {
                    eventInfo = payload.getJSONObject("info");
                    fromBundle.putString("FROM", "NOTIFICATION");
                    sendNotification(GCMACTION, eventInfo);

                } else if (GCMACTION == 4) {
                    eventInfo = payload.getJSONObject("info");
                    fromBundle.putString("FROM", "NOTIFICATION");
                    sendNotification(GCMACTION, eventInfo);

                } else if (GCMACTION == 111) {
                    eventInfo = payload.getJSONObject("info");
                    fromBundle.putString("FROM", "NOTIFICATION");
                    sendNotification(GCMACTION, eventInfo);

                } else if (GCMACTION == 112) {
                    eventInfo = payload.getJSONObject("info");
                    fromBundle.putString("FROM", "NOTIFICATION");
                    sendNotification(GCMACTION, eventInfo);

                } else if (GCMACTION == 110) {
                    eventInfo = payload.getJSONObject("info");
                    fromBundle.putString("FROM", "NOTIFICATION");
                    sendNotification(GCMACTION, eventInfo);
                } else if (GCMACTION == 999) {
                    eventInfo = payload.getJSONObject("info");
                    fromBundle.putString("FROM", "NOTIFICATION");

                    sendNotification(GCMACTION, eventInfo);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds and posts one notification for the given action. Each branch sets the target intent,
     * a back stack and a builder, then the common tail adds colour, auto-cancel, sound, the
     * channel and a PendingIntent. The caller passes only action values that have a branch here,
     * so mBuilder and stackBuilder are always set for the current message.
     */
    private void sendNotification(int gcmACTION, JSONObject eventInfo) {

        Context context = getBaseContext();

        int color = getResources().getColor(R.color.notifBackgroundColor);
        if (gcmACTION == 1) {

            // Integer.parseInt throws on an empty or non-numeric schedule_id. Schedule id 19, or
            // the overall-feedback text in faculty_name, leads to OverallEvaluation with only
            // ScheduleId added; any other action-1 message opens FeedbackEvaluationform.
            if (Integer.parseInt(eventInfo.optString("schedule_id")) == 19) {
                notifActivityIntent = new Intent(getBaseContext(), OverallEvaluation.class);
                ScheduleId = eventInfo.optString("schedule_id");
                FacultyName = "All Faculty";
                ScheduleName = eventInfo.optString("schedule_name");
                fromBundle.putString("ScheduleId", ScheduleId);
                notifActivityIntent.putExtras(fromBundle);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(OverallEvaluation.class);
                mBuilder =
                        new NotificationCompat.Builder(context, "fsm-01")
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(NotificationTitle)
                                .setContentText("Please give overall program feedback.")
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(ScheduleName));
            } else if (eventInfo.optString("faculty_name").equals("Please give overall program feedback.")) {
                notifActivityIntent = new Intent(getBaseContext(), OverallEvaluation.class);
                ScheduleId = eventInfo.optString("schedule_id");
                FacultyName = "All Faculty";
                ScheduleName = eventInfo.optString("schedule_name");
                fromBundle.putString("ScheduleId", ScheduleId);
                notifActivityIntent.putExtras(fromBundle);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(OverallEvaluation.class);
                mBuilder =
                        new NotificationCompat.Builder(context, "fsm-01")
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(NotificationTitle)
                                .setContentText("Please give overall program feedback.")
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(ScheduleName));
            } else {
                // This branch passes ScheduleId, ScheduleName and FacultyName as extras. For
                // example, faculty "A" and schedule "B" show as two lines, A then B, because
                // Html.fromHtml renders the <br>.
                notifActivityIntent = new Intent(getBaseContext(), FeedbackEvaluationform.class);
                ScheduleId = eventInfo.optString("schedule_id");
                ScheduleName = eventInfo.optString("schedule_name");
                FacultyName = eventInfo.optString("faculty_name");

                fromBundle.putString("ScheduleId", ScheduleId);
                fromBundle.putString("ScheduleName", ScheduleName);
                fromBundle.putString("FacultyName", FacultyName);

                notifActivityIntent.putExtras(fromBundle);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(FeedbackEvaluationform.class);

                mBuilder =
                        new NotificationCompat.Builder(context, "fsm-01")
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(NotificationTitle)
                                .setContentText(Html.fromHtml(FacultyName + "<br>" + ScheduleName))
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(Html.fromHtml(FacultyName + "<br>" + ScheduleName)));

            }
        } else if (gcmACTION == 2) {
            // Actions 2, 3, 4, 111 and 112 share one shape: only ScheduleName is added, the text
            // is the schedule name, and they differ only in the activity opened.
            ScheduleName = eventInfo.optString("schedule_name");
            fromBundle.putString("ScheduleName", ScheduleName);

            notifActivityIntent = new Intent(getBaseContext(), FacultyslideActivity.class);
            notifActivityIntent.putExtras(fromBundle);

            stackBuilder = TaskStackBuilder.create(this);
            // The back stack is built from the parents declared for FeedbackEvaluationform, and
            // addNextIntent later pushes the target activity on top of them.
            stackBuilder.addParentStack(FeedbackEvaluationform.class);

            mBuilder =
                    new NotificationCompat.Builder(context, "fsm-01")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(NotificationTitle)
                            .setContentText(ScheduleName)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ScheduleName));


        } else if (gcmACTION == 3) {
            ScheduleName = eventInfo.optString("schedule_name");
            fromBundle.putString("ScheduleName", ScheduleName);

            notifActivityIntent = new Intent(getBaseContext(), DashboardActivity.class);
            notifActivityIntent.putExtras(fromBundle);

            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FeedbackEvaluationform.class);

            mBuilder =
                    new NotificationCompat.Builder(context, "fsm-01")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(NotificationTitle)
                            .setContentText(ScheduleName)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ScheduleName));
        } else if (gcmACTION == 4) {
            ScheduleName = eventInfo.optString("schedule_name");
            fromBundle.putString("ScheduleName", ScheduleName);

            notifActivityIntent = new Intent(getBaseContext(), FeedbackActivity.class);
            notifActivityIntent.putExtras(fromBundle);

            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FeedbackEvaluationform.class);

            mBuilder =
                    new NotificationCompat.Builder(context, "fsm-01")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(NotificationTitle)
                            .setContentText(ScheduleName)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ScheduleName));
        } else if (gcmACTION == 111) {
            ScheduleName = eventInfo.optString("schedule_name");
            fromBundle.putString("ScheduleName", ScheduleName);

            notifActivityIntent = new Intent(getBaseContext(), FacultylistActivity.class);
            notifActivityIntent.putExtras(fromBundle);

            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FeedbackEvaluationform.class);

            mBuilder =
                    new NotificationCompat.Builder(context, "fsm-01")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(NotificationTitle)
                            .setContentText(ScheduleName)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ScheduleName));


        } else if (gcmACTION == 112) {
            ScheduleName = eventInfo.optString("schedule_name");
            fromBundle.putString("ScheduleName", ScheduleName);

            notifActivityIntent = new Intent(getBaseContext(), ASkQuestionActivtiy.class);
            notifActivityIntent.putExtras(fromBundle);

            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FeedbackEvaluationform.class);

            mBuilder =
                    new NotificationCompat.Builder(context, "fsm-01")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(NotificationTitle)
                            .setContentText(ScheduleName)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ScheduleName));
        }
        else if (gcmACTION == 110) {
            // The push flag is stored as "1" before the notification is built, so it is set even
            // if the user never taps the notification.
            SessionManager.setPushNotify(getApplicationContext(), "1");
            ScheduleName = eventInfo.optString("schedule_name");
            fromBundle.putString("ScheduleName", ScheduleName);

            notifActivityIntent = new Intent(getBaseContext(), ScheduleActivity.class);
            notifActivityIntent.putExtras(fromBundle);
            notifActivityIntent.putExtras(fromBundle);

            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FeedbackEvaluationform.class);

            mBuilder =
                    new NotificationCompat.Builder(context, "fsm-01")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(NotificationTitle)
                            .setContentText(ScheduleName)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ScheduleName));
        }
        else if (gcmACTION == 999) {
            notifActivityIntent = new Intent(getBaseContext(), DashboardActivity.class);
            ScheduleName = eventInfo.optString("schedule_name");
            // Here the title comes from the payload instead of the app label, and it stays in
            // NotificationTitle until the next message's label lookup replaces it.
            NotificationTitle = eventInfo.optString("notification_title");
            // These are put straight on a fresh intent rather than through fromBundle, so this
            // intent carries only these three extras.
            notifActivityIntent.putExtra("VersionUpdateMessage", NotificationTitle);
            notifActivityIntent.putExtra("VersionUpdateDetail", ScheduleName);
            notifActivityIntent.putExtra("type", "999");

            stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FeedbackActivity.class);

            mBuilder =
                    new NotificationCompat.Builder(context, "fsm-01")
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(NotificationTitle)
                            .setContentText(ScheduleName)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(ScheduleName));
        }

        // Colour and auto-cancel apply to every branch; auto-cancel removes the notification once
        // it is tapped.
        mBuilder.setColor(color);
        mBuilder.setAutoCancel(true);
        String NOTIFICATION_CHANNEL_ID = "fsm-01";
        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {//Generate a Notification Channel
            // Channels exist only from Android O onward. Creating an existing id again does not
            // duplicate the channel, and any failure here is ignored so the notification is still
            // posted.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Fsm Highlights", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception e1) {

        }


        stackBuilder.addNextIntent(notifActivityIntent);
        // One random value serves as both the notification id and the PendingIntent request code.
        // Each message therefore gets its own notification and keeps its own intent extras instead
        // of replacing the last one, unless the same value is drawn twice.
        int new_noti_id = generateRandom();
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        new_noti_id,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        long unixTime = new Date().getTime();
        String m = String.valueOf(unixTime);
        m = m.substring(m.length() - 5);
        int serial_number_of_notif = Integer.valueOf(m);

        mNotificationManager.notify(new_noti_id, mBuilder.build());
    }

    /**
     * Returns the launcher mipmap on every API level.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

        }
        return R.mipmap.ic_launcher;
    }

    /**
     * nextInt(8999) yields 0 to 8998, so results run from 1000 to 9998 and always have four
     * digits.
     */
    public int generateRandom() {
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }
}
