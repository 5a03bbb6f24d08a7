/*
 * Event wrapping one work list entry, so a subscriber receives the selected item itself.
 */
package com.valvivan.working.event;

import com.valvivan.working.entity.WorkListResponse;

public class ChooseWorkEvent {
    public WorkListResponse.WorkEntity mEntity;

    public ChooseWorkEvent(WorkListResponse.WorkEntity entity) {
        this.mEntity = entity;
    }
}
