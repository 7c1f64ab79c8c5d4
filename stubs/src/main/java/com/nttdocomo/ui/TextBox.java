package com.nttdocomo.ui;

/** Stand-in: a text entry box; the host types into it. */
public class TextBox extends Component {

    private String text;

    /**
     * Columns, rows and mode are ignored here, as is setInputMode; in DoJa they size the box and
     * set how text is shown and entered.
     */
    public TextBox(String text, int columns, int rows, int mode) {
        this.text = text == null ? "" : text;
    }

    public void setInputMode(int mode) {
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        Display.changed();
    }

    public String getText() {
        return text;
    }

    String text() {
        return "{" + text + "}";
    }
}
