/*
 * Reply returning the nickname string beside ok and error.
 */
package com.valvivan.working.entity;

public class UpdateNicknameResponse extends BaseEntity {

    public String nickname;
}
