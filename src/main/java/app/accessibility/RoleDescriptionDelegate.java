/*
 * An accessibility delegate that fills in the default node info for its host view, then adds one
 * fixed role-description string to the node's extras under the key accessibility services read for
 * a custom role.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class RoleDescriptionDelegate extends View.AccessibilityDelegate {
    public final String roleDescription;

    public RoleDescriptionDelegate(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The default fields are filled in first, and the role description is added on top of
        // them.
        super.onInitializeAccessibilityNodeInfo(host, info);
        final Bundle extras = info.getExtras();
        extras.putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
    }
}
