package app.emoji.bag;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import app.core.emoji.parser.EmojiParser;

/**
 * Puts text with emoji on comment, post and topic text views: the emoji of the text are drawn as
 * pictures (through {@link EmojiParser}) sized to the view's text, or to a size given in px, and
 * drawn with the span class a caller asks for.
 */
public class EmojiBagManager {

    private static volatile EmojiBagManager instance;

    public static EmojiBagManager getInstance() {
        if (instance == null) {
            synchronized (EmojiBagManager.class) {
                if (instance == null) {
                    instance = new EmojiBagManager();
                }
            }
        }
        return instance;
    }

    /** Sets text on textView with its emoji drawn at the view's text size. */
    public void setEmojiText(TextView textView, CharSequence text) {
        setEmojiText(textView, text, -1, null);
    }

    /**
     * Sets text on textView with its emoji drawn as pictures. emojiSize is in px, -1 (or any value
     * not above 0) meaning the view's text size; spanClass, when not null, is the ImageSpan class the
     * pictures are drawn with.
     */
    public void setEmojiText(TextView textView, CharSequence text, int emojiSize, Class<? extends ImageSpan> spanClass) {
        if (textView == null) {
            return;
        }
        textView.setText(convert(textView, text, emojiSize, spanClass));
    }

    /** Same as {@link #setEmojiText(TextView, CharSequence)}. */
    public void setText(TextView textView, CharSequence text) {
        setEmojiText(textView, text);
    }

    /**
     * Draws the emoji of text on textView after its text was set: when the view already shows this
     * text (maybe with spans of its own), those spans are kept and only the emoji are drawn.
     */
    public void applyEmoji(TextView textView, CharSequence text) {
        applyEmoji(textView, text, -1, null);
    }

    public void applyEmoji(TextView textView, CharSequence text, int emojiSize, Class<? extends ImageSpan> spanClass) {
        if (textView == null) {
            return;
        }
        CharSequence shown = textView.getText();
        CharSequence source = text;
        if (shown != null && text != null && TextUtils.equals(shown.toString(), text.toString())) {
            source = shown;
        }
        textView.setText(convert(textView, source, emojiSize, spanClass));
    }

    private CharSequence convert(TextView textView, CharSequence text, int emojiSize, Class<? extends ImageSpan> spanClass) {
        if (text == null) {
            return "";
        }
        int sizePx = emojiSize > 0 ? emojiSize : Math.round(textView.getTextSize());
        float density = textView.getResources().getDisplayMetrics().density;
        int sizeDp = Math.max(1, Math.round(sizePx / density));
        CharSequence parsed = EmojiParser.parse(textView.getContext(), text, sizeDp, sizeDp, ImageSpan.ALIGN_BASELINE);
        if (spanClass == null || !(parsed instanceof Spanned)) {
            return parsed;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(parsed);
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            if (spanClass.isInstance(span)) {
                continue;
            }
            ImageSpan replacement = newSpan(spanClass, span.getDrawable());
            if (replacement == null) {
                continue;
            }
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(replacement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** An instance of spanClass for drawable, made by its (Drawable, int) or (Drawable) constructor. */
    private static ImageSpan newSpan(Class<? extends ImageSpan> spanClass, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        try {
            Constructor<? extends ImageSpan> constructor = spanClass.getConstructor(Drawable.class, int.class);
            return constructor.newInstance(drawable, ImageSpan.ALIGN_BASELINE);
        } catch (Exception ignored) {
        }
        try {
            Constructor<? extends ImageSpan> constructor = spanClass.getConstructor(Drawable.class);
            return constructor.newInstance(drawable);
        } catch (Exception ignored) {
            return null;
        }
    }

    /** The built-in emoji bag's type (see PluginGif: the panel's emoji bag). */
    public static final int DEFAULT_BAG_TYPE = 4;
    /** The gateway call that gives the emoji of bags by prefix (name of this port). */
    public static final String BAG_API = "mtop.youku.emoji.bag.get";

    /** The bags pasted everywhere (global and not hidden), rebuilt from each bag list. */
    public java.util.List<com.youku.emoji.bean.EmojiBagBase> globalBags = newBagList();
    /** The bags with their emoji, by prefix. */
    public final java.util.Map<String, com.youku.emoji.bean.EmojiBag> bagMap = new java.util.concurrent.ConcurrentHashMap<>();
    /** Loads the bag list stored for the user. */
    public final BagListLoader loader = new BagListLoader();

    public java.util.List<com.youku.emoji.bean.EmojiBagBase> newBagList() {
        return new java.util.ArrayList<>();
    }

    /** The built-in emoji bag, listed before the server's bags. */
    public com.youku.emoji.bean.EmojiBagBase defaultBag() {
        return new com.youku.emoji.bean.EmojiBag(DEFAULT_BAG_TYPE);
    }

    /** Keeps the bag under its prefix. */
    public void addBag(com.youku.emoji.bean.EmojiBag bag) {
        if (bag != null && bag.prefix != null) {
            bagMap.put(bag.prefix, bag);
        }
    }

    /** Keeps the bags and stores each for the user (resumed by DiscoverUtil.resumeCachedBag). */
    public static void updateBags(EmojiBagManager manager, java.util.List<com.youku.emoji.bean.EmojiBag> bags) {
        if (manager == null || bags == null) {
            return;
        }
        for (com.youku.emoji.bean.EmojiBag bag : bags) {
            manager.addBag(bag);
            app.discover.util.DiscoverUtil.saveEmojiBag(bag);
        }
    }

    /**
     * Asks the gateway for the emoji of the bags with these prefixes (new or newer versions) and
     * keeps and stores the bags it gives; nothing for no prefix.
     */
    public void fetchBags(java.util.Set<String> prefixes) {
        if (prefixes == null || prefixes.isEmpty()) {
            return;
        }
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("prefixes", TextUtils.join(",", prefixes));
        app.core.service.mtop.MtopClient.request(new t.d.b.e_2() {
            @Override
            public void onFinished(t.d.b.i_2 event, Object context) {
                mtopsdk.mtop.domain.MtopResponse response = event == null ? null : event.a;
                if (response == null || !response.isApiSuccess() || response.getDataJsonObject() == null) {
                    return;
                }
                org.json.JSONArray list = response.getDataJsonObject().optJSONArray("bags");
                java.util.List<com.youku.emoji.bean.EmojiBag> bags = new java.util.ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    org.json.JSONObject json = list.optJSONObject(i);
                    if (json != null) {
                        bags.add(com.alibaba.fastjson.JSON.parseObject(json.toString(), com.youku.emoji.bean.EmojiBag.class));
                    }
                }
                updateBags(EmojiBagManager.this, bags);
            }
        }, BAG_API, "1.0", false, null, params);
    }

    /** Gives a callback the bag list stored for the user (an empty list without one). */
    public static class BagListLoader {
        public void load(app.core.emoji.callback.ResultCallback callback) {
            if (callback == null) {
                return;
            }
            com.youku.emoji.bean.EmojiBagBaseList list = app.discover.util.DiscoverUtil.loadEmojiBagList();
            java.util.List<com.youku.emoji.bean.EmojiBagBase> bags = new java.util.ArrayList<>();
            if (list != null && list.data != null) {
                bags.addAll(list.data);
            }
            callback.onResult(bags);
        }
    }

    /** Who asked for bags: the manager that keeps them and the callback told once they are kept. */
    public static class BagsOwner {
        public final EmojiBagManager manager;
        public final app.core.emoji.callback.ResultCallback callback;

        public BagsOwner(EmojiBagManager manager, app.core.emoji.callback.ResultCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }
    }
}
