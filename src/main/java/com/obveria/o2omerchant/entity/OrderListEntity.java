/*
 * Wraps the list field of an order-list reply.
 */
package com.obveria.o2omerchant.entity;

import java.util.List;

/**
 * One page of the order list.
 */
public class OrderListEntity {
	private List<OrderEntity> list;

	public List<OrderEntity> getList() {
		return list;
	}
}
