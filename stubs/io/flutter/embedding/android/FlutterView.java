// Stand-in for the Flutter embedding (io.flutter.embedding.android): a plain view where a Flutter
// page would draw, with its render and transparency modes.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public enum RenderMode {
        surface,
        texture,
        image
    }

    public enum TransparencyMode {
        opaque,
        transparent
    }

    public FlutterView(Context context) {
        super(context);
    }
}
