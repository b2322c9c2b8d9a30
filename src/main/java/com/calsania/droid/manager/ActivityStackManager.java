/*
 * Tracks the activities that are still alive in one shared list so callers can finish all of them
 * at once, or all but one. The single instance is built lazily with the application context.
 * Activities join through add and leave through remove, and both finish methods empty the list.
 */
package com.calsania.droid.manager;

import android.app.Activity;
import android.content.Context;

import com.calsania.droid.application.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityStack管理
 *
 */
public class ActivityStackManager {

    // application context
    private Context context;

    // 单例模式
    private static ActivityStackManager instance;

    // 存放所有未销毁的activity
    private List<Activity> activities;

    private ActivityStackManager(Context context){
        activities = new ArrayList<Activity>();
        this.context = context;
    }

    public static synchronized ActivityStackManager getInstance(){
        // Built on the first call only.
        if (null == instance){
            instance = new ActivityStackManager(MainApplication.getContext());
        }
        return instance;
    }

    /**
     * push an activity onto stack
     */
    public void add(Activity activity){
        activities.add(activity);
    }

    /**
     * pop an activity
     */
    public void remove(Activity activity){
        try {
            // Drops only the first equal entry. Duplicates added earlier remain, and an unlisted
            // activity leaves the list unchanged.
            activities.remove(activity);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * clear all activity
     */
    public void finishAll(){
        for (Activity activity : activities){
            try {
                activity.finish();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        activities.clear();
    }

    public void finishAllExceptMe(Activity except){
        for (Activity activity : activities){
            if (activity != except)
                try {
                    activity.finish();
                } catch (Exception e){
                    e.printStackTrace();
                }
        }
        // The list is emptied here as well, so the excepted activity is no longer tracked after
        // this call.
        activities.clear();
    }

}
