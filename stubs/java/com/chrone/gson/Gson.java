/*
 * Replacement (real work) for the repackaged Gson that the payment SDK imports as com.chrone.gson:
 * no registry serves that package, so this hands each call on to com.google.gson.Gson.
 */
package com.chrone.gson;

public final class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public Gson() {
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
