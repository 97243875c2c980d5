/*
 * Binds GroupEntity.Son entries to item_statis_group rows for a statistics list. Like the other
 * adapters, it inflates only when no recycled view is given and caches the children in a
 * ViewHolder tag. Each call fills in the entry's name, its current price with a currency suffix,
 * and its pay and sell counts.
 */
package com.obveria.o2omerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.entity.GroupEntity;

import java.util.List;

public class StatisGroupAdapter extends BaseAdapter {
	private Context context;
	private List<GroupEntity.Son> list;
	private LayoutInflater inf;

	public StatisGroupAdapter(Context context, List<GroupEntity.Son> list) {
		this.context = context;
		this.list = list;
		inf = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the GroupEntity.Son entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root layout params in item_statis_group are not
			// applied against the list.
			convertView = inf.inflate(R.layout.item_statis_group, null);
			holder = new ViewHolder();
			holder.statis_group_name = (TextView) convertView.findViewById(R.id.statis_group_name);
			holder.statis_group_price = (TextView) convertView.findViewById(R.id.statis_group_price);
			holder.statis_pay = (TextView) convertView.findViewById(R.id.statis_pay);
			holder.statis_already = (TextView) convertView.findViewById(R.id.statis_already);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.statis_group_name.setText(list.get(position).getGroup_name());
		// The price gets a "元" suffix by string concatenation; now_price "25" shows "25元", and a
		// null price would show "null元".
		holder.statis_group_price.setText(list.get(position).getNow_price() + "元");
		// Pay and sell counts go to their text views exactly as the getters return them, with no
		// formatting.
		holder.statis_pay.setText(list.get(position).getPay_num());
		holder.statis_already.setText(list.get(position).getSell_num());
		return convertView;
	}

	public class ViewHolder {
		private TextView statis_group_name;
		private TextView statis_group_price;
		private TextView statis_pay;
		private TextView statis_already;
	}

}
