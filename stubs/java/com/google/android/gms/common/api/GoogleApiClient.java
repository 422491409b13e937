/*
 * Stand-in for Google Play services' GoogleApiClient: nothing to connect to, so a built client counts
 * as connected; with enableAutoManage it stops being connected when its activity is destroyed.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private boolean connected = true;

    public boolean isConnected() {
        return connected;
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }

    public static class Builder {

        private FragmentActivity managingActivity;

        public Builder(Context context) {
        }

        /**
         * The listener is ignored; Google Play services connects an auto-managed client in onStart
         * and disconnects in onStop, whereas here only ON_DESTROY disconnects it.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managingActivity = activity;
            return this;
        }

        /**
         * Both arguments are ignored.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            final GoogleApiClient client = new GoogleApiClient();
            if (managingActivity != null) {
                managingActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            client.connected = false;
                        }
                    }
                });
            }
            return client;
        }
    }
}
