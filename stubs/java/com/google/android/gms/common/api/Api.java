/*
 * Stand-in for Google Play services' Api: a named service that a GoogleApiClient may add, with the
 * type of its options.
 */
package com.google.android.gms.common.api;

public class Api<O> {
}
