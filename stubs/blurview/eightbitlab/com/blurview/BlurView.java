// Stand-in for eightbitlab BlurView: a FrameLayout that draws a blurred, downscaled picture of the
// root it was set up with behind its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    /** The backdrop is captured at 1/SCALE of the view size, then stretched back when drawn. */
    private static final float SCALE = 4f;

    private ViewGroup rootView;
    private BlurAlgorithm blurAlgorithm;
    private Drawable frameClearDrawable;
    private float blurRadius = 16f;
    private boolean blurEnabled = true;

    private Bitmap backdrop;
    private Canvas backdropCanvas;
    private Bitmap blurred;
    private boolean capturing;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] ownLocation = new int[2];

    /** Before each frame the backdrop is captured again, so the blur follows what lies under the view. */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        updateBlur();
        return true;
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Blurs what rootView draws under this view; rootView should be an ancestor of this view. */
    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        this.rootView = rootView;
        this.blurAlgorithm = algorithm;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.blurRadius = radius;
        invalidate();
        return this;
    }

    public void setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        // While the root draws itself into the backdrop this view (and what it holds) stays out.
        if (capturing) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the blurred backdrop is drawn here; the library's view also paints its overlay
        // colour, set through setOverlayColor, over the blur.
        if (isBlurReady() && blurred != null) {
            canvas.save();
            canvas.scale(getWidth() / (float) blurred.getWidth(), getHeight() / (float) blurred.getHeight());
            canvas.drawBitmap(blurred, 0f, 0f, paint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    private boolean isBlurReady() {
        return blurEnabled && rootView != null && blurAlgorithm != null && getWidth() > 0 && getHeight() > 0;
    }

    private void updateBlur() {
        if (!isBlurReady() || !isShown() || capturing) {
            return;
        }
        int width = Math.max(1, (int) Math.ceil(getWidth() / SCALE));
        int height = Math.max(1, (int) Math.ceil(getHeight() / SCALE));
        if (backdrop == null || backdrop.getWidth() != width || backdrop.getHeight() != height) {
            backdrop = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            backdropCanvas = new Canvas(backdrop);
        }
        backdrop.eraseColor(Color.TRANSPARENT);

        rootView.getLocationOnScreen(rootLocation);
        getLocationOnScreen(ownLocation);
        int saveCount = backdropCanvas.save();
        backdropCanvas.scale(width / (float) getWidth(), height / (float) getHeight());
        backdropCanvas.translate(rootLocation[0] - ownLocation[0], rootLocation[1] - ownLocation[1]);
        if (frameClearDrawable != null) {
            Rect bounds = frameClearDrawable.copyBounds();
            frameClearDrawable.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            frameClearDrawable.draw(backdropCanvas);
            frameClearDrawable.setBounds(bounds);
        }
        capturing = true;
        try {
            rootView.draw(backdropCanvas);
        } finally {
            capturing = false;
            backdropCanvas.restoreToCount(saveCount);
        }
        blurred = blurAlgorithm.blur(backdrop, blurRadius);
    }
}
