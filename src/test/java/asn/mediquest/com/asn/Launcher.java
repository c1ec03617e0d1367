/*
 * Walks the app from SplashScreen through every activity it goes on to start, and prints each
 * screen's visible texts plus any new dialog or toast. AppHost.prepare runs first and builds the
 * host the app runs under. For each screen, the inner loop polls up to 100 rounds. Each round
 * advances AppHost, runs any services the app started, reports new dialogs and toasts, and asks
 * AppHost.nextStarted for the next intent. The run ends when a screen starts nothing within those
 * rounds.
 */
package asn.mediquest.com.asn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import asn.mediquest.com.asn.Activity.SplashScreen;

/**
 * The app's start under its host: launches SplashScreen as the launcher does, with the host's part
 * done (AppHost), and follows the screens that the app opens against the backend stand-in,
 * printing each screen with the texts it shows ([hint] for an empty field). Run it with
 * `mvn -q test -Dtest=Launcher` (README); -Dasn.device=ID picks the device id.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Falls back to "launcher-device" when the asn.device property is unset. It runs before
        // any activity is built, so SplashScreen starts under the prepared host.
        AppHost.prepare(System.getProperty("asn.device", "launcher-device"));
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // These are declared outside the screen loop, so a dialog or toast already printed on one
        // screen is not printed again after the screen changes.
        Dialog shownDialog = null;
        String shownToast = null;
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            Intent next = null;
            // The round limit of 100, at 50 ms of real sleep per round, gives each screen roughly
            // five seconds to start its successor before the walk stops.
            for (int waited = 0; waited < 100 && next == null; waited++) {
                AppHost.advance(100);
                // The real-time sleep lets work on other threads progress between rounds, which
                // advancing AppHost alone does not do.
                Thread.sleep(50);
                AppHost.runStartedServices();
                Dialog dialog = ShadowAlertDialog.getLatestDialog();
                // Dialogs are compared by identity and must still be showing, so a dismissed
                // dialog or the same dialog seen again is skipped.
                if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView());
                    shownDialog = dialog;
                }
                String toast = ShadowToast.getTextOfLatestToast();
                // Toasts are compared by text, so a second toast with the same text as the last
                // one is not printed.
                if (toast != null && !toast.equals(shownToast)) {
                    System.out.println("== toast: " + toast);
                    shownToast = toast;
                }
                next = AppHost.nextStarted();
            }
            // The next screen is built with the started intent, so it receives the extras the app
            // put on it. A null intent leaves screen null and ends the outer loop.
            screen = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The screen class is taken from the class name in the intent's component.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Prints depth-first in child order. A view that is INVISIBLE or GONE is skipped together with
     * its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is printed as it is. An empty field with a hint prints the hint in
            // brackets, and an empty field without a hint prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("   " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("   [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
