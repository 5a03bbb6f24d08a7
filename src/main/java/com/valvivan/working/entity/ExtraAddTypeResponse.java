/*
 * Lists extra-add types as id and name pairs; getData stores and returns an empty list in place of
 * null.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtraAddTypeResponse extends BaseEntity {

    public List<AddTypeEntity> data;

    public List<AddTypeEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class AddTypeEntity implements Serializable {
        public int id;
        public String name;
    }

}
