/*
 * Node image upload reply with an id string and picUrl.
 */
package com.valvivan.working.entity;

public class UploadNodeImageResponse extends BaseEntity {

    public String id;
    public String picUrl;
}
