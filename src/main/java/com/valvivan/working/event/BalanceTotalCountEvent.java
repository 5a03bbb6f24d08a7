/*
 * Event carrying a type label and a total string, both set in the constructor.
 */
package com.valvivan.working.event;

public class BalanceTotalCountEvent {
    public String type;
    public String total;

    public BalanceTotalCountEvent(String type, String total) {
        this.total = total;
        this.type = type;
    }
}
