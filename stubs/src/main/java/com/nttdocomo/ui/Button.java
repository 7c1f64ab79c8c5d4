package com.nttdocomo.ui;

/** Stand-in: a push button; selecting it calls the panel's ComponentListener. */
public class Button extends Component {

    private String label;

    public Button() {
        this("");
    }

    public Button(String label) {
        this.label = label;
    }

    String text() {
        return "[" + label + "]" + (enabled ? "" : " (off)");
    }
}
