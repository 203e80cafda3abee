/*
 * Mirrors a nested message-history payload: a top-level list of per-conversation entries, each
 * naming a chat type and sender and holding its own list of individual messages. The innermost
 * MessageBean holds the raw fields of one message and converts itself into a MessageWrapper, so
 * its data can be handled as the same type as other wrapped messages.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class MessagesBean {

    /**
     * Null until setMessages is called; no empty-list default is provided.
     */
    private List<MessagesBeanX> messages;

    public List<MessagesBeanX> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBeanX> messages) {
        this.messages = messages;
    }

    /**
     * One conversation group; its chatType and sender describe the group and are not copied into
     * the inner messages by any code here.
     */
    public static class MessagesBeanX {

        private String chatType;
        private int sender;
        private List<MessageBean> messages;

        public String getChatType() {
            return chatType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public int getSender() {
            return sender;
        }

        public void setSender(int sender) {
            this.sender = sender;
        }

        public List<MessageBean> getMessages() {
            return messages;
        }

        public void setMessages(List<MessageBean> messages) {
            this.messages = messages;
        }

        /**
         * One stored message, with ids, types and send time kept as they were set.
         */
        public static class MessageBean {

            private String chatType;
            private int sender;
            private String msgType;
            private String messageId;
            private String sendTime;
            private String content;
            private int receiver;
            /**
             * Kept for reading only; toMessageWrapper does not pass it on.
             */
            private String readFlag;
            private int recordId;
            private int groupId;

            public String getChatType() {
                return chatType;
            }

            public void setChatType(String chatType) {
                this.chatType = chatType;
            }

            public int getSender() {
                return sender;
            }

            public void setSender(int sender) {
                this.sender = sender;
            }

            public String getMsgType() {
                return msgType;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getReceiver() {
                return receiver;
            }

            public void setReceiver(int receiver) {
                this.receiver = receiver;
            }

            public String getReadFlag() {
                return readFlag;
            }

            public void setReadFlag(String readFlag) {
                this.readFlag = readFlag;
            }

            public int getRecordId() {
                return recordId;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            /**
             * Maps content to the wrapper's message and passes groupId and recordId through;
             * signalType is set to an empty string and readFlag is dropped. roomId, gameType and
             * signalGroup of the result stay at their defaults.
             */
            public MessageWrapper toMessageWrapper() {
                return new MessageWrapper("", msgType, sender, messageId, sendTime, content, receiver, chatType,groupId,recordId);
            }
        }
    }
}
