/*
 * Listener told of play state changes, given a Context and a PlayEvent.
 */
package com.brarara.callback;

import android.content.Context;

public  interface PlayCallback {
        public void onStateChanged(Context context,PlayEvent event);
    }
