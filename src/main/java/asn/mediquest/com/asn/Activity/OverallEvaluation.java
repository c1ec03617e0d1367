/*
 * Shows a feedback form for one event schedule, then posts the user's answers to the server.
 * onCreate works out the schedule id from the launch extras and calls DownloadFeedbackQuestions,
 * which fills the question labels and arrayList from the server's "schedule" array. Tapping a tile
 * stores a 1–5 rating in q1 or q2, and two switches give yes/no answers, the second one also
 * enabling a free-text field. The submit button needs a connection and a q1 rating before
 * SubmitFeedback posts the question ids and a comma-joined answer string. The question ids come
 * from arrayList, so they are only filled in once the download has succeeded.
 */
package asn.mediquest.com.asn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Click listeners write the form's state into instance fields, and the request's getParams reads
 * them when Volley builds the body. So the values sent are the ones on screen at that moment.
 */
public class OverallEvaluation extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue requestQueue;
    /**
     * Free-text answer field, editable only while switchtwo is checked, because its listener is
     * the only code that enables it.
     */
    EditText editTextresponse;
    public TextView tvnew1,tvnew2,tvnew3,tvnew4,tvnew5;
    LinearLayout btnSubmitEvaluation;
    Switch switchone,switchtwo;
    TextView textViewSessionName,textViewDrName,tvTitle;
    /**
     * Launch origin taken from the "FROM" extra. It is compared with "FEEDBACKLISTINGS" and
     * "NOTIFICATION" to pick where the schedule id comes from and where back navigation goes.
     */
    String FROM="";
    /**
     * Sent as event_schedule_id when downloading questions. It stays empty unless FROM matched one
     * of the two known origins in onCreate.
     */
    String ScheduleID="";
    public ProgressBar progressBar;
    /**
     * Filled by the download response in server order and read by SubmitFeedback to build
     * QuestionsIDs. It is empty until a download has parsed successfully.
     */
    private List<EvaluationModal> arrayList = new ArrayList<>();
    public Toolbar newtoolbar;
    public ImageView imBack;

    /**
     * Answer tiles, five per question row. Click listeners are only attached to the Q1 and Q2
     * rows; from the Q3 and Q4 rows only the first tile is looked up.
     */
    LinearLayout llQ1A1,llQ1A2,llQ1A3,llQ1A4,llQ1A5,llQ2A1,llQ2A2,llQ2A3,llQ2A4,llQ2A5,llQ3A1,llQ3A2,llQ3A3,llQ3A4,llQ3A5,llQ4A1,llQ4A2,llQ4A3,llQ4A4,llQ4A5;
    TextView tvQ1A1,tvQ1A2,tvQ1A3,tvQ1A4,tvQ1A5,tvQ2A1,tvQ2A2,tvQ2A3,tvQ2A4,tvQ2A5;

    /**
     * Chosen rating per row, 1 to 5 after a tile tap. 0 means nothing has been picked yet, and the
     * submit button refuses to send while q1 is 0.
     */
    int q1=0,q2=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws because the
        // window content already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_overall_evaluation);

        // Extras can be null when the activity is started without any. In that case no schedule id
        // is resolved and no question download is started.
        Bundle bn = getIntent().getExtras();


        Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.imBack);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Feedback");

        // Routes the toolbar arrow through onBackPressed, so the toolbar button and the system
        // back key navigate the same way.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must run before the switch listeners below and before DownloadFeedbackQuestions, because
        // both use fields it assigns, such as switchone, progressBar and the tvnew labels.
        findViewsById();

        if (bn != null)
        {
            FROM=bn.getString("FROM");

            // From the listing screen the id is read from the static FeedbackAdaptor.ScheduleID as
            // it stands now. From a notification it comes from the "ScheduleId" extra.
            if(FROM.equals("FEEDBACKLISTINGS"))
            ScheduleID=FeedbackAdaptor.ScheduleID;
            else
            if(FROM.equals("NOTIFICATION"))
            ScheduleID=bn.getString("ScheduleId");

            // Called for any non-null extras, so when FROM matches neither origin the request
            // posts the empty default ScheduleID.
            DownloadFeedbackQuestions();
        }


        // Starts disabled. The switchtwo listener is the only place that turns it on again.
        editTextresponse.setEnabled(false);

        // Keeps the switch label in step with its checked state. The listener only fires on
        // changes, so the label shown before the first toggle comes from the layout.
        switchone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (switchone.isChecked()) {
                    switchone.setText("Yes");
                } else {
                    switchone.setText("No");
                }
            }
        });

        // Besides relabelling, this switch enables or disables the free-text field, so text can
        // only be typed while it reads "Yes".
        switchtwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (switchtwo.isChecked()) {
                    switchtwo.setText("Yes");
                    editTextresponse.setEnabled(true);
                } else {
                    switchtwo.setText("No");
                    editTextresponse.setEnabled(false);
                }
            }
        });
    }


    /**
     * Binds the views and wires the tile listeners. Each tile click updates its row's rating and
     * repaints the whole row, so only one tile in a row looks selected.
     */
    public void findViewsById()
    {
        editTextresponse=(EditText)findViewById(R.id.editresponse);
        tvQ1A1= (TextView)findViewById(R.id.tvQ1A1);
        tvQ1A2= (TextView)findViewById(R.id.tvQ1A2);
        tvQ1A3= (TextView)findViewById(R.id.tvQ1A3);
        tvQ1A4= (TextView)findViewById(R.id.tvQ1A4);
        tvQ1A5= (TextView)findViewById(R.id.tvQ1A5);
        tvQ2A1= (TextView)findViewById(R.id.tvQ2A1);
        tvQ2A2= (TextView)findViewById(R.id.tvQ2A2);
        tvQ2A3= (TextView)findViewById(R.id.tvQ2A3);
        tvQ2A4= (TextView)findViewById(R.id.tvQ2A4);
        tvQ2A5= (TextView)findViewById(R.id.tvQ2A5);

        llQ1A1= (LinearLayout)findViewById(R.id.llQ1A1);
        llQ1A2= (LinearLayout)findViewById(R.id.llQ1A2);
        llQ1A3= (LinearLayout)findViewById(R.id.llQ1A3);
        llQ1A4= (LinearLayout)findViewById(R.id.llQ1A4);
        llQ1A5= (LinearLayout)findViewById(R.id.llQ1A5);

        llQ2A1= (LinearLayout)findViewById(R.id.llQ2A1);
        llQ2A2= (LinearLayout)findViewById(R.id.llQ2A2);
        llQ2A3= (LinearLayout)findViewById(R.id.llQ2A3);
        llQ2A4= (LinearLayout)findViewById(R.id.llQ2A4);
        llQ2A5= (LinearLayout)findViewById(R.id.llQ2A5);

        llQ3A1= (LinearLayout) findViewById(R.id.llQ3A1);
        llQ4A1= (LinearLayout)findViewById(R.id.llQ4A1);
        // Question text labels filled by the download response. Only tvnew1, tvnew3 and tvnew4
        // receive question text in this class.
        tvnew1=(TextView)findViewById(R.id.tvnew1);
        tvnew2=(TextView)findViewById(R.id.tvnew2);
        tvnew3=(TextView)findViewById(R.id.tvnew3);
        tvnew4=(TextView)findViewById(R.id.tvnew4);
        tvnew5=(TextView)findViewById(R.id.tvnew5);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        switchone=(Switch)findViewById(R.id.switch1);
        switchtwo=(Switch)findViewById(R.id.switch2);
        btnSubmitEvaluation=(LinearLayout)findViewById(R.id.btnSubmitEvaluation);
        textViewSessionName=(TextView)findViewById(R.id.textViewSessionName);
        textViewDrName=(TextView)findViewById(R.id.textViewDrName);
        // Fixed label set here rather than taken from the server response.
        textViewDrName.setText("All Faculty");


        // All five Q1 listeners follow one pattern. Each stores its own index in q1, gives its
        // tile the customborder_select background and white text, and resets the other four to
        // customborder with black text. For example, tapping llQ1A3 after llQ1A1 leaves q1=3 with
        // only the third tile highlighted.
        llQ1A1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q1=1;
                llQ1A1.setBackgroundResource(R.drawable.customborder_select);
                llQ1A2.setBackgroundResource(R.drawable.customborder);
                llQ1A3.setBackgroundResource(R.drawable.customborder);
                llQ1A4.setBackgroundResource(R.drawable.customborder);
                llQ1A5.setBackgroundResource(R.drawable.customborder);

                tvQ1A1.setTextColor(getResources().getColor(R.color.White));
                tvQ1A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A5.setTextColor(getResources().getColor(R.color.Black));

            }
        });

        llQ1A2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q1=2;
                llQ1A1.setBackgroundResource(R.drawable.customborder);
                llQ1A2.setBackgroundResource(R.drawable.customborder_select);
                llQ1A3.setBackgroundResource(R.drawable.customborder);
                llQ1A4.setBackgroundResource(R.drawable.customborder);
                llQ1A5.setBackgroundResource(R.drawable.customborder);

                tvQ1A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A2.setTextColor(getResources().getColor(R.color.White));
                tvQ1A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A5.setTextColor(getResources().getColor(R.color.Black));
            }
        });

        llQ1A3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q1=3;
                llQ1A1.setBackgroundResource(R.drawable.customborder);
                llQ1A2.setBackgroundResource(R.drawable.customborder);
                llQ1A3.setBackgroundResource(R.drawable.customborder_select);
                llQ1A4.setBackgroundResource(R.drawable.customborder);
                llQ1A5.setBackgroundResource(R.drawable.customborder);

                tvQ1A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A3.setTextColor(getResources().getColor(R.color.White));
                tvQ1A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A5.setTextColor(getResources().getColor(R.color.Black));
            }
        });

        llQ1A4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q1=4;
                llQ1A1.setBackgroundResource(R.drawable.customborder);
                llQ1A2.setBackgroundResource(R.drawable.customborder);
                llQ1A3.setBackgroundResource(R.drawable.customborder);
                llQ1A4.setBackgroundResource(R.drawable.customborder_select);
                llQ1A5.setBackgroundResource(R.drawable.customborder);

                tvQ1A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A4.setTextColor(getResources().getColor(R.color.White));
                tvQ1A5.setTextColor(getResources().getColor(R.color.Black));
            }
        });

        llQ1A5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q1=5;
                llQ1A1.setBackgroundResource(R.drawable.customborder);
                llQ1A2.setBackgroundResource(R.drawable.customborder);
                llQ1A3.setBackgroundResource(R.drawable.customborder);
                llQ1A4.setBackgroundResource(R.drawable.customborder);
                llQ1A5.setBackgroundResource(R.drawable.customborder_select);

                tvQ1A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ1A5.setTextColor(getResources().getColor(R.color.White));
            }
        });


        // Same pattern as the Q1 row but writing q2. The submit button checks only q1, and
        // SubmitFeedback is passed only q1.
        llQ2A1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q2=1;
                llQ2A1.setBackgroundResource(R.drawable.customborder_select);
                llQ2A2.setBackgroundResource(R.drawable.customborder);
                llQ2A3.setBackgroundResource(R.drawable.customborder);
                llQ2A4.setBackgroundResource(R.drawable.customborder);
                llQ2A5.setBackgroundResource(R.drawable.customborder);

                tvQ2A1.setTextColor(getResources().getColor(R.color.White));
                tvQ2A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A5.setTextColor(getResources().getColor(R.color.Black));

            }
        });

        llQ2A2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q2=2;
                llQ2A1.setBackgroundResource(R.drawable.customborder);
                llQ2A2.setBackgroundResource(R.drawable.customborder_select);
                llQ2A3.setBackgroundResource(R.drawable.customborder);
                llQ2A4.setBackgroundResource(R.drawable.customborder);
                llQ2A5.setBackgroundResource(R.drawable.customborder);

                tvQ2A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A2.setTextColor(getResources().getColor(R.color.White));
                tvQ2A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A5.setTextColor(getResources().getColor(R.color.Black));
            }
        });

        llQ2A3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q2=3;
                llQ2A1.setBackgroundResource(R.drawable.customborder);
                llQ2A2.setBackgroundResource(R.drawable.customborder);
                llQ2A3.setBackgroundResource(R.drawable.customborder_select);
                llQ2A4.setBackgroundResource(R.drawable.customborder);
                llQ2A5.setBackgroundResource(R.drawable.customborder);

                tvQ2A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A3.setTextColor(getResources().getColor(R.color.White));
                tvQ2A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A5.setTextColor(getResources().getColor(R.color.Black));
            }
        });

        llQ2A4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q2=4;
                llQ2A1.setBackgroundResource(R.drawable.customborder);
                llQ2A2.setBackgroundResource(R.drawable.customborder);
                llQ2A3.setBackgroundResource(R.drawable.customborder);
                llQ2A4.setBackgroundResource(R.drawable.customborder_select);
                llQ2A5.setBackgroundResource(R.drawable.customborder);

                tvQ2A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A4.setTextColor(getResources().getColor(R.color.White));
                tvQ2A5.setTextColor(getResources().getColor(R.color.Black));
            }
        });

        llQ2A5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q2=5;
                llQ2A1.setBackgroundResource(R.drawable.customborder);
                llQ2A2.setBackgroundResource(R.drawable.customborder);
                llQ2A3.setBackgroundResource(R.drawable.customborder);
                llQ2A4.setBackgroundResource(R.drawable.customborder);
                llQ2A5.setBackgroundResource(R.drawable.customborder_select);

                tvQ2A1.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A2.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A3.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A4.setTextColor(getResources().getColor(R.color.Black));
                tvQ2A5.setTextColor(getResources().getColor(R.color.White));
            }
        });



        // Checks connectivity first, then q1 > 0. With no Q1 tile tapped it shows a toast and
        // sends nothing. SubmitFeedback checks connectivity again on its own.
        btnSubmitEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.isInternetAvail(OverallEvaluation.this)) {


                    if(q1>0)
                    SubmitFeedback(q1);

                    else
                        Toast.makeText(OverallEvaluation.this, "Please give the answer of all questions", Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(OverallEvaluation.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }





    /**
     * Posts the answers with Answer1 as the rating. The JSON reply decides whether the server's
     * message is shown and how the screen is left. The progress bar stays visible from the send
     * until either listener runs.
     */
    public void SubmitFeedback(final int Answer1)
    {
        if (Global.isInternetAvail(OverallEvaluation.this))
        {

            String submitUrl = Constaints.FeedbackSubmitListnew;

            progressBar.setVisibility(View.VISIBLE);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, submitUrl,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // The reply is expected to be a JSON object with "success" and
                                // "msg". optString returns "" for a missing key, and parseInt("")
                                // throws NumberFormatException. That lands in the catch below,
                                // which shows the connection-error toast instead of the server
                                // message.
                                JSONObject obj = new JSONObject(response);

                                String success = obj.optString("success");
                                String msg = obj.optString("msg");

                                // Only a success value of exactly 1 takes this branch. Any other
                                // number still shows msg and closes the screen in the else branch.
                                if (Integer.parseInt(success) == 1) {

                                    Toast.makeText(OverallEvaluation.this, msg, Toast.LENGTH_SHORT).show();
                                    finish();



                                    switchone.setChecked(false);
                                    switchtwo.setChecked(false);
                                    switchone.setText("No");
                                    switchtwo.setText("No");
                                    editTextresponse.setText("");
                                    editTextresponse.setEnabled(false);
                                    // Submissions opened from a notification start
                                    // DashboardActivity. Other origins just finish back to the
                                    // previous screen.
                                    if(FROM.equals("NOTIFICATION"))
                                    {
                                        Intent intent = new Intent(OverallEvaluation.this, DashboardActivity.class);
                                        startActivity(intent);
                                    }
                                    else
                                    finish();
                                } else {
                                    Toast.makeText(OverallEvaluation.this, msg, Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                            } catch (Exception e) {
                                // Malformed JSON and a non-numeric "success" value both end up
                                // here. The user sees the generic connection error rather than a
                                // parse error.
                                Log.e("", String.valueOf(e.getMessage()));
                                Toast.makeText(OverallEvaluation.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
                            }

                            // Runs after the success branch, the failure branch and the catch, so
                            // the spinner is hidden however the reply was handled.
                            progressBar.setVisibility(View.GONE);
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(OverallEvaluation.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    String questionIds = "";

                    for (int i = 0; i < arrayList.size(); i++) {

                        questionIds = questionIds + arrayList.get(i).getEvaluationQuestionID() + ",";

                    }

                    map.put("QuestionsIDs", questionIds);
                    // FeedbackAnswers is built as rating, switchone flag, switchtwo flag and free
                    // text, each followed by a comma. For example, q1=4 with switchone on,
                    // switchtwo off and empty text gives "4,1,0,,". The two flags are also sent on
                    // their own as question3 and question4 with "1" or "0".
                    String answer="";
                    answer+=Answer1+",";
                    if (switchone.isChecked())
                    {
                        map.put("question3", "1");
                        answer += "1,";

                    } else {
                        map.put("question3", "0");
                        answer += "0,";
                    }

                    if (switchtwo.isChecked())
                    {
                        map.put("question4", "1");
                        answer += "1,";

                    } else {
                        map.put("question4", "0");
                        answer += "0,";
                    }

                    answer+= editTextresponse.getText().toString()+",";
                    map.put("FeedbackAnswers", answer);
                    // Identifies the sender with the name, email and device id that SessionManager
                    // returns for the application context.
                    map.put("user_name", SessionManager.getUserName(getApplicationContext()));
                    map.put("user_email", SessionManager.getUserEmail(getApplicationContext()));
                    map.put("user_device_id", SessionManager.getDeviceIMEI(getApplicationContext()));

                    return map;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            // Sets a 30000 ms initial timeout with Volley's default retry count and backoff
            // multiplier. A POST that times out can therefore be sent to the server again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);


        } else {
            Toast.makeText(OverallEvaluation.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts event_schedule_id and expects a JSON object holding a "schedule" array of questions.
     * Each entry fills arrayList, and the first three entries also fill the on-screen labels.
     */
    public void DownloadFeedbackQuestions()
    {

        if (Global.isInternetAvail(OverallEvaluation.this)) {

            String URLLinkToDownload =Constaints.LoadEventFeedbackQuestionsnew;

            progressBar.setVisibility(View.VISIBLE);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLLinkToDownload,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                JSONObject obj = new JSONObject(response);

                                // getJSONArray throws when "schedule" is missing or is not an
                                // array. The catch then leaves arrayList as it was and the labels
                                // unchanged.
                                JSONArray ScheduleArray = obj.getJSONArray("schedule");


                                // Creates a new list instead of appending, so a repeated download
                                // replaces the earlier questions.
                                arrayList = new ArrayList<>(ScheduleArray.length());

                                for (int i = 0; i < ScheduleArray.length(); i++) {

                                    EvaluationModal modal = new EvaluationModal();


                                    JSONObject insObj = ScheduleArray.getJSONObject(i);

                                    // The regex "\n" matches newline characters, so line breaks in
                                    // the question text are removed before it is stored or shown.
                                    modal.setEvaluationText(insObj.optString("event_feedback_question_detail").replaceAll("\\n", ""));
                                    modal.setEvaluationQuestionID(insObj.optString("event_feedback_question_id"));
                                    // Only entries 0, 1 and 2 are shown, in tvnew1, tvnew3 and
                                    // tvnew4, numbered "1." to "3.". With four entries, the fourth
                                    // is kept in arrayList and its id is sent, but its text is
                                    // never displayed.
                                    if(i==0)
                                    {
                                        tvnew1.setText("1. "+insObj.optString("event_feedback_question_detail").replaceAll("\\n", ""));
                                    }
                                    else if(i==1)
                                    {
                                        tvnew3.setText("2. "+insObj.optString("event_feedback_question_detail").replaceAll("\\n", ""));
                                    }
                                    else if(i==2)
                                    {
                                        tvnew4.setText("3. "+insObj.optString("event_feedback_question_detail").replaceAll("\\n", ""));
                                    }

                                    // i always equals the current size here, so this appends and
                                    // keeps server order. QuestionsIDs relies on that order when
                                    // submitting.
                                    arrayList.add(i, modal);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("", e.getMessage());
                            }

                            // Hidden whether or not parsing succeeded, matching the error listener
                            // below.
                            progressBar.setVisibility(View.GONE);
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    // Uses ScheduleID as resolved in onCreate, which is empty when FROM matched
                    // neither origin.
                    map.put("event_schedule_id", ScheduleID);
                    return map;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(OverallEvaluation.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(FROM.equals("FEEDBACKLISTINGS"))
        {
            //not need to send intent
        }
        else
        if(FROM.equals("NOTIFICATION"))
        {
            startActivity(new Intent(this, DashboardActivity.class));
        }
    }
}
