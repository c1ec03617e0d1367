/*
 * Binds each feedback row to its schedule and faculty, greying rows that cannot take feedback and
 * showing the last row as overall program feedback. A tap compares the current time with the row's
 * feedback end time. Past that time it stores the chosen row's data in the public static fields
 * and opens one of two evaluation screens. Otherwise it shows a toast. The target screens read
 * those static fields rather than the intent, so the fields must be set before startActivity.
 */
package asn.mediquest.com.asn.Adaptor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asn.mediquest.com.asn.Activity.FeedbackActivity;
import asn.mediquest.com.asn.Activity.FeedbackEvaluationform;
import asn.mediquest.com.asn.Activity.OverallEvaluation;
import asn.mediquest.com.asn.Modal.FeedbackModal;
import asn.mediquest.com.asn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackAdaptor extends RecyclerView.Adapter<FeedbackAdaptor.SimpleItemViewHolder> {
    private List<FeedbackModal> items;
    public Activity activity;
    /**
     * Shared across all adapter instances and read by the opened screens; the overall-program
     * branch sets only ScheduleID, so the other three keep whatever an earlier tap stored.
     */
    public static String EventCityID, ScheduleID, ScheduleName, FacultyName;

    public FeedbackAdaptor(List<FeedbackModal> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SimpleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feedback, parent, false);
        return new SimpleItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimpleItemViewHolder holder, final int position) {
        // A flag of 0 shows the blur overlay and a darker grey background; any other value hides
        // the overlay with INVISIBLE, which keeps its layout space.
        if (items.get(position).getIsFeedbackable() == 0) {
            holder.blur_view.setVisibility(View.VISIBLE);
            holder.llFacultyRow.setBackgroundColor(Color.parseColor("#BCC0C3"));

        } else {
            holder.blur_view.setVisibility(View.INVISIBLE);
            holder.llFacultyRow.setBackgroundColor(Color.parseColor("#EEEEEF"));
        }
        if(items.get(position).getIsFeedbackable()!=1){
        }
        // The last row stands for the overall program feedback
        if (FeedbackActivity.feedbackArrayLength == position + 1) {
            holder.tvFacultyName.setText("All Faculty");
            holder.tvScheduleName.setText("Overall Program Feedback");
        } else {
            holder.tvScheduleName.setText(Html.fromHtml(items.get(position).getEventScheduleName()));
            // Html.fromHtml strips markup from the name and qualification before they are joined
            // with a comma.
            holder.tvFacultyName.setText(Html.fromHtml(items.get(position).getFacultyName()) + ", " + Html.fromHtml(items.get(position).getFacultyQualification()));
        }

        holder.llFacultyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date newcurrentDate = null;
                    Date newfeedbackEndDate = null;

                    // Formatting now and parsing it back drops milliseconds; for example,
                    // 10:15:30.750 becomes 10:15:30, so the comparison with the end time is at
                    // whole-second precision.
                    String currentDateTimeString = sdf.format(new Date());
                    newcurrentDate = sdf.parse(currentDateTimeString);
                    // The end time must follow the same yyyy-MM-dd HH:mm:ss pattern; a string that
                    // fails to parse jumps to the catch, so nothing opens and no toast appears.
                    newfeedbackEndDate = sdf.parse(items.get(position).getEventScheduleFeedbackEndTime());

                    // compareTo is positive only when the current time is strictly after the end
                    // time; at the exact same second the toast branch runs.
                    if (newcurrentDate.compareTo(newfeedbackEndDate) > 0) {

                        if (FeedbackActivity.feedbackArrayLength == position + 1) {

                            Bundle bundle = new Bundle();
                            bundle.putString("FROM", "FEEDBACKLISTINGS");
                            ScheduleID = items.get(position).getEventScheduleID();

                            Intent intent = new Intent(activity, OverallEvaluation.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);

                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("FROM", "FEEDBACKLISTINGS");
                            EventCityID = items.get(position).getEventScheduleCity();
                            ScheduleID = items.get(position).getEventScheduleID();
                            // Takes the text already shown in the row, which is the HTML-stripped
                            // schedule name, instead of the raw model value.
                            ScheduleName = holder.tvScheduleName.getText().toString();
                            FacultyName = items.get(position).getFacultyName();
                            Intent intent = new Intent(activity, FeedbackEvaluationform.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);

                        }

                    } else {
                        Toast.makeText(activity, "This session is currently not active for feedback.", Toast.LENGTH_LONG).show();
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
    public static final class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvFacultyName, tvScheduleName;
        LinearLayout llFacultyRow;
        View blur_view ;

        public SimpleItemViewHolder(View view) {
            super(view);
            blur_view=view.findViewById(R.id.blur_view);
            llFacultyRow = (LinearLayout) view.findViewById(R.id.llFacultyRow);
            tvFacultyName = (TextView) view.findViewById(R.id.tvFacultyName);
            tvScheduleName = (TextView) view.findViewById(R.id.tvScheduleName);
        }
    }
}
