/*
 * Static wrappers that each send one output configuration command, placed between
 * BasicAlgorithms.startIO and stopIO so the port is opened and the modules are started and stopped
 * around it.
 */
package Algorithms;

import Control.ActionController;

import db.Commands;

import java.util.LinkedList;

import types.Output;
import types.SingleValue;

/**
 * Hilfsklasse für ActionController<br>
 */
public class GetterSetter {

	static ActionController actionController = ActionController.getInstance();

	public static void setOutputSetting(SingleValue sv) {
		BasicAlgorithms.startIO();
		actionController.sendcmd(Commands.SetOutputSetting(sv), 0);
		BasicAlgorithms.stopIO();
	}

	public static void setFunctionForOutput(Output o) {
		LinkedList tempList = null;
		// Group 0, 2 or 3 picks the matching function list; any other group leaves tempList null.
		switch (o.getBackRefSelectedGroup()) {
			case 0: tempList = o.outputFirstFunctionSettings;
				break;

			case 2: tempList = o.outputSecondFunctionSettings;
				break;

			case 3: tempList = o.outputAdditionalFunctionSettings;
				break;
		}
		BasicAlgorithms.startIO();
		actionController.sendcmd(Commands.SetFunctionForOutput(true, tempList), 0);
		BasicAlgorithms.stopIO();
	}

	public static void setFunctionForOutput(LinkedList function) {
		BasicAlgorithms.startIO();
		actionController.sendcmd(Commands.SetFunctionForOutput(true, function), 0);
		BasicAlgorithms.stopIO();
	}

}
