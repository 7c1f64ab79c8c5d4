package com.nttdocomo.ui;

import com.nttdocomo.io.ConnectionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;
import javax.sound.midi.MidiSystem;

/**
 * Stand-in: media from bytes or a location. Images are decoded with ImageIO, MIDI sounds are
 * read with javax.sound.midi, and melody data must hold the length its header gives.
 */
public final class MediaManager {

    private MediaManager() {
    }

    public static MediaImage getImage(byte[] data) {
        return new Media(data, null);
    }

    public static MediaImage getImage(String location) {
        return new Media(null, location);
    }

    public static MediaSound getSound(byte[] data) {
        return new Media(data, null);
    }

    /** The bytes of a media resource (for the stores). */
    static byte[] bytes(MediaResource m) {
        return ((Media) m).data;
    }

    private static final class Media implements MediaImage, MediaSound {
        private byte[] data;
        private final String location;
        private Image image;

        Media(byte[] data, String location) {
            this.data = data;
            this.location = location;
        }

        public void use() throws ConnectionException {
            if (data == null) {
                try (InputStream in = Connector.openInputStream(location)) {
                    data = in.readAllBytes();
                } catch (Exception e) {
                    throw new ConnectionException(location + ": " + e.getMessage());
                }
            }
            try {
                BufferedImage b = ImageIO.read(new ByteArrayInputStream(data));
                if (b != null) {
                    image = new Image(b, location);
                    return;
                }
                if (isMelody()) {
                    return;
                }
                MidiSystem.getSequence(new ByteArrayInputStream(data));
            } catch (Exception e) {
                throw new UIException("not valid media: " + e.getMessage());
            }
        }

        private boolean isMelody() {
            return data.length >= 8 && new String(data, 0, 4).equals("melo")
                    && ((data[4] & 0xff) << 24 | (data[5] & 0xff) << 16 | (data[6] & 0xff) << 8 | (data[7] & 0xff)) == data.length - 8;
        }

        public Image getImage() {
            return image;
        }
    }
}
