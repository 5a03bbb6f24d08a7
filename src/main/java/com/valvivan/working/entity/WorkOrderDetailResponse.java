/*
 * Wraps one work order's detail in data, a Serializable entity linked to its contract by
 * contract_id, with time fields as strings and int ratios.
 */
package com.valvivan.working.entity;

import java.io.Serializable;

public class WorkOrderDetailResponse extends BaseEntity {

    public WorkOrderDetailEntity data;

    public static class WorkOrderDetailEntity implements Serializable {

        public int id;
        public String contractName;
        public String userName;
        public String node;
        public String category;
        public int state;
        public int contract_id;
        /**
         * start_time, end_time, work_time and location_time are raw strings; no parsing or
         * ordering between them is enforced here.
         */
        public String start_time;
        public String end_time;
        public String work_time;
        public String location_time;
        public String supName;
        public String workerName;
        public String mobile;
        public int pay_ratio;
        public int work_ratio;
        public String desc;
    }
}
