/*
 * Holds the UserInfoActivity so that the RefreshRequestTask it starts can reach that activity's
 * handler; each run starts another thread.
 */
package com.calsania.droid.yue.activity;

/**
 * 明细：
 * 在新线程中启动RefreshRequestTask，请求成功时由用户信息界面的处理器收到消息1。
 */
class RefreshRequestOwner implements Runnable {

	final UserInfoActivity activity;

	RefreshRequestOwner(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new Thread(new RefreshRequestTask(this)).start();
	}
}
