/*
 * Persists a whole list of FunMenuStoreEntity as one JSON string under a single key in the private
 * "menustore" preferences file. Both public methods go through the private string helpers, and
 * both print and swallow any exception instead of passing it to the caller.
 */
package com.calsania.droid.storedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.entity.FunMenuStoreEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuData {
    private static final String STORE_FILE = "menustore";
    private static final String TOTAL_DATA_KEY = "totaldata";

    private static String readStoreValue(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences(STORE_FILE,
                Context.MODE_PRIVATE);
        return p.getString(key, "");
    }

    private static void writeStoreValue(Context context, String key,
                                        String value) {
        SharedPreferences p = context.getSharedPreferences(STORE_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putString(key, value);
        // commit() writes to disk synchronously on the calling thread before returning.
        c.commit();
    }

    /**
     * Never returns null: an unset key, JSON that fails to parse, or a null parse result all fall
     * through to a new empty ArrayList.
     */
    public static List<FunMenuStoreEntity> readMenuStore(Context context) {
        try {
            String json = readStoreValue(context, TOTAL_DATA_KEY);
            if (!TextUtils.isEmpty(json)) {
                List<FunMenuStoreEntity> data = JSON.parseArray(json, FunMenuStoreEntity.class);
                if (data != null) {
                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<FunMenuStoreEntity>();
    }

    public static void writeMenuStore(Context context,
                                      List<FunMenuStoreEntity> data) {
        try {
            // The whole list replaces what was stored before. The method returns nothing either
            // way, so callers cannot tell whether the write succeeded.
            writeStoreValue(context, TOTAL_DATA_KEY, JSON.toJSONString(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
