package unnamed;

/**
 * One screen entry: a piece of scanned content or a menu. init() puts the content onto the
 * navigator's panel, showDetails() builds its options list, and getDisplayText() is the text that
 * Copy All takes.
 */
public abstract class BaseHandler {

	/**
	 * Every handler shares the one navigator instance.
	 */
	protected final ScreenNavigator navigator = ScreenNavigator.getInstance();

	// Panel text is split into lines at this separator.
	protected static final String separator = "\n";

	// True when this content is already stored, so no save option is offered.
	protected boolean fromHistory;

	protected BaseHandler parent;

	protected Object origin;

	public abstract void init();

	public abstract void showDetails();

	public abstract String getDisplayText();

	public void setFromHistory(boolean fromHistory) {
		this.fromHistory = fromHistory;
	}

	public boolean isFromHistory() {
		return fromHistory;
	}

	public void setParent(BaseHandler parent) {
		this.parent = parent;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	/**
	 * Shows the phone book's answer to an added entry: -1 means no valid UIM (only when adding to
	 * the UIM), -2 that the entry could not be registered; anything else returns to the panel.
	 */
	protected void reportAddResult(int result, boolean toUim) {
		// A -1 from a handset add falls through to the panel like success.
		if (result == -1 && toUim) {
			navigator.showTimedScreen(UiStrings.validUimNotFoundMessage, (byte) 0);
		} else if (result == -2) {
			navigator.showTimedScreen(UiStrings.registrationNotPossibleMessage, (byte) 0);
		} else {
			navigator.showPanel(null);
		}
	}
}
