/*
 * Two callbacks: one after loading, passed a flag, and one after showing.
 */
package com.brarara.library.dy.view;

public  interface AdViewListener {

    void loadDone(boolean hasData);

    void showDone();

}
