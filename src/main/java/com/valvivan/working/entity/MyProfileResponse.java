/*
 * Profile reply nesting nickname, city, picUrl and username in data, which stays null until
 * assigned.
 */
package com.valvivan.working.entity;

public class MyProfileResponse extends BaseEntity {

    public DataEntity data;

    public static class DataEntity {

        public String nickname;
        public String city;
        public String picUrl;
        public String username;
    }
}
