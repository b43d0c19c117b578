/*
 * Holds the package's MAPS_RECEIVE permission name as a string constant.
 */
package com.selvator.locationtracker;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.selvator.locationtracker.permission.MAPS_RECEIVE";
    }
}
