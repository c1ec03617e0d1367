/*
 * Covers the feedback flow end to end. The Feedback tile starts FeedbackServices, whose run fills
 * the cached session list, and a list screen built afterwards shows six sessions plus the overall
 * row. Tapping a row opens FeedbackEvaluationform with four rated questions or, for the last row,
 * OverallEvaluation with a rating, two switches and a text answer. A complete submit posts one
 * record to the stub and finishes the form with a thank-you toast. Incomplete forms, a row whose
 * session has not yet ended and recycled question rows are checked separately.
 */
package asn.mediquest.com.asn;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.Activity.FeedbackActivity;
import asn.mediquest.com.asn.Activity.FeedbackEvaluationform;
import asn.mediquest.com.asn.Activity.OverallEvaluation;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Services.FeedbackServices;
import asn.mediquest.com.asn.stub.BackendStub;

import static asn.mediquest.com.asn.AppHost.follow;
import static asn.mediquest.com.asn.AppHost.texts;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The feedback list and its refresh, the session form and the overall form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStub stub;

    @Before
    public void setUp() {
        // Every test runs as a registered user, whose email the posted feedback carries.
        stub = AppHost.prepareRegistered("device-feedback");
    }

    private static RecyclerView rows(Activity screen) {
        return AppHost.laidOut((RecyclerView) screen.findViewById(R.id.recycleVIew));
    }

    /** The Feedback tile's list, after FeedbackServices has cached the stand-in's sessions. */
    private FeedbackActivity refreshedList() throws Exception {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.tvFeedback).performClick();
        follow(FeedbackActivity.class);
        // Exactly one service, FeedbackServices, is started by the tile, and running it refreshes
        // the cache polled on the next line.
        assertEquals(Arrays.asList(FeedbackServices.class.getName()), AppHost.runStartedServices());
        assertTrue(waitFor(() -> SessionManager.getFeedbackList(context).contains("CKD Update: New Drugs")));
        // The screen followed above was created before the refresh, so a fresh one is built to
        // read the updated cache.
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private static void tap(RecyclerView rows, int position, int id) {
        // position counts laid-out children, which match adapter positions while the list is
        // unscrolled.
        rows.getChildAt(position).findViewById(id).performClick();
    }

    @Test
    public void feedbackTileListsCachedSessionsWithOverallLast() throws Exception {
        RecyclerView rows = rows(refreshedList());
        // Six session rows come first, then the overall row.
        assertEquals(7, rows.getChildCount());
        assertEquals(Arrays.asList("CKD Update: New Drugs and Old Questions", "David K. Osei, MD, PhD"), texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Overall Program Feedback", "All Faculty"), texts(rows.getChildAt(6)));
    }

    /** Rates the list row's session with the given options, one a question, and submits. */
    private static void rate(FeedbackActivity list, int row, int... options) throws Exception {
        // options[i] is the option view tapped in question row i, so options needs four entries.
        tap(rows(list), row, R.id.llFacultyRow);
        FeedbackEvaluationform form = follow(FeedbackEvaluationform.class);
        // Four laid-out question rows mark that the form's questions have been bound.
        assertTrue(waitFor(() -> rows(form).getChildCount() == 4));
        RecyclerView questions = rows(form);
        assertEquals("1. How would you rate the content of this session?", texts(questions.getChildAt(0)).get(0));
        for (int i = 0; i < 4; i++) {
            tap(questions, i, options[i]);
        }
        form.findViewById(R.id.btnSubmitEvaluation).performClick();
        // The form finishes after its post, so finishing is polled.
        assertTrue(waitFor(form::isFinishing));
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionFormsPostTheirRatingsUnderTheirSessions() throws Exception {
        FeedbackActivity list = refreshedList();
        // Option ids end in the rating they give: llQ1A5 in any row answers 5, so row 0's choices
        // become answers 5, 4, 3 and 2.
        rate(list, 0, R.id.llQ1A5, R.id.llQ1A4, R.id.llQ1A3, R.id.llQ1A2);
        rate(list, 1, R.id.llQ1A1, R.id.llQ1A2, R.id.llQ1A3, R.id.llQ1A4);
        // Records are kept in submit order, so index 0 is row 0's session 102, with question ids 1
        // to 4.
        JSONObject record = stub.stored("feedback").getJSONObject(0);
        assertEquals("arun.mehta@example.com", record.getString("user_email"));
        assertEquals("102", record.getString("event_schedule_id"));
        assertEquals("[1, 2, 3, 4]=[5, 4, 3, 2]", answers(record));
        record = stub.stored("feedback").getJSONObject(1);
        assertEquals("104", record.getString("event_schedule_id"));
        // Row 1's session uses its own question ids, 5 to 8.
        assertEquals("[5, 6, 7, 8]=[1, 2, 3, 4]", answers(record));
    }

    @Test
    public void overallFormPostsRatingSwitchesAndText() throws Exception {
        tap(rows(refreshedList()), 6, R.id.llFacultyRow);
        OverallEvaluation form = follow(OverallEvaluation.class);
        // tvnew1 holding one text marks that the overall questions have been loaded.
        assertTrue(waitFor(() -> texts(form.findViewById(R.id.tvnew1)).size() == 1));
        List<String> shown = texts(form.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1. How would you rate the program overall?",
                "2. Would you recommend this program to a colleague?", "3. Do you have suggestions for future programs?")));
        form.findViewById(R.id.llQ1A4).performClick();
        ((Switch) form.findViewById(R.id.switch1)).setChecked(true);
        ((Switch) form.findViewById(R.id.switch2)).setChecked(true);
        ((EditText) form.findViewById(R.id.editresponse)).setText("Shorter breaks, longer Q&A");
        form.findViewById(R.id.btnSubmitEvaluation).performClick();
        assertTrue(waitFor(form::isFinishing));
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        JSONObject record = stub.stored("feedback").getJSONObject(0);
        // The overall record goes under schedule id 19 with question ids 25 to 28. Each checked
        // switch is sent as 1, both in the answers array and as the question3 and question4
        // fields.
        assertEquals("19", record.getString("event_schedule_id"));
        assertEquals("[25, 26, 27, 28]=[4, 1, 1, Shorter breaks, longer Q&A]", answers(record));
        assertEquals("1", record.getString("question3"));
        assertEquals("1", record.getString("question4"));
    }

    @Test
    public void questionRowsKeepTheirOwnChoiceWhenScrolled() throws Exception {
        tap(rows(refreshedList()), 0, R.id.llFacultyRow);
        FeedbackEvaluationform form = follow(FeedbackEvaluationform.class);
        assertTrue(waitFor(() -> rows(form).getChildCount() == 4));
        RecyclerView questions = rows(form);
        // Row 0's second option is chosen; a chosen option's text turns white and the others stay
        // black.
        tap(questions, 0, R.id.llQ1A2);
        // A screen one row high that keeps no spare rows, so each row's view is bound to the next.
        int height = questions.getChildAt(0).getHeight();
        questions.setItemViewCacheSize(0);
        int black = context.getResources().getColor(R.color.Black);
        int white = context.getResources().getColor(R.color.White);
        // Positions 1 and 2 rebind the view that showed row 0's choice, so its second option must
        // be black there; back at 0 it must be white again.
        for (int position : new int[]{1, 2, 0}) {
            questions.scrollToPosition(position);
            questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            questions.layout(0, 0, 1080, height);
            // Only one row fits, so the single child is the row at this position.
            assertEquals(1, questions.getChildCount());
            TextView second = questions.getChildAt(0).findViewById(R.id.tvQ1A2);
            assertEquals("row " + position, position == 0 ? white : black, second.getCurrentTextColor());
        }
    }

    @Test
    public void rowIsActiveOnlyOnceItsEndTimeHasPassed() throws Exception {
        RecyclerView rows = rows(refreshedList());
        // Session 110 ends in 2099; the others ended in 2020.
        assertEquals("Hypertension: Trials and Guidelines in Practice", texts(rows.getChildAt(4)).get(0));
        // The blur view is shown over the row of the session still running; finished sessions
        // leave it invisible.
        assertEquals(View.VISIBLE, rows.getChildAt(4).findViewById(R.id.blur_view).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(3).findViewById(R.id.blur_view).getVisibility());
        tap(rows, 4, R.id.llFacultyRow);
        assertEquals("This session is currently not active for feedback.", ShadowToast.getTextOfLatestToast());
        // The inactive row only shows the toast; no form is started.
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void formsRefuseToSubmitWithoutTheirRatings() throws Exception {
        FeedbackActivity list = refreshedList();
        tap(rows(list), 1, R.id.llFacultyRow);
        FeedbackEvaluationform form = follow(FeedbackEvaluationform.class);
        assertTrue(waitFor(() -> rows(form).getChildCount() == 4));
        RecyclerView questions = rows(form);
        // Question row 2 is left unanswered, so submit must refuse.
        for (int i : new int[]{0, 1, 3}) {
            tap(questions, i, R.id.llQ1A3);
        }
        form.findViewById(R.id.btnSubmitEvaluation).performClick();
        assertEquals("Please give the feedback of all questions.", ShadowToast.getTextOfLatestToast());

        // The list screen still accepts taps while the refused form stays open.
        tap(rows(list), 6, R.id.llFacultyRow);
        OverallEvaluation overall = follow(OverallEvaluation.class);
        assertTrue(waitFor(() -> texts(overall.findViewById(R.id.tvnew1)).size() == 1));
        EditText text = overall.findViewById(R.id.editresponse);
        // The text answer stays disabled until the second switch is on, and the rating is still
        // missing when submit is tapped.
        assertFalse(text.isEnabled());
        ((Switch) overall.findViewById(R.id.switch2)).setChecked(true);
        assertTrue(text.isEnabled());
        overall.findViewById(R.id.btnSubmitEvaluation).performClick();
        assertEquals("Please give the answer of all questions", ShadowToast.getTextOfLatestToast());
        // Neither refused form closes, and the stub holds no feedback.
        assertFalse(form.isFinishing() || overall.isFinishing());
        assertEquals(0, stub.stored("feedback").length());
    }

    @Test
    public void loadFeedbackListRebuildsRowsFromTheStandIn() throws Exception {
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Built without the refresh, the list shows a different first session; loadFeedbackList
        // replaces the rows with the fetched ones.
        assertEquals("Spinach, Oxygen, and Acid Resins: What's New in CKD?", texts(rows(list).getChildAt(0)).get(0));
        list.loadFeedbackList();
        // The rows change once the fetch completes, so the first title is polled; the overall row
        // stays last after the rebuild.
        assertTrue(waitFor(() -> texts(rows(list).getChildAt(0)).get(0).equals("CKD Update: New Drugs and Old Questions")));
        assertEquals(7, rows(list).getChildCount());
        assertEquals(Arrays.asList("Overall Program Feedback", "All Faculty"), texts(rows(list).getChildAt(6)));
    }

    /** The stored answers as "[ids]=[answers]". */
    private static String answers(JSONObject record) throws Exception {
        // Each element pairs an event_feedback_question_id with its answer; for example, ids 1 to
        // 4 answered 5, 4, 3 and 2 give "[1, 2, 3, 4]=[5, 4, 3, 2]".
        JSONArray pairs = record.getJSONArray("answers");
        String[] ids = new String[pairs.length()];
        String[] values = new String[pairs.length()];
        for (int i = 0; i < pairs.length(); i++) {
            ids[i] = pairs.getJSONObject(i).getString("event_feedback_question_id");
            values[i] = pairs.getJSONObject(i).getString("answer");
        }
        return Arrays.toString(ids) + "=" + Arrays.toString(values);
    }
}
