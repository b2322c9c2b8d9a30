/*
 * Replacement (real work) for ActiveAndroid's Select: ActiveAndroid is served by no registry, so this rebuilds the part of it the app calls, over
 * android.database.sqlite.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
