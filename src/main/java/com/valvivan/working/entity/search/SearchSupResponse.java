/*
 * Id-and-name option list whose accessor never returns null and whose entries display as their
 * name.
 */
package com.valvivan.working.entity.search;

import com.valvivan.working.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchSupResponse extends BaseEntity {
    public List<SupEntity> data;

    /**
     * A missing data key becomes an empty list that is kept in the field.
     */
    public List<SupEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class SupEntity {

        /**

         "id": 7,
         "name": "b"

         */

        public int id;
        public String name;

        /**
         * Returns only the name; a null name yields null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
