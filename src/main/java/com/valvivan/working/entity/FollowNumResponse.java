/*
 * Reply carrying two int counts, overNum and lowerNum, beside ok and error.
 */
package com.valvivan.working.entity;

public class FollowNumResponse extends BaseEntity {

    public int overNum;
    public int lowerNum;
}
