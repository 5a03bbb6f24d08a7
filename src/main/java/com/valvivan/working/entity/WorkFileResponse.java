/*
 * Lists work files as id, name and path; getData stores an empty list when data is null, then
 * returns it.
 */
package com.valvivan.working.entity;

import java.util.ArrayList;
import java.util.List;

public class WorkFileResponse extends BaseEntity {

    public List<WorkFileEntity> data;

    public List<WorkFileEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class WorkFileEntity {

        public int id;
        public String name;
        public String path;
    }
}
