/*
 * Declares one action callback that takes a host View and an arguments holder. Seven empty final
 * subclasses share a single abstract holder, and that holder keeps the Bundle given to
 * setArguments.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface AccessibilityActionRegistry {

    final class GranularityArguments extends ActionArguments {}
    final class HtmlArguments extends ActionArguments {}
    final class SelectionArguments extends ActionArguments {}
    final class TextArguments extends ActionArguments {}
    final class ScrollArguments extends ActionArguments {}
    final class ProgressArguments extends ActionArguments {}
    final class WindowArguments extends ActionArguments {}

    abstract class ActionArguments {

        private static final Bundle EMPTY_ARGUMENTS = new Bundle();

        Bundle arguments;

        /**
         * The Bundle reference is stored as it is passed.
         */
        public void setArguments(Bundle arguments) {
            this.arguments = arguments;
        }
    }

    boolean performAccessibilityAction(View host, ActionArguments arguments);

}
