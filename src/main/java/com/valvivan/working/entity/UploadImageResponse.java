/*
 * Upload reply carrying a path string beside ok and error.
 */
package com.valvivan.working.entity;

public class UploadImageResponse extends BaseEntity {

    public String path;
}
