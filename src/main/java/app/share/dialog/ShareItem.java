package app.share.dialog;

/**
 * One entry of the share dialog's "more" panel: its title, its icon (an icon-font code or an
 * image url), its tracking spm, and whether it shows greyed out.
 */
public class ShareItem {
    public String title;
    public String iconUrl;
    /** Icon-font code such as "&#xe700;"; it takes precedence over iconUrl. */
    public String iconFont;
    public String spm;
    public boolean disabled;
    /** Tag for UI tests; none when empty. */
    public String autoTestTag;
}
