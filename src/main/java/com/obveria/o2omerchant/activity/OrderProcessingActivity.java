/*
 * Lists the merchant's orders under two tabs, new and processed, in a pull-to-refresh list.
 * Checking a tab sets type to "1" or "2" and starts a pull-down refresh. A pull-down clears
 * orderList and calls initInfo, and a pull-up calls initInfoMore; both post the user id and type
 * and append the reply to orderList, which OrderAdapter displays. listRequest ties each reply to
 * the latest pull-down. Tapping an order opens OrderDetailActivity, and a result code of 1 from it
 * starts another refresh.
 */
package com.obveria.o2omerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastOnly;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2omerchant.R;
import com.obveria.o2omerchant.action.AppAction;
import com.obveria.o2omerchant.adapter.OrderAdapter;
import com.obveria.o2omerchant.application.O2oApplication;
import com.obveria.o2omerchant.application.O2oApplicationSPF;
import com.obveria.o2omerchant.entity.OrderEntity;
import com.obveria.o2omerchant.entity.OrderListEntity;
import com.obveria.pullrefresh.ui.PullToRefreshBase;
import com.obveria.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderProcessingActivity extends CommonActivity<O2oApplication> implements
		RadioGroup.OnCheckedChangeListener,PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {

	private Context context = this;

	private RadioGroup order_radio;
	private RadioButton new_order;
	private RadioButton already_order;
	
	private PullToRefreshListView order_list_listview;
	private ListView listView;

	private O2oApplicationSPF o2oApplicationSPF;
	
	private LinearLayout linearLayout;//没有数据背景
	
	/**
	 * Sent as the order-list type and passed on as color_type, which OrderDetailActivity parses as
	 * 1 or 2.
	 */
	private static final String NEW_ORDER = "1";
	private static final String ALREADY_ORDER = "2";
	
	private int page = 1;
	/**
	 * The same list instance is handed to OrderAdapter, so it is always cleared and appended in
	 * place, never replaced.
	 */
	private List<OrderEntity> orderList = new ArrayList<OrderEntity>();
	private OrderAdapter orderAdapter;
	private OrderListEntity orderListEntity;
	private String type = NEW_ORDER;
	// Counts pull-down loads, so that a reply to an earlier load is not added to the reloaded list.
	private int listRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_processing_activity);
		o2oApplicationSPF = O2oApplication.getO2oApplicationSPF();
		initView();
		setListener();
		order_list_listview.setLastUpdatedLabel(new Date().toLocaleString());
		
	}

	private void initView() {

		order_radio = (RadioGroup) findViewById(R.id.order_radio);

		new_order = (RadioButton) findViewById(R.id.new_order);
		
		linearLayout = (LinearLayout) findViewById(R.id.LinearLayout);

		// The ids are replaced with 0 and 1 so onCheckedChanged can tell the tabs apart by those
		// values instead of resource ids.
		new_order.setId(0);
		already_order = (RadioButton) findViewById(R.id.already_order);
		already_order.setId(1);

		order_list_listview = (PullToRefreshListView) findViewById(R.id.order_list_listview);
		listView = order_list_listview.getRefreshableView();
		//设置PullToRefreshListView是否支持滚动到底部自动加载更多事件
		order_list_listview.setScrollLoadEnabled(false);
		//设置PullToRefreshListView是否支持下拉刷新事件
		order_list_listview.setPullRefreshEnabled(true);
		order_list_listview.setOnRefreshListener(this);
		orderAdapter = new OrderAdapter(context, orderList);
		listView.setAdapter(orderAdapter);
		// Checked before setListener runs, so this does not reach onCheckedChanged; the first load
		// comes from the refresh call below.
		new_order.setChecked(true);
		// Starts the first refresh with the new-order type already set; the refresh listener set
		// above must already be in place.
		order_list_listview.doPullRefreshing(true, 100);
	}
	
	/**
	 * 加载数据
	 */
	private void initInfo() {
		// Each pull-down takes a new number. For example, the first load gets 1 and a tab switch
		// gets 2; if the reply for 1 arrives after the list was cleared for 2, it is dropped
		// instead of being mixed into the other tab's list.
		final int request = ++listRequest;
		AppAction.getInstance().postOrderList(context, o2oApplicationSPF.readUserId(), type, new HttpResponseHandler() {
			
			@Override
			public void onResponesefinish() {
				order_list_listview.setLastUpdatedLabel(new Date().toLocaleString());
			}
			
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				if (request != listRequest) {
					return;
				}
				order_list_listview.onPullDownRefreshComplete();
				order_list_listview.onPullUpRefreshComplete();
				OrderListEntity orderListEntity = FastJsonUtils.parseObject(baseJson.getObj(), OrderListEntity.class);
				// An empty reply here means the tab has no orders, so the empty-state layout is
				// shown and further loading is turned off.
				if (!orderListEntity.getList().isEmpty()) {
					linearLayout.setVisibility(View.GONE);
					orderList.addAll(orderListEntity.getList());
					orderAdapter.notifyDataSetChanged();
				}else{
					order_list_listview.setHasMoreData(false);
					linearLayout.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onResponeseFail(Throwable reason, String e) {
				order_list_listview.onPullDownRefreshComplete();
				order_list_listview.onPullUpRefreshComplete();
				//设置上拉刷新是否还有更多数据
				order_list_listview.setHasMoreData(false);
				ToastOnly.show(context, e, Toast.LENGTH_LONG);
			}
		});
	}
	
	/**
	 * 加载更多数据
	 */
	private void initInfoMore() {
		// Uses the current number without raising it, so a load-more reply is kept only if no
		// pull-down started while it was in flight.
		final int request = listRequest;
		AppAction.getInstance().postOrderList(context, o2oApplicationSPF.readUserId(), type, new HttpResponseHandler() {
			
			@Override
			public void onResponesefinish() {
				order_list_listview.setLastUpdatedLabel(new Date().toLocaleString());
			}
			
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				if (request != listRequest) {
					return;
				}
				order_list_listview.onPullDownRefreshComplete();
				order_list_listview.onPullUpRefreshComplete();
				OrderListEntity orderListEntity = FastJsonUtils.parseObject(baseJson.getObj(), OrderListEntity.class);
				if (!orderListEntity.getList().isEmpty()) {
					linearLayout.setVisibility(View.GONE);
					orderList.addAll(orderListEntity.getList());
					orderAdapter.notifyDataSetChanged();
				}else{
					// An empty load-more reply only stops further loading; the orders already
					// shown stay and the empty-state layout stays hidden.
					order_list_listview.setHasMoreData(false);
				}
				
				
			}
			
			@Override
			public void onResponeseFail(Throwable reason, String e) {
				order_list_listview.onPullDownRefreshComplete();
				order_list_listview.onPullUpRefreshComplete();
				//设置上拉刷新是否还有更多数据
				order_list_listview.setHasMoreData(false);
				ToastOnly.show(context, e, Toast.LENGTH_LONG);
			}
		});
	}

	private void setListener() {
		order_radio.setOnCheckedChangeListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 0 is the id given to new_order in initView; any other id means the processed tab.
			if(checkedId==0){
				type=NEW_ORDER;
				order_list_listview.doPullRefreshing(true, 100);
				return;
			}
			type=ALREADY_ORDER;
			order_list_listview.doPullRefreshing(true, 100);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied before the request so that initInfo's reply fills it from scratch;
		// notifyDataSetInvalidated redraws the emptied list right away.
		orderList.clear();
		page = 1;
		orderAdapter.notifyDataSetInvalidated();
		initInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		initInfoMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(context, OrderDetailActivity.class);
		// Passes the tab as the String "1" or "2", which OrderDetailActivity reads as color_type
		// to choose its buttons.
		i.putExtra("color_type", type);
		i.putExtra("order_id", orderList.get(position).getOrder_id());
		i.putExtra("message_url", orderList.get(position).getMessage_url());
		// The detail screen parses this with Integer.valueOf, so the order's color type must be a
		// numeric string.
		i.putExtra("entity_color_type", orderList.get(position).getColor_type());
		startActivityForResult(i,0 );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// OrderDetailActivity sets 1 after accepting or rejecting an order, so the current tab
		// reloads to show its new state.
		if(resultCode==1){
			order_list_listview.doPullRefreshing(true, 100);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
