/*
 * Stand-in for Google Play services' ResultCallback: receives the answer of a PendingResult.
 */
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public interface ResultCallback<R extends Result> {

    void onResult(@NonNull R result);
}
