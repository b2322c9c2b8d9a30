package com.calsania.droid.entity;

/**
 * 支付回调数据(BillCallbackEntity.data)。没有调用方读取它的字段。
 */
public class BillCallback {

}
