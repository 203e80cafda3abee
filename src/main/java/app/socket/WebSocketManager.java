/*
 * Keeps one OkHttp WebSocket connection to AppConfig.wsUrl and carries both request/response calls
 * and server pushes over it. Callers build requests through sendRequest, which tags each one with
 * a random handback, stores a PendingRequest in the shared pendingRequests map and starts a
 * timeout timer; onMessage matches replies back to callers by that handback. Frames flagged as
 * signal "1" are server pushes, which are deduplicated by messageId and turned into typed beans
 * posted on EventBus. Connection state lives in static fields (webSocket, wsClosed, connecting,
 * listener), so every instance and callback shares it, and failures or abnormal closes error out
 * waiting requests and schedule reconnects.
 */
package app.socket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.activity.ActivityStack;
import app.call.ApiCall;
import app.api.ApiEmitter;
import app.api.ApiSource;
import app.helper.DateUtils2;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.NetworkUtils;
import app.helper.StringUtils;
import app.storage.UserManager;

import com.obvenia.im.app.App;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.BalanceBean;
import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.CircleCount;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.EventBean;
import com.obvenia.im.model.bean.ExtendBean;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.MessageHelperMessage;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.model.bean.MessageWrapper;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.SignalData;
import com.obvenia.im.model.bean.VersionBean;
import com.obvenia.im.model.web.support.HttpRequest;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.web.support.RequestBody;
import com.obvenia.im.ui.main.activity.MaintenanceActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose constructor starts connecting at once, so the first getInstance call opens the
 * socket. closeByUser and reset null the instance, so the next getInstance builds a fresh client
 * and connection.
 */
public class WebSocketManager {
    /**
     * Current manager; the socket callbacks compare against it to ignore events from sockets whose
     * manager has since been replaced.
     */
    private static WebSocketManager instance;
    /**
     * One-shot listener: the first onOpen, onFailure or onClosed that finds it set calls it and
     * then clears it.
     */
    private static ConnectionListener listener = null;
    /**
     * Static and shared by all instances; initWebSocket replaces it with each new connection.
     */
    private static WebSocket webSocket;
    /**
     * True whenever no open socket exists; initWebSocket only connects while it is set, and
     * sendMessage refuses requests while it is set.
     */
    public static boolean wsClosed = true;
    /**
     * Serialized form of the latest request handed to the socket, stored by sendMessage together
     * with its handback.
     */
    private static String lastRequest = null;
    private static String lastHandback;
    /**
     * Handback of the latest reply whose status was -1010, set in onMessage.
     */
    private String notInRoomHandback;
    /**
     * Waiting requests keyed by handback. Entries leave when a reply arrives or the timeout fires,
     * and the whole map is emptied on failure, close, reset and status 305/440 frames.
     */
    private static HashMap<String, PendingRequest> pendingRequests = new HashMap<>();
    /**
     * Set while a connection attempt is in flight so initWebSocket does not start a second one;
     * cleared by onOpen, onFailure, onClosed, closeByUser and reset.
     */
    private static boolean connecting = false;
    /**
     * Per-request timeout used by sendRequest; 10 seconds becomes a 10000 ms timer delay.
     */
    private static int timeoutSeconds = 10;
    private String serverUrl = "";
    private final OkHttpClient.Builder clientBuilder;
    /**
     * Built once in the constructor and reused for every reconnect, so a changed AppConfig.wsUrl
     * takes effect only with a new instance, after reset or closeByUser.
     */
    private final Request request;
    //最近收到的特定消息ID列表
    private LinkedList<String> recentMessageIds = new LinkedList<>();

    private boolean pullRequested = false;
    /**
     * Time the last delayed reconnect was scheduled; onFailure uses it to skip non-DNS failures
     * reported within one second of it.
     */
    private long lastReconnectTime = 0;

    /**
     * Does nothing when no instance exists, so it never creates a connection by itself; it only
     * revives a closed socket of an existing manager.
     */
    public static synchronized void reconnectIfNeeded() {
        if (wsClosed && instance != null) {
            getInstance().reconnect(); // 重连
        }
    }

