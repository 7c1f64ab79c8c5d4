import com.nttdocomo.device.IrRemoteControl;
import com.nttdocomo.io.HttpConnection;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * The guide's own data and rules behind six entry points, each dispatching on an op code: the
 * clock and dates, the channels and their selection, the day listings and their grid, the
 * profile and flags kept in the scratchpad, the guide server's requests and the remote control.
 * The application's hidden texts stand here as neutral placeholders that name only their index.
 *
 * The guide server is the one the application came from. A request is a GET of
 * "guide?code=&a=&b=&user=" (and "&unit=" or "&id="); the answer is UTF-8 text lines: first the
 * status (0 OK, else a message code), then "key=field\tfield..." lines: c (channel: id, number,
 * name), p (programme: id, channel, start, end in seconds from 00:00 of its day, G-code, flags,
 * title, text), d (details: description, two further lines), m (maker: id, name, test code), k
 * (remote key: op, code), v (required version), n (notice: 0 notice, 1 optional update,
 * 2 mandatory update; text), r (row-3 promotion item: text, longer text, link), s (side promotion
 * item: picture location on the server, bubble text, link), t (promotion refresh period, s).
 * Codes are hex.
 */
final class GuideData {

	/**
	 * Milliseconds. The guide's day runs from 05:00 to 05:00 of the next calendar day, so its
	 * hours go past 24.
	 */
	private static final long HOUR = 3600000L;
	private static final long DAY = 24 * HOUR;
	private static final String SCRATCHPAD = "scratchpad:///0";
	// the guide's own message codes
	private static final int NO_CONNECTION = 1;
	private static final int BAD_ANSWER = 2;
	private static final int BAD_YEAR = 11;
	private static final int BAD_CHOICE = 12;
	private static final int BAD_NUMBER = 13;
	private static final int NO_CODE = 14;
	private static final int NO_PROGRAMME = 15;
	private static final int NOT_STORED = 16;
	private static final int NO_LINK = 17;

	// Kept in the scratchpad: {birth year * 10000, choice, 7-digit number, maker id}
	private static int[] profile;
	private static boolean setupDone;
	private static boolean noticeShown;
	private static int requiredVersion;
	private static long validSince;
	// Channels in the server's order: {id, number label, name, int[] {selected, one-touch number}}
	private static Vector master;
	// The remote's codes, Integer op -> byte[], or null when no maker is chosen
	private static Hashtable codeSet;

	// This run only: Integer yyyymmdd -> Vector of programme records
	// {id, title, text, description, line, line, int[] {start, end, G-code, flags}, channel id}
	private static Hashtable days;
	// TV makers: {Integer id, name, byte[] test code}
	private static Vector makers;
	// notice, optional update, mandatory update: the text, and whether it is still to show
	private static String[] notices;
	private static boolean[] pending;
	private static int fatal;
	private static boolean sending;
	private static Image sprites;
	// Promotion items from the last listings: the row-3 item {text, longer text, link}, the side
	// items {picture location, bubble text, link, Image}, the refresh period, and how many
	// refreshes there were
	private static Object[] row3;
	private static Vector sides = new Vector();
	private static int period;
	private static int refreshes;

	static {
		// Each run starts in a new installation's state; state op 14 then reads the scratchpad
		// over it.
		clear();
	}

	private GuideData() {
	}

	static Object get(int op, int a) {
		switch (op) {
		case 0:
			return "#" + a;
		case 1:
			// Seconds from 00:00 of the listing day become h:mm, with hours past 24 kept: 19800
			// gives 5:30 and 93600 gives 26:00.
			return a / 3600 + ":" + two(a / 60 % 60);
		case 2:
			return days.get(new Integer(a));
		case 3:
			return sprites();
		case 4:
			return selected(a);
		case 5:
			return makers != null && a >= 0 && a < makers.size() ? makers.elementAt(a) : null;
		case 6:
			return String.valueOf(a);
		case 7:
		case 8:
		case 9:
			return "#L" + op;
		case 10:
		case 11:
		case 12:
			// each notice is reported once
			if (pending[op - 10]) {
				pending[op - 10] = false;
				return notices[op - 10];
			}
			return null;
		case 13:
		case 14:
		case 15:
			// Unlike ops 10..12, these return the text without clearing its pending flag.
			return notices[op - 13];
		case 16:
			return codeSet;
		case 18:
			return a >= 0 && a < master.size() ? master.elementAt(a) : null;
		case 19:
			// Pair 0 holds the start-up flag: 1, the channel list is kept and not fetched again.
			return new String[] { "!" + a, a == 0 ? "1" : "!" + a };
		case 20:
			// The month and day lose their leading zeros.
			return a / 10000 + "/" + a / 100 % 100 + "/" + a % 100;
		case 21:
			return a / 100 % 100 + "/" + a % 100;
		case 22:
			return IApplication.getCurrentApp().getArgs()[0];
		case 23:
			return grid(a);
		case 24:
			// This is a shallow copy. The day Vectors are shared, but days put later don't reach
			// the copy. Act op 53 puts a copy back.
			return copy(days);
		}
		return null;
	}

