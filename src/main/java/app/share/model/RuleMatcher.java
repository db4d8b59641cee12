package app.share.model;

import com.youku.share.sdk.shareinterface.ShareInfo;

/** A configured rule of the share panel: whether it applies to a share. */
public interface RuleMatcher {
    boolean matches(ShareInfo info);
}
