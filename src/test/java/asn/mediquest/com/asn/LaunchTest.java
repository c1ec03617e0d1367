package asn.mediquest.com.asn;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import asn.mediquest.com.asn.Activity.AfterSplash;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.RegistrationActivity;
import asn.mediquest.com.asn.Activity.SplashScreen;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Services.DayOnescheduleServices;
import asn.mediquest.com.asn.Services.DayTwoscheduleServices;
import asn.mediquest.com.asn.Services.FacultyServices;
import asn.mediquest.com.asn.stub.BackendStub;

import static asn.mediquest.com.asn.AppHost.advance;
import static asn.mediquest.com.asn.AppHost.follow;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: SplashScreen routes a launch by the stored flag and the device lookup's reply. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.prepare("device-new");
    }

    private void launch() {
        Robolectric.buildActivity(SplashScreen.class).setup();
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
        assertEquals(Arrays.asList(FacultyServices.class.getName(), DayOnescheduleServices.class.getName(),
                DayTwoscheduleServices.class.getName()), AppHost.runStartedServices());
        follow(DashboardActivity.class);
    }

    @Test
    public void unknownDeviceOpensRegistration() throws Exception {
        launch();
        AppHost.open(RegistrationActivity.class, AppHost.waitForScreen());
    }

    @Test
    public void registeredDeviceIsWelcomedAndContinueStoresTheUser() throws Exception {
        AppHost.prepare("reg-device-1");
        launch();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome Dr.  Arun Mehta", ((TextView) dialog.findViewById(R.id.tvUserName)).getText().toString());
        dialog.findViewById(R.id.tvContinue).performClick();
        follow(AfterSplash.class);
        assertEquals("Dr. Arun Mehta", SessionManager.getUserName(context));
        assertEquals("arun.mehta@example.com", SessionManager.getUserEmail(context));
        assertEquals("c1", SessionManager.getEventCityID(context));
        assertTrue(SessionManager.getIsRegisteredAvail1(context));
    }

    @Test
    public void deviceOfAnEarlierEventGetsThePrefilledForm() throws Exception {
        AppHost.prepare("old-device-1");
        launch();
        RegistrationActivity form = AppHost.open(RegistrationActivity.class, AppHost.waitForScreen());
        assertEquals("Maya Patel", ((TextView) form.findViewById(R.id.etName)).getText().toString());
        assertEquals("maya.patel@example.com", ((TextView) form.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("9876500001", ((TextView) form.findViewById(R.id.etmobile)).getText().toString());
    }

    @Test
    public void emptyDeviceIdIsRefusedWithAToast() throws Exception {
        AppHost.prepare("");
        launch();
        assertTrue(waitFor(() -> "Please send Device EMIE.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, AppHost.nextStarted());
    }
}
