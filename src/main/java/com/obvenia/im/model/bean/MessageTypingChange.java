/*
 * Carries one typing-state change, an int for who and whether they are now typing, with setters so
 * a single instance can be updated in place.
 */
package com.obvenia.im.model.bean;

public class MessageTypingChange {

        private int who;
        private boolean isTyping;

    public MessageTypingChange(int who, boolean isTyping) {
        this.who = who;
        this.isTyping = isTyping;
    }


        public int getWho() {
            return who;
        }

        public boolean isTyping() {
            return isTyping;
        }

        public void setTyping(boolean typing) {
            isTyping = typing;
        }

        public void setWho(int who) {
            this.who = who;
        }


}
