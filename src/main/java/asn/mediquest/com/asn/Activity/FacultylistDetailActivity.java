/*
 * Shows one faculty member's full profile, taking every value from static fields of
 * FacultyAdaptor, which must be set and non-null before the screen opens. onCreate inflates the
 * layout with the theme's normal window, wires the toolbar back icon, builds image options and
 * initializes the shared ImageLoader, then calls findViewsById. That method binds the views and,
 * for name, qualification, designation, work area, city and description, either hides the view
 * when its value matches an empty marker or shows it rendered from HTML. It then picks a portrait,
 * but only for the event city "c1".
 */
package asn.mediquest.com.asn.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import asn.mediquest.com.asn.Adaptor.FacultyAdaptor;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FacultylistDetailActivity extends AppCompatActivity {

    public  ImageView imBack;
    public Toolbar newtoolbar;
    TextView tvTitle;
    String designation = "";
    String workArea = "";
    String city = "";
    /**
     * The single-space default matches the empty marker tested in findViewsById, though the field
     * is overwritten from FacultyAdaptor before that test runs.
     */
    String qualification = " ";
    TextView tvName;
    TextView tvDesignationWorkArea;
    TextView tvDesignation1WorkArea1;
    TextView textViewDetails;
    TextView textViewCity;
    TextView tvQualification;
    ImageView ivFacultyImage;
    ImageLoader imageLoader;
    DisplayImageOptions options;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No window feature or fullscreen flag is requested here, so the title bar and status
            // bar follow the theme.
            setContentView(R.layout.activity_facultylist_detail);
            Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);

            // This local variable shadows the public field of the same name; the listener is
            // attached through the local reference.
            ImageView imBack=(ImageView) toolbar.findViewById(R.id.imBack);
            tvTitle=(TextView)toolbar.findViewById(R.id.tvTitle);
            tvTitle.setText("Faculty");
            imBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FacultylistDetailActivity.this.onBackPressed();
                }
            });

            // Memory and disk caching with exact scaling; cf appears while loading, for a null or
            // empty URI and on failure, so a bad FacultyImage URL never leaves the view blank.
            options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.cf).showImageOnLoading(R.drawable.cf).showImageForEmptyUri(R.drawable.cf)
                    .showImageOnFail(R.drawable.cf).build();
            imageLoader = ImageLoader.getInstance();
            // Must run before findViewsById, because displayImage on an uninitialized loader
            // throws; a repeat init from another screen keeps the first configuration.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            findViewsById();
    }

    /**
     * Every value tested here is compared with equals, so a null from FacultyAdaptor throws
     * NullPointerException. Each empty marker is an exact string: "" for name, city and
     * description, " " for qualification, ", " for designation and ", , " for work area. Any other
     * value, even a blank one, is shown.
     */
    public void findViewsById() {

        tvName = (TextView) findViewById(R.id.tvName);
        tvDesignation1WorkArea1 = (TextView) findViewById(R.id.tvDesignation1WorkArea1);
        tvDesignationWorkArea = (TextView) findViewById(R.id.tvDesignationWorkArea);
        textViewCity = (TextView) findViewById(R.id.textViewCity);
        textViewDetails = (TextView) findViewById(R.id.tvDetails);
        tvQualification = (TextView) findViewById(R.id.tvQualification);
        ivFacultyImage = (ImageView) findViewById(R.id.ivFacultyImage);

        designation = FacultyAdaptor.Designation;
        workArea = FacultyAdaptor.WorkArea;
        city = FacultyAdaptor.City;
        qualification = FacultyAdaptor.Qualification;

        if (FacultyAdaptor.Name.equals("")) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(Html.fromHtml(FacultyAdaptor.Name));
        }
        // Qualification is hidden with INVISIBLE, so its space in the layout stays reserved, while
        // the other empty fields use GONE and collapse.
        if (qualification.equals(" ")) {
            tvQualification.setVisibility(View.INVISIBLE);
        } else {
            tvQualification.setVisibility(View.VISIBLE);
            tvQualification.setText(Html.fromHtml(qualification));
        }

        if (designation.equals(", ")) {
            tvDesignation1WorkArea1.setVisibility(View.GONE);
        } else {
            tvDesignation1WorkArea1.setVisibility(View.VISIBLE);
            tvDesignation1WorkArea1.setText(Html.fromHtml(designation));
        }

        // For example, ", , " hides the view, but ", " shows as a comma-only line and "" shows as
        // a blank line, since neither matches.
        if (workArea.equals(", , ")) {
            tvDesignationWorkArea.setVisibility(View.GONE);
        } else {
            tvDesignationWorkArea.setVisibility(View.VISIBLE);
            tvDesignationWorkArea.setText(Html.fromHtml(workArea));
        }

        if (city.equals("")) {
            textViewCity.setVisibility(View.GONE);
        } else {
            textViewCity.setVisibility(View.VISIBLE);
            textViewCity.setText(Html.fromHtml(city));
        }
        if (FacultyAdaptor.Description.equals("")) {
            textViewDetails.setVisibility(View.GONE);
        } else {
            textViewDetails.setVisibility(View.VISIBLE);
            textViewDetails.setText(Html.fromHtml(FacultyAdaptor.Description));
        }

        // Bundled portraits are used until the faculty info has been updated on the server
        if (SessionManager.getEventCityID(FacultylistDetailActivity.this).equals("c1")) {
            // Portraits are only set for event city "c1". c1f1 to c1f7 are mapped here; each
            // uses its bundled drawable while IsInfoUpdated is 0, and the FacultyImage URL
            // otherwise.
            if (FacultyAdaptor.FacultyID.equals("c1f1")) {
                // Any nonzero IsInfoUpdated, including a negative one, takes the FacultyImage
                // branch.
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f1, ivFacultyImage, options);
                } else {
                    // If FacultyImage is null or empty, the options show the cf drawable instead,
                    // so this branch still sets a picture.
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }
            } else if (FacultyAdaptor.FacultyID.equals("c1f2")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f2, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }
            } else if (FacultyAdaptor.FacultyID.equals("c1f3")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f3, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }

            } else if (FacultyAdaptor.FacultyID.equals("c1f4")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f4, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }

            } else if (FacultyAdaptor.FacultyID.equals("c1f5")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f5, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }

            } else if (FacultyAdaptor.FacultyID.equals("c1f6")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f6, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }

            } else if (FacultyAdaptor.FacultyID.equals("c1f7")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f7, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }

            }else  {
                // Every other ID lands here regardless of IsInfoUpdated.
                imageLoader.displayImage("drawable://" + R.drawable.faculty_default, ivFacultyImage, options);
            }

        }

    }
}
