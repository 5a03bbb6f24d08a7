/*
 * Lists roles as auth and name pairs in an ArrayList that getData creates when null.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RoleResponse extends BaseEntity {


    public ArrayList<DataEntity> data;

    public ArrayList<DataEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class DataEntity implements Serializable {

        public int auth;
        public String name;

        /**
         * Kept explicit because declaring the two-argument constructor removes the implicit
         * no-argument one.
         */
        public DataEntity() {
        }

        public DataEntity(int auth, String name) {
            this.auth = auth;
            this.name = name;
        }
    }
}
