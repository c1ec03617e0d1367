/*
 * Decides where the app goes at launch. On API 23 and above, onCreate checks five runtime
 * permissions and either runs processMethod at once or asks for them; onRequestPermissionsResult
 * then runs processMethod once they are granted. processMethod stores a device identifier and,
 * after a delay, either opens AfterSplash for a device already marked registered or calls
 * DeviceInfoToServer. That method posts the identifier and OS version and uses the reply's status
 * fields to choose between RegistrationActivity and a welcome dialog. The dialog's Continue button
 * saves the user's details and opens AfterSplash, so DeviceOSVersion must be set by processMethod
 * before the request's params are built.
 */
package asn.mediquest.com.asn.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.Global;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WAKE_LOCK;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashScreen extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue requestQueue;

    /**
     * Delay in milliseconds before a device already marked registered is forwarded to AfterSplash.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Holds ANDROID_ID on API 23 and above and the telephony device ID below that; it is filled
     * only by processMethod.
     */
    String DeviceIMEI = null;
    String DeviceOSVersion = null;
    ProgressBar progressBar;
    AlertDialog alert;
    /**
     * onRequestPermissionsResult matches this code to recognise the five-permission request made
     * by RequestMultiplePermission.
     */
    public static final int RequestPermissionCode = 888;
    /**
     * Delay in milliseconds before the device-info request is sent for a device not yet marked
     * registered.
     */
    private static int API_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature and fullscreen flags must be set before setContentView, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Below API 23, permissions are granted at install, so processMethod runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CheckingPermissionIsEnabledOrNot()) {
                processMethod();
            } else {
                RequestMultiplePermission();
            }
        } else {
            processMethod();
        }
    }

    /**
     * Called only from processMethod's delayed runnable, after DeviceIMEI has been saved to
     * SessionManager and DeviceOSVersion has been set. It posts both values with the fixed OS name
     * "ANDROID" as form fields and routes on the reply.
     */
    public void DeviceInfoToServer() {
        final String url = Constaints.DeviceInfoURLnew;
        progressBar.setVisibility(View.GONE);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("sonu", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" for a missing key, so a reply without "status" matches
                    // no branch and the user stays on the splash.
                    String status = jsonObject.optString("status");
                    String isRegistered = jsonObject.optString("is_registered");
                    String msg = jsonObject.optString("msg");
                    String isOld = jsonObject.optString("is_old");
                    String isRenew = jsonObject.optString("is_renew");

                    // Status "0" keeps the user on the splash with a toast, "1" opens
                    // registration, and "2" goes on to the registration flags below.
                    if (status.equals("0")) {
                        Toast.makeText(SplashScreen.this, "Please send Device EMIE.", Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        Log.e("sonu", "1");
                        Intent mainIntent = new Intent(SplashScreen.this, RegistrationActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else if (status.equals("2")) {

                        if (isRegistered.equals("1")) {

                            // For example, is_registered "1", is_old "1" and is_renew "0" send the
                            // whole response to RegistrationActivity as the "data" extra; any
                            // other is_old/is_renew pair shows the welcome dialog.
                            if (isOld.equals("1") && isRenew.equals("0")) {
                                Log.e("sonu", "2");
                                Intent mainIntent = new Intent(SplashScreen.this, RegistrationActivity.class);
                                mainIntent.putExtra("data", response);
                                startActivity(mainIntent);
                                finish();

                            } else {
                                Log.e("sonu", "3");
                                final String CityID = jsonObject.optString("event_city_id");
                                final String DrName = jsonObject.optString("user_name");
                                final String UserEmail = jsonObject.optString("user_email_id");
                                // A splash that the user has already left shows no dialog.
                                if (!isFinishing()) {
                                    dialougeWelcomeUser(DrName, UserEmail, CityID, msg);
                                }

                            }

                        } else {
                            Log.e("sonu", "r");
                            Intent mainIntent = new Intent(SplashScreen.this, RegistrationActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }

                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON lands here, and the only result is a toast of
                    // the exception message with no navigation.
                    Toast.makeText(SplashScreen.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("amit", e.getMessage());
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is only logged, and the splash stays on screen with
                // nothing further happening.
                Log.e("sonu dsfgdf", "" + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                Log.e("sonu", SessionManager.getDeviceIMEI(SplashScreen.this));
                params.put("device_imei", SessionManager.getDeviceIMEI(SplashScreen.this));
                params.put("device_os", "ANDROID");
                Log.e("sonu","ANDROID");
                params.put("os_version", DeviceOSVersion);
                Log.e("sonu", DeviceOSVersion);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the form encoding that getParams' map is sent in.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // With a 3000 ms timeout, one retry and multiplier 1, the retry gets 3000 + 3000 × 1 =
        // 6000 ms. The policy is set before the request is queued, so it always applies.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Shows the welcome dialog for a registered user. Because the dialog cannot be cancelled,
     * Continue is its only exit; it persists the name, email, city id and registered flag, so
     * later launches take processMethod's direct path to AfterSplash.
     */
    public void dialougeWelcomeUser(final String DrName, final String UserEmail, final String CityID, String msg) {
        LayoutInflater li = LayoutInflater.from(SplashScreen.this);
        View view = li.inflate(R.layout.dialouge_welcomeuser, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashScreen.this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(true);

        TextView tvUserName, tvCityName, tvContinue;
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvCityName = (TextView) view.findViewById(R.id.tvCityName);
        tvContinue = (TextView) view.findViewById(R.id.tvContinue);

        alert = alertDialogBuilder.create();
        // setCancelable(false) on the created dialog overrides the builder's true, so the back key
        // does not dismiss it.
        alert.setCancelable(false);
        alert.show();

        CityID.equals("c1");
        String finalName = null;
        // Strips one leading title and prefixes "Dr. ". Four-character forms are tested first, so
        // that "Mrs." is not cut at "Mrs". For example, "Mr.Lee" fails the four-character test,
        // matches "Mr." and becomes "Dr. Lee".
        try {
            String firstTwo = DrName.substring(0, 2);
            String firstThree = DrName.substring(0, 3);
            String firstFour = DrName.substring(0, 4);
            if (firstFour.equals("Mrs.") || firstFour.equals("mrs.") || firstFour.equals("MRS.")) {
                finalName = "Dr. " + DrName.substring(4);
            } else if (firstThree.equals("Mrs") || firstThree.equals("mrs") || firstThree.equals("MRS") || firstThree.equals("MR.") || firstThree.equals("mr.") || firstThree.equals("Mr.") || firstThree.equals("DR.") || firstThree.equals("dr.") || firstThree.equals("Dr.") || firstThree.equals("MS.") || firstThree.equals("ms.") || firstThree.equals("Ms.")) {
                finalName = "Dr. " + DrName.substring(3);
            } else if (firstTwo.equals("MR") || firstTwo.equals("mr") || firstTwo.equals("Mr") || firstTwo.equals("DR") || firstTwo.equals("dr") || firstTwo.equals("Dr") || firstTwo.equals("MS") || firstTwo.equals("ms") || firstTwo.equals("Ms")) {
                finalName = "Dr. " + DrName.substring(2);
            } else {
                finalName = "Dr. " + DrName;
            }
        } catch (Exception e) {
            finalName = "Dr. " + DrName;
        }

        tvUserName.setText("Welcome " + finalName);
        tvCityName.setText("You are already registered to attend ASN HIGHLIGHTS 2020");

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are stored with the application context, so they outlive this
                // activity, which finishes right after.
                SessionManager.setUserName(SplashScreen.this.getApplicationContext(), DrName);
                SessionManager.setUserEmail(SplashScreen.this.getApplicationContext(), UserEmail);
                SessionManager.setEventCityID(SplashScreen.this.getApplicationContext(), CityID);
                SessionManager.setIsRegisteredAvail1(SplashScreen.this.getApplicationContext(), true);
                alert.dismiss();
                Intent i = new Intent(SplashScreen.this, AfterSplash.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Returns true only when all five permissions are granted; a single denial returns false.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WAKE_LOCK);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
        int FifthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_NETWORK_STATE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FifthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void RequestMultiplePermission() {
        ActivityCompat.requestPermissions(SplashScreen.this, new String[]{
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, WAKE_LOCK, READ_PHONE_STATE, ACCESS_NETWORK_STATE}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {
        switch (RC) {
            case RequestPermissionCode:
                if (PResult.length > 0) {
                    boolean StoragePermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WriteStoragePermission = PResult[1] == PackageManager.PERMISSION_GRANTED;
                    boolean WakeLock = PResult[2] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadPhoneState = PResult[3] == PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission && WriteStoragePermission && WakeLock && ReadPhoneState) {
                        processMethod();
                    } else {
                        Toast.makeText(SplashScreen.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Request code used for the READ_PHONE_STATE request in processMethod;
     * onRequestPermissionsResult has no case for it, so its result is not acted on.
     */
    int REQUEST_READ_PHONE_STATE = 0;

    @SuppressLint("MissingPermission")
    private void processMethod() {
        TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        // On API 23 and above the identifier comes from Settings.Secure.ANDROID_ID instead of the
        // telephony device ID.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DeviceIMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            DeviceIMEI = telephonyManager.getDeviceId();
        }
        DeviceOSVersion = Build.VERSION.RELEASE;

        // Saved before any request is made, because getParams in DeviceInfoToServer reads the
        // identifier back from SessionManager.
        SessionManager.setDeviceIMEI(this.getApplicationContext(), DeviceIMEI);
        // The registered flag set by the welcome dialog's Continue button skips the server call
        // entirely.
        if (SessionManager.getIsRegisteredAvail1(this.getApplicationContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    Intent i = new Intent(SplashScreen.this, AfterSplash.class);
                    startActivity(i);
                    finish();
                }
            }, SPLASH_TIME_OUT);
        } else {
            // Without a connection, a toast is shown and nothing navigates away from the splash.
            if (Global.isInternetAvail(this)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        DeviceInfoToServer();
                    }
                }, API_TIME_OUT);
            } else {
                Toast.makeText(this, R.string.ConnectionErrorResponse, Toast.LENGTH_LONG).show();
            }
        }

        // Reads the first-install time of a separate package and stores it as both the faculty and
        // the schedule update time. If that package is not installed, NameNotFoundException is
        // caught and nothing is stored.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            packageInfo = pm.getPackageInfo("com.mediquest.ada", PackageManager.GET_PERMISSIONS);

            String install_time = sdf.format(new Date(packageInfo.firstInstallTime));
            String update_time = sdf.format(new Date(packageInfo.lastUpdateTime));

            SessionManager.setFacultyUpdateTime(getApplicationContext(), install_time);
            SessionManager.setScheduleUpdateTime(getApplicationContext(), install_time);

            Log.d("InstallTime", "Installed: " + install_time);
            Log.d("UpdateTime", "Updated: " + update_time);

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
