/*
 * Lists question sessions in rows with alternating background colours, showing faculty and
 * schedule names with HTML stripped. Tapping a row writes the chosen schedule's name and numeric
 * ID into static members of the ask-question screen. It then sends a "block_chat" broadcast so
 * that screen's receiver can react to the new selection.
 */
package asn.mediquest.com.asn.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.mediquest.com.asn.Activity.ASkQuestionActivtiy;
import asn.mediquest.com.asn.Modal.QuestionModal;
import asn.mediquest.com.asn.R;

import java.util.List;

public class QuestionListAdaptor  extends RecyclerView.Adapter<QuestionListAdaptor.SimpleItemViewHolder> {
    private List<QuestionModal> items;
    public Context context;

    public QuestionListAdaptor(List<QuestionModal> items, Context context) {
        this.items = items;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SimpleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question_sessionselector, parent, false);
        return new SimpleItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SimpleItemViewHolder holder, final int position) {

        // Even positions are white and odd positions light grey, so the stripes follow list order
        // rather than content.
        if (position % 2 == 0) {
            holder.llSessionRow.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {

            holder.llSessionRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        holder.tvFacultyName.setText(Html.fromHtml(items.get(position).getFacultyName())+", "+Html.fromHtml(items.get(position).getFacultyQualification()));
        holder.tvScheduleName.setText(Html.fromHtml(items.get(position).getEventScheduleName()));

        holder.llSessionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the ask-question screen's static TextView directly, so that view must
                // already exist when a row is tapped.
                ASkQuestionActivtiy.tvSelectSchedule.setText(Html.fromHtml(items.get(position).getEventScheduleName()));
                // Integer.valueOf parses the ID as a decimal integer; a non-numeric ID throws
                // NumberFormatException before the broadcast is sent.
                ASkQuestionActivtiy.schedule_id = Integer.valueOf(items.get(position).getEventScheduleID());

                Intent intent = new Intent();
                // An implicit broadcast with this action; only receivers registered for
                // "block_chat" get it.
                intent.setAction("block_chat");
                context.sendBroadcast(intent);
            }
        });
    }

    public static final class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvFacultyName, tvScheduleName;
        LinearLayout llSessionRow;

        public SimpleItemViewHolder(View view) {
            super(view);
            tvFacultyName = (TextView) view.findViewById(R.id.tvFacultyName);
            tvScheduleName = (TextView) view.findViewById(R.id.tvScheduleName);
            llSessionRow = (LinearLayout) view.findViewById(R.id.llSessionRow);
        }
    }
}
