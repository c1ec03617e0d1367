/*
 * Builds a session picker and question form, filling the picker from the server and posting the
 * question back. onCreate wraps arrayList in a RecyclerView inside a popup, registers the receiver
 * that closes the popup, and starts one load of the session list. The submit button checks
 * schedule_id, the question text and the connection, in that order, before calling submitQuestion.
 * Both network calls go through post(), which sends a form-encoded POST on one shared Volley
 * queue; on a network error it only hides the progress bar. The statics tvSelectSchedule,
 * schedule_id and popupView are shared with the adaptor and are reassigned by each onCreate, so
 * the newest instance owns them.
 */
package asn.mediquest.com.asn.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asn.mediquest.com.asn.Adaptor.QuestionListAdaptor;
import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.Global;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.QuestionModal;
import asn.mediquest.com.asn.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the user pick a session open for questions and send the faculty a question about it. The
 * picker is a popup list through QuestionListAdaptor, which writes the pick into the statics below
 * and broadcasts "block_chat" so that this screen closes the popup.
 */
public class ASkQuestionActivtiy extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue requestQueue;
    public static TextView tvSelectSchedule;
    /**
     * 0 means no session is picked, and submit refuses it. The field is static, so it outlives an
     * activity instance and must be reset in onCreate.
     */
    public static int schedule_id = 0;
    /**
     * Static, so closePicker always dismisses the popup made by the latest onCreate.
     */
    public static PopupWindow popupView;
    EditText etQuestion;
    ProgressBar progressBar;
    /**
     * The adaptor is given this same list, so loadScheduleList appends rows here and then only has
     * to notify the adapter.
     */
    private List<QuestionModal> arrayList = new ArrayList<>();

    /**
     * Runs on the main thread for each "block_chat" broadcast while it is registered, which is
     * from onCreate to onDestroy.
     */
    private BroadcastReceiver closePicker = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            popupView.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ask_question);
        Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        ImageView imBack = (ImageView) toolbar.findViewById(R.id.imBack);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Ask a Question");
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSelectSchedule = (TextView) findViewById(R.id.tvSelectSchedule);
        etQuestion = (EditText) findViewById(R.id.etQuestion);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A new visit starts with no session picked.
        schedule_id = 0;

        RecyclerView recycleView = new RecyclerView(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(new QuestionListAdaptor(arrayList, this));
        // The last argument makes the popup focusable, so it takes key focus while it is shown.
        popupView = new PopupWindow(recycleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Paired with the unregister in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so these two calls must stay balanced.
        registerReceiver(closePicker, new IntentFilter("block_chat"));

        tvSelectSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.showAsDropDown(tvSelectSchedule);
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order. For example, session 12 picked with a question
                // of "   " gets the second toast, because trim leaves it empty.
                if (schedule_id == 0) {
                    Toast.makeText(ASkQuestionActivtiy.this, "Please select a session", Toast.LENGTH_LONG).show();
                } else if (etQuestion.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ASkQuestionActivtiy.this, "Please enter your question", Toast.LENGTH_LONG).show();
                } else if (Global.isInternetAvail(ASkQuestionActivtiy.this)) {
                    submitQuestion();
                } else {
                    Toast.makeText(ASkQuestionActivtiy.this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
                }
            }
        });

        // The list is fetched once per creation. When offline, the picker stays empty and the code
        // does not try again.
        if (Global.isInternetAvail(this)) {
            loadScheduleList();
        } else {
            Toast.makeText(this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Also closes the popup if it is still showing, since it is attached to this activity's
        // window.
        unregisterReceiver(closePicker);
        popupView.dismiss();
        super.onDestroy();
    }

    /**
     * Posts the city id; a status 1 reply's "info" entries become the picker's rows, any other
     * status shows the server's msg.
     */
    public void loadScheduleList() {
        progressBar.setVisibility(View.VISIBLE);
        // Volley calls this listener on the main thread, so it can update views and show toasts
        // directly.
        post(Constaints.QuestionScheduleListnew, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when status is missing or not a number, so such a reply shows
                    // msg. A status 1 reply with no "info" array throws, and the catch below
                    // handles it.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray info = jsonObject.getJSONArray("info");
                        for (int i = 0; i < info.length(); i++) {
                            JSONObject scheduleObj = info.getJSONObject(i);
                            QuestionModal model = new QuestionModal();
                            model.setEventScheduleID(scheduleObj.optString("event_schedule_id"));
                            model.setEventScheduleName(scheduleObj.optString("event_schedule_name"));
                            model.setFacultyName(scheduleObj.optString("faculty_name"));
                            model.setFacultyQualification(scheduleObj.optString("faculty_qualification"));
                            arrayList.add(model);
                        }
                        ((RecyclerView) popupView.getContentView()).getAdapter().notifyDataSetChanged();
                    } else {
                        Toast.makeText(ASkQuestionActivtiy.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A parse failure is only logged. Rows added before the failing entry stay in
                    // the list, but the adapter is not notified of them.
                    Log.e("", String.valueOf(e.getMessage()));
                }
                // Reached after both success and parse failure. A network failure hides the bar in
                // post's error listener instead.
                progressBar.setVisibility(View.GONE);
            }
        }, params("city_id", SessionManager.getEventCityID(getApplicationContext())));
    }

    /**
     * Sends the question for the picked session with the user's name, email and device id, as the
     * feedback forms send them; shows the reply's msg and clears the question once it is stored.
     */
    public void submitQuestion() {
        progressBar.setVisibility(View.VISIBLE);
        // The id is sent as a decimal string, for example 12 becomes "12". The question below is
        // sent untrimmed.
        Map<String, String> params = params("event_schedule_id", String.valueOf(schedule_id));
        params.put("question", etQuestion.getText().toString());
        params.put("user_name", SessionManager.getUserName(getApplicationContext()));
        params.put("user_email", SessionManager.getUserEmail(getApplicationContext()));
        params.put("user_device_id", SessionManager.getDeviceIMEI(getApplicationContext()));
        post(Constaints.AskQuestionnew, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(ASkQuestionActivtiy.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
                    // The text is cleared only on status 1, so a rejected question stays in the
                    // box to be sent again. The picked session is kept either way.
                    if (jsonObject.optInt("status") == 1) {
                        etQuestion.setText("");
                    }
                } catch (Exception e) {
                    // A reply that is not JSON shows the connection error, not a server message.
                    Toast.makeText(ASkQuestionActivtiy.this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        }, params);
    }

    /**
     * Returns a mutable HashMap so that callers can add more keys, as submitQuestion does.
     */
    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * The request captures params, and getParams returns that same map each time Volley asks for
     * it.
     */
    private void post(String url, Response.Listener<String> listener, final Map<String, String> params) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            // For a POST, Volley encodes this map as the request body.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Created lazily from the application context, so the shared queue holds no reference to
        // an activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // A 30000 ms timeout with Volley's default single retry and backoff multiplier of 1.0, so
        // a request can take about 60 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
