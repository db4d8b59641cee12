/*
 * A WeexInstance subclass that only adds a weak reference slot for an EvneLorWeexView, which this
 * class never sets, so it starts null.
 */
package app.popview.weex;

import android.content.Context;

import app.weex.core.WeexInstance;

import com.youku.poplayer.view.EvneLorWeexView;

import java.lang.ref.WeakReference;

/**
 * 持有 EvneLorWeexView 弱引用的 weex 实例
 */
public class EvneLorWeexHolder extends WeexInstance
{
    public WeakReference<EvneLorWeexView> weexViewRef;

    public EvneLorWeexHolder(Context context)
    {
        super(context);
    }
}
