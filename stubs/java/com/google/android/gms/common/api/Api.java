/*
 * Stand-in for play-services-base's Api (not on the class path): the token a GoogleApiClient is
 * built with. Only LocationServices.API exists, so it carries nothing but its name.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
