package com.nttdocomo.ui;

/** Stand-in: one line of text (alignment 0 left, 1 centre). */
public class Label extends Component {

    private String label;

    public Label() {
        this("");
    }

    public Label(String label) {
        this.label = label;
    }

    public void setText(String label) {
        this.label = label;
        Display.changed();
    }

    /**
     * Ignored in this stub, unlike DoJa's Label, where the alignment places the text within the
     * label.
     */
    public void setAlignment(int alignment) {
    }

    public int getHeight() {
        return height >= 0 ? height : font.getHeight();
    }

    String text() {
        return label;
    }
}
