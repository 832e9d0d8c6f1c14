package com.brarara.albumsdk.util;

/** The album's settings, created once by the Application. */
public class Settings {
}
