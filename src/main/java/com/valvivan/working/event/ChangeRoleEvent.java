/*
 * Field-less marker event; subscribers react to its type alone.
 */
package com.valvivan.working.event;

public class ChangeRoleEvent {
}
