package com.nttdocomo.ui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: a screen of components; soft keys, keys and selections reach its listeners. */
public class Panel extends Frame {

    final List<Component> components = new ArrayList<>();
    String title;
    Component focus;
    ComponentListener componentListener;
    SoftKeyListener softKeyListener;
    KeyListener keyListener;

    public void add(Component c) {
        components.add(c);
        c.panel = this;
        Display.changed();
    }

    /** null places components where setLocation put them; a layout lets them flow. */
    public void setLayoutManager(LayoutManager manager) {
    }

    public void setComponentListener(ComponentListener listener) {
        componentListener = listener;
    }

    public void setSoftKeyListener(SoftKeyListener listener) {
        softKeyListener = listener;
    }

    public void setKeyListener(KeyListener listener) {
        keyListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        Display.changed();
    }
}
