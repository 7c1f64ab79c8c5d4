/*
 * Drives every screen of the application from one static entry point: showScreen either builds or
 * reuses a Panel form, draws a progress frame, opens a Dialog on a helper thread, or hands over to
 * runScreen, which draws the grid, the scrolling text pages and the picture page on this canvas by
 * hand. A caller blocks inside showScreen while holding the monitor of app. The listener methods,
 * synchronized on that same canvas, store a code in event and notify, and the waiting loop then
 * returns a result or waits again. The static arrays are created on the first call and reused
 * afterwards, and each measureLines call rewrites lineStarts.
 */
import com.nttdocomo.ui.AnchorButton;
import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Dialog;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.HTMLLayout;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

import java.util.Vector;

/**
 * One instance, kept in app, is both the drawing surface and the listener registered on every
 * Panel. All key, soft key and button input therefore ends up in the synchronized methods at the
 * bottom, which share event, activeKey and pressedComponent with the waiting page loops.
 */
public class AppCanvas extends Canvas implements ComponentListener,
        SoftKeyListener, KeyListener, Runnable {

    /**
     * Must be set before the first showScreen call, because showScreen synchronizes on it and
     * every page registers it as its listener.
     */
    public static AppCanvas app;
    /**
     * The Dialog now on screen, or null. The waiting showScreen call loops until run, on its own
     * thread, sets this back to null.
     */
    private static Dialog dialog = null;
    /**
     * Written by run under the app lock before dialog is cleared, then returned by the waiting
     * showScreen call.
     */
    private static int dialogResult;

    /**
     * Holds 31 slots. Slots below 8 cache built Panels, and 8 to 21 keep controls whose state the
     * input loop reads back. 22 and 23 carry a dialog's title and text, and 24 to 30 hold page 6's
     * text boxes.
     */
    private static Object[] screens = null;
    /**
     * The last input code a listener stored: a key code, -2 or -3 for the two soft keys, -4 for a
     * Button, -5 to force a full redraw, or -1 for none. The waiting loops set it to -1 before
     * each wait.
     */
    private static int event;
    /**
     * The Button behind the latest -4 event. Pages compare it with the buttons they saved in
     * screens.
     */
    private static Component pressedComponent;
    /**
     * The key that runScreen latched while it is held, or -1. keyPressed clears it, and
     * keyReleased acts only when it is set, so a release reaches the loop only for a latched key.
     */
    private static int activeKey;
    /**
     * Created on the first showScreen call. Its null value marks that the one-time setup has not
     * run yet.
     */
    private static Graphics graphics = null;
    private static Font font = null;
    private static int fontHeight;
    private static int fontAscent;
    /**
     * Palette built once from fixed RGB values. All drawing picks colours from it by index.
     */
    private static int[] colors = null;
    /**
     * Three-point scratch arrays for fillPolygon. xCoords[0] is also reused to pass a message
     * number to the dialog pages.
     */
    private static int[] xCoords = null;
    private static int[] yCoords = null;
    /**
     * Stays 0 until the first runScreen pass, which stores the clock here and calls
     * GuideData.act(29, null) once.
     */
    private static long startTime;
    /**
     * End of the wide-label period on page 8. The value 0 means the period has not started, and
     * the next page-8 draw sets it 5000 ms ahead. Pages 4 and 5 reset it to 0 after saving.
     */
    private static long deadline;
    /**
     * Start offsets written by measureLines, so line i is the substring from lineStarts[i] to
     * lineStarts[i + 1]. The 251 slots allow 250 lines. Each call overwrites the array, so a
     * caller must use the offsets before it measures again.
     */
    private static int[] lineStarts = null;
    /**
     * Side items for page 8. [0] and [1] are the items behind the two extra pages past the channel
     * rows, and [2] is the item shown in slot tonightPage.
     */
    private static Object[] pageItems = null;
    /**
     * Time of the next side-item refresh on page 8. The value 0 means refresh on the next pass,
     * and Long.MAX_VALUE means never. Most pages reset it to 0 when shown.
     */
    private static long nextTimer;
    /**
     * Progress marker that each step of a runScreen pass updates. It is public, so code outside
     * the class can read it.
     */
    public static int stage;

    /**
     * Shows page number page and, for pages that wait for input, blocks until the page ends,
     * returning a code that depends on the page. parms carries values in and results out, again
     * depending on the page. Page 8 and pages 16 to 31 run runScreen, and pages 14 and 15 draw one
     * frame and return 0. Pages 32 to 63 show a Dialog. The remaining pages build a Panel and fall
     * into the shared input loop at the bottom.
     */
    public static int showScreen(int page, int parms[]) {
        synchronized (app) {
            // First call only: fetches the canvas Graphics and the default font metrics and
            // allocates the shared arrays. runScreen and measureLines later read font, colors and
            // lineStarts without checking them.
            if (graphics == null) {
                graphics = app.getGraphics();
                font = Font.getDefaultFont();
                fontAscent = font.getAscent();
                fontHeight = font.getHeight();
                colors = new int[28];
                colors[0] = Graphics.getColorOfRGB(0, 0, 0);
                colors[1] = Graphics.getColorOfRGB(0, 102, 0);
                colors[2] = Graphics.getColorOfRGB(0, 128, 0);
                colors[3] = Graphics.getColorOfRGB(0, 160, 0);
                colors[4] = Graphics.getColorOfRGB(2, 254, 2);
                colors[5] = Graphics.getColorOfRGB(50, 153, 50);
                colors[6] = Graphics.getColorOfRGB(51, 51, 51);
                colors[7] = Graphics.getColorOfRGB(51, 153, 102);
                colors[8] = Graphics.getColorOfRGB(51, 153, 153);
                colors[9] = Graphics.getColorOfRGB(66, 66, 66);
                colors[10] = Graphics.getColorOfRGB(102, 102, 102);
                colors[11] = Graphics.getColorOfRGB(102, 204, 102);
                colors[12] = Graphics.getColorOfRGB(128, 128, 128);
                colors[13] = Graphics.getColorOfRGB(130, 166, 200);
                colors[14] = Graphics.getColorOfRGB(139, 169, 139);
                colors[15] = Graphics.getColorOfRGB(153, 219, 219);
                colors[16] = Graphics.getColorOfRGB(157, 157, 157);
                colors[17] = Graphics.getColorOfRGB(158, 204, 178);
                colors[18] = Graphics.getColorOfRGB(173, 255, 214);
                colors[19] = Graphics.getColorOfRGB(177, 193, 177);
                colors[20] = Graphics.getColorOfRGB(182, 182, 182);
                colors[21] = Graphics.getColorOfRGB(204, 255, 204);
                colors[22] = Graphics.getColorOfRGB(211, 255, 255);
                colors[23] = Graphics.getColorOfRGB(224, 224, 224);
                colors[24] = Graphics.getColorOfRGB(235, 235, 235);
                colors[25] = Graphics.getColorOfRGB(240, 156, 53);
                colors[26] = Graphics.getColorOfRGB(255, 0, 0);
                colors[27] = Graphics.getColorOfRGB(255, 255, 255);
                screens = new Object[31];
                xCoords = new int[3];
                yCoords = new int[3];
                pageItems = new Object[3];
                lineStarts = new int[251];
            }
            // Page 1 is built once and cached in screens[0], so showing it again keeps whatever
            // was typed earlier. Its two boxes and its list are saved in screens[12], screens[8]
            // and screens[11] for the input loop.
            if (page == 1) {
                if (screens[0] == null) {
                    Panel p0 = new Panel();
                    p0.setSoftLabel(1, (String) GuideData.get(0,35));
                    p0.setComponentListener(app);
                    p0.setSoftKeyListener(app);
                    HTMLLayout fl = new HTMLLayout();
                    p0.setLayoutManager(fl);
                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(0,78));
                    sb.append('\n');
                    sb.append(GuideData.get(0,79));
                    sb.append('\n');
                    sb.append(GuideData.get(0,80));
                    AnchorButton l = new AnchorButton(sb.toString());
                    l.setEnabled(false);//unfocusable
                    p0.add(l);
                    fl.br();
                    fl.br();
                    p0.add(new Label((String) GuideData.get(0,38)));
                    fl.br();
                    TextBox t = new TextBox(null, 7, 1, 0);
                    t.setInputMode(0);
                    p0.add(t);
                    // The input loop reads this box back on every wake-up and converts its text
                    // into parms[2].
                    screens[12] = t;
                    p0.add(new Label((String) GuideData.get(0,39)));
                    fl.br();
                    p0.add(new Label((String) GuideData.get(0,36)));
                    fl.br();
                    t = new TextBox(null, 4, 1, 0);
                    t.setInputMode(0);
                    // Prefilled with GuideData.get(6, 19). The input loop converts its text and
                    // multiplies it by 10000 into parms[0].
                    t.setText((String) GuideData.get(6, 19));
                    p0.add(t);
                    screens[8] = t;
                    p0.add(new Label((String) GuideData.get(0,44)));
                    fl.br();
                    p0.add(new Label((String) GuideData.get(0,37)));
                    // Two-entry list with the first entry selected. Its selected index is returned
                    // in parms[1].
                    ListBox listBox = new ListBox(1);
                    listBox.append((String) GuideData.get(0,42));
                    listBox.append((String) GuideData.get(0,43));
                    listBox.select(0);
                    p0.add(listBox);
                    screens[11] = listBox;
                    fl.br();
                    screens[0] = p0;
                }
                Display.setCurrent((Panel) screens[0]);
            }
            // Page 2 has three buttons. The input loop returns 0 for screens[14] or the right soft
            // key, 2 for screens[15], and 1 for the third button, which is not saved.
            if (page == 2) {
                if (screens[2] == null) {
                    Panel p0 = new Panel();
                    p0.setSoftLabel(1, (String) GuideData.get(0,51));
                    p0.setComponentListener(app);
                    p0.setSoftKeyListener(app);

                    HTMLLayout fl = new HTMLLayout();
                    p0.setLayoutManager(fl);

                    AnchorButton l = new AnchorButton((String) GuideData.get(0,56));
                    l.setEnabled(false);//unfocusable
                    p0.add(l);
                    p0.add(new Label((String) GuideData.get(0,58)));
                    fl.br();
                    Button b = new Button((String) GuideData.get(0,47));
                    p0.add(b);
                    // Focus starts on the button that yields 0.
                    b.requestFocus();
                    screens[14] = b;
                    b = new Button((String) GuideData.get(0,48));
                    p0.add(b);
                    screens[15] = b;
                    fl.br();
                    fl.br();
                    b = new Button((String) GuideData.get(0,57));
                    p0.add(b);
                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(0,59));
                    sb.append('\n');
                    sb.append(GuideData.get(0,60));
                    l = new AnchorButton(sb.toString());
                    l.setEnabled(false);//unfocusable
                    p0.add(l);
                    screens[2] = p0;
                }
                Display.setCurrent((Panel) screens[2]);
            }
            // Page 3 has both soft keys. The left one returns -1, the right one and screens[16]
            // return 0, and the other button returns 1.
            if (page == 3) {
                if (screens[3] == null) {
                    Panel p0 = new Panel();
                    p0.setSoftLabel(0, (String) GuideData.get(0,49));
                    p0.setSoftLabel(1, (String) GuideData.get(0,51));
                    p0.setComponentListener(app);
                    p0.setSoftKeyListener(app);

                    HTMLLayout fl = new HTMLLayout();
                    p0.setLayoutManager(fl);

                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(0,61));
                    sb.append('\n');
                    sb.append(GuideData.get(0,62));
                    AnchorButton l = new AnchorButton(sb.toString());
                    l.setEnabled(false);//unfocusable
                    p0.add(l);
                    Button b = new Button((String) GuideData.get(0,52));
                    p0.add(b);
                    screens[16] = b;
                    fl.br();
                    b = new Button((String) GuideData.get(0,53));
                    p0.add(b);
                    screens[3] = p0;
                }
                Display.setCurrent((Panel) screens[3]);
            }
            // This matches pages 4 and 5. Page 4 also gets a left soft key (below) and may
            // return -1 through event -2. Page 5 has no left soft key.
            if ((page >> 1) == 2) {
                // Pages 4 and 5 share one panel and one list box, built once. Only the left soft
                // label differs between them.
                if (screens[4] == null) {
                    Panel p0 = new Panel();
                    p0.setSoftLabel(1, (String) GuideData.get(0, 35));
                    p0.setSoftKeyListener(app);
                    HTMLLayout fl = new HTMLLayout();
                    p0.setLayoutManager(fl);
                    AnchorButton l = new AnchorButton((String) GuideData.get(0,63));
                    l.setEnabled(false);//unfocusable
                    p0.add(l);
                    // screens[21] is the list whose selection the input loop copies back, and it
                    // is refilled on every show.
                    ListBox listBox = new ListBox(2);
                    p0.add(listBox);
                    screens[21] = listBox;
                    screens[4] = p0;
                }
                // Every show re-enables the list, because the input loop disables it while it
                // checks and confirms a selection.
                if (page == 4)
                    ((Panel) screens[4]).setSoftLabel(0, (String)GuideData.get(0, 49));
                else
                    ((Panel) screens[4]).setSoftLabel(0, null);
                ((ListBox) screens[21]).setEnabled(true);
                ((ListBox) screens[21]).removeAll();
                int i;
                Object item;
                // The list is refilled from GuideData.get(18, i) up to the first null. An entry
                // starts selected when field 15 of its item is non-null, so any selection left
                // from an earlier visit is discarded.
                for (i = 0;; i++) {
                    item = GuideData.get(18, i);
                    if (item == null)
                        break;
                    ((ListBox) screens[21]).append((String) GuideData.field(0, item));
                    ((ListBox) screens[21]).deselect(i);
                    if (GuideData.field(15, item) != null)
                        ((ListBox) screens[21]).select(i);
                }
                Display.setCurrent((Panel) screens[4]);
                // Clearing nextTimer makes the next page-8 pass refresh the side items straight
                // away.
                nextTimer = 0;
            }
            // Page 6 is rebuilt on every show, with one row per entry of GuideData.get(4, i). Each
            // row holds a label and a box, and the box is prefilled with GuideData.get(6, seq)
            // when act(1, item) gives a positive seq. Box i is kept in screens[24 + i], so the 31
            // slots of screens leave room for seven rows.
            if (page == 6) {
                Panel p0 = new Panel();
                p0.setSoftLabel(0, (String)GuideData.get(0, 49));
                p0.setSoftLabel(1, (String)GuideData.get(0, 35));
                p0.setSoftKeyListener(app);
                HTMLLayout fl = new HTMLLayout();
                p0.setLayoutManager(fl);
                AnchorButton l = new AnchorButton((String)GuideData.get(0,64));
                l.setEnabled(false);//unfocusable
                p0.add(l);
                fl.br();
                fl.br();
                p0.add(new Label((String)GuideData.get(0,65)));
                fl.br();
                int i;
                for (i = 0;; i++) {
                    Object item = GuideData.get(4, i);
                    if (item == null)
                        break;
                    Label l2 = new Label((String)GuideData.field(0, item));
                    // Every label gets width 60, so the boxes after them start at the same x.
                    l2.setSize(60, l2.getHeight());
                    p0.add(l2);
                    // A seq of 0 or less leaves s null, so the box starts empty.
                    int seq = GuideData.act(1, item);
                    String s = null;
                    if (seq > 0)
                        s = (String)GuideData.get(6, seq);
                    TextBox t = new TextBox(s, 2, 1, 0);
                    t.setInputMode(0);
                    p0.add(t);
                    screens[24 + i] = t;
                    fl.br();
                }
                Display.setCurrent(p0);
                nextTimer = 0;
            }
            // Page 8 enters runScreen without resetting nextTimer, so its refresh schedule carries
            // over between calls, unlike pages 16 to 31 below.
            if (page == 8)
                return runScreen(page, parms);
            // Page 10 is rebuilt each time. Its left soft key always returns -1.
            if (page == 10) {
                Panel p0 = new Panel();
                p0.setSoftLabel(0, (String)GuideData.get(0, 49));
                p0.setSoftKeyListener(app);
                HTMLLayout fl = new HTMLLayout();
                p0.setLayoutManager(fl);
                fl.begin("CENTER");
                Label l = new Label((String)GuideData.get(0,66));
                p0.add(l);
                fl.br();
                l = new Label((String) GuideData.get(0,67)
                        + GuideData.get(22, 0));
                l.setForeground(colors[10]);
                p0.add(l);
                fl.br();
                fl.br();
                l = new Label((String)GuideData.get(0,68));
                p0.add(l);
                fl.br();
                l = new Label((String)GuideData.get(0,69));
                p0.add(l);
                fl.br();
                l = new Label((String)GuideData.get(0,70));
                p0.add(l);
                fl.br();
                // A non-zero parms[0] adds the right soft key and the warning text. Only then does
                // event -3 close this page (in the input loop).
                if (parms[0] != 0) {
                    p0.setSoftLabel(1, (String)GuideData.get(0,55));
                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(0,71));
                    sb.append('\n');
                    sb.append(GuideData.get(0,72));
                    AnchorButton l2 = new AnchorButton(sb.toString());
                    // colors[26] is the entry built from (255, 0, 0).
                    l2.setForeground(colors[26]);
                    l2.setEnabled(false);//unfocusable
                    p0.add(l2);
                }
                fl.end();
                fl.br();
                StringBuffer sb = new StringBuffer();
                sb.append(GuideData.get(0, 91));
                sb.append('\n');
                sb.append(GuideData.get(0, 92));
                AnchorButton b = new AnchorButton(sb.toString());
                b.setForeground(colors[10]);
                b.setEnabled(false);//unfocusable
                p0.add(b);
                Display.setCurrent(p0);
                nextTimer = 0;
            }
            // The page 11 panel is cached in screens[1], but its list in screens[17] is refilled
            // on every show. Entry 0 is string 50, and entry i + 1 is field 11 of GuideData.get(5,
            // i). Entry 0 is selected first, then the entry whose act(2, item) equals parms[3].
            if (page == 11) {
                if (screens[1] == null) {
                    Panel p0 = new Panel();
                    p0.setSoftLabel(0, (String)GuideData.get(0, 49));
                    p0.setSoftLabel(1, (String)GuideData.get(0, 35));
                    p0.setSoftKeyListener(app);
                    // Only page 11 also gets the KeyListener, so plain keys reach keyPressed while
                    // it is shown. The input loop reacts to key 1.
                    p0.setKeyListener(app);
                    HTMLLayout fl = new HTMLLayout();
                    p0.setLayoutManager(fl);
                    fl.begin("CENTER");
                    Label l = new Label((String)GuideData.get(0, 73));
                    p0.add(l);
                    fl.br();
                    fl.br();
                    fl.begin("LEFT");
                    l = new Label((String)GuideData.get(0, 81));
                    p0.add(l);
                    fl.br();
                    l = new Label((String)GuideData.get(0, 82));
                    p0.add(l);
                    fl.br();
                    l = new Label((String)GuideData.get(0, 83));
                    p0.add(l);
                    fl.br();
                    ListBox listBox = new ListBox(5);
                    p0.add(listBox);
                    screens[17] = listBox;
                    screens[1] = p0;
                }
                ((ListBox) screens[17]).removeAll();
                ((ListBox) screens[17]).append((String)GuideData.get(0, 50));
                ((ListBox) screens[17]).select(0);
                int i;
                for (i = 0; ; i++) {
                    Object item = GuideData.get(5, i);
                    if (item == null)
                        break;
                    ((ListBox) screens[17]).append((String)GuideData.field(11, item));
                    if (GuideData.act(2, item) == parms[3])
                        ((ListBox) screens[17]).select(i + 1);
                }
                Display.setCurrent((Panel) screens[1]);
                nextTimer = 0;
            }
            // Page 12 is cached in screens[6]. The left soft key returns -1, and the right soft
            // key or its single button returns 0.
            if (page == 12) {
                if (screens[6] == null) {
                    Panel p0 = new Panel();
                    p0.setSoftLabel(0, (String)GuideData.get(0, 49));
                    p0.setSoftLabel(1, (String)GuideData.get(0, 33));
                    p0.setSoftKeyListener(app);
                    p0.setComponentListener(app);
                    HTMLLayout fl = new HTMLLayout();
                    p0.setLayoutManager(fl);
                    fl.begin("CENTER");
                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(0, 74));
                    sb.append('\n');
                    sb.append(GuideData.get(0, 75));
                    sb.append('\n');
                    sb.append('\n');
                    sb.append(GuideData.get(0, 76));
                    AnchorButton l = new AnchorButton(sb.toString());
                    l.setEnabled(false);//unfocusable
                    p0.add(l);
                    fl.br();
                    Button b = new Button((String)GuideData.get(0, 33));
                    p0.add(b);
                    fl.end();
                    screens[6] = p0;
                }
                Display.setCurrent((Panel) screens[6]);
                nextTimer = 0;
            }
            // Page 13 is cached in screens[7] and has no soft key listener, so only its buttons
            // end it. Its label and text come from the string pair GuideData.get(19, parms[0]) on
            // each show. Focus goes to screens[20].
            if (page == 13) {
                if (screens[7] == null) {
                    Panel p0 = new Panel();
                    p0.setComponentListener(app);
                    HTMLLayout fl = new HTMLLayout();
                    p0.setLayoutManager(fl);
                    fl.begin("CENTER");
                    fl.br();
                    fl.br();
                    Label l = new Label();
                    p0.add(l);
                    screens[18] = l;
                    fl.br();
                    fl.br();
                    AnchorButton a = new AnchorButton();
                    a.setEnabled(false);//unfocusable
                    p0.add(a);
                    screens[19] = a;
                    fl.br();
                    Button b = new Button((String)GuideData.get(0, 47));
                    p0.add(b);
                    b = new Button((String)GuideData.get(0, 48));
                    p0.add(b);
                    screens[20] = b;
                    fl.end();
                    screens[7] = p0;
                }
                String sArray[] = (String[])GuideData.get(19, parms[0]);
                ((Label) screens[18]).setText(sArray[0]);
                ((AnchorButton) screens[19]).setText(sArray[1]);
                ((Button) screens[20]).requestFocus();
                Display.setCurrent((Panel) screens[7]);
                nextTimer = 0;
            }
            // Pages 14 and 15 draw a progress frame straight onto the canvas and return 0 at once,
            // so the caller calls again for each step. parms[0] is the step count and must not be
            // 0. parms[1] is the current step.
            if ((page >> 1) == 7) {
                app.setSoftLabel(0, null);
                app.setSoftLabel(1, null);
                if (Display.getCurrent() != app)
                    Display.setCurrent(app);
                graphics.lock();
                graphics.clearClip();
                graphics.setColor(colors[23]);
                // Paints the 240 x 240 background, then the bar frame from x 43 to 196 in
                // colors[3].
                graphics.fillRect(0, 0, 240, 240);
                graphics.setColor(colors[3]);
                graphics.fillRect(43, 110, 154, 19);
                if (page == 14) {
                    // Both strings are centred: (240 - width) / 2 gives the left x.
                    String s = (String)GuideData.get(0, 0);
                    graphics.drawString(s, (240 - font.stringWidth(s)) / 2,
                            137 + fontAscent);
                    s = (String)GuideData.get(0, 1);
                    graphics.drawString(s, (240 - font.stringWidth(s)) / 2,
                            152 + fontAscent);
                }
                if (page == 15) {
                    String s = (String)GuideData.get(0, 2);
                    graphics.drawString(s, (240 - font.stringWidth(s)) / 2,
                            137 + fontAscent);
                    s = (String)GuideData.get(0, 3);
                    graphics.drawString(s, (240 - font.stringWidth(s)) / 2,
                            162 + fontAscent);
                }
                graphics.setColor(colors[27]);
                // w is the part of the 150 px bar still to fill. White covers x from 195 - w to
                // 195, and the left part stays in colors[3]. For example, parms[0] = 4 and
                // parms[1] = 1 give 150 * 1 / 4 = 37, so w = 113 and 37 px stay coloured.
                int w = 150 - 150 * parms[1] / parms[0];
                graphics.fillRect(195 - w, 112, w, 15);
                graphics.unlock(true);
                // The step is advanced after drawing, so the next call draws one more step.
                parms[1]++;
                nextTimer = 0;
                return 0;
            }
            // Pages 16 to 31 reset nextTimer before runScreen, so page 8 refreshes its side items
            // at once when it is shown next.
            if ((page >> 4) == 1) {
                nextTimer = 0;
                return runScreen(page, parms);
            }
            // Pages 32 to 63 show a Dialog whose type is page & 3, so 32 gives 0, 34 gives 2 and
            // 35 gives 3. When page & 12 is 0, as for 32, 34, 35 and 48, title and text come from
            // the pair GuideData.get(19, parms[0]). Otherwise the title is string 77. Pages 36, 43
            // and 44 then set their own text, and 48 sets both title and text.
            if ((page >> 5) == 1) {
                screens[22] = GuideData.get(0, 77);
                if ((page & 12) == 0) {
                    String sArray[] = (String[]) GuideData.get(19, parms[0]);
                    screens[22] = sArray[0];
                    screens[23] = sArray[1];
                }
                if (page == 48) {
                    screens[22] = GuideData.get(0, 93);
                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(0, 94));
                    screens[23] = sb.toString();
                }
                if (page == 36)
                    screens[23] = GuideData.get(13, 0);
                if (page == 43) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(14, 0));
                    sb.append('\n');
                    sb.append(GuideData.get(0, 89));
                    screens[23] = sb.toString();
                }
                if (page == 44) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(GuideData.get(15, 0));
                    sb.append('\n');
                    sb.append(GuideData.get(0, 90));
                    screens[23] = sb.toString();
                }
                // Title and text are passed through screens[22] and screens[23].
                dialog = new Dialog(page & 3, (String) screens[22]);
                dialog.setText((String) screens[23]);
                // Dialog.show blocks, so run calls it on a new thread while this thread waits on
                // app, which releases the lock for run and the listeners. The one-second timeout
                // rechecks dialog even if a notify is missed. Wake-ups caused by other input just
                // loop.
                new Thread(app).start();
                while (dialog != null) {
                    try {
                        app.wait(1000);
                    } catch (Exception e) {
                    }
                }
                // Returns -1 when the Dialog answered BUTTON_NO and 0 otherwise. The confirmation
                // on page 4 treats non-zero as a refusal.
                return dialogResult;
            }
            // Shared input loop for the Panel pages. event is set to -1 before each wait, so a
            // wake-up without new input, such as the notifyAll from run, matches no case. A
            // listener stores its code and notifies, and each page either returns or waits again.
            // Events a page does not test are ignored.
            loop: for (;;) {
                event = -1;
                try {
                    app.wait();
                } catch (Exception e) {
                }
                if (page == 1) {
                    // Page 1 copies all three inputs into parms on every wake-up, before testing
                    // the event, so the values are current whichever key ends the page. If act(0,
                    // ...) gives 12 for the first box, parms[0] becomes 120000.
                    parms[0] = GuideData.act(0, ((TextBox) screens[8])
                            .getText()) * 10000;
                    parms[1] = ((ListBox) screens[11]).getSelectedIndex();
                    parms[2] = GuideData.act(0, ((TextBox) screens[12]).getText());
                    // A Button press (-4) returns 1 and the right soft key (-3) returns 0. The
                    // left soft key has no label here and is ignored.
                    if (event == -4)
                        return 1;
                    if (event == -3)
                        return 0;
                }
                if (page == 2) {
                    if (event == -3)
                        return 0;
                    if (event == -4) {
                        if (pressedComponent == screens[14])
                            return 0;
                        if (pressedComponent == screens[15])
                            return 2;
                        return 1;
                    }
                }
                if (page == 3) {
                    if (event == -2)
                        return -1;
                    if (event == -3)
                        return 0;
                    if (event == -4) {
                        if (pressedComponent == screens[16])
                            return 0;
                        return 1;
                    }
                }
                if ((page >> 1) == 2) {
                    if (page == 4 && event == -2)
                        return -1;
                    // The right soft key disables the list while the selection is checked and
                    // confirmed. Every path that keeps the page open re-enables it.
                    if (event == -3) {
                        ((ListBox) screens[21]).setEnabled(false);
                        int i;
                        int selected = 0;
                        // noneNew drops to 0 when a selected entry is not found in list 4. On page
                        // 4 that, or a non-zero parms[0], asks for confirmation first, and any
                        // non-zero answer cancels.
                        int noneNew = 1;
                        // One pass over list 18 counts the selected entries and searches list 4
                        // for each of them. The checks run when the null end is reached. No
                        // selection shows text pair 47 and more than seven shows pair 48, both
                        // through page 32.
                        for (i = 0;; i++) {
                            Object item = GuideData.get(18, i);
                            if (item == null) {
                                if (selected == 0) {
                                    xCoords[0] = 47;
                                    showScreen(32, xCoords);
                                    ((ListBox) screens[21]).setEnabled(true);
                                    continue loop;
                                }
                                if (selected > 7) {
                                    xCoords[0] = 48;
                                    showScreen(32, xCoords);
                                    ((ListBox) screens[21]).setEnabled(true);
                                    continue loop;
                                }
                                if (page == 4 && (parms[0] != 0 || noneNew == 0)) {
                                    xCoords[0] = 67;
                                    if (showScreen(35, xCoords) != 0) {
                                        ((ListBox) screens[21]).setEnabled(true);
                                        continue loop;
                                    }
                                }
                                int j;
                                // Saving happens only after every check passes. Each entry of list
                                // 18, in list order, gets act(4, item) when selected and act(5,
                                // item) when not.
                                for (j = 0;; j++) {
                                    Object item2 = GuideData.get(18, j);
                                    if (item2 == null)
                                        break;
                                    int on = 5;
                                    if (((ListBox) screens[21])
                                            .isIndexSelected(j))
                                        on = 4;
                                    GuideData.act(on, item2);
                                }
                                // A non-zero GuideData.state(0, 0) is shown through page 34 and
                                // the page stays open. Zero clears deadline, so the next page-8
                                // draw restarts its five-second wide-label period, and the page
                                // returns 0.
                                xCoords[0] = GuideData.state(0, 0);
                                if (xCoords[0] != 0) {
                                    showScreen(34, xCoords);
                                    ((ListBox) screens[21]).setEnabled(true);
                                    continue loop;
                                }
                                deadline = 0;
                                return 0;
                            }
                            // Runs for selected entries only. Reaching the null end of list 4
                            // without an equal item sets noneNew to 0, and the outer loop then
                            // moves on to the next entry.
                            if (((ListBox) screens[21]).isIndexSelected(i)) {
                                int j;
                                for (j = 0;; j++) {
                                    Object item2 = GuideData.get(4, j);
                                    if (item2 == null) {
                                        noneNew = 0;
                                        break;
                                    }
                                    if (item.equals(item2))
                                        break;
                                }
                                selected++;
                            }
                        }
                    }
                }
                // Page 6 checks every box before storing any. A non-empty box must convert to a
                // value from 1 to 12; otherwise focus moves to it and pair 49 is shown. Two boxes
                // with the same number show pair 71. Both cases keep the page open.
                if (page == 6) {
                    if (event == -2)
                        return -1;
                    if (event == -3) {
                        // used has 13 slots, one for each value from 0 to 12. Storing seq itself
                        // leaves used[0] at 0, so several boxes whose value is 0 never count as
                        // duplicates.
                        int used[] = new int[13];
                        int i;
                        for (i = 0;; i++) {
                            if (GuideData.get(4, i) == null)
                                break;
                            String s = ((TextBox) screens[24 + i]).getText();
                            int seq = GuideData.act(0, s);
                            if (s.length() != 0
                                    && (seq < 1 || seq > 12)) {
                                ((TextBox) screens[24 + i]).requestFocus();
                                xCoords[0] = 49;
                                showScreen(34, xCoords);
                                event = -1;
                                continue loop;
                            }
                            if (used[seq] != 0) {
                                ((TextBox) screens[24 + i]).requestFocus();
                                xCoords[0] = 71;
                                showScreen(34, xCoords);
                                event = -1;
                                continue loop;
                            }
                            used[seq] = seq;
                        }
                        // The second pass stores each row through act(6 + seq, item), so a box
                        // holding 3 passes 9 as the first argument.
                        for (i = 0;; i++) {
                            Object item = GuideData.get(4, i);
                            if (item == null)
                                break;
                            String s = ((TextBox) screens[24 + i]).getText();
                            int seq = GuideData.act(0, s);
                            GuideData.act(6 + seq, item);
                        }
                        // As on pages 4 and 5, a non-zero state(0, 0) is shown through page 34 and
                        // the page stays open.
                        xCoords[0] = GuideData.state(0, 0);
                        if (xCoords[0] != 0) {
                            showScreen(34, xCoords);
                            continue loop;
                        }
                        return 0;
                    }
                }
                // The left soft key always leaves page 10 with -1.
                if (page == 10) {
                    if (event == -2)
                        return -1;
                    if (parms[0] != 0 && event == -3)
                        return 0;
                }
                // act(32, null) runs on every wake-up of page 11, before the event is tested.
                if (page == 11) {
                    GuideData.act(32, null);
                    if (event == -2)
                        return -1;
                    // Index 0 is the fixed first entry, so list index j maps to GuideData.get(5, j
                    // - 1). The right soft key returns that item's act(2, ...) in parms[3], or 0
                    // when entry 0 is chosen. Key 1 calls act(33, item) and latches activeKey.
                    int j = ((ListBox) screens[17]).getSelectedIndex();
                    if (j > 0) {
                        Object item = GuideData.get(5, j - 1);
                        if (event == -3) {
                            parms[3] = GuideData.act(2, item);
                            return 0;
                        }
                        if (event == 1) {
                            GuideData.act(33, item);
                            activeKey = event;
                        }
                    }
                    if (event == -3) {
                        parms[3] = 0;
                        return 0;
                    }
                }
                if (page == 12) {
                    if (event == -2)
                        return -1;
                    if (event == -3 || event == -4)
                        return 0;
                }
                // Only buttons end page 13. screens[20] gives -1 and the other button gives 0.
                if (page == 13) {
                    if (event == -4) {
                        if (pressedComponent == screens[20])
                            return -1;
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Runs on the thread that showScreen starts for a Dialog page. show() blocks outside the lock.
     * Only storing the result, clearing dialog and waking the waiter happen under app, where the
     * waiting showScreen tests dialog.
     */
    public void run() {
        int n;
        n = dialog.show();
        synchronized (app) {
            dialogResult = -1;
            // A show() result of BUTTON_NO maps to -1 and anything else maps to 0. Callers test for
            // non-zero to mean the first of these.
            if (n != Dialog.BUTTON_NO)
                dialogResult = 0;
            dialog = null;
            notifyAll();
        }
    }

    /**
     * Runs the hand-drawn pages: 8 is the grid, 16, 17 and 18 are scrolling text pages, and 19 is
     * a picture with text below. On entry parms holds group, hour, slot and item index, and most
     * exits write hour, slot and item back so the caller can re-enter at the same place. Each pass
     * draws a frame, then waits on app until an input event or the next timed redraw. Returns 1 to
     * 9 for a menu choice, 10 at the end time, -1 or 0 at the edges or on soft keys, and 11 if the
     * clock goes backwards.
     */
    private static int runScreen(int page, int parms[]) {
        boolean redraw;
        stage = 1;
        int group = parms[0];
        int hour = parms[1];
        int pageNo = parms[2];
        int pageItemNo = parms[3];
        // A null codeSet turns off the number-key actions, the left soft label on the grid, and
        // the page-19 overlay that the left soft key opens.
        Object codeSet = GuideData.get(16, 0);
        // grid[row][hour - 5] is a Vector of items for one channel row and one hour, or null when
        // empty.
        Vector grid[][] = (Vector[][]) GuideData.get(23, group);
        // Page slot 3 is the extra row between channel rows and is clamped below lastPage when
        // there are few channels. lastPage and lastPage + 1 are two extra pages past the channel
        // rows.
        int tonightPage = 3;
        int rowCount = grid.length;
        int lastPage = rowCount + 1;
        if (lastPage <= tonightPage)
            tonightPage = lastPage - 1;
        // A slot saved past the channel rows is brought back to the last channel slot, lastPage -
        // 1.
        if (pageNo >= lastPage)
            pageNo = lastPage - 1;
        // Re-entering on the tonight slot calls act(24, ...) for its item again.
        if (pageNo == tonightPage && pageItems[2] != null)
            GuideData.act(24, pageItems[2]);
        String text = null;
        int popupMenu;
        popupMenu = -1;
        // This int shadows the static Dialog field. Inside runScreen, dialog is 1 while the
        // page-19 text is shown over page 8, and 0 otherwise.
        int dialog = 0;
        int lineCount = 0;
        int headLines = 0;
        // maxLine is the highest first-visible line for scrolling. row is the current one and is
        // kept between 0 and maxLine.
        int maxLine = 0;
        int row = 0;
        // Time of the next scroll step while key 17 or 19 is held, or 0.
        long keyRepeat = 0;
        stage = 2;
        // Page 18 builds the text for one item. field(10, parms) gives its record z, and z[6]
        // holds t[0] and t[1] (compared elsewhere with hour * 3600), a number t[2], and flags
        // t[3]. A null record returns -1 at once.
        if (page == 18) {
            Object y = GuideData.field(10, parms);
            if (y == null)
                return -1;
            Object z[] = (Object[]) y;
            int t[] = (int[]) z[6];
            // This maps a page slot to a channel row and skips the extra slot 3: slots 0,1,2 give
            // 0,1,2, slot 4 gives 3, and slot 8 gives 6.
            int channelRow = (pageNo - (pageNo + 2) / 5);
            Object x = GuideData.get(4, channelRow);
            // hour / 24 whole days are added to the group's base time, so hour 26 adds one day of
            // 86400000 ms.
            long hourStart = hour / 24 * 86400000L
                    + GuideData.time(2, (long) group);
            StringBuffer sb = new StringBuffer();
            sb.append('\ue6ba');
            sb.append(' ');
            sb.append(GuideData.get(20, (int) GuideData.time(0, hourStart)));
            sb.append(' ');
            sb.append(GuideData.get(1, t[0]));
            sb.append('-');
            sb.append(GuideData.get(1, t[1]));
            sb.append('\n');
            sb.append('\ue68a');
            sb.append(' ');
            sb.append(GuideData.field(9, x));
            sb.append('c');
            sb.append('h');
            sb.append('-');
            sb.append(GuideData.field(0, x));
            sb.append('\n');
            sb.append('\ue689');
            sb.append(' ');
            sb.append(z[1]);
            // headLines counts the lines before the banner; those lines are drawn in a different
            // colour when page 18 is drawn.
            headLines = measureLines(sb.toString(), 216);
            sb.append('\n');
            String sBanner = ((String) z[3]);
            // z[3] is used when present, otherwise z[2]. An empty result adds no line.
            if (sBanner == null)
                sBanner = (String) z[2];
            if (sBanner.length() > 0) {
                sb.append('\ue6ae');
                sb.append(' ');
                sb.append(sBanner);
                sb.append('\n');
            }
            if (z[4] != null) {
                sb.append('\n');
                sb.append('\ue6dc');
                sb.append(' ');
                sb.append(z[4]);
                sb.append('\n');
            }
            if (z[5] != null) {
                sb.append('\n');
                sb.append('\ue67c');
                sb.append(' ');
                sb.append(z[5]);
                sb.append('\n');
            }
            // When bit 0 of t[3] is clear, string 10 is added as an extra paragraph.
            if ((t[3] & 1) == 0) {
                sb.append('\n');
                sb.append(GuideData.get(0, 10));
                sb.append('\n');
            }
            sb.append('\uff27');
            sb.append('\uff08');
            sb.append(t[2]);
            sb.append('\uff09');
            text = sb.toString();
            lineCount = measureLines(text, 216);
            // Page 18 shows nine lines, so maxLine = lineCount - 9. A text of nine lines or fewer
            // gives 0 or less, and scrolling down then never moves.
            maxLine = lineCount - 9;
        }
        stage = 3;
        if (page == 19) {
            text = (String) GuideData.get(8, 0);
            lineCount = measureLines(text, 216);
            // Page 19 has 12 picture lines above its text and shows 12 lines at a time, so 12 +
            // lineCount - 12 equals lineCount. At row = lineCount the 12 visible lines are exactly
            // the last 12 text lines.
            maxLine = 12 + lineCount - 12;
        }
        stage = 4;
        if (page == 16) {
            text = (String) GuideData.get(7, 0);
            lineCount = measureLines(text, 216);
            // Page 16 shows 15 lines at a time.
            maxLine = lineCount - 15;
        }

        stage = 5;
        if (page == 17) {
            text = (String) GuideData.get(9, 0);
            lineCount = measureLines(text, 216);
            // Page 17 shows 16 lines at a time.
            maxLine = lineCount - 16;
        }
        stage = 6;
        int prev;
        prev = -1;
        // event -5 makes the first pass a full redraw.
        event = -5;
        activeKey = -1;
        // labelWidth is the width of the left column: 82 while it shows full labels, 16 when
        // narrow.
        int labelWidth = 16;
        long sys;

        // Each pass reads the clock, applies the pending event, draws the frame, sets the soft
        // labels and then waits. timerMin collects the shortest delay that any pending job needs
        // and bounds that wait. The jobs are the end time, key repeat, side-item refresh, minute
        // change and label period.
        do {
            stage = 7;
            redraw = false;
            if (event == -5)
                redraw = true;

            // sys, from GuideData.time(3, 0L), is the clock for every timing decision in this pass
            // and for the loop test at the end.
            sys = GuideData.time(3, 0L);

            long timerMin = Long.MAX_VALUE;
            int timerWho = 0;

            // prevPage lets the slot-change actions and the row drawing notice a slot change made
            // during this pass.
            int prevPage = pageNo;

            if (startTime == 0) {
                startTime = sys;
                GuideData.act(29, null);
            }

            // A latched key has just been released, or a new press cleared the latch. This calls
            // act(32, null), stops key repeat and redraws everything.
            if (prev != activeKey && activeKey == -1) {
                GuideData.act(32, null);
                keyRepeat = 0;
                redraw = true;
            }

            if (page == 8) {
                // end is three days after GuideData.time(5, 0L), less one minute. Once reached,
                // page 8 returns 10 with its position saved. Until then, end also bounds the wait.
                long end = GuideData.time(5, 0L) + 3 * 24 * 3600000L - 60000;

                if (sys >= end) {
                    parms[1] = hour;
                    parms[2] = pageNo;
                    parms[3] = pageItemNo;
                    return 10;
                }

                if (end - sys < timerMin) {
                    timerMin = end - sys;
                    timerWho = 4;
                }
            }
            stage = 8;
            // While the menu is open it takes all keys. -3 closes it. 17 and 19 move with
            // wrap-around over nine entries, so (popupMenu + 8) % 9 steps back, from 0 to 8.
            if (page == 8 && popupMenu >= 0) {
                if (event == -3) {
                    popupMenu = -1;
                    redraw = true;
                    event = -1;
                }
                if (event == 17) {
                    popupMenu = (popupMenu + 8) % 9;
                }
                if (event == 19) {
                    popupMenu = (popupMenu + 1) % 9;
                }
                // A menu choice is taken when key 20, latched below, is released. The press
                // only latches, so the choice is not made twice.
                if (event == -1 && activeKey != prev
                            && prev == 20) {
                    app.setSoftLabel(1, null);
                    parms[1] = hour;
                    parms[2] = pageNo;
                    parms[3] = pageItemNo;
                    return 1 + popupMenu;
                }
                if (event == 20) {
                    activeKey = event;
                }
            }
            stage = 9;
            // Grid navigation runs only while both the menu and the page-19 overlay are closed.
            if (page == 8 && popupMenu < 0 && dialog == 0) {
                if (event == -2 && codeSet != null) {
                    // When a page past the channel rows is showing (pageNo / lastPage is 1), this
                    // moves back to the last channel row, rowCount. For example, with lastPage 5
                    // and pageNo 6 it gives 6 + (4 - 6) = 4. Otherwise pageNo is unchanged.
                    pageNo += (rowCount - pageNo) * (pageNo / lastPage);
                    // dialog = 1 switches on the overlay: the text scrolling and the picture
                    // drawing below, and -2 to close it. The text and maxLine are those of page
                    // 19, and row starts at 0.
                    dialog = 1;
                    nextTimer = 0;
                    text = (String) GuideData.get(8, 0);
                    lineCount = measureLines(text, 216);
                    maxLine = 12 + lineCount - 12;
                    row = 0;
                    event = -1;
                }

                // The right soft key opens the menu at entry 0, but only on a channel row.
                if (event == -3 && pageNo != tonightPage && pageNo < lastPage) {
                    popupMenu = 0;
                }

                // On the extra pages everything is redrawn on each pass.
                if (pageNo >= lastPage)
                    redraw = true;

                // Key 17 moves to the slot above and starts at its first item.
                if (event == 17 && pageNo > 0) {
                    pageNo--;
                    pageItemNo = 0;
                }

                // Down moves through the channel rows, then to lastPage only if pageItems[0]
                // exists, then to lastPage + 1 only if pageItems[1] exists.
                if (event == 19 && (pageNo < lastPage - 1
                        || pageItems[0] != null && pageNo == lastPage - 1
                        || pageItems[1] != null && pageNo == lastPage)) {
                    pageNo++;
                    pageItemNo = 0;
                }

                // Keys 16 and 18 on a channel or tonight slot step the item index. The range
                // checks below move to another hour when the index leaves the cell.
                if (event == 16 && pageNo < lastPage)
                    pageItemNo--;
                if (event == 18 && pageNo < lastPage)
                    pageItemNo++;

                // On the extra pages, 16 and 18 move between lastPage and lastPage + 1 instead.
                if (event == 16 && pageNo > lastPage)
                    pageNo--;
                if (event == 18 && pageNo == lastPage
                        && pageItems[1] != null)
                    pageNo++;

                // Key 20 on the tonight slot or an extra page runs the item's action, act 25 or
                // act 28. A non-zero act(22, ...) or act(21, ...) result is then shown through
                // page 34.
                if (event == 20 && pageNo == tonightPage) {
                    GuideData.act(25, pageItems[2]);
                    xCoords[0] = GuideData.act(22, pageItems[2]);
                    if (xCoords[0] != 0)
                        showScreen(34, xCoords);
                    redraw = true;
                }

                if (event == 20 && pageNo == lastPage) {
                    GuideData.act(28, pageItems[0]);
                    xCoords[0] = GuideData.act(21, pageItems[0]);
                    if (xCoords[0] != 0)
                        showScreen(34, xCoords);
                    redraw = true;
                }

                if (event == 20
                        && pageNo > lastPage) {
                    GuideData.act(28, pageItems[1]);
                    xCoords[0] = GuideData.act(21, pageItems[1]);
                    if (xCoords[0] != 0)
                        showScreen(34, xCoords);
                    redraw = true;
                }

                // Key 20 on a channel row with items in this hour runs act(34 + seq - 1, codeSet)
                // when codeSet exists and the channel's act(1, x) is positive, so seq 1 uses 34.
                // It then latches 20, which shows the details box while the key is held.
                if (event == 20
                        && pageNo != tonightPage && pageNo < lastPage) {
                    int channelRow = (pageNo - (pageNo + 2) / 5);
                    Object x = GuideData.get(4, channelRow);
                    // grid is indexed by channel row and hour - 5, so hour must stay in 5..28 while
                    // the grid is shown.
                    if (grid[channelRow][hour - 5] != null) {
                        int seq = GuideData.act(1, x);
                        if (seq > 0 && codeSet != null) {
                            GuideData.act(34 + seq - 1, codeSet);
                        }
                        activeKey = 20;
                    }
                }

                // Moving left past the first item goes to the last item of the previous hour. The
                // move is refused while the clock is past the start of the shown hour (day base
                // plus hour * 3600000 ms). Reaching hour 4 returns -1 with the position saved.
                if (pageItemNo < 0) {
                    pageItemNo = 0;
                    if (hour < 29
                            && sys > GuideData.time(2, (long) group) + hour
                                    * 3600000L) {
                        //cannot go backward
                    } else {
                        hour--;
                        if (hour == 4) {
                            parms[1] = hour;
                            parms[2] = pageNo;
                            parms[3] = pageItemNo;
                            return -1;
                        }
                        // On the tonight slot the index stays 0.
                        if (pageNo != tonightPage) {
                            int channelRow = (pageNo - (pageNo + 2) / 5);
                            Vector cell = grid[channelRow][hour - 5];
                            if (pageNo != tonightPage && cell != null)
                                pageItemNo = cell.size() - 1;
                        }
                        redraw = true;
                    }
                }

                // Moving right past the last item or into an empty cell, or any right move on the
                // tonight slot, goes to the first item of the next hour. Reaching hour 29 returns
                // 0 with the position saved.
                if (pageItemNo > 0) {
                    int channelRow = (pageNo - (pageNo + 2) / 5);
                    if (pageNo == tonightPage
                            || grid[channelRow][hour - 5] == null
                            || pageItemNo >= grid[channelRow][hour - 5]
                                    .size()) {
                        hour++;
                        pageItemNo = 0;
                        redraw = true;
                    }
                    if (hour == 29) {
                        parms[1] = hour;
                        parms[2] = pageNo;
                        parms[3] = pageItemNo;
                        return 0;
                    }
                }
            }

            stage = 10;
            // Keys 1 to 4 and 6 to 8 each call act on codeSet with a fixed code and latch the key.
            // On release the loop then calls act(32, null).
            if ((page == 8 || page == 19 || page == 18)
                    && codeSet != null) {
                if (event == 1) {
                    GuideData.act(33, codeSet);
                    activeKey = event;
                }
                if (event == 2) {
                    GuideData.act(46, codeSet);
                    activeKey = event;
                }
                if (event == 3) {
                    GuideData.act(50, codeSet);
                    activeKey = event;
                }
                if (event == 4) {
                    GuideData.act(49, codeSet);
                    activeKey = event;
                }
                if (event == 6) {
                    GuideData.act(48, codeSet);
                    activeKey = event;
                }
                if (event == 7) {
                    GuideData.act(51, codeSet);
                    activeKey = event;
                }
                if (event == 8) {
                    GuideData.act(47, codeSet);
                    activeKey = event;
                }
            }

            stage = 11;
            // Scrolling for text pages 16 to 19 and for the overlay. -2 leaves pages 16 to 18 with
            // -1 or closes the overlay, and -3 ends page 19 with 0. Key 17 or 19 latches and sets
            // keyRepeat to sys - 1, so the first step happens in this same pass, then one line
            // every 100 ms while the key is held.
            if (dialog != 0 || (page >> 4) == 1) {
                if (event == -2 && page != 19 && dialog == 0)
                    return -1;
                if (event == -2 && dialog != 0) {
                    // prevPage -1 makes the slot-change actions below run again for the slot being
                    // returned to.
                    prevPage = -1;
                    dialog = 0;
                    redraw = true;
                    nextTimer = 0;
                }
                if (event == -3 && page == 19 && dialog == 0)
                    return 0;
                if (event == 17) {
                    activeKey = event;
                    keyRepeat = sys - 1;
                }
                if (event == 19) {
                    activeKey = event;
                    keyRepeat = sys - 1;
                }

                if (keyRepeat < sys && activeKey == 17) {
                    if (row > 0)
                        row--;
                    keyRepeat += 100;
                }
                if (keyRepeat < sys && activeKey == 19) {
                    if (row < maxLine)
                        row++;
                    keyRepeat += 100;
                }
                // Only a pending key repeat bounds the wait here. Release resets keyRepeat to 0.
                if (keyRepeat > 0 && keyRepeat - sys < timerMin) {
                    timerMin = keyRepeat - sys;
                    timerWho = 3;
                }
            }
            stage = 12;

            // prev keeps this pass's latch state, so the next pass can compare it with activeKey
            // to detect a release.
            prev = activeKey;

            stage = 14;
            // The side items are refreshed only when nextTimer has passed and a channel row is
            // showing. period > 0 schedules the next refresh period seconds later, and period == 0
            // stops refreshing.
            if (page == 8 && pageNo < lastPage && popupMenu < 0
                    && sys > nextTimer) {
                // Item [1] is looked up from item [0], so it is null whenever [0] is null.
                pageItems[0] = GuideData.field(12, null);
                GuideData.act(26, pageItems[0]);
                pageItems[1] = null;
                if (pageItems[0] != null) {
                    pageItems[1] = GuideData.field(12, pageItems[0]);
                    GuideData.act(26, pageItems[1]);
                }
                // A new tonight item gets act(23, ...), and also act(24, ...) if its slot is
                // showing. The same object again triggers nothing.
                Object ani = GuideData.field(14, null);
                if (ani != null && pageItems[2] != ani) {
                    GuideData.act(23, ani);
                    if (pageNo == tonightPage)
                        GuideData.act(24, ani);
                    pageItems[2] = ani;
                }
                // A negative period leaves nextTimer unchanged, so the refresh runs again on the
                // next pass.
                int period = GuideData.state(12, 0);
                if (period > 0)
                    nextTimer = sys + period * 1000L;
                if (period == 0)
                    nextTimer = Long.MAX_VALUE;
            }
            // While an extra page or the menu is open, an overdue timer is reset to 0 so the
            // refresh runs as soon as a channel row shows again.
            if (page == 8 && (pageNo >= lastPage || popupMenu >= 0)
                    && nextTimer < sys) {
                nextTimer = 0;
            }
            // A scheduled refresh bounds the wait. A nextTimer of 0 does not.
            if (nextTimer > 0 && nextTimer - sys < timerMin) {
                timerMin = nextTimer - sys;
                timerWho = 1;
            }
            stage = 15;
            // On a slot change, act(24) is called for the tonight item and act(27) for the item of
            // an extra page.
            if (pageNo != prevPage) {
                if (pageNo == tonightPage)
                    GuideData.act(24, pageItems[2]);
                if (pageNo == lastPage)
                    GuideData.act(27, pageItems[0]);
                if (pageNo > lastPage)
                    GuideData.act(27, pageItems[1]);
            }
            stage = 16;
            // The Panel pages make a form current, so the canvas is made current again before
            // drawing.
            if (Display.getCurrent() != app)
                Display.setCurrent(app);
            // The pass does not clear the whole canvas. Any area it skips keeps earlier pixels,
            // and the grid relies on that for the rows it does not repaint.
            graphics.lock();
            graphics.clearClip();
            // Text pages draw the title strip from the shared image GuideData.get(3, 0) at source
            // y 20 and centre the title on x 120.
            if (page == 18 || page == 16 || page == 19) {
                int titleIndex = 86;
                if (page == 16)
                    titleIndex = 87;
                if (page == 19)
                    titleIndex = 85;
                String s = (String) GuideData.get(0, titleIndex);
                graphics.drawImage((Image) GuideData.get(3, 0), 0, 0, 0,
                        20, 240, 20);
                graphics.setColor(colors[27]);
                graphics.drawString(s, 120 - font.stringWidth(s) / 2, 6
                        + fontAscent);
            }
            stage = 17;
            // Page 8 header: the day label is centred 35 px left of the middle, and the hour range
            // starts at x 120.
            if (page == 8) {
                graphics
                        .drawImage((Image) GuideData.get(3, 0), 0, 0, 0,
                                0, 240, 20);
                long from = GuideData.time(2, (long) group) + 86400000L * (hour / 24);
                int first = (int) GuideData.time(4, from);
                int today = (int) GuideData.time(4, sys);
                String s;
                // A squared difference of at most 4 means first is within two of today and uses
                // string 6 + (first - today), so first equal to today gives 6 and one more gives
                // 7. Otherwise the label comes from GuideData.get(21, ...).
                if ((today - first) * (today - first) <= 4)
                    s = (String) GuideData.get(0, 6 + (first - today));
                else
                    s = (String) GuideData.get(21, (int) GuideData.time(0,
                            from));
                graphics.setColor(colors[27]);
                graphics.drawString(s, 120 - 35 - font.stringWidth(s) / 2,
                        6 + fontAscent);
                StringBuffer sb = new StringBuffer();
                // hour % 24 * 3600 wraps past midnight, so hour 25 passes 3600 and then 7200.
                sb.append(GuideData.get(1, hour % 24 * 3600));
                sb.append('-');
                sb.append(GuideData.get(1, (hour + 1) % 24 * 3600));
                graphics.drawString(sb.toString(),
                        120 + 0, 6 + fontAscent);
            }
            stage = 18;
            // The clock in the top-left corner is the number of seconds since the day base of the
            // current date.
            long midnight = GuideData.time(2, GuideData.time(0, sys));
            graphics.setColor(colors[9]);
            graphics.drawString((String) GuideData.get(1, (int) (sys - midnight) / 1000), 8,
                    6 + fontAscent);
            // Time to the next whole minute. For example, sys % 60000 = 45000 gives 15000 ms, so
            // the clock changes on the minute.
            long wantNext = 60000L - sys % 60000;
            if (wantNext < timerMin) {
                timerMin = wantNext;
                timerWho = 2;
            }
            stage = 19;

            // Labels are 82 px wide until deadline passes, then 16 px. The switch to narrow forces
            // a full redraw because every row changes width.
            if (page == 8 && dialog == 0) {
                int rowY = 20;
                if (deadline == 0)
                    deadline = sys + 5000;
                if (sys < deadline) {
                    labelWidth = 82;

                    if (deadline - sys < timerMin) {
                        timerMin = deadline - sys;
                        timerWho = 5;
                    }
                } else {
                    if (labelWidth == 82) {
                        redraw = true;
                    }
                    labelWidth = 16;
                }

                // Eight slots are drawn top to bottom, and rowY is the running y. The current slot
                // l is 43 px tall, other slots 15 px, and slot 3 gets 16 px plus 28 when it is
                // current.
                for (int i = 0; i < 8; i++) {
                    // The slots always add up to 156 px, either 7 × 16 + 44 or 7 × 16 + 16 + 28 on
                    // the tonight slot. They end at y 176, where the bottom strip starts.
                    stage = 20 + i;
                    // While an extra page is showing, l keeps the last channel slot expanded.
                    int l = pageNo;
                    if (l >= lastPage)
                        l = lastPage - 1;
                    // The tonight slot shows one line of field 6 of pageItems[2]. When current, it
                    // also shows two lines of field 7 in a 28 px band below.
                    if (i == tonightPage) {
                        graphics.setColor(colors[11]);
                        graphics.fillRect(0, rowY, 240, 15);
                        graphics.setColor(colors[27]);
                        if (GuideData.field(6, pageItems[2]) != null)
                            graphics.drawString(
                                    (String)GuideData.field(6, pageItems[2]),
                                    2, rowY + fontAscent + 2);

                        if (i == l) {
                            graphics.setColor(colors[21]);
                            graphics.fillRect(0, rowY + 15, 240, 28);
                            graphics.setColor(colors[2]);
                            String aniTxt = (String) GuideData.field(7, pageItems[2]);
                            if (aniTxt != null) {
                                // lineStarts[1] and lineStarts[2] bound the first two lines, the
                                // most that fit in the band.
                                int lineCount2 = measureLines(aniTxt, 240);
                                graphics.drawString(
                                            aniTxt.substring(0,
                                                    lineStarts[1]), 0, rowY
                                                    + fontAscent + 2 + 15);
                                if (lineCount2 > 1)
                                    graphics.drawString(
                                            aniTxt.substring(lineStarts[1],
                                                    lineStarts[2]), 0,
                                                rowY + fontAscent + 2 + 15 + fontHeight
                                                        + 1);
                            }
                            rowY += 28;
                        }
                        rowY += 16;

                        graphics.setColor(colors[27]);
                        graphics.fillRect(0, rowY - 1, 240, 1);
                    }
                    if (i != tonightPage) {
                        // Slot i maps to channel row i - (i + 2) / 5. A null channel draws an
                        // empty grey row.
                        int channelRow = (i - (i + 2) / 5);
                        Object x = GuideData.get(4, channelRow);
                        if (x == null) {
                            graphics.setColor(colors[12]);
                            graphics.fillRect(0, rowY, 240, 15);
                            graphics.setColor(colors[27]);
                            graphics.fillRect(labelWidth, rowY, 1, 15);
                            graphics.fillRect(0, rowY + 15, 240, 1);
                            rowY += 16;
                        }

                        // Current channel slot: the label column, then the cell for this hour.
                        // With no items the cell is only a frame. Otherwise the item at pageItemNo
                        // fills the middle, with a 7 px arrow strip for each item before it on the
                        // left and after it on the right.
                        if (x != null && i == l) {
                            graphics.setColor(colors[1]);
                            // The label is dimmed to colors[19] while an extra page is showing.
                            if (pageNo == tonightPage
                                        || pageNo >= lastPage)
                                graphics.setColor(colors[19]);
                            graphics.fillRect(0, rowY, labelWidth, 43);
                            graphics.setColor(colors[27]);
                            graphics.drawString(
                                    (String)GuideData.field(9, x),
                                    0, rowY + fontAscent + 1 + (43 - fontHeight)
                                            / 2);
                            if (labelWidth == 82)
                                graphics
                                        .drawString(
                                                (String)GuideData.field(0, x),
                                                18,
                                                rowY + fontAscent + 1 + (43 - fontHeight)
                                                        / 2);

                            graphics.fillRect(labelWidth, rowY, 1, 43);
                            graphics.fillRect(0, rowY + 43, 240, 1);
                            graphics.setColor(colors[18]);
                            graphics.fillRect(labelWidth + 1, rowY, 240 - (labelWidth + 1),
                                                43);

                            Vector cell = grid[channelRow][hour - 5];
                            if (cell == null) {
                                graphics.setColor(colors[1]);
                                graphics.drawRect(labelWidth + 1, rowY, 240 - labelWidth
                                        - 2, 42);
                            }

                            if (cell != null) {
                                Object y0 = cell.elementAt(pageItemNo);
                                Object z[] = (Object[]) y0;
                                int t[] = (int[]) z[6];
                                int fx = labelWidth + 1;
                                int k;
                                // One strip for each earlier item, alternating colors[4] and
                                // colors[5], each with a left-pointing triangle. fx ends at the
                                // left edge of the box.
                                for (k = 0; k < pageItemNo; k++) {
                                    graphics
                                            .setColor(colors[4 + 1 * (k & 1)]);
                                    graphics.fillRect(fx, rowY, 7, 43);
                                    graphics.setColor(colors[27]);
                                    xCoords[0] = (fx + 3 + 2);
                                    xCoords[1] = (fx + 3 - 1);
                                    xCoords[2] = (fx + 3 + 2);
                                    yCoords[0] = rowY + 21 - 3;
                                    yCoords[1] = rowY + 21;
                                    yCoords[2] = rowY + 21 + 3;
                                    graphics.fillPolygon(xCoords, yCoords, 3);
                                    fx += 7;
                                }

                                int ix = 240;
                                // Strips for the later items start from the right edge. Because k
                                // starts at 1, cell.size() - pageItemNo - 1 strips are drawn, and
                                // ix ends at the box's right edge.
                                for (k = 1; k < cell.size() - pageItemNo; k++) {
                                    ix -= 7;
                                    graphics
                                            .setColor(colors[4 + 1 * (k & 1)]);
                                    graphics.fillRect(ix, rowY, 7, 43);
                                    graphics.setColor(colors[27]);
                                    xCoords[0] = (ix + 3 - 1);
                                    xCoords[1] = (ix + 3 + 2);
                                    xCoords[2] = (ix + 3 - 1);
                                    yCoords[0] = rowY + 21 - 3;
                                    yCoords[1] = rowY + 21;
                                    yCoords[2] = rowY + 21 + 3;
                                    graphics.fillPolygon(xCoords, yCoords, 3);
                                }

                                graphics.setColor(colors[1]);
                                graphics.drawRect(fx, rowY, ix - fx - 1, 42);
                                graphics.setColor(colors[12]);
                                fx += 2;
                                ix -= 2;
                                String s2 = (String)z[1];
                                // First text line: the title, cut to one line. If it needs more,
                                // its first line loses three characters and gets '...' appended.
                                int lC = measureLines(s2, ix - fx);
                                if (lC == 1)
                                    s2 = s2.substring(lineStarts[0], lineStarts[1]);
                                else {
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(s2.substring(lineStarts[0],
                                            lineStarts[1] - 3));
                                    sb.append('.');
                                    sb.append('.');
                                    sb.append('.');
                                    s2 = sb.toString();
                                }
                                graphics.drawString(s2, fx, rowY + 3
                                        + fontAscent);
                                // The second and third lines hold the time range and z[2]. The
                                // third line leaves room on the right for GuideData.get(6, t[2]),
                                // which is drawn right-aligned.
                                StringBuffer sb = new StringBuffer();
                                sb.append(GuideData.get(1, t[0]));
                                sb.append('-');
                                sb.append(GuideData.get(1, t[1]));
                                sb.append(' ');
                                sb.append(z[2]);
                                s2 = sb.toString();
                                int ix2 = font.getLineBreak(s2, 0, s2.length(),
                                        ix - fx);
                                graphics.drawString(
                                        s2.substring(0, ix2), fx, rowY + 3
                                                + (fontHeight + 1)
                                                + fontAscent);
                                String s4 = (String)GuideData.get(6, t[2]);
                                int ddx = font.stringWidth(s4);
                                if (ix2 < s2.length()) {
                                    int ix2tb = ix2;
                                    ix2 = font.getLineBreak(s2, ix2tb,
                                            s2.length() - ix2tb, ix - fx
                                                    - ddx);
                                    // Still too long: s2 is cut three characters before ix2 and
                                    // '...' is appended, so its length is ix2 and the substring
                                    // drawn below ends with the dots.
                                    if (ix2 < s2.length()) {
                                        sb = new StringBuffer();
                                        sb.append(s2.substring(0, ix2 - 3));
                                        sb.append('.');
                                        sb.append('.');
                                        sb.append('.');
                                        s2 = sb.toString();
                                    }
                                    graphics.drawString(
                                            s2.substring(ix2tb, ix2),
                                                fx + 3, rowY + 3
                                                        + (fontHeight + 1) * 2
                                                        + fontAscent);
                                }
                                graphics.drawString(s4, ix - ddx
                                        - 1,
                                        rowY + 3 + (fontHeight + 1) * 2
                                                + fontAscent);
                            }
                            rowY += 44;
                        }
                        // Other channel slots: the label column is always redrawn, but the cell
                        // only on a full redraw or for the current and previous slot. A one-slot
                        // move changes only those two heights, so the other rows keep their y and
                        // their old pixels.
                        if (x != null && i != l) {
                            graphics.setColor(colors[14]);
                            if (pageNo == tonightPage
                                            || pageNo >= lastPage)
                                graphics.setColor(colors[19]);
                            graphics.fillRect(0, rowY, labelWidth, 15);
                            graphics.setColor(colors[27]);
                            graphics
                                    .drawString(
                                            (String)GuideData.field(9, x),
                                            0, rowY + fontAscent + 1 + (15 - fontHeight)
                                                    / 2);
                            if (labelWidth == 82)
                                graphics
                                        .drawString(
                                                (String)GuideData.field(0, x),
                                                18,
                                                rowY + fontAscent + 1 + (15 - fontHeight)
                                                        / 2);

                            if (redraw || i == pageNo || i == prevPage) {
                                graphics.fillRect(labelWidth, rowY, 1, 15);
                                graphics.fillRect(0, rowY + 15, 240, 1);
                                // Cell background alternates: even slots use colors[20], odd slots
                                // colors[16].
                                graphics
                                        .setColor(colors[20 + -4 * (i & 1)]);
                                graphics.fillRect(labelWidth + 1, rowY, 240 - (labelWidth + 1),
                                                15);
                                Vector cell = grid[channelRow][hour
                                                - 5];
                                if (cell != null) {
                                    int fx = labelWidth;
                                    int k;
                                    for (k = 0; k < cell.size(); k++) {
                                        Object y0 = cell.elementAt(k);
                                        Object z[] = (Object[]) y0;
                                        int t[] = (int[]) z[6];
                                        int fx1 = t[0];
                                        int fx2 = t[1];
                                        int fx21 = fx2 - fx1;
                                        // The grid scale is (240 - labelWidth) px per hour. With
                                        // labelWidth 16 that is 224 px, so an item starting 15
                                        // minutes into the hour starts 56 px in.
                                        if (k == 0 && fx1 > hour * 3600)
                                            fx += (240 - labelWidth) * (fx1 - hour * 3600)
                                                    / 3600;

                                        graphics
                                                .setColor(colors[27]);
                                        graphics.fillRect(fx, rowY, 1, 15);
                                        // finW is the item's length on the same scale. An item
                                        // that began before this hour is measured from the hour
                                        // start and gets a triangle at its left edge, which takes
                                        // 8 px.
                                        int finW = (240 - labelWidth) * (fx2 - fx1)
                                                / 3600;
                                        if (fx1 < hour * 3600) {
                                            fx2 = hour * 3600;
                                            finW = (240 - labelWidth) * (fx21 - (fx2 - fx1))
                                                    / 3600;
                                            xCoords[0] = (fx);
                                            xCoords[1] = (fx + 7);
                                            xCoords[2] = (fx);
                                            yCoords[0] = rowY;
                                            yCoords[1] = rowY;
                                            yCoords[2] = rowY + 15;
                                            graphics.fillPolygon(xCoords, yCoords,
                                                        3);
                                            fx += 8;
                                        }
                                        // The width is capped so that each later item keeps 30 px
                                        // before x 240, and raised to at least 30. With two items
                                        // left, the cap ends this one at x 180.
                                        if (fx + finW > 240 - (cell.size() - k - 1) * 30)
                                            finW = 240 - (cell.size() - k - 1)
                                                    * 30 - fx;
                                        if (finW < 30)
                                            finW = 30;

                                        // An item running past the end of the hour gets a triangle
                                        // at x 232 to 239.
                                        if (fx1 + fx21 > (hour + 1) * 3600) {
                                            xCoords[0] = 232;
                                            xCoords[1] = 239;
                                            xCoords[2] = 239;
                                            yCoords[0] = rowY + 15 - 1;
                                            yCoords[1] = rowY;
                                            yCoords[2] = rowY + 15 - 1;
                                            graphics.fillPolygon(xCoords, yCoords,
                                                            3);
                                        }
                                        // The title is clipped to the item's box, and the clip is
                                        // cleared again straight after, so later drawing is not
                                        // cut.
                                        graphics.clipRect(fx, rowY, finW, 15);
                                        String s2 = (String)z[1];
                                        int ix2 = font.getLineBreak(s2, 0, s2
                                                .length(), finW
                                                + 11);
                                        graphics.drawString(
                                                s2.substring(0, ix2), fx + 2,
                                                    rowY + fontAscent + 2);
                                        graphics.clearClip();

                                        fx += finW;
                                        // Items that would start at or past the right edge are not
                                        // drawn.
                                        if (fx >= 240)
                                            break;
                                    }
                                    // Draws a closing line after the last item when that item ends
                                    // inside the row.
                                    if (cell.size() > 0 && fx < 240) {
                                        graphics.setColor(colors[27]);
                                        graphics.fillRect(fx, rowY, 1, 15);
                                    }
                                }
                            }

                            rowY += 16;
                        }
                    }
                }
            }
            stage = 30;

            // Bottom strip from the shared image. Its left 51 px piece comes from source x 0, or
            // from x 51 when codeSet exists.
            int remoteSpriteX = 0;
            if (codeSet != null)
                remoteSpriteX = 51;
            graphics.drawImage((Image) GuideData.get(3, 0), 0, 176,
                    remoteSpriteX, 209, 51, 68);
            graphics.drawImage((Image) GuideData.get(3, 0), 51, 176,
                    102, 209, 240, 68);
            stage = 31;

            // Side pictures: item [0] at x 54 and item [1] at x 147. The one whose extra page is
            // showing is raised 8 px and framed.
            if (page == 8 && pageItems[0] != null) {
                int coordY = 0;

                if (pageNo == lastPage) {
                    coordY = -8;
                    graphics.setColor(colors[2]);
                    graphics.drawRect(52, 166, 91, 67);
                    graphics.setColor(colors[27]);
                    graphics.drawRect(53, 167, 89, 65);
                }
                Object sidePicture = GuideData.field(8, pageItems[0]);
                if (sidePicture != null)
                    graphics.drawImage((Image) sidePicture, 54, 176 + coordY);
            }
            stage = 32;

            if (page == 8 && pageItems[1] != null) {
                int coordY = 0;

                if (pageNo > lastPage) {
                    coordY = -8;
                    graphics.setColor(colors[2]);
                    graphics.drawRect(145, 166, 91, 67);
                    graphics.setColor(colors[27]);
                    graphics.drawRect(146, 167, 89, 65);
                }
                Object sidePicture = GuideData.field(8, pageItems[1]);
                if (sidePicture != null)
                    graphics.drawImage((Image) sidePicture, 147, 176 + coordY);
            }
            stage = 33;

            if (page == 8 && pageNo >= lastPage) {
                // pageNo - lastPage is 0 or 1 and chooses both the item and the bubble tail image
                // row.
                String message = (String)GuideData.field(13, pageItems[pageNo - lastPage]);
                if (message != null && message.length() > 0) {
                    int bubbleLines = measureLines(message, 204);
                    // The bubble grows upward: a 3 px top starting at 149 - 16 * lines, then 4 px
                    // body strips up to y 152, then a 12 px tail piece. One line puts the top at
                    // 133, with body strips at 136, 140, 144 and 148.
                    int coordY = 149 - 16 * bubbleLines;

                    graphics.drawImage((Image) GuideData.get(3, 0), 15, coordY, 0,
                                178, 217, 3);
                    coordY += 3;
                    while (coordY < 152) {
                        graphics.drawImage((Image) GuideData.get(3, 0), 15, coordY, 0,
                                181, 217, 4);
                        coordY += 4;
                    }
                    graphics.drawImage((Image) GuideData.get(3, 0), 15, coordY,
                            0, 185 + 12 * (pageNo - lastPage),
                            217, 12);

                    graphics.setColor(colors[2]);
                    for (int i = 0; i < bubbleLines; i++)
                        graphics.drawString(message.substring(
                                    lineStarts[i], lineStarts[i + 1]), 21,
                                155 - 16 * (bubbleLines - i)
                                        + fontAscent);
                }
            }
            stage = 34;

            // Holding key 20 shows details for the current grid item, at most 9 lines. lastField
            // marks where the final field starts, so that field keeps the first colour.
            if (popupMenu < 0 && activeKey == 20) {
                // This relies on the key-20 branch above, which latches 20 only for a non-empty
                // cell.
                int channelRow = (pageNo - (pageNo + 2) / 5);
                Object y01 = grid[channelRow][hour - 5]
                            .elementAt(pageItemNo);
                Object z1[] = (Object[]) y01;
                int t1[] = (int[]) z1[6];
                StringBuffer sb = new StringBuffer();
                sb.append('\ue6ba');
                sb.append(' ');
                sb.append((String)GuideData.get(1, t1[0]));
                sb.append('-');
                sb.append((String)GuideData.get(1, t1[1]));
                sb.append('\n');
                sb.append(z1[1]);
                sb.append('\n');
                sb.append(GuideData.get(0, 9));
                sb.append('\n');
                int lastField = measureLines(sb.toString(), 192);
                sb.append(z1[2]);
                String message = sb.toString();
                int lineCount2 = measureLines(message, 192);
                // The box holds at most nine lines. Its height is 14 px per line plus 14.
                if (lineCount2 > 9)
                    lineCount2 = 9;
                int rx = 11;
                int ry = 11 + 20;
                int rw = 200 + 20;
                int rh = 14 + lineCount2 * 14;
                graphics.setColor(colors[7]);
                graphics.fillRect(rx, ry, rw, rh);
                graphics.drawRect(rx + 2, ry - 1, rw - 5, rh + 1);
                graphics.drawRect(rx - 1, ry + 2, rw + 1, rh - 5);
                graphics.setColor(colors[27]);
                graphics.fillRect(rx + 2, ry + 2, rw - 4, rh - 4);
                graphics.drawRect(rx + 4, ry + 1, rw - 9, rh - 3);
                graphics.drawRect(rx + 1, ry + 4, rw - 3, rh - 9);
                int i;
                graphics.setColor(colors[6]);
                for (i = 0; i < lineCount2; i++) {
                    if (i == 1)
                        graphics.setColor(colors[7]);
                    if (i == lastField)
                        graphics.setColor(colors[6]);
                    graphics.drawString(message
                            .substring(lineStarts[i],
                                            lineStarts[i + 1]), rx + 11,
                                    ry + 8 + fontAscent + 14 * i);
                }
            }

            stage = 35;

            if (activeKey == 11) {
                graphics.setColor(colors[27]);
                graphics.fillRect(0, 20, 200, 12);
                graphics.setColor(colors[12]);
                Runtime u = Runtime.getRuntime();
                long total = u.totalMemory();
                long free = u.freeMemory();
                long used = total - free;
                StringBuffer sb = new StringBuffer();
                sb.append(used);
                sb.append('/');
                sb.append(total);
                sb.append('(');
                sb.append(used * 100 / total);
                sb.append('.');
                sb.append(used * 1000 / total % 10);
                sb.append('%');
                sb.append(')');
                graphics.drawString(sb.toString(), 0, 20
                        + fontAscent);
            }
            stage = 36;

            if (page == 18) {
                graphics.setColor(colors[24]);
                graphics.fillRect(0, 20, 240, 156);
                graphics.setColor(colors[13]);
                graphics.drawRect(4, 20 + 4, 231, 147);

                for (int i = 0; i < 9; i++) {
                    if (row + i >= lineCount)
                        break;
                    graphics.setColor(colors[10]);
                    if (2 <= row + i && row + i < headLines)
                        graphics.setColor(colors[8]);
                    graphics.drawString(text
                            .substring(lineStarts[row + i],
                                        lineStarts[row + i + 1]), 12, 35 + i
                                    * 13 + fontAscent);
                }
                if (row < maxLine)
                    graphics.drawString("\u25BC", 12, 152
                            + fontAscent);
            }

            stage = 37;
            // Page 19 and the overlay: a picture from the shared image with fixed labels, scrolled
            // 13 px per row, then the text starting 12 lines down.
            if (dialog != 0 || page == 19) {
                graphics.setColor(colors[17]);
                graphics.fillRect(0, 20, 3, 156);
                graphics.fillRect(237, 20, 3, 156);
                graphics.setColor(colors[27]);
                graphics.fillRect(3, 20, 234, 156);
                graphics.clipRect(0, 20, 240, 156);
                graphics.drawImage((Image) GuideData.get(3, 0), 3,
                        20 + -(13 * row), 0, 20 * 2, 234, 138);
                graphics.setColor(colors[0]);
                // The labels move with row just like the picture, and their rows are 27 px apart.
                int labelY = 66 - 13 * row;
                graphics.drawString((String)GuideData.get(0, 11), 15 + 20,
                                    labelY);
                graphics.drawString((String)GuideData.get(0, 12), 90 + 20,
                                    labelY);
                graphics.drawString((String)GuideData.get(0, 14), 156 + 20,
                                    labelY);
                labelY += 27;
                graphics.drawString((String)GuideData.get(0, 16), 6 + 20, labelY);
                graphics.drawString((String)GuideData.get(0, 15), 162 + 20,
                                    labelY);
                labelY += 27;
                graphics.drawString((String)GuideData.get(0, 17), 15 + 20,
                                    labelY);
                graphics.drawString((String)GuideData.get(0, 13), 84 + 20,
                                    labelY);
                graphics.setColor(colors[25]);
                graphics.drawString((String)GuideData.get(0, 23), 7, 20
                                            + (11 - row) * 13 + fontAscent);
                graphics.setColor(colors[10]);
                // the text starts 12 lines below the top of the picture
                for (int i = 0; i < 12; i++) {
                    if (i >= 12 + lineCount)
                        break;
                    // Virtual lines above the text, where row + i is below 12, belong to the
                    // picture and are skipped.
                    if (row + i - 12 < 0)
                        continue;
                    graphics.drawString(text
                            .substring(lineStarts[row + i - 12],
                                            lineStarts[row + i - 12 + 1]), 12,
                                    20 + i * 13 + fontAscent);
                }
            }
            stage = 38;
            // Page 16 draws a white page with 15 lines starting at row.
            if (page == 16) {
                graphics.setColor(colors[27]);
                graphics.fillRect(0, 20, 240, 220);
                graphics.setColor(colors[10]);
                graphics.drawRect(1, 20 + 1, 237, 220 - 3);
                for (int i = 0; i < 15; i++) {
                    if (row + i >= lineCount)
                        break;
                    graphics.drawString(text
                            .substring(lineStarts[row + i],
                                        lineStarts[row + i + 1]), 12, 26 + 0
                                    + i * 13 + fontAscent);
                }
                if (row < maxLine)
                    graphics.drawString("\u25BC", 12, 221
                        + fontAscent);
            }
            stage = 39;
            if (page == 17) {
                graphics.setColor(colors[24]);
                graphics.fillRect(0, 0, 240, 240);
                graphics.setColor(colors[13]);
                graphics.drawRect(5 + 1, 5 + 1,
                            240 - 5 - 5 - 2, 240 - 5 - 5 - 2);
                for (int i = 0; i < 16; i++) {
                    if (row + i >= lineCount)
                        break;
                    graphics.setColor(colors[10]);
                    if (row + i == 0)
                        graphics.setColor(colors[8]);
                    graphics.drawString(text
                            .substring(lineStarts[row + i],
                                        lineStarts[row + i + 1]), 12,
                                    11 + i * 13 + fontAscent);
                }
                if (row < maxLine)
                    graphics.drawString("\u25BC", 12, 216 + 3
                        + fontAscent);
            }
            stage = 40;
            // Menu: nine entries from string 26 onward, 15 px apart, with the chosen one
            // highlighted.
            if (popupMenu >= 0) {
                for (int i = 0; i < 9; i++) {
                    int menuY = 20 + i * 15;
                    graphics.setColor(colors[10]);
                    graphics.drawRect(23, menuY, 100, 14);
                    graphics.setColor(colors[15]);
                    if (i == popupMenu)
                        graphics.setColor(colors[22]);
                    graphics.fillRect(23, menuY, 100, 14);
                    graphics.setColor(colors[12]);
                    if (i == popupMenu)
                        graphics.setColor(colors[2]);
                    graphics.drawString((String)GuideData.get(0, 26 + i), 25,
                            menuY + 2 + fontAscent);
                }
            }

            stage = 41;
            graphics.unlock(true);

            // The soft labels follow the state just drawn. The left key shows string 22 on the
            // plain grid when codeSet exists, and string 49 on pages 16, 17, 18 and the overlay.
            // The right key shows 25 on a channel row, 84 on page 19 and 54 in the menu.
            if (page == 8 && popupMenu < 0 && dialog == 0
                    && codeSet != null) {
                app.setSoftLabel(0, (String) GuideData
                            .get(0, 22));
            } else {
                if (dialog != 0 || page == 16 || page == 18
                        || page == 17)
                    app.setSoftLabel(0, (String)GuideData.get(0, 49));
                else
                    app.setSoftLabel(0, null);
            }

            if (page == 8 && popupMenu < 0 && dialog == 0
                    && pageNo != tonightPage && pageNo < lastPage)
                app.setSoftLabel(1, (String) GuideData
                            .get(0, 25));
            else if (page == 19)
                app.setSoftLabel(1, (String)GuideData.get(0, 84));
            else if (popupMenu >= 0)
                app.setSoftLabel(1, (String) GuideData.get(0, 54));
            else
                app.setSoftLabel(1, null);
            stage = 42;

            stage = 43;
            try {
                event = -1;
                // timerMin is kept at least 1, because wait(0) would wait with no time limit.
                if (timerMin <= 0)
                    timerMin = 1;
                // The wait releases app, so the listener methods can store an event and notify.
                // Because event was set to -1 first, a timed wake-up reads as no input.
                app.wait(timerMin);
            } catch (Exception e) {
            }
            // leave when the clock goes backwards
        } while (GuideData.time(3, 0L) >= sys);

        return 11;
    }

    /**
     * Splits s into lines no wider than width, breaking at each '\n' as well, fills lineStarts
     * with the start offsets and returns the line count, at most 250. lineStarts[count] holds the
     * end of the last line, so line i is always substring(lineStarts[i], lineStarts[i + 1]).
     */
    private static int measureLines(String s, int width) {
        int lineCount;
        lineCount = 0;
        lineStarts[0] = 0;
        int p = 0;
        int q = 0;
        for (;;) {
            // q is one past the next newline, or 0 when none is left. It is looked up again only
            // once p has reached it.
            if (p == q) {
                q = s.indexOf('\n', q) + 1;
            }
            int lim = s.length();
            // The break search stops at that newline, or at the end of s.
            if (q > 0 && q < lim)
                lim = q;
            p = font.getLineBreak(s, p, lim - p, width);
            // When the break lands just before the newline, p steps over it. The next line then
            // starts after the '\n', which stays at the end of this line's substring.
            if (p + 1 == q)
                p++;
            lineStarts[lineCount + 1] = p;
            // Stops at the end of s or after 250 lines, the most that the 251 slots of lineStarts
            // can hold.
            if (lineCount == 250 - 1 || p == s.length())
                break;
            lineCount++;
        }
        return lineCount + 1;
    }

    /**
     * Empty, because all drawing goes through the shared graphics between lock and unlock in
     * showScreen and runScreen.
     */
    public void paint(Graphics g) {
    }

    /**
     * (param - 21 >> 1) is 0 only for 21 and 22: 20 gives -1 >> 1 = -1, and 23 gives 2 >> 1 = 1.
     * Those two keys act on release, 21 becoming -2 and 22 becoming -3. Other keys are passed on
     * as presses for type 0 and as releases for type 1.
     */
    public void processEvent(int type, int param) {
        // the two soft keys (21 and 22) are reported as events -2 and -3
        if (type == 0
                        && (param - 21 >> 1) != 0)
            keyPressed(null, param);

        if (type == 1
                        && (param - 21 >> 1) == 0)
            keyPressed(null, -2 + -1 * (param - 21));

        if (type == 1
                        && (param - 21 >> 1) != 0)
            keyReleased(null, 0);
    }

    /**
     * Only Buttons count, so TextBox and ListBox actions are ignored. notify wakes the page loop
     * waiting on this canvas, which then reads pressedComponent.
     */
    public synchronized void componentAction(Component c, int type, int param) {
        if (!(c instanceof Button))
            return;

        event = -4;
        pressedComponent = c;
        notify();
        return;
    }

    /**
     * Empty, because soft keys act on release only.
     */
    public void softKeyPressed(int type) {
    }

    /**
     * Panel soft key 0 becomes event -2 and soft key 1 becomes -3, the same codes processEvent
     * gives the canvas soft keys.
     */
    public void softKeyReleased(int type) {
        keyPressed(null, -2 + -1 * type);
    }

    /**
     * Stores the key as the new event, clears any latch and wakes the waiting loop. Keys 48 and 49
     * are treated as 17 and 19.
     */
    public synchronized void keyPressed(Panel p, int key) {
        if (key == 48)
            key = 17;

        if (key == 49)
            key = 19;

        event = key;
        activeKey = -1;
        notify();
    }

    /**
     * Acts only when runScreen has latched a key. The loop reads the resulting -1 event with a
     * cleared latch as a release.
     */
    public synchronized void keyReleased(Panel p, int key) {
        if (activeKey < 0)
            return;
        event = -1;
        activeKey = -1;
        notify();
    }

    /**
     * event -5 makes the next runScreen pass redraw everything, and notify wakes a waiting loop at
     * once.
     */
    public synchronized void resetState() {
        event = -5;
        activeKey = -1;
        notify();
    }
}
