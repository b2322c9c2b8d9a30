/*
 * Order data for another payment channel: the common result plus a token, agent id, agent bill id
 * and payment type, all stored as strings.
 */
package com.calsania.droid.entity;

/**
 * 汇付宝支付订单
 */
public class PayHeeEntity extends CommonEntity {

	/**
	 * All four stay null until they are set, and nothing here ties them to the inherited result.
	 */
	private String tokenId;
	private String agentId;
	private String agentBillId;
	private String payType;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getAgentBillId() {
		return agentBillId;
	}

	public void setAgentBillId(String agentBillId) {
		this.agentBillId = agentBillId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

}
