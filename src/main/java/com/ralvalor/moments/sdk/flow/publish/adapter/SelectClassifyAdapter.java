/*
 * ListView adapter that draws classify entries as single-choice rows, highlighting and checking
 * each entry whose checked flag is set. It reads the list it was given by reference, so its owner
 * changes the flags and calls notifyDataSetChanged to refresh. Row 1 uses a different layout from
 * every other row and has its own view type.
 */
package com.ralvalor.moments.sdk.flow.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.SelectMomentsClassifyBean;

import java.util.List;

public class SelectClassifyAdapter extends BaseAdapter {
	/**
	 * The caller's own list instance; when null the adapter reports no rows.
	 */
	private List<SelectMomentsClassifyBean> workSortBeanList;
	private Context  mContext;

	public SelectClassifyAdapter(Context context,List<SelectMomentsClassifyBean> workSortBeanList){
		this.mContext =context;
		this.workSortBeanList = workSortBeanList;
	}

	@Override
	public int getCount() {
		return workSortBeanList==null?0:workSortBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return workSortBeanList==null?null:workSortBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return  position;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts: type 1 for position 1 only and type 0 for all the rest.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: positions 0, 2 and 3 give type 0; position 1 gives type 1.
		return position==1?1:0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(null==convertView){
			// Only position 1 gets the short-line layout; its view type keeps recycled views to
			// the layout they came from.
			if(position==1){
				// Inflated with no parent, so the row root's layout_ attributes are not applied.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.moments_select_classify_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.name = convertView.findViewById(R.id.id_name);
				viewHolder.select=convertView.findViewById(R.id.id_select);
				viewHolder.rlitem=convertView.findViewById(R.id.ly_work_circle_sort_item);
				viewHolder.shortLine = convertView.findViewById(R.id.shortLine);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.moments_work_circle_sort_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.name = convertView.findViewById(R.id.id_name);
				viewHolder.select=convertView.findViewById(R.id.id_select);
				viewHolder.rlitem=convertView.findViewById(R.id.ly_work_circle_sort_item);
				viewHolder.longLine = convertView.findViewById(R.id.longLine);
			}
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

        SelectMomentsClassifyBean workSortBean =workSortBeanList.get(position);
        // A null entry skips binding, so the row keeps whatever a recycled view last showed.
        if(workSortBean!=null){
            viewHolder.name.setText(workSortBean.getClassifyName());
            // Colour and radio state are set in both branches, so a recycled row never keeps the
            // previous entry's look.
            if(workSortBean.isChecked()){
                viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.moments_text_blue));
                viewHolder.select.setChecked(true);
            }else{
                viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.moments_text_black));
                viewHolder.select.setChecked(false);
            }
        }

		return convertView;
	}

	class  ViewHolder{
		TextView name;
		RadioButton select;
		RelativeLayout  rlitem;
		/**
		 * Only one of shortLine and longLine is looked up per holder, matching the layout
		 * inflated; the other stays null.
		 */
		View shortLine;
		View longLine;
	}


}