	static long time(int op, long a) {
		switch (op) {
		case 0:
			return date(a);
		case 2:
			return midnight((int) a);
		case 3:
			return System.currentTimeMillis();
		case 4:
			return dayNumber(date(a));
		case 5:
			return validSince;
		}
		return 0;
	}

	static int act(int op, Object a) {
		// Ops 6..18 give the channel one-touch numbers 0..12.
		if (op >= 6 && op <= 18) {
			((int[]) ((Object[]) a)[3])[1] = op - 6;
			return 0;
		}
		// Ops 33..51 are remote keys that send infrared codes.
		if (op >= 33 && op <= 51) {
			return remote(op, a);
		}
		switch (op) {
		case 0:
		case 3:
			return parse((String) a);
		case 1:
			return ((int[]) ((Object[]) a)[3])[1];
		case 2:
			return ((Integer) ((Object[]) a)[0]).intValue();
		case 4:
		case 5:
			((int[]) ((Object[]) a)[3])[0] = op == 4 ? 1 : 0;
			return 0;
		case 19:
			// The caller's array must hold at least 4 ints.
			System.arraycopy(profile, 0, (int[]) a, 0, 4);
			return 0;
		case 20:
			return storeProfile((int[]) a);
		case 32:
			if (sending) {
				IrRemoteControl.getIrRemoteControl().stop();
				sending = false;
			}
			return 0;
		case 52:
			// The position is {date, hour, slot, index}, as for programme.
			return programme((int[]) a) != null ? 0 : NO_PROGRAMME;
		case 53:
			// The table itself is taken, not copied.
			days = (Hashtable) a;
			return 0;
		case 54:
			// details are offered until they are loaded
			return ((Object[]) a)[3] == null ? 0 : 1;
		case 21:
		case 22:
			return a == null ? 0 : browse((String) ((Object[]) a)[2]);
		}
		// the promotion events and the hooks: nothing follows
		return 0;
	}

	static int state(int op, int a) {
		switch (op) {
		case 0:
			return save();
		case 1:
			return hour(System.currentTimeMillis());
		case 2:
			// Op 0 wipes everything back to a new installation and stores that. Any other value
			// marks setup done.
			if (a == 0) {
				clear();
			} else {
				setupDone = true;
			}
			return save();
		case 3:
			return requiredVersion;
		case 12:
			return period;
		case 7:
			// the listings were for the old selection
			days = new Hashtable();
			return 0;
		case 9:
			return setupDone ? 1 : 0;
		case 14:
			load();
			return 0;
		case 15:
			return fatal;
		case 16:
			// today and tomorrow, whose days start at 05:00
			return date(System.currentTimeMillis() - 5 * HOUR + a * DAY);
		case 18:
			noticeShown = true;
			return save();
		case 19:
			return noticeShown ? 1 : 0;
		}
		// nothing follows a passed version check
		return 0;
	}

