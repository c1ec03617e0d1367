/*
 * Collects a name, email, mobile number and event code, checks them locally, and posts them as a
 * form to the registration endpoint with Volley. Fields can be prefilled from a JSON string passed
 * in the "data" extra, which also supplies the user_id sent back to the server. Text watchers flag
 * bad name and email characters as the user types. The submit click runs checkValidationSignup and
 * a connectivity check before UserRegistration. The server's numeric status decides whether a
 * welcome dialog or a toast follows. The dialog's Continue button writes the user into
 * SessionManager, opens AfterSplash and finishes this screen.
 */
package asn.mediquest.com.asn.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.Global;
import asn.mediquest.com.asn.HelperClass.RegisValidation;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue requestQueue;
    TextView tvSubmit;
    EditText etName,etEmail,etmobile,eteventcode;
    ProgressBar progressBar;
    Boolean isValidName=false;
    String mobile_number,user_name,email_id,response;
    AlertDialog alert;
    ScrollView scroll;
    /**
     * Sent as event_city_id and stored on a status 1 reply; this activity only reads it, so it
     * stays "c1".
     */
    String EventCityID="c1";
    /**
     * Stays empty unless the "data" extra holds a user_id; it is sent as the user_id form field
     * either way.
     */
    String user_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws. Together with
        // FLAG_FULLSCREEN it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_registration);
        tvSubmit=(TextView)findViewById(R.id.tvSubmit);
        etName=(EditText)findViewById(R.id.etName);
        etEmail=(EditText)findViewById(R.id.etEmail);
        etmobile=(EditText)findViewById(R.id.etmobile);
        eteventcode=(EditText)findViewById(R.id.eteventcode);
        scroll=(ScrollView)findViewById(R.id.scroll);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        // optString returns an empty string for absent keys, so a partial object just leaves those
        // fields blank. A malformed string throws JSONException, which is caught and printed,
        // leaving the form empty and user_id as "".
        if (getIntent().getStringExtra("data") != null)
        {
            try {
                    JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
                    user_id = object.optString("user_id");
                    etName.setText(object.optString("user_name"));
                    etEmail.setText(object.optString("user_email_id"));
                    etmobile.setText(object.optString("user_phone_number"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                android.util.Log.i("Log_tag", "Input Value" + s.toString());
                // Only one character is tested per change: the last one once the text has two or
                // more characters, otherwise the only one. The test reads the whole current text,
                // so an edit in the middle of "Anna" is still judged by the final 'a'.
                if (s.length() > 0) {
                    if (s.length() > 1) {
                        // The class holds digits and ASCII punctuation but no letters or spaces.
                        // matches() needs the whole one-character string to fit it, so "Jo3" fails
                        // on '3' while "Jo " passes.
                        String pattern_string = "[0-9\\!\\\"\\#\\$\\%\\&\\'\\(\\)\\*\\+\\,\\-\\.\\/\\:\\;\\<\\>\\=\\?\\@\\[\\]\\{\\}\\\\\\\\\\^\\_\\`\\~]+$";
                        char last_char = s.charAt(s.length() - 1);
                        String last_string = String.valueOf(last_char);
                        if (last_string.matches(pattern_string)) {
                            isValidName = false;
                            // Focus is pulled back to the name field and the error stays shown
                            // while the offending character is last.
                            etName.requestFocus();
                            etName.setError("Name cannot take numeric or special characters");
                            etName.setFocusable(true);
                        } else {
                            isValidName = true;
                            etName.setError(null);
                        }

                    } else {
                        String pattern_string = "[0-9\\!\\\"\\#\\$\\%\\&\\'\\(\\)\\*\\+\\,\\-\\.\\/\\:\\;\\<\\>\\=\\?\\@\\[\\]\\{\\}\\\\\\\\\\^\\_\\`\\~]+$";
                        char first_char = s.charAt(0);
                        String first_string = String.valueOf(first_char);
                        if (first_string.matches(pattern_string)) {
                            isValidName = false;
                            etName.setFocusable(true);
                            etName.requestFocus();
                            etName.setError("Name cannot take numeric or special characters");
                        } else {
                            isValidName = true;
                            etName.setError(null);
                        }
                    }

                } else {
                    // An emptied field gets its own error text, different from the bad-character
                    // one.
                    isValidName = false;
                    etName.requestFocus();
                    etName.setError("Please enter vaild Name");

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                android.util.Log.i("Log_tag", "Input Value" + s.toString());
                // Uses the same one-character check as the name field, but this class leaves out
                // digits, '@', '.' and '-'. So "a.b@x" passes while a trailing '!' or '_' is
                // flagged. This watcher also writes isValidName, the flag the name watcher uses.
                if (s.length() > 0) {
                    if (s.length() > 1) {
                        String pattern_string = "[\\!\\\"\\#\\$\\%\\&\\'\\(\\)\\*\\+\\,\\/\\:\\;\\<\\>\\=\\?\\[\\]\\{\\}\\\\\\\\\\^\\_\\`\\~]+$";
                        char last_char = s.charAt(s.length() - 1);
                        String last_string = String.valueOf(last_char);
                        if (last_string.matches(pattern_string)) {
                            etEmail.setError("Email cannot take special characters");
                            etEmail.requestFocus();
                            etEmail.setFocusable(true);
                             } else {
                            isValidName = true;
                            etEmail.setError(null);
                        }

                    } else {
                        // For a one-character entry a digit is rejected as well, so "5" shows the
                        // numeric-start error while "@" shows none.
                        String pattern_string = "[\\!\\\"\\#\\$\\%\\&\\'\\(\\)\\*\\+\\,\\/\\:\\;\\<\\>\\=\\?\\[\\]\\{\\}\\\\\\\\\\^\\_\\`\\~]+$";
                        String first_string = String.valueOf(s.charAt(0));
                        char first_char=s.charAt(0);
                        if (first_string.matches(pattern_string)) {
                            etEmail.requestFocus();
                            etEmail.setFocusable(true);
                            etEmail.setError("Email cannot take special characters");
                        } else if (Character.isDigit(first_char)) {
                            etEmail.requestFocus();
                            etEmail.setFocusable(true);
                            etEmail.setError("Email's first character can't be numeric");
                        }
                    }

                } else {
                    isValidName = false;
                    etEmail.requestFocus();
                    etEmail.setError("Please Enter Valid Email Id");
                    etEmail.setFocusable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // AllCaps upper-cases letters as they are typed or pasted, so typed event codes reach the
        // server in capitals.
        InputFilter inputFilters=new InputFilter.AllCaps();
        eteventcode.setFilters(new InputFilter[]{inputFilters});

        // Any touch on the scroll area hides the soft keyboard. Returning false leaves the event
        // unconsumed, so the ScrollView still scrolls.
        scroll.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, then connectivity; a request is sent only when both pass,
                // and a failed connectivity check shows the connection toast instead.
                if (checkValidationSignup()) {
                    if (Global.isInternetAvail(RegistrationActivity.this)) {
                        UserRegistration();
                    } else {
                        Toast.makeText(RegistrationActivity.this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the spinner, blocks touches on the whole window and queues a form POST. Both the
     * success and error listeners clear FLAG_NOT_TOUCHABLE, so the screen stays locked until
     * Volley delivers one of them.
     */
    public void UserRegistration(){
        String url= Constaints.RegistrationURL;
        progressBar.setVisibility(View.VISIBLE);
        // While this flag is set, further taps on submit are ignored, so no second request is
        // queued while this one is in flight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        StringRequest request = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Touch is restored before parsing, so a reply that fails to parse still leaves
                // the screen usable.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.optString("status");
                    String msg = object.optString("msg");
                    // status arrives as text and is parsed here. A missing or non-numeric status
                    // makes parseInt throw, which lands in the catch and shows the connection
                    // toast. Statuses other than 0 to 3 match no branch and only hide the spinner.
                    if (Integer.parseInt(status) == 1) {
                        // On status 1 the stored values come from the form, not the reply, and
                        // this is the only path that saves the mobile number.
                        SessionManager.setUserName(getApplicationContext(), etName.getText().toString());
                        SessionManager.setUserEmail(getApplicationContext(), etEmail.getText().toString());
                        SessionManager.setEventCityID(getApplicationContext(), EventCityID);
                        SessionManager.setUserMobile(getApplicationContext(), etmobile.getText().toString());
                        SessionManager.setIsRegisteredAvail1(getApplicationContext(), true);
                        dialougeWelcomeUser(etName.getText().toString(), etEmail.getText().toString(), EventCityID);}
                    else if (Integer.parseInt(status) == 2) {
                            // Statuses 2 and 3 take the same path: the welcome uses the name,
                            // email and city the server returned, and nothing is stored until
                            // Continue is tapped.
                            String eventcity=object.optString("user_event_city_id");
                            String name=object.optString("user_name");
                            String email=object.optString("user_email_id");
                            dialougeWelcomeUser(name, email, eventcity);
                    }
                    else if (Integer.parseInt(status) == 3) {
                        String eventcity=object.optString("user_event_city_id");
                        String name=object.optString("user_name");
                        String email=object.optString("user_email_id");
                        dialougeWelcomeUser(name, email, eventcity);
                    }
                    else if (Integer.parseInt(status) == 0) {
                        // On status 0 the server's msg is shown as it is, and the form keeps its
                        // text for correction.
                        String message = object.optString("msg");
                        Toast.makeText(RegistrationActivity.this,message,Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e("",e.getMessage());
                 Toast.makeText(RegistrationActivity.this,R.string.ConnectionErrorResponse,Toast.LENGTH_LONG).show();
                }
                // Reached after a success, a refusal and a caught parse failure alike, so the
                // spinner is hidden in each of those cases.
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure or timeout only unlocks the screen and hides the spinner. No
                // message is shown, and the user can tap submit again.
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params= new HashMap<>();
                params.put("user_name",etName.getText().toString());
                params.put("user_email_id",etEmail.getText().toString());
                params.put("user_phone_number",etmobile.getText().toString());
                params.put("event_code",eteventcode.getText().toString());
                params.put("event_city_id",EventCityID);
                params.put("user_id",user_id);
                // The device IMEI comes from SessionManager and is sent as it is stored.
                params.put("device_imei", SessionManager.getDeviceIMEI(RegistrationActivity.this));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> header = new HashMap<>();
                // Tells the server to read the body as the form-encoded map from getParams.
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };
        // Built on first use with the application context, so the shared queue does not hold on to
        // this activity after it finishes.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
        // multiplier. A slow server can therefore receive the same POST more than once.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Builds and shows a welcome dialog and turns DrName into a "Dr. " greeting by stripping a
     * courtesy title. Its Continue button saves the session and moves on to AfterSplash.
     */
    public void dialougeWelcomeUser(final String DrName, final String UserEmail, final String CityID) {
        String firstname;
        LayoutInflater inflater=LayoutInflater.from(this);
        View Dialoglayout=inflater.inflate(R.layout.dialouge_welcomeuser,null);
        AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(this);
        alertDialogBuilder.setView(Dialoglayout);
        alertDialogBuilder.setCancelable(true);
        TextView tvUserName=(TextView)Dialoglayout.findViewById(R.id.tvUserName);
        TextView tvCityName=(TextView)Dialoglayout.findViewById(R.id.tvCityName);
        TextView tvContinue=(TextView)Dialoglayout.findViewById(R.id.tvContinue);
        alert = alertDialogBuilder.create();
        // The dialog's own setCancelable(false) overrides the builder's true, so back presses and
        // outside taps cannot close it and Continue is the only way out.
        alert.setCancelable(false);
        // Shown before its text is filled in; the TextViews are set afterwards and the dialog
        // redraws with them.
        alert.show();
        CityID.equals("c1");


        // Titles are tried longest first so "Mrs." is not cut as "Mrs". For example, "Ms.Ann"
        // matches "Ms." and becomes "Dr. Ann". "Mrs. Ann" matches "Mrs." and becomes "Dr.  Ann",
        // keeping the space that followed the title.
        try
        {
            // substring(0, 4) below throws for names shorter than four characters, so "Ann"
            // reaches the catch and becomes "Dr. Ann" unchanged.
            String pre_string = DrName.substring(0, 2);
            String prefix = DrName.substring(0, 3);
            String prefix1 = DrName.substring(0, 4);
            if (prefix1.equals("Mrs.") || prefix1.equals("mrs.") || prefix1.equals("MRS.")) {
                firstname = "Dr. " + DrName.substring(4);
            } else if (prefix.equals("Mrs") || prefix.equals("mrs") || prefix.equals("MRS") || prefix.equals("MR.") || prefix.equals("mr.") || prefix.equals("Mr.") ||
                    prefix.equals("DR.") || prefix.equals("dr.") || prefix.equals("Dr.") || prefix.equals("MS.") || prefix.equals("ms.") || prefix.equals("Ms.")) {
                firstname = "Dr. " + DrName.substring(3);
            } else if (pre_string.equals("MR") || pre_string.equals("mr") || pre_string.equals("Mr") || pre_string.equals("DR") || pre_string.equals("dr") || pre_string.equals("Dr") ||
                    pre_string.equals("MS") || pre_string.equals("ms") || pre_string.equals("Ms")) {
                firstname = "Dr. " + DrName.substring(2);
            } else {
                firstname = "Dr. " + DrName;
            }
        }catch (Exception e)
        {
           firstname = "Dr. " + DrName;
        }




        tvUserName.setText("Welcome " + firstname);
        tvCityName.setText("You are registered to attend ASN HIGHLIGHTS 2020");
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue stores the raw DrName, not the stripped greeting, and saves city "c1"
                // whatever CityID was passed.
                SessionManager.setUserName(getApplicationContext(), DrName);
                SessionManager.setUserEmail(getApplicationContext(), UserEmail);
                SessionManager.setEventCityID(getApplicationContext(), "c1");
                    SessionManager.setIsRegisteredAvail1(getApplicationContext(), true);
                    alert.dismiss();
                    // finish() removes this screen, so pressing back in AfterSplash does not
                    // return to registration.
                    Intent intent=new Intent(RegistrationActivity.this, AfterSplash.class);
                    startActivity(intent);
                    finish();

            }
        });

    }

    /**
     * Shows the same dialog as dialougeWelcomeUser, but the title stripping has no try/catch. A
     * DrName shorter than four characters therefore throws StringIndexOutOfBoundsException from
     * here. Its Continue saves the given CityID and does not set the registered flag.
     */
    public void dialougeWelcomeUsernew(final String DrName, final String UserEmail, final String CityID) {
        String firstname;
        LayoutInflater inflater=LayoutInflater.from(this);
        View Dialoglayout=inflater.inflate(R.layout.dialouge_welcomeuser,null);
        AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(this);
        alertDialogBuilder.setView(Dialoglayout);
        alertDialogBuilder.setCancelable(true);
        TextView tvUserName=(TextView)Dialoglayout.findViewById(R.id.tvUserName);
        TextView tvCityName=(TextView)Dialoglayout.findViewById(R.id.tvCityName);
        TextView tvContinue=(TextView)Dialoglayout.findViewById(R.id.tvContinue);
        alert = alertDialogBuilder.create();
        alert.setCancelable(false);
        alert.show();
        CityID.equals("c1");


        String pre_string = DrName.substring(0, 2);
        String prefix = DrName.substring(0, 3);
        String prefix1 = DrName.substring(0, 4);
        if (prefix1.equals("Mrs.") || prefix1.equals("mrs.") || prefix1.equals("MRS.")) {
            firstname = "Dr. " + DrName.substring(4);
        } else if (prefix.equals("Mrs") || prefix.equals("mrs") || prefix.equals("MRS") || prefix.equals("MR.") || prefix.equals("mr.") || prefix.equals("Mr.") ||
                prefix.equals("DR.") || prefix.equals("dr.") || prefix.equals("Dr.") || prefix.equals("MS.") || prefix.equals("ms.") || prefix.equals("Ms.")) {
            firstname = "Dr. " + DrName.substring(3);
        } else if (pre_string.equals("MR") || pre_string.equals("mr") || pre_string.equals("Mr") || pre_string.equals("DR") || pre_string.equals("dr") || pre_string.equals("Dr") ||
                pre_string.equals("MS") || pre_string.equals("ms") || pre_string.equals("Ms")) {
            firstname = "Dr. " + DrName.substring(2);
        } else {
            firstname = "Dr. " + DrName;
        }

        tvUserName.setText("Welcome " + firstname);
        tvCityName.setText("You are registered to attend ASN HIGHLIGHTS 2020");
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.setUserName(getApplicationContext(), DrName);
                SessionManager.setUserEmail(getApplicationContext(), UserEmail);
                SessionManager.setEventCityID(getApplicationContext(), CityID);
                alert.dismiss();
                Intent intent=new Intent(RegistrationActivity.this, AfterSplash.class);
                startActivity(intent);
                finish();

            }
        });

    }


    // Validators run in order and stop at the first failing one; the event code is checked last.
    private boolean checkValidationSignup() {
        // Stays false unless every check passes, including a non-empty event code.
        boolean ret = false;
        if (RegisValidation.hasText(etName) && RegisValidation.isEmailAddress(etEmail, true)
                && RegisValidation.hasMobile(etmobile) && !etmobile.getText().toString().isEmpty()) {
            // The event code is looked at only after the other fields pass, so its error appears
            // only then.
            if(eteventcode.getText().toString().isEmpty())
            {
                eteventcode.setFocusable(true);
                eteventcode.requestFocus();
                eteventcode.setError("Please enter valid event code");
            } else {
                ret = true;
            }
        }

        return ret;
    }


}
