/*
 * Sets the agent's reloading flag before reloading its URL; WebAgentViewClient then clears the
 * history when that page finishes.
 */
package com.calsania.droid.mode;

class ReloadRunnable implements Runnable {
	final WebAgent agent;

	ReloadRunnable(WebAgent agent) {
		this.agent = agent;
	}

	@Override
	public void run() {
		agent.reloading = true;
		agent.reloadUrl();
	}
}
