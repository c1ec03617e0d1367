/*
 * Binds a list of EvaluationModal questions into RecyclerView rows, each showing a numbered
 * question and five tappable option boxes. A tap on option n highlights that box with the select
 * border and white text, resets the other four to the plain border and black text, and stores n as
 * the row's evaluation point in its model. onBindViewHolder redraws the highlight from that stored
 * point, so the model, not the view, holds each answer. The question list and four answered flags
 * are static, so every instance shares them and other classes can read them once the user has
 * answered.
 */
package asn.mediquest.com.asn.Adaptor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.mediquest.com.asn.Modal.EvaluationModal;
import asn.mediquest.com.asn.R;

import java.util.List;

/**
 * Rows map one to one onto the static items list; the only selection state is the point stored in
 * each model and the four static flags.
 */
public class EvaluationAdaptor extends RecyclerView.Adapter<EvaluationAdaptor.SimpleItemViewHolder> {

    /**
     * Static, so each constructor call replaces the list for every instance; each click writes its
     * chosen point into the model object held here.
     */
    public static List<EvaluationModal> items;
    /**
     * Used only to look up the colour resources for the option captions.
     */
    public Activity activity;
    /**
     * One flag per row for the first four rows: any option tapped in row 0 sets givenAnswers1 to
     * 1, row 1 sets givenAnswers2, and so on. Rows at position 4 or later set no flag, and nothing
     * in this class sets them back to 0.
     */
    public static int givenAnswers1, givenAnswers2, givenAnswers3, givenAnswers4;

    /**
     * The list is kept by reference, so getItemCount and binding read whatever the caller's list
     * holds at that moment.
     */
    public EvaluationAdaptor(List<EvaluationModal> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Row count equals question count; an empty list shows no rows, and a null list throws
        // here.
        return items.size();
    }

