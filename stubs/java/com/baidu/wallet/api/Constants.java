/*
 * Stand-in for the Baidu wallet SDK (Constants): the state codes of a payment's answer.
 */
package com.baidu.wallet.api;

public final class Constants {

    public static final int PAY_STATUS_SUCCESS = 0;
    public static final int PAY_STATUS_PAYING = 1;
    public static final int PAY_STATUS_CANCEL = 2;

    private Constants() {
    }
}
