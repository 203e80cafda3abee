// Replacement for Aurora IMUI's cn.jiguang.imui.commons.models.IUser (the library is not
// served). Written from this app's callers: only the members they implement or use.
package cn.jiguang.imui.commons.models;

/**
 * The sender of a message as the message list shows it. Implemented by User, ContactBean,
 * UserCache and RoomHistoryUser.
 */
public interface IUser {

    String getId();

    String getDisplayName();

    String getAvatarFilePath();

    /**
     * The user's level. The implementors return it as String (ContactBean, UserCache) or as
     * Integer (User, RoomHistoryUser), so the common type is Object.
     */
    Object getLevel();
}
