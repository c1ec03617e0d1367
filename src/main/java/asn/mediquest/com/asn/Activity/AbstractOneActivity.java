/*
 * Shows a session's name, faculty and abstract as HTML on a full-screen page with a back button.
 * onCreate reads the three texts through the protected getters, which subclasses override to take
 * them from another source while keeping the same layout and setup. The texts are read only at
 * creation, so later changes to the adaptor's statics appear only when the screen is created
 * again.
 */
package asn.mediquest.com.asn.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import asn.mediquest.com.asn.Adaptor.DayOneScheduleAdaptor;
import asn.mediquest.com.asn.R;

/**
 * Shows the abstract of the Day 1 session tapped last: DayOneScheduleAdaptor leaves its name,
 * faculty and abstract (HTML) in its statics before starting this screen.
 */
public class AbstractOneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_abstract);
        Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        ImageView imBack = (ImageView) toolbar.findViewById(R.id.imBack);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Abstract");
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.tvScheduleName)).setText(Html.fromHtml(scheduleName()));
        ((TextView) findViewById(R.id.tvFacultyName)).setText(Html.fromHtml(facultyName()));
        ((TextView) findViewById(R.id.tvAbstract)).setText(Html.fromHtml(abstractText()));
    }

    /**
     * This default reads the Day 1 adaptor. Overriding all three getters moves the screen to
     * another source.
     */
    protected String scheduleName() {
        return DayOneScheduleAdaptor.ScheduleName;
    }

    protected String facultyName() {
        return DayOneScheduleAdaptor.FacultyName;
    }

    protected String abstractText() {
        return DayOneScheduleAdaptor.Abstract;
    }
}
