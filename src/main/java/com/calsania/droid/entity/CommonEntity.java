/*
 * Common result fields that the response types below inherit.
 */
package com.calsania.droid.entity;

/**
 * 接口返回的公共部分：result 1 成功，2 无权限(本地退出登录)，其它为失败，error 为提示
 */
public class CommonEntity {

	/**
	 * An int that starts at 0, which counts as failure under the rule above if nothing sets it.
	 */
	private int result;
	private String error;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
