package com.nttdocomo.ui;

/** Stand-in: an image shown on a Panel. */
public class ImageLabel extends Component {

    private final Image image;

    public ImageLabel(Image image) {
        this.image = image;
    }

    public int getWidth() {
        return width >= 0 ? width : image.getWidth();
    }

    public int getHeight() {
        return height >= 0 ? height : image.getHeight();
    }

    String text() {
        return "(image " + (image.name == null ? "" : image.name.substring(image.name.lastIndexOf('/') + 1) + " ") + image.getWidth() + "x" + image.getHeight() + ")";
    }
}
