/*
 * Empty marker event; on receiving one, the dashboard re-runs both of its count requests.
 */
package com.valvivan.working.event;

public class RefreshDashBoardEvent {
}
