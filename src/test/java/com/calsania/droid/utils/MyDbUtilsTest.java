/*
 * Checks how MyDbUtils stores prizes added to the cart in SQLite: the bet each prize gets, the
 * remaining count, and the order of getAll. It also checks that adding the same piId twice keeps
 * one row, and that deleteAll empties the table. Each test expects the table to start empty.
 */
package com.calsania.droid.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import com.calsania.droid.entity.Prize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart's bet rules over the real SQLite model. */
@RunWith(RobolectricTestRunner.class)
public class MyDbUtilsTest {

    @Test
    public void addingAPrizeBetsByItsSizeOrItsPurchaseBase() {
        // The expected bets show need 499 giving 1, need 500 giving 5 and need 3000 giving 10 when
        // the purchase base is 0 or 1, while a purchase base of 20 on need 100 gives 20.
        MyDbUtils.addGoodsToDB(prize("a", 499, 0, 100));
        MyDbUtils.addGoodsToDB(prize("b", 500, 1, 0));
        MyDbUtils.addGoodsToDB(prize("c", 3000, 0, 0));
        MyDbUtils.addGoodsToDB(prize("d", 100, 20, 0));
        assertEquals(1, MyDbUtils.getByPiId("a").getBet());
        // Remain is need minus purchased: 499 - 100 = 399.
        assertEquals(399, MyDbUtils.getByPiId("a").getRemain());
        assertEquals(5, MyDbUtils.getByPiId("b").getBet());
        assertEquals(10, MyDbUtils.getByPiId("c").getBet());
        assertEquals(20, MyDbUtils.getByPiId("d").getBet());
        List<Prize> all = MyDbUtils.getAll();
        // "d" was added last and has the largest bet, and it comes first.
        assertEquals("d", all.get(0).getPiId());
        assertEquals(4, all.size());
    }

    @Test
    public void addingTheSamePrizeAgainRaisesItsBetInOneRow() {
        MyDbUtils.addGoodsToDB(prize("a", 1000, 0, 0));
        // The second add updates the existing "a" row, so the count stays 1. Its purchase base
        // becomes the new 10 and its bet rises to 15.
        MyDbUtils.addGoodsToDB(prize("a", 1000, 10, 0));
        assertEquals(1, MyDbUtils.getAll().size());
        assertEquals(15, MyDbUtils.getByPiId("a").getBet());
        assertEquals(10, MyDbUtils.getByPiId("a").getPurchaseBase());
        MyDbUtils.deleteAll();
        assertEquals(0, MyDbUtils.getAll().size());
    }

    /**
     * Sets only the four fields the bet and remain rules use, leaving every other Prize field at
     * its default.
     */
    private static Prize prize(String piId, int need, int purchaseBase, int purchased) {
        Prize prize = new Prize();
        prize.setPiId(piId);
        prize.setNeed(need);
        prize.setPurchaseBase(purchaseBase);
        prize.setPurchased(purchased);
        return prize;
    }
}
