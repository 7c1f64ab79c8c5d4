/*
 * Single shared holder of the app's screens: a button list, a panel and a transient typed screen.
 * Handlers fill these through its methods, and Display.setCurrent shows them. openEntry lets a
 * handler build the panel in init. navigateTo gives the handler a fresh list to fill in
 * showDetails, then shows it. dispatchAction needs showTransientScreen to have run first, and
 * setListTitle needs a list to exist.
 */
package unnamed;

import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.KeyListener;

public class ScreenNavigator {

    private ButtonMenu currentScreen;
    private TypedMenu transientScreen;
    /**
     * Created when the class loads, so getInstance returns the same object on each call.
     */
    private static ScreenNavigator instance = new ScreenNavigator();
    private MediaMenu panel;

    public static ScreenNavigator getInstance() {
        if (instance == null) {
            instance = new ScreenNavigator();
        }
        return instance;
    }

    private ScreenNavigator() {
        currentScreen = new ButtonMenu();
        panel = new MediaMenu();
    }

    public void openEntry(BaseHandler entry) {
        entry.init();
    }

    public void navigateTo(BaseHandler entry) {
        currentScreen = new ButtonMenu();
        entry.showDetails();
        Display.setCurrent(currentScreen);
    }

    /**
     * 1 replaces the list and 0 replaces the panel. Any other value replaces nothing, but a
     * garbage collection is still requested.
     */
    public void reset(byte whatToReset) {
        if (whatToReset == 1) {
            currentScreen = new ButtonMenu();
        } else if (whatToReset == 0) {
            panel = new MediaMenu();
        }
        System.gc();
    }

    public void restoreScreen() {
        if (currentScreen != null) {
            Display.setCurrent(currentScreen);
        }
    }

    /**
     * A null title keeps the panel's current title.
     */
    public void showPanel(String s) {
        if (s != null) {
            panel.setTitle(s);
        }
        if (panel != null) {
            Display.setCurrent(panel);
        }
    }

    public void showTransient() {
        if (transientScreen != null) {
            Display.setCurrent(transientScreen);
        }
    }

    public void setListTitle(String title) {
        currentScreen.setTitle(title);
    }

    public void setListMessage(String string) {
        if (currentScreen != null) {
            currentScreen.appendLines(string);
        }
    }

    public void addItem(SoftKeyAction action, boolean enabled) {
        if (currentScreen != null) {
            currentScreen.addButton(action, enabled);
        }
    }

    public void setListLeftAction(SoftKeyAction action) {
        if (currentScreen != null) {
            currentScreen.setLeftAction(action);
        }
    }

    public void setListRightAction(SoftKeyAction action) {
        if (currentScreen != null) {
            currentScreen.setRightAction(action);
        }
    }

    public void addPanelItem(SoftKeyAction action, boolean enabled) {
        if (panel != null) {
            panel.addButton(action, enabled);
        }
    }

    public void setPanelMessage(String string) {
        if (panel != null) {
            panel.appendText(string);
        }
    }

    public void setPanelText(String string) {
        if (panel != null) {
            panel.appendLines(string);
        }
    }

    public void addPanelLink(SoftKeyAction action) {
        if (panel != null) {
            panel.addAnchorButton(action);
        }
    }

    public void setPanelRightAction(SoftKeyAction action) {
        if (panel != null) {
            panel.setRightAction(action);
        }
    }

    public void addPanelMedia(SoftKeyAction action, boolean enabled) {
        if (panel != null) {
            panel.addMediaImage(action, enabled);
        }
    }

    public void setKeyHandler(KeyListener keyHandler) {
        if (panel != null) {
            panel.setKeyListener(keyHandler);
        }
    }

    /**
     * Builds the transient screen with one label but does not display it; showTransient displays
     * it, and dispatchAction adds actions to it.
     */
    public void showTransientScreen(byte type, String msg) {
        transientScreen = new TypedMenu(type);
        transientScreen.addLabel(msg);
        System.gc();
    }

    /**
     * The screen's timer is not started, so its afterScreen step does not run. Instead the calling
     * thread blocks for two seconds, and what shows next is left to the caller.
     */
    public void showTimedScreenWait(String string, byte afterScreen) {
        TimedScreen ts = new TimedScreen(string, afterScreen);
        ts.show(false);

        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            System.out.println("Warning! Stasis interrupted! Statis interrupted!");
        }
    }

    /**
     * Returns at once; the screen registers itself and its timer runs the afterScreen step after
     * two seconds.
     */
    public void showTimedScreen(String string, byte afterScreen) {
        TimedScreen ts = new TimedScreen(string, afterScreen);
        ts.show(true);
    }

    /**
     * Types 0 to 4 pick how the action is added to the transient screen; any other type is
     * ignored.
     */
    public void dispatchAction(byte type, SoftKeyAction action) {
        switch (type) {
            case 0:
                transientScreen.addIfTypeFiveOrSeven(action);
                break;

            case 1:
                transientScreen.addBackIfTypeFive(action);
                break;

            case 2:
                transientScreen.addIfTypeSix(action);
                break;

            case 3:
                transientScreen.addBackIfTypeSix(action);
                break;

            case 4:
                transientScreen.addBackAndFooter(action);
                break;
        }
    }
}
