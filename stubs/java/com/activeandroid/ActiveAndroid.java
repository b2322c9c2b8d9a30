/*
 * Replacement (real work) for ActiveAndroid's entry point: ActiveAndroid is served by no registry, so this rebuilds the part of it the app calls, over
 * android.database.sqlite.
 * The database is named by the manifest meta-data AA_DB_NAME (default Application.db) with the
 * version AA_DB_VERSION (default 1). A model's table is created when the model is first used.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        String name = "Application.db";
        int version = 1;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.get("AA_DB_NAME") != null) {
                name = String.valueOf(meta.get("AA_DB_NAME"));
            }
            if (meta != null && meta.get("AA_DB_VERSION") != null) {
                version = Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the defaults stay
        }
        // Both callbacks are empty here. ActiveAndroid's helper instead creates every model's
        // table in onCreate and applies its migration scripts in onUpgrade, so here a version
        // change alters nothing.
        sHelper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
