/*
 * Same shape as MyProfileResponse: data holds nickname, city, picUrl and username.
 */
package com.valvivan.working.entity;

public class ProfileResponse extends BaseEntity {

    public DataEntity data;

    public static class DataEntity {

        public String nickname;
        public String city;
        public String picUrl;
        public String username;
    }
}
