/*
 * Binds TakeoutEntity.ResultEntity takeout orders to item_statis_takeout rows for a statistics
 * list. Recycled rows are reused through a ViewHolder kept in the view's tag, and each call fills
 * in the date, the user name, the total price and the order number. The adapter keeps the caller's
 * list object, so getCount always reflects that list's current size.
 */
package com.obveria.o2omerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.entity.TakeoutEntity;

import java.util.List;

public class StatisTakeoutAdapter extends BaseAdapter {
	private Context context;
	private List<TakeoutEntity.ResultEntity> list;
	private LayoutInflater inf;

	public StatisTakeoutAdapter(Context context, List<TakeoutEntity.ResultEntity> list) {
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
		// Returns the position rather than the takeout entry.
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
			// Inflated without a parent, so the root layout params in item_statis_takeout are not
			// applied against the list.
			convertView = inf.inflate(R.layout.item_statis_takeout, null);
			holder = new ViewHolder();
			holder.statis_date = (TextView) convertView.findViewById(R.id.statis_date);
			holder.statis_username = (TextView) convertView.findViewById(R.id.statis_username);
			holder.statis_price = (TextView) convertView.findViewById(R.id.statis_price);
			holder.statis_order_no = (TextView) convertView.findViewById(R.id.statis_order_no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.statis_date.setText(list.get(position).getAdd_time());
		holder.statis_username.setText(list.get(position).getUser_name());
		// The total price gets a "￥" prefix by concatenation; total_price "18.5" shows "￥18.5",
		// and a null value would show "￥null".
		holder.statis_price.setText("￥" + list.get(position).getTotal_price());
		// The order id gets the "订单号：" label prefix in the same way, so the label and value share
		// one text view.
		holder.statis_order_no.setText("订单号：" + list.get(position).getOrder_id());
		return convertView;
	}

	public class ViewHolder {
		private TextView statis_date;
		private TextView statis_username;
		private TextView statis_price;
		private TextView statis_order_no;
	}

}
