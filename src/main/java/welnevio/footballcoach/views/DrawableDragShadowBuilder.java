/*
 * Builds a drag shadow from a bitmap: the shadow takes the bitmap's size, the finger sits at its
 * centre, and the bitmap is drawn unscaled from the shadow's top-left corner.
 */
package welnevio.footballcoach.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow showing the given picture, held at its centre.
 */
public class DrawableDragShadowBuilder extends View.DragShadowBuilder {

    private Bitmap bitmap;

    public DrawableDragShadowBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        outShadowSize.set(bitmap.getWidth(), bitmap.getHeight());
        // Integer halves, so a 101 by 60 bitmap puts the touch point at 50, 30.
        outShadowTouchPoint.set(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
