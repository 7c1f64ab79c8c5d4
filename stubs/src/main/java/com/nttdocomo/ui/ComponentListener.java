package com.nttdocomo.ui;

/** Stand-in: told when a button or link on a Panel is selected. */
public interface ComponentListener {
    void componentAction(Component source, int type, int param);
}
