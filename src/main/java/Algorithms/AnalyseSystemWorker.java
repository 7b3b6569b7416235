/*
 * Runs a diagnostic pass over the connected modules as a Swing background task and builds a
 * readable report in statusText while logging progress. The mode bit mask picks which of three
 * phases run, always in this order: a search for damaged modules, a 100-round loopback test per
 * device, and a debug-data readout per device that is parsed as tag/length/data records. Every
 * phase sends commands through the shared ActionController singleton and reads the answer from its
 * receivedData field, so each new command replaces the previous answer. Unless the mode is exactly
 * the startup check, the connect box is disposed at the end.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;
import Control.ReceivedDataParser;

import db.Commands;
import db.KDictionary;

import java.util.Iterator;

import javax.swing.SwingWorker;

import types.Device;
import types.PwmMappingTable;

public class AnalyseSystemWorker extends SwingWorker {

	/**
	 * Record tags found in the debug-data reply; tags the switch in doInBackground does not handle
	 * fall to its default branch and are dumped as hex.
	 */
	final int CHIP_DATA_FUSES_LBITS 			= 0x01;
	final int CHIP_DATA_FUSES_EFUSE 			= 0x02;
	final int CHIP_DATA_FUSES_HFUSE 			= 0x03;
	final int CHIP_DATA_FUSES_LFUSE 			= 0x04;
	final int CHIP_DATA_RESET_SRC 				= 0x05; 	// Reset Src Register
	final int CHIP_DATA_MCUSR 					= 0x06;
	final int CHIP_DATA_INIT_DATA 				= 0x07; 	// Initialisation Data
	final int CHIP_DATA_SUPPLY_VOLTAGE			= 0x08;
	final int CHIP_DATA_PWM_MAPPING 			= 0x09;    // PWM Mapping Table
	final int CHIP_DATA_ERROR_LOG 				= 0x0a;
	final int CHIP_DATA_TIMINGS 				= 0x0b;
	final int CHIP_DATA_PULL_UPS 				= 0x0c;    // which inputs are using Pull Ups
	final int CHIP_DATA_NR_OF_DETECTED_INPUTS	= 0x0d;
	final int CHIP_DATA_INPUT_MASK				= 0x0e;
	final int CHIP_DATA_ALL_GENERAL				= 0x0f;

	final int CHIP_RS1_SWITCH_DATA		        = 0x10;
	final int CHIP_RS1_POWER_DATA		        = 0x11;
	final int CHIP_RS1_INPUT_INFO               = 0x12;

	final int CHIP_DATA_ESP_GENERAL             = 0x13;

	/**
	 * Mode bits, combined with OR by callers and tested with AND in doInBackground.
	 */
	public static final int MODE_COMMUNICATION_TEST 	= 0x01;
	public static final int MODE_FIND_DAMAGED_MODULES 	= 0x02;
	public static final int MODE_CHECK_DEVICES			= 0x04;

	/**
	 * The extra 0x80 bit sets the presets apart from plain bit combinations: MODE_STARTUP_CHECK is
	 * 0x84 and MODE_FULL_CHECK is 0x87. The startup check is compared by equality, so only that
	 * exact value limits the device check to address 1 and keeps the connect box open.
	 */
	public static final int MODE_STARTUP_CHECK 	= MODE_CHECK_DEVICES | 0x80;
	public static final int MODE_FULL_CHECK 	= MODE_COMMUNICATION_TEST | MODE_FIND_DAMAGED_MODULES | MODE_CHECK_DEVICES | 0x80;

	ActionController actionController = ActionController.getInstance();
	static Logger logger = Logger.getLogger(ActionController.class.getName());

	Device dev;
	String stream;
	boolean internalUse;
	/**
	 * Report text built up by doInBackground, to be read once the worker has finished.
	 */
	public String statusText = "";

	int mode;

	/**
	 * Resets the shared progress bar, so it starts at zero before any phase runs.
	 */
	public AnalyseSystemWorker(int mode) {
		actionController.setProgressBarValue(0);
		this.mode = mode;
	}

	@Override
	public Boolean doInBackground() {

		int numberOfDetectedInputs = 0;
		int communicationTestTurns = 100;
		// inputMask starts at zero and is only set by an INPUT_MASK record, so timing samples
		// parsed before one arrives all show state 00. It is declared outside the device loop, so
		// a mask read from one device still filters the next device's timings.
		int inputMask = 0x00;

		if ((mode & MODE_FIND_DAMAGED_MODULES) > 0) {
			logger.info(KDictionary.getTranslation("Suche beschädigte Module ... "));
			actionController.setTimeOut(255);
			actionController.sendcmd(Commands.FindDamagedModules(), 0);

			// The reply holds one char per damaged module, so its length is the module count.
			String damagedModulesAddresses = actionController.receivedData;

			if (damagedModulesAddresses.length() == 0) {
				statusText = KDictionary.getTranslation("Keine beschädigten Module gefunden\n\n");
			} else {
				if (actionController.receivedData.length() == 1) {
					statusText = String.format("%d", damagedModulesAddresses.length())
						+ KDictionary.getTranslation(" beschädigtes Modul gefunden\n\n");
				} else {
					statusText = String.format("%d", damagedModulesAddresses.length())
						+ KDictionary.getTranslation(" beschädigte Module gefunden\n\n");
				}
				// Each parsed byte is appended straight onto the report, with no separator between
				// addresses.
				ReceivedDataParser rdp = new ReceivedDataParser(damagedModulesAddresses);
				for (int i = 0; i < damagedModulesAddresses.length(); i++) {
					statusText += rdp.getByte();
				}
			}
			logger.info(KDictionary.getTranslation("fertig\n"));
		}

		if ((mode & MODE_COMMUNICATION_TEST) > 0) {
			// This outer loop runs exactly once.
			for (int cntr = 0; cntr < 1; cntr++) {

				for (Iterator<Device> iter = actionController.deviceMap.getAllDevices(false, false, false)
					 .iterator(); iter.hasNext();) {
					Device devInTest = iter.next();
					int ok = 0;
					actionController.setProgressBarValue(0);
					logger.info(String.format(KDictionary.getTranslation("Starte Kommunikationstest für Modul %s: <<"), devInTest.getName()));
					// sendcmd returning 0 counts as a good round. With 100 rounds, ok is also the
					// percentage, which is why it is logged with a percent sign.
					for (int i = 0; i < communicationTestTurns; i++) {
						if (actionController.sendcmd(Commands.loopBackGenerateData(devInTest.backRefAddress, 0x30), 1) == 0)
							ok++;
						actionController.incrementProgressBarValue(1);
					}

					logger.info(String.format("%d%%\n", ok));

					String result;
					// Grading: 99 or more is very good, 90 to 98 good, 80 to 89 bad, below 80 an
					// error. For example, 95 good rounds give " ... gut".
					if (ok >= (communicationTestTurns * 0.99)) {
						result = " ... sehr gut";
					} else if (ok >= (communicationTestTurns * 0.9)) {
						result = " ... gut";
					} else if (ok >= (communicationTestTurns * 0.8)) {
						result = " ... schlecht";
					} else {
						result = " ... fehler";
					}
					statusText += String.format("%s: %d / %d%s\n", devInTest.getName(), ok, communicationTestTurns,
												result);
				}
			}
		}
		statusText += "\n";

		if ((mode & MODE_CHECK_DEVICES) > 0) {
			actionController.setTimeOut(255);

			logger.info(KDictionary.getTranslation("Prüfe Geräte") + " ... <<");
			for (Iterator<Device> iter = actionController.deviceMap.getAllDevices(false, false, false)
				 .iterator(); iter.hasNext();) {
				Device devInTest = iter.next();
				// Damaged devices are always skipped; the startup check also skips every device
				// whose address is not 1.
				if ((mode == MODE_STARTUP_CHECK && devInTest.backRefAddress != 1) || (devInTest.status == Device.DAMAGED))
					continue;
				statusText += String.format("%s (%02d)\n", devInTest.getName(), devInTest.backRefAddress);
				String buffer = "";
				// Debug block 0 is requested first. If it comes back non-empty it is used alone;
				// otherwise blocks 1 to 5 are requested and joined.
				actionController.sendcmd(Commands.GetDebugData(devInTest.backRefAddress, 0), 0);

				if (actionController.receivedData.length() > 0) {
					buffer = actionController.receivedData;
				} else {
					actionController.sendcmd(Commands.GetDebugData(devInTest.backRefAddress, 1), 0);
					buffer += actionController.receivedData;

					actionController.sendcmd(Commands.GetDebugData(devInTest.backRefAddress, 2), 0);
					buffer += actionController.receivedData;

					actionController.sendcmd(Commands.GetDebugData(devInTest.backRefAddress, 3), 0);
					buffer += actionController.receivedData;

					actionController.sendcmd(Commands.GetDebugData(devInTest.backRefAddress, 4), 0);
					buffer += actionController.receivedData;

					actionController.sendcmd(Commands.GetDebugData(devInTest.backRefAddress, 5), 0);
					buffer += actionController.receivedData;
				}

				int offset = 0;
				if (buffer.length() <= 0)
					statusText += "   " + Misc.b2a_hex(buffer) + "\n";
				else {
					// The reply is parsed as records only when it starts with 0x01 0x01 (an LBITS
					// tag with length 1) or 0x0f 0x06; anything else is printed as one hex line.
					if (buffer.length() > 1 && ((buffer.charAt(0) == 0x01 && buffer.charAt(1) == 0x01) ||
						(buffer.charAt(0) == 0x0f && buffer.charAt(1) == 0x06))) {
						// tag / length / data records
						while (offset < buffer.length()) {

							// Each record is a tag char, a length char, then the data. The
							// one-byte cases advance offset by exactly one, whatever the length
							// field says.
							int tag = buffer.charAt(offset++);
							int length = buffer.charAt(offset++);

							switch (tag) {
								case CHIP_DATA_SUPPLY_VOLTAGE:
									// The voltage byte is consumed so the following records stay
									// aligned.
									float voltage = buffer.charAt(offset++);
									break;

								case CHIP_DATA_FUSES_LFUSE:
									statusText += String.format("%s\n", Misc.b2a_hex(String.valueOf(buffer.charAt(offset++))));
									break;

								case CHIP_DATA_FUSES_HFUSE:
									statusText += String.format("%s", Misc.b2a_hex(String.valueOf(buffer.charAt(offset++))));
									break;

								case CHIP_DATA_FUSES_EFUSE:
									statusText += String.format("%s", Misc.b2a_hex(String.valueOf(buffer.charAt(offset++))));
									break;

								// ChipInfo opens a line. EFUSE and HFUSE are appended to it, and
								// LFUSE ends it, so the fuses share one line when the records come
								// in that order. ResetInfo and MCUSR pair up the same way.
								case CHIP_DATA_FUSES_LBITS:
									statusText += String.format("   ChipInfo: %s", Misc.b2a_hex(String.valueOf(buffer.charAt(offset++))));
									break;

								case CHIP_DATA_RESET_SRC:
									statusText += String.format("   ResetInfo: %s", Misc.b2a_hex(String.valueOf(buffer.charAt(offset++))));
									break;

								case CHIP_DATA_MCUSR:
									statusText += String.format("%s\n", Misc.b2a_hex(String.valueOf(buffer.charAt(offset++))));
									break;

								case CHIP_DATA_PWM_MAPPING:
									// The whole payload is hex-encoded for the mapping table, and
									// offset then skips it by the record length.
									PwmMappingTable mappingTable = new PwmMappingTable(Misc.b2a_hex(buffer.substring(offset, offset + length)));
									statusText += mappingTable.getPrettyPrint(mappingTable.getTableString());
									offset += length;
									break;

								case CHIP_DATA_INIT_DATA:
									// The payload holds three arrays of 2 × channels bytes each.
									// For channel i the pairs sit at 2i, 2i + 2c and 2i + 4c.
									// Example: length 12 gives 2 channels, and channel 1 reads
									// offsets 0, 1, 4, 5, 8 and 9. Each byte b is shown as b/256 ×
									// 5 volts, so 128 becomes 2.50V.
									int channels = length / 6;
									statusText += "   Pegel:\n";
									for (int i = 0; i < channels; i++) {
										statusText += String.format("      Kanal %d: ", i + 1);

										statusText += String.format("%2.2fV -", (((float) buffer.charAt(offset + (2 * i))) / 256) * 5);
										statusText += String.format(" %2.2fV ", (((float) buffer.charAt(offset + (2 * i) + 1)) / 256) * 5);
										statusText += String.format("(%2.2fV -", (((float) buffer.charAt(offset + (2 * i) + (2 * channels))) / 256) * 5);
										statusText += String.format(" %2.2fV |", (((float) buffer.charAt(offset + (2 * i) + (2 * channels) + 1)) / 256) * 5);
										statusText += String.format(" %2.2fV -", (((float) buffer.charAt(offset + (2 * i) + (4 * channels))) / 256) * 5);
										statusText += String.format(" %2.2fV)", (((float) buffer.charAt(offset + (2 * i) + (4 * channels) + 1)) / 256) * 5);

										statusText += "\n";
									}
									offset += (6 * channels);

									break;

								case CHIP_DATA_TIMINGS:
									// Timings
									statusText += String.format("   Timings: ");
									// Each sample is 3 bytes: a state byte, then a 16-bit timer
									// stored low byte first and halved. For example, 05 10 02
									// gives (2 × 256 + 16)/2 = 264. The text line shows the time
									// since the previous sample together with the masked state.
									int lastValue = 0, currentValue = 0;
									float lastTimer = 0;
									int cntr = 0;
									// Row 0 shows the durations while no input is high, and rows 1
									// to 8 show one input bit each. They are printed from row 8
									// down to row 0.
									String[] inputLevels = new String[8 + 1]; // one for duration
									int itemp;
									inputLevels[0] = "         ";
									for (itemp = 1; itemp <= 8; itemp++) {
										inputLevels[itemp] = "      ___";
									}

									while (length > 0) {
										float timer = ((buffer.charAt(offset + 2) * 256) + buffer.charAt(offset + 1));
										timer /= 2;
										currentValue = (int) buffer.charAt(offset) & inputMask;

										statusText += String.format("%2.2f: %02x; ", (timer - lastTimer), currentValue);

										// The diagram starts at the third sample and draws each
										// interval with the state of the sample before it. The
										// interval between the first two samples therefore appears
										// only in the text line.
										if (cntr >= 2) {
											int checkMask = 1;
											for (itemp = 1; itemp <= 8; itemp++) {
												if ((lastValue & checkMask) != 0) {
													inputLevels[itemp] += String.format("--- %5.2f ---", (timer - lastTimer));
												} else {
													inputLevels[itemp] += String.format("_______________");
												}
												checkMask = checkMask << 1;
											}
											if (lastValue == 0) {
												inputLevels[0] += String.format("    %5.2f    ", (timer - lastTimer));
											} else {
												inputLevels[0] += String.format("               ", (timer - lastTimer));
											}
										}
										lastValue = currentValue;
										lastTimer = timer;
										offset += 3;
										length -= 3;
										cntr++;
									}
									for (itemp = 8; itemp >= 0; itemp--) {
										statusText += "\n" + inputLevels[itemp];
									}
									statusText += "\n";
									break;

								case CHIP_DATA_PULL_UPS:
									statusText += String.format("   Pull Ups: %s\n", Misc.b2a_hex(String.valueOf(buffer.charAt(offset++))));
									break;

								case CHIP_DATA_ERROR_LOG:
									statusText += String.format("   ErrorLog:\n");
									// actionController.errors is emptied here and refilled with
									// the decoded messages, one code byte at a time. Codes 0x01 to
									// 0x05 map to messages, and 0x00 adds nothing.
									actionController.errors = "";
									String errorText = "";
									while (length > 0) {
										switch ((int) buffer.charAt(offset)) {
											case 0x01:
												errorText = "Kanäle nicht kalibriert";
												break;

											case 0x02:
												errorText = "Nicht alle Kanäle angeschlossen";
												break;

											case 0x03:
												errorText = "Spannung zu niedrig";
												break;

											case 0x04:
												errorText = "Empfängerpegel außerhalb der Norm";
												break;

											case 0x05:
												errorText = "FailSafe aktiv";
												break;

											case 0x00:
												errorText = "";
												break;
										}
										if (!errorText.isEmpty()) {
											statusText += "      " + errorText + "\n";
											actionController.errors += errorText + "\n";
										}
										offset++;
										length--;
									}
									break;

								case CHIP_DATA_NR_OF_DETECTED_INPUTS:
									numberOfDetectedInputs = (int) buffer.charAt(offset++);
									statusText += String.format("   Verwendete Eingänge: %s\n", numberOfDetectedInputs);
									break;
								// The mask is kept for every later TIMINGS record, including those
								// of devices checked later.
								case CHIP_DATA_INPUT_MASK:
									inputMask = (int) buffer.charAt(offset++);
									statusText += String.format("   InputMask: %02x", inputMask);
									break;

								default:
									// For an unknown tag, the report shows the tag and length in
									// decimal and the payload as hex, and the payload is skipped
									// by its length.
									statusText += String.format("%s (%d) %s\n", tag, length, Misc.b2a_hex(buffer.substring(offset, offset + length)));
									offset += length;
							}
						}

						// ESP devices also get ASCII queries for the error log and serial number,
						// with the trailing "\nOK\n" removed from each answer. This happens only
						// when the reply was parsed as records.
						if (devInTest.isEsp) {
							actionController.sendAsciiCmd("GET_ERROR_LOG".getBytes(), 100, true, null);
							statusText += "\nErrorLog:\n" + actionController.receivedData.replace("\nOK\n", "");

							actionController.sendAsciiCmd("GET_SN".getBytes(), 100, true, null);
							statusText += "\nSeriennummer: " + actionController.receivedData.replace("\nOK\n", "") + "\n\n";
						}
					} else {
						statusText += "   " + Misc.b2a_hex(buffer) + "\n";
					}
				}
			}
			// After the device check the reply timeout drops back to 8.
			actionController.setTimeOut(8);
		}
		logger.info("OK\n");

		if (mode != MODE_STARTUP_CHECK) {
			actionController.connectBoxDispose();
		}

		return true;
	}

}
