/*
 * Event carrying a chosen project's id and name, both as strings.
 */
package com.valvivan.working.event;

public class ChooseProjectEvent {
    public String id;
    public String name;

    public ChooseProjectEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
