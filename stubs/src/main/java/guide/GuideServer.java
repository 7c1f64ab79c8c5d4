package guide;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV guide's server (not to be had): answers the guide's seven requests from
 * its own small data set (guide/data.txt) in the guide's text format (described in GuideData), on
 * the JDK's HTTP server. It accepts a complete registration for a served number and refuses an
 * incomplete one. The listings come with the data's notices and promotion items; the items'
 * pictures are served under art/.
 *
 * java -cp stubs/target/classes guide.GuideServer [port [datafile]]
 */
public final class GuideServer {

    private final HttpServer http;
    private String version = "0";
    private final Map<String, String[]> areas = new LinkedHashMap<>();
    private final List<String> closed = new ArrayList<>();
    private final Map<String, String> channels = new HashMap<>();
    private final List<String> makers = new ArrayList<>();
    private final Map<String, String[]> keys = new HashMap<>();
    private final List<String[]> programmes = new ArrayList<>();
    // answer lines sent with the listings: notices, promotion items and their refresh period
    private final List<String> extras = new ArrayList<>();
    private int firstDay;
    private int lastDay;
    /** The queries the server was sent, in order. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    private GuideServer(int port, String dataFile) throws IOException {
        InputStream data = dataFile == null ? GuideServer.class.getResourceAsStream("data.txt") : new FileInputStream(dataFile);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] w = line.split(" ", 2);
                String rest = w.length > 1 ? w[1] : "";
                switch (w[0]) {
                    case "version": version = rest; break;
                    case "area": areas.put(rest.split(" ")[0], rest.substring(rest.indexOf(' ') + 1).split(" ")); break;
                    case "closed": closed.add(rest); break;
                    case "channel": channels.put(rest.split(" ")[0], rest.substring(rest.indexOf(' ') + 1).replaceFirst(" ", "\t")); break;
                    case "maker": makers.add(rest); break;
                    case "keys": keys.put(rest.split(" ")[0], rest.substring(rest.indexOf(' ') + 1).split(" ")); break;
                    case "days": firstDay = Integer.parseInt(rest.split(" ")[0]); lastDay = Integer.parseInt(rest.split(" ")[1]); break;
                    case "prog": programmes.add(rest.split(" ", 6)); break;
                    case "notice": extras.add("n=" + rest.replaceFirst(" ", "\t")); break;
                    case "row3": extras.add("r=" + rest.replace('|', '\t')); break;
                    case "side": extras.add("s=" + rest.replaceFirst(" ", "\t").replace('|', '\t')); break;
                    case "refresh": extras.add("t=" + rest); break;
                    default: break;
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/guide", this::answer);
        http.createContext("/art/", this::picture);
        http.start();
    }

    /** Starts a server on the port (0: any free port), with the bundled data or that of a file. */
    public static GuideServer start(int port, String dataFile) throws IOException {
        return new GuideServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GuideServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println("guide server at http://localhost:" + s.port() + "/");
    }

    private void answer(HttpExchange x) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = x.getRequestURI().getRawQuery();
        requests.add(query);
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body;
        try {
            body = reply(q);
        } catch (RuntimeException malformed) {
            body = null;
        }
        send(x, body == null ? 400 : 200, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, byte[] out) throws IOException {
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    private String reply(Map<String, String> q) {
        String user = String.format("%07d", Integer.parseInt(q.get("user")));
        String[] area = area(user);
        StringBuilder b = new StringBuilder("0\nv=" + version + "\n");
        switch (q.get("code")) {
            case "20000502":
                String[] u = q.get("unit").split(",");
                if (u.length < 4) {
                    return "1\n";
                }
                int year = Integer.parseInt(u[0]);
                int number = Integer.parseInt(u[2]);
                if (year < 1900 || year > LocalDate.now().getYear() || !u[1].matches("[01]")
                        || number <= 0 || number > 9999999) {
                    return "1\n";
                }
                if (closed.contains(String.format("%07d", number))) {
                    return "21\n";
                }
                return area(String.format("%07d", number)) == null ? "5\n" : b.toString();
            case "20000201":
                if (area == null) {
                    return "5\n";
                }
                for (String c : area) {
                    b.append("c=").append(c).append('\t').append(channels.get(c)).append('\n');
                }
                return b.toString();
            case "20000301":
                extras.forEach(line -> b.append(line).append('\n'));
                return area == null ? "5\n" : listing(b, area, q.get("a"));
            case "20000302":
                for (String[] p : programmes) {
                    String[] t = p[5].split("\\|", -1);
                    if (q.get("id").matches(p[0] + "-\\d{8}-" + p[1].replace(":", "")) && !p[4].equals("0")) {
                        return b.append("d=").append(t[2]).append('\t').append(t[3]).append('\t').append(t[4]).append('\n').toString();
                    }
                }
                return "3\n";
            case "20000303":
                return area == null ? "5\n" : b.toString();
            case "20000103":
                for (String m : makers) {
                    String[] w = m.split(" ", 3);
                    b.append("m=").append(w[0]).append('\t').append(w[2]).append('\t').append(w[1]).append('\n');
                }
                return b.toString();
            case "20000104":
                if (!q.get("b").equals("0")) {
                    String[] codes = keys.get(q.get("b"));
                    if (codes == null) {
                        return "6\n";
                    }
                    for (String k : codes) {
                        b.append("k=").append(k.replace('=', '\t')).append('\n');
                    }
                }
                return b.toString();
            default:
                return "3\n";
        }
    }

    // A picture from the bundled guide/art folder.
    private void picture(HttpExchange x) throws IOException {
        try (InputStream in = GuideServer.class.getResourceAsStream(x.getRequestURI().getPath().substring(1))) {
            send(x, in == null ? 404 : 200, in == null ? new byte[0] : in.readAllBytes());
        }
    }

    // The channels served to a 7-digit number, or null.
    private String[] area(String number) {
        for (Map.Entry<String, String[]> a : areas.entrySet()) {
            if (number.startsWith(a.getKey())) {
                return a.getValue();
            }
        }
        return null;
    }

    // The day's programmes on the area's channels; none outside the days the data covers.
    private String listing(StringBuilder b, String[] area, String date) {
        LocalDate day = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
        LocalDate today = LocalDateTime.now().minusHours(5).toLocalDate();
        long offset = ChronoUnit.DAYS.between(today, day);
        for (String[] p : programmes) {
            if (offset >= firstDay && offset <= lastDay && List.of(area).contains(p[0])) {
                String[] t = p[5].split("\\|", -1);
                b.append("p=").append(p[0]).append('-').append(date).append('-').append(p[1].replace(":", ""))
                        .append('\t').append(p[0]).append('\t').append(seconds(p[1])).append('\t').append(seconds(p[2]))
                        .append('\t').append(p[3]).append('\t').append(p[4]).append('\t').append(t[0]).append('\t')
                        .append(t[1]).append('\n');
            }
        }
        return b.toString();
    }

    private static int seconds(String hhmm) {
        String[] w = hhmm.split(":");
        return Integer.parseInt(w[0]) * 3600 + Integer.parseInt(w[1]) * 60;
    }
}
