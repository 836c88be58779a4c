package com.google.android.gms.plus;

import com.google.android.gms.common.api.a;

/**
 * Stand-in for the social service's API and scope names.
 */
public class d {
    public static final a c = new a("plus");
    public static final a d = new a("plus.login");
}
