/*
 * Keeps a local SQLite list of Prize rows through ActiveAndroid, looked up by piId. addGoodsToDB
 * merges an incoming prize into the table and adds to the stored bet when the piId already exists.
 * The batch methods run their loops in one transaction.
 */
package com.calsania.droid.utils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.calsania.droid.entity.Prize;

import java.util.List;

/**
 * 临时库管理员(SqlLite)
 */
public class MyDbUtils {
    /**
     * 根据商品期数获取本地库商品信息
     */
    public static Prize getByPiId(String piId) {
        // executeSingle gives the first matching row or null, which addGoodsToDB uses to choose
        // between insert and update.
        return new Select().from(Prize.class).where("piId = ?", piId).executeSingle();
    }

    /**
     * 本地获取所有商品列表
     */
    public static List<Prize> getAll() {
        // Highest Id first.
        return new Select().from(Prize.class).orderBy("Id DESC").execute();
    }

    /**
     * 删除指定商品信息
     */
    public static void delete(Prize prize) {
        // Removes every row with this piId, not just the object passed in.
        new Delete().from(Prize.class).where("piId = ?", prize.getPiId()).execute();
    }

    /**
     * 删除所有商品信息
     */
    public static void deleteAll() {
        new Delete().from(Prize.class).execute();
    }

    /**
     * 删除多条商品信息
     */
    public static void deletePrizes(List<Prize> prizeList) {
        // Without setTransactionSuccessful, endTransaction rolls back, so an exception on any item
        // undoes the whole batch; insertPrizes works the same way.
        ActiveAndroid.beginTransaction();
        try {
            for (Prize prize : prizeList) {
                prize.delete();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 增加多条商品数据
     */
    public static void insertPrizes(List<Prize> prizeList) {
        ActiveAndroid.beginTransaction();
        try {
            for (Prize prize : prizeList) {
                prize.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 向本地库添加商品信息数据
     */
    public static void addGoodsToDB(Prize prize) {
        int bet = computeBet(prize.getNeed(), prize.getPurchaseBase());
        Prize existing = getByPiId(prize.getPiId());
        if (existing == null) {
            Prize goodsInfo = new Prize();
            goodsInfo.setPiId(prize.getPiId());
            goodsInfo.setIssue(prize.getIssue());
            goodsInfo.setName(prize.getName());
            goodsInfo.setPic(prize.getPic());
            goodsInfo.setBet(bet);
            goodsInfo.setNeed(prize.getNeed());
            // Remaining is need minus purchased at insert time; later merges don't refresh it or
            // the name, picture or issue.
            goodsInfo.setRemain(prize.getNeed() - prize.getPurchased());
            goodsInfo.setPurchaseBase(prize.getPurchaseBase());
            goodsInfo.save();
        } else {
            // With need 1200 and purchaseBase 1 the bet is 5; adding the same piId again raises
            // the stored bet to 10.
            existing.setBet(bet + existing.getBet());
            existing.setPurchaseBase(prize.getPurchaseBase());
            existing.save();
        }
    }

    /**
     * 计算购买数量
     */
    private static int computeBet(int need, int purchaseBase) {
        int bet = 1;
        // A purchaseBase above 1 is the bet itself; otherwise need picks 1 (below 500), 5 (500 to
        // 2999) or 10 (3000 and up).
        if (purchaseBase <= 1) {
            if (need < 500) {
                bet = 1;
            } else if (need >= 500 && need < 3000) {
                bet = 5;
            } else {
                bet = 10;
            }
        } else {
            bet = purchaseBase;
        }
        return bet;
    }
}
