/*
 * Replacement (real work): the framework interface that Fresco 0.8.1's ImagePipeline uses for its
 * cache predicates. Old Android releases carried it; the SDK 35 android-all jar no longer does.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
