/*
 * Contract list reply with summary strings total, aveFollow and imgTotal, then ContractEntity rows
 * whose category list, like data, is filled lazily with an empty list.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractListResponse extends BaseEntity {

    public String total;
    public String aveFollow;
    public String imgTotal;
    public List<ContractEntity> data;

    public List<ContractEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class ContractEntity implements Serializable {

        public int id;
        public String name;
        public String city;
        public String supName;
        public String userName;
        public String stateName;
        /**
         * state is numeric while stateName holds its text; pay_ratio and work_ratio are ints that
         * read as 0 when never set.
         */
        public int state;
        public String created_at;
        public int pay_ratio;
        public int work_ratio;
        public List<String> category;
        public String salesName;
        public String style;

        public List<String> getCategory() {
            if (category == null) {
                category = new ArrayList<>();
            }
            return category;
        }
    }


}
