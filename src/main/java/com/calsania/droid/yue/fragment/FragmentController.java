package com.calsania.droid.yue.fragment;

/**
 * 主界面Fragment控制器。YueMainActivity只持有此类型的字段，Fragment的切换由它自己的showFragment完成。
 */
public class FragmentController {
}
