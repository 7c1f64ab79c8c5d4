package host;

import com.nttdocomo.device.CodeReader;
import com.nttdocomo.ui.Dialog;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.Handset;
import com.nttdocomo.ui.IApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the phone's runtime (not rebuilt): one launched i-appli with its own threads, an
 * event thread that delivers keys, soft keys, component selections and timer expiries one at a
 * time, the current screen, and what the other phone stand-ins were handed (kept in log and
 * stored, so that a test can see it). command() takes the console host's commands.
 */
public final class Session {

    private static final Map<ThreadGroup, Session> owners = Collections.synchronizedMap(new WeakHashMap<>());

    final ThreadGroup group = new ThreadGroup("i-appli") {
        public void uncaughtException(Thread t, Throwable e) {
            if (!(e instanceof Terminated)) {
                super.uncaughtException(t, e);
            }
        }
    };
    private final ClassLoader loader;
    private final String[] args;
    private final BlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private final BlockingQueue<Object[]> camera = new LinkedBlockingQueue<>();
    private final SynchronousQueue<Integer> answers = new SynchronousQueue<>();
    private volatile boolean busy;
    private volatile boolean terminated;
    private volatile IApplication app;
    private volatile Frame frame;
    private volatile Dialog dialog;
    private volatile long changed = System.nanoTime();

    /** Every line a phone stand-in printed: calls, mails, bookmarks, clipboard, launches ... */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** The bytes handed to the image and sound stores, in order. */
    public final List<byte[]> stored = Collections.synchronizedList(new ArrayList<>());
    /** State the stand-ins keep for this run (phone book, timers, attributes). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    Session(ClassLoader loader, String[] args) {
        this.loader = loader;
        this.args = args;
        owners.put(group, this);
    }

    static Session owning(ThreadGroup g) {
        return owners.get(g);
    }

    void start(final Class<?> main) {
        Thread events = new Thread(group, this::dispatch, "events");
        events.setDaemon(true);
        events.start();
        Thread start = new Thread(group, () -> {
            try {
                app = (IApplication) main.getDeclaredConstructor().newInstance();
                app.start();
            } catch (Terminated t) {
                // ended by terminate()
            } catch (Throwable t) {
                t.printStackTrace();
                end();
            }
        }, "start");
        start.setDaemon(true);
        start.start();
    }

    private void dispatch() {
        while (!terminated) {
            Runnable r;
            try {
                r = events.take();
            } catch (InterruptedException e) {
                continue;
            }
            busy = true;
            try {
                r.run();
            } catch (Terminated t) {
                return;
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                busy = false;
                touch();
            }
        }
    }

    private static void hold(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new Terminated();
        }
    }

    /** Runs r on the event thread, after the events already waiting. */
    public void post(Runnable r) {
        if (!terminated) {
            events.add(r);
        }
    }

    public ClassLoader loader() {
        return loader;
    }

    public String[] args() {
        return args.clone();
    }

    public IApplication app() {
        return app;
    }

    public Frame frame() {
        return frame;
    }

    public void setFrame(Frame f) {
        frame = f;
        touch();
    }

    /** Marks the screen as changed, for the console host's printer. */
    public void touch() {
        changed = System.nanoTime();
    }

    public long changed() {
        return changed;
    }

    /** An image or sound store keeps the bytes: recorded, and kept in stored; returns the entry number. */
    public int store(String kind, byte[] data) {
        stored.add(data);
        record(kind + " stored, " + data.length + " bytes");
        return stored.size() - 1;
    }

    /** Records and prints what a phone stand-in was given. */
    public void record(String line) {
        log.add(line);
        System.out.println("[phone] " + line);
    }

    public boolean isTerminated() {
        return terminated;
    }

    /** IApplication.terminate(): ends this run; the calling application thread goes no further. */
    public void terminate() {
        end();
        for (ThreadGroup g = Thread.currentThread().getThreadGroup(); g != null; g = g.getParent()) {
            if (g == group) {
                throw new Terminated();
            }
        }
    }

    /** Ends this run and stops its threads. */
    public synchronized void end() {
        if (terminated) {
            return;
        }
        terminated = true;
        record("terminated");
        events.clear();
        Object timers = state.get("timers");
        if (timers != null) {
            ((java.util.Timer) timers).cancel();
        }
        group.interrupt();
        notifyAll();
        touch();
    }

