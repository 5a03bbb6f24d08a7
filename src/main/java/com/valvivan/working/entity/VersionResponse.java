/*
 * Version reply: data holds a version string, an int code, desc, url and an int isUpdate flag.
 */
package com.valvivan.working.entity;

public class VersionResponse extends BaseEntity {

    public VersionEntity data;

    public static class VersionEntity {

        public String version;
        public int code;
        public String desc;
        public String url;
        public int isUpdate;
    }
}
