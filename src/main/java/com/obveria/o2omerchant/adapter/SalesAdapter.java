/*
 * Binds SaleEntity records to item_sales_record rows, reusing recycled rows through a ViewHolder
 * kept in the view's tag. Name, date, user and price are copied straight from the entity. The
 * is_pay flag then decides the status text, its colour and whether a verification code is shown.
 */
package com.obveria.o2omerchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.entity.SaleEntity;

import java.util.List;

public class SalesAdapter extends BaseAdapter {
	private Context context;
	private List<SaleEntity> list;
	private LayoutInflater inf;

	public SalesAdapter(Context context, List<SaleEntity> list) {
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
		// Returns the position rather than the sale entity.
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
			convertView = inf.inflate(R.layout.item_sales_record, null);
			holder = new ViewHolder();
			holder.sales_type_name = (TextView) convertView.findViewById(R.id.sales_type_name);
			holder.sales_date = (TextView) convertView.findViewById(R.id.sales_date);
			holder.sales_username = (TextView) convertView.findViewById(R.id.sales_username);
			holder.sales_price = (TextView) convertView.findViewById(R.id.sales_price);
			holder.sales_order_no = (TextView) convertView.findViewById(R.id.sales_order_no);
			holder.sales_type = (TextView) convertView.findViewById(R.id.sales_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sales_type_name.setText(list.get(position).getGroup_name());
		holder.sales_date.setText(list.get(position).getAdd_time());
		holder.sales_username.setText(list.get(position).getUser_name());
		holder.sales_price.setText(list.get(position).getGrab_price());
		// is_pay is parsed as an integer; "0" marks the sale unconsumed and any other number marks
		// it consumed. A null or non-numeric value throws NumberFormatException.
		if (Integer.valueOf(list.get(position).getIs_pay()) == 0) {
			holder.sales_type.setText("未消费");
			holder.sales_type.setTextColor(Color.parseColor("#01AA01"));
			// Cleared explicitly because a recycled row may still show the code of a consumed sale
			// bound to it earlier.
			holder.sales_order_no.setText("");
		} else {
			holder.sales_type.setText("已消费");
			holder.sales_type.setTextColor(context.getResources().getColor(R.color.head_bg));
			// Consumed sales show the group password after the label, for example "验证码：" followed
			// by the group_pass value.
			holder.sales_order_no.setText("验证码：" + list.get(position).getGroup_pass());
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView sales_type_name;
		private TextView sales_date;
		private TextView sales_username;
		private TextView sales_price;
		private TextView sales_order_no;
		private TextView sales_type;
	}

}
