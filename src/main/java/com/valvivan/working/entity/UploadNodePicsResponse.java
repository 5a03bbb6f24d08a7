/*
 * Adds no fields; only the inherited ok and error are carried.
 */
package com.valvivan.working.entity;

public class UploadNodePicsResponse extends BaseEntity {
}
