/*
 * Lists plan entries, each tying content and a start_time string to a contract by contract_id and
 * contractName; getData never returns null.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlanListResponse extends BaseEntity {

    public List<PlanEntity> data;

    public List<PlanEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class PlanEntity implements Serializable {

        public int id;
        public int contract_id;
        public String contractName;
        public String content;
        public String start_time;
    }
}
