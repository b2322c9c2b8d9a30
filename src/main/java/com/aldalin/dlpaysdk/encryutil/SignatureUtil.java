/*
 * Builds the order's signature from its twelve non-signature fields, ordered by key name, so the
 * same order always yields the same digest regardless of the order in which fields are put.
 */
package com.aldalin.dlpaysdk.encryutil;

import com.aldalin.dlpaysdk.dao.DLOrder;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 订单签名：非空字段（签名字段除外）按字段名排序拼成 k=v&...，末尾加 &key=商户密钥，取 MD5（大写十六进制）
 */
public class SignatureUtil {

	public static String doSign(String signKey, DLOrder order) throws Exception {
		// TreeMap orders keys by case-sensitive String.compareTo: amount, appid, body, clientIp,
		// cpChannel, description, extra, mchntOrderNo, notifyUrl, payChannelId, subject, version.
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("amount", "" + order.getAmount());
		fields.put("appid", order.getAppid());
		fields.put("body", order.getBody());
		fields.put("clientIp", order.getClientIp());
		fields.put("mchntOrderNo", order.getMchntOrderNo());
		fields.put("notifyUrl", order.getNotifyUrl());
		fields.put("subject", order.getSubject());
		fields.put("cpChannel", order.getCpChannel());
		fields.put("description", order.getDescription());
		fields.put("extra", order.getExtra());
		fields.put("payChannelId", order.getPayChannelId());
		fields.put("version", order.getVersion());
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// Null and empty values are left out entirely; for example, an order with only amount
			// 100 and appid A signs "amount=100&appid=A&key=" followed by the key.
			if (e.getValue() != null && e.getValue().length() > 0) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		sb.append("key=").append(signKey);
		byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff keeps negative bytes to two hex digits, so the 16-byte digest
			// always becomes 32 uppercase characters.
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
