/*
 * Checks how faculty data moves from the cache to the faculty list and to the two detail screens,
 * including which portrait each asks Universal Image Loader to show. setUp puts a recorder in the
 * loader's singleton slot, so every three-argument displayImage call appends its uri to shown
 * instead of loading anything. tearDown clears the slot again. Most tests write the cache directly
 * through cache() and build the list screen; tapping a row then opens FacultyDetailActivity.
 * FacultylistDetailActivity, built without an intent, shows the member last tapped. Portraits
 * depend on the event city set here, c1.
 */
package asn.mediquest.com.asn;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import asn.mediquest.com.asn.Activity.AfterSplash;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.FacultyDetailActivity;
import asn.mediquest.com.asn.Activity.FacultylistActivity;
import asn.mediquest.com.asn.Activity.FacultylistDetailActivity;
import asn.mediquest.com.asn.HelperClass.SessionManager;

import static asn.mediquest.com.asn.AppHost.follow;
import static asn.mediquest.com.asn.AppHost.texts;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The faculty refresh, the list from the Faculty tile and the two detail screens. */
@RunWith(RobolectricTestRunner.class)
public class FacultyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** What the screens asked Universal Image Loader to display, as "uri" per call. */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.prepare("device-faculty");
        // Bundled portraits are looked up for city c1; the portrait test later switches to c2 to
        // show the other case.
        SessionManager.setEventCityID(context, "c1");
        // ImageLoader keeps its singleton in a private static field, so setting it makes
        // getInstance() hand out this recorder; the override records the uri and loads nothing.
        loaderInstance().set(null, new ImageLoader() {
            @Override
            public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
                shown.add(uri);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the field lets the next test start without this recorder; a later getInstance()
        // call builds a new loader.
        loaderInstance().set(null, null);
    }

    private static Field loaderInstance() throws Exception {
        Field instance = ImageLoader.class.getDeclaredField("instance");
        // The field is private, so access has to be opened before get or set.
        instance.setAccessible(true);
        return instance;
    }

    private static RecyclerView rows(Activity screen) {
        // Rows are read after AppHost.laidOut so that getChildAt finds bound row views.
        return AppHost.laidOut((RecyclerView) screen.findViewById(R.id.recycleView));
    }

    private static List<String> shownTexts(Activity screen) {
        return texts(screen.findViewById(android.R.id.content));
    }

    /** Caches a faculty reply of these entries, each {order, info flag, extra key/value pairs...}. */
    private void cache(String[]... members) throws Exception {
        JSONArray info = new JSONArray();
        for (String[] member : members) {
            JSONObject entry = new JSONObject().put("faculty_order", member[0]).put("is_info_updated", member[1])
                    .put("faculty_name", "Name " + member[0]).put("faculty_image", "http://img/" + member[0]);
            // Extra fields come as key/value pairs from index 2, so each array needs an even
            // length; an odd length fails when reading member[i + 1].
            for (int i = 2; i < member.length; i += 2) {
                entry.put(member[i], member[i + 1]);
            }
            info.put(entry);
        }
        // Stored through the same SessionManager slot that the first test polls with
        // getFacultyList after the refresh services run, so the screens read it as they would read
        // a fetched reply.
        SessionManager.setFacultyList(context, new JSONObject().put("status", 1).put("info", info).toString());
    }

    @Test
    public void launchRefreshesFacultyAndTileListsThemAndRowOpensDetail() throws Exception {
        Robolectric.buildActivity(AfterSplash.class).setup();
        // The faculty cache is filled after the started services are run, so it is polled until a
        // known name appears.
        AppHost.runStartedServices();
        assertTrue(waitFor(() -> SessionManager.getFacultyList(context).contains("Anika S. Verma")));
        follow(DashboardActivity.class).findViewById(R.id.tvFaculty).performClick();
        RecyclerView rows = rows(follow(FacultylistActivity.class));

        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("David K. Osei, MD, PhD",
                "Professor of Medicine, Riverside School of Medicine, San Diego, CA, US"), texts(rows.getChildAt(1)));
        // Row backgrounds alternate: the first row is light grey and the second is white.
        assertEquals(0xffeeeeee, ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) rows.getChildAt(1).getBackground()).getColor());
        // The list asks for one portrait per bound row, in row order, so index 6 belongs to the
        // seventh row, which gets the bundled c1f7 drawable.
        assertEquals("drawable://" + R.drawable.c1f7, shown.get(6));

        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Faculty", "David K. Osei, MD, PhD",
                "Professor of Medicine, Riverside School of Medicine, San Diego, CA, US",
                "Dr. Osei runs clinical trials of new therapies for mineral and bone disorders in chronic kidney disease."),
                trimmed(shownTexts(follow(FacultyDetailActivity.class))));
        // Built without an intent, this screen still shows the member tapped above. It also puts
        // the qualification, a second designation line and the city on lines of their own, which
        // the first detail screen leaves out.
        assertEquals(Arrays.asList("Faculty", "David K. Osei, MD, PhD", "MD, PhD",
                "Professor of Medicine, Riverside School of Medicine, San Diego, CA, US",
                "Chief, Division of Nephrology, Riverside University Hospital,", "San Diego, CA, US",
                "Dr. Osei runs clinical trials of new therapies for mineral and bone disorders in chronic kidney disease."),
                trimmed(shownTexts(Robolectric.buildActivity(FacultylistDetailActivity.class).setup().get())));
    }

    /**
     * Row and detail texts carry surrounding spaces, so comparisons are made on trimmed copies.
     */
    private static List<String> trimmed(List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            out.add(text.trim());
        }
        return out;
    }

    @Test
    public void portraitIsBundledByIdUntilInfoUpdatedAndFallbackOtherwise() throws Exception {
        // Three cases, one per row: order 1 with flag 0 gets its bundled c1f1 drawable, order 2
        // with flag 1 gets its image URL, and order 9 with flag 1 gets faculty_default.
        cache(new String[]{"1", "0"}, new String[]{"2", "1"}, new String[]{"9", "1"});
        RecyclerView rows = rows(Robolectric.buildActivity(FacultylistActivity.class).setup().get());
        assertEquals(Arrays.asList("drawable://" + R.drawable.c1f1, "http://img/2", "drawable://" + R.drawable.faculty_default), shown);

        rows.getChildAt(1).performClick();
        follow(FacultyDetailActivity.class);
        rows.getChildAt(2).performClick();
        follow(FacultyDetailActivity.class);
        // The list made calls 0 to 2, so the detail screens of rows 1 and 2 are calls 3 and 4, and
        // they ask for the same portraits the list did.
        assertEquals(Arrays.asList("http://img/2", "drawable://" + R.drawable.faculty_default), shown.subList(3, 5));

        // Both detail screens show c1f6 its own portrait.
        shown.clear();
        cache(new String[]{"6", "0"});
        rows(Robolectric.buildActivity(FacultylistActivity.class).setup().get()).getChildAt(0).performClick();
        follow(FacultyDetailActivity.class);
        Robolectric.buildActivity(FacultylistDetailActivity.class).setup();
        // One call each from the list row, the detail screen and the fuller detail screen, all for
        // c1f6.
        assertEquals(Collections.nCopies(3, "drawable://" + R.drawable.c1f6), shown);

        // Outside city c1 no portrait is asked for.
        shown.clear();
        SessionManager.setEventCityID(context, "c2");
        rows(Robolectric.buildActivity(FacultylistActivity.class).setup().get()).getChildAt(0).performClick();
        follow(FacultyDetailActivity.class);
        // Not even the fallback drawable is requested here, unlike order 9 in city c1.
        assertEquals(0, shown.size());
    }

    @Test
    public void detailScreensHideEmptyFields() throws Exception {
        // A blank qualification and a designation field holding only a comma and a space both
        // count as empty.
        cache(new String[]{"3", "0", "faculty_qualification", " ", "faculty_designation_workplace_city", ", "});
        rows(Robolectric.buildActivity(FacultylistActivity.class).setup().get()).getChildAt(0).performClick();
        FacultyDetailActivity detail = follow(FacultyDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.tvDesignation1WorkArea1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvDetails).getVisibility());

        FacultylistDetailActivity fuller = Robolectric.buildActivity(FacultylistDetailActivity.class).setup().get();
        // The fuller screen keeps the qualification's space (INVISIBLE) but collapses the
        // designation, workplace, city and details views (GONE), leaving only the header and the
        // name with a trailing comma.
        assertEquals(View.INVISIBLE, fuller.findViewById(R.id.tvQualification).getVisibility());
        for (int id : new int[]{R.id.tvDesignation1WorkArea1, R.id.tvDesignationWorkArea, R.id.textViewCity, R.id.tvDetails}) {
            assertEquals(View.GONE, fuller.findViewById(id).getVisibility());
        }
        assertEquals(Arrays.asList("Faculty", "Name 3,"), trimmed(shownTexts(fuller)));
    }

    @Test
    public void nothingCachedGivesAnEmptyList() {
        RecyclerView rows = rows(Robolectric.buildActivity(FacultylistActivity.class).setup().get());
        // An empty cache gives zero rows rather than a failure.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
