/*
 * Declares one permission name string, C2D_MESSAGE, under this app's package.
 */
package com.sollalix.kalyani;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.sollalix.kalyani.permission.C2D_MESSAGE";
    }
}
