/*
 * Tests the agenda screen, ScheduleActivity, with one fragment per day. A test fills the schedule
 * in one of four ways: through the day services, the fragments' loadOnlineScheduleList,
 * loadOfflineFaculty with a built reply, or a cached SessionManager list. openAgenda() then
 * reaches the agenda through DashboardActivity's tvProgramAgenda click, and rows() reads a day's
 * laid-out RecyclerView rows. Row texts, row background colors and tab background colors are
 * compared against fixed ARGB values. Each load reads the event city from SessionManager at that
 * moment, so the tests switch the city between loads to get different replies.
 */
package asn.mediquest.com.asn;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import asn.mediquest.com.asn.Activity.AbstractOneActivity;
import asn.mediquest.com.asn.Activity.AbstractTwoActivity;
import asn.mediquest.com.asn.Activity.AfterSplash;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.ScheduleActivity;
import asn.mediquest.com.asn.Fragment.ScheduleOneFragment;
import asn.mediquest.com.asn.Fragment.ScheduleTwoFragment;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Services.DayOnescheduleServices;
import asn.mediquest.com.asn.Services.DayTwoscheduleServices;

import static asn.mediquest.com.asn.AppHost.follow;
import static asn.mediquest.com.asn.AppHost.texts;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The agenda's two day tabs over the Day 1 and Day 2 refreshes, and the abstract screens. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * ARGB values compared against row ColorDrawables and tab GradientDrawables. HIGHLIGHT marks
     * highlighted rows, and SELECTED and UNSELECTED mark the tab states.
     */
    private static final int HIGHLIGHT = 0xff305da9, SELECTED = 0xffa8c5f0, UNSELECTED = 0xffe0e0e0;
    private final Context context = RuntimeEnvironment.getApplication();

    private void prepare(String deviceId) {
        AppHost.prepare(deviceId);
        // Every test starts in city "c1" unless it switches afterwards.
        SessionManager.setEventCityID(context, "c1");
    }

    private ScheduleActivity openAgenda() {
        // The agenda is opened by the dashboard's click, so it starts from the app's own intent,
        // and follow returns the ScheduleActivity that was started.
        Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(R.id.tvProgramAgenda).performClick();
        return follow(ScheduleActivity.class);
    }

    private static <T extends Fragment> T day(ScheduleActivity agenda, Class<T> type) {
        // Returns the first fragment of the requested type in the agenda's fragment manager, and
        // throws AssertionError if there is none.
        for (Fragment fragment : agenda.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The day's rows, all bound on a tall screen. */
    private static List<View> rows(Fragment day) {
        // Child order is row order here, because the tall layout binds every row.
        RecyclerView list = AppHost.laidOut(day.getView().findViewById(R.id.recycleView));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static int color(View view) {
        // Rows carry plain color backgrounds, so the cast to ColorDrawable yields their ARGB
        // value.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int tabColor(TabLayout tabs, int index) {
        // The tab strip is the TabLayout's first child. Each tab view's GradientDrawable holds a
        // ColorStateList, and its default color is compared.
        return ((GradientDrawable) ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).getBackground()).getColor().getDefaultColor();
    }

    private static String entry(String type, String name, String start, String end) {
        // Builds one schedule entry whose start and end are HH:mm:ss times on the same fixed day.
        return "{\"event_schedule_type\":\"" + type + "\",\"event_schedule_name\":\"" + name
                + "\",\"event_schedule_start_time\":\"2020-02-15 " + start + "\",\"event_schedule_end_time\":\"2020-02-15 "
                + end + "\"}";
    }

    private static String reply(String... entries) {
        // Wraps the entries in the success shape the fragments parse: status 1 with an info array.
        return "{\"status\":1,\"info\":[" + String.join(",", entries) + "]}";
    }

    @Test
    public void agendaShowsBothRefreshedDaysInDatedTabs() throws Exception {
        prepare("schedule-agenda");
        // AfterSplash starts the day services, and runStartedServices runs them. The test waits
        // until both SessionManager schedule lists are non-empty before following the dashboard.
        Robolectric.buildActivity(AfterSplash.class).setup();
        AppHost.runStartedServices();
        assertTrue(waitFor(() -> !SessionManager.getSchedule1List(context).isEmpty()
                && !SessionManager.getSchedule2List(context).isEmpty()));
        follow(DashboardActivity.class).findViewById(R.id.tvProgramAgenda).performClick();
        ScheduleActivity agenda = follow(ScheduleActivity.class);

        TabLayout tabs = agenda.findViewById(R.id.tab_layout);
        // Tab titles read weekday, ordinal day and short month, one tab per day.
        assertEquals(Arrays.asList("Saturday, 15th Feb", "Sunday, 16th Feb"), texts(tabs));
        List<View> dayOne = rows(day(agenda, ScheduleOneFragment.class));
        // Each row shows the time range, session name, speaker, then the time range again.
        assertEquals(Arrays.asList("09:00 am - 09:15 am", "Welcome and Introduction", "Helen M. Carter", "09:00 am - 09:15 am"),
                texts(dayOne.get(0)));
        assertEquals("Break", texts(dayOne.get(4)).get(1));
        // The fifth day-one row, a Break, gets the highlight background.
        assertEquals(HIGHLIGHT, color(dayOne.get(4)));
        List<View> dayTwo = rows(day(agenda, ScheduleTwoFragment.class));
        assertEquals(7, dayTwo.size());
        // A day-two session that has an abstract adds a fifth text, "Abstract". This day holds
        // seven rows.
        assertEquals(Arrays.asList("09:30 am - 10:30 am", "Transplantation: Update on Science and Practice", "Laura J. Whitfield, MD, FASN",
                "09:30 am - 10:30 am", "Abstract"), texts(dayTwo.get(0)));
        assertEquals("Lunch Break", texts(dayTwo.get(4)).get(1));
        assertEquals(HIGHLIGHT, color(dayTwo.get(4)));

        // Selecting the second tab moves the pager to page 1 and swaps the tab backgrounds from
        // selected to unselected.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) agenda.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(UNSELECTED, tabColor(tabs, 0));
        assertEquals(SELECTED, tabColor(tabs, 1));
    }

    @Test
    public void abstractLinkOpensThatSessionsAbstractAndRowsWithoutOneHaveNoLink() throws Exception {
        prepare("schedule-abstract");
        // Runs both day services directly with flags 0 and start id 1, without going through
        // AfterSplash.
        Robolectric.buildService(DayOnescheduleServices.class).create().startCommand(0, 1);
        Robolectric.buildService(DayTwoscheduleServices.class).create().startCommand(0, 1);
        assertTrue(waitFor(() -> !SessionManager.getSchedule1List(context).isEmpty()
                && !SessionManager.getSchedule2List(context).isEmpty()));
        ScheduleActivity agenda = openAgenda();
        List<View> dayOne = rows(day(agenda, ScheduleOneFragment.class));
        // The first day-one row has no abstract, so its link is GONE, while the second row's link
        // is clickable.
        assertEquals(View.GONE, dayOne.get(0).findViewById(R.id.tvAbstract).getVisibility());

        dayOne.get(1).findViewById(R.id.tvAbstract).performClick();
        // The abstract screen shows a header, the session name, the speaker, then the abstract
        // body, whose start is checked.
        List<String> shown = texts(follow(AbstractOneActivity.class).getWindow().getDecorView());
        assertEquals(Arrays.asList("Abstract", "CKD Update: New Drugs and Old Questions", "David K. Osei"), shown.subList(0, 3));
        assertTrue(shown.get(3).startsWith("This session reviews new treatments that slow chronic kidney disease"));

        rows(day(agenda, ScheduleTwoFragment.class)).get(0).findViewById(R.id.tvAbstract).performClick();
        shown = texts(follow(AbstractTwoActivity.class).getWindow().getDecorView());
        // The abstract screen shows the speaker without the degrees that the day-two row lists.
        assertEquals(Arrays.asList("Abstract", "Transplantation: Update on Science and Practice", "Laura J. Whitfield"),
                shown.subList(0, 3));
        assertTrue(shown.get(3).startsWith("This session covers the complications of kidney transplantation"));
    }

    @Test
    public void onlineReloadRebuildsEachDayAndAFailedReplyShowsMsgAndKeepsTheList() throws Exception {
        prepare("schedule-online");
        ScheduleActivity agenda = openAgenda();
        ScheduleOneFragment one = day(agenda, ScheduleOneFragment.class);
        ScheduleTwoFragment two = day(agenda, ScheduleTwoFragment.class);
        // Both days reload online without the services having run. A hidden progress bar on both
        // fragments means both replies have been handled.
        one.loadOnlineScheduleList();
        two.loadOnlineScheduleList();
        assertTrue(waitFor(() -> one.progressBar.getVisibility() == View.GONE && two.progressBar.getVisibility() == View.GONE));
        assertEquals("Welcome and Introduction", texts(rows(one).get(0)).get(1));
        assertEquals(7, rows(two).size());
        assertEquals("Transplantation: Update on Science and Practice", texts(rows(two).get(0)).get(1));

        SessionManager.setEventCityID(context, "c9");
        two.loadOnlineScheduleList();
        // City c9 has no event, so the server's message appears as a toast. The bar hides again
        // and the seven rows loaded earlier stay.
        assertTrue(waitFor(() -> "No event in city c9.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> two.progressBar.getVisibility() == View.GONE));
        assertEquals(7, rows(two).size());
        assertEquals("Transplantation: Update on Science and Practice", texts(rows(two).get(0)).get(1));
    }

    @Test
    public void anotherCityOpensWithoutDayTabsAndUpdatedPortraitsStillLetTheReloadRebuildEachDay() throws Exception {
        prepare("schedule-city");
        SessionManager.setEventCityID(context, "c2");
        // In city c2 the agenda opens with no day tabs at all.
        assertEquals(0, ((TabLayout) openAgenda().findViewById(R.id.tab_layout)).getTabCount());
        SessionManager.setEventCityID(context, "c1");
        ScheduleActivity agenda = openAgenda();
        ScheduleOneFragment one = day(agenda, ScheduleOneFragment.class);
        ScheduleTwoFragment two = day(agenda, ScheduleTwoFragment.class);
        // The reloads ask for city c2, whose entries carry updated portraits.
        SessionManager.setEventCityID(context, "c2");
        // As on a device, network access on the main thread throws.
        ProxySelector system = ProxySelector.getDefault();
        // Connections that consult the default ProxySelector fail with
        // NetworkOnMainThreadException when made on the main looper thread. Calls from other
        // threads go to the system selector unchanged.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    throw new NetworkOnMainThreadException();
                }
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        try {
            one.loadOnlineScheduleList();
            two.loadOnlineScheduleList();
            assertTrue(waitFor(() -> one.progressBar.getVisibility() == View.GONE && two.progressBar.getVisibility() == View.GONE));
        } finally {
            // Restoring the system selector in finally keeps the throwing one from leaking into
            // later tests, even when the wait fails.
            ProxySelector.setDefault(system);
        }
        // The c2 reply replaces both days: day one starts with a different entry and day two has a
        // single row.
        assertEquals(Arrays.asList("09:00 am - 09:20 am", "Regional Welcome"), texts(rows(one).get(0)).subList(0, 2));
        assertEquals(1, rows(two).size());
        assertEquals("Transplant Case Review", texts(rows(two).get(0)).get(1));
    }

    @Test
    public void storedScheduleWinsOverBundledAndEmptyCacheFallsBack() throws Exception {
        prepare("schedule-cache");
        // Only day two has a cached list. Day two shows the single cached entry, while day one's
        // empty cache falls back to its bundled list, which starts at 06:15 pm.
        SessionManager.setSchedule2List(context, reply(entry("1", "Cached Talk", "08:00:00", "08:30:00")));
        ScheduleActivity agenda = openAgenda();
        List<View> dayOne = rows(day(agenda, ScheduleOneFragment.class));
        assertEquals(Arrays.asList("06:15 pm - 06:30 pm", "Welcome and Introduction", "Alan R. Brook", "06:15 pm - 06:30 pm"),
                texts(dayOne.get(0)));
        List<View> dayTwo = rows(day(agenda, ScheduleTwoFragment.class));
        assertEquals(1, dayTwo.size());
        assertEquals("Cached Talk", texts(dayTwo.get(0)).get(1));
    }

    @Test
    public void timesTurnTwelveHourAndRowTypeAndNameChooseLayoutAndHighlight() throws Exception {
        prepare("schedule-rules");
        ScheduleActivity agenda = openAgenda();
        ScheduleOneFragment one = day(agenda, ScheduleOneFragment.class);
        // Feeds a built reply straight into the day-one fragment. Times become twelve-hour:
        // 00:05:00 shows as 12:05 am, 12:30:00 as 12:30 pm and 23:00:00 as 11:00 pm.
        one.loadOfflineFaculty(reply(entry("1", "Lunch", "00:05:00", "12:30:00"), entry("0", "Break", "12:30:00", "13:00:00"),
                entry("0", "Q&amp;A", "23:00:00", "23:59:00")));
        List<View> rows = rows(one);
        assertEquals("12:05 am - 12:30 pm", texts(rows.get(0)).get(0));
        assertEquals("11:00 pm - 11:59 pm", texts(rows.get(2)).get(0));
        // Type 1: lecture row (audience block), never highlighted.
        assertNotNull(rows.get(0).findViewById(R.id.LLaudience));
        // A type 1 row named Lunch still gets the plain 0xffeeeeee background. On day one, a type
        // 0 Break is highlighted, and other type 0 names get 0xffdddcdb and no audience block.
        assertEquals(0xffeeeeee, color(rows.get(0)));
        assertNull(rows.get(1).findViewById(R.id.LLaudience));
        assertEquals(HIGHLIGHT, color(rows.get(1)));
        assertEquals(0xffdddcdb, color(rows.get(2)));

        ScheduleTwoFragment two = day(agenda, ScheduleTwoFragment.class);
        // Day two highlights a type 0 Lunch Break but gives a type 0 Break a white background,
        // unlike day one.
        two.loadOfflineFaculty(reply(entry("0", "Lunch Break", "13:00:00", "14:00:00"), entry("0", "Break", "14:00:00", "14:10:00")));
        rows = rows(two);
        assertEquals(HIGHLIGHT, color(rows.get(0)));
        assertEquals(0xffffffff, color(rows.get(1)));
    }
}
