// Replacement for cn.jiguang.imui.commons.Data of the Aurora IMUI fork (the library is not
// served). Written from this app's callers: only the members they use.
package cn.jiguang.imui.commons;

/**
 * Process-wide chat data shared between the chat library and the app.
 */
public class Data {

    /**
     * Id of the logged-in user, as text. Read by MainPresenter, HallFragment and
     * EaseConversationListFragment (also through Integer.parseInt); set by whoever logs the user in.
     */
    public static String userId;
}
