package com.nttdocomo.ui;

/** Stand-in: told of the soft keys, 0 left and 1 right. */
public interface SoftKeyListener {
    void softKeyPressed(int key);

    void softKeyReleased(int key);
}
