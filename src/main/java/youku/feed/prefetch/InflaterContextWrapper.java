/*
 * Context wrapper with a swappable base that answers layout inflater lookups with the assigned
 * inflater field. It falls back to the base context's service when that field is null, and every
 * other service request goes straight to the base.
 */
package youku.feed.prefetch;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.LayoutInflater;

public class InflaterContextWrapper extends MutableContextWrapper {
    public LayoutInflater inflater;

    public InflaterContextWrapper(Context context) {
        super(context);
    }

    @Override
    public Object getSystemService(String name) {
        if (!"layout_inflater".equals(name)) {
            return super.getSystemService(name);
        }
        LayoutInflater layoutInflater = this.inflater;
        if (layoutInflater != null) {
            return layoutInflater;
        }
        return super.getSystemService(name);
    }
}
