// Stand-in for MPAndroidChart's PieChart: a View that draws the slices of its PieData plainly, as a
// ring (or a full pie without the hole) over maxAngle degrees starting at rotationAngle, with the
// entry labels, the values if the data set draws them, and a legend row.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

public class PieChart extends View {

    private PieData data;
    /**
     * Kept only for getDescription: onDraw never draws it, whereas the library's PieChart draws
     * the description text in a corner when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    /**
     * This flag and centerTextTypeface are only stored, since this stub draws no centre text,
     * unlike the library, which can draw centre text inside the hole.
     */
    private boolean drawCenterText = true;
    /**
     * This and the next two touch flags are only stored: this stub handles no touch, while the
     * library's PieChart rotates on a drag and highlights a slice on a tap when they are enabled.
     */
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private float extraTopOffset = 0f;
    private float extraLeftOffset = 0f;
    private float extraRightOffset = 0f;
    private float extraBottomOffset = 0f;
    private Typeface centerTextTypeface = Typeface.DEFAULT;

    /** Share of each slice drawn so far; animateY runs it from 0 to 1. */
    private float phase = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outerBox = new RectF();
    private final RectF innerBox = new RectF();
    private final Path slicePath = new Path();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextSize(dp(13f));
        valuePaint.setTextSize(dp(13f));
        legendPaint.setTextSize(dp(11f));
        legendPaint.setColor(Color.BLACK);
    }

    // ---------------------------------------------------------------------------------------------
    // Data
    // ---------------------------------------------------------------------------------------------

    public PieData getData() {
        return data;
    }

    /** Keeps the data as given; invalidate() draws it. */
    public void setData(PieData data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    // ---------------------------------------------------------------------------------------------
    // Settings
    // ---------------------------------------------------------------------------------------------

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** Radius of the hole, in percent of the pie radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Radius of the translucent circle around the hole, in percent of the pie radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Degrees the whole pie spans, 360 for a full circle. */
    public float getMaxAngle() {
        return maxAngle;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = Math.max(90f, Math.min(maxAngle, 360f));
    }

    /** Degrees, clockwise from three o'clock, where the first slice starts. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /** Entry label text size, in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelPaint.setTextSize(dp(Math.max(6f, Math.min(size, 24f))));
    }

    public void setEntryLabelColor(int color) {
        entryLabelPaint.setColor(color);
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelPaint.setTypeface(typeface);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        this.centerTextTypeface = typeface;
    }

    /** Extra space around the pie, in dp. */
    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        this.extraTopOffset = offset;
    }

    public float getExtraLeftOffset() {
        return extraLeftOffset;
    }

    public void setExtraLeftOffset(float offset) {
        this.extraLeftOffset = offset;
    }

    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    public void setExtraRightOffset(float offset) {
        this.extraRightOffset = offset;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    /** Grows the slices from nothing to their values over the given time, along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    // ---------------------------------------------------------------------------------------------
    // Drawing
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data this stub draws nothing at all, unlike the library's chart, which draws its
        // no-data text when there is no data.
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntryCount() == 0) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = data.getYValueSum();

        float legendHeight = legend.isEnabled() ? legendPaint.getTextSize() * 2f : 0f;
        float left = getPaddingLeft() + dp(extraLeftOffset);
        float top = getPaddingTop() + dp(extraTopOffset);
        float right = getWidth() - getPaddingRight() - dp(extraRightOffset);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottomOffset) - legendHeight;
        if (right <= left || bottom <= top) {
            return;
        }
        boolean labelsOutside = dataSet.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float size = Math.min(right - left, bottom - top);
        // Room for the lines and texts written outside the slices.
        float radius = labelsOutside
                ? size / 2f / (1f + dataSet.getValueLinePart1Length()) - entryLabelPaint.getTextSize()
                : size / 2f;
        radius = Math.max(radius, size / 4f);
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        float innerRadius = drawHole ? radius * holeRadius / 100f : 0f;
        outerBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        innerBox.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

        // Slices
        float gap = dp(dataSet.getSliceSpace());
        float gapDegrees = radius > 0 ? (float) Math.toDegrees(gap / radius) : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            PieEntry entry = dataSet.getEntryForIndex(i);
            float sweep = total > 0f ? entry.getValue() / total * maxAngle * phase : 0f;
            if (sweep > 0f) {
                float drawnSweep = sweep > gapDegrees * 2f ? sweep - gapDegrees : sweep;
                slicePaint.setColor(dataSet.getColor(i));
                slicePath.reset();
                slicePath.arcTo(outerBox, angle, drawnSweep);
                if (innerRadius > 0f) {
                    slicePath.arcTo(innerBox, angle + drawnSweep, -drawnSweep);
                } else {
                    slicePath.lineTo(centerX, centerY);
                }
                slicePath.close();
                canvas.drawPath(slicePath, slicePaint);
            }
            angle += sweep;
        }

        // Hole and translucent circle
        if (drawHole) {
            if (transparentCircleRadius > holeRadius && Color.alpha(transparentCircleColor) > 0) {
                holePaint.setColor(transparentCircleColor);
                holePaint.setAlpha(transparentCircleAlpha);
                float circleRadius = radius * transparentCircleRadius / 100f;
                slicePath.reset();
                slicePath.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);
                slicePath.addCircle(centerX, centerY, innerRadius, Path.Direction.CCW);
                canvas.drawPath(slicePath, holePaint);
            }
            if (Color.alpha(holeColor) > 0) {
                holePaint.setColor(holeColor);
                canvas.drawCircle(centerX, centerY, innerRadius, holePaint);
            }
        }

        // Entry labels and values
        valuePaint.setColor(dataSet.getValueTextColor());
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        angle = rotationAngle;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            PieEntry entry = dataSet.getEntryForIndex(i);
            float sweep = total > 0f ? entry.getValue() / total * maxAngle * phase : 0f;
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                String valueText = dataSet.isDrawValuesEnabled() ? formatValue(entry.getValue(), total) : null;
                drawSliceText(canvas, dataSet, middle, centerX, centerY, radius, innerRadius,
                        entry.getLabel(), valueText, dataSet.getColor(i));
            }
            angle += sweep;
        }

        if (legend.isEnabled()) {
            drawLegend(canvas, dataSet, left, getHeight() - getPaddingBottom() - legendHeight / 2f);
        }
    }

    private void drawSliceText(Canvas canvas, PieDataSet dataSet, double middle, float centerX, float centerY,
                               float radius, float innerRadius, String label, String value, int color) {
        float cos = (float) Math.cos(middle);
        float sin = (float) Math.sin(middle);
        if (label != null && !label.isEmpty()) {
            if (dataSet.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                drawOutside(canvas, dataSet, cos, sin, centerX, centerY, radius, label, entryLabelPaint, color, 0f);
            } else {
                drawInside(canvas, cos, sin, centerX, centerY, radius, innerRadius, label, entryLabelPaint, 0f);
            }
        }
        if (value != null) {
            float shift = label != null && !label.isEmpty() ? entryLabelPaint.getTextSize() : 0f;
            if (dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                drawOutside(canvas, dataSet, cos, sin, centerX, centerY, radius, value, valuePaint, color, shift);
            } else {
                drawInside(canvas, cos, sin, centerX, centerY, radius, innerRadius, value, valuePaint, shift);
            }
        }
    }

    /** Text at the middle of the slice's ring. */
    private void drawInside(Canvas canvas, float cos, float sin, float centerX, float centerY, float radius,
                            float innerRadius, String text, Paint paint, float shift) {
        float textRadius = (radius + innerRadius) / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, centerX + cos * textRadius, centerY + sin * textRadius + paint.getTextSize() / 3f + shift, paint);
    }

    /** A line out of the slice, then a short horizontal one, then the text. */
    private void drawOutside(Canvas canvas, PieDataSet dataSet, float cos, float sin, float centerX, float centerY,
                             float radius, String text, Paint paint, int lineColor, float shift) {
        float startX = centerX + cos * radius;
        float startY = centerY + sin * radius;
        float bendRadius = radius * (1f + dataSet.getValueLinePart1Length());
        float bendX = centerX + cos * bendRadius;
        float bendY = centerY + sin * bendRadius;
        float endX = bendX + (cos >= 0f ? 1f : -1f) * radius * dataSet.getValueLinePart2Length();
        if (shift == 0f) {
            linePaint.setColor(lineColor);
            canvas.drawLine(startX, startY, bendX, bendY, linePaint);
            canvas.drawLine(bendX, bendY, endX, bendY, linePaint);
        }
        paint.setTextAlign(cos >= 0f ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float textX = endX + (cos >= 0f ? 1f : -1f) * dp(2f);
        canvas.drawText(text, textX, bendY + paint.getTextSize() / 3f + shift, paint);
    }

    private void drawLegend(Canvas canvas, PieDataSet dataSet, float left, float baseline) {
        float box = legendPaint.getTextSize();
        float x = left;
        legendPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            String label = dataSet.getEntryForIndex(i).getLabel();
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawRect(x, baseline - box / 2f, x + box, baseline + box / 2f, slicePaint);
            x += box * 1.5f;
            if (label != null) {
                canvas.drawText(label, x, baseline + box / 3f, legendPaint);
                x += legendPaint.measureText(label) + box;
            }
        }
    }

    private String formatValue(float value, float total) {
        if (usePercentValues) {
            return String.format(Locale.getDefault(), "%.1f %%", total > 0f ? value / total * 100f : 0f);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
