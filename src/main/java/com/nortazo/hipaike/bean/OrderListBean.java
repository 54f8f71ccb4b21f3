/*
 * Holds a page of order summaries, each with an id, owner name, plate, sender name, and numeric
 * type and status codes.
 */
package com.nortazo.hipaike.bean;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderListBean {
    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }

    /**
     * type: 1 办理抵押, 2 解除抵押; status: 1 待抢单, 3 处理中, 5 已退回, 7 已完成, 9 已取消.
     */
    public static class OrderList {
        private String orderId;
        private String name;
        private String plateNumber;
        private String sendUserName;
        private int type;
        /**
         * ReceiptFragment's tabs ask for statuses 3, 5 and 7, and they use 0 for the all tab.
         */
        private int status;

        public String getOrderId() {
            return orderId;
        }

        public String getName() {
            return name;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
