/*
 * Holds this package's permission name strings as constants in a nested permission class.
 */
package ua.ixvoza.myvodafone;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "ua.ixvoza.myvodafone.permission.C2D_MESSAGE";
        public static final String PushHandlerActivity = "ua.ixvoza.myvodafone.permission.PushHandlerActivity";

    }
}
