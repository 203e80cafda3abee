/*
 * Sends a message through the message API and records the outcome locally. sendMessage builds the
 * request from the message, and the reply lands in one of two consumers. A parsed reply with
 * status 200 counts as sent; anything else, or a transport error, counts as failed. Either way,
 * save first sets the message's status and stores it through the app model, and only then is the
 * optional callback told.
 */
package com.obvenia.im.model;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.web.support.HttpResponse;

import java.util.Date;
import java.util.Locale;

import app.api2.MessageApiFactory;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;

import io.reactivex.functions.Consumer;

/**
 * Sends single-chat messages (/message/send, chatType "01") outside a chat screen, and stores each
 * one with its send result as status.
 */
public class MessageManager {

    private static final String CHAT_TYPE_SINGLE = "01";

    /**
     * The holder class is initialised on the first getInstance call, so the class loader creates
     * the single instance lazily and exactly once.
     */
    private static final class InstanceHolder {
        private static final MessageManager instance = new MessageManager();
    }

    public static MessageManager getInstance() {
        return InstanceHolder.instance;
    }

    private MessageManager() {
    }

    /**
     * Sends message to its toUser; callback (may be null) gets the reply on status 200, else the
     * failure.
     */
    public void sendMessage(final Message message, final ResultCallback callback) {
        int receiver = message.getToId();
        // server msgType codes are the bean's MESSAGE_TYPE_* plus one ("01" text), as MessageConverter reads them
        String msgType = String.format(Locale.US, "%02d", message.getMsgType() + 1);
        // The sender id is parsed here, so a non-numeric sender throws NumberFormatException from
        // sendMessage itself, before any request or save.
        MessageApiFactory.create().sendMessage(Integer.parseInt(message.getSender()), receiver, receiver,
                String.valueOf(message.getSendTime()), msgType, message.getText(), CHAT_TYPE_SINGLE)
                .compose(RxSchedulers.<String>ioMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        HttpResponse httpResponse = JsonUtils.getGson().fromJson(response, HttpResponse.class);
                        // A reply that parses to null counts as failed, and its raw text becomes
                        // the error message.
                        boolean sent = httpResponse != null && httpResponse.getStatus() == 200;
                        save(message, sent);
                        if (callback == null) return;
                        if (sent) {
                            // The date passed is the device time at which the reply was handled.
                            callback.onSuccess(new Date(), response);
                        } else {
                            callback.onError(new Exception(httpResponse == null ? response : httpResponse.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        save(message, false);
                        if (callback != null) callback.onError(throwable);
                    }
                });
    }

    private void save(Message message, boolean sent) {
        message.setMessageStatus(sent ? IMessage.MessageStatus.SEND_SUCCEED : IMessage.MessageStatus.SEND_FAILED);
        App.getAppComponent().getModel().saveMessage(message);
    }
}
