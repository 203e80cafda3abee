/*
 * Forwards app events to the game signal view. Plain String events report the last-opened state or
 * a reconnect. GameMessageWrapper events carry JSON signals that are filtered by signal type.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.view.GameSignalView;

public class GameSignalPresenter extends BasePresenter2<GameSignalView> {

    MessageRepository model;

    public GameSignalPresenter(MessageRepository messageRepository) {
        this.model = messageRepository;
        subscribeEvent(String.class, new ResultCallback<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The flag is the text after the first ';', compared exactly with "true". So
                // "telllastopened;true" gives true and "telllastopened;TRUE" gives false.
                if (s.startsWith("telllastopened")){
                    view.onLastOpenedState(s.split(";")[1].equals("true"));
                }else if (s.equals("reconnected")){
                    view.onReconnected();
                }
            }
        });
        subscribeEvent(GameMessageWrapper.class, new ResultCallback<GameMessageWrapper>() {
            @Override
            public void accept(GameMessageWrapper gameMessageWrapper) throws Exception {
                String str = gameMessageWrapper.getData();
                Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>(){
                }.getType();
                // The bean is parsed only to read the signal type. The view receives the original
                // JSON string. A null parse result or a null body is dropped.
                HttpResponse<BaseSignalTypeBean> b = JsonUtils.getGson().fromJson(str, type);

                if (b != null && b.getBody() != null){
                    // only signal types 50 and 51 are passed on to the view
                    switch (b.getBody().getSignalType()){
                        case "50":
                        case "51":{
                            view.handleGameSignal(str);
                            return;
                        }
                    }
                }
            }
        });
    }
}
