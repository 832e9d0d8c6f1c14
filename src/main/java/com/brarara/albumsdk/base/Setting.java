/*
 * Mutable holder for one config value, letting SettingsLoader replace a CameraConfig default in
 * place; toString delegates to the value.
 */
package com.brarara.albumsdk.base;

public class Setting <T>{

    private T value;

    public Setting(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value.toString();
    }
}
