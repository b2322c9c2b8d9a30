/*
 * Builds, signs and launches an Alipay order-string payment, and parses the SDK's result. pay
 * takes optional subject and body text from stored settings and assembles the quoted key=value
 * order string with getOrderInfo. It signs that string with the account's RSA private key,
 * URL-encodes the signature and appends it with the sign type. The finished string goes to a
 * PayTaskRunnable on a new thread, together with the caller's Handler. PayResult splits the raw
 * result string into its status, result and memo fields.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.calsania.droid.entity.AliAccountsEntity;
import com.calsania.droid.entity.AliNameEntity;
import com.calsania.droid.manager.SignUtils;
import com.calsania.droid.storedata.SettingData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPayManager {

	public static final int SDK_PAY_FLAG = 0;

	public static void pay(AliAccountsEntity accounts,
			String outPrice, String id, Activity hostActivity,
			Handler handler) {
		// 业务逻辑，订单标题，订单内容，价格，订单唯一ID
		String pay_subject = "购买折扣卡";
		String pay_content = "折扣卡";
		AliNameEntity nameEntity = SettingData.readAlipayConfig(hostActivity);
		if (nameEntity != null) {
			pay_subject = nameEntity.getSubject();
			if (!TextUtils.isEmpty(pay_subject))
				pay_subject = pay_subject.replaceAll("amount", "");
			pay_content = nameEntity.getContent();
			if (!TextUtils.isEmpty(pay_content))
				pay_content = pay_content.replaceAll("amount", "");
		}
		String orderInfo = getOrderInfo(accounts, pay_subject,
				pay_content, outPrice, id);

		/**
		 * 特别注意，这里的签名逻辑需要放在服务端，切勿将私钥泄露在代码中！
		 */
		String sign = sign(orderInfo, accounts.getRsaPrivate());
		try {
			/**
			 * 仅需对sign 做URL编码
			 */
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the unencoded signature is appended as it is.
			e.printStackTrace();
		}

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		Runnable payRunnable = new PayTaskRunnable(hostActivity, payInfo,
				handler);

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		// pay returns as soon as the thread starts; the outcome is left to PayTaskRunnable and the
		// handler it was given.
		payThread.start();
	}

	/**
	 * create the order info. 创建订单信息
	 */
	public static String getOrderInfo(AliAccountsEntity accounts, String subject,
			String body, String amount, String outTradeNo) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + accounts.getPartner() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + accounts.getSeller() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + amount + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + accounts.getNotifyUrl() + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Every value is wrapped in double quotes and joined with &, e.g.
		// partner="P"&seller_id="S"&..., ending with return_url; a null getter value appears as
		// the text null.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// nextInt may be negative, so a minus sign can follow the ten timestamp digits.
		key = key + r.nextInt();
		// Keeps the ten MMddHHmmss digits plus the first five characters of the random number, any
		// minus sign included.
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public static String sign(String content, String privateKey) {
		return SignUtils.sign(content, privateKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 完成支付结果
	 */
	public static class PayResult {
		private String resultStatus;
		private String result;
		private String memo;

		/**
		 * Null or empty input leaves all three fields null.
		 */
		public PayResult(String rawResult) {
			if (!TextUtils.isEmpty(rawResult)) {
				// Entries are separated by ; and each has the form name={value}.
				String[] resultParams = rawResult.split(";");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("resultStatus")) {
						resultStatus = extractField(resultParam,
								"resultStatus");
					}
					if (resultParam.startsWith("result")) {
						result = extractField(resultParam, "result");
					}
					if (resultParam.startsWith("memo")) {
						memo = extractField(resultParam, "memo");
					}
				}
			}
		}

		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={"
					+ memo + "};result={" + result + "}";
		}

		/**
		 * Returns the text after field={ up to the last } in the entry, e.g. memo={ok} gives ok.
		 */
		private String extractField(String originValue, String field) {
			int start = originValue.indexOf(field + "={");
			return originValue.substring(start
					+ field.length() + 2,
					originValue.lastIndexOf("}"));
		}

		/**
		 * @return the resultStatus
		 */
		public String getResultStatus() {
			return resultStatus;
		}

		/**
		 * @return the memo
		 */
		public String getMemo() {
			return memo;
		}

		/**
		 * @return the result
		 */
		public String getResult() {
			return result;
		}
	}
}
