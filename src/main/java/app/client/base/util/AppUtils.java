package app.client.base.util;

import c.q0.g4.util.AppUtils2;

/**
 * The app helpers under the name the child/parent-center pages import; all members are those of
 * AppUtils2 (dpToPx, dpToPxWithContext, trackParentCenterClick/Event, openImagePreview, ...).
 */
public class AppUtils extends AppUtils2 {
}
