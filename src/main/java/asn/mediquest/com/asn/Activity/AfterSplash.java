package asn.mediquest.com.asn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import asn.mediquest.com.asn.Services.DayOnescheduleServices;
import asn.mediquest.com.asn.Services.DayTwoscheduleServices;
import asn.mediquest.com.asn.Services.FacultyServices;

/**
 * Runs once a registered user is known: starts the services that refresh the faculty, Day 1 and
 * Day 2 schedule caches the screens read from, then opens the dashboard. It has no layout of its own.
 */
public class AfterSplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(AfterSplash.this, FacultyServices.class));
        startService(new Intent(AfterSplash.this, DayOnescheduleServices.class));
        startService(new Intent(AfterSplash.this, DayTwoscheduleServices.class));
        Intent intent = new Intent(AfterSplash.this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
