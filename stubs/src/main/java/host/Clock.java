package host;

import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Stand-in for the phone's clock, which its user can set: the setting doja.clock
 * (yyyy-MM-ddTHH:mm, local time) or set() moves it; it runs on from there. The launcher points
 * the application's System.currentTimeMillis() here.
 */
public final class Clock {

    private static volatile long offset;

    static {
        reset();
    }

    private Clock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    /** Sets the phone's clock to the given time. */
    public static void set(long millis) {
        offset = millis - System.currentTimeMillis();
    }

    /** Back to the setting doja.clock, or to the real time. */
    public static void reset() {
        String s = System.getProperty("doja.clock");
        offset = 0;
        if (s != null) {
            set(LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
    }

    /**
     * A class file whose calls of System.currentTimeMillis() call this clock instead: the method
     * reference is pointed at a class constant "host/Clock" appended to the constant pool.
     */
    static byte[] phoneTime(byte[] c) {
        int count = u2(c, 8);
        int[] at = new int[count];
        int pos = 10;
        for (int i = 1; i < count; i++) {
            at[i] = pos;
            int tag = c[pos] & 0xff;
            if (tag == 1) {
                pos += 3 + u2(c, pos + 1);
            } else if (tag == 5 || tag == 6) {
                pos += 9;
                i++;
            } else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) {
                pos += 3;
            } else if (tag == 15) {
                pos += 4;
            } else {
                pos += 5;
            }
        }
        int target = 0;
        for (int i = 1; i < count; i++) {
            if (at[i] != 0 && c[at[i]] == 10) {
                int nat = at[u2(c, at[i] + 3)];
                if (utf(c, at, u2(c, at[u2(c, at[i] + 1)] + 1)).equals("java/lang/System")
                        && utf(c, at, u2(c, nat + 1)).equals("currentTimeMillis")
                        && utf(c, at, u2(c, nat + 3)).equals("()J")) {
                    target = i;
                }
            }
        }
        if (target == 0) {
            return c;
        }
        byte[] name = "host/Clock".getBytes();
        byte[] out = new byte[c.length + 3 + name.length + 3];
        System.arraycopy(c, 0, out, 0, pos);
        out[8] = (byte) ((count + 2) >> 8);
        out[9] = (byte) (count + 2);
        out[at[target] + 1] = (byte) ((count + 1) >> 8);
        out[at[target] + 2] = (byte) (count + 1);
        out[pos] = 1;
        out[pos + 2] = (byte) name.length;
        System.arraycopy(name, 0, out, pos + 3, name.length);
        int cls = pos + 3 + name.length;
        out[cls] = 7;
        out[cls + 1] = (byte) (count >> 8);
        out[cls + 2] = (byte) count;
        System.arraycopy(c, pos, out, cls + 3, c.length - pos);
        return out;
    }

    private static int u2(byte[] c, int i) {
        return (c[i] & 0xff) << 8 | (c[i + 1] & 0xff);
    }

    private static String utf(byte[] c, int[] at, int index) {
        int p = at[index];
        return c[p] == 1 ? new String(c, p + 3, u2(c, p + 1), java.nio.charset.StandardCharsets.UTF_8) : "";
    }
}
