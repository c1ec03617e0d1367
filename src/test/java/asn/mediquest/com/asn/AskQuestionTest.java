/*
 * Drives the Ask Question screen as a user would: each test opens it from the dashboard tile, taps
 * a session row in the picker popup and submits text, then checks what the backend stub stored and
 * which toast appeared. The popup and the selected-session view are read through static fields of
 * ASkQuestionActivtiy, so helpers reach them only after open() has created the screen. A question
 * needs both a picked session and non-blank text before anything is sent.
 */
package asn.mediquest.com.asn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import asn.mediquest.com.asn.Activity.ASkQuestionActivtiy;
import asn.mediquest.com.asn.Activity.DashboardActivity;
import asn.mediquest.com.asn.stub.BackendStub;

import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ASkQuestionActivtiy picks a questionable session in a popup and sends a question. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    private BackendStub stub;

    @Before
    public void setUp() {
        // Each test starts from a registered device with this id, which is later expected back as
        // user_device_id in the stored question.
        stub = AppHost.prepareRegistered("ask-device-1");
    }

    /** Opens the screen from the dashboard tile and waits for the picker's rows. */
    private ASkQuestionActivtiy open() throws Exception {
        Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(R.id.tvAskQuestion).performClick();
        ASkQuestionActivtiy screen = AppHost.follow(ASkQuestionActivtiy.class);
        // The picker's content view is the RecyclerView itself; its rows may fill after creation,
        // so the count of five is polled rather than read at once.
        RecyclerView list = (RecyclerView) ASkQuestionActivtiy.popupView.getContentView();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        return screen;
    }

    /** Opens the picker and taps its row i, as the user does; returns the row. */
    private View pick(int i) throws Exception {
        ASkQuestionActivtiy.tvSelectSchedule.performClick();
        RecyclerView list = (RecyclerView) ASkQuestionActivtiy.popupView.getContentView();
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so the
        // popup must be showing with more than i children before row i is read.
        assertTrue(waitFor(() -> ASkQuestionActivtiy.popupView.isShowing() && list.getChildCount() > i));
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        row.performClick();
        // A row tap is expected to close the popup; later picks reopen it through the select
        // field.
        assertTrue(waitFor(() -> !ASkQuestionActivtiy.popupView.isShowing()));
        return row;
    }

    private void submit(ASkQuestionActivtiy screen, String question) {
        ((EditText) screen.findViewById(R.id.etQuestion)).setText(question);
        screen.findViewById(R.id.tvSubmit).performClick();
    }

    @Test
    public void pickedSessionQuestionIsStoredAndCleared() throws Exception {
        ASkQuestionActivtiy screen = open();
        // Row 1 shows the speaker, then the title, and picking it writes that title into the
        // select field.
        assertEquals(Arrays.asList("Priya N. Raman, MD, FASN", "AKI: From Biomarkers to Bedside"),
                AppHost.texts(pick(1)));
        assertEquals("AKI: From Biomarkers to Bedside", ASkQuestionActivtiy.tvSelectSchedule.getText().toString());
        submit(screen, "Which biomarker first?");
        // Storing happens after the tap returns, so the stored count is polled until it reaches
        // one.
        assertTrue(waitFor(() -> stub.stored("questions").length() == 1));
        JSONObject stored = stub.stored("questions").getJSONObject(0);
        // The schedule id of the session in row 1 is sent along with the text and the registered
        // user's name, email and device id.
        assertEquals("104", stored.getString("event_schedule_id"));
        assertEquals("Which biomarker first?", stored.getString("question"));
        assertEquals("Dr. Arun Mehta", stored.getString("user_name"));
        assertEquals("arun.mehta@example.com", stored.getString("user_email"));
        assertEquals("ask-device-1", stored.getString("user_device_id"));
        EditText question = screen.findViewById(R.id.etQuestion);
        // A successful send clears the question field.
        assertTrue(waitFor(() -> question.getText().length() == 0));
        assertEquals("Your question has been sent.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingSessionOrEmptyQuestionIsRefusedUnsent() throws Exception {
        ASkQuestionActivtiy screen = open();
        View progress = screen.findViewById(R.id.progressBar);
        // With no session picked, the check fails before any request: the toast appears and the
        // progress bar is never shown.
        submit(screen, "A question with no session");
        assertEquals("Please select a session", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());

        pick(0);
        // Both the empty string and spaces alone count as no question, so whitespace-only text is
        // refused like empty text.
        for (String empty : new String[]{"", "   "}) {
            submit(screen, empty);
            assertEquals("Please enter your question", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, progress.getVisibility());
        }
        // None of the three refused submits reached the stub.
        assertEquals(0, stub.stored("questions").length());
    }
}
