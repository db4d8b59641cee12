package core.app.data.holder;

import core.app.comment.filter.Engine;

/** The like-button look shared by every comment like button that has none of its own. */
public final class DataHolder {
    public static Engine sDataHelper;

    private DataHolder() {
    }
}