    /** Waits until the application has ended. */
    public synchronized boolean awaitTermination(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.min(millis, Long.MAX_VALUE / 2);
        while (!terminated && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return terminated;
    }

    /** Dialog.show(): shows the dialog and waits for the user's button. */
    public int showDialog(Dialog d) {
        dialog = d;
        touch();
        try {
            return answers.take();
        } catch (InterruptedException e) {
            throw new Terminated();
        } finally {
            dialog = null;
            touch();
        }
    }

    public Dialog dialog() {
        return dialog;
    }

    /** CodeReader.read(): waits for what the camera sees; null when the read is interrupted. */
    public Object[] readCamera() {
        try {
            return camera.take();
        } catch (InterruptedException e) {
            return null;
        }
    }

    /** The camera sees a code: {Integer code type, byte[] data}. */
    public void scan(int code, byte[] data) {
        camera.add(new Object[] {code, data});
    }

    /** Answers the dialog that shows or is about to show. */
    private void answer(int button) throws InterruptedException {
        if (!answers.offer(button, 5, TimeUnit.SECONDS)) {
            System.out.println("no dialog is showing");
        }
    }

    /** The text of the current screen, as the console host prints it. */
    public String screen() {
        Dialog d = dialog;
        return d != null ? Handset.render(d) : Handset.render(frame);
    }

    /** Waits until the event thread has nothing left to do. */
    public void awaitIdle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while ((busy || !events.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    /** Waits until no event is pending and every thread of the application waits. */
    public void awaitSettled(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread[] threads = new Thread[group.activeCount() + 8];
            boolean settled = !busy && events.isEmpty();
            for (int i = group.enumerate(threads) - 1; i >= 0 && settled; i--) {
                Thread.State state = threads[i].getState();
                settled = state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING
                        || state == Thread.State.TERMINATED;
            }
            if (settled) {
                return;
            }
            Thread.sleep(5);
        }
    }

    /** Waits until a stand-in has recorded a line containing text; returns the line, or null. */
    public String awaitLogged(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            synchronized (log) {
                for (String line : log) {
                    if (line.contains(text)) {
                        return line;
                    }
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Waits until the screen shows text; returns the screen. */
    public String await(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        String s = screen();
        while (!s.contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            s = screen();
        }
        return s;
    }

    /** Runs one console command; returns false for quit. */
    public boolean command(String line) throws Exception {
        String[] w = line.trim().split("\\s+", 3);
        String rest = line.trim().length() > w[0].length() ? line.trim().substring(w[0].length()).trim() : "";
        switch (w[0]) {
            case "left":
            case "right":
                final int k = w[0].equals("left") ? 0 : 1;
                post(() -> Handset.softKey(frame, k));
                break;
            case "select":
                final int n = Integer.parseInt(w[1]);
                post(() -> Handset.select(frame, n));
                break;
            case "key":
                // a key is held for a moment, as a finger does
                final int key = Integer.parseInt(w[1]);
                post(() -> Handset.key(frame, 0, key));
                post(() -> hold(150));
                post(() -> Handset.key(frame, 1, key));
                break;
            case "press":
            case "release":
                final int code = Integer.parseInt(w[1]);
                final int type = w[0].equals("press") ? 0 : 1;
                post(() -> Handset.key(frame, type, code));
                break;
            case "type":
                final int box = Integer.parseInt(w[1]);
                final String text = w.length > 2 ? w[2] : "";
                post(() -> Handset.type(frame, box, text));
                break;
            case "choose":
                final int list = Integer.parseInt(w[1]);
                final int item = Integer.parseInt(w[2]);
                post(() -> Handset.choose(frame, list, item));
                break;
            case "scan":
                String what = w.length > 2 ? w[2] : "";
                if (w[1].equals("qr")) {
                    scan(CodeReader.CODE_QR, what.getBytes());
                } else if (w[1].equals("jan")) {
                    scan(what.length() == 8 ? CodeReader.CODE_JAN8 : CodeReader.CODE_JAN13, what.getBytes());
                } else {
                    scan(CodeReader.CODE_QR, Files.readAllBytes(new File(what).toPath()));
                }
                break;
            case "yes":
                answer(Dialog.BUTTON_YES);
                break;
            case "no":
                answer(Dialog.BUTTON_NO);
                break;
            case "ok":
                answer(Dialog.BUTTON_OK);
                break;
            case "shot":
                Handset.shot(frame, new File(rest));
                break;
            case "resume":
                post(() -> app.resume());
                break;
            case "quit":
                end();
                return false;
            default:
                System.out.println("commands: left | right | select N | key N | press N | release N | type N TEXT"
                        + " | choose N I | scan qr TEXT | scan jan DIGITS | scan file PATH | yes | no | ok"
                        + " | shot FILE.png | resume | quit");
        }
        touch();
        return true;
    }
}
