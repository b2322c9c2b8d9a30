/*
 * Each call to run starts another thread; nothing prevents two from overlapping.
 */
package com.calsania.droid.yue.activity;

/**
 * 明细：
 * 在新线程中启动BackgroundPostTask。
 */
class BackgroundPostOwner implements Runnable {

	@Override
	public void run() {
		new Thread(new BackgroundPostTask(this)).start();
	}
}
