/*
 * Id-and-name option list whose accessor never yields null and whose entries print as their name.
 */
package com.valvivan.working.entity.search;

import com.valvivan.working.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchForemanResponse extends BaseEntity {
    public List<ForemanEntity> data;

    /**
     * A missing data key becomes an empty stored list on first access.
     */
    public List<ForemanEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class ForemanEntity {

        public int id;
        public String name;

        /**
         * Returns just the name; the id stays available only as a field.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
