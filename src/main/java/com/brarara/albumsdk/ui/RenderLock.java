package com.brarara.albumsdk.ui;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Held while a GLRoot draws, and by code that reads what drawing changes.
 */
public class RenderLock extends ReentrantLock {
}