	static Object field(int op, Object a) {
		switch (op) {
		case 0:
			return ((Object[]) a)[2];
		case 9:
		case 11:
			return ((Object[]) a)[1];
		case 10:
			return programme((int[]) a);
		case 15:
			// Only a selected channel comes back.
			return ((int[]) ((Object[]) a)[3])[0] != 0 ? a : null;
		case 6:
		case 7:
			return a == null ? null : ((Object[]) a)[op - 6];
		case 8:
			// the picture is fetched from the guide server once
			Object[] side = (Object[]) a;
			if (side[0] != null) {
				// If the picture can't be had, side[3] stays null. The location is already
				// cleared, so the picture is not fetched again.
				side[3] = image(IApplication.getCurrentApp().getSourceURL() + side[0]);
				side[0] = null;
			}
			return side[3];
		case 12:
			// each refresh starts one side item further; the next item is null past the last
			if (a == null) {
				// With 3 items and refreshes at 0, null gives item 0. After that come items 1 and
				// 2, then null, because the walk is back at item 0.
				return sides.isEmpty() ? null : sides.elementAt(refreshes++ % sides.size());
			}
			int next = (sides.indexOf(a) + 1) % sides.size();
			return next == (refreshes - 1) % sides.size() ? null : sides.elementAt(next);
		case 13:
			return ((Object[]) a)[1];
		case 14:
			return row3;
		}
		return null;
	}

	/**
	 * A request to the guide server; 0 when it succeeded, else a message code.
	 */
	static int request(int code, int a, int b, Object o) {
		// profile[2] is the 7-digit number.
		String query = "code=" + code + "&a=" + a + "&b=" + b + "&user=" + profile[2];
		if (code == 20000502) {
			int[] u = (int[]) o;
			// The server gets the birth year itself, not year * 10000.
			query += "&unit=" + u[0] / 10000 + "," + u[1] + "," + u[2] + "," + u[3];
		}
		if (code == 20000302) {
			query += "&id=" + ((Object[]) o)[0];
		}
		Vector answer = new Vector();
		int status = send(query, answer);
		// the server refuses the account
		if (status > 19 && code != 20000502) {
			fatal = 3;
		}
		Vector list = new Vector();
		Hashtable codes = new Hashtable();
		Vector sideItems = new Vector();
		Object[] row3Item = null;
		int refresh = 0;
		for (int i = 1; i < answer.size(); i++) {
			String line = (String) answer.elementAt(i);
			String[] f = split(line.substring(line.indexOf('=') + 1));
			// v and n lines are taken even from a refused answer.
			if (line.startsWith("v=")) {
				requiredVersion = parse(f[0]);
			} else if (line.startsWith("n=") && f.length >= 2 && parse(f[0]) < 3) {
				notices[parse(f[0])] = f[1];
				pending[parse(f[0])] = true;
			} else if (status != 0) {
				// the data of a refused request is not taken
			} else if (line.startsWith("c=") && f.length >= 3) {
				list.addElement(channel(f));
			} else if (line.startsWith("p=") && f.length >= 8) {
				// The record is id, title, text, no details yet, the times and the channel id. It
				// is kept in start order.
				insert(list, new Object[] { f[0], f[6], f[7], null, null, null,
						new int[] { parse(f[2]), parse(f[3]), parse(f[4]), parse(f[5]) }, f[1] });
			} else if (line.startsWith("d=") && f.length >= 3) {
				for (int j = 0; j < 3; j++) {
					((Object[]) o)[3 + j] = f[j].length() > 0 ? f[j] : null;
				}
			} else if (line.startsWith("m=") && f.length >= 3) {
				list.addElement(new Object[] { new Integer(parse(f[0])), f[1], bytes(f[2]) });
			} else if (line.startsWith("k=") && f.length >= 2) {
				codes.put(new Integer(parse(f[0])), bytes(f[1]));
			} else if (line.startsWith("r=") && f.length >= 3) {
				row3Item = new Object[] { f[0], f[1], f[2] };
			} else if (line.startsWith("s=") && f.length >= 3) {
				sideItems.addElement(new Object[] { f[0], f[1], f[2], null });
			} else if (line.startsWith("t=")) {
				refresh = parse(f[0]);
			}
		}
		if (status != 0) {
			return status;
		}
		// Only a status-0 answer gets here. A details request (20000302) replaces no list.
		switch (code) {
		case 20000502:
		case 20000303:
			validSince = System.currentTimeMillis();
			break;
		case 20000201:
			master = list;
			break;
		case 20000301:
			days.put(new Integer(a), list);
			row3 = row3Item;
			sides = sideItems;
			period = refresh;
			break;
		case 20000103:
			makers = list;
			break;
		case 20000104:
			// b is the maker id, and 0 means no maker and no codes.
			codeSet = b == 0 ? null : codes;
			profile[3] = b;
			break;
		}
		// Every successful request ends with a save, even when nothing kept has changed.
		return save() == 0 ? 0 : NOT_STORED;
	}

