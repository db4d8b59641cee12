package app.style.helper;

import android.content.Context;

import app.context.AppContext;

/**
 * Colors of the design tokens. A token such as "ykn_primaryInfo" names the color resource
 * "ykn_primary_info".
 */
public class ColorTokenHelper {
    /** The token's color, or 0 (transparent) when the app has no such color. */
    public static int getColor(String token) {
        Context context = AppContext.getAppContext();
        if (context == null || token == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(toResourceName(token), "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }

    /** "ykn_primaryInfo" gives "ykn_primary_info". */
    public static String toResourceName(String token) {
        StringBuilder name = new StringBuilder(token.length() + 4);
        for (int i = 0; i < token.length(); i++) {
            char c = token.charAt(i);
            if (Character.isUpperCase(c)) {
                name.append('_').append(Character.toLowerCase(c));
            } else {
                name.append(c);
            }
        }
        return name.toString();
    }
}
