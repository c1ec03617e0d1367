/*
 * Drives RegistrationActivity through submit(), which fills the name, email, mobile and event-code
 * fields and clicks tvSubmit. The tests then check the welcome dialog, toasts, field errors, the
 * progress bar, and what BackendStub stored under "registrations". setUp uses one device id for
 * both AppHost and the session IMEI, so registration() finds exactly the record this form sent.
 * Replies arrive asynchronously, so the assertions on them come after waitFor.
 */
package asn.mediquest.com.asn;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import asn.mediquest.com.asn.Activity.AfterSplash;
import asn.mediquest.com.asn.Activity.RegistrationActivity;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.stub.BackendStub;

import static asn.mediquest.com.asn.AppHost.follow;
import static asn.mediquest.com.asn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The registration form, its validation and the register_user reply's routes. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStub stub;
    private RegistrationActivity form;

    @Before
    public void setUp() {
        stub = AppHost.prepare("device-form");
        // The IMEI must equal the prepared device id because registration() matches stored records
        // by device_imei.
        SessionManager.setDeviceIMEI(context, "device-form");
        form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    private EditText field(int id) {
        return (EditText) form.findViewById(id);
    }

    /**
     * All four fields are overwritten on each call, so successive submits in one test never mix in
     * earlier values.
     */
    private void submit(String name, String email, String mobile, String eventCode) {
        field(R.id.etName).setText(name);
        field(R.id.etEmail).setText(email);
        field(R.id.etmobile).setText(mobile);
        field(R.id.eteventcode).setText(eventCode);
        form.findViewById(R.id.tvSubmit).performClick();
    }

    /**
     * Returns the first stored record whose device_imei matches, or null when there is none. Null
     * is how the tests show that nothing was registered.
     */
    private JSONObject registration(String device) throws Exception {
        JSONArray registrations = stub.stored("registrations");
        for (int i = 0; i < registrations.length(); i++) {
            if (device.equals(registrations.getJSONObject(i).optString("device_imei"))) {
                return registrations.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void newRegistrationIsStoredWelcomedAndContinueOpensAfterSplash() throws Exception {
        submit("Mr.Ravi Kumar", "ravi.kumar@example.com", "9876543210", "asn2020");
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A name typed with a "Mr." prefix is welcomed with "Dr. " in its place, and the record is
        // stored with the typed email.
        assertEquals("Welcome Dr. Ravi Kumar", ((TextView) dialog.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("ravi.kumar@example.com", registration("device-form").optString("user_email_id"));
        dialog.findViewById(R.id.tvContinue).performClick();
        // Continue opens AfterSplash. The session then keeps the name exactly as typed, city "c1"
        // from the reply, and the registered flag.
        follow(AfterSplash.class);
        assertEquals("Mr.Ravi Kumar", SessionManager.getUserName(context));
        assertEquals("c1", SessionManager.getEventCityID(context));
        assertTrue(SessionManager.getIsRegisteredAvail1(context));
    }

    @Test
    public void alreadyRegisteredEmailIsWelcomedWithTheStoredName() throws Exception {
        submit("Arun", "arun.mehta@example.com", "9876543210", "ASN2020");
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // For an email the backend already knows, the dialog uses the stored name rather than the
        // typed one, with two spaces after "Dr.". No new record is stored. The event code is
        // accepted here in upper case and in lower case in the test above.
        assertEquals("Welcome Dr.  Arun Mehta", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(R.id.tvUserName)).getText().toString());
        assertNull(registration("device-form"));
    }

    @Test
    public void wrongEventCodeShowsTheServersMessageAndStays() throws Exception {
        submit("Ravi", "ravi@example.com", "9876543210", "WRONG");
        // A rejected event code shows the server's message as a non-empty toast. No dialog opens,
        // nothing is stored, and the progress bar is hidden again.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(registration("device-form"));
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void touchingTheFormWithNothingFocusedKeepsItOpen() {
        assertNull(form.getCurrentFocus());
        // Touches the scroll view at (10,10) while no view holds focus. The activity must not
        // start finishing.
        form.findViewById(R.id.scroll).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(form.isFinishing());
    }

    @Test
    public void invalidFieldsAreRefusedBeforeAnyRequestInFormOrder() {
        // Fields are checked in form order and the first bad one stops the rest, so a bad email
        // leaves the mobile field without an error.
        submit("Ravi", "ravi@", "98765", "");
        assertEquals("Please Enter Valid Email Id", field(R.id.etEmail).getError().toString());
        assertNull(field(R.id.etmobile).getError());

        submit("Ravi", "ravi@example.com", "98765", "");
        // A five-digit mobile number is refused, while the ten-digit one in the next submit
        // passes.
        assertEquals("Please Enter Valid Phone Number", field(R.id.etmobile).getError().toString());
        assertNull(field(R.id.eteventcode).getError());

        submit("Ravi", "ravi@example.com", "9876543210", "");
        assertEquals("Please enter valid event code", field(R.id.eteventcode).getError().toString());
        // An empty event code is the last refusal, and the progress bar stays GONE.
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
    }
}
