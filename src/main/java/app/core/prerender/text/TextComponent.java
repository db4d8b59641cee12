package app.core.prerender.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.prerender.PreRender;
import app.core.prerender.image.ImageComponent;

/**
 * A text of a pre-rendered card: its words, colour, size and line limit are set off the main
 * thread, its place comes from a TextView of the card's layout, and it is drawn as a static
 * layout.
 */
public class TextComponent extends PreRender {
    /** textAlign values. */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    public CharSequence text;
    public int textColor = 0xFF000000;
    /** In pixels. */
    public float textSize;
    public int maxLines = Integer.MAX_VALUE;
    public Typeface typeface;
    public int textAlign = ALIGN_LEFT;
    public float lineSpacingMultiplier = 1f;
    /** With singleLine set the text keeps to one line, whatever maxLines says. */
    public boolean singleLine;
    /** Text size in pixels resolved from a style token; when set it wins over textSize. */
    public Integer styleValue;
    /** Text size in pixels resolved from an item style; when above 0 it wins over textSize. */
    public int styleId;
    /** A border is drawn around the text when needBorder is set or a border colour was given. */
    public boolean needBorder;
    public int borderColor;
    public int borderWidth = 1;
    public int minLines;
    /** Widest the text may grow, in pixels; 0 for no limit. */
    public int maxWidth;
    /** With wrapContent set the source view is as wide as its text. */
    public boolean wrapContent;
    /** Without autoEllipsize, text past the last line is cut off without "...". */
    public boolean autoEllipsize = true;
    /** Gravity of the text in its box (android.view.Gravity); 0 keeps textAlign. */
    public int gravity;
    /** Opacity of the text, 0 to 1. */
    public float textAlpha = 1f;
    /** With textEmpty set nothing is drawn. */
    public boolean textEmpty;
    /** Filled behind the text while it is pressed; 0 for none. */
    public int pressedColor;
    /** Gradient filled behind the text, from left to right. */
    public int backgroundStartColor;
    public int backgroundEndColor;
    /** The gradient is drawn when showBackground is set or the default background is off. */
    public boolean showBackground;
    public boolean useDefaultBackground = true;
    private Drawable leadingDrawable;
    private int leadingWidth;
    private int leadingHeight;
    private StaticLayout layout;
    private TextPaint paint;

    public TextComponent() {
    }

