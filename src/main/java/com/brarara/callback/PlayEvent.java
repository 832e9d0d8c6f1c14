/*
 * Marker type with no members, passed to PlayCallback.onStateChanged.
 */
package com.brarara.callback;

public interface PlayEvent {
}
