package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;

/** Media for CNTS: codes, written to a file for the host's "scan file". */
class Media {

    static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 8 by 8 picture in the given format.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    static byte[] midi() throws Exception {
        Sequence s = new Sequence(Sequence.PPQ, 24);
        // An empty single-track sequence, written as MIDI file type 0, which holds one track.
        s.createTrack();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MidiSystem.write(s, 0, out);
        return out.toByteArray();
    }

    /** A CNTS: code holding the body, with the given LNG:, as a file to scan. */
    static String code(File dir, String type, byte[] body, int length) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // length is passed separately so a test can declare a LNG: that differs from the body.
        out.write(("CNTS:TYPE:" + type + ";LNG:" + length + ";BODY:").getBytes());
        out.write(body);
        // One ';' ends BODY:, the second ends the record.
        out.write(";;".getBytes());
        File f = new File(dir, "code.bin");
        Files.write(f.toPath(), out.toByteArray());
        return "file " + f.getPath();
    }
}
