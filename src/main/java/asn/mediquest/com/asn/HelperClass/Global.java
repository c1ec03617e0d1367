/*
 * Reports whether the device has any connected network, warning the user when the connectivity
 * service cannot be obtained.
 */
package asn.mediquest.com.asn.HelperClass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class Global {



    public static boolean isInternetAvail(Activity activity) {
        Boolean flagInternet = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {

            // Scans every network the manager reports; one CONNECTED entry is enough to return
            // true.
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();

            // A null or empty array leaves the result false without showing any toast.
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        flagInternet = true;
                        Log.e("Network is: ", "Connected");
                    }
                }

        } else {
            // Only a missing ConnectivityManager triggers the toast; having no connected network
            // does not.
            Log.e("Network is: ", "Not Connected");
            Toast.makeText(activity.getApplicationContext(), "Please Check Your  internet connection", Toast.LENGTH_LONG).show();
            flagInternet = false;
        }

        return flagInternet;
    }


}
