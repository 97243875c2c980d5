/*
 * Adapts a list of OrderEntity to rows of item_order that show the name, the time and a prefixed
 * user name. Rows are recycled with a ViewHolder kept in each view's tag, so the three TextViews
 * are looked up only when a row is first inflated.
 */
package com.obveria.o2omerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.entity.OrderEntity;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderEntity> list;
	private LayoutInflater inf;

	public OrderAdapter(Context context, List<OrderEntity> list) {
		this.context = context;
		this.list = list;
		this.inf = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the OrderEntity at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse; otherwise the tag set below holds
		// that row's views.
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_order, null);
			holder = new ViewHolder();
			holder.order_name = (TextView) convertView.findViewById(R.id.order_name);
			holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
			holder.order_user = (TextView) convertView.findViewById(R.id.order_user);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.order_name.setText(list.get(position).getName());
		holder.order_date.setText(list.get(position).getAdd_time());
		// The prefix is fixed here: user_name "abc" shows as 用户名：abc.
		holder.order_user.setText("用户名：" + list.get(position).getUser_name());
		return convertView;
	}

	public class ViewHolder {
		private TextView order_name;
		private TextView order_date;
		private TextView order_user;
	}

}
