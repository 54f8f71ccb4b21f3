/*
 * Event carrying a pushed order's id and type text, plus the id of the notification that announced
 * it.
 */
package com.nortazo.hipaike.event;

/**
 * A new order announced by push; notifactionId is the notification that carried it.
 */
public class NewOrder {
    private String orderId;
    private String typeValue;
    private int notifactionId;

    public String getOrderId() {
        return orderId;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public int getNotifactionId() {
        return notifactionId;
    }

    /**
     * The only setter, so the notification id can be filled in after the rest of the event is
     * built.
     */
    public void setNotifactionId(int notifactionId) {
        this.notifactionId = notifactionId;
    }

    @Override
    public String toString() {
        return "NewOrder{" +
                "orderId='" + orderId + '\'' +
                ", typeValue='" + typeValue + '\'' +
                ", notifactionId=" + notifactionId +
                '}';
    }
}