	// Sends the request while the progress screens show; the lines of a well-formed answer go
	// into answer, after its status line.
	private static int send(String query, Vector answer) {
		int[] progress = { 3, 0 };
		AppCanvas.showScreen(14, progress);
		HttpConnection c = null;
		try {
			c = (HttpConnection) Connector.open(IApplication.getCurrentApp().getSourceURL() + "guide?" + query);
			c.setRequestMethod("GET");
			c.connect();
			AppCanvas.showScreen(15, progress);
			if (c.getResponseCode() != 200) {
				return BAD_ANSWER;
			}
			InputStreamReader in = new InputStreamReader(c.openInputStream(), "UTF-8");
			StringBuffer line = new StringBuffer();
			// A \n ends a line and a \r is dropped, so both line endings split alike.
			for (int ch = in.read(); ch >= 0; ch = in.read()) {
				if (ch == '\n') {
					answer.addElement(line.toString());
					line.setLength(0);
				} else if (ch != '\r') {
					line.append((char) ch);
				}
			}
			// A last line without a \n is still taken.
			if (line.length() > 0) {
				answer.addElement(line.toString());
			}
			in.close();
			AppCanvas.showScreen(15, progress);
		} catch (Exception e) {
			// A broken answer is dropped whole, so none of it is parsed.
			answer.removeAllElements();
			return NO_CONNECTION;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		String status = answer.isEmpty() ? "" : (String) answer.elementAt(0);
		// parse gives 0 for non-numbers too, so only the exact text "0" counts as success. Both
		// "00" and "OK" give BAD_ANSWER.
		if (status.length() == 0 || (parse(status) == 0 && !status.equals("0"))) {
			answer.removeAllElements();
			return BAD_ANSWER;
		}
		return parse(status);
	}

	// Opens a promotion item's link in the phone's browser.
	private static int browse(String link) {
		if (link.length() == 0) {
			return NO_LINK;
		}
		IApplication.getCurrentApp().launch(1, new String[] { link });
		return 0;
	}

	// Checks the page-1 profile and keeps it.
	private static int storeProfile(int[] u) {
		int year = u[0] / 10000;
		// u[0] is year * 10000, so 19800000 gives 1980. The year must lie between 1900 and the
		// current one.
		if (year < 1900 || year > date(System.currentTimeMillis()) / 10000) {
			return BAD_YEAR;
		}
		if (u[1] < 0 || u[1] > 1) {
			return BAD_CHOICE;
		}
		// This allows 1..9999999, that is, at most 7 digits.
		if (u[2] <= 0 || u[2] > 9999999) {
			return BAD_NUMBER;
		}
		// All four ints are kept, including the maker id in u[3].
		System.arraycopy(u, 0, profile, 0, 4);
		return save();
	}

	private static int remote(int op, Object set) {
		// a maker's test code, or the code set's code for this key
		byte[] code = set instanceof Hashtable ? (byte[]) ((Hashtable) set).get(new Integer(op))
				: (byte[]) ((Object[]) set)[2];
		if (code == null) {
			return NO_CODE;
		}
		IrRemoteControl.getIrRemoteControl().send(code);
		// Act op 32 stops the remote only when this flag is set.
		sending = true;
		return 0;
	}

	// The k-th selected channel, in the master list's order; at most 7.
	private static Object selected(int k) {
		// Only the first 7 selected channels count, so the grid has at most 7 rows.
		for (int i = 0, n = 0; i < master.size() && n < 7; i++) {
			Object[] ch = (Object[]) master.elementAt(i);
			if (((int[]) ch[3])[0] != 0 && n++ == k) {
				return ch;
			}
		}
		return null;
	}

	/**
	 * The day's grid: a row for each selected channel, a cell for each hour 5..28 holding the
	 * programmes that overlap it in time order, or null when there are none.
	 */
	private static Vector[][] grid(int day) {
		int rows = 0;
		while (selected(rows) != null) {
			rows++;
		}
		Vector[][] g = new Vector[rows][24];
		Vector list = (Vector) days.get(new Integer(day));
		for (int k = 0; k < rows && list != null; k++) {
			Object id = ((Object[]) selected(k))[0];
			for (Enumeration e = list.elements(); e.hasMoreElements();) {
				Object[] p = (Object[]) e.nextElement();
				int[] t = (int[]) p[6];
				// A programme of another channel skips the hour loop.
				for (int h = 5; h < 29 && p[7].equals(id); h++) {
					// A programme overlaps an hour when it starts before the hour ends and ends
					// after it starts. So 19800-25200 (5:30-7:00) fills the cells for 5 and 6, not
					// 7.
					if (t[0] < (h + 1) * 3600 && t[1] > h * 3600) {
						if (g[k][h - 5] == null) {
							g[k][h - 5] = new Vector();
						}
						g[k][h - 5].addElement(p);
					}
				}
			}
		}
		return g;
	}

	/**
	 * The live record at a grid position {date, hour, slot, index}, with the canvas's rules: the
	 * row-3 slot (or the last, for fewer channels) and the slots past the channels hold none.
	 */
	private static Object programme(int[] pos) {
		Vector[][] g = grid(pos[0]);
		int lastPage = g.length + 1;
		int tonightPage = lastPage <= 3 ? lastPage - 1 : 3;
		int slot = pos[2];
		// Slots 0..2 are rows 0..2, and slot 3 is the row-3 slot. Slots 4..7 are rows 3..6,
		// because (slot + 2) / 5 is 1 there. With two channels, lastPage is 3 and slot 2 is the
		// skipped one.
		int row = slot - (slot + 2) / 5;
		if (slot == tonightPage || slot < 0 || slot >= lastPage || row >= g.length || pos[1] < 5 || pos[1] > 28) {
			return null;
		}
		Vector cell = g[row][pos[1] - 5];
		return cell == null || pos[3] < 0 || pos[3] >= cell.size() ? null : cell.elementAt(pos[3]);
	}

	private static Object[] channel(String[] f) {
		// a channel already known keeps its selection and one-touch number
		for (int i = 0; i < master.size(); i++) {
			Object[] ch = (Object[]) master.elementAt(i);
			if (ch[0].equals(f[0])) {
				// The old int[] is shared, so the selection and one-touch number survive a
				// refreshed list.
				return new Object[] { f[0], f[1], f[2], ch[3] };
			}
		}
		return new Object[] { f[0], f[1], f[2], new int[2] };
	}

	// Inserts a programme after those that start no later.
	private static void insert(Vector list, Object[] p) {
		int i = list.size();
		// Walking back from the end keeps equal starts in arrival order.
		while (i > 0 && ((int[]) ((Object[]) list.elementAt(i - 1))[6])[0] > ((int[]) p[6])[0]) {
			i--;
		}
		list.insertElementAt(p, i);
	}

	private static Hashtable copy(Hashtable t) {
		Hashtable c = new Hashtable();
		for (Enumeration e = t.keys(); e.hasMoreElements();) {
			Object k = e.nextElement();
			c.put(k, t.get(k));
		}
		return c;
	}

	// The local date yyyymmdd of a time.
	private static int date(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(millis));
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	private static int hour(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(millis));
		return c.get(Calendar.HOUR_OF_DAY);
	}