    public TextComponent(View view) {
        super(view);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText();
            textColor = textView.getCurrentTextColor();
            textSize = textView.getTextSize();
            maxLines = textView.getMaxLines() > 0 ? textView.getMaxLines() : Integer.MAX_VALUE;
            typeface = textView.getTypeface();
            int horizontal = textView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            textAlign = horizontal == Gravity.CENTER_HORIZONTAL ? ALIGN_CENTER : horizontal == Gravity.RIGHT || horizontal == Gravity.END ? ALIGN_RIGHT : ALIGN_LEFT;
        }
    }

    /** The text for the view with the given id under root (the view may be missing). */
    public static TextComponent create(View root, int id) {
        return new TextComponent(root != null ? root.findViewById(id) : null);
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        this.needBorder = true;
        invalidate();
    }

    /**
     * Shows a drawable of the given size before the text: the placeholder at once, then the image
     * at url once it is loaded (an empty url keeps the placeholder).
     */
    public void setLeadingDrawable(String url, int width, int height, Drawable placeholder) {
        leadingDrawable = placeholder;
        leadingWidth = width;
        leadingHeight = height;
        layout = null;
        if (!TextUtils.isEmpty(url)) {
            ImageComponent.fetch(url, new ImageComponent.ImageCallback() {
                @Override
                public void onImage(Drawable drawable) {
                    if (drawable != null) {
                        leadingDrawable = drawable;
                        layout = null;
                        invalidate();
                    }
                }
            });
        }
        invalidate();
    }

    /** Styled text (spans such as badges) shown instead of text while plainText is off. */
    public CharSequence spannedText;
    /** The text is plain: text is shown; off, spannedText is. */
    public boolean plainText = true;
    /** Width of the badge or icon at the start of spannedText, in pixels. */
    public int iconWidth;

    /** The text as shown: with the leading drawable in front when there is one. */
    private CharSequence displayText() {
        if (!plainText && spannedText != null) {
            return spannedText;
        }
        if (leadingDrawable == null) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("\uFFFC");
        if (text != null) {
            builder.append(text);
        }
        leadingDrawable.setBounds(0, 0, leadingWidth, leadingHeight);
        builder.setSpan(new ImageSpan(leadingDrawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        invalidate();
    }

    @Override
    public String getToken() {
        return super.getToken() + ":" + text;
    }

    /** Rounds all four corners of the text's background and border. */
    public void setCornerRadius(int radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    private Path roundRect(float inset) {
        Path path = new Path();
        path.addRoundRect(new RectF(inset, inset, width - inset, height - inset), radii, Path.Direction.CW);
        return path;
    }

    private float effectiveTextSize() {
        if (styleValue != null && styleValue > 0) {
            return styleValue;
        }
        return styleId > 0 ? styleId : textSize;
    }

    /** The paint the text is measured and drawn with, set to its size, colour and typeface. */
    public TextPaint getPaint() {
        if (paint == null) {
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        }
        paint.setColor(textColor);
        float size = effectiveTextSize();
        if (size > 0) {
            paint.setTextSize(size);
        }
        paint.setTypeface(typeface);
        return paint;
    }

    /** Sets measuredWidth to the width of the text on one line with its padding, within maxWidth. */
    public int measure() {
        int measured = (int) Math.ceil(getTextWidth()) + paddingLeft + paddingRight;
        measuredWidth = maxWidth > 0 ? Math.min(measured, maxWidth) : measured;
        return measuredWidth;
    }

    /** Width in pixels of the text on one line. */
    public float getTextWidth() {
        return text == null ? 0 : getPaint().measureText(text, 0, text.length());
    }

    public TextComponent setText(CharSequence text) {
        this.text = text;
        this.layout = null;
        invalidate();
        return this;
    }

    /** Sets the visibility of the text and of its source view, so the layout leaves room for it. */
    public TextComponent withTextVisibility(int visibility) {
        this.visibility = visibility;
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /** Copies the text and its style into the source TextView, so measuring gives its real size. */
    @Override
    public void prepareView() {
        super.prepareView();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(displayText());
            if (effectiveTextSize() > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, effectiveTextSize());
            }
            textView.setMaxLines(singleLine ? 1 : maxLines);
            textView.setLineSpacing(0, lineSpacingMultiplier);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            textView.setEllipsize(autoEllipsize ? TextUtils.TruncateAt.END : null);
            if (minLines > 0) {
                textView.setMinLines(minLines);
            }
            if (maxWidth > 0) {
                textView.setMaxWidth(maxWidth);
            }
            if (gravity != 0) {
                textView.setGravity(gravity);
            }
            if (wrapContent && textView.getLayoutParams() != null) {
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
    }

    @Override
    public View bindTo(ViewGroup root) {
        View target = super.bindTo(root);
        if (target instanceof TextView) {
            TextView textView = (TextView) target;
            textView.setText(displayText());
            textView.setTextColor(textColor);
            if (effectiveTextSize() > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, effectiveTextSize());
            }
            textView.setMaxLines(singleLine ? 1 : maxLines);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
        return target;
    }

    @Override
    protected void onLayout() {
        layout = null;
    }

    private StaticLayout getLayout() {
        int textWidth = width - paddingLeft - paddingRight;
        CharSequence shown = displayText();
        if (!prepared) {
            layout = null;
            prepared = true;
        }
        if (layout == null && shown != null && textWidth > 0) {
            TextPaint paint = new TextPaint(getPaint());
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int align = gravity == 0 ? textAlign : horizontal == Gravity.CENTER_HORIZONTAL ? ALIGN_CENTER : horizontal == Gravity.RIGHT || horizontal == Gravity.END ? ALIGN_RIGHT : ALIGN_LEFT;
            Layout.Alignment alignment = align == ALIGN_CENTER ? Layout.Alignment.ALIGN_CENTER : align == ALIGN_RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
            layout = StaticLayout.Builder.obtain(shown, 0, shown.length(), paint, textWidth)
                    .setAlignment(alignment)
                    .setLineSpacing(0, lineSpacingMultiplier)
                    .setMaxLines(singleLine ? 1 : maxLines)
                    .setEllipsize(autoEllipsize ? TextUtils.TruncateAt.END : null)
                    .setIncludePad(false)
                    .build();
        }
        return layout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pressed && pressedColor != 0) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(pressedColor);
            canvas.drawPath(roundRect(0), fill);
        } else if ((showBackground || !useDefaultBackground) && (backgroundStartColor != 0 || backgroundEndColor != 0)) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setShader(new LinearGradient(0, 0, width, 0, backgroundStartColor, backgroundEndColor, Shader.TileMode.CLAMP));
            canvas.drawPath(roundRect(0), fill);
        }
        if (textEmpty) {
            return;
        }
        if (needBorder && borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor != 0 ? borderColor : textColor);
            canvas.drawPath(roundRect(borderWidth / 2f), border);
        }
        StaticLayout staticLayout = getLayout();
        if (staticLayout == null) {
            return;
        }
        staticLayout.getPaint().setColor(textColor);
        staticLayout.getPaint().setAlpha(Math.round(Color.alpha(textColor) * Math.max(0f, Math.min(1f, textAlpha))));
        int innerHeight = height - paddingTop - paddingBottom;
        float dy = paddingTop + Math.max(0, (innerHeight - staticLayout.getHeight()) / 2f);
        canvas.translate(paddingLeft, dy);
        staticLayout.draw(canvas);
    }
}
