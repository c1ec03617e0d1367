package asn.mediquest.com.asn.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.SessionManager;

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

/**
 * Fetches the feedback list for the stored event city and caches the whole response through
 * SessionManager, which FeedbackActivity reads. It repeats every 600000 ms (10 minutes), one cycle
 * per process that each delivered intent restarts, as FacultyServices does.
 */
public class FeedbackServices extends IntentService {
    Intent intent;
    private static final String TAG = "RegIntentService";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** One per process, made with the application context on the first refresh and reused after. */
    private static RequestQueue rq;
    private Runnable loadOnlineService = new Runnable() {
        @Override
        public void run() {
            loadFeedbackList();
            // Replaces any pending cycle, so each service class keeps one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 600000);
        }
    };

    public FeedbackServices() {
        // Use the TAG to name the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.intent = intent;
        handler.postDelayed(loadOnlineService, 0);
    }

    public void loadFeedbackList() {
        String url = Constaints.FeedbackListnew;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jResponseobj = new JSONObject(response);
                    // Only status 1 writes the cache; anything else keeps the stored list.
                    if (jResponseobj.optInt("status") == 1) {
                        SessionManager.setFeedbackList(getApplicationContext(), jResponseobj.toString());
                    }
                } catch (Exception e) {
                    Log.e("", String.valueOf(e.getMessage()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("city_id", SessionManager.getEventCityID(getApplicationContext()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        if (rq == null) {
            rq = Volley.newRequestQueue(getApplicationContext());
        }
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }
}
