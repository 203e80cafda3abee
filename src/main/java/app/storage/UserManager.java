/*
 * Keeps the signed-in user and per-user app state as strings in one private SharedPreferences
 * file, mostly as JSON written and read through JsonUtils and Gson. A lazily created singleton
 * opens that file in its constructor and stores it in a static field, so getInstance must run
 * before any other method reads prefs. Many keys join a fixed prefix with an id the caller passes
 * in, while the group, waiter and income-date keys use the saved user's id and so need a saved
 * user. Writes use apply, except setWaiterUser, which commits; mute state is also cached in memory
 * for one id at a time.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.HomeCatalog;
import com.obvenia.im.model.bean.Rooms;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterGroupsBean;
import com.obvenia.im.model.bean.WaiterGroupsDataBean;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.helper.JsonUtils;
import app.helper.PriceFormatter;

public class UserManager {

    /**
     * Volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    private static volatile UserManager instance;
    /**
     * Static, but assigned only in the constructor; every reader runs on an instance, so it is set
     * by then.
     */
    private static SharedPreferences prefs;
    /**
     * Cache behind getSilencedIds and setGroupSilenced: the set parsed for the preference key held
     * in silencedKey.
     */
    private Set<Integer> silencedIds;
    private String silencedKey;

    private UserManager() {
        prefs = App.getInstance().getSharedPreferences("ANTPLANS_SP", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance() {
        // 双重检查机制
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                    return instance;
                }
            }
        }
        return instance;
    }

    public static UserManager get() {
        return getInstance();
    }

    /** The signed-in user, or null; the same as getUser(). */
    public User getCurrentUser() {
        return getUser();
    }

    public User getUserInfo() {
        return getUser();
    }

    public User getLoginUser() {
        return getUser();
    }

    /**
     * saveUser also copies the access token out of the user JSON into its own key.
     */
    public void setUser(User user) {
        saveUser(user);
    }

    /** The access token saved with the user, or null. */
    public String getToken() {
        return getAccessToken();
    }

    public void setHomeBean(HomeBean home) {
        setHallData(home);
    }

    public void saveHomeBean(HomeBean home) {
        setHallData(home);
    }

    public HomeBean getCachedHome() {
        return getHallData();
    }

    public void saveBalance(Double balance) {
        setBalance(balance);
    }

    /** The saved balance as formatted text, "" when none is saved. */
    public String getBalanceText() {
        return getBalance();
    }

    public Set<Integer> getMutedGroupIds(String id) {
        return getSilencedIds(id);
    }

    public String getPayName(String id) {
        return getAlipayName(id);
    }

    public void savePayName(String name, String id) {
        setAlipayName(name, id);
    }

    /** Loads the red-packet ids this user has already seen into App.seenRedPacketIds. */
    public void loadSeenRedPacketIds(String id) {
        getRedIds(id);
    }

    /** Saves App.seenRedPacketIds as this user's seen red-packet ids. */
    public void saveSeenRedPacketIds(String id) {
        saveRedIds(id);
    }

    /**
     * The key is the saved user's id followed by "groups", so a user must be saved first or
     * getUser().getId() throws NullPointerException.
     */
    public void saveGroups(Context mcontext, String groupString) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getInstance().getUser().getId() + "groups", groupString);
        editor.apply();
    }

    /**
     * Needs a saved user for its name; the placeholder has id -1 and empty fields, and saveUser
     * rewrites the token key from this placeholder's JSON.
     */
    public void clearUser() {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        User user = getUser();
        User new_user = new User(-1, user.getUserName(), "", "", "", "", "", "", "", "", null, "", -1, "", "");

        saveUser(new_user);
        editor.apply();
    }

    /**
     * Null until saveUser has run at least once.
     */
    public String getAccessToken() {
        return prefs.getString("SP_USER_ACCESSTOKEN", null);
    }

    /**
     * Returns "" when nothing is stored for this id.
     */
    public String getAlipayName(String id) {
        SharedPreferences sp = prefs;
        return sp.getString("ALIPAY_NAME" + id, "");
    }

    /**
     * Any parse failure returns null instead of throwing.
     */
    public List<HomeCatalog> getGameRoomTitles() {
        try {
            SharedPreferences sp = prefs;
            String json = sp.getString("GAME_ROOM_TITLE_DATA", "");
            return JsonUtils.fromJsonType(json, new TypeToken<List<HomeCatalog>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the saved waiter groups and returns the user of the entry with this recordId, but
     * only if that user has a non-null userId; a missing group string, no match or a user without
     * userId all give null.
     */
    public User getWaiterUser(Context mcontext, int recordId) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        String groupString = sp.getString(getInstance().getUser().getId() + "groups", "");
       if (groupString == null || groupString.equals("") ) return null;
        Type type = new TypeToken<WaiterGroupsBean>() {
        }.getType();
        WaiterGroupsBean bean = JsonUtils.getGson().fromJson(groupString, type);
        if (bean != null &&bean.getData()!=null&& bean.getData().size() > 0) {
            for (WaiterGroupsDataBean bean1 : bean.getData()) {
                if (bean1.getRecordId()==recordId) {
                    if (bean1.getUser()!=null&&bean1.getUser().getUserId() != null)
                        return bean1.getUser();
                }
            }
        }
        return null;
    }

    public List<GroupBean> getGroups(String id) {
        try {
            SharedPreferences sp = prefs;
            new StringBuilder().append("getGroupsData: \n").append(sp.getString("GROUPS_DATA" + id, ""));
            // On a parse error the stack trace is printed and null returned.
            return JsonUtils.fromJsonType(sp.getString("GROUPS_DATA" + id, ""), new TypeToken<List<GroupBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Not keyed by user: every account reads and overwrites the same hall data.
     */
    public HomeBean getHallData() {
        try {
            SharedPreferences sp = prefs;
            String json = sp.getString("HALL_DATA", "");
            return JsonUtils.fromJson(json, HomeBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A stored 0, or no entry at all, means no date, so null is returned instead of the epoch.
     */
    public Date getLastIncomeDate() {
        SharedPreferences sp = prefs;
        if (sp.getLong("LastIncomeDate" + getUser().getId(), 0) == 0) {
            return null;
        }
        return new Date(sp.getLong("LastIncomeDate" + getUser().getId(), System.currentTimeMillis()));
    }

    /**
     * The id is parsed with Integer.parseInt, so non-numeric text throws NumberFormatException;
     * the first entry whose recordId matches is returned.
     */
    public WaiterGroupsDataBean getWaiterGroup(Context mcontext, String id) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        String groupString = sp.getString(getInstance().getUser().getId() + "groups", "");
        if (groupString.equals("")) return null;
        Type type = new TypeToken<WaiterGroupsBean>() {
        }.getType();
        WaiterGroupsBean bean = JsonUtils.getGson().fromJson(groupString, type);
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            for (WaiterGroupsDataBean bean1 : bean.getData()) {
                if (bean1.getRecordId() == Integer.parseInt(id))
                    return bean1;
            }
        }
        return null;
    }

    public LinkedList<Integer> getRedIds(String id) {
        SharedPreferences sp = prefs;
        // Side effect: replaces App.seenRedPacketIds, which saveRedIds later writes back under the
        // same key.
        App.seenRedPacketIds = JsonUtils.fromJsonType(sp.getString("redsId_" + id, ""), new TypeToken<LinkedList<Integer>>() {
        }.getType());
        return App.seenRedPacketIds;
    }

    public Rooms getRooms(String id) {
        try {
            SharedPreferences sp = prefs;
            // A parse error returns null rather than throwing.
            String json = sp.getString("ROOMS" + id, "");
            return JsonUtils.fromJson(json, Rooms.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: a call for id "5" loads from "GROUP_SILENCE5"; a later call for "9" drops that
     * cache and loads "GROUP_SILENCE9".
     */
    public Set<Integer> getSilencedIds(String id) {
        // Loaded once and then served from memory. Later calls for the same id return the cached
        // set.
        if (silencedIds == null || !("GROUP_SILENCE" + id).equals(silencedKey)) {
            // Cleared first so a parse failure ends in a new empty set, not the previous id's set.
            silencedIds = null;
            silencedKey = "GROUP_SILENCE" + id;
            SharedPreferences sp = prefs;
            String json = sp.getString("GROUP_SILENCE" + id, "");

            try {
                silencedIds = JsonUtils.getGson().fromJson(json, new TypeToken<Set<Integer>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Gson gives null for an empty string, so a key never written becomes a new empty,
            // modifiable set.
            if (silencedIds == null)
                silencedIds = new HashSet<>();
        }
        return silencedIds;
    }

    /**
     * Holds the text written by setBalance, already formatted.
     */
    public String getBalance() {
        return prefs.getString("SP_USER_BALANCE", "");
    }

    /**
     * Parses a new User on every call, so changes to the returned object are kept only if passed
     * back to saveUser.
     */
    public User getUser() {
        String userString = prefs.getString("SP_USER_INFO", "");

        if (userString.length() == 0) {
            return null;
        }
        return JsonUtils.getGson().fromJson(userString, User.class);
    }

    /**
     * Unlike the other waiter-group readers, this one returns null rather than throwing when no
     * user is saved.
     */
    public List<WaiterGroupsDataBean> getWaiterGroups(Context mcontext) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        User user = getInstance().getUser();
        if (user == null) return null;
        String groupString = sp.getString(user.getId() + "groups", "");
        if (groupString.equals("")) return null;
        Type type = new TypeToken<WaiterGroupsBean>() {
        }.getType();
        WaiterGroupsBean bean = JsonUtils.getGson().fromJson(groupString, type);
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            return bean.getData();
        }
        return null;
    }

    /**
     * Toggles one group in the cached set and writes the whole set back as JSON; the returned set
     * is the cache itself, so sets handed out earlier by getSilencedIds see the change.
     */
    public void setGroupSilenced(String id, int groupId, boolean silenced) {
        if (silencedIds == null || !("GROUP_SILENCE" + id).equals(silencedKey)) {
            silencedIds = getSilencedIds(id);
        }
        try {
            // Adding an id already present or removing one that is absent leaves the set
            // unchanged, but it is still written below; e.g. {3} with groupId 5 and silenced true
            // is stored as a two-element set.
            if (silenced) silencedIds.add(groupId);
            else silencedIds.remove(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String js = JsonUtils.toJson(silencedIds);

        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("GROUP_SILENCE" + id, js);
        editor.apply();
    }

    public void setAlipayName(String name, String id) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ALIPAY_NAME" + id, name);
        editor.apply();
    }

    /**
     * Read back by getGroups under the same "GROUPS_DATA" prefix and id.
     */
    public void setGroups(List<GroupBean> groups, String id) {
        new StringBuilder().append("setGroupsData: \n").append(JsonUtils.toJson(groups));
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("GROUPS_DATA" + id, JsonUtils.toJson(groups));
        editor.apply();
    }

    public void setHallData(HomeBean datas) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("HALL_DATA", JsonUtils.toJson(datas));
        editor.apply();
    }

    /**
     * Keyed by the saved user's id, so a user must be saved before this is called.
     */
    public void setLastIncomeDate(long time) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("LastIncomeDate" + getUser().getId(), time);
        editor.apply();
    }

    public void saveRedIds(String id) {
        // Persists whatever App.seenRedPacketIds holds now, usually the list loaded or modified
        // since getRedIds.
        prefs.edit().putString("redsId_" + id, JsonUtils.toJson(App.seenRedPacketIds)).apply();
    }

    public void setRooms(String id, Rooms rooms) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ROOMS" + id, JsonUtils.toJson(rooms));
        editor.apply();
    }

    /**
     * Stored as text from PriceFormatter.formatDecimal, so getBalance returns the formatted
     * string, not a number.
     */
    public void setBalance(double balance) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SP_USER_BALANCE", PriceFormatter.formatDecimal(balance));
        editor.apply();
    }

    /**
     * The token is taken from the "accessToken" field of the same JSON, so getAccessToken can read
     * it without parsing the whole user.
     */
    public void saveUser(User user) {
        String jsonString = JsonUtils.toJson(user);
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SP_USER_INFO", jsonString);
        editor.putString("SP_USER_ACCESSTOKEN", JsonUtils.getJsonString(jsonString, "accessToken"));
        editor.apply();
    }

    /**
     * Replaces the user of each waiter-group entry whose recordId matches and writes the whole
     * groups JSON back; when nothing matches, nothing is written.
     */
    public void setWaiterUser(Context mcontext, int recordId, User user) {
        SharedPreferences sp = prefs;
        SharedPreferences.Editor editor = sp.edit();
        String groupString = sp.getString(getInstance().getUser().getId() + "groups", "");
        if (groupString.equals("")) return;
        Type type = new TypeToken<WaiterGroupsBean>() {
        }.getType();
        WaiterGroupsBean bean = JsonUtils.getGson().fromJson(groupString, type);
        for (int i = 0; i < bean.getData().size(); i++) {
            if (bean.getData().get(i).getRecordId() == recordId) {
                bean.getData().get(i).setUser(user);
                editor.putString(getInstance().getUser().getId() + "groups", JsonUtils.getGson().toJson(bean));
                // commit writes synchronously, unlike apply in the other setters, and runs again
                // for every matching entry.
                editor.commit();
            }
        }
    }
}
