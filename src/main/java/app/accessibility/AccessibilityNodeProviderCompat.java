/*
 * Bridges a platform AccessibilityNodeProvider to methods that use compat node types. The no-arg
 * constructor picks an inner platform provider by SDK level, and that provider calls back into
 * this object's overridable methods. Subclasses supply virtual nodes, actions, text search and
 * focus by overriding getVirtualNode, performNodeAction, findVirtualNodesByText and findFocusNode.
 * The base versions report nothing: they return null or false. The inner providers unwrap compat
 * node infos into platform ones before handing them to the framework.
 */
package app.accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityNodeProviderCompat {

    private final Object implementation;

    public AccessibilityNodeProviderCompat() {
        // KitKat is tested first so that API 19+ gets the subclass that also answers findFocus;
        // API 16-18 fall through to the Jelly Bean provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            implementation = new Api19NodeProvider(this);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            implementation = new Api16NodeProvider(this);
        }else {
            // Below Jelly Bean no platform provider exists, so getProvider returns null.
            implementation = null;
        }
    }

    /**
     * The delegate is stored as given and returned unchanged by getProvider.
     */
    public AccessibilityNodeProviderCompat(Object delegate) {
        implementation = delegate;
    }

    public Object getProvider() {
        return implementation;
    }


    /**
     * Default has no virtual nodes, so createAccessibilityNodeInfo in the inner provider returns
     * null.
     */
    public AccessibilityNodeInfoCompat getVirtualNode(int virtualViewId) {
        return null;
    }

    public boolean performNodeAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }


    public List<AccessibilityNodeInfoCompat> findVirtualNodesByText(String text, int virtualViewId) {
        return null;
    }

    /**
     * Only the API 19 provider calls this.
     */
    public AccessibilityNodeInfoCompat findFocusNode(int focus) {
        return null;
    }

    /**
     * Implementation for API 19 and above.
     */
    static class Api19NodeProvider extends Api16NodeProvider {

        Api19NodeProvider(AccessibilityNodeProviderCompat compat) {
            super(compat);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            // A null compat result is passed through as null; otherwise the wrapped platform info
            // is returned.
            final AccessibilityNodeInfoCompat compatInfo = compat.findFocusNode(focus);
            return (compatInfo == null) ? null : compatInfo.unwrap();
        }

    }


    /**
     * Implementation for API 16 and above.
     */
    static class Api16NodeProvider extends android.view.accessibility.AccessibilityNodeProvider {

        final AccessibilityNodeProviderCompat compat;

        Api16NodeProvider(AccessibilityNodeProviderCompat compat) {
            this.compat = compat;
        }


        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            final AccessibilityNodeInfoCompat compatInfo = compat.getVirtualNode(virtualViewId);
            return (compatInfo == null) ? null : compatInfo.unwrap();
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return compat.performNodeAction(virtualViewId, action, arguments);
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
                String text, int virtualViewId) {
            final List<AccessibilityNodeInfoCompat> compatInfos = compat.findVirtualNodesByText(text,
                    virtualViewId);
            // A null list from the compat side is passed through as null, not turned into an empty
            // list.
            if (compatInfos == null) {
                return null;
            }
            // Each compat info is unwrapped in order into a new list, so two compat nodes yield a
            // two-element platform list.
            List<AccessibilityNodeInfo> infos = new ArrayList<AccessibilityNodeInfo>();
            final int infoCount = compatInfos.size();
            for (int i = 0; i < infoCount; i++) {
                AccessibilityNodeInfoCompat compatInfo = compatInfos.get(i);
                infos.add(compatInfo.unwrap());
            }
            return infos;
        }
    }
}
