/*
 * Empty marker event whose arrival alone signals subscribers.
 */
package com.valvivan.working.event;

public class PlanRefreshEvent {
}