    @Override
    public EvaluationAdaptor.SimpleItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {

        // Inflating against the parent gives the row the right layout params, while false leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_row_evaluationform, parent, false);
        EvaluationAdaptor.SimpleItemViewHolder viewHolder = new EvaluationAdaptor.SimpleItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final EvaluationAdaptor.SimpleItemViewHolder viewHolder, final int position) {

        // Numbering is 1-based: position 0 shows "1. " followed by the question text.
        viewHolder.tvEvaluationText.setText((position + 1) + ". " + items.get(position).getEvaluationText());

        // A reused holder is restyled from this row's stored point, so only its own choice shows.
        LinearLayout[] options = {viewHolder.llQ1A1, viewHolder.llQ1A2, viewHolder.llQ1A3, viewHolder.llQ1A4, viewHolder.llQ1A5};
        // options and labels are index-aligned, so index k styles box k+1 and its caption
        // together.
        TextView[] labels = {viewHolder.tvQ1A1, viewHolder.tvQ1A2, viewHolder.tvQ1A3, viewHolder.tvQ1A4, viewHolder.tvQ1A5};
        for (int k = 0; k < options.length; k++) {
            // Option k counts as chosen only when the stored point equals k+1. For a point of 3,
            // k=2 selects llQ1A3, and a point outside 1 to 5 leaves all five boxes plain.
            boolean chosen = items.get(position).getEvaluationPoint() == k + 1;
            options[k].setBackgroundResource(chosen ? R.drawable.customborder_select : R.drawable.customborder);
            labels[k].setTextColor(activity.getResources().getColor(chosen ? R.color.White : R.color.Black));
        }

        // Listeners are reattached on every bind, so the captured position belongs to the row this
        // holder is showing now. The five listeners differ only in which box they highlight and
        // which point they store.
        viewHolder.llQ1A1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At most one of these four checks matches; a click in row 5, for example, matches
                // none and records no flag.
                if (position == 0) {
                    givenAnswers1 = 1;
                }
                if (position == 1) {
                    givenAnswers2 = 1;
                }
                if (position == 2) {
                    givenAnswers3 = 1;
                }
                if (position == 3) {
                    givenAnswers4 = 1;
                }

                // The views are restyled directly rather than through a rebind, so this styling
                // has to match what the bind loop draws for a stored point of 1.
                viewHolder.llQ1A1.setBackgroundResource(R.drawable.customborder_select);
                viewHolder.llQ1A2.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A3.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A4.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A5.setBackgroundResource(R.drawable.customborder);

                viewHolder.tvQ1A1.setTextColor(activity.getResources().getColor(R.color.White));
                viewHolder.tvQ1A2.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A3.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A4.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A5.setTextColor(activity.getResources().getColor(R.color.Black));

                // Storing the point on the model is what lets a later rebind of this row, after
                // scrolling, show option 1 as selected again.
                items.get(position).setEvaluationPoint(1);
            }
        });

        viewHolder.llQ1A2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    givenAnswers1 = 1;
                }
                if (position == 1) {
                    givenAnswers2 = 1;
                }
                if (position == 2) {
                    givenAnswers3 = 1;
                }
                if (position == 3) {
                    givenAnswers4 = 1;
                }

                viewHolder.llQ1A1.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A2.setBackgroundResource(R.drawable.customborder_select);
                viewHolder.llQ1A3.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A4.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A5.setBackgroundResource(R.drawable.customborder);

                viewHolder.tvQ1A1.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A2.setTextColor(activity.getResources().getColor(R.color.White));
                viewHolder.tvQ1A3.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A4.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A5.setTextColor(activity.getResources().getColor(R.color.Black));

                // Point 2 matches index 1 in the bind loop, which is why llQ1A2 is drawn selected
                // when this row is bound again.
                items.get(position).setEvaluationPoint(2);
            }
        });

        viewHolder.llQ1A3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    givenAnswers1 = 1;
                }
                if (position == 1) {
                    givenAnswers2 = 1;
                }
                if (position == 2) {
                    givenAnswers3 = 1;
                }
                if (position == 3) {
                    givenAnswers4 = 1;
                }

                viewHolder.llQ1A1.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A2.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A3.setBackgroundResource(R.drawable.customborder_select);
                viewHolder.llQ1A4.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A5.setBackgroundResource(R.drawable.customborder);

                viewHolder.tvQ1A1.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A2.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A3.setTextColor(activity.getResources().getColor(R.color.White));
                viewHolder.tvQ1A4.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A5.setTextColor(activity.getResources().getColor(R.color.Black));

                // Point 3 matches index 2 in the bind loop, so llQ1A3 stays highlighted after the
                // row scrolls away and back.
                items.get(position).setEvaluationPoint(3);
            }
        });

        viewHolder.llQ1A4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    givenAnswers1 = 1;
                }
                if (position == 1) {
                    givenAnswers2 = 1;
                }
                if (position == 2) {
                    givenAnswers3 = 1;
                }
                if (position == 3) {
                    givenAnswers4 = 1;
                }

                viewHolder.llQ1A1.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A2.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A3.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A4.setBackgroundResource(R.drawable.customborder_select);
                viewHolder.llQ1A5.setBackgroundResource(R.drawable.customborder);

                viewHolder.tvQ1A1.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A2.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A3.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A4.setTextColor(activity.getResources().getColor(R.color.White));
                viewHolder.tvQ1A5.setTextColor(activity.getResources().getColor(R.color.Black));

                // Point 4 matches index 3 in the bind loop, which redraws llQ1A4 as selected.
                items.get(position).setEvaluationPoint(4);
            }
        });

        viewHolder.llQ1A5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    givenAnswers1 = 1;
                }
                if (position == 1) {
                    givenAnswers2 = 1;
                }
                if (position == 2) {
                    givenAnswers3 = 1;
                }
                if (position == 3) {
                    givenAnswers4 = 1;
                }
                viewHolder.llQ1A1.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A2.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A3.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A4.setBackgroundResource(R.drawable.customborder);
                viewHolder.llQ1A5.setBackgroundResource(R.drawable.customborder_select);

                viewHolder.tvQ1A1.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A2.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A3.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A4.setTextColor(activity.getResources().getColor(R.color.Black));
                viewHolder.tvQ1A5.setTextColor(activity.getResources().getColor(R.color.White));

                // Point 5 is the highest value stored; the five-entry arrays in the bind loop
                // cover exactly points 1 to 5.
                items.get(position).setEvaluationPoint(5);

            }
        });

    }

    /**
     * Looks up each row's views once when the holder is created, so binding and clicks reach them
     * without repeating findViewById.
     */
    public final class SimpleItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each tvQ1An is styled together with the matching llQ1An: white on the select border,
         * black on the plain one.
         */
        TextView tvEvaluationText, tvQ1A1, tvQ1A2, tvQ1A3, tvQ1A4, tvQ1A5;
        LinearLayout llQ1A1, llQ1A2, llQ1A3, llQ1A4, llQ1A5;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            tvEvaluationText = (TextView) itemView.findViewById(R.id.tvEvaluationText);
            llQ1A1 = (LinearLayout) itemView.findViewById(R.id.llQ1A1);
            llQ1A2 = (LinearLayout) itemView.findViewById(R.id.llQ1A2);
            llQ1A3 = (LinearLayout) itemView.findViewById(R.id.llQ1A3);
            llQ1A4 = (LinearLayout) itemView.findViewById(R.id.llQ1A4);
            llQ1A5 = (LinearLayout) itemView.findViewById(R.id.llQ1A5);

            tvQ1A1 = (TextView) itemView.findViewById(R.id.tvQ1A1);
            tvQ1A2 = (TextView) itemView.findViewById(R.id.tvQ1A2);
            tvQ1A3 = (TextView) itemView.findViewById(R.id.tvQ1A3);
            tvQ1A4 = (TextView) itemView.findViewById(R.id.tvQ1A4);
            tvQ1A5 = (TextView) itemView.findViewById(R.id.tvQ1A5);
        }

    }
}
