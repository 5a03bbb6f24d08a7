/*
 * Category option list for search filters. The accessor substitutes an empty list for a missing
 * one, and each entry renders as its name.
 */
package com.valvivan.working.entity.search;

import com.valvivan.working.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryResponse extends BaseEntity {
    public List<CategoryEntity> data;

    /**
     * Stores the empty list back into the field, so later reads of data see the same instance.
     */
    public List<CategoryEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class CategoryEntity {

        /**

         "id": 7,
         "name": "d"

         */

        public int id;
        public String name;

        /**
         * Lets any view that renders entries through toString show just the name; a null name
         * gives null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