    /**
     * The flags are reset before closing, and close code 1001 is what the listener treats as
     * deliberate: onClosing and onClosed then only clear pendingRequests, without erroring
     * callbacks, posting the 999 event or reconnecting. Because instance becomes null, the old
     * socket's callbacks still pass their stale-manager guard.
     */
    public static void closeByUser() {
        try {
            connecting = false;
            wsClosed = true;
            webSocket.close(1001, "CloseByUser");
            App.getInstance().setConnectionState(1);
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the connection and every waiting request, so the next getInstance() connects afresh to
     * AppConfig.wsUrl.
     */
    public static synchronized void reset() {
        // Pending callbacks are errored before the map is cleared, so subscribers get their status
        // 999 result now instead of waiting for their timers.
        if (instance != null) {
            instance.cancelPendingRequests();
        }
        pendingRequests.clear();
        // The close uses code 1001, so this socket's later callbacks take the deliberate-close
        // path and neither reconnect nor post the disconnect event.
        if (webSocket != null) {
            webSocket.close(1001, "CloseByUser");
            webSocket = null;
        }
        connecting = false;
        wsClosed = true;
        instance = null;
    }

    /**
     * Uses code 1002 rather than the 1001 of the deliberate closes; onClosing and onClosed error
     * out pending requests and reconnect only for codes other than 1001.
     */
    public static void reportNetworkError() {
        try {
            webSocket.close(1002, "netWork error");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attempts fail fast: OkHttp's own retry is off and connects time out after 15 seconds, which
     * leaves retrying to the delayed reconnect in onFailure.
     */
    private WebSocketManager() {
        clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.retryOnConnectionFailure(false);
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        //设置ssl认证
        if (AppConfig.wsUrl.startsWith("wss://")) {
            try {
                final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                // Initialising with a null KeyStore loads the system's trusted CA certificates;
                // the first manager returned is cast to X509TrustManager.
                final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                final TrustManager[] trustAllCerts = new TrustManager[]{
                        new X509TrustManager() {
                            @Override
                            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                                defaultTrustManager.checkClientTrusted(chain, authType);
                            }

                            @Override
                            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                                defaultTrustManager.checkServerTrusted(chain, authType);
                            }

                            @Override
                            public X509Certificate[] getAcceptedIssuers() {
                                return defaultTrustManager.getAcceptedIssuers();
                            }
                        }
                };
                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                clientBuilder.sslSocketFactory(sslSocketFactory);
                clientBuilder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Calling reconnect here means constructing the manager always starts a connection
        // attempt.
        request = new Request.Builder().url(AppConfig.wsUrl).build();
        reconnect();
    }

    /**
     * Synchronized so that two threads cannot both see null and build two managers, each with its
     * own socket.
     */
    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;

    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /**
     * The listener is stored before getInstance, so a newly created manager reports its first open
     * or failure to it. If a manager already exists and is connected, the listener is only called
     * at the next open, failure or close.
     */
    public static synchronized WebSocketManager getInstanceWithListener(ConnectionListener listener) {
        WebSocketManager.listener = listener;
        return WebSocketManager.getInstance();
    }


    /**
     * Guarded by both static flags: it connects only when no attempt is running and no socket is
     * open, so repeated calls from reconnect, onClosed and the delayed retry collapse into one
     * attempt. The listener object captures clientBuilder and request for its own later retries.
     */
    private synchronized void initWebSocket(OkHttpClient.Builder clientBuilder, Request request) {
        if (!connecting && wsClosed) {
            connecting = true;
            webSocket = clientBuilder.build().newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    // The connection is marked usable before anyone is notified, so requests sent
                    // from onFinished or from pullMessageFromServer subscribers pass the wsClosed
                    // check in sendMessage.
                    connecting = false;
                    wsClosed = false;
                    pullRequested = true;
                    super.onOpen(webSocket, response);
                    if (listener != null) {
                        listener.onFinished();
                        listener = null;
                    }
                    EventBus.getDefault().post("pullMessageFromServer");
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    // Callbacks from a socket whose manager has been replaced are ignored; when
                    // instance is null, after closeByUser or reset, they still run.
                    if (instance != null && instance != WebSocketManager.this) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClosed();
                        listener = null;
                    }
                    wsClosed = true;
                    connecting = false;
                    t.printStackTrace();
                    //连接失败时判断网络是否断开并尝试重新连接
                    if (!(t instanceof UnknownHostException) && System.currentTimeMillis() - lastReconnectTime <= 1000) {
                        // Throttle: a failure other than UnknownHostException within one second of
                        // the last scheduled reconnect stops here, without posting wsFailed,
                        // clearing requests or retrying. For example, a failure 600 ms after a
                        // retry was scheduled returns here, while one 1500 ms later goes on to
                        // schedule another retry.
                        return;
                    }
                    //通知断开连接并重连
                    EventBus.getDefault().post("wsFailed");
                    // Waiting requests are errored, so each subscriber gets a status 999 result,
                    // and the map is cleared even if a callback throws.
                    try {
                        cancelPendingRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        pendingRequests.clear();
                    }
                    // With a stored non-empty token this turns the update flag on, after which
                    // sendMessage rejects every request except the three login and registration
                    // urls.
                    App.getInstance().setUpdateEnabled(UserManager.getInstance().getToken() != null && !UserManager.getInstance().getToken().isEmpty());
                    // Retries only when a network is available and outside debug mode; the retry
                    // runs on the main looper 2000 ms later and still passes through the flag
                    // guard in initWebSocket.
                    if (NetworkUtils.isNetworkAvailable(App.getInstance()) && !App.debugMode) {

                        lastReconnectTime = System.currentTimeMillis();
                        new Handler(Looper.getMainLooper())
                                .postDelayed(
                                        () -> reconnectWebSocket(clientBuilder, request)
                                        , 2000);
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    // A frame is newline-separated. The first line is the envelope parsed as
                    // ExtendBean (signal, group, messageId, handback, sendTime) and the last line
                    // is the JSON payload; in a single-line frame that one line serves as both.
                    String[] strings = text.split("\n");
                    try {
                        Type t = new TypeToken<ExtendBean>() {
                        }.getType();
                        final ExtendBean extendBean = JsonUtils.getGson().fromJson(strings[0], t);

                        JSONObject json = new JSONObject(strings[strings.length - 1]);

                        // The envelope's sendTime is copied into the payload, and the rewritten
                        // payload replaces the last line, so every later parse of it sees
                        // sendTime; the same time also updates App.lastUpdated.
                        json.put("sendTime", extendBean.getSendTime());
                        App.lastUpdated = DateUtils2.parseTime(extendBean.getSendTime());
                        strings[strings.length - 1] = json.toString();


                        //尝试直接以http响应内容解析
                        try {
                            // Any exception from these status checks is swallowed, so a payload
                            // that is not a parseable HttpResponse simply falls through to the
                            // routing below.
                            Type type3 = new TypeToken<HttpResponse<VersionBean>>() {
                            }.getType();
                            final HttpResponse<VersionBean> versionBean = JsonUtils.getGson().fromJson(strings[strings.length - 1], type3);
                            // Status 305 drops every waiting request without calling its callback.
                            // It shows the version update on the top activity and stops if that
                            // activity is a BaseActivity; otherwise the frame keeps being
                            // processed below.
                            if (versionBean.getStatus() == 305) {
                                pendingRequests.clear();
                                if (ActivityStack.getInstance().getTopActivity() != null){
                                    if (ActivityStack.getInstance().getTopActivity() instanceof BaseActivity) {
                                        final Activity activity = ActivityStack.getInstance().getTopActivity();
                                        ((BaseActivity) activity).showVersionUpdate(versionBean.getBody(), versionBean.getMessage());
                                        return;
                                    }
                                }
                            }
                            // Status 440 always ends processing of the frame. Only the first such
                            // frame acts: it clears waiting requests and, unless
                            // MaintenanceActivity is already on top, shows maintenance with the
                            // url_kf read from the same payload parsed as HttpResponse<HomeBean>.
                            // App.maintenanceShown stays true, so later 440 frames are dropped.
                            if (versionBean.getStatus() == 440) {
                                if (!App.maintenanceShown) {
                                    App.maintenanceShown = true;
                                    pendingRequests.clear();
                                    if (ActivityStack.getInstance().getTopActivity() != null) {
                                        if (ActivityStack.getInstance().getTopActivity() instanceof BaseActivity && !(ActivityStack.getInstance().getTopActivity() instanceof MaintenanceActivity)) {

                                            final Activity activity = ActivityStack.getInstance().getTopActivity();
                                            final HttpResponse<HomeBean> bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], new TypeToken<HttpResponse<HomeBean>>() {
                                            }.getType());

                                            ((BaseActivity) activity).showMaintenance(versionBean.getMessage(), bean.getBody().getUrl_kf());
                                        }
                                    }
                                }
                                return;
                            }
                        } catch (Exception e) {

                        }

                        // Envelope signal "1" marks a server push, routed by signalGroup and
                        // signalType; anything else is treated as a reply to a request and matched
                        // to pendingRequests by handback.
                        final Event<JsonObject> event;
                        //消息接收后通过websocket的id标签（即信息插入时写入的handback）使用回调
                        if (extendBean.getSignal() != null && extendBean.getSignal().equals("1")) {
                            // 服务端推送的消息

                            // 通过messageId去重
                            // 获取消息
                            if (recentMessageIds.contains(extendBean.getMessageId())) {
                                return;
                            }
                            // At most 100 ids are kept: when the list already holds 100, the
                            // oldest is removed before adding, so the 101st id evicts the first. A
                            // push with a null messageId is never recorded and so is never treated
                            // as a duplicate.
                            if (extendBean.getMessageId() != null) {
                                if (recentMessageIds.size() > 99) {
                                    recentMessageIds.removeFirst();
                                }
                                recentMessageIds.add(extendBean.getMessageId());
                            }

                            Type t2 = new TypeToken<Event<JsonObject>>() {
                            }.getType();
                            event = JsonUtils.getGson().fromJson(strings[strings.length - 1], t2);
                            // Pushes without signalData or without a signalGroup are dropped,
                            // after their id has already been recorded.
                            if (event == null || event.getSignalData() == null) {
                                return;
                            }
                            if (extendBean.getSignalGroup() == null){
                                return;
                            }
                            // 根据signalGroup处理
                            switch (extendBean.getSignalGroup()) {
                                // Group "2" is forwarded whole as a GameMessageWrapper. The sender
                                // is read from signalData into the envelope and left as is if
                                // absent, and the payload is reshaped so signalType and signalData
                                // sit under body:
                                // {"signalType":"x","signalData":{..},"sendTime":t} becomes
                                // {"sendTime":t,"body":{"signalType":"x","signalData":{..}}}.
                                case "2": {
                                    try {
                                        extendBean.setSender(event.getSignalData().get("sender").getAsInt());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    JSONObject json2 = new JSONObject(strings[strings.length - 1]);

                                    // signalType和signalData移入body
                                    JSONObject body = new JSONObject();
                                    body.put("signalType", json2.get("signalType"));
                                    body.put("signalData", json2.get("signalData"));
                                    json2.put("body", body);

                                    json2.remove("signalType");
                                    json2.remove("signalData");

                                    EventBus.getDefault().post(new GameMessageWrapper(extendBean, json2.toString()));
                                    break;
                                }
                                // Every other group is routed by signalType; types not listed
                                // below post nothing.
                                default: {
                                    switch (event.getSignalType()) {
                                        //聊天信息
                                        case "1001": {
                                            // Chat message: signalData.message becomes the
                                            // wrapper's text, together with the envelope's routing
                                            // fields.
                                            final MessageWrapper wrapper = new MessageWrapper(event.getSignalType(), extendBean.getMsgType(),
                                                    extendBean.getSender(), extendBean.getMessageId(),
                                                    extendBean.getSendTime(),
                                                    event.getSignalData().get("message").getAsString(),
                                                    extendBean.getReceiver(), extendBean.getChatType(), extendBean.getGroupId(),
                                                    extendBean.getRecordId());
                                            EventBus.getDefault().post(wrapper);
                                            break;
                                        }
                                        case "1002": {
                                            // The payload is reparsed as HttpResponse<Event> and
                                            // the message is read from body.signalData; if that
                                            // parse fails the error is printed and helperJson
                                            // lacks the message.
                                            JSONObject helperJson = new JSONObject();
                                            HttpResponse<Event<JsonObject>> bean = null;
                                            try {
                                                Type t_1 = new TypeToken<HttpResponse<Event<JsonObject>>>() {
                                                }.getType();
                                                bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_1);
                                                helperJson.put("groupId", extendBean.getGroupId());
                                                helperJson.put("message", bean.getBody().getSignalData().get("message").getAsString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Chat type "06" with message type "05" becomes a type
                                            // 5 HelperMessage holding {groupId, message} JSON,
                                            // filed under the group id. Other "06" messages become
                                            // type 0 with the raw text under user id -10005. Chat
                                            // type "07" becomes a BalanceHelperBean built from
                                            // signalData, with info defaulting to an empty string.
                                            // Any other chat type posts nothing.
                                            if (extendBean.getChatType().equals("06") && extendBean.getMsgType().equals("05")) {
                                                HelperMessage message = new HelperMessage(extendBean.getMessageId(),
                                                        new Date(System.currentTimeMillis()), 5, helperJson.toString(),
                                                        "" + UserManager.getInstance().getUserInfo().getUserId());
                                                message.setUserId("" + extendBean.getGroupId());
                                                message.setRead(false);
                                                message.setRecordId(extendBean.getRecordId());
                                                EventBus.getDefault().post(message);
                                            } else if (extendBean.getChatType().equals("06")) {
                                                HelperMessage message = new HelperMessage(extendBean.getMessageId(),
                                                        new Date(System.currentTimeMillis()), 0,
                                                        bean.getBody().getSignalData().get("message").getAsString(),
                                                        "" + UserManager.getInstance().getUserInfo().getUserId());
                                                message.setUserId("-10005");
                                                message.setRead(false);
                                                message.setRecordId(extendBean.getRecordId());
                                                EventBus.getDefault().post(message);
                                            } else if (extendBean.getChatType().equals("07")) {
                                                final JsonObject data = bean.getBody().getSignalData();
                                                BalanceHelperBean balanceHelperBean = new BalanceHelperBean("" + extendBean.getRecordId(),
                                                        "" + UserManager.getInstance().getUserInfo().getUserId(),
                                                        data.get("dateTime").getAsString(),
                                                        data.get("amount").getAsString(),
                                                        data.get("payType").getAsString(),
                                                        data.get("type").getAsString(),
                                                        data.get("status").getAsString(),
                                                        data.has("info") ? data.get("info").getAsString() : "");
                                                balanceHelperBean.setTime(extendBean.getSendTime());
                                                EventBus.getDefault().post(balanceHelperBean);
                                            }
                                            break;
                                        }
                                        case "1003": {
                                            // Typing notice; the user's own notices are ignored.
                                            // Message "1" means typing started and anything else
                                            // means it stopped. The target is the sender for chat
                                            // type "01" and the group id otherwise.
                                            if (extendBean.getSender() == UserManager.getInstance().getUserInfo().getUserId()) {
                                                return;
                                            }

                                            Type t_1 = new TypeToken<HttpResponse<Event<JsonObject>>>() {
                                            }.getType();
                                            final HttpResponse<Event<JsonObject>> bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_1);

                                            final MessageWrapper wrapper = new MessageWrapper(event.getSignalType(), extendBean.getMsgType(),
                                                    extendBean.getSender(), extendBean.getMessageId(),
                                                    extendBean.getSendTime(),
                                                    bean.getBody().getSignalData().get("message").getAsString(),
                                                    extendBean.getReceiver(), extendBean.getChatType(), extendBean.getGroupId(),
                                                    extendBean.getRecordId());

                                            if (wrapper.getMessage().equals("1")) {
                                                EventBus.getDefault().post(new MessageTypingChange(wrapper.getChatType().equals("01") ? wrapper.getSender() : wrapper.getGroupId(), true));
                                            } else {
                                                EventBus.getDefault().post(new MessageTypingChange(wrapper.getChatType().equals("01") ? wrapper.getSender() : wrapper.getGroupId(), false));
                                            }
                                            break;
                                        }
                                        case "1005": {

                                            // Same self-filter as for typing; the wrapper's
                                            // msgType is forced to "01" before posting.
                                            if (extendBean.getSender() == UserManager.getInstance().getUserInfo().getUserId()) {
                                                return;
                                            }

                                            Type t_1 = new TypeToken<HttpResponse<Event<JsonObject>>>() {
                                            }.getType();
                                            final HttpResponse<Event<JsonObject>> bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_1);

                                            final MessageWrapper wrapper = new MessageWrapper(event.getSignalType(), extendBean.getMsgType(),
                                                    extendBean.getSender(), extendBean.getMessageId(),
                                                    extendBean.getSendTime(),
                                                    bean.getBody().getSignalData().get("message").getAsString(),
                                                    extendBean.getReceiver(), extendBean.getChatType(), extendBean.getGroupId(),
                                                    extendBean.getRecordId());
                                            wrapper.setMsgType("01");

                                            EventBus.getDefault().post(wrapper);
                                            break;
                                        }
                                        // These types post the parsed payload or a plain string
                                        // event: 80 as an EventBean, 30 as the
                                        // MessageHelperMessage inside signalData, 11 as a
                                        // BalanceBean, 20 as the Event<CircleCount> body, 56 as
                                        // the PayApplyBean in body.signalData, and 35 and 55 as
                                        // fixed strings.
                                        case "80": {

                                            Type t_1 = new TypeToken<EventBean>() {
                                            }.getType();
                                            final EventBean bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_1);
                                            EventBus.getDefault().post(bean);
                                            break;
                                        }
                                        case "30": {

                                            Type t_2 = new TypeToken<Event<MessageHelperMessage>>() {
                                            }.getType();
                                            final Event<MessageHelperMessage> bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_2);
                                            EventBus.getDefault().post(bean.getSignalData());
                                            break;
                                        }
                                        case "11": {
                                            Type t_2 = new TypeToken<BalanceBean>() {
                                            }.getType();
                                            final BalanceBean bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_2);
                                            EventBus.getDefault().post(bean);
                                            break;
                                        }
                                        case "20": {
                                            Type t_2 = new TypeToken<HttpResponse<Event<CircleCount>>>() {
                                            }.getType();
                                            final HttpResponse<Event<CircleCount>> bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_2);
                                            EventBus.getDefault().post(bean.getBody());
                                            break;
                                        }
                                        case "35": {
                                            EventBus.getDefault().post("newInviteRedPacket");
                                            break;
                                        }
                                        case "55": {
                                            EventBus.getDefault().post("newActivity");
                                            break;
                                        }
                                        case "56": {
                                            Type t_2 = new TypeToken<HttpResponse<Event<PayApplyBean>>>() {
                                            }.getType();
                                            final HttpResponse<Event<PayApplyBean>> bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t_2);
                                            EventBus.getDefault().post(bean.getBody().getSignalData());
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                        } else {
                            // 单独聊天服务的消息
                            try {
                                // A reply with status -1010 posts UserNotInRoom and remembers its
                                // handback. The parse sits in try/finally, so the matching
                                // callback below runs whether or not this check throws.
                                Type t3 = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
                                }.getType();
                                HttpResponse<BaseSignalTypeBean> bean = JsonUtils.getGson().fromJson(strings[strings.length - 1], t3);
                                if (bean.getStatus() == -1010) {
                                    EventBus.getDefault().post("UserNotInRoom");
                                    notInRoomHandback = extendBean.getHandback();
                                }
                            } finally {
                                //确保回收所有回调，避免hashmap增长超过控制
                                final PendingRequest pendingRequest = pendingRequests.get(extendBean.getHandback());
                                // 请求可能已超时并被移除
                                if (pendingRequest != null) {
                                    // The timer is cancelled before the callback so the timeout
                                    // cannot also fire for this request. The callback receives the
                                    // whole frame, not only the payload line.
                                    if (pendingRequest.timer != null) {
                                        pendingRequest.timer.cancel();
                                    }
                                    pendingRequest.timer = null;
                                    pendingRequest.callback.onResponse(text);
                                }
                                pendingRequests.remove(extendBean.getHandback());
                            }
                        }

                    } catch (JsonSyntaxException | JSONException e) {
                        // Frames whose envelope or payload is not valid JSON are printed and
                        // dropped.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    if (instance != null && instance != WebSocketManager.this) {
                        return;
                    }
                    // Close codes other than 1001 also post an EventBean of type 999 as a
                    // disconnect notice after erroring the waiting callbacks; with any code the
                    // map ends up empty.
                    if (code != 1001) {
                        try {
                            //若在主动断开连接的情况下不主动回调超时事件,被动断连再取消所有在处理的回调函数
                            cancelPendingRequests();
                            EventBus.getDefault().post(new EventBean("999", new SignalData("", 0, "", "", 0)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            //回调函数已经被清空
                            pendingRequests.clear();
                        }
                    }
                    pendingRequests.clear();
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    if (instance != null && instance != WebSocketManager.this) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClosed();
                        listener = null;
                    }
                    wsClosed = true;
                    connecting = false;
                    // For codes other than 1001 it reconnects at once, since the flags were just
                    // reset and the guard in initWebSocket passes. It then errors the waiting
                    // callbacks, re-arms the update flag from the token and posts the 999
                    // disconnect event, in that order.
                    if (code != 1001) {
                        try {
                            initWebSocket(clientBuilder, request);
                            cancelPendingRequests();
                            App.getInstance().setUpdateEnabled(UserManager.getInstance().getToken() != null && !UserManager.getInstance().getToken().isEmpty());
                            // 通知断开
                            EventBus.getDefault().post(new EventBean("999", new SignalData("", 0, "", "", 0)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            pendingRequests.clear();
                        }
                    }
                    pendingRequests.clear();

                }
            });
        }
    }

