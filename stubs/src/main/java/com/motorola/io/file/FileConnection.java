package com.motorola.io.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connection;

/**
 * Stand-in for the phone's file system: "file:///path" is a file below the folder the setting
 * doja.files names (phone/files under the working directory by default). A hidden file is kept
 * on disk with a leading dot. The setting doja.files.size, if given, is the store's size in
 * bytes; else the disk's free space is the available size, at most 2 GB as on a phone.
 */
public class FileConnection implements Connection {

    private final File root = new File(System.getProperty("doja.files", "phone/files"));
    private final File plain;
    private final File hidden;

    public FileConnection(String url) {
        root.mkdirs();
        String path = url.substring("file://".length());
        plain = new File(root, path);
        hidden = new File(plain.getParentFile(), "." + plain.getName());
    }

    private File file() {
        return !plain.exists() && hidden.exists() ? hidden : plain;
    }

    public boolean exists() {
        return file().exists();
    }

    /** Names in this folder matching filter ("*" matches any run of characters). */
    public Enumeration list(String filter, boolean includeHidden) throws IOException {
        String[] names = plain.list();
        if (names == null) {
            throw new IOException("not a folder: " + plain);
        }
        Arrays.sort(names);
        String pattern = filter.replace(".", "\\.").replace("*", ".*");
        Vector result = new Vector();
        for (String name : names) {
            boolean isHidden = name.startsWith(".");
            String shown = isHidden ? name.substring(1) : name;
            if ((!isHidden || includeHidden) && shown.matches(pattern)) {
                result.addElement(shown);
            }
        }
        return result.elements();
    }

    public long availableSize() {
        String size = System.getProperty("doja.files.size");
        return size == null ? Math.min(root.getUsableSpace(), Integer.MAX_VALUE) : Long.parseLong(size) - used(root);
    }

    private static long used(File f) {
        File[] files = f.listFiles();
        long n = f.isFile() ? f.length() : 0;
        for (int i = 0; files != null && i < files.length; i++) {
            n += used(files[i]);
        }
        return n;
    }

    public void mkdir() throws IOException {
        if (!plain.mkdir()) {
            throw new IOException("cannot make folder " + plain);
        }
    }

    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file());
    }

    /** Creates the file, or empties it. */
    public OutputStream openOutputStream() throws IOException {
        return new FileOutputStream(file());
    }

    public void delete() throws IOException {
        if (!file().delete()) {
            throw new IOException("cannot delete " + plain);
        }
    }

    public void setHidden(boolean hide) throws IOException {
        File from = file();
        File to = hide ? hidden : plain;
        if (from != to && !from.renameTo(to)) {
            throw new IOException("cannot change " + plain);
        }
    }

    public void close() {
    }
}
