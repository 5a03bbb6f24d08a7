/*
 * Lists image nodes as id and name pairs, with getData turning a null list into a stored empty
 * one.
 */
package com.valvivan.working.entity;

import java.util.ArrayList;
import java.util.List;

public class ImageNodeListResponse extends BaseEntity {


    public List<ImageNodeEntity> data;

    public List<ImageNodeEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class ImageNodeEntity {
        public int id;
        public String name;
    }
}
