/*
 * Shared status fields ok and error, Serializable for every subclass.
 */
package com.valvivan.working.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public int ok;
    public String error;
}
