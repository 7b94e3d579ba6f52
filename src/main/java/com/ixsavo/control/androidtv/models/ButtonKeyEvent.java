/*
 * Wraps one int key value as a single event object.
 */
package com.ixsavo.control.androidtv.models;

public class ButtonKeyEvent {
    public int value;

    public ButtonKeyEvent(int value) {
        this.value = value;
    }
}
