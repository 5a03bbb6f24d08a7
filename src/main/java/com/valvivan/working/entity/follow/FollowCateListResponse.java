/*
 * List response of id-and-name category entries. Its accessor never returns null, and each entry
 * renders as its name.
 */
package com.valvivan.working.entity.follow;

import com.valvivan.working.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class FollowCateListResponse extends BaseEntity {
    public List<FollowCateEntity> data;

    /**
     * Replaces a missing list with an empty one and stores it back, so callers can iterate without
     * a null check.
     */
    public List<FollowCateEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class FollowCateEntity {

        /**
         "id": 7,
         "name": "d"
         */

        public int id;
        public String name;

        /**
         * Returns only the name, so anything showing an entry through toString displays the bare
         * name; a null name yields null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
