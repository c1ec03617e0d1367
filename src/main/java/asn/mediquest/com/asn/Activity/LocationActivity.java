/*
 * Shows the event venue: two days with their times, a two-line address, a contact number and a
 * link. onCreate binds the views, sets the title and calls loadVenueDetails. That method posts to
 * the map endpoint through the shared static Volley queue and fills the text views from the JSON
 * reply when its status is 1. Tapping the link view opens venueLink with an ACTION_VIEW intent, so
 * the link works only after that reply has filled it.
 */
package asn.mediquest.com.asn.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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

public class LocationActivity extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue queue;

    WebView webview;
    ProgressBar progressBar;
    TextView tvTitle, date1, datetime1, date2, datetime2, addressname, addresslocation, phone, URL;
    public android.support.v7.widget.Toolbar newtoolbar;
    public ImageView imBack;
    /**
     * Set only by a reply with status 1; null until then.
     */
    String venueLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps2);

        webview = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        Toolbar toolbar = findViewById(R.id.newtoolbar);
        ImageView backButton = toolbar.findViewById(R.id.imBack);
        tvTitle = findViewById(R.id.tvTitle);
        date1 = findViewById(R.id.date1);
        datetime1 = findViewById(R.id.datetime1);
        date2 = findViewById(R.id.date2);
        datetime2 = findViewById(R.id.datetime2);
        addressname = findViewById(R.id.addressname);
        addresslocation = findViewById(R.id.addresslocation);
        phone = findViewById(R.id.phone);
        URL = findViewById(R.id.url);
        tvTitle.setText("Location");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Volley delivers the reply on the main thread after onCreate returns, so the listener
        // below is in place before venueLink can change.
        loadVenueDetails();

        URL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // venueLink holds the link only after a response with status 1 has arrived; until
                // then a tap shows the connection message.
                if (Global.isInternetAvail(LocationActivity.this) && venueLink != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(venueLink));
                    startActivity(intent);
                } else {
                    Toast.makeText(LocationActivity.this, R.string.ConnectionErrorResponse, Toast.LENGTH_SHORT).show();
                }            }
        });
    }

    public void loadVenueDetails() {
        // Posts the form field url=1 to the map path under the base URL.
        String url = Constaints.BaseUrlnew+"map";
        progressBar.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);

                            // optInt yields 0 when status is absent or not a number. Such a reply,
                            // like any status other than 1, leaves the views unchanged and shows
                            // no message.
                            int status = json.optInt("status");

                            if (status == 1) {

                                date1.setText(json.optString("day_one") );
                                date2.setText(json.optString("day_two"));
                                datetime1.setText(json.optString("day_one_time"));
                                datetime2.setText(json.optString("day_two_time"));
                                addressname.setText(json.optString("address_one"));
                                addresslocation.setText(json.optString("address_two"));

                                phone.setText(json.optString("contact_number"));
                                // The leading newline affects only the display. venueLink keeps
                                // the bare value for Uri.parse.
                                URL.setText("\n" + json.optString("source_link") );
                                venueLink = json.optString("source_link");
                            }
                        } catch (Exception e) {
                            // A parse failure shows the connection toast, as a network error does.
                            Log.e("", e.getMessage());
                            Toast.makeText(LocationActivity.this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
                        }

                        // Reached after either a handled reply or a caught exception, so the bar
                        // hides in both cases.
                        progressBar.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(LocationActivity.this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("url", "1");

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

        // 30 second timeout per attempt, with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

}
