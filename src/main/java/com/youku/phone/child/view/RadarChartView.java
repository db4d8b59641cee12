package com.youku.phone.child.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart of the baby report's watch analysis: pointCount axes spread round the centre
 * (starting at radiansOffset), a title at the end of each axis, one filled polygon per series
 * (values on a 0..maxValue scale) and, below the chart, a legend row with each series' colour and
 * label.
 */
public class RadarChartView extends View {

    /** One polygon of the chart. */
    public static class Series {
        /** Shown in the legend; no legend entry when null. */
        public String label;
        /** One value per axis, on the chart's 0..maxValue scale. */
        public List<Float> values;
        /** Fill colours, a gradient from the top to the bottom of the polygon. */
        public int[] colors = new int[]{Color.GRAY, Color.GRAY};

        public void setColors(int[] colors) {
            if (colors != null && colors.length > 0) {
                this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            }
        }
    }

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int radii;
    private double radiansOffset;
    private int pointCount = 5;
    private float pathCornerRadius;
    private float maxValue = 100f;
    private int indicatorRadii;
    private int indicatorSpacing;
    private int indicatorTopMargin;
    private List<String> pointTitles = new ArrayList<>();
    private List<Series> items = new ArrayList<>();

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#EEEEEE"));
        gridPaint.setStrokeWidth(2f);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        indicatorTextPaint.setColor(Color.GRAY);
    }

    public void setRadii(int radii) {
        this.radii = radii;
        requestLayout();
    }

    public void setRadiansOffset(double radiansOffset) {
        this.radiansOffset = radiansOffset;
        invalidate();
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
        invalidate();
    }

    public void setPathCornerRadius(float radius) {
        this.pathCornerRadius = radius;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setIndicatorRadii(int radii) {
        this.indicatorRadii = radii;
        requestLayout();
    }

    public void setPointTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
    }

    public void setPointTitleColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorTextSize(float size) {
        indicatorTextPaint.setTextSize(size);
        requestLayout();
    }

    public void setIndicatorTextColor(int color) {
        indicatorTextPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorSpacing(int spacing) {
        this.indicatorSpacing = spacing;
        invalidate();
    }

    public void setIndicatorTopMargin(int margin) {
        this.indicatorTopMargin = margin;
        requestLayout();
    }

    public void setPointTitles(List<String> titles) {
        this.pointTitles = titles != null ? titles : new ArrayList<String>();
        invalidate();
    }

    public void setItems(List<Series> items) {
        this.items = items != null ? items : new ArrayList<Series>();
        invalidate();
    }

    /** Height of the chart area: the radar plus a line of point titles above and below it. */
    private float chartHeight() {
        return radii * 2 + textPaint.getTextSize() * 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float legend = Math.max(indicatorRadii * 2, indicatorTextPaint.getTextSize() * 1.2f);
        int height = (int) Math.ceil(chartHeight() + indicatorTopMargin + legend) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float pointX(float cx, int index, float r) {
        return cx + (float) (r * Math.cos(radiansOffset - 2 * Math.PI * index / pointCount));
    }

    private float pointY(float cy, int index, float r) {
        return cy - (float) (r * Math.sin(radiansOffset - 2 * Math.PI * index / pointCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointCount < 3 || radii <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + chartHeight() / 2f;
        CornerPathEffect corner = pathCornerRadius > 0 ? new CornerPathEffect(pathCornerRadius) : null;
        // Grid: three rings and the axes.
        gridPaint.setPathEffect(corner);
        for (int ring = 1; ring <= 3; ring++) {
            canvas.drawPath(polygon(cx, cy, null, radii * ring / 3f), gridPaint);
        }
        for (int i = 0; i < pointCount; i++) {
            canvas.drawLine(cx, cy, pointX(cx, i, radii), pointY(cy, i, radii), gridPaint);
        }
        // Series, in list order, so later ones are drawn on top.
        fillPaint.setPathEffect(corner);
        for (Series series : items) {
            if (series == null || series.values == null) {
                continue;
            }
            fillPaint.setShader(new LinearGradient(0, cy - radii, 0, cy + radii, series.colors, null, Shader.TileMode.CLAMP));
            canvas.drawPath(polygon(cx, cy, series.values, radii), fillPaint);
        }
        fillPaint.setShader(null);
        // Point titles just outside the axis ends.
        float textGap = textPaint.getTextSize();
        for (int i = 0; i < pointCount && i < pointTitles.size(); i++) {
            String title = pointTitles.get(i);
            if (title == null) {
                continue;
            }
            float x = pointX(cx, i, radii + textGap);
            float y = pointY(cy, i, radii + textGap) + textPaint.getTextSize() / 3f;
            canvas.drawText(title, x, y, textPaint);
        }
        // Legend: a dot and the label of every labelled series, centred under the chart.
        float legendWidth = 0;
        for (Series series : items) {
            if (series != null && series.label != null) {
                legendWidth += indicatorRadii * 2 + indicatorRadii + indicatorTextPaint.measureText(series.label) + indicatorSpacing;
            }
        }
        legendWidth -= indicatorSpacing;
        float x = cx - legendWidth / 2f;
        float legendCenter = cy + chartHeight() / 2f + indicatorTopMargin + Math.max(indicatorRadii, indicatorTextPaint.getTextSize() * 0.6f);
        for (Series series : items) {
            if (series == null || series.label == null) {
                continue;
            }
            fillPaint.setPathEffect(null);
            fillPaint.setColor(series.colors[series.colors.length - 1]);
            canvas.drawCircle(x + indicatorRadii, legendCenter, indicatorRadii, fillPaint);
            x += indicatorRadii * 3;
            canvas.drawText(series.label, x, legendCenter + indicatorTextPaint.getTextSize() / 3f, indicatorTextPaint);
            x += indicatorTextPaint.measureText(series.label) + indicatorSpacing;
        }
    }

    /** The polygon through each axis at value/maxValue of r; with no values, the full ring of r. */
    private Path polygon(float cx, float cy, List<Float> values, float r) {
        Path path = new Path();
        for (int i = 0; i < pointCount; i++) {
            float pr = r;
            if (values != null) {
                Float value = i < values.size() ? values.get(i) : null;
                float v = value == null ? 0f : Math.max(0f, Math.min(value, maxValue));
                pr = maxValue > 0 ? r * v / maxValue : 0f;
            }
            float px = pointX(cx, i, pr);
            float py = pointY(cy, i, pr);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        return path;
    }
}
