/*
 * Profile and account-security paths of the stand-in (see State): the preset avatars by level,
 * checking the code sent to the bound phone, changing the bound phone, and setting a new fund
 * password with the code sent to the bound phone. Codes are those State's /user/validationCode
 * "sent" (State.smsCode); a wrong one is refused with 702, as the app's presenters expect.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Profiles {
    /** Preset avatars: the level that unlocks them, its name, and the avatar ids. */
    static final Object[][] PRESETS = {{0, "LV0", new String[]{"1", "2", "3"}}, {2, "LV2", new String[]{"4", "5"}}};
    /** Custom (uploaded) avatars open from this level (the account's VIP level, Agents.vipLevel) on. */
    static final int CUSTOM_LEVEL = 3;

    private final State state;

    Profiles(State state) {
        this.state = state;
        Map<String, State.Handler> g = state.guarded;
        g.put("RETRIEVE /user/avatar/list", (c, b, h) -> avatars(state.agents.vipLevel(c)));
        g.put("UPDATE /user/phoneNo/validationCode", (c, b, h) -> {
            checkCode(c.phoneNo, State.text(b, "validationCode"));
            return null;
        });
        g.put("UPDATE /user/phoneNo/change", (c, b, h) -> {
            String phone = State.text(b, "phoneNo");
            checkCode(c.phoneNo, State.text(b, "oldValidationCode"));
            checkCode(phone, State.text(b, "validationCode"));
            for (State.Account a : state.accounts.values()) if (phone.equals(a.phoneNo)) throw State.refuse("此手机号已经被绑定");
            c.phoneNo = phone;
            c.stateCode = State.text(b, "stateCode");
            return state.profile(c);
        });
        g.put("UPDATE /fund/password/changeByPhone", (c, b, h) -> {
            if (c.phoneNo.isEmpty()) throw State.refuse("请先绑定手机号");
            checkCode(c.phoneNo, State.text(b, "vcode"));
            c.fundPassword = State.text(b, "newPassword");
            // an empty object: the app reads the body as a JsonObject
            return new LinkedHashMap<>();
        });
    }

    /** AvatarBean: the groups by level, a group above the account's level marked future ("1"). */
    private Map<String, Object> avatars(int level) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Object[] preset : PRESETS) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("level", String.valueOf(preset[0]));
            group.put("levelName", preset[1]);
            group.put("future", (Integer) preset[0] > level ? "1" : "0");
            List<Map<String, Object>> avatars = new ArrayList<>();
            for (String id : (String[]) preset[2]) {
                Map<String, Object> avatar = new LinkedHashMap<>();
                avatar.put("avatarId", id);
                avatar.put("url", state.server.placeholder("avatar-" + id + ".png"));
                avatars.add(avatar);
            }
            group.put("avatars", avatars);
            data.add(group);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("custom", level >= CUSTOM_LEVEL ? "1" : "0");
        bean.put("data", data);
        return bean;
    }

    private void checkCode(String phone, String code) throws State.Refusal {
        String sent = state.smsCode(phone);
        if (phone.isEmpty() || sent == null || !sent.equals(code)) throw new State.Refusal(702, "验证码错误");
    }
}
