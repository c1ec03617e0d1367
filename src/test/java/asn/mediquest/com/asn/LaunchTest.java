/*
 * Drives SplashScreen through each launch path, using AppHost to move the clock and follow started
 * activities. A stored registered flag sends it to AfterSplash after the splash delay; AfterSplash
 * starts the refresh services and moves to the dashboard. Otherwise the device id is looked up,
 * and the reply leads to registration, a prefilled registration form, a welcome dialog or, for an
 * empty id, a toast. The last test starts each refresh service twice and checks that this leaves
 * one pending callback per service and starts no further Volley dispatcher threads.
 */
package asn.mediquest.com.asn;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import asn.mediquest.com.asn.Activity.AfterSplash;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.RegistrationActivity;
import asn.mediquest.com.asn.Activity.SplashScreen;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Services.DayOnescheduleServices;
import asn.mediquest.com.asn.Services.DayTwoscheduleServices;
import asn.mediquest.com.asn.Services.FacultyServices;
import asn.mediquest.com.asn.Services.FeedbackServices;
import asn.mediquest.com.asn.stub.BackendStub;

import static asn.mediquest.com.asn.AppHost.advance;
import static asn.mediquest.com.asn.AppHost.follow;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SplashScreen routes a launch by the stored flag and the device lookup's reply. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with an id the backend does not know; tests that need another id call
        // prepare again.
        AppHost.prepare("device-new");
    }

    private void launch() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // 3000 ms covers the splash delay: the first test shows that nothing starts at 2900 ms and
        // that AfterSplash has started by 3000 ms.
        advance(3000);
    }

    @Test
    public void registeredFlagOpensAfterSplashThenDashboardWithRefreshServices() throws Exception {
        SessionManager.setIsRegisteredAvail1(context, true);
        Robolectric.buildActivity(SplashScreen.class).setup();
        advance(2900);
        assertEquals(null, AppHost.nextStarted());
        advance(100);
        follow(AfterSplash.class);
        // AfterSplash starts exactly these three services, in this order.
        assertEquals(Arrays.asList(FacultyServices.class.getName(), DayOnescheduleServices.class.getName(),
                DayTwoscheduleServices.class.getName()), AppHost.runStartedServices());
        follow(DashboardActivity.class);
    }

    @Test
    public void unknownDeviceOpensRegistration() throws Exception {
        launch();
        // The screen opened for an unknown id is expected to be RegistrationActivity.
        AppHost.open(RegistrationActivity.class, AppHost.waitForScreen());
    }

    @Test
    public void registeredDeviceIsWelcomedAndContinueStoresTheUser() throws Exception {
        AppHost.prepare("reg-device-1");
        launch();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The expected welcome text has two spaces after "Dr.", matching how the dialog composes
        // it.
        assertEquals("Welcome Dr.  Arun Mehta", ((TextView) dialog.findViewById(R.id.tvUserName)).getText().toString());
        dialog.findViewById(R.id.tvContinue).performClick();
        follow(AfterSplash.class);
        // Continue stores the looked-up name, email, event city and the registered flag, so the
        // next launch takes the flag path.
        assertEquals("Dr. Arun Mehta", SessionManager.getUserName(context));
        assertEquals("arun.mehta@example.com", SessionManager.getUserEmail(context));
        assertEquals("c1", SessionManager.getEventCityID(context));
        assertTrue(SessionManager.getIsRegisteredAvail1(context));
    }

    @Test
    public void registeredDeviceLeavingTheSplashBeforeTheReplyGetsNoWelcome() throws Exception {
        AppHost.prepare("reg-device-1");
        // Back is pressed before the splash delay ends and before the lookup's reply is handled.
        Robolectric.buildActivity(SplashScreen.class).setup().get().onBackPressed();
        advance(3000);
        // The log entry tagged sonu with message 3 is the signal waited for before checking that
        // no dialog appeared.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("sonu").stream().anyMatch(log -> "3".equals(log.msg))));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deviceOfAnEarlierEventGetsThePrefilledForm() throws Exception {
        AppHost.prepare("old-device-1");
        launch();
        RegistrationActivity form = AppHost.open(RegistrationActivity.class, AppHost.waitForScreen());
        // The form is prefilled from the earlier event's record: name, email and mobile.
        assertEquals("Maya Patel", ((TextView) form.findViewById(R.id.etName)).getText().toString());
        assertEquals("maya.patel@example.com", ((TextView) form.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("9876500001", ((TextView) form.findViewById(R.id.etmobile)).getText().toString());
    }

    @Test
    public void emptyDeviceIdIsRefusedWithAToast() throws Exception {
        AppHost.prepare("");
        launch();
        // The toast appears after the lookup, so it is polled; no screen is started.
        assertTrue(waitFor(() -> "Please send Device EMIE.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, AppHost.nextStarted());
    }

    @Test
    public void refreshServicesStartedTwiceKeepOneCycleAndOneRequestQueueEach() throws Exception {
        AppHost.prepareRegistered("reg-device-1");
        List<Class<? extends Service>> services = Arrays.asList(DayOnescheduleServices.class,
                DayTwoscheduleServices.class, FacultyServices.class, FeedbackServices.class);
        for (int start = 0; start < 2; start++) {
            for (Class<? extends Service> service : services) {
                Service started = Robolectric.buildService(service, new Intent(context, service)).create()
                        .startCommand(0, 1).get();
                // Lets the service's worker thread hand its intent over before time moves on.
                shadowOf((Looper) ReflectionHelpers.getField(started, "mServiceLooper")).idle();
            }
        }
        // advance(0) runs the work already due, so the dispatcher count taken next includes every
        // queue the starts created.
        advance(0);
        long dispatchers = volleyDispatchers();
        // Moving the clock three periods of 600000 ms lets any repeating work run three times, and
        // the number of NetworkDispatcher threads must stay the same through them.
        advance(3 * 600000);
        assertEquals(dispatchers, volleyDispatchers());
        StringBuilder pending = new StringBuilder();
        // Dumping the main looper lists each pending message together with its callback class.
        Looper.getMainLooper().dump(pending::append, "");
        for (Class<? extends Service> service : services) {
            // Splitting on "callback=<service>$" counts that service's pending inner-class
            // callbacks: one match splits the dump into two pieces, giving 1, so the second start
            // must not have queued another. The $ is escaped because split takes a regex.
            assertEquals(service.getName(), 1,
                    pending.toString().split("callback=" + service.getName() + "\\$").length - 1);
        }
    }

    private static long volleyDispatchers() {
        // Volley starts NetworkDispatcher threads for each request queue it starts, so their count
        // tracks how many queues are running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
