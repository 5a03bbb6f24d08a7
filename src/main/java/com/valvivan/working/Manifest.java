/*
 * Permission name strings kept as constants in a nested class, so other code can refer to them
 * without repeating the literal text.
 */
package com.valvivan.working;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valvivan.working.permission.JPUSH_MESSAGE";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
        public static final String READ_LOGS = "android.permission.READ_LOGS";
        public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    }
}
