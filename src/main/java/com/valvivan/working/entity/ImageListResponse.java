package com.valvivan.working.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * data holds the image URLs themselves, one string per picture.
 */
public class ImageListResponse extends BaseEntity {

    public List<String> data;

    /**
     * Never null. A missing list is replaced by a stored empty one.
     */
    public List<String> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
