/*
 * Response wrapper that adds a single Prize to the fields inherited from CommonEntity.
 */
package com.calsania.droid.entity;

/**
 * 商品详情
 */
public class PrizeDetailEntity extends CommonEntity {

	private Prize prize;

	public Prize getPrize() {
		return prize;
	}

	public void setPrize(Prize prize) {
		this.prize = prize;
	}

}
