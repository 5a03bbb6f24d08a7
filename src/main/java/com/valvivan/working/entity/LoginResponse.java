/*
 * Login reply with token and id, both strings, beside ok and error.
 */
package com.valvivan.working.entity;

public class LoginResponse extends BaseEntity {

    public String token;
    public String id;

}
