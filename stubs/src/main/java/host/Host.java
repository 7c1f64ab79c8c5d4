package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in console host (the phone's part only): starts the IApplication named on the command
 * line (further arguments become getArgs()), takes commands from standard input and prints the
 * current screen after each change. terminate() ends the host.
 *
 * java -Dfile.encoding=Shift_JIS -cp CLASSPATH host.Host MainClass [args...]
 */
public final class Host {

    public static void main(String[] argv) throws Exception {
        if (argv.length == 0) {
            System.out.println("usage: host.Host MainClass [launch arguments]");
            return;
        }
        String[] args = new String[argv.length - 1];
        System.arraycopy(argv, 1, args, 0, args.length);
        final Session s = Device.launch(argv[0], args);
        Thread printer = new Thread(() -> {
            long printed = 0;
            while (!s.isTerminated()) {
                long c = s.changed();
                if (c != printed && System.nanoTime() - c > 250_000_000L) {
                    printed = c;
                    System.out.println(s.screen());
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "printer");
        printer.setDaemon(true);
        printer.start();
        Thread input = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    try {
                        if (!line.isBlank() && !s.command(line)) {
                            break;
                        }
                    } catch (RuntimeException mistyped) {
                        s.command("help");
                    }
                }
                // end of a piped script: let the last commands finish first
                s.awaitIdle(5000);
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            s.end();
        }, "input");
        input.setDaemon(true);
        input.start();
        s.awaitTermination(Long.MAX_VALUE);
        System.exit(0);
    }
}
