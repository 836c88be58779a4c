package com.google.android.gms.common.api;

/**
 * Stand-in for a service or scope that a client asks for.
 */
public class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }
}
