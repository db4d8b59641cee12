// Stand-in for the image SDK's request (obfuscated c.i0.z.j): listeners and start of one image load,
// run by the image.loader stand-in.
package c.i0.z.j;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.g_2;

public class c_2 {
    public final String url;
    /** Success listener. */
    public c.i0.z.j.f.b_2 g;
    /** Failure listener. */
    public c.i0.z.j.f.b_2 failure;
    /** Cancel listener: told (with an event of the url) when the started load is cancelled. */
    public c.i0.z.j.f.b_2 i;
    /** Load options: c_4 is the scheduling priority (higher runs first). */
    public final Options b = new Options();

    public static class Options {
        public int c_4 = 2;
    }

    public c_2(String url) {
        this.url = url;
    }

    /** Processing steps applied, in order, to the loaded bitmap before the success listener. */
    public final java.util.List<com.taobao.phenix.bitmap.BitmapProcessor> processors = new java.util.ArrayList<>();

    public c_2 a(com.taobao.phenix.bitmap.BitmapProcessor... bitmapProcessors) {
        processors.addAll(java.util.Arrays.asList(bitmapProcessors));
        return this;
    }

    public c_2 succListener(c.i0.z.j.f.b_2 listener) {
        this.g = listener;
        return this;
    }

    public c_2 failListener(c.i0.z.j.f.b_2 listener) {
        this.failure = listener;
        return this;
    }

    /** Starts the load. */
    @SuppressWarnings("unchecked")
    public d_2 c() {
        final d_2 ticket = new d_2();
        final c.i0.z.j.f.b_2 success = g;
        final c.i0.z.j.f.b_2 fail = failure;
        final java.util.List<com.taobao.phenix.bitmap.BitmapProcessor> steps = new java.util.ArrayList<>(processors);
        ticket.cancelListener = i;
        ticket.url = url;
        ImageRequest request = ImageLoader.instance().load(url);
        request.options.priority = b.c_4;
        request.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageSuccessEvent e = (ImageSuccessEvent) event;
                if (ticket.cancelled || success == null) {
                    return false;
                }
                android.graphics.drawable.BitmapDrawable drawable = e.drawable;
                if (drawable != null && drawable.getBitmap() != null && !steps.isEmpty()) {
                    android.graphics.Bitmap bitmap = drawable.getBitmap();
                    for (com.taobao.phenix.bitmap.BitmapProcessor step : steps) {
                        bitmap = step.process(e.url, bitmap);
                    }
                    drawable = new android.graphics.drawable.BitmapDrawable(null, bitmap);
                }
                g_2 out = new g_2(e.url, drawable);
                out.g = e.intermediate;
                return success.onHappen(out);
            }
        };
        request.failListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageFailEvent e = (ImageFailEvent) event;
                if (ticket.cancelled || fail == null) {
                    return false;
                }
                return fail.onHappen(new a_2(e.url, e.resultCode, "load failed"));
            }
        };
        request.fetch();
        return ticket;
    }

    /** Loads into the view: the view shows the image once it is there. */
    @SuppressWarnings("unchecked")
    public d_2 h(ImageView view) {
        final WeakReference<ImageView> target = new WeakReference<>(view);
        final c.i0.z.j.f.b_2 success = g;
        g = new c.i0.z.j.f.b_2<g_2>() {
            @Override
            public boolean onHappen(g_2 event) {
                ImageView imageView = target.get();
                if (imageView != null && event.c != null) {
                    imageView.setImageDrawable(event.c);
                }
                return success != null && success.onHappen(event);
            }
        };
        return c();
    }
}
