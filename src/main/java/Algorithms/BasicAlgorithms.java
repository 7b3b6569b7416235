/*
 * Static helpers that put a start and stop of serial I/O around commands sent through the
 * ActionController singleton. startIO opens the port if needed and broadcasts a start command;
 * stopIO broadcasts a stop command and deinitialises the port when getPortFound reports false.
 * While atomicIo is set, both return at once, so a caller can bracket several helpers with one
 * start and stop. In demo mode, port work and commands are skipped.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;

import db.Commands;

import javax.swing.JOptionPane;

/**
 * Hilfsklasse für ActionController<br>
 */
public class BasicAlgorithms {

	/**
	 * The single saved copy of the flag: a second storeAtomicIO overwrites the first, so saves do
	 * not nest.
	 */
	static boolean atomicIoStore = false;
	static ActionController actionController = ActionController.getInstance();
	public static Logger logger = Logger.getLogger(ActionController.class.getName());

	public static void storeAtomicIO() {
		atomicIoStore = actionController.atomicIo;
	}

	public static void restoreAtomicIO() {
		actionController.atomicIo = atomicIoStore;
	}

	/**
	 * startIO runs before the flag is set so the start command really goes out. stopAtomicIO
	 * clears the flag first for the same reason.
	 */
	public static void startAtomicIO() {
		startIO(true);
		actionController.atomicIo = true;
	}

	public static void stopAtomicIO() {
		actionController.atomicIo = false;

		stopIO(true);
	}

	public static void startIO() {
		try {
			startIO(true);
		} catch (Exception e) {
			logger.exception(e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Broadcasts the start command even while atomicIo is set or in demo mode.
	 */
	public static void forceStartIOSending() {
		actionController.sendcmd(Commands.StartIo(0xFE), 0);
	}

	public static void startIO(boolean sendStartIoCmd) {
		if (actionController.atomicIo) {
			// startIO / stopIO and so on wurden bewusst abgeschalten, um sie danach gezielt aktivieren zu können
			return;
		}
		if (!actionController.demoMode) {
			if (actionController.getPortFound() == false) {
				try {
					actionController.serialCom.init();
				} catch (Exception e) {
					// If the port cannot be opened, a dialog is shown and the process exits.
					JOptionPane.showMessageDialog(null, "COM Port blockiert", "Fehler", JOptionPane.ERROR_MESSAGE);
					System.exit(-1);
				}
			}

			if (sendStartIoCmd)
				// Broadcast
				actionController.sendcmd(Commands.StartIo(0xFE), 25);
		}

		actionController.serialCom.clearBuffer();
	}

	public static void stopIO() {
		stopIO(true);
	}

	public static void stopIO(boolean sendStopIoCmd) {
		if (actionController.atomicIo) {
			// startIO / stopIO and so on wurden bewusst abgeschalten, um sie danach gezielt aktivieren zu können
			return;
		}

		if (!actionController.demoMode) {

			if (sendStopIoCmd)
				actionController.sendcmd(Commands.StopIo(0xFE), 25);

			if (actionController.getPortFound() == false) {
				actionController.serialCom.deinit();
			}
		}
	}

}
