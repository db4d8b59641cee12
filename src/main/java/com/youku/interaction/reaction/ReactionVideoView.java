package com.youku.interaction.reaction;

import android.content.Context;

/** The reaction player's debug switches (kept in the "reaction_debug" preferences). */
public class ReactionVideoView {
    public static final String SP_NAME = "reaction_debug";

    /** The debug switch key is on; false without a context. */
    public static boolean a(Context context, String key) {
        if (context == null || key == null) {
            return false;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
