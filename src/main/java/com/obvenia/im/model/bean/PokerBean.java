/*
 * Holds only the card's int id, set in the constructor and changeable through setId. There is no
 * no-argument constructor.
 */
package com.obvenia.im.model.bean;

/**
 * A playing card, known by its id.
 */
public class PokerBean {
    private int id;

    public PokerBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
