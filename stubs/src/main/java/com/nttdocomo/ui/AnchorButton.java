package com.nttdocomo.ui;

/** Stand-in: a link; selecting it calls the panel's ComponentListener. */
public class AnchorButton extends Component {

    private String label;

    public AnchorButton() {
        this("");
    }

    public AnchorButton(String label) {
        this.label = label;
    }

    public void setText(String label) {
        this.label = label;
        Display.changed();
    }

    public int getHeight() {
        return height >= 0 ? height : font.getHeight() * label.split("\n", -1).length;
    }

    String text() {
        return enabled ? "<" + label + ">" : label;
    }
}
