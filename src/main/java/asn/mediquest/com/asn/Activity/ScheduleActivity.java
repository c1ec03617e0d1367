/*
 * Shows the program agenda as two swipeable day tabs whose labels pair a weekday with dates held
 * in SessionManager. The tabs are added only when the stored event city is "c1", and the pager
 * adapter is sized from the resulting tab count. Swipes update the selected tab through
 * TabLayoutOnPageChangeListener. Tab taps move the pager and swap the two tab background
 * drawables.
 */
package asn.mediquest.com.asn.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import asn.mediquest.com.asn.Adaptor.SessionPagerAdaptor;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.R;

public class ScheduleActivity extends AppCompatActivity {
    TextView tvTitle;
    public ImageView imBack;
    public Toolbar newtoolbar;
/**
 * Holds the "FROM" extra once onCreate runs. It stays "" without extras and becomes null if the
 * extras lack that key.
 */
String FROM="";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_schedule);

        Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        ImageView imBack = (ImageView) toolbar.findViewById(R.id.imBack);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(" Program Agenda ");
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScheduleActivity.this.onBackPressed();
            }
        });
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // For any other city no tabs are added, so the adapter gets a count of zero and the
        // styling block below is skipped.
        if(SessionManager.getEventCityID(getApplicationContext()).equals("c1"))
        {
            tabLayout.addTab(tabLayout.newTab().setText("Saturday"+", "+SessionManager.getDay1Date(getApplicationContext())));
            tabLayout.addTab(tabLayout.newTab().setText("Sunday"+", "+SessionManager.getDay2Date(getApplicationContext())));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The tab count is read once, at construction, so the tabs have to be added before this
        // line for the adapter to see them.
        final SessionPagerAdaptor adapter = new SessionPagerAdaptor(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The TabLayout's first child holds the tab views in order, so index 0 and index 1 are the
        // two day tabs. Both variables point at that same holder, so they are styled only when the
        // two tabs exist.
        if (tabLayout.getTabCount() == 2) {
            ViewGroup first = (ViewGroup) tabLayout.getChildAt(0);
            ViewGroup second = (ViewGroup) tabLayout.getChildAt(0);
            View firstView = first.getChildAt(0);
            View secondView = second.getChildAt(1);
            firstView.setBackground(getResources().getDrawable(R.drawable.selecttab));
            secondView.setBackground(getResources().getDrawable(R.drawable.selecttab_right));
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with a tapped tab. The two backgrounds then change
                // together: selecting index 1 gives the left tab selecttab_left and the right tab
                // unselecttab.
                viewPager.setCurrentItem(tab.getPosition());
                int pos = tab.getPosition();
                final ViewGroup first = (ViewGroup) tabLayout.getChildAt(0);
                final ViewGroup second = (ViewGroup) tabLayout.getChildAt(0);
                final View firstView = first.getChildAt(0);
                final View secondView = second.getChildAt(1);

                switch (pos) {
                    case 0:
                        firstView.setBackground(getResources().getDrawable(R.drawable.selecttab));
                        secondView.setBackground(getResources().getDrawable(R.drawable.selecttab_right));
                        break;
                    case 1:
                        firstView.setBackground(getResources().getDrawable(R.drawable.selecttab_left));
                        secondView.setBackground(getResources().getDrawable(R.drawable.unselecttab));
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            FROM = bundle.getString("FROM");
        }


    }

}
