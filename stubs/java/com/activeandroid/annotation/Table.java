/*
 * Replacement (real work) for ActiveAndroid's @Table: ActiveAndroid is served by no registry, so this rebuilds the part of it the app calls, over
 * android.database.sqlite.
 * name is the table; id is its INTEGER PRIMARY KEY column, which Model.getId() holds.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String id() default "Id";
}
