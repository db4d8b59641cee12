/*
 * Holds a 6 dp corner radius, converted to pixels once when the class loads.
 */
package c.q0.g4.praise;

import app.core.display.util.CornerUtils;

public class PraiseConfig {
    public static final int cornerRadius = CornerUtils.dpToPx(6);
}
