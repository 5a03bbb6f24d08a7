/*
 * Reply holding a single qrcode string beside ok and error.
 */
package com.valvivan.working.entity;

public class QrcodeResponse extends BaseEntity {

    public String qrcode;
}
