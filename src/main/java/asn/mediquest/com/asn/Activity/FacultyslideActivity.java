/*
 * Fetches the faculty slides page as HTML from the server and shows it in a WebView. onCreate sets
 * a fullscreen window, wires the toolbar back icon, stores the FROM extra and calls
 * loadFacultySlides, which posts a form request through a static Volley queue shared by all
 * instances. Only a JSON reply with status 1 fills the WebView, and the progress bar hides after
 * success, a parse failure or a network error. facultyslide_click separately opens a web page in
 * an external app when the device is online, and back always leads to DashboardActivity.
 */
package asn.mediquest.com.asn.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.Global;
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

public class FacultyslideActivity extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue requestQueue;

    WebView webview;
    /**
     * Stays "" when the intent carries no extras, so onBackPressed still has a value to call
     * equals on.
     */
    String FROM = "";
    public Toolbar newtoolbar;
    public  ImageView imBack;
    TextView tvTitle;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, since Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_facultyslide);
        Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);

        ImageView imBack=(ImageView) toolbar.findViewById(R.id.imBack);
        tvTitle=(TextView)toolbar.findViewById(R.id.tvTitle);
        webview = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvTitle.setText("Faculty Slides");

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FacultyslideActivity.this.onBackPressed();
            }
        });

        Bundle b = getIntent().getExtras();
        if (b!= null) {
            FROM = b.getString("FROM");
        }
        // Runs only after the views are bound, because both response listeners use webview and
        // progressBar.
        loadFacultySlides();
    }


    /**
     * Takes a View so it fits the click-handler signature. Connectivity is checked first through
     * Global.isInternetAvail; when offline, only a short toast appears.
     */
    public void facultyslide_click(View v)
    {
        if (Global.isInternetAvail(FacultyslideActivity.this)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.conference.example/asnhighlights2017.html"));
                // If no installed app handles the web link, startActivity throws
                // ActivityNotFoundException.
                startActivity(browserIntent);
        } else {
            Toast.makeText(FacultyslideActivity.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
        }
    }

    public void loadFacultySlides() {

        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Constaints.StaticPages, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String description = "";
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt yields 0 when status is missing or not a number, so such replies skip
                    // the WebView without any toast, and only the progress bar hides.
                    int status = obj.optInt("status");

                    if (status == 1) {

                        description = obj.optString("description");
                        // optString yields "" for a missing description, so the WebView then loads
                        // an empty page.
                        webview.loadData(description, "text/html", "UTF-8");


                        // Returning true consumes the long press; with long-click also disabled
                        // and haptic feedback off, holding a finger on the page does nothing.
                        webview.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                return true;
                            }
                        });
                        webview.setLongClickable(false);
                        webview.setHapticFeedbackEnabled(false);

                    }


                } catch (Exception e) {
                    // A body that is not JSON makes the JSONObject constructor throw and ends
                    // here, logged and shown as a connection error.
                    Log.e("", e.getMessage());
                    Toast.makeText(FacultyslideActivity.this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
                }

                // Reached after both the success path and the caught exception. Volley runs
                // listeners on the main thread, which is why views can be changed here.
                progressBar.setVisibility(View.GONE);

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures hide the progress bar and show the connection error.
                Toast.makeText(FacultyslideActivity.this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("url", "facultyslides");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };

        // The queue is made on the first call and reused. The policy, set before the request is
        // queued, gives the first attempt 30 s; with Volley's default of one retry and a
        // multiplier of 1, the retry waits 30000 + 30000 × 1 = 60000 ms.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        //30000 is the number of ms till the connection times out
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; both branches then start
        // DashboardActivity, so back lands on the dashboard whatever FROM holds.
        super.onBackPressed();
        if (FROM.equals("NOTIFICATION")) {
            Intent viewIntent = new Intent(getApplicationContext(), DashboardActivity.class);
            startActivity(viewIntent);
        } else {
            Intent viewIntent = new Intent(getApplicationContext(), DashboardActivity.class);
            startActivity(viewIntent);
        }
    }
}
