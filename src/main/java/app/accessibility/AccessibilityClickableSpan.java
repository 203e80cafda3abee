package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {

    /** Identifier for the span. This will be sent as the argument ID */
    private final int spanId;

    /** The host's action that clicks a clickable span. */
    private final int clickableSpanActionId;

    /** Node the click action is performed on. */
    private final AccessibilityNodeInfoCompat host;

    public AccessibilityClickableSpan(int mSpanId, AccessibilityNodeInfoCompat host, int clickableSpanActionId) {
        this.spanId = mSpanId;
        this.host = host;
        this.clickableSpanActionId = clickableSpanActionId;
    }

    @Override
    public void onClick(View view) {
        // The click is forwarded to the host node as its clickable-span action, with this span's
        // id in the Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID so the span can be identified.
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(clickableSpanActionId, bundle);
    }

}
