package core.app.detail.cms.card.halfintro.data.score;

import app.data.ActionBean2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bottom strip of the half-screen score card: the entries that scroll by (a user's avatar and
 * what the user said) and the strip's action, read from the node's data by field name.
 */
public class LeftValueItemData extends ActionBean2 {

    /** One entry of the strip. */
    public static class LeftValueItem implements Serializable {
        public String icon;
        public String text;
    }

    public ArrayList<LeftValueItem> items;
}
