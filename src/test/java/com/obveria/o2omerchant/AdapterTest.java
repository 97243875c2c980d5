/*
 * Robolectric tests that build each statistics adapter from a JSON array parsed by FastJsonUtils,
 * then check the text and colour of the row views it returns.
 */
package com.obveria.o2omerchant;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obveria.network.utils.FastJsonUtils;
import com.obveria.o2omerchant.adapter.SalesAdapter;
import com.obveria.o2omerchant.adapter.StatisGroupAdapter;
import com.obveria.o2omerchant.adapter.StatisTakeoutAdapter;
import com.obveria.o2omerchant.entity.GroupEntity;
import com.obveria.o2omerchant.entity.SaleEntity;
import com.obveria.o2omerchant.entity.TakeoutEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The statistics adapters render their rows from a list. */
public class AdapterTest extends AppTest {
	/**
	 * The Robolectric application context, used to inflate rows and resolve resources.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void salesShowConsumedState() {
		SalesAdapter adapter = new SalesAdapter(context, FastJsonUtils.parseArray(
				"[{is_pay:'0',group_pass:'111'},{grab_price:'88',is_pay:'1',group_pass:'222'}]", SaleEntity.class));
		View consumed = adapter.getView(1, null, null);
		assertEquals("已消费", text(consumed, R.id.sales_type));
		assertEquals(context.getColor(R.color.head_bg), ((TextView) consumed.findViewById(R.id.sales_type)).getCurrentTextColor());
		assertEquals("验证码：222", text(consumed, R.id.sales_order_no));
		assertEquals("88", text(consumed, R.id.sales_price));
		// Passing the consumed row as convertView checks that the adapter resets every field a
		// recycled row carries over.
		View unconsumed = adapter.getView(0, consumed, null); // the consumed row, recycled
		assertEquals("未消费", text(unconsumed, R.id.sales_type));
		assertEquals(Color.parseColor("#01AA01"), ((TextView) unconsumed.findViewById(R.id.sales_type)).getCurrentTextColor());
		// An unconsumed sale shows no code, even though the recycled row showed 验证码：222.
		assertEquals("", text(unconsumed, R.id.sales_order_no));
	}

	@Test
	public void groupStatisticsShowPriceAndCounts() {
		View row = new StatisGroupAdapter(context, FastJsonUtils.parseArray(
				"[{group_name:'双人套餐',now_price:'9.9',pay_num:'5',sell_num:'7'}]", GroupEntity.Son.class)).getView(0, null, null);
		assertEquals("双人套餐", text(row, R.id.statis_group_name));
		// The price gets a 元 suffix, so 9.9 becomes 9.9元.
		assertEquals("9.9元", text(row, R.id.statis_group_price));
		assertEquals("5", text(row, R.id.statis_pay));
		assertEquals("7", text(row, R.id.statis_already));
	}

	@Test
	public void takeoutStatisticsShowPriceAndOrderNumber() {
		View row = new StatisTakeoutAdapter(context, FastJsonUtils.parseArray(
				"[{add_time:'12-16',user_name:'张三',total_price:'12.50',order_id:'A100'}]", TakeoutEntity.ResultEntity.class)).getView(0, null, null);
		assertEquals("12-16", text(row, R.id.statis_date));
		assertEquals("张三", text(row, R.id.statis_username));
		// The price gets a ￥ prefix and the order id a 订单号： prefix, so 12.50 shows as ￥12.50.
		assertEquals("￥12.50", text(row, R.id.statis_price));
		assertEquals("订单号：A100", text(row, R.id.statis_order_no));
	}
}
