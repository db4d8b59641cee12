package common.search.base.style;

import android.content.res.ColorStateList;

import common.collection.ListUtils;

/**
 * Colors of the search pages, read from the app's color tokens.
 */
public class SearchColors {

    /** Title colors of filter items: brand color when selected, primary info color otherwise. */
    public static ColorStateList titleTextColors() {
        return ListUtils.getTextColorStateList();
    }

    /** The color of a token such as "ykn_primaryBackground". */
    public static int getColor(String token) {
        return ListUtils.getColorToken(token);
    }
}
