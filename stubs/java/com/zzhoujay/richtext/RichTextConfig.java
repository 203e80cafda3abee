// Replacement for zzhoujay RichText's com.zzhoujay.richtext.RichTextConfig (RichText is not served):
// the builder that RichText.from/fromHtml hand back; into(TextView) shows the text.
package com.zzhoujay.richtext;

import android.widget.TextView;

public final class RichTextConfig {

    private RichTextConfig() {
    }

    public static final class RichTextConfigBuild {
        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(source, textView);
            richText.show();
            return richText;
        }
    }
}
