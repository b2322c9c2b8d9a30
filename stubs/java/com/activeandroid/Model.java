/*
 * Replacement (real work) for ActiveAndroid's Model: ActiveAndroid is served by no registry, so this rebuilds the part of it the app calls, over
 * android.database.sqlite.
 * A subclass carries @Table and stores its @Column fields; getId() is the row id (null until the
 * first save).
 */
package com.activeandroid;

public abstract class Model {

    Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Inserts the row when it has no id yet, else updates the row with its id. */
    public final Long save() {
        TableInfo.of(getClass()).save(this);
        return mId;
    }

    public final void delete() {
        TableInfo.of(getClass()).delete(this);
    }
}
