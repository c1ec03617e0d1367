/*
 * Turns the cached faculty reply into list rows for display. onCreate reads the string from
 * SessionManager, loadFacultyList parses it into arrayList, and only then is the adapter built
 * over that list, so no change notification is needed. The list is read once per creation, so a
 * refresh by the service appears only when the screen is opened again.
 */
package asn.mediquest.com.asn.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import asn.mediquest.com.asn.Adaptor.FacultyAdaptor;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.FacultyModal;
import asn.mediquest.com.asn.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the faculty that FacultyServices cached (the whole {"status":1,"info":[...]} reply). A row
 * opens FacultyDetailActivity through FacultyAdaptor. Nothing cached gives an empty list.
 */
public class FacultylistActivity extends AppCompatActivity {
    /**
     * Filled before the adapter is attached and not changed afterwards.
     */
    private List<FacultyModal> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_facultylist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        ImageView imBack = (ImageView) toolbar.findViewById(R.id.imBack);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Faculty");
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Parsing must come before setAdapter, because the adapter is built over the list already
        // filled at that point.
        loadFacultyList(SessionManager.getFacultyList(this));
        recycleView.setAdapter(new FacultyAdaptor(arrayList, this));
    }

    private void loadFacultyList(String facultyJSON) {
        // An empty string means nothing has been cached yet, which leaves the list empty.
        if (facultyJSON.equals("")) {
            return;
        }
        try {
            // optJSONArray returns null when "info" is missing, and the loop condition then ends
            // the loop without any rows.
            JSONArray info = new JSONObject(facultyJSON).optJSONArray("info");
            for (int i = 0; info != null && i < info.length(); i++) {
                JSONObject jsonObj = info.getJSONObject(i);
                FacultyModal facultyModal = new FacultyModal();
                // The id joins the city id, "f" and the faculty order, for example city "c1" and
                // order "3" give "c1f3".
                facultyModal.setFacultyID(SessionManager.getEventCityID(this) + "f" + jsonObj.optString("faculty_order"));
                facultyModal.setFacultyName(jsonObj.optString("faculty_name"));
                facultyModal.setFacultyQualification(jsonObj.optString("faculty_qualification"));
                facultyModal.setFacultyImage(jsonObj.optString("faculty_image"));
                facultyModal.setFacultyDesignationWorkplaceCity(jsonObj.optString("faculty_designation_workplace_city"));
                facultyModal.setFacultyDesignation2(jsonObj.optString("faculty_designation2"));
                facultyModal.setFacultyWorkArea2(jsonObj.optString("faculty_work_area2"));
                facultyModal.setFacultyDesignation3(jsonObj.optString("faculty_designation3"));
                facultyModal.setFacultyWorkArea3(jsonObj.optString("faculty_work_area3"));
                facultyModal.setFacultyWorkCity(jsonObj.optString("faculty_work_city"));
                facultyModal.setFacultyDescription(jsonObj.optString("faculty_bio"));
                facultyModal.setFacultyDivision(jsonObj.optString("faculty_division"));
                // optInt gives 0 when the flag is missing or not a number.
                facultyModal.setIsInfoUpdated(jsonObj.optInt("is_info_updated"));
                arrayList.add(facultyModal);
            }
        } catch (Exception e) {
            // A non-object entry or malformed JSON stops parsing here. Rows added before the
            // failure stay in the list.
            Log.e("", String.valueOf(e.getMessage()));
        }
    }
}
