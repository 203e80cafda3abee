// Replacement for cn.jiguang.imui.chatinput.model.EaseEmojicon of the Aurora IMUI chat-input
// fork (an Easemob-style emoji model; not in the tree, library not served). Written from its
// callers (EmojiconGridAdapter, InputUI, EaseEmojiconMenuBase): only the members they use.
package cn.jiguang.imui.chatinput.model;

/**
 * One emoji of the emoji menu: a bundled drawable (icon) or an image path (iconPath), the text it
 * stands for in a message (emojiText) and an optional caption (name).
 */
public class EaseEmojicon {

    /** NORMAL emojis go into the text; BIG_EXPRESSION ones are big stickers with a caption. */
    public enum Type {
        NORMAL, BIG_EXPRESSION
    }

    private final int icon;
    private final String iconPath;
    private final String emojiText;
    private final String name;

    public EaseEmojicon(int icon, String iconPath, String emojiText, String name) {
        this.icon = icon;
        this.iconPath = iconPath;
        this.emojiText = emojiText;
        this.name = name;
    }

    /** Drawable resource id, or 0 when the emoji is loaded from getIconPath(). */
    public int getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getEmojiText() {
        return emojiText;
    }

    /** Caption shown under a big expression, or null. */
    public String getName() {
        return name;
    }
}
