package discover.function.model;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One entry of the discover page's function zone (profile, publish, live, child mode, back ...):
 * how its icon is drawn and placed, its guide tip and how often it may show, its tracking
 * values, and the listener that runs its action.
 */
public class AgeProfileModel {

    /** Runs the entry's action. */
    public interface OnActionListener {
        void onAction(AgeProfileModel model);
    }

    /** Told when an entry is clicked. */
    public interface ItemClickListener {
        void onItemClick(AgeProfileModel model);
    }

    /** The entry's kind: "profile", "publish", "live", "upload", "childMode", "back", ... */
    public String type;
    public String functionKey;
    /** "childMode" for the entry shown in child mode. */
    public String mode;
    /** "age" when an age badge goes with the icon. */
    public String extraType;

    // ---- icon ----
    public int resId;
    /** An image URL drawn instead of resId. */
    public String label;
    public String description;
    public int placeholderRes;
    public Drawable background;
    /** Icon colours as "#rrggbb" for light and dark pages. */
    public String color;
    public String darkColor;
    /** Tint of the icon; Integer.MAX_VALUE for none. */
    public int tintColor = Integer.MAX_VALUE;
    public int textColor;
    /** Text size in px; 0 takes the width. */
    public int textSize;

    // ---- placement (px) ----
    public int width;
    public int height;
    public int margin;
    /** "left" or "right": the side the margin is on. */
    public String side;
    /** RelativeLayout rule the icon is anchored with. */
    public int anchorRule;
    public boolean hidden;
    public boolean invisible;

    // ---- tabs the entry shows on ----
    public boolean useFilter;
    public List<String> allowedTabs;
    public List<String> hiddenTabs;
    /** The viewing time limit dialog of the profile entry: its texts and choices. */
    public String title;
    public String tips;
    public String confirmText;
    public String selectedIndexText;
    public List<String> timeOptions;

    // ---- guide tip ----
    public String tipText;
    /** Seconds before the tip shows. */
    public int tipDelay;
    public int dailyTipLimit;
    public int totalTipLimit;

    // ---- tracking ----
    /** Seconds the entry must be visible before its exposure is reported; below 0 never. */
    public float exposeDelay;
    public boolean reported;
    public String pageName;
    public String spmA;
    public String spmB;
    public String spmC;
    public String spmD;
    /** The entry sits in the bottom navigation rather than in the page header. */
    public boolean bottomNav;

    public OnActionListener actionListener;

    public int getResId() {
        return resId;
    }

    public boolean isBottomNav() {
        return bottomNav;
    }
}
