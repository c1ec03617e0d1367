/*
 * Shows one faculty member's details by reading static fields of FacultyAdaptor rather than intent
 * extras, so those fields must be set and non-null before this screen starts. onCreate makes the
 * window full screen, wires the toolbar back icon, builds the image options and initializes the
 * shared ImageLoader, then calls findViewsById. That method binds the views, hides the name,
 * designation and description views whose values count as empty, and loads a portrait only when
 * the event city is "c1". Work area, city and qualification are copied into fields but not put on
 * screen here.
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

import asn.mediquest.com.asn.Adaptor.FacultyAdaptor;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FacultyDetailActivity extends AppCompatActivity {

    public  ImageView imBack;
    public Toolbar newtoolbar;
    TextView tvTitle;
    String designation = "";
    String workArea = "";
    String city = "";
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
            // Window features must be requested before setContentView, because Android throws once
            // content has been added, so this call and the fullscreen flags stay above the layout
            // inflation.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_faculty_detail);
            Toolbar toolbar = (Toolbar) findViewById(R.id.newtoolbar);

            // This local variable shadows the public field of the same name, so the click listener
            // is attached through the local reference.
            ImageView imBack=(ImageView) toolbar.findViewById(R.id.imBack);
            tvTitle=(TextView)toolbar.findViewById(R.id.tvTitle);
            tvTitle.setText("Faculty");
            imBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FacultyDetailActivity.this.onBackPressed();
                }
            });

            // Images are cached in memory and on disk and scaled to the exact target size. The cf
            // drawable shows while loading, for a null or empty URI and when loading fails, so a
            // missing or broken FacultyImage URL still leaves a picture.
            options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.cf).showImageOnLoading(R.drawable.cf).showImageForEmptyUri(R.drawable.cf)
                    .showImageOnFail(R.drawable.cf).build();
            imageLoader = ImageLoader.getInstance();
            // ImageLoader is a process-wide singleton, and displayImage throws if it was never
            // initialized, so this must precede findViewsById. If an earlier screen already
            // initialized it, the library keeps that first configuration.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            findViewsById();
    }

    /**
     * Calls equals on FacultyAdaptor.Name, Description and FacultyID and on the event city ID, so
     * a null in any of them throws NullPointerException. Name and Description count as empty only
     * when exactly "" and are then removed from the layout with GONE. Shown text goes through
     * Html.fromHtml, so tags such as <b> render and entities such as &amp; become characters.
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
        // Only the exact string ", " hides this view; an empty designation "" fails the test, so
        // the view stays visible with blank text.
        if (designation.equals(", ")) {
            tvDesignation1WorkArea1.setVisibility(View.GONE);
        } else {
            tvDesignation1WorkArea1.setVisibility(View.VISIBLE);
            tvDesignation1WorkArea1.setText(Html.fromHtml(designation));
        }

        if (FacultyAdaptor.Description.equals("")) {
            textViewDetails.setVisibility(View.GONE);
        } else {
            textViewDetails.setVisibility(View.VISIBLE);
            textViewDetails.setText(Html.fromHtml(FacultyAdaptor.Description));
        }

        // Bundled portraits are used until the faculty info has been updated on the server
        if (SessionManager.getEventCityID(FacultyDetailActivity.this).equals("c1")) {
            // IsInfoUpdated equal to 0 picks the bundled resource, and any other value, negative
            // included, picks FacultyImage. For example, c1f3 with IsInfoUpdated 1 loads the
            // FacultyImage URL through the same cached options.
            if (FacultyAdaptor.FacultyID.equals("c1f1")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f1, ivFacultyImage, options);
                } else {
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

            }else if (FacultyAdaptor.FacultyID.equals("c1f6")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f6, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }

            }else if (FacultyAdaptor.FacultyID.equals("c1f7")) {
                if (FacultyAdaptor.IsInfoUpdated == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f7, ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(FacultyAdaptor.FacultyImage, ivFacultyImage, options);
                }

            }else  {
                // FacultyImage is never read in this branch, so an ID outside c1f1 to c1f7 keeps
                // faculty_default even once its info is updated.
                imageLoader.displayImage("drawable://" + R.drawable.faculty_default, ivFacultyImage, options);
            }

        }

    }
}
