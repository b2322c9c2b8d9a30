/*
 * Logs the user out by clearing the stored profile and both login flags in UserDB.
 */
package com.calsania.droid.storedata;

import android.content.Context;

public class AccountUtils {
    public static void logout(Context context) {
        String username = "";
        if (!UserDB.isThirdLogined(context)) {
            username = UserDB.getUsername(context);
        }
        // resetUser blanks the username too, so the value read above is written back after it.
        UserDB.resetUser(context);
        UserDB.setUsername(context, username);
        UserDB.setLoginValue(context, false);
        UserDB.setThirdLoginValue(context, false);
    }
}
