package app.ad.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.oneadsdk.model.AdvItem;

/**
 * Decides whether an ad may be shown: it needs a creative to show (resource or thumbnail URL),
 * and an ad promoting an app is not shown once that app is installed.
 */
public class AdvItemChecker {

    public final Context context;
    public final AdvItem advItem;

    public AdvItemChecker(Context context, AdvItem advItem) {
        this.context = context;
        this.advItem = advItem;
    }

    public boolean check() {
        if (advItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(advItem.getResUrl()) && TextUtils.isEmpty(advItem.getThumbnailResUrl())) {
            return false;
        }
        return TextUtils.isEmpty(advItem.getPackageName()) || !isInstalled(advItem.getPackageName());
    }

    /**
     * Checks the ad again when the card showing it is next attached to a window (right after it
     * was bound): the card is shown while the ad may be shown, and hidden once it may not (its app
     * got installed meanwhile). The check runs once per attachTo; a later attachTo on the same card
     * replaces a check still waiting.
     */
    public void attachTo(final ViewGroup parent) {
        if (parent == null) {
            return;
        }
        View.OnAttachStateChangeListener previous = ATTACHED.remove(parent);
        if (previous != null) {
            parent.removeOnAttachStateChangeListener(previous);
        }
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                ATTACHED.remove(v);
                v.setVisibility(check() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        if (parent.isAttachedToWindow()) {
            parent.setVisibility(check() ? View.VISIBLE : View.GONE);
            return;
        }
        ATTACHED.put(parent, listener);
        parent.addOnAttachStateChangeListener(listener);
    }

    /** The check each card view still waits to run. */
    private static final java.util.Map<View, View.OnAttachStateChangeListener> ATTACHED = new java.util.WeakHashMap<>();

    private boolean isInstalled(String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
