/*
 * Declares one method returning a View built from a context, a WeakHandler2, ComicPayInfo and a
 * CommentViewMarker; AppEnvironment keeps an implementation in payViewFactory.
 */
package app.core.provider;

import android.content.Context;
import android.view.View;

import app.core.comment.CommentViewMarker;
import app.ui.base.WeakHandler2;

import com.ali.comic.baseproject.data.entity.ComicPayInfo;

public interface PayViewFactory {
    View createPayView(Context context, WeakHandler2 handler, ComicPayInfo payInfo, CommentViewMarker viewMarker);
}
