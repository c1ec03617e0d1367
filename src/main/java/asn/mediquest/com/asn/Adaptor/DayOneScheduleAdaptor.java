/*
 * Binds a list of day-one schedule entries to a RecyclerView, using a lecture row for schedule
 * type 1 and a lunch-style row for any other type. getItemViewType picks the layout that
 * onCreateViewHolder inflates. onBindViewHolder then colours the row, loads a faculty photo
 * through the Universal Image Loader singleton set up in the constructor, and fills the timing,
 * name and description text. Tapping the abstract view copies the entry's faculty name, schedule
 * name and abstract into the public static fields and opens AbstractOneActivity. The Intent it
 * uses carries no extras, so the values are left in those fields rather than in the Intent.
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

import asn.mediquest.com.asn.Activity.AbstractOneActivity;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.DayOneScheduleModal;
import asn.mediquest.com.asn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DayOneScheduleAdaptor extends RecyclerView.Adapter<DayOneScheduleAdaptor.SimpleItemViewHolder> {

    /**
     * Written by the abstract click handler just before AbstractOneActivity starts; being static,
     * they hold the last tapped entry's values across every instance of this adapter.
     */
    public static String FacultyName;
    public static String ScheduleName;
    public static String Abstract;
    /**
     * Built once in the constructor and reused on every bind, for bundled drawables and remote
     * faculty images alike.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;
    public int count = 0;
    public Activity activity;
    /**
     * Read by position in every callback; the adapter keeps the caller's list reference, so later
     * changes to that list show only after a notify call on the adapter.
     */
    private List<DayOneScheduleModal> items;

    public DayOneScheduleAdaptor(List<DayOneScheduleModal> model, Activity activity) {
        items = model;
        this.activity = activity;

        // Caches on disc and in memory with exact scaling; the cf drawable is shown while a photo
        // loads, when its URI is empty and when loading fails.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.cf)
                .showImageForEmptyUri(R.drawable.cf)
                .showImageOnFail(R.drawable.cf)
                .build();

        // init has to run before displayImage is called in onBindViewHolder; it is called on the
        // process-wide singleton, so each new adapter calls it again on the same loader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.activity));

    }

    @Override
    public int getItemCount() {

        // One row per list entry; an empty list shows no rows.
        return items.size();
    }

    @Override
    public SimpleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // viewType comes from getItemViewType: 1 inflates the lecture row and 0 the lunch row.
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        if (viewType == 1) {

            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_lecture, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_lunch, parent, false);
        }

        return new SimpleItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(SimpleItemViewHolder holder, final int position) {

        // Stripes the rows by position parity, so positions 0, 2, 4 get one background and 1, 3, 5
        // the other; type 0 rows may override it below.
        if (position % 2 == 0) {
            holder.llScheduleRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {

            holder.llScheduleRow.setBackgroundColor(Color.parseColor("#ffffff"));

        }

        // Only type 0 entries, which use the lunch-row layout, get the colour overrides; type 1
        // lecture rows keep the stripe.
        if (Integer.valueOf(items.get(position).getEventScheduleType()) == 0) {



            // The name is HTML-decoded to plain text and then matched exactly and
            // case-sensitively, so a differently cased title goes to the else branch. Break, Lunch
            // and Dinner get a filled background with white text. Any other type 0 title gets
            // another background, dark text and a clock icon.
            if ((String.valueOf(Html.fromHtml(items.get(position).getEventScheduleName())).equals("Break"))||
                    (String.valueOf(Html.fromHtml(items.get(position).getEventScheduleName())).equals("Lunch"))||
                    (String.valueOf(Html.fromHtml(items.get(position).getEventScheduleName())).equals("Dinner"))) {

                holder.llScheduleRow.setBackgroundColor(Color.parseColor("#305DA9"));
                holder.tvScheduleDescription.setTextColor(Color.parseColor("#ffffff"));
                holder.tvTimings.setTextColor(Color.parseColor("#ffffff"));




                }
                else{

            holder.llScheduleRow.setBackgroundColor(Color.parseColor("#dddcdb"));
            holder.tvScheduleDescription.setTextColor(Color.parseColor("#152364"));
            holder.tvTimings.setTextColor(Color.parseColor("#152364"));
            // The clock sits at the start edge of tvTimings at its intrinsic size; the three zeros
            // leave the top, end and bottom slots empty.
            holder.tvTimings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clock, 0, 0, 0);
        }
        }

        // Faculty photos are chosen only when the session's event city id is c1; for any other id
        // this block sets no image.
        if(SessionManager.getEventCityID(activity).equals("c1")){
            // Each branch tests ivFacultyImage for null because findViewById returns null when the
            // inflated layout lacks that id. Faculty id c1f0 always gets its bundled drawable,
            // whatever getIsInfoUpdated returns.
            if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f0")) {
                imageLoader.displayImage(
                        "drawable://" + R.drawable.c1f0,
                        holder.ivFacultyImage, options);
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f1")) {
                // c1f1 through c1f7 all follow the same rule. A getIsInfoUpdated value of 0 shows
                // the bundled drawable named after the id, and any other value loads the URL from
                // getFacultyImage. For example, c1f3 with the flag set to 1 loads
                // getFacultyImage() and shows cf until that load finishes or fails.
                if(items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f1,
                            holder.ivFacultyImage, options);
                }else{
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f2")) {

                if(items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f2,
                            holder.ivFacultyImage, options);
                }else{
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f3")) {

                if(items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f3,
                            holder.ivFacultyImage, options);
                }else{
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f4")) {

                if(items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f4,
                            holder.ivFacultyImage, options);
                }else{
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f5")) {
                if(items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f5,
                            holder.ivFacultyImage, options);
                }else{
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            } else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f6")) {

                if(items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f6,
                            holder.ivFacultyImage, options);
                }else{
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            }else if (holder.ivFacultyImage != null && items.get(position).getFacultyID().equals("c1f7")) {

                if(items.get(position).getIsInfoUpdated() == 0) {
                    imageLoader.displayImage(
                            "drawable://" + R.drawable.c1f7,
                            holder.ivFacultyImage, options);
                }else{
                    imageLoader.displayImage(
                            items.get(position).getFacultyImage(),
                            holder.ivFacultyImage, options);
                }
            }else if (holder.ivFacultyImage != null) {
                imageLoader.displayImage(
                        "drawable://" + R.drawable.faculty_default,
                        holder.ivFacultyImage, options);
            }

        }

        // Both timing views depend only on the end time, so an entry that has a start time but an
        // empty end time shows no timing at all.
        if (items.get(position).getEventScheduleEndTime().equals("")) {
            holder.tvTimings.setVisibility(View.GONE);
            holder.tvTimingsnew.setVisibility(View.GONE);
        } else {
            holder.tvTimings.setVisibility(View.VISIBLE);
            holder.tvTimingsnew.setVisibility(View.VISIBLE);
            // The end time is decoded, joined to the raw start time and the dash, and the whole
            // string is decoded again; start 9:00 and end 10:00 give 9:00 - 10:00. Both timing
            // views get the same text.
            holder.tvTimings.setText(Html.fromHtml(items.get(position).getEventScheduleStartTime()
                    + " - " + Html.fromHtml(items.get(position).getEventScheduleEndTime())));

            holder.tvTimingsnew.setText(Html.fromHtml(items.get(position).getEventScheduleStartTime()
                    + " - " + Html.fromHtml(items.get(position).getEventScheduleEndTime())));
        }

        // The literal text null counts as an empty name and hides the name view.
        if (items.get(position).getFacultyName().equals("") || items.get(position).getFacultyName().equals("null")) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            // Position 0 shows the decoded name alone. Every later row appends a comma and the
            // qualification as raw, undecoded text, so name X with qualification MD gives X, MD.
            if (position == 0) {
                holder.tvName.setText(Html.fromHtml(items.get(position).getFacultyName()));
            } else {

                holder.tvName.setText(Html.fromHtml(items.get(position).getFacultyName())+", "+items.get(position).getFacultyQualification());
            }
        }



        // An empty schedule name hides the description; otherwise both position branches show the
        // same decoded name.
        if (items.get(position).getEventScheduleName().equals("")) {
            holder.tvScheduleDescription.setVisibility(View.GONE);
        } else {

            if (position == 0) {

                holder.tvScheduleDescription.setVisibility(View.VISIBLE);
                holder.tvScheduleDescription.setText(Html.fromHtml(items.get(position).getEventScheduleName()));

            } else {
                holder.tvScheduleDescription.setVisibility(View.VISIBLE);
                holder.tvScheduleDescription.setText(Html.fromHtml(items.get(position).getEventScheduleName()));
            }
        }

        // The abstract view is shown only when an abstract exists, and the click handler checks
        // again, so a tap with an empty abstract does nothing.
        if (items.get(position).getEventScheduleAbstract().equals("")) {
            holder.tvAbstract.setVisibility(View.GONE);
        } else {
            holder.tvAbstract.setVisibility(View.VISIBLE);
        }

        // Each bind attaches a new listener, replacing the one from this recycled holder's
        // previous binding; it reads the list at the position captured when the row was bound.
        holder.tvAbstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.get(position).getEventScheduleAbstract().equals("")) {
                    // The Intent carries no extras. The tapped entry's values are assigned to the
                    // public statics before startActivity, so they are already in place when the
                    // new activity starts.
                    FacultyName = items.get(position).getFacultyName();
                    ScheduleName = items.get(position).getEventScheduleName();
                    Abstract = items.get(position).getEventScheduleAbstract();
                    Intent in = new Intent(activity, AbstractOneActivity.class);
                    activity.startActivity(in);
                }

            }
        });

    }


    @Override
    public int getItemViewType(int position) {

        // Maps schedule type 1 to view type 1 and every other value, such as 0 or 2, to view type
        // 0, so only two layouts are ever requested.
        switch (Integer.valueOf(items.get(position).getEventScheduleType())) {

            case 1:
                return 1;

            default:
                return 0;
        }

    }

    /**
     * Looks up the row's child views once per inflated row; the same holder serves both layouts,
     * so any id that a layout lacks leaves its field null.
     */
    public static final class SimpleItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFacultyImage;
        TextView tvTimings, tvTimingsnew;
        TextView tvName;
        TextView tvDot;
        TextView tvScheduleDescription;
        TextView tvAbstract,tvquestiontype;
        LinearLayout llScheduleRow;
        RelativeLayout LLaudience;

        TextView tvdes;
        TextView tvDate;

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
            tvquestiontype = itemView.findViewById(R.id.tvquestiontype);
            tvTimingsnew = itemView.findViewById(R.id.tvTimingsnew);

        }

    }

}
