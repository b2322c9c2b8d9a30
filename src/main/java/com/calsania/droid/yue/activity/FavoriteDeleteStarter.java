/*
 * Runnable that, when run, starts a new thread running a FavoriteDeleteTask bound to this
 * starter's activity.
 */
package com.calsania.droid.yue.activity;

class FavoriteDeleteStarter implements Runnable{
	final GoodsDescribeActivity activity;
	FavoriteDeleteStarter(GoodsDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new Thread(new FavoriteDeleteTask(this)).start();

	}

}
