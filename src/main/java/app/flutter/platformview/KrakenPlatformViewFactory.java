/*
 * Creates a KrakenPlatformView for each Flutter platform view request. The single
 * ComponentDispatcher built in the constructor is handed to every view this factory creates, so
 * those views share one channel and one view-id map.
 */
package app.flutter.platformview;

import android.content.Context;

import com.alibaba.unikraken.basic.base.component.platformview.KrakenPlatformView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class KrakenPlatformViewFactory extends PlatformViewFactory {

    public ComponentDispatcher dispatcher;

    public KrakenPlatformViewFactory(BinaryMessenger messenger, MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
        this.dispatcher = new ComponentDispatcher(messenger);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new KrakenPlatformView(this.dispatcher, context, viewId, args);
    }
}
