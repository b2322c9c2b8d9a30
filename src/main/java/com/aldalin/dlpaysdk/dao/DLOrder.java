/*
 * Order request built by the caller, signed with SignatureUtil.doSign and sent as JSON whose keys
 * match the field names. Every field except signature feeds the signature, so setSignature must
 * come after all other setters; changing any field afterwards leaves the stored signature stale.
 */
package com.aldalin.dlpaysdk.dao;

/**
 * 下单请求（以 JSON 发送，键为字段名）
 */
public class DLOrder {

	/**
	 * The only int field; the signer turns it into decimal text, so 0 is signed as amount=0 and is
	 * never skipped as empty.
	 */
	private int amount;
	private String appid;
	private String body;
	private String clientIp;
	private String mchntOrderNo;
	private String notifyUrl;
	private String subject;
	private String cpChannel;
	private String description;
	private String extra;
	private String payChannelId;
	private String version;
	/**
	 * Left out of the signed string; it holds the uppercase MD5 hex digest produced from the other
	 * twelve fields plus the merchant key.
	 */
	private String signature;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getMchntOrderNo() {
		return mchntOrderNo;
	}

	public void setMchntOrderNo(String mchntOrderNo) {
		this.mchntOrderNo = mchntOrderNo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getCpChannel() {
		return cpChannel;
	}

	public void setCpChannel(String cpChannel) {
		this.cpChannel = cpChannel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getPayChannelId() {
		return payChannelId;
	}

	public void setPayChannelId(String payChannelId) {
		this.payChannelId = payChannelId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
