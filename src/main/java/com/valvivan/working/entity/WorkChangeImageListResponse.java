/*
 * Lists work change images as id and path pairs; getData replaces a null list with a stored empty
 * one.
 */
package com.valvivan.working.entity;

import java.util.ArrayList;
import java.util.List;

public class WorkChangeImageListResponse extends BaseEntity {

    public List<WorkChangeImageEntity> data;

    public List<WorkChangeImageEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class WorkChangeImageEntity {

        public int id;
        public String path;
    }
}
