/*
 * Reply giving a record id and its new int state.
 */
package com.valvivan.working.entity;

public class UpdateStatusResponse extends BaseEntity {

    public int id;
    public int state;
}
