/*
 * Stand-in for Compose's ContentDrawScope on an Android Canvas: drawContent runs the content's
 * drawing, rect fills a rectangle in a packed colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ContentDrawer implements DrawOps {
    public final DrawOps drawScope = this;
    public final Canvas canvas;
    private final long size;
    private final Runnable content;

    public ContentDrawer(Canvas canvas, float width, float height, Runnable content) {
        this.canvas = canvas;
        this.size = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
        this.content = content;
    }

    public void drawContent() {
        if (content != null) content.run();
    }

    @Override
    public long size() {
        return size;
    }

    /**
     * The style argument is ignored, so every rect is filled; in Compose, a Stroke style draws
     * only the outline.
     */
    @Override
    public void rect(long color, long topLeft, long size, float alpha, Object style) {
        Paint p = new Paint();
        p.setColor(Colors.argb(color));
        p.setAlpha(Math.round(p.getAlpha() * alpha));
        float x = Float.intBitsToFloat((int) (topLeft >>> 32)), y = Float.intBitsToFloat((int) topLeft);
        canvas.drawRect(x, y, x + Float.intBitsToFloat((int) (size >>> 32)), y + Float.intBitsToFloat((int) size), p);
    }
}
