/*
 * Lists work orders; WorkEntity is also the element type of ContractDetailEntity.work, so its
 * fields serve both replies.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkListResponse extends BaseEntity {

    public List<WorkEntity> data;

    public List<WorkEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class WorkEntity implements Serializable {

        public int id;
        public String contractName;
        public String userName;
        public String task;
        public String node;
        public String category;
        public String city;
        /**
         * state is the numeric code and stateName its text; task, node and category are single
         * strings here, and the two ratios are ints that read as 0 when unset.
         */
        public int state;
        public String stateName;
        public String work_time;
        public String created_at;
        public String supName;
        public String workerName;
        public int pay_ratio;
        public int work_ratio;
    }
}