    /**
     * Used by the delayed retry in onFailure to reach the synchronized initWebSocket with the
     * captured builder and request.
     */
    private void reconnectWebSocket(OkHttpClient.Builder clientBuilder, Request request) {
        initWebSocket(clientBuilder, request);
    }

    // 用于取消所有在处理的回调函数
    public synchronized void cancelPendingRequests() {
        // Each waiting request has its timer cancelled and gets onError with a TimeoutException,
        // which the sendRequest callback turns into a status 999 result. Entries stay in the map,
        // so callers clear it afterwards; any exception stops the loop and is only printed.
        try {
            for (String handback : pendingRequests.keySet()) {
                if (pendingRequests.get(handback).timer != null) {
                    pendingRequests.get(handback).timer.cancel();
                }
                pendingRequests.get(handback).timer = null;
                pendingRequests.get(handback).callback.onError(new TimeoutException("Connect time out"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extend header carries $accessToken only when a non-empty token is stored, plus
     * clientType "2" and the app's version name.
     */
    public ApiCall<String> requestWithAccessToken(String url, String method, Map params) {
        JsonObject extend = new JsonObject();
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            extend.addProperty("$accessToken", UserManager.getInstance().getToken());
        }
        extend.addProperty("clientType", "2");
        extend.addProperty("clientVersion", App.getInstance().getVersionName());

        return sendRequest(url, method, params, extend.toString());
    }

    /**
     * Starts from the caller's extra map; the token, clientType and clientVersion keys are put
     * last, so they override entries of the same name.
     */
    public ApiCall<String> requestWithParamsAndAccessToken(String url, String method, Map params, Map extra) {
        JSONObject extend = new JSONObject(extra);

        try {
            if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                extend.put("$accessToken", UserManager.getInstance().getToken());
            }
            extend.put("clientType", "2");
            extend.put("clientVersion", App.getInstance().getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sendRequest(url, method, params, extend.toString());
    }

    // 发送websocket请求
    public ApiCall<String> sendRequest(String url, String method, Map params, String extra) {
        // Nothing is sent until the ApiCall is subscribed, and each subscription sends its own
        // request with a fresh handback.
        return ApiCall.create(new ApiSource<String>() {
            @Override
            public void subscribe(ApiEmitter<String> emitter) throws JSONException {
                // Without a network it emits a synthetic result with status 999 and completes,
                // rather than signalling an error.
                if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                    JsonObject json = new JsonObject();
                    json.addProperty("status", 999);
                    json.addProperty("message", "无网络连接，请检查网络");

                    emitter.onNext(json.toString());
                    emitter.onComplete();
                    return;
                }

                // The random UUID is the handback that onMessage uses to match the reply to this
                // request.
                String handback = UUID.randomUUID().toString();
                HttpRequest request = new HttpRequest("v2.0", handback, new RequestBody(url, method, params), new JSONObject(extra));

                //设置新的监听回调
                Timer timer = new Timer();
                // Goes through getInstance, so the request uses the current manager and creates
                // and connects one if none exists.
                getInstance().sendMessage(request, new WebSocketManager.PendingRequest(new ResponseCallback() {
                    @Override
                    public void onResponse(String text) {

                        // Only the last line of the frame, the payload, is emitted. Status 401
                        // also posts the payload as HttpResponse<EventBean> before emitting. If
                        // the frame is empty or the payload lacks an integer status, the
                        // JSONException is printed and nothing is emitted.
                        String tempText = "";
                        if (StringUtils.isNotEmpty(text)) {
                            String[] strs = text.split("\n");
                            tempText = strs[strs.length - 1];
                        }
                        try {
                            if (new JSONObject(tempText).getInt("status") == 401) {
                                Type t = new TypeToken<HttpResponse<EventBean>>() {
                                }.getType();
                                final HttpResponse<EventBean> loginBean = JsonUtils.getGson().fromJson(tempText, t);

                                EventBus.getDefault().post(loginBean);
                            }

                            emitter.onNext(tempText);
                            emitter.onComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors, including timeouts and disconnects, reach subscribers as a
                        // normal result with status 999 and an empty message, never as an error
                        // signal.
                        JsonObject json = new JsonObject();
                        json.addProperty("status", 999);
                        json.addProperty("message", "");

                        emitter.onNext(json.toString());
                        emitter.onComplete();
                    }
                }, request, timer));

                //执行超时检查
                try {
                    // The timeout is armed after sendMessage. If sendMessage rejected the request,
                    // no entry exists, so the lookup throws inside the task and is swallowed, and
                    // the earlier onError stays the only result. A reply that arrives first
                    // cancels this timer and removes the entry.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                pendingRequests.get(handback).callback.onError(new TimeoutException("Connect Timeout"));
                                pendingRequests.remove(handback);
                            } catch (Exception e) {

                            }
                        }
                    }, timeoutSeconds * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, BackpressureStrategy.LATEST);


    }

    /**
     * Errors every waiting request before the new attempt; if a connection is already open or in
     * progress, initWebSocket does nothing and only the cancellation takes effect.
     */
    public synchronized void reconnect() {
        cancelPendingRequests();
        initWebSocket(clientBuilder, request);
    }

    @SuppressLint("CheckResult")
    public void sendMessage(final HttpRequest request, PendingRequest pendingRequest) {
        // On a closed socket the request fails at once through onError and a reconnect starts; it
        // is not queued for the new connection.
        if (wsClosed) {
            pendingRequest.callback.onError(new Exception("Network error"));
            reconnect();
            return;
        } else if (!request.getBody().getUrl().equals("/user/login/accessToken") && !request.getBody().getUrl().equals("/user/login") && !request.getBody().getUrl().equals("/home/registerSetting")) {
            if (App.getInstance().isUpdateEnabled()) {
                pendingRequest.callback.onError(new Exception("Network error"));
                return;
            }
        }
        // The entry is stored before the send, so even a very fast reply finds it in the map.
        lastRequest = request.toString();
        lastHandback = request.getHandback();
        pendingRequests.put(request.getHandback(), pendingRequest);
        webSocket.send(lastRequest);
    }


    /**
     * Ties a callback to its request and its timeout timer; timer is set to null once the request
     * is answered or cancelled.
     */
    class PendingRequest {
        ResponseCallback callback;
        HttpRequest request;
        Timer timer;

        public PendingRequest(ResponseCallback callback, HttpRequest request, Timer timer) {
            this.callback = callback;
            this.request = request;
            this.timer = timer;
        }
    }

    /**
     * Notified once per registration: onFinished when the socket opens, onClosed on failure or
     * close.
     */
    public interface ConnectionListener {

        void onClosed();

        void onFinished();
    }

}
