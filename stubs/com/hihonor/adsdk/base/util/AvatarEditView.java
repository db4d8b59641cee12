// Stand-in for the Honor ad SDK's JSON helper (com.hihonor.adsdk.base.util): writes a request
// object as JSON with Gson, taking only the fields marked @Expose.
package com.hihonor.adsdk.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class AvatarEditView {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private AvatarEditView() {
    }

    public static String toJson(Object object) {
        return object == null ? "" : GSON.toJson(object);
    }
}
