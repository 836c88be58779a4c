package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for the sign-in service's connection callbacks.
 */
public interface q {
    void a(Bundle connectionHint);

    void a(int cause);
}
