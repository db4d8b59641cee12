/*
 * Base of a chain of bitmap decorators, plus a helper that loads a bitmap by URL. Each decorator
 * links to the one inside it; decorate runs the innermost first, then each outer doProcess gets
 * the previous result and, through the canvas field, the canvas the inner one drew with.
 * Subclasses either draw on that shared canvas in place or set canvas to one on a new bitmap, so
 * the next outer step draws on the right target. loadBitmap decodes a local file when a path
 * resolves, otherwise it goes through the file loader first.
 */
package bitmap.decorator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import app.danmaku.service.AnimFileLoader;
import app.danmaku.log.DanmakuLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.core.service.ServiceLocator;
import app.player.util5.PlayerTaskHelper;
import app.common.helpers.MiscUtils;

import com.youku.middlewareservice.provider.task.TaskType;

public abstract class BaseBitmapDecorator implements BitmapProcessor {

    public static final boolean DEBUG = DanmakuLog.DEBUG;

    public Canvas canvas;
    /**
     * Inner decorator; it must be a BaseBitmapDecorator because decorate casts it, and null ends
     * the chain.
     */
    public BitmapProcessor next;

    // run the wrapped decorator first and reuse its canvas, then process this one
    public Bitmap decorate(Bitmap src) {
        Bitmap finalBitmap = src;
        if (next != null) {
            finalBitmap = ((BaseBitmapDecorator) next).decorate(src);
            // Copied after the inner call, so a decorator that set its canvas to null (as scaling
            // does) makes this one create its own.
            canvas = ((BaseBitmapDecorator) next).canvas;
        }
        finalBitmap = doProcess(finalBitmap);
        return finalBitmap;
    }

    public abstract Bitmap doProcess(Bitmap src);


    /**
     * use url, read cache from local disk firstly
     */
    public static AsyncTaskHelper loadBitmap(final String pic) {
        // The suffix is everything from the last dot, e.g. ".png" for "a/b.png"; it is passed to
        // both the path lookup and the load.
        final String suffix = pic.substring(pic.lastIndexOf("."));
        final String localPath = ServiceLocator.get(AnimFileLoader.class).resolvePath(pic, suffix);
        // A non-empty resolved path is decoded directly on an IO task, with no load through the
        // file loader.
        if (!TextUtils.isEmpty(localPath)) {
            return new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {

                @Override
                public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
                    PlayerTaskHelper.postTask(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                            MiscUtils.newMessage("loadFile() - local path:")
                                    .append(localPath)
                                    .append(" bitmap:")
                                    .append(bitmap)
                                    .toString();
                            ((AsyncTaskHelper.DefaultEmitter) emitter).onSuccess(ImageResult.of(bitmap));
                        }

                    }, TaskType.IO);
                }
            }, AsyncTaskHelper.DEFAULT);
        } else {
            return new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {

                @Override
                public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
                    ServiceLocator.get(AnimFileLoader.class).load(pic, new AnimFileLoader.AnimFileLoadCallback() {

                        // Errors and cancels both end in onFailure, carrying a text message that
                        // includes the URL.
                        @Override
                        public void onError(int error, String msg) {
                            String resultMsg = MiscUtils.newMessage("code:", error, " msg:", msg, " url:")
                                    .append(pic)
                                    .toString();
                            MiscUtils.logDebug("loadFile() - ", resultMsg, "BaseBitmapDecorator");
                            ((AsyncTaskHelper.DefaultEmitter) emitter).onFailure(ImageResult.of(resultMsg));
                        }

                        @Override
                        public void onCanceled() {
                            String resultMsg = MiscUtils.newMessage("canceled url:")
                                    .append(pic)
                                    .toString();
                            MiscUtils.logDebug("loadFile() - ", resultMsg, "BaseBitmapDecorator");
                            ((AsyncTaskHelper.DefaultEmitter) emitter).onFailure(ImageResult.of(resultMsg));
                        }

                        @Override
                        public void onCompleted(boolean hasException, long startTs, String result) {
                            // The loader's result is a file path; a file that does not decode
                            // gives onFailure instead of a null bitmap.
                            Bitmap bitmap = BitmapFactory.decodeFile(result);
                            if (bitmap != null) {
                                ((AsyncTaskHelper.DefaultEmitter) emitter).onSuccess(ImageResult.of(bitmap));
                            } else {
                                ((AsyncTaskHelper.DefaultEmitter) emitter).onFailure(ImageResult.of("failed to decode, path:" + result));
                            }
                        }
                    }, suffix);
                }
            }, AsyncTaskHelper.DEFAULT);
        }
    }
}
