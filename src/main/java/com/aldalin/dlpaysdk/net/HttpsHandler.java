/*
 * Runs JSON POST requests on worker threads and brings each outcome back to the handler's thread
 * as a Message, where handleMessage passes it to an onHttp* hook that subclasses override. A
 * request method first stores the Context and checks connectivity, showing a settings/cancel
 * prompt when offline; only then does it start a JsonPostTask or HttpPostTask. Each task sends
 * RESPONSE_START first and then a result message. Response cookies go into private
 * SharedPreferences, which needs ctx to be set by a request method first.
 */
package com.aldalin.dlpaysdk.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.aldalin.dlpaysdk.dao.ApiPayment;
import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class HttpsHandler extends Handler {

	/**
	 * Request kinds carried in arg1 of start, success and failure messages, so a subclass can tell
	 * which call a message answers; error messages leave arg1 at 0.
	 */
	public final static int REQUEST_DEFAULT = 0;
	public final static int REQUEST_GET_MSG = 1;
	public final static int REQUEST_REGISTER = 2;

	/**
	 * Values for Message.what. handleMessage dispatches on them and throws for 4 and 5, which no
	 * task here sends.
	 */
	public final static int RESPONSE_SUCCESS = 0;
	public final static int RESPONSE_START = 1;
	public final static int RESPONSE_ERROR = 2;
	public final static int RESPONSE_FAILURE = 3;
	public final static int RESPONSE_CONNECT_TIMEOUT = 4;
	public final static int RESPONSE_RECEIVE_TIMEOUT = 5;
	public final static int RESPONSE_SUCCESSES = 7;
	public final static int RESPONSE_LOGINOUT = 6;

	public final static int NOTLOGIN = 5;
	public final static int NETERROR = 6;

	public static final String TAG = HttpsHandler.class.getSimpleName();

	/**
	 * Each request method sets this before checkNet, and the dialogs, toasts and cookie storage
	 * read it; a second request replaces it for the first request's pending work.
	 */
	Context ctx;

	/**
	 * Shared with the dialog listeners, which dismiss it and set it to null when the offline
	 * prompt is answered.
	 */
	ProgressDialog loadingDialog;

	private Thread thread;

	private SharedPreferences cookiePreferences;

	/**
	 * Default failure handling parses msg.obj, the decrypted reply JSON, as ApiPayment and shows
	 * its respMsg as a toast. With a null obj Gson returns null and an empty toast is shown; a
	 * null msg shows the generic network-error toast instead.
	 */
	public void onHttpFailure(Message msg) {

		Gson gson = null;
		ApiPayment message = null;

		if (msg == null) {
			Toast.makeText(ctx, "网络通信错误", Toast.LENGTH_SHORT).show();
		}

		if (msg != null) {
			gson = new Gson();

			String json = null;

			if (msg.obj != null)
				json = msg.obj.toString();
			message = gson.fromJson(json, ApiPayment.class);

			Toast.makeText(ctx, message != null ? message.getRespMsg() : "",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Empty hooks for subclasses; each runs on the handler's thread and gets the Message as a task
	 * sent it.
	 */
	public void onHttpError(Message msg) {
	}

	public void onHttpSuccess(Message msg) {
	}

	public void onHttpSuccesses(Message msg) {
	}

	public void onHttpStart(Message msg) {
	}

	public void onHttpSessionTimeOut(Message msg) {
	}

	/**
	 * True only when an active network exists, reports connected and is in state CONNECTED; any
	 * exception, such as a missing network-state permission, is logged and counts as offline.
	 */
	private boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {

				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {

					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}

	/**
	 * When offline, shows a prompt whose positive button opens system settings and whose negative
	 * button cancels; both also dismiss the loading dialog. It returns at once, so the request is
	 * dropped and not retried after the prompt.
	 */
	private boolean checkNet() {
		boolean isConnectNet = isConnect(ctx);
		AlertDialog.Builder dialog;
		if (!isConnectNet) {
			dialog = new AlertDialog.Builder(ctx);
			dialog.setMessage("亲，没有网络哦");
			dialog.setTitle("温馨提示");
			dialog.setPositiveButton("设置", new SettingsDialogListener(this));
			dialog.setNegativeButton(this.ctx.getResources().getString(
					android.R.string.cancel), new CancelDialogListener(this));
			dialog.create().show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Posts jsonRequest unchanged. defaultRequest chooses the arg1 tag, REQUEST_DEFAULT or
	 * REQUEST_GET_MSG, and only the default path keeps its Thread in the field. When online, a
	 * null defaultRequest throws NullPointerException on unboxing.
	 */
	public void getHttpsResponse(Context context, String url,
			String jsonRequest, Boolean defaultRequest, ProgressDialog loadingDialog) {
		ctx = context;
		// Stored before checkNet so that the offline prompt's buttons can dismiss it.
		this.loadingDialog = loadingDialog;
		boolean netAccess = checkNet();
		if (netAccess) {
			if (defaultRequest) {
				thread = new Thread(new JsonPostTask(url, jsonRequest,
						REQUEST_DEFAULT));
				thread.start();

			} else {
				new Thread(new JsonPostTask(url, jsonRequest,
						REQUEST_GET_MSG)).start();
			}
		}
	}

	/**
	 * Unlike the other overload, this one URL-encodes the JSON before posting it, so {"a":1} is
	 * sent as %7B%22a%22%3A1%7D. It leaves loadingDialog as it was, and its messages carry arg1
	 * REQUEST_DEFAULT.
	 */
	public void getHttpsResponse(Context context, String url, String json) {
		ctx = context;
		boolean netAccess = checkNet();
		if (netAccess) {
			String encodeText = null;
			try {
				encodeText = URLEncoder.encode(json, "utf-8");
				new Thread(new JsonPostTask(url, encodeText)).start();
			} catch (UnsupportedEncodingException e) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "UnsupportedEncodingException", e);
				}
			}
		}
	}

	/**
	 * Posts body as application/json over HttpURLConnection, decrypts the reply and reports the
	 * result through the handler's messages.
	 */
	private class JsonPostTask implements Runnable {

		private String url;
		private String body;
		private int messageArg;

		public JsonPostTask(String url, String json, int messageArg) {
			super();
			this.messageArg = messageArg;

			this.url = url;
			body = json;
		}

		public JsonPostTask(String url, String json) {
			super();
			this.messageArg = REQUEST_DEFAULT;
			this.url = url;
			body = json;
		}

		private String getCookie() {
			String cookie = HttpsHandler.this.getCookie();
			return cookie != null ? cookie : "";
		}

		public void run() {
			// START carries arg1 and an empty obj, so onHttpStart can react before any I/O
			// happens.
			Message message = obtainMessage(RESPONSE_START);
			message.arg1 = messageArg;
			message.obj = "";
			sendMessage(message);
			HttpURLConnection conns = null;

			try {
				// For https URLs the returned connection is an HttpsURLConnection behind the cast.
				// The 60000 ms limits below allow 60 seconds to connect and 60 seconds to wait for
				// data.
				conns = this.openConnection(url);
				conns.setDoInput(true);

				conns.setDoOutput(true);
				conns.setUseCaches(false);
				conns.setRequestMethod("POST");
				conns.setConnectTimeout(60000);
				conns.setReadTimeout(60000);

				conns.setRequestProperty("Content-Type", "application/json");

				conns.connect();
				DataOutputStream ds = new DataOutputStream(conns
						.getOutputStream());

				System.err.println(body);

				// Encoded as UTF-8 whatever the platform charset is; a null body throws here and
				// ends as an error message.
				byte[] bytes = body.getBytes("utf-8");

				ds.write(bytes, 0, bytes.length);
				ds.flush();
				// 关闭流
				ds.close();

				// Any status other than 200, including other 2xx codes, takes the
				// maintenance-message error branch.
				int code = conns.getResponseCode();

				if (code == HttpURLConnection.HTTP_OK) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(conns.getInputStream()));
					StringBuilder builder = new StringBuilder();
					String line;
					// readLine drops line breaks, so a Base64 reply split over several lines is
					// joined back into one string before decoding.
					while ((line = in.readLine()) != null) {
						builder.append(line);
					}
					in.close();

					String responseText = null;

					// 响应体为 Base64 编码的 RSA 密文，用公钥解密
					responseText = new String(RSAUtil
							.decryptByPublicKey(
									Base64Utils
											.decode(builder.toString()),
									UrlConstant.PUBLIC_KEY));

					// respCode "200" sends RESPONSE_SUCCESS, "1000" sends RESPONSE_SUCCESSES, and
					// anything else sends RESPONSE_FAILURE with the decrypted JSON as obj. A null
					// respCode throws and ends as a network error. An empty decrypted text parses
					// to null and sends ERROR with no obj.
					Gson gson = new Gson();
					ApiPayment response = gson.fromJson(responseText,
							ApiPayment.class);

					if (response == null) {
						message = obtainMessage(RESPONSE_ERROR);
						sendMessage(message);
					} else {
						// Cookies are stored before respCode is checked, so failure replies also
						// update the saved cookie.
						saveCookies(conns);
						if (!(response.getRespCode().equals("200") || response
								.getRespCode().equals("1000"))) {
							message = obtainMessage(RESPONSE_FAILURE);
							message.arg1 = messageArg;
							message.obj = responseText;
							sendMessage(message);
						} else {

							if (response.getRespCode().equals("1000")) {

								message = obtainMessage(RESPONSE_SUCCESSES);
								message.arg1 = messageArg;
								message.obj = responseText;
								sendMessage(message);

							} else {
								message = obtainMessage(RESPONSE_SUCCESS);
								message.arg1 = messageArg;
								message.obj = responseText;
								sendMessage(message);
							}
						}
					}
				} else {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "responseCode" + code);
					}
					message = obtainMessage(RESPONSE_ERROR);
					message.obj = "系统维护中, 请稍后重试";
					sendMessage(message);
				}

			} catch (Exception e) {

				// Decode, decrypt, parse and I/O failures all end up here and are reported as a
				// generic network error, with arg1 left at 0.
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "NetworkErrorException", e);
				}
				message = obtainMessage(RESPONSE_ERROR);
				message.obj = "网络通信错误";
				sendMessage(message);
			} finally {
				// Runs on every path, after the result message has already been queued.
				if (conns != null) {
					conns.disconnect();
				}
			}
		}

		/**
		 * Installs a TLS context with the default managers as the process-wide default socket
		 * factory for every HttpsURLConnection opened afterwards, then opens the URL.
		 */
		private HttpsURLConnection openSslConnection(String strUrl)
				throws NoSuchAlgorithmException, KeyManagementException,
				IOException {
			// Uses the platform's default certificate and hostname checks
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			URL url = new URL(strUrl);

			return (HttpsURLConnection) url
					.openConnection();
		}

		private HttpURLConnection openConnection(String strUrl)
				throws NoSuchAlgorithmException, KeyManagementException,
				IOException {
			URL url = new URL(strUrl);
			return (HttpURLConnection) url.openConnection();
		}

		/**
		 * Saves each Set-Cookie value in turn. saveCookie overwrites a single key, so with headers
		 * "a=1" and "b=2" only "b=2" remains.
		 */
		private void saveCookies(HttpURLConnection connection) {
			Map<String, List<String>> map = connection.getHeaderFields();
			// 从返回的map里面取到响应头字段的"Set-Cookie"
			List<String> responseCookies = map.get("Set-Cookie");
			List<String> requestCookies = map.get("Cookie");
			// 如果响应头包含SET-Cookie信息
			if (responseCookies != null && responseCookies.size() > 0) {
				for (String responseCookie : responseCookies) {
					saveCookie(responseCookie);
				}
			}
		}
	}

	/**
	 * Posts to url with the shared client from HttpClientHelper and reports the reply text as
	 * received, without the decryption that JsonPostTask applies.
	 */
	private class HttpPostTask implements Runnable {

		private String url = null;
		private int messageArg = REQUEST_DEFAULT;
		private String body = null;
		private File firstFile = null;
		private File secondFile = null;
		private File thirdFile = null;

		/**
		 * Leaves url null, so running such a task throws inside new HttpPost and ends as a network
		 * error message.
		 */
		public HttpPostTask() {
			super();
		}

		public HttpPostTask(String url, String json, File firstFile,
				File secondFile, File thirdFile) {
			super();
			this.url = url;
			body = json;
			this.firstFile = firstFile;
			this.secondFile = secondFile;
			this.thirdFile = thirdFile;
		}

		private String getCookie() {
			String cookie = HttpsHandler.this.getCookie();
			return cookie != null ? cookie : "";
		}

		public void run() {
			Message message = obtainMessage(RESPONSE_START);
			message.arg1 = messageArg;
			message.obj = "";
			sendMessage(message);

			try {
				HttpPost httpRequest = new HttpPost(url);

				HttpClient httpClient = HttpClientHelper.getHttpClient();

				HttpResponse httpResponse = httpClient.execute(httpRequest);
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				StringBuilder builder = new StringBuilder();
				String line;
				// A 200 reply with no entity still sends RESPONSE_SUCCESS, with an empty string;
				// the reader uses the platform default charset.
				if (responseCode == HttpStatus.SC_OK) {
					HttpEntity entity = httpResponse.getEntity();
					if (entity != null) {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(entity.getContent()));
						while ((line = reader.readLine()) != null) {
							builder.append(line);
						}
					}
					message = obtainMessage(RESPONSE_SUCCESS);
					message.arg1 = messageArg;
					message.obj = builder.toString();
					sendMessage(message);

				} else {
					message = obtainMessage(RESPONSE_ERROR);
					message.obj = "系统维护中, 请稍后重试";
					sendMessage(message);
				}
				// Releases the connection after the message is sent, on both status branches.
				httpRequest.abort();

			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "NetworkErrorException", e);
				}
				message = obtainMessage(RESPONSE_ERROR);
				message.obj = "网络通信错误";
				sendMessage(message);
			}
		}

		private void saveCookies(HttpURLConnection connection) {
			Map<String, List<String>> map = connection.getHeaderFields();
			// 从返回的map里面取到响应头字段的"Set-Cookie"
			List<String> responseCookies = map.get("Set-Cookie");
			List<String> requestCookies = map.get("Cookie");
			// 如果响应头包含SET-Cookie信息
			if (responseCookies != null && responseCookies.size() > 0) {
				for (String responseCookie : responseCookies) {
					saveCookie(responseCookie);
				}
			}
		}
	}

	/**
	 * URL-encodes json as UTF-8 and passes it with the three files to an HttpPostTask; if encoding
	 * fails, the error is only printed and nothing is sent.
	 */
	public void postHttp(Context context, String url, String json,
			File firstFile, File secondFile, File thirdFile) {
		ctx = context;
		boolean netAccess = checkNet();
		if (netAccess) {
			String encodeText;
			try {
				encodeText = URLEncoder.encode(json, "utf-8");
				new Thread(new HttpPostTask(url, encodeText, firstFile,
						secondFile, thirdFile)).start();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns "" when nothing has been saved; ctx must already be set by a request method.
	 */
	public String getCookie() {
		return ctx.getSharedPreferences("http", Context.MODE_PRIVATE)
				.getString("cookei", "");
	}

	/**
	 * commit writes synchronously on the calling worker thread, so the cookie is stored before
	 * that task sends its result message.
	 */
	public void saveCookie(String responseCookie) {
		cookiePreferences = ctx.getSharedPreferences("http",

		Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsPrivateEditor = cookiePreferences.edit();
		prefsPrivateEditor.putString("cookei", responseCookie);
		prefsPrivateEditor.commit();
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs on the Looper this handler was created on, so hooks may touch UI only when that
		// Looper is the main thread's.
		switch (msg.what) {
		case RESPONSE_LOGINOUT:
			onHttpSessionTimeOut(msg);
			break;
		case RESPONSE_SUCCESS:
			onHttpSuccess(msg);
			break;
		case RESPONSE_START:
			onHttpStart(msg);
			break;
		case RESPONSE_ERROR:
			onHttpError(msg);
			break;
		case RESPONSE_FAILURE:
			onHttpFailure(msg);
			break;
		case RESPONSE_SUCCESSES:
			onHttpSuccesses(msg);
			break;
		default:
			throw new IllegalArgumentException("网络通信错误");
		}
	}
}
