/*
 * Stand-in for the Sina Weibo SDK (User): the profile fields the app reads from a user answer.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String screen_name;
    public String profile_image_url;

    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.screen_name = o.optString("screen_name", "");
            user.profile_image_url = o.optString("profile_image_url", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
