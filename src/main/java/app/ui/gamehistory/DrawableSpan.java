/*
 * Draws an image span's drawable centred vertically on the text of its line.
 */
package app.ui.gamehistory;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        // With baseline y 100, ascent -40 and descent 10, the text centre is 85; a 30 px high
        // drawable is shifted to 70, so it spans 70 to 100.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // centre the drawable vertically on the text line
        int transY = ((fm.descent + y + y + fm.ascent) / 2 - d.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
