/*
 * Appends pieces to one SpannableStringBuilder and remembers where the latest piece starts. Each
 * style setter spans from that start to the current end, so a setter must follow the append it
 * belongs to, and several setters can stack on one piece. create returns the live builder itself.
 */
package app.helper;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece. The style setters apply to the piece added last:
 * {@code getBuilder("共 ").setBold().append("3").setForegroundColor(red).create()} gives a bold
 * "共 " followed by a red "3".
 */
public class SpanTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * Start offset of the piece appended last; append moves it before adding text.
     */
    private int pieceStart;

    private SpanTextBuilder(CharSequence first) {
        append(first);
    }

    public static SpanTextBuilder getBuilder(CharSequence first) {
        return new SpanTextBuilder(first);
    }

    public SpanTextBuilder append(CharSequence piece) {
        pieceStart = text.length();
        // A null piece adds nothing but still moves pieceStart to the end, so a following setter
        // covers an empty range.
        text.append(piece == null ? "" : piece);
        return this;
    }

    /**
     * Adds a line break as a new, unstyled piece.
     */
    public SpanTextBuilder appendLine() {
        return append("\n");
    }

    public SpanTextBuilder setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanTextBuilder setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * @param proportion size relative to the text view's size, e.g. 1.2f
     */
    public SpanTextBuilder setProportion(float proportion) {
        return span(new RelativeSizeSpan(proportion));
    }

    /**
     * @param sizeDp absolute text size in dp
     */
    public SpanTextBuilder setTextSize(int sizeDp) {
        return span(new AbsoluteSizeSpan(sizeDp, true));
    }

    public SpannableStringBuilder create() {
        return text;
    }

    private SpanTextBuilder span(Object span) {
        // With EXCLUSIVE_EXCLUSIVE, text appended later is not pulled into this span: after "共 "
        // is bolded, the appended "3" stays plain.
        text.setSpan(span, pieceStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
