/*
 * A type-7 message screen that, when its timer runs out, clears BarCodeReader's panel and moves on
 * by its action code. Code 0 shows the panel, 1 restores the list and 3 loads the current barcode
 * on a new thread. Code 4 shows the empty file; 2 or any other code does nothing more.
 */
package unnamed;

import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.util.Timer;
import com.nttdocomo.util.TimerListener;

import main.BarCodeReader;

public class TimedScreen extends TypedMenu
        implements TimerListener, SoftKeyListener {

    private Timer timer;
    private byte action;

    public TimedScreen(String messageText, byte actionType) {
        super((byte) 7);
        addLabel(messageText);

        timer = new Timer();
        action = actionType;
        timer.setListener(this);
        timer.setTime(2000);
    }

    public void timerExpired(Timer usedTimer) {
        ScreenNavigator nav = ScreenNavigator.getInstance();
        BarCodeReader.setPanel(null);
        System.out.println("Timer event received. BarCodeReader.setCurrentUIObject(null)");

        switch (action) {
            case 0:
                nav.showPanel(null);
                break;

            case 1:
                nav.restoreScreen();
                break;

            case 3:
                (new Thread(new ContentLoader(BarcodeStore.getCurrent()))).start();
                break;

            case 2:
            default:
                break;

            case 4:
                nav.navigateTo(BarcodeFile.emptyFile);
                break;
        }
    }

    /**
     * Only with manageTimer is the screen registered with BarCodeReader and the timer started;
     * otherwise it stays until another screen replaces it.
     */
    public void show(boolean manageTimer) {
        Display.setCurrent(this);

        if (manageTimer) {
            BarCodeReader.setPanel(this);
            timer.start();
        }
    }

    /**
     * Stops the two-second timer and starts a new one-second timer in its place.
     */
    public void restart() {
        System.out.println("Transient.restart()");

        timer.stop();
        timer = new Timer();
        timer.setListener(this);
        timer.setTime(1000);

        Display.setCurrent(this);
        BarCodeReader.setPanel(this);
        timer.start();
    }

    public void softKeyPressed(int num) {
    }

    public void softKeyReleased(int num) {
    }
}
