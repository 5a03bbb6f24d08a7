/*
 * Models a balance list reply: a total string and BalanceEntity rows, each holding
 * BalanceInfoEntity entries, plus the ok and error fields from BaseEntity.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BalanceListResponse extends BaseEntity {

    public String total;
    public List<BalanceEntity> data;

    /**
     * Replaces a null list with a stored empty one, so later calls return that same list and
     * anything added through it persists; the public field itself stays null until this runs.
     */
    public List<BalanceEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class BalanceEntity implements Serializable {

        public int id;
        public String userName;
        public String contractName;
        public String totalAmount;
        public String state;
        public String stateName;
        public List<BalanceInfoEntity> balanceInfo;
        public String workerName;

        public List<BalanceInfoEntity> getBalanceInfo() {
            if (balanceInfo == null) {
                balanceInfo = new ArrayList<>();
            }
            return balanceInfo;
        }

        public static class BalanceInfoEntity implements Serializable {

            public String amount;
            public String state;
            public String stateName;
            public String balance_time;
        }
    }
}
