/*
 * Shows FacultyModal entries as RecyclerView rows with alternating grey and white backgrounds, a
 * name line and a designation line. When the session's event city ID is "c1", a photo is loaded
 * through the shared Universal Image Loader. IDs c1f1 to c1f7 use a bundled drawable while their
 * IsInfoUpdated value is 0 and the model's image URI otherwise, and other IDs get a default
 * drawable. Tapping a row copies that faculty's fields into public static fields and then starts
 * FacultyDetailActivity, so the statics hold the tapped row's data for any code that reads them.
 */
package asn.mediquest.com.asn.Adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.mediquest.com.asn.Activity.FacultyDetailActivity;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.FacultyModal;
import asn.mediquest.com.asn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class FacultyAdaptor extends RecyclerView.Adapter<FacultyAdaptor.SimpleItemViewHolder> {

    public static Context context;

    public Activity activity;
    String prefix = "";
    String firstText = "";
    String secondText = "";
    String text = "";
    String spacer = " ";

    /**
     * Written by the row click handler just before FacultyDetailActivity starts, so they describe
     * the most recently tapped row.
     */
    public static String Name, Designation, WorkArea, City, Description, Division, FacultyID, FacultyImage, Qualification;
    /**
     * Copy of the tapped row's flag that, while binding, chooses between the bundled drawable and
     * the model's image URI.
     */
    public static int IsInfoUpdated;

    private List<FacultyModal> items;

    /**
     * Built once in the constructor and reused for every image load.
     */
    DisplayImageOptions options;
    ImageLoader imageLoader;

    public FacultyAdaptor(List<FacultyModal> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // Images are cached in memory and on disk and scaled to fit the view exactly. The cf
        // drawable shows while loading, for an empty URI and when loading fails.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.cf)
                .showImageForEmptyUri(R.drawable.cf)
                .showImageForEmptyUri(R.drawable.cf)
                .showImageOnFail(R.drawable.cf).build();

        // ImageLoader is a process-wide singleton, so the configuration given here is shared with
        // every other user of it in the app.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));

    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return items.size();
    }

    @Override
    public SimpleItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_facultylist, viewGroup, false);

        FacultyAdaptor.SimpleItemViewHolder viewHolder = new FacultyAdaptor.SimpleItemViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final SimpleItemViewHolder holder, final int position) {
        // The colour is set on every bind because holders are reused. Position 0 is #eeeeee, 1 is
        // white, and 2 is grey again.
        if (position % 2 == 0) {
            holder.llBookmarksRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.llBookmarksRow.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Photos are loaded only when the session's event city ID is exactly "c1".
        if (SessionManager.getEventCityID(activity).equals("c1")) {
            items.get(position).getFacultyImage();
            // Every branch checks ivFacultyImage for null, so a row layout without that view skips
            // image loading instead of throwing.
            if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f1")) {
                // An IsInfoUpdated of 0 shows the bundled drawable for this ID, and any other
                // value loads getFacultyImage. For example, "c1f3" with 0 shows R.drawable.c1f3,
                // and with 1 it loads the model's URI.
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f1, holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(items.get(position).getFacultyImage(), holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f2")) {
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f2, holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(items.get(position).getFacultyImage(), holder.ivFacultyImage, options);
                }

            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f3")) {
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f3, holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(items.get(position).getFacultyImage(), holder.ivFacultyImage, options);
                }

            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f4")) {
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f4,  holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(items.get(position).getFacultyImage(),  holder.ivFacultyImage, options);
                }

            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f5")) {
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f5,  holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(items.get(position).getFacultyImage(),  holder.ivFacultyImage, options);
                }

            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f6")) {
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f6,  holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(items.get(position).getFacultyImage(), holder.ivFacultyImage, options);
                }

            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f7")) {
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage("drawable://" + R.drawable.c1f7, holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(items.get(position).getFacultyImage(), holder.ivFacultyImage, options);
                }

            } else if (holder.ivFacultyImage != null) {
                // In city c1, an ID outside c1f1 to c1f7 gets faculty_default whatever its
                // IsInfoUpdated value.
                imageLoader.displayImage("drawable://" + R.drawable.faculty_default, holder.ivFacultyImage, options);
            }
        }

        items.get(position).getFacultyID();
        String strFacultyName = items.get(position).getFacultyName();
        // An empty name hides the line. The else branch sets VISIBLE again because a reused holder
        // may still be hidden from an earlier row.
        if (strFacultyName.equals("")) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            // String concatenation calls toString on each Spanned from Html.fromHtml, so entities
            // are decoded but styling is dropped. For example, "MD &amp; PhD" shows as "MD & PhD".
            holder.tvName.setText(Html.fromHtml(items.get(position).getFacultyName()) + ", " + Html.fromHtml(items.get(position).getFacultyQualification()));
        }
        holder.tvDesignation1WorkArea1.setText(items.get(position).getFacultyDesignationWorkplaceCity());

        holder.llBookmarksRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the row text, the name is used here as stored, and only the qualification
                // goes through Html.fromHtml.
                Name = items.get(position).getFacultyName() + ", " + Html.fromHtml(items.get(position).getFacultyQualification()).toString();
                Designation = items.get(position).getFacultyDesignationWorkplaceCity();
                // Joins the second and third designation and work-area pairs into one string.
                WorkArea = items.get(position).getFacultyDesignation2() + ", " + items.get(position).getFacultyWorkArea2() + items.get(position).getFacultyDesignation3() + ", " +
                        items.get(position).getFacultyWorkArea3();
                City = items.get(position).getFacultyWorkCity();
                Description = items.get(position).getFacultyDescription();
                Division = items.get(position).getFacultyDivision();
                FacultyID = items.get(position).getFacultyID();
                IsInfoUpdated = items.get(position).getIsInfoUpdated();
                FacultyImage = items.get(position).getFacultyImage();
                Qualification = items.get(position).getFacultyQualification();

                // The statics are assigned before startActivity, so they already hold this row's
                // values when the new activity starts.
                Intent intent = new Intent(activity, FacultyDetailActivity.class);
                activity.startActivity(intent);
            }
        });


    }

    /**
     * Static nested class, so it needs no adapter instance; it looks up each row's views once at
     * creation.
     */
    public static final class SimpleItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvDesignation1WorkArea1, textViewCity, tvQualification, textViewWorkPlace, tvDesignationWorkArea;
        LinearLayout llBookmarksRow;
        ImageView ivFacultyImage;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            llBookmarksRow = (LinearLayout) itemView.findViewById(R.id.llBookmarksRow);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDesignation1WorkArea1 = (TextView) itemView.findViewById(R.id.tvDesignation1WorkArea1);
            tvDesignationWorkArea = (TextView) itemView.findViewById(R.id.tvDesignationWorkArea);
            textViewCity = (TextView) itemView.findViewById(R.id.textViewCity);
            ivFacultyImage = (ImageView) itemView.findViewById(R.id.ivFacultyImage);
        }

    }
}
