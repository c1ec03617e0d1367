/*
 * Binds the day-two schedule list to a RecyclerView, using a lecture row for schedule type 1 and a
 * lunch-style row for any other type. onBindViewHolder first stripes every row and resets its text
 * colours and clock icon, then highlights selected session titles. It loads a faculty photo for
 * city c1 through the Universal Image Loader singleton prepared in the constructor and fills the
 * timing, name and description text. A tap on the abstract view stores the entry's faculty name,
 * schedule name and abstract in public static fields and starts AbstractTwoActivity with an Intent
 * that carries no extras.
 */
package asn.mediquest.com.asn.Adaptor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asn.mediquest.com.asn.Activity.AbstractTwoActivity;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.DayTwoScheduleModal;
import asn.mediquest.com.asn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DayTwoScheduleAdaptor extends RecyclerView.Adapter<DayTwoScheduleAdaptor.SimpleItemViewHolder> {

    /**
     * Written by the abstract click handler just before AbstractTwoActivity starts; being static,
     * they keep the last tapped entry's values across all instances.
     */
    public static String FacultyName;
    public static String ScheduleName;
    public static String Abstract;
    public int count = 0;
    public Activity activity;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Read by position in every callback; it is the caller's own list reference, so the caller's
     * later edits appear after a notify call.
     */
    private List<DayTwoScheduleModal> items;

    public DayTwoScheduleAdaptor(List<DayTwoScheduleModal> model, Activity activity) {
        items = model;
        this.activity = activity;

        // Caches on disc and in memory with exact scaling, and shows the cf drawable while
        // loading, for an empty URI and on a failed load.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.cf)
                .showImageForEmptyUri(R.drawable.cf)
                .showImageOnFail(R.drawable.cf)
                .build();

        // Must run before any displayImage call in onBindViewHolder; it initialises the
        // process-wide singleton, which every adapter shares.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.activity));

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public SimpleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // viewType 1 from getItemViewType inflates the lecture row and anything else the lunch
        // row; RecyclerView attaches the view itself, hence false.
        if (viewType == 1) {

            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_lecture, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_lunch, parent, false);
        }

        return new SimpleItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(SimpleItemViewHolder holder, final int position) {

        // Even positions get one background and odd positions the other, before any highlight
        // below replaces it.
        if (position % 2 == 0) {
            holder.llScheduleRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {

            holder.llScheduleRow.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        // Every row gets dark text and the clock icon before the special cases, so a recycled
        // holder that was highlighted earlier is reset here.
        holder.tvScheduleDescription.setTextColor(Color.parseColor("#152364"));
        holder.tvTimings.setTextColor(Color.parseColor("#152364"));

        holder.tvTimings.setCompoundDrawablesWithIntrinsicBounds( R.drawable.clock, 0, 0, 0);

        // Only type 0 entries whose decoded plain-text name exactly matches Lunch Break or Panel
        // Discussion get the filled background and white text. Other rows keep the stripe and the
        // colours set above.
        if (Integer.valueOf(items.get(position).getEventScheduleType()) == 0) {
            if ((String.valueOf(Html.fromHtml(items.get(position).getEventScheduleName())).equals
                    ("Lunch Break"))||

                    (String.valueOf(Html.fromHtml(items.get(position).getEventScheduleName())).equals
                            ("Panel Discussion"))||
                    (String.valueOf(Html.fromHtml(items.get(position).getEventScheduleName())).equals
                            ("Panel Discussion"))) {

                holder.llScheduleRow.setBackgroundColor(Color.parseColor("#305DA9"));
                holder.tvScheduleDescription.setTextColor(Color.parseColor("#ffffff"));
                holder.tvTimings.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        // A faculty photo is chosen only for event city c1; for any other city no image call is
        // made.
        if (SessionManager.getEventCityID(activity).equals("c1")) {
            // ivFacultyImage is null-checked because findViewById returns null when the inflated
            // layout has no such view. Faculty id c1f0 always shows its bundled drawable.
            if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f0")) {

                imageLoader.displayImage(
                        "drawable://" + R.drawable.c1f0,
                        holder.ivFacultyImage, options);
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f1")) {
                // For c1f1 through c1f7, a getIsInfoUpdated value of 0 shows the bundled drawable
                // of that id; any other value loads getFacultyImage, with cf shown while it loads
                // or if it fails.
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f1,
                            holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f2")) {

                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f2,
                            holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f3")) {

                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f3,
                            holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f4")) {

                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f4,
                            holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f5")) {
                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f5,
                            holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f6")) {

                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f6,
                            holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f7")) {

                if (items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f7,
                            holder.ivFacultyImage, options);
                } else {
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null) {
                // Any other faculty id in city c1 gets the faculty_default drawable.
                imageLoader.displayImage(
                        "drawable://" + R.drawable.faculty_default,
                        holder.ivFacultyImage, options);
            }
        }


        // Only the end time decides visibility, so a start time without an end time hides both
        // timing views.
        if (items.get(position).getEventScheduleEndTime().equals("")) {
            holder.tvTimings.setVisibility(View.GONE);
            holder.tvTimingsnew.setVisibility(View.GONE);
        } else {
            holder.tvTimings.setVisibility(View.VISIBLE);
            holder.tvTimingsnew.setVisibility(View.VISIBLE);

            // The end time is decoded and appended to the raw start time and dash, then the whole
            // is decoded again; 9:00 and 10:00 give 9:00 - 10:00 in both views.
            holder.tvTimings.setText(Html.fromHtml(items.get(position).getEventScheduleStartTime()
                    + " - " + Html.fromHtml(items.get(position).getEventScheduleEndTime())));

            holder.tvTimingsnew.setText(Html.fromHtml(items.get(position).getEventScheduleStartTime()
                    + " - " + Html.fromHtml(items.get(position).getEventScheduleEndTime())));
        }

        // The literal text null is handled like an empty name and hides the name view.
        if (items.get(position).getFacultyName().equals("") || items.get(position).getFacultyName().equals("null")) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            // Every row, including position 0, joins the decoded name and decoded qualification
            // with a comma, so X and MD give X, MD; an empty qualification still leaves the comma
            // and space.
            holder.tvName.setText(Html.fromHtml(items.get(position).getFacultyName()) +", "+Html.fromHtml(items.get(position).getFacultyQualification()));
        }



        // An empty schedule name hides the description; otherwise it shows the decoded name.
        if (items.get(position).getEventScheduleName().equals("")) {
            holder.tvScheduleDescription.setVisibility(View.GONE);
        } else {
            holder.tvScheduleDescription.setVisibility(View.VISIBLE);
            holder.tvScheduleDescription.setText(Html.fromHtml(items.get(position).getEventScheduleName()));
        }

        items.get(position).getEventScheduleAbstract();
        // The abstract view appears only for a non-empty abstract; the click handler checks again
        // before acting.
        if (items.get(position).getEventScheduleAbstract().equals("")) {
            holder.tvAbstract.setVisibility(View.GONE);
        } else {
            holder.tvAbstract.setVisibility(View.VISIBLE);
        }

        // A fresh listener replaces the previous one on each bind and reads the list at the
        // position captured when the row was bound.
        holder.tvAbstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.get(position).getEventScheduleAbstract().equals("")) {
                    // The Intent has no extras; the tapped entry's values are assigned to these
                    // statics before startActivity, so they are already set when
                    // AbstractTwoActivity starts.
                    FacultyName = items.get(position).getFacultyName();
                    ScheduleName = items.get(position).getEventScheduleName();
                    Abstract = items.get(position).getEventScheduleAbstract();
                    Intent in = new Intent(activity, AbstractTwoActivity.class);
                    activity.startActivity(in);
                }

            }
        });

    }


    @Override
    public int getItemViewType(int position) {

        // Schedule type 1 becomes view type 1; every other value, for example 0 or 3, becomes view
        // type 0.
        switch (Integer.valueOf(items.get(position).getEventScheduleType())) {

            case 1:
                return 1;

            default:
                return 0;
        }

    }

    /**
     * Finds the row's child views once per inflated row for both layouts; any id that a layout
     * lacks leaves its field null, which is why the image view is null-checked before use.
     */
    public static final class SimpleItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFacultyImage;
        TextView tvTimings;
        TextView tvName;
        TextView tvDot;
        TextView tvScheduleDescription;
        TextView tvAbstract;
        TextView tvquestiontype;
        LinearLayout llScheduleRow;
        RelativeLayout LLaudience;
        TextView tvTimingsnew;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            ivFacultyImage = itemView.findViewById(R.id.ivFacultyImage);
            tvTimings = itemView.findViewById(R.id.tvTimings);
            tvName = itemView.findViewById(R.id.tvName);
            tvDot = itemView.findViewById(R.id.tvDot);
            tvScheduleDescription = itemView.findViewById(R.id.tvScheduleDescription);
            tvAbstract = itemView.findViewById(R.id.tvAbstract);
            llScheduleRow = itemView.findViewById(R.id.llScheduleRow);
            LLaudience = itemView.findViewById(R.id.LLaudience);
            tvTimingsnew = itemView.findViewById(R.id.tvTimingsnew);

            tvquestiontype = itemView.findViewById(R.id.tvquestiontype);
        }

    }

}
