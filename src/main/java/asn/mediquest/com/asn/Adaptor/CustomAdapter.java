/*
 * Backs a list of QuestionModal sessions shown in ASkQuestionActivtiy's popup. Each row shows the
 * faculty name and schedule name rendered from HTML on alternating backgrounds. Tapping a row
 * writes the schedule name and its parsed id into that activity's static fields and dismisses its
 * popup.
 */
package asn.mediquest.com.asn.Adaptor;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import asn.mediquest.com.asn.Activity.ASkQuestionActivtiy;
import asn.mediquest.com.asn.Modal.QuestionModal;
import asn.mediquest.com.asn.R;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
	
	LayoutInflater inflter;
    private List<QuestionModal> items;
    public Context context;
	
	public CustomAdapter(List<QuestionModal> items, Context ctx) {
		
	
		this.items = items;
		this.context = ctx;
		inflter = (LayoutInflater.from(ctx));
		
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Callers get null from getItem and 0 from getItemId for every position; rows reach their
		// data only through items in getView.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		
		ViewHolder holder = null;
		
		
		// A new row is inflated on every call, so the recycled view passed in is discarded and the
		// holder lives only for this call.
		view = inflter.inflate(R.layout.row_question_sessionselector, null);
		holder = new ViewHolder();
		holder.tvFacultyName = (TextView) view.findViewById(R.id.tvFacultyName);
		holder.tvScheduleName = (TextView) view.findViewById(R.id.tvScheduleName);
		holder.llSessionRow = (LinearLayout)view.findViewById(R.id.llSessionRow);
		
		// Even positions are white and odd ones light grey: position 0 is white, position 1 is
		// grey.
		if(position%2==0){
			holder.llSessionRow.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		else{
			holder.llSessionRow.setBackgroundColor(Color.parseColor("#eeeeee"));
		}


		holder.tvFacultyName.setText(Html.fromHtml(items.get(position).getFacultyName()));
		holder.tvScheduleName.setText(Html.fromHtml(items.get(position).getEventScheduleName()));

		holder.llSessionRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ASkQuestionActivtiy.tvSelectSchedule.setText(Html.fromHtml(items.get(position).getEventScheduleName()));
				     // getEventScheduleID must hold a decimal integer string, because
				     // Integer.valueOf throws NumberFormatException otherwise.
				     ASkQuestionActivtiy.schedule_id = Integer.valueOf(items.get(position).getEventScheduleID());
					ASkQuestionActivtiy.popupView.dismiss();
			}
		});
		
		return view;
	}
	
	public class ViewHolder{
		
		TextView tvFacultyName,tvScheduleName;
		LinearLayout llSessionRow;
	}
	

}
