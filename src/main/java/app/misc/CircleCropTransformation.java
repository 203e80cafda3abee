/*
 * A Glide transformation that cuts the largest centred square from the source. It paints that
 * square through a clamped shader as an anti-aliased circle onto a pooled ARGB_8888 bitmap, and
 * can stroke a ring inside the edge.
 */
package app.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the centre square of an image into a circle, for avatars.
 */
public class CircleCropTransformation extends BitmapTransformation {
    private final float borderWidth;
    private final int borderColor;

    public CircleCropTransformation(Context context) {
        this(context, 0, 0);
    }

    /**
     * @param borderWidthDp width of a ring drawn around the circle, in dp; 0 draws none
     * @param borderColor   colour of the ring
     */
    public CircleCropTransformation(Context context, int borderWidthDp, int borderColor) {
        super(context);
        // Converted to pixels once: 2 dp at density 3.0 is 6 px.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        // For a 200×100 source the square is 100, with x=50 and y=0, the middle of the wide side.
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool may hold no bitmap of this size; a new one is made then.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint();
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so radius r minus half the width keeps the ring
            // inside. With size 100 and width 6 the radius is 47 and the outer edge is at 50.
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public String getId() {
        // Border width and colour are part of the id, so results with different rings are cached
        // apart.
        return getClass().getName() + borderWidth + "," + borderColor;
    }
}
