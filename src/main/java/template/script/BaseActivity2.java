package template.script;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes the page (activity or fragment) a template is bound to: when the page is destroyed the
 * template's render helper is released.
 */
public class BaseActivity2 implements DefaultLifecycleObserver {
    public final TemplateBinder binder;

    public BaseActivity2(TemplateBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        binder.release();
        owner.getLifecycle().removeObserver(this);
    }
}
