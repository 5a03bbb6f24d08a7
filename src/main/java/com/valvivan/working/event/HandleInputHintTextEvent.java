/*
 * Event carrying a single boolean flag for subscribers to act on.
 */
package com.valvivan.working.event;

public class HandleInputHintTextEvent {
    public boolean flag;

    public HandleInputHintTextEvent(boolean flag) {
        this.flag = flag;
    }
}
