package com.nttdocomo.ui;

/** Stand-in: a thing on a Panel; its size is known before layout. */
public abstract class Component {

    int x;
    int y;
    int width = -1;
    int height = -1;
    boolean enabled = true;
    Font font = Font.getDefaultFont();
    Panel panel;

    public int getWidth() {
        return width >= 0 ? width : font.stringWidth(text()) + 8;
    }

    public int getHeight() {
        return height >= 0 ? height : font.getHeight() + 4;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Colour ignored here; DoJa colours the component.
     */
    public void setBackground(int color) {
    }

    public void setForeground(int color) {
    }

    /** A disabled component is shown but cannot be selected. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        Display.changed();
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void requestFocus() {
        if (panel != null) {
            panel.focus = this;
        }
    }

    /** The text the host shows for this component. */
    abstract String text();
}
