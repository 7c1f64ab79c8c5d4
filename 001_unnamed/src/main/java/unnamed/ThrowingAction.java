package unnamed;

import com.nttdocomo.system.InterruptedOperationException;

/**
 * Nur zum Abfangen von InterruptedExceptions ...
 */
public interface ThrowingAction {
	/**
	 * Lets code that throws InterruptedOperationException run as an action. Type 37 logs the
	 * exception.
	 */
	public void execute() throws InterruptedOperationException;
}
