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
 * Fetches the Day 2 schedule for the stored event city and caches the whole response through
 * SessionManager. The day dates are left to DayOnescheduleServices.
 */
public class DayTwoscheduleServices extends IntentService {
    Intent intent;
    String scheduleJSONArray = "";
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
            loadOnlineScheduleList();
            // Reposts itself every 600000 ms (10 minutes) in place of any pending cycle, so a
            // delivered intent replaces the running cycle instead of starting another.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 600000);
        }
    };

    public DayTwoscheduleServices() {
        // Use the TAG to name the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.intent = intent;
        handler.postDelayed(loadOnlineService, 0);
    }

    public void loadOnlineScheduleList() {

        String url = Constaints.LoadScheduleListnew;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jResponseobj = new JSONObject(response);
                    // Only a status of 1 replaces the cached schedule. Any other status, a network
                    // error or unparsable JSON leaves the previous cache as it was.
                    if (jResponseobj.optInt("status") == 1) {
                        scheduleJSONArray = jResponseobj.toString();
                        SessionManager.setSchedule2List(getApplicationContext(), scheduleJSONArray);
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
                params.put("city_id", SessionManager.getEventCityID(getApplicationContext()));
                params.put("day", "Day 2");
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
        // 30000 ms timeout, one retry and backoff multiplier 1.0, so the retry also waits 30 s.
        // Volley gives up after about 60 s at worst.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }
}
