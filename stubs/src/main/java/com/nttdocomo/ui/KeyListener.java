package com.nttdocomo.ui;

/** Stand-in: told of the other keys on a Panel (0-9, 16-19 arrows, 20 select). */
public interface KeyListener {
    void keyPressed(Panel panel, int key);

    void keyReleased(Panel panel, int key);
}
