/*
 * A prize period as received from the server that also serves as one row of the local list table
 * through ActiveAndroid. Only fields marked @Column are stored. picList, purchased, amount and
 * status live in memory only, so a row loaded from the table has them empty or zero.
 */
package com.calsania.droid.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

/**
 * 奖品(商品期数)。服务器返回的数据，同时是本地清单(SQLite)的一行。
 */
@Table(name = "Prize")
public class Prize extends Model {

	/**
	 * 期数id
	 */
	@Column(name = "piId")
	private String piId;
	/**
	 * These column names make up the table's schema; renaming one changes what is stored and read.
	 */
	@Column(name = "issue")
	private String issue;
	@Column(name = "name")
	private String name;
	@Column(name = "pic")
	private String pic;
	/**
	 * 总需人次
	 */
	@Column(name = "need")
	private int need;
	/**
	 * 剩余人次
	 */
	@Column(name = "remain")
	private int remain;
	/**
	 * 清单中购买的人次
	 */
	@Column(name = "bet")
	private int bet;
	/**
	 * 购买基数：购买人次须是它的倍数(作除数，服务器未给出时为1)
	 */
	@Column(name = "purchaseBase")
	private int purchaseBase = 1;

	private List<String> picList;
	/**
	 * 已购人次(商品详情)
	 */
	private int purchased;
	/**
	 * 已购人次(清单状态)
	 */
	private int amount;
	/**
	 * 状态，"0" 进行中
	 */
	private String status;

	public String getPiId() {
		return piId;
	}

	public void setPiId(String piId) {
		this.piId = piId;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getNeed() {
		return need;
	}

	public void setNeed(int need) {
		this.need = need;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public int getBet() {
		return bet;
	}

	/**
	 * Stored with the row, so a count set here is kept only after the model is saved.
	 */
	public void setBet(int bet) {
		this.bet = bet;
	}

	public int getPurchaseBase() {
		return purchaseBase;
	}

	/**
	 * Nothing checks the value here. A base of 0 would make any division by it fail, while the
	 * default of 1 allows any count. With a base of 5, bets of 5, 10 or 15 fit and 12 does not.
	 */
	public void setPurchaseBase(int purchaseBase) {
		this.purchaseBase = purchaseBase;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public int getPurchased() {
		return purchased;
	}

	public void setPurchased(int purchased) {
		this.purchased = purchased;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
