/*
 * Describes a payment promotion: a name, a type, promo and record ids, a gift value, and an effect
 * value with an effectMaxValue beside it. Implementing Serializable lets instances be written and
 * read with Java object serialization.
 */
package com.obvenia.im.model.bean;

import java.io.Serializable;

public class PayActivityBean implements Serializable{

    private double effectMaxValue;
    private int recordId;
    private String name;
    private double giftValue;
    private int promoId;
    private String type;
    private double effectValue;


    /**
     * The no-arg constructor leaves all numbers at zero and all strings null.
     */
    public PayActivityBean() {

    }

    public double getEffectMaxValue() {
        return effectMaxValue;
    }

    public double getEffectValue() {
        return effectValue;
    }

    public double getGiftValue() {
        return giftValue;
    }

    public String getName() {
        return name;
    }

    public int getPromoId() {
        return promoId;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getType() {
        return type;
    }

    public void setEffectMaxValue(double effectMaxValue) {
        this.effectMaxValue = effectMaxValue;
    }

    public void setEffectValue(double effectValue) {
        this.effectValue = effectValue;
    }

    public void setGiftValue(double giftValue) {
        this.giftValue = giftValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This constructor leaves recordId at 0 and effectMaxValue at 0.0. Set them afterwards with
     * their setters when they matter.
     */
    public PayActivityBean(String name, double giftValue, int promoId, String type, double effectValue) {
        this.name = name;
        this.giftValue = giftValue;
        this.promoId = promoId;
        this.type = type;
        this.effectValue = effectValue;
    }
}
