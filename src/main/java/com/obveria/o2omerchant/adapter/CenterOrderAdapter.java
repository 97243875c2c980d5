/*
 * Binds CenterOrderEntity orders of several kinds to item_center_order rows, using the same
 * recycled-view and ViewHolder pattern as the other adapters. Two separate checks on the entity's
 * type string drive each row. The first decides whether and how the price line appears. The second
 * picks the label shown before the code and the colour of the order name.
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
import com.obveria.o2omerchant.entity.CenterOrderEntity;

import java.util.List;

/**
 * 个人中心订单列表适配器
 */
public class CenterOrderAdapter extends BaseAdapter {
	private Context context;
	private List<CenterOrderEntity> list;
	private LayoutInflater inf;

	public CenterOrderAdapter(Context context, List<CenterOrderEntity> list) {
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
		// Returns the position rather than the order entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inf.inflate(R.layout.item_center_order, null);
			holder = new ViewHolder();
			holder.center_order_name = (TextView) convertView.findViewById(R.id.center_order_name);
			holder.center_order_date = (TextView) convertView.findViewById(R.id.center_order_date);
			holder.center_order_centername = (TextView) convertView.findViewById(R.id.center_order_centername);
			holder.center_order_price = (TextView) convertView.findViewById(R.id.center_order_price);
			holder.center_order_codename = (TextView) convertView.findViewById(R.id.center_order_codename);
			holder.center_order_code = (TextView) convertView.findViewById(R.id.center_order_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read once per row and compared with literal-first equals, so a null type falls through
		// to the final branches instead of throwing.
		String type = list.get(position).getType();
		holder.center_order_name.setText(list.get(position).getName());
		holder.center_order_date.setText(list.get(position).getAdd_time());
		holder.center_order_centername.setText("用户名：" + list.get(position).getUser_name());
		// For "group", the unit price and quantity are shown side by side, not multiplied; price
		// "30" and num "2" display as "总价：￥30x2份". For "takeout" only the price is shown, and
		// every other type hides the price line.
		if ("group".equals(type)) { // 团购
			holder.center_order_price.setVisibility(View.VISIBLE);
			holder.center_order_price.setText("总价：￥" + list.get(position).getPrice() + "x" + list.get(position).getNum() + "份");
		} else if ("takeout".equals(type)) { // 外卖
			holder.center_order_price.setVisibility(View.VISIBLE);
			holder.center_order_price.setText("总价：￥" + list.get(position).getPrice());
		} else {
			holder.center_order_price.setVisibility(View.GONE);
		}
		// Always shows order_id, including for hotel, seat and spike rows, whose label reads phone
		// number or verification code.
		holder.center_order_code.setText(list.get(position).getOrder_id());
		// Only the five listed types set the label and name colour. A row of any other type keeps
		// whatever label and colour its recycled view last had.
		if ("group".equals(type)) { // 团购
			holder.center_order_codename.setText("订单号：");
			// Group orders take their colour from the head_bg resource, while the other types use
			// fixed hex colours. Hotel and seat share the same green.
			holder.center_order_name.setTextColor(context.getResources().getColor(R.color.head_bg));// 团购字体颜色
		} else if ("takeout".equals(type)) { // 外卖
			holder.center_order_codename.setText("订单号：");
			holder.center_order_name.setTextColor(Color.parseColor("#E34A51"));// 外卖字体颜色
		} else if ("hotel".equals(type)) { // 酒店
			holder.center_order_codename.setText("手机号：");
			holder.center_order_name.setTextColor(Color.parseColor("#00AA00"));// 酒店字体颜色
		} else if ("seat".equals(type)) { // 订座
			holder.center_order_codename.setText("手机号：");
			holder.center_order_name.setTextColor(Color.parseColor("#00AA00"));// 订座字体颜色
		} else if ("spike".equals(type)) { // 秒杀
			holder.center_order_codename.setText("验证码：");
			holder.center_order_name.setTextColor(Color.parseColor("#57D2DF"));// 秒杀字体颜色
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView center_order_name;
		private TextView center_order_date;
		private TextView center_order_centername;
		private TextView center_order_price;
		private TextView center_order_codename;
		private TextView center_order_code;
	}

}
