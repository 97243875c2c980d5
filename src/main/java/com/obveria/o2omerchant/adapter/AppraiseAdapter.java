/*
 * Binds a list of AppraiseEntity reviews to item_appraise rows for a list view. getView inflates a
 * row only when no recycled view is passed in. It caches the row's child views in a ViewHolder
 * stored as the view's tag, and on every call it refills them from the entity at that position.
 * The adapter keeps the caller's list object rather than a copy of it.
 */
package com.obveria.o2omerchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.entity.AppraiseEntity;

import java.util.List;

/**
 * 评价列表适配器
 */
public class AppraiseAdapter extends BaseAdapter {
	private Context context;
	private List<AppraiseEntity> list;
	private LayoutInflater inf;

	public AppraiseAdapter(Context context, List<AppraiseEntity> list) {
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
		// Returns the position itself, not the entity, so callers needing the review must index
		// their own list.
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
			// Inflated without a parent, so the layout params on the root of item_appraise are not
			// resolved against the list.
			convertView = inf.inflate(R.layout.item_appraise, null);
			holder = new ViewHolder();
			holder.appraise_name = (TextView) convertView.findViewById(R.id.appraise_name);
			holder.appraise_content = (TextView) convertView.findViewById(R.id.appraise_content);
			holder.appraise_date = (TextView) convertView.findViewById(R.id.appraise_date);
			holder.appraise_type = (TextView) convertView.findViewById(R.id.appraise_type);
			holder.appraise_rating = (RatingBar) convertView.findViewById(R.id.appraise_rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.appraise_name.setText(list.get(position).getUser_nickname());
		holder.appraise_content.setText(list.get(position).getRev_text());
		holder.appraise_date.setText(list.get(position).getAdd_time());
		holder.appraise_type.setText(list.get(position).getRev_type());
		// The score string is parsed to a float; for example "4.5" sets a rating of 4.5. A null
		// score or a non-numeric score throws while the row is being bound.
		holder.appraise_rating.setRating(Float.parseFloat(list.get(position).getScore()));
		return convertView;
	}

	public class ViewHolder {
		private TextView appraise_name;
		private TextView appraise_content;
		private TextView appraise_date;
		private TextView appraise_type;
		private RatingBar appraise_rating;
	}

}
