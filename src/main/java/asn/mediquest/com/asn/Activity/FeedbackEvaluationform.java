/*
 * Shows the feedback questions for one event schedule and posts the user's answers. onCreate
 * resets the four static answer flags in EvaluationAdaptor. It then takes the schedule ID, name
 * and faculty name from FeedbackAdaptor's static fields or from the intent extras, binds the views
 * and starts the question download. The download fills arrayList and installs a new
 * EvaluationAdaptor. Submit goes ahead only when all four flags read 1; it reads the answers back
 * from EvaluationAdaptor.items and sends them as comma-joined strings. Both requests use the
 * shared static Volley queue, whose callbacks run on the main thread and can touch views directly.
 */
package asn.mediquest.com.asn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asn.mediquest.com.asn.Adaptor.EvaluationAdaptor;
import asn.mediquest.com.asn.Adaptor.FeedbackAdaptor;
import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.Global;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.EvaluationModal;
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

public class FeedbackEvaluationform extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue queue;

    private RecyclerView recycleVIew;
    public ProgressBar progressBar;
    private RecyclerView.Adapter mAdapter;
    /**
     * Replaced, not cleared, by each successful download; the adapter built in that same download
     * holds the new list.
     */
    private List<EvaluationModal> arrayList = new ArrayList<>();

    public TextView textViewSessionName, textViewDrName;
    public ImageView imBack;
    public android.support.v7.widget.Toolbar newtoolbar;
    TextView tvTitle;

    LinearLayout btnSubmitEvaluation;

    String ScheduleID, FacultyName, ScheduleName;

    /**
     * Comma-joined values built by uploadFeedbackAnswers and read by the upload request's
     * getParams; both keep a trailing comma.
     */
    private String QuestionsIDs = "", FeedbackAnswers = "";

    /**
     * Origin of the screen, FEEDBACKLISTINGS or NOTIFICATION; it decides where the schedule data
     * comes from and whether back opens the dashboard.
     */
    String FROM = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flag are set before setContentView, because
        // requestWindowFeature must come before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_feedback_evaluationform);

        // Reset the answered flags of the four questions
        EvaluationAdaptor.givenAnswers1 = 0;
        EvaluationAdaptor.givenAnswers2 = 0;
        EvaluationAdaptor.givenAnswers3 = 0;
        EvaluationAdaptor.givenAnswers4 = 0;

        Toolbar toolbar = findViewById(R.id.newtoolbar);
        ImageView backButton = toolbar.findViewById(R.id.imBack);

        tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Feedback");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // With no extras the views are not bound and nothing is downloaded, so the list stays
        // empty and the submit button gets no listener.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            FROM = extras.getString("FROM");
            if (FROM.equals("FEEDBACKLISTINGS")) {
                // From the listing, the three values are read from FeedbackAdaptor's static
                // fields, which must already be set when this activity starts.
                ScheduleName = FeedbackAdaptor.ScheduleName;
                FacultyName = FeedbackAdaptor.FacultyName;
                ScheduleID = FeedbackAdaptor.ScheduleID;
            } else if (FROM.equals("NOTIFICATION")) {
                // From a notification the same three values come from the extras, with the ID
                // under the key ScheduleId.
                ScheduleName = extras.getString("ScheduleName");
                FacultyName = extras.getString("FacultyName");
                ScheduleID = extras.getString("ScheduleId");
            }

            findViewsById();
            DownloadFeedbackQuestions();
        }

    }

    public void findViewsById() {
        recycleVIew = (RecyclerView) findViewById(R.id.recycleVIew);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnSubmitEvaluation = (LinearLayout) findViewById(R.id.btnSubmitEvaluation);
        textViewSessionName = (TextView) findViewById(R.id.textViewSessionName);
        textViewDrName = (TextView) findViewById(R.id.textViewDrName);

        // Runs after onCreate has set ScheduleName and FacultyName; a FROM value matching neither
        // branch leaves both null here.
        textViewSessionName.setText(ScheduleName);
        textViewDrName.setText(FacultyName);

        btnSubmitEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.isInternetAvail(FeedbackEvaluationform.this)) {
                    // Each of the four flags must be exactly 1; a flag still at its onCreate value
                    // of 0 blocks the upload and shows the toast instead.
                    if (EvaluationAdaptor.givenAnswers1 == 1 && EvaluationAdaptor.givenAnswers2 == 1
                            && EvaluationAdaptor.givenAnswers3 == 1 && EvaluationAdaptor.givenAnswers4 == 1) {
                        uploadFeedbackAnswers();
                    } else {
                        Toast.makeText(FeedbackEvaluationform.this, "Please give the feedback of all questions.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeedbackEvaluationform.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void DownloadFeedbackQuestions() {
        if (Global.isInternetAvail(FeedbackEvaluationform.this)) {
            // Posts event_schedule_id as a form field and expects a JSON object whose schedule
            // array holds one question per entry.
            String url = Constaints.LoadEventFeedbackQuestionsnew;

            progressBar.setVisibility(View.VISIBLE);

            StringRequest postRequest = new StringRequest(
                    Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        public void onResponse(String response) {

                            try {
                                Log.e("tester", response + "");
                                // A JSON error anywhere in this block skips the adapter setup but
                                // still reaches the progress bar hide after the catch.
                                JSONArray array = new JSONObject(response).getJSONArray("schedule");
                                arrayList = new ArrayList<>(array.length());
                                for (int i = 0; i < array.length(); i++) {

                                    EvaluationModal modal = new EvaluationModal();

                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // The regex \n strips newline characters from the question
                                    // text; optString returns an empty string for a missing key
                                    // instead of throwing.
                                    modal.setEvaluationText(jsonObject.optString("event_feedback_question_detail").replaceAll("\\n", ""));
                                    modal.setEvaluationQuestionID(jsonObject.optString("event_feedback_question_id"));

                                    arrayList.add(i, modal);
                                }

                                LinearLayoutManager layoutManager = new LinearLayoutManager(FeedbackEvaluationform.this);
                                recycleVIew.setLayoutManager(layoutManager);
                                // A new adapter is made on each download, replacing any earlier
                                // one on the RecyclerView; uploadFeedbackAnswers later counts
                                // items through mAdapter.
                                mAdapter = new EvaluationAdaptor(arrayList, FeedbackEvaluationform.this);
                                recycleVIew.setAdapter(mAdapter);

                            } catch (Exception e) {
                                Log.e("", String.valueOf(e.getMessage()));
                            }

                            progressBar.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(FeedbackEvaluationform.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Volley calls getParams when it encodes the body, so ScheduleID is read at
                    // send time.
                    params.put("event_schedule_id", ScheduleID);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");

                    return params;
                }
            };

            if (queue == null) {
                queue = Volley.newRequestQueue(getApplicationContext());
            }

            // 30 second timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(postRequest);
        } else {
            Toast.makeText(FeedbackEvaluationform.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
        }
    }

    public void uploadFeedbackAnswers() {
        // Both strings are cleared first so a second submit does not append to the values of the
        // first.
        QuestionsIDs = "";
        FeedbackAnswers = "";
        // The loop bound comes from mAdapter but the values from the static
        // EvaluationAdaptor.items, so both must hold the same list. Example: IDs 5 and 7 with
        // points 3 and 4 give QuestionsIDs "5,7," and FeedbackAnswers "3,4,".
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            QuestionsIDs = QuestionsIDs + EvaluationAdaptor.items.get(i).getEvaluationQuestionID() + ",";
            FeedbackAnswers = FeedbackAnswers + EvaluationAdaptor.items.get(i).getEvaluationPoint() + ",";
        }

        progressBar.setVisibility(View.VISIBLE);

        String url = Constaints.FeedbackSubmitListnew;
        StringRequest postRequest = new StringRequest(
                Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.INVISIBLE);

                        try {
                            JSONObject json = new JSONObject(response);
                            String successValue = json.optString("success");
                            String message = json.optString("msg");

                            // Both outcomes show the server's msg and close the screen. A missing
                            // or non-numeric success value throws in parseInt instead, so the
                            // catch logs it and the screen stays open.
                            if (Integer.parseInt(successValue) == 1) {
                                Toast.makeText(FeedbackEvaluationform.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(FeedbackEvaluationform.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } catch (Exception e) {
                            Log.e("", e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the screen stays open with no message, so submit can
                        // be pressed again.
                        progressBar.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("QuestionsIDs", QuestionsIDs);
                params.put("FeedbackAnswers", FeedbackAnswers);

                // User name, email and device ID are read from SessionManager through the
                // application context and sent with the answers.
                params.put("user_name", SessionManager.getUserName(FeedbackEvaluationform.this.getApplicationContext()));
                params.put("user_email", SessionManager.getUserEmail(FeedbackEvaluationform.this.getApplicationContext()));
                params.put("user_device_id", SessionManager.getDeviceIMEI(FeedbackEvaluationform.this.getApplicationContext()));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };

        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The condition holds exactly when FROM is NOTIFICATION. super.onBackPressed has already
        // finished this activity, and the dashboard is started so that backing out of a
        // notification-opened form lands there.
        if (!FROM.equals("FEEDBACKLISTINGS") && FROM.equals("NOTIFICATION")) {
            Intent intent = new Intent(FeedbackEvaluationform.this, DashboardActivity.class);
            startActivity(intent);
        }
    }
}
