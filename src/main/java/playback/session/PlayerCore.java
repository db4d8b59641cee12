package playback.session;

import android.view.SurfaceHolder;
import android.view.TextureView;

/** The player core: it renders into a TextureView's texture or a SurfaceView's holder, whichever the host view gives. */
public interface PlayerCore extends TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
}
