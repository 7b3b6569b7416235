/*
 * Runs the firmware update of one device as a Callable, trying the whole update up to twice and
 * returning whether one attempt succeeded. Each attempt puts the target in its bootloader, picks a
 * matching software stream when none was given, sends that stream either as a list of custom
 * commands or as encoded 96-character packets, and then leaves the bootloader. It sets timeouts
 * and the progress bar and reads reply state through the shared ActionController.
 */
package Algorithms;

import Control.ActionController;

import db.Commands;
import db.SoftwareVersions;

import desktopapplication1.DesktopApplication1;

import java.util.concurrent.Callable;

import types.Device;
import types.Software;

/**
 * Multithreaded class to update a single electronic.
 */
public class SwUpdateThread implements Callable<Boolean> {
    ActionController actionController;
    //the destination device
    Device dev;
    /**
     * Either a bracketed, quoted, comma-separated list of custom commands, or plain data sent in
     * fixed-size packets; null makes update search the software map.
     */
    String stream;
    boolean internalUse;
    boolean force;


    public SwUpdateThread(Device dev, String stream, boolean internalUse, boolean forceUpdate) {
        this.dev = dev;
        this.stream = stream;
        this.internalUse = internalUse;
        this.force = forceUpdate;
        actionController = ActionController.getInstance();
    }

    @Override
    public Boolean call() {
        // Two attempts in total; the loop stops at the first success and returns the last result.
        int repeatCntr = 2;
        boolean lastUpdateSuccessful = false;
        while (repeatCntr-- > 0) {
            lastUpdateSuccessful = update(dev.backRefAddress, stream, internalUse, force);
            if (lastUpdateSuccessful) {
                break;
            }
        }
        return lastUpdateSuccessful;
    }

    boolean update(int target, String stream, boolean internalUse, boolean force) {
        // A nonzero start value makes the bootloader start below run whenever target is 0 or
        // lower, since the active check is skipped there.
        int ret = 130;
        int sendCmdOption = 0;
        // Target 0 switches every later sendcmd to option 1.
        if (target == 0) {
            sendCmdOption = 1;
        }

        if (target == 254 || target == 1) {
            actionController.setTimeOut(8, 5, false);
        } else {
            actionController.setTimeOut(8);
        }

        //-----------------------------------------------
        if (target > 0) {
            // A zero result is treated as the bootloader already running; any other result leads
            // to StartBootloader below.
            ret = actionController.sendcmd(Commands.GetBootloaderActive(target), 0);
            if (target > 1 && ret == 0) {
                if (actionController.sendcmd(Commands.loopBack(target), 0) == 0) {

                }
            }
        }

        if (ret != 0) {
            ret = actionController.sendcmd(Commands.StartBootloader(target), 3);
        }

        if (target == 254 || target == 1) {
            actionController.setTimeOut(8, 5, false);
        } else {
            actionController.setTimeOut(64);
        }

        if (stream == null) {
            Software sw = null;
            boolean found = false;
            // Tries each bracketed software entry, skipping targets marked <UPDATE>, M168 or M328,
            // by sending its first command; an empty reply with no receive failure marks the entry
            // as the one for this hardware, and stream keeps its value.
            while ((sw = SoftwareVersions.iterSwMap()) != null) {
                stream = sw.getStream();
                if (stream != null) {
                    if (!stream.startsWith("[")) {
                        continue;
                    }
                    if (sw.getTarget().contains("<UPDATE>")) {
                        continue;
                    }
                    if (sw.getTarget().contains("M168")) {
                        continue;
                    }
                    if (sw.getTarget().contains("M328")) {
                        continue;
                    }
                    actionController.logger.debug(String.format("Trying %s", sw.getTarget()));
                    // ["AB","CD"] loses brackets and quotes to become AB,CD, then splits into AB
                    // and CD.
                    String[] cmds = stream.replace("[", "").replace("]", "").replace("\"", "").split(",");
                    actionController.sendcmd(Commands.Custom(target, cmds[0]), sendCmdOption);
                    if (actionController.receivedData.length() == 0 && actionController.lastReceiveFailure == 0) {
                        found = true;
                        break;    //this sw is for this Hardware
                    }
                }
            }
            if (!found) {
                return false;
            }
        }
        ret = actionController.sendcmd(Commands.BootloaderInit(target), sendCmdOption);
        if (ret != 0) {
            // In the development environment a failed BootloaderInit still counts as success.
            if (DesktopApplication1.isDevEnv()) {
                return true;
            }
            return false;
        }


        if (stream.startsWith("[")) //Custom update strings needed
        {
            String[] cmds = stream.replace("[", "").replace("]", "").replace("\"", "").split(",");
            for (String c1 : cmds) {
                ret = actionController.sendcmd(Commands.Custom(target, c1), sendCmdOption);
                if (actionController.lastReceiveFailure != 0) //not received properly
                {
                    return false;
                }
            }
        } else {    //update "as usual"
            // Stream characters are sent 2 × 48 = 96 at a time: a 200-character stream goes out as
            // 96, 96 and 8.
            int packageSize = 48;
            int offset = 0;

            int len = stream.length();
            while (offset < len) {
                // Adds the percentage already sent instead of setting it: for 200 characters the
                // increments are 0, 48 and 96.
                actionController.incrementProgressBarValue((int) (((float) offset / (float) len) * 100));
                if (len - offset >= packageSize * 2) {
                    ret = actionController.sendcmd(Commands.WriteEnc(target, stream.substring(offset, offset + packageSize * 2)), sendCmdOption);
                    offset += packageSize * 2;
                } else {
                    ret = actionController.sendcmd(Commands.WriteEnc(target, stream.substring(offset, offset + len - offset)), sendCmdOption);
                    offset += len - offset;
                }

                if (actionController.lastReceiveFailure != 0) //not received properly
                {
                    return false;
                }
            }
        }

        actionController.setProgressBarValue(0);

        if (target == 254 || target == 1) {
            actionController.setTimeOut(8, 5, false);
        } else {
            actionController.setTimeOut(128);
        }

        ret = actionController.sendcmd(Commands.LeaveBootloader(target), sendCmdOption);

        // The result depends only on whether the LeaveBootloader reply was received properly.
        return actionController.lastReceiveFailure == 0;
    }


}
