/*
 * Holds one order as the detail request returns it: the type, owner and plate, the store and its
 * address, and the sender's and receiver's names, phones and remarks. It also has the return
 * reason and three lists. ChangeFragment copies the sender side and sendPics into its edit form.
 */
package com.nortazo.hipaike.bean;

import java.util.List;

/**
 * An order in full; sendPics/receiptPics are picture URLs, reasonEnm the return reasons
 * (key "99" is the free-text reason).
 */
public class OrderDetailBean {
    /**
     * Numeric here; ChangeFragment turns it into "1" or "2" with String.valueOf for its form.
     */
    private int type;
    private String typeValue;
    private String name;
    private String plateNumber;
    private String provice;
    private String city;
    private String area;
    private String storeName;
    /**
     * address is the typed detail address and locationAddress is the store's location text; the
     * edit form shows them in separate fields.
     */
    private String address;
    private String locationAddress;
    private String sendName;
    private String sendMobile;
    private String sendRemark;
    private String receiptName;
    private String receiptMobile;
    private String receiptRemark;
    private String reason;
    private String otherReason;
    /**
     * May be null, and ChangeFragment treats null as no pictures. The URLs start with http, so
     * uploadPics passes them through without uploading.
     */
    private List<String> sendPics;
    private List<String> receiptPics;
    private List<ReasonEnmBean> reasonEnm;

    public int getType() {
        return type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public String getName() {
        return name;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public String getSendRemark() {
        return sendRemark;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public String getReceiptMobile() {
        return receiptMobile;
    }

    public String getReceiptRemark() {
        return receiptRemark;
    }

    public String getReason() {
        return reason;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public List<String> getSendPics() {
        return sendPics;
    }

    public List<String> getReceiptPics() {
        return receiptPics;
    }

    public List<ReasonEnmBean> getReasonEnm() {
        return reasonEnm;
    }

    /**
     * One selectable return reason, as a key and its display text.
     */
    public static class ReasonEnmBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
