/*
 * Lists work images as id and path pairs in Serializable entities; getData never returns null,
 * storing an empty list first.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkImageResponse extends BaseEntity {

    public List<WorkImageEntity> data;

    public List<WorkImageEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class WorkImageEntity implements Serializable {

        public int id;
        public String path;
    }
}
