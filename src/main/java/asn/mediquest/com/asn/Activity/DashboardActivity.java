/*
 * Connects each dashboard tile to its screen and can show an update notice. openOnClick binds a
 * tile id to an activity class, so adding a screen needs one call with a tile that exists in
 * activity_dashboard. The update dialog depends only on the launch intent's extras.
 */
package asn.mediquest.com.asn.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import asn.mediquest.com.asn.R;

/**
 * Home screen: one tile per screen of the app. Opened from a version-update push (extra "type"
 * "999") it also shows the update message and detail in a dialog.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dashboard);

        // Each tap starts a new instance of the screen above the dashboard, which stays in the
        // back stack.
        openOnClick(R.id.tvProgramAgenda, ScheduleActivity.class);
        openOnClick(R.id.tvFaculty, FacultylistActivity.class);
        openOnClick(R.id.tvFacultySlides, FacultyslideActivity.class);
        openOnClick(R.id.tvFeedback, FeedbackActivity.class);
        openOnClick(R.id.tvAskQuestion, ASkQuestionActivtiy.class);
        openOnClick(R.id.tvLocation, LocationActivity.class);

        Bundle extras = getIntent().getExtras();
        // Writing "999".equals(...) keeps a missing or null "type" from throwing and simply skips
        // the dialog.
        if (extras != null && "999".equals(extras.getString("type"))) {
            new AlertDialog.Builder(this)
                    .setTitle(extras.getString("VersionUpdateMessage"))
                    .setMessage(extras.getString("VersionUpdateDetail"))
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    /**
     * tileId must exist in the current layout, or findViewById returns null and setting the
     * listener throws.
     */
    private void openOnClick(int tileId, final Class<?> screen) {
        findViewById(tileId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, screen));
            }
        });
    }
}
