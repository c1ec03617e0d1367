package asn.mediquest.com.asn;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.stub.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run, as a device does it for the app: it grants the permissions that
 * SplashScreen asks for, gives the device an id, runs the main looper while replies arrive from the
 * backend stand-in, and starts the activities and services that the app asks for.
 */
public final class AppHost {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE};

    private AppHost() {
    }

    /** Starts the stand-in (once), clears what it stored, and prepares the device. */
    public static BackendStub prepare(String deviceId) {
        BackendStub stub = BackendStub.start();
        stub.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return stub;
    }

    /** As prepare, with the user stored as a finished registration stores them. */
    public static BackendStub prepareRegistered(String deviceId) {
        BackendStub stub = prepare(deviceId);
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.setUserName(app, "Dr. Arun Mehta");
        SessionManager.setUserEmail(app, "arun.mehta@example.com");
        SessionManager.setDeviceIMEI(app, deviceId);
        SessionManager.setEventCityID(app, "c1");
        return stub;
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the app's timers run as if this much time had passed. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The next screen of the app's that was asked for, or null; the permission requests, which the
     * host answers by granting them beforehand, are passed over.
     */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Runs the main looper until the app asks for a screen; null after 10 s. */
    public static Intent waitForScreen() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The activity that the app asked for next, created and shown as the host does it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        return open(expected, nextStarted());
    }

    /** Creates and shows the activity of an intent, as the host does it. */
    public static <T extends Activity> T open(Class<T> expected, Intent intent) {
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs every service that the app asked for, as the host does it; returns their classes. */
    @SuppressWarnings("unchecked")
    public static List<String> runStartedServices() throws Exception {
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            started.add(name);
            Robolectric.buildService((Class<Service>) Class.forName(name), intent).create().startCommand(0, 1);
        }
        return started;
    }

    /** Lays the list out on a tall screen, so that all its rows are bound. */
    public static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The texts that a screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
