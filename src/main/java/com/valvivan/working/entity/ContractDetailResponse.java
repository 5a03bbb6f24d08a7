/*
 * Wraps one contract's detail in data; the entity carries contract fields, a category list of
 * strings and a work list reusing WorkListResponse.WorkEntity, so a change to that class alters
 * this payload too.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractDetailResponse extends BaseEntity {

    public ContractDetailEntity data;

    public static class ContractDetailEntity implements Serializable {

        public int id;
        public String userName;
        public String mobile;
        public String name;
        public String sign_time;
        public String city;
        public String house;
        public String style;
        public String area;
        public String amount;
        public String receive_ratio;
        public String receivable;
        public int pay_ratio;
        public int work_ratio;
        public String code;
        public String remark;
        public String supName;
        public String salesName;
        public List<String> category;
        /**
         * Declared as ArrayList rather than List, so getWork hands callers an ArrayList directly.
         */
        public ArrayList<WorkListResponse.WorkEntity> work;

        /**
         * Both getters store a new empty list when the field is null, and that stored list is
         * returned on each later call.
         */
        public ArrayList<WorkListResponse.WorkEntity> getWork() {
            if (work == null) {
                work = new ArrayList<>();
            }
            return work;
        }

        public List<String> getCategory() {
            if (category == null) {
                category = new ArrayList<>();
            }
            return category;
        }
    }

}
