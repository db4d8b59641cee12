package lib.core.arch.layout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * Linear block layout of a feed section that a page can restyle: its background colour, the
 * spacing between its items and an extra spacing (px) around the section. (The vlayout stand-in
 * in stubs/ lays nothing out, so the values are only kept here.)
 */
public class SectionLayoutHelper extends LinearLayoutHelper {
    /** The section's background colour (ARGB). */
    public int backgroundColor;
    /** The spacing between items, in px. */
    public int spacing;
    /** Extra spacing around the section, in px. */
    public int extraSpacing;

    public SectionLayoutHelper() {
        super(0);
    }

    public SectionLayoutHelper(int spacing) {
        super(spacing);
        this.spacing = spacing;
    }
}
