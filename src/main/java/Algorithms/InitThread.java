/*
 * A thread whose only work is fetching the ActionController singleton into its field.
 */
package Algorithms;

import Control.ActionController;

/**
 * Hilfsklasse für ActionController<br>
 */
public class InitThread extends Thread {

	ActionController actionController;

	@Override
	public void run() {
		actionController = ActionController.getInstance();
	}
}
