/*
 * Start ad reply: data carries pic, url and desc strings and is Serializable.
 */
package com.valvivan.working.entity;

import java.io.Serializable;

public class StartAdResponse extends BaseEntity {

    public DataEntity data;

    public static class DataEntity implements Serializable {
        public String pic;
        public String url;
        public String desc;
    }
}
