/*
 * Checks how MyGcmListenerService turns push payloads into notifications and where each
 * notification's tap leads. payload() builds the message JSON and deliver() hands it to a freshly
 * created service under an extra key. deliver() then returns every notification posted so far, and
 * tap() pulls out the intent the notification's content PendingIntent would start. Before each
 * test, setUp prepares AppHost for a device id and stores event city "c1". Notifications
 * accumulate within a test, so the table test cancels them all before each row.
 */
package asn.mediquest.com.asn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import asn.mediquest.com.asn.Activity.ASkQuestionActivtiy;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.FacultylistActivity;
import asn.mediquest.com.asn.Activity.FacultyslideActivity;
import asn.mediquest.com.asn.Activity.FeedbackActivity;
import asn.mediquest.com.asn.Activity.FeedbackEvaluationform;
import asn.mediquest.com.asn.Activity.OverallEvaluation;
import asn.mediquest.com.asn.Activity.ScheduleActivity;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Services.MyGcmListenerService;
import asn.mediquest.com.asn.stub.BackendStub;

import static asn.mediquest.com.asn.AppHost.texts;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification whose tap opens the screen its GCMACTION names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private BackendStub stub;

    @Before
    public void setUp() {
        // The stub is kept so the table test can read what the feedback form stored.
        stub = AppHost.prepare("device-push");
        SessionManager.setEventCityID(context, "c1");
    }

    private static String payload(int code, String info) {
        // GCMACTION is written as a quoted string and info is inserted raw as a JSON object. A
        // null info drops the key, e.g. payload(2, null) gives {"GCMACTION":"2"}, while payload(3,
        // "{\"schedule_name\":\"Welcome\"}") nests that object under "info".
        return "{\"GCMACTION\":\"" + code + "\"" + (info == null ? "" : ",\"info\":" + info) + "}";
    }

    /** Delivers the message as the host does and returns what the service posted. */
    private List<Notification> deliver(String extra, String message) {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        // A null message leaves the intent with no extra at all, which the last case of the
        // no-post test relies on.
        if (message != null) {
            push.putExtra(extra, message);
        }
        // Each delivery uses a new service instance and calls handleIntent directly. The returned
        // list holds every notification in the manager, not just this delivery's.
        Robolectric.buildService(MyGcmListenerService.class).create().get().handleIntent(push);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent tap(Notification notification) {
        Intent[] saved = shadowOf(notification.contentIntent).getSavedIntents();
        // The last of the PendingIntent's saved intents is taken as the screen the tap opens.
        return saved[saved.length - 1];
    }

    @Test
    public void sessionFeedbackPushOpensFeedbackForm() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // The manifest must route the messaging action within this package to
        // MyGcmListenerService, so calling the service directly matches the real delivery path.
        assertEquals(MyGcmListenerService.class.getName(),
                context.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // This test uses the "gcm.notification.body" key, while the table test uses "message". The
        // service reads the payload from either key.
        List<Notification> posted = deliver("gcm.notification.body", payload(1,
                "{\"schedule_id\":\"102\",\"schedule_name\":\"CKD Update\",\"faculty_name\":\"Dr. Rao\"}"));
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("fsm-01", n.getChannelId());
        // The service posts on channel "fsm-01" and must also have created that channel on the
        // manager.
        assertTrue(manager.getNotificationChannel("fsm-01") != null);
        assertEquals("ASN Highlights", shadowOf(n).getContentTitle().toString());
        // The content text is faculty_name, a newline, then schedule_name.
        assertEquals("Dr. Rao\nCKD Update", shadowOf(n).getContentText().toString());
        Intent open = tap(n);
        assertEquals(FeedbackEvaluationform.class.getName(), open.getComponent().getClassName());
        assertEquals("NOTIFICATION", open.getStringExtra("FROM"));
        assertEquals("102", open.getStringExtra("ScheduleId"));
        assertEquals("CKD Update", open.getStringExtra("ScheduleName"));
        assertEquals("Dr. Rao", open.getStringExtra("FacultyName"));
        // Building the form with the tapped intent checks that it opens on these extras without
        // throwing.
        Robolectric.buildActivity(FeedbackEvaluationform.class, open).setup();
    }

    @Test
    public void eachCodeOpensItsScreenWithFromAndPayloadValues() throws Exception {
        // Each row holds a GCMACTION code, its info JSON and the activity the tap must open. Code
        // 1 opens OverallEvaluation for both schedule ids 19 and 113, whatever faculty_name says.
        Object[][] table = {
                {1, "{\"schedule_id\":\"19\",\"schedule_name\":\"Overall\",\"faculty_name\":\"X\"}", OverallEvaluation.class},
                {1, "{\"schedule_id\":\"113\",\"schedule_name\":\"Overall\",\"faculty_name\":\"Please give overall program feedback.\"}", OverallEvaluation.class},
                {2, "{\"schedule_name\":\"Slides are up\"}", FacultyslideActivity.class},
                {3, "{\"schedule_name\":\"Welcome\"}", DashboardActivity.class},
                {4, "{\"schedule_name\":\"Feedback open\"}", FeedbackActivity.class},
                {110, "{\"schedule_name\":\"Agenda changed\"}", ScheduleActivity.class},
                {111, "{\"schedule_name\":\"New faculty\"}", FacultylistActivity.class},
                {112, "{\"schedule_name\":\"Ask now\"}", ASkQuestionActivtiy.class},
        };
        OverallEvaluation overall = null;
        for (Object[] row : table) {
            // Clearing the manager first makes the size check count only this row's notification.
            manager.cancelAll();
            int code = (Integer) row[0];
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) row[2];
            List<Notification> posted = deliver("message", payload(code, (String) row[1]));
            String label = code + " " + screen.getSimpleName();
            assertEquals(label, 1, posted.size());
            Intent open = tap(posted.get(0));
            assertEquals(label, screen.getName(), open.getComponent().getClassName());
            Bundle extras = open.getExtras();
            assertEquals(label, "NOTIFICATION", extras.getString("FROM"));
            if (code == 1) {
                // For code 1 the ScheduleId extra must carry the row's schedule_id, "19" or "113".
                assertEquals(label, row[1].toString().contains("\"19\"") ? "19" : "113", extras.getString("ScheduleId"));
            } else {
                // For other codes the ScheduleName extra must appear quoted in the row's info,
                // i.e. it is copied from schedule_name.
                assertTrue(label, row[1].toString().contains("\"" + extras.getString("ScheduleName") + "\""));
            }
            Activity shown = Robolectric.buildActivity(screen, open).setup().get();
            // Only the OverallEvaluation opened for schedule 19 is kept, and its form is submitted
            // below.
            if ("19".equals(extras.getString("ScheduleId"))) {
                overall = (OverallEvaluation) shown;
            }
        }
        // After these deliveries, the session's push-notify flag reads "1".
        assertEquals("1", SessionManager.getPushNotify(context));
        // Push 19 names the overall-feedback session: its form loads the overall questions and submits.
        OverallEvaluation form = overall;
        // The questions load asynchronously, so the test waits until tvnew1 holds exactly one
        // text.
        assertTrue(waitFor(() -> texts(form.findViewById(R.id.tvnew1)).size() == 1));
        assertEquals("1. How would you rate the program overall?", texts(form.findViewById(R.id.tvnew1)).get(0));
        form.findViewById(R.id.llQ1A5).performClick();
        form.findViewById(R.id.btnSubmitEvaluation).performClick();
        // Choosing llQ1A5 and submitting must leave exactly one stored feedback record, tagged
        // with event_schedule_id 19.
        assertTrue(waitFor(() -> stub.stored("feedback").length() == 1));
        assertEquals("19", stub.stored("feedback").getJSONObject(0).getString("event_schedule_id"));

        manager.cancelAll();
        // Code 999 uses notification_title as the notification title. Its tap opens
        // DashboardActivity, which shows an alert titled the same with schedule_name as the
        // message.
        Notification update = deliver("message", payload(999,
                "{\"notification_title\":\"New version\",\"schedule_name\":\"Please update the app.\"}")).get(0);
        assertEquals("New version", shadowOf(update).getContentTitle().toString());
        Intent open = tap(update);
        assertEquals(DashboardActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(DashboardActivity.class, open).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version", shadowOf(dialog).getTitle().toString());
        assertEquals("Please update the app.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void unknownCodeMissingInfoOrMissingMessagePostNothing() {
        // Code 5, code 2 without info, code 1 without info under the other key, and an intent with
        // no message must each post nothing. Since the totals accumulate, each zero proves that
        // delivery added no notification.
        assertEquals(0, deliver("message", payload(5, "{\"schedule_name\":\"x\"}")).size());
        assertEquals(0, deliver("message", payload(2, null)).size());
        assertEquals(0, deliver("gcm.notification.body", payload(1, null)).size());
        assertEquals(0, deliver("message", null).size());
    }
}