	// The time of local 00:00 on a date yyyymmdd.
	private static long midnight(int day) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, day / 10000);
		c.set(Calendar.MONTH, day / 100 % 100 - 1);
		c.set(Calendar.DAY_OF_MONTH, day % 100);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime().getTime();
	}

	// Days since 1970-01-01 of a date yyyymmdd, counted in calendar days.
	private static long dayNumber(int day) {
		int y = day / 10000;
		int m = day / 100 % 100;
		int d = day % 100;
		if (m <= 2) {
			y--;
		}
		// Years count from March so that the leap day ends the year, and era floors negative
		// years. As a check, 19700101 gives 0: y is 1969, era 4, yoe 369 and doy 306.
		int era = (y >= 0 ? y : y - 399) / 400;
		int yoe = y - era * 400;
		int doy = (153 * (m > 2 ? m - 3 : m + 9) + 2) / 5 + d - 1;
		return era * 146097L + yoe * 365 + yoe / 4 - yoe / 100 + doy - 719468;
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	// A decimal number; anything else, the empty text too, is 0.
	private static int parse(String s) {
		// More than 9 digits could overflow an int; the largest value let through is 999999999.
		if (s == null || s.length() == 0 || s.length() > 9) {
			return 0;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return 0;
			}
		}
		return Integer.parseInt(s);
	}

	private static String[] split(String s) {
		Vector v = new Vector();
		int from = 0;
		// Empty fields are kept: "a\t\tb" gives three fields, and a text without a tab gives one.
		for (int tab = s.indexOf('\t'); tab >= 0; tab = s.indexOf('\t', from)) {
			v.addElement(s.substring(from, tab));
			from = tab + 1;
		}
		v.addElement(s.substring(from));
		String[] f = new String[v.size()];
		v.copyInto(f);
		return f;
	}

	private static byte[] bytes(String hex) {
		// Each byte takes two hex digits, and an odd last digit is dropped.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String hex(byte[] b) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Adding 0x100 forces three digits, then the first is cut: 0x0a gives "10a", then
			// "0a".
			s.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
		}
		return s.toString();
	}

	private static Image sprites() {
		// A failed load leaves null here and is tried again on the next call.
		if (sprites == null) {
			// the sheet ships with the application
			sprites = image("resource:///sprites.gif");
		}
		return sprites;
	}

	// An image, or null when it can't be had.
	private static Image image(String location) {
		try {
			MediaImage m = MediaManager.getImage(location);
			m.use();
			return m.getImage();
		} catch (Exception e) {
			return null;
		}
	}

	// Back to a new installation's state.
	private static void clear() {
		// The promotion items and the sprite sheet are not reset here.
		profile = new int[4];
		setupDone = false;
		noticeShown = false;
		requiredVersion = 0;
		validSince = 0;
		master = new Vector();
		codeSet = null;
		days = new Hashtable();
		makers = null;
		notices = new String[3];
		pending = new boolean[3];
		fatal = 0;
	}

	private static void load() {
		// The catch clears again, so a half-read scratchpad leaves no half-loaded state.
		clear();
		try {
			DataInputStream in = new DataInputStream(Connector.openInputStream(SCRATCHPAD));
			try {
				for (int i = 0; i < 4; i++) {
					profile[i] = in.readInt();
				}
				setupDone = in.readBoolean();
				noticeShown = in.readBoolean();
				requiredVersion = in.readInt();
				validSince = in.readLong();
				// The order of the reads must match save exactly.
				for (int n = in.readInt(); n > 0; n--) {
					master.addElement(new Object[] { in.readUTF(), in.readUTF(), in.readUTF(),
							new int[] { in.readInt(), in.readInt() } });
				}
				int keys = in.readInt();
				// A count of -1, written when no maker is chosen, gives a null code set.
				codeSet = keys < 0 ? null : new Hashtable();
				for (; keys > 0; keys--) {
					codeSet.put(new Integer(in.readInt()), bytes(in.readUTF()));
				}
			} finally {
				in.close();
			}
		} catch (Exception nothingStoredYet) {
			clear();
		}
	}

	// Writes the kept state to the scratchpad: 0, or a message code when it cannot.
	private static int save() {
		try {
			// Only the profile, flags, channels and code set are stored. Listings, makers and
			// notices last for this run only.
			DataOutputStream out = new DataOutputStream(Connector.openOutputStream(SCRATCHPAD));
			try {
				for (int i = 0; i < 4; i++) {
					out.writeInt(profile[i]);
				}
				out.writeBoolean(setupDone);
				out.writeBoolean(noticeShown);
				out.writeInt(requiredVersion);
				out.writeLong(validSince);
				out.writeInt(master.size());
				for (int i = 0; i < master.size(); i++) {
					Object[] ch = (Object[]) master.elementAt(i);
					out.writeUTF((String) ch[0]);
					out.writeUTF((String) ch[1]);
					out.writeUTF((String) ch[2]);
					out.writeInt(((int[]) ch[3])[0]);
					out.writeInt(((int[]) ch[3])[1]);
				}
				out.writeInt(codeSet == null ? -1 : codeSet.size());
				for (Enumeration e = codeSet == null ? new Vector().elements() : codeSet.keys(); e.hasMoreElements();) {
					Integer op = (Integer) e.nextElement();
					out.writeInt(op.intValue());
					out.writeUTF(hex((byte[]) codeSet.get(op)));
				}
			} finally {
				out.close();
			}
			return 0;
		} catch (Exception e) {
			return NOT_STORED;
		}
	}
}
