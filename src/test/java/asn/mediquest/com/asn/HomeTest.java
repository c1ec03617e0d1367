/*
 * Checks the dashboard and the screens it opens. Each tile's click is matched to the activity it
 * starts, and launching the dashboard with a version-update intent shows an alert built from its
 * extras. The faculty slides page loads HTML into its WebView, and its back button finishes it and
 * opens the dashboard. The venue screen fills its texts from a backend reply and its link opens a
 * view intent. A failed reply or an inactive network turns the link into a connection-error toast.
 */
package asn.mediquest.com.asn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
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

import asn.mediquest.com.asn.Activity.ASkQuestionActivtiy;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.FacultylistActivity;
import asn.mediquest.com.asn.Activity.FacultyslideActivity;
import asn.mediquest.com.asn.Activity.FeedbackActivity;
import asn.mediquest.com.asn.Activity.LocationActivity;
import asn.mediquest.com.asn.Activity.ScheduleActivity;
import asn.mediquest.com.asn.HelperClass.Constaints;

import static asn.mediquest.com.asn.AppHost.follow;
import static asn.mediquest.com.asn.AppHost.nextStarted;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard tiles, the faculty slides page and the venue. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.prepare("device-home");
    }

    private DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void tilesOpenTheirScreensAndVersionUpdateShowsDialog() {
        DashboardActivity home = dashboard();
        // tiles and screens are parallel arrays: the tile at index i must start the screen at
        // index i.
        int[] tiles = {R.id.tvProgramAgenda, R.id.tvFaculty, R.id.tvFacultySlides, R.id.tvFeedback,
                R.id.tvAskQuestion, R.id.tvLocation};
        Class<?>[] screens = {ScheduleActivity.class, FacultylistActivity.class, FacultyslideActivity.class,
                FeedbackActivity.class, ASkQuestionActivtiy.class, LocationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Each click is checked right after it, against the launch it caused.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // Type 999 with the two message extras makes the dashboard show the update alert, titled
        // with the message and with the detail as its body.
        Intent update = new Intent(context, DashboardActivity.class).putExtra("type", "999")
                .putExtra("VersionUpdateMessage", "Update available").putExtra("VersionUpdateDetail", "Version 2.0");
        Robolectric.buildActivity(DashboardActivity.class, update).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        assertEquals("Version 2.0", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void facultySlidesShowPageHtmlAndBackOpensDashboard() throws Exception {
        dashboard().findViewById(R.id.tvFacultySlides).performClick();
        FacultyslideActivity slides = follow(FacultyslideActivity.class);
        WebView web = slides.findViewById(R.id.webView);
        // The page data arrives after creation, so it is polled before being checked for the page
        // heading.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadData() != null));
        assertTrue(shadowOf(web).getLastLoadData().data.contains("ASN Highlights 2020: Faculty Slides"));

        slides.findViewById(R.id.imBack).performClick();
        // Back both finishes the slides screen and starts the dashboard.
        assertTrue(slides.isFinishing());
        follow(DashboardActivity.class);
    }

    @Test
    public void locationShowsVenueAndLinkOpensBrowserUnlessOffline() throws Exception {
        // With the venue's reply failed, its link only tells to check the connection.
        String backend = Constaints.BaseUrlnew;
        // The base address is switched only while the screen is created, so its request goes to an
        // unreachable local address; restoring it at once keeps later requests in this test on the
        // normal backend.
        Constaints.BaseUrlnew = "http://127.0.0.1:1/";
        LocationActivity failed = Robolectric.buildActivity(LocationActivity.class).setup().get();
        Constaints.BaseUrlnew = backend;
        // The progress bar hiding marks that the failed reply has been handled.
        assertTrue(waitFor(() -> failed.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        failed.findViewById(R.id.url).performClick();
        assertEquals(context.getString(R.string.ConnectionErrorResponse), ShadowToast.getTextOfLatestToast());

        dashboard().findViewById(R.id.tvLocation).performClick();
        LocationActivity venue = follow(LocationActivity.class);
        TextView phone = venue.findViewById(R.id.phone);
        // The phone text filling marks that the reply has arrived; the texts then include both
        // days with their hours, the venue name, the address and the phone.
        assertTrue(waitFor(() -> phone.length() > 0));
        assertTrue(AppHost.texts(venue.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Saturday, 15th February 2020", "09:00 am - 01:45 pm", "Sunday, 16th February 2020",
                "09:30 am - 02:45 pm", "Grand Lakeview Convention Centre", "12 Lake Road, Mumbai 400001",
                "+91 22 5555 0100")));

        venue.findViewById(R.id.url).performClick();
        // With a reply loaded, the link opens an ACTION_VIEW intent for a map search on the venue
        // name.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://maps.example/?q=Grand+Lakeview+Convention+Centre", browser.getDataString());

        // Once the default network is inactive, the link starts nothing and shows the
        // connection-error toast instead.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        venue.findViewById(R.id.url).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(context.getString(R.string.ConnectionErrorResponse), ShadowToast.getTextOfLatestToast());
    }
}
