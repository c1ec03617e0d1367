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
 * Fetches the faculty list for the stored event city and caches the response through
 * SessionManager. It repeats every 600000 ms (10 minutes), one cycle per process that each
 * delivered intent restarts.
 */
public class FacultyServices extends IntentService {
    Intent intent;
    String facultyJSONArray = "";
    private static final String TAG = "RegIntentService";
    /**
     * One per process and bound to the main looper, not to the IntentService worker thread. The
     * runnable below runs there.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** One per process, made with the application context on the first refresh and reused after. */
    private static RequestQueue rq;
    private Runnable loadOnlineService = new Runnable() {
        @Override
        public void run() {
            loadFacultyList();
            // Replaces any pending cycle, so each service class keeps one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 600000);
        }
    };

    public FacultyServices() {
        // Use the TAG to name the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.intent = intent;
        handler.postDelayed(loadOnlineService, 0);
    }

    public void loadFacultyList() {
        String url = Constaints.FacultyListURLnew;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jResponseobj = new JSONObject(response);
                    facultyJSONArray = jResponseobj.toString();
                    // Only status 1 writes the cache. Other statuses, network errors and parse
                    // failures keep the previously stored list.
                    if (jResponseobj.optInt("status") == 1) {
                        facultyJSONArray = jResponseobj.toString();
                        SessionManager.setFacultyList(getApplicationContext(), facultyJSONArray);
                        SessionManager.getFacultyList(getApplicationContext());
                    }
                } catch (Exception e) {
                    Log.e("", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to the url
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_city_id", SessionManager.getEventCityID(getApplicationContext()));
                // Sends the update time held in SessionManager; this class never writes that value
                // itself.
                params.put("last_updated_time", SessionManager.getFacultyUpdateTime(getApplicationContext()));
                params.put("data_type", "0");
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
        // 30000 ms timeout, one retry, multiplier 1.0: Volley gives up after about 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }
}
