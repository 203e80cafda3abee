/*
 * Signs a new user in through the app's own model. It opens the web socket, registers over the
 * app's repository with a fixed password, and saves the returned user as the login. It then
 * credits the balance directly in the server's state. Tests call it before building any screen, so
 * each screen starts with a logged-in user.
 */
package support;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import app.helper.JsonUtils;
import app.socket.WebSocketManager;
import app.storage.UserManager;

/** A user who registered on the stand-in and whose login the app keeps, as after an earlier run. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Registers userName through the app's repository, keeps the login, and credits balance on the stand-in. */
    public static User user(ServerRule stand, String userName, double balance) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "Secret12");
        String[] reply = new String[1];
        WebSocketManager.getInstance();
        // Registration is sent only after the socket reports open. getInstance on the line above
        // starts the connection.
        ServerRule.waitFor(() -> !WebSocketManager.wsClosed);
        // The subscriber stores the reply string, and the next wait polls until it is there.
        App.getAppComponent().getModel().registerByAccount(params).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        // The anonymous TypeToken subclass keeps the generic HttpResponse<User> type, so Gson
        // fills the body as a User.
        HttpResponse<User> response = JsonUtils.getGson().fromJson(reply[0], new TypeToken<HttpResponse<User>>() {}.getType());
        UserManager.getInstance().saveUser(response.getBody());
        // The credit is made after the login is saved, as a recharge entry on the server's account
        // for userName.
        stand.server.state.changeBalance(stand.server.state.account(userName), balance, "recharge", "test");
        return response.getBody();
    }
}
