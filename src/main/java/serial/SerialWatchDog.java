/*
 * Background thread that waits in a loop and then pings the serial device through
 * ActionController. A successful send passes the received data to handlePing and reports the
 * connection as established. Any exception deinitialises the parent SerialCom and reports the
 * connection as lost. A ping is sent only when the global switch, enablePing and non-demo mode all
 * allow it.
 */
package serial;

import Control.ActionController;
import Control.Misc;

import desktopapplication1.DesktopApplication1;
import desktopapplication1.GetSetInit;

import java.util.logging.Logger;

/**
 * Watch dog prueft die serielle Verbindung periodisch per Ping.
 */
public class SerialWatchDog extends Thread {

    boolean devGlobalEnable = true;
    boolean globalEnable = true;
    boolean silentPing = true;
    int watchDogSleep = 100; // Millisekunden
    ActionController actionController = ActionController.getInstance();
    SerialCom parent;
    boolean resetWatchDog = false;
    String pingCmd;
    int pingMode;
    boolean enabled = false;
    boolean trace = true;
    public Logger logger = Logger.getLogger( SerialWatchDog.class.getName() );

    /**
     * "Aus" turns pinging off; "0.1s", "0.5s", "1s" and "5s" set the wait to 100, 500, 1000 or
     * 5000 ms and turn pinging on. Any other text leaves both unchanged.
     */
    private void SerialWatchDogSetPingFrequency() {
        String pingFrq = GetSetInit.getInit( "PING_FRQ" );
        if ( pingFrq.compareTo( "Aus" ) == 0 ) {
            globalEnable = false;
        }
        if ( pingFrq.compareTo( "0.1s" ) == 0 ) {
            watchDogSleep = 100;
            globalEnable = true;
        }
        if ( pingFrq.compareTo( "0.5s" ) == 0 ) {
            watchDogSleep = 500;
            globalEnable = true;
        }
        if ( pingFrq.compareTo( "1s" ) == 0 ) {
            watchDogSleep = 1000;
            globalEnable = true;
        }
        if ( pingFrq.compareTo( "5s" ) == 0 ) {
            watchDogSleep = 5000;
            globalEnable = true;
        }
    }

    public SerialWatchDog() {
        if ( DesktopApplication1.isDevEnv() ) {
            globalEnable = devGlobalEnable;
        }
    }

    public void setParent( SerialCom parent ) {
        this.parent = parent;
    }

    public void reset() {
        resetWatchDog = true;
    }

    public void registerPingFunction( String fct, int mode ) {

        this.pingCmd = fct;
        this.pingMode = mode;
    }

    public void disablePing() {
        enabled = false;
    }

    public void enablePing() {
        enabled = true;
    }

    @Override
    public void run() {

        String buffer = "";
        while ( true ) {
            try {

                while ( true ) {
                    // Re-read before every wait, so a changed PING_FRQ takes effect on the next
                    // cycle.
                    SerialWatchDogSetPingFrequency();

                    sleep( watchDogSleep );
                    // A reset made during the wait starts one more full wait, so each reset delays
                    // the ping by one period.
                    if ( resetWatchDog ) {
                        resetWatchDog = false;
                        continue;
                    }
                    break;

                }
            } catch ( InterruptedException ex ) {
            }

            if ( globalEnable ) {
                if ( enabled && actionController.demoMode == false ) {

                    try {
                        // Only a return of 0 from the send counts as a ping.
                        if ( ( silentPing == true && actionController.sendcmdSilent( pingCmd, pingMode, false ) == 0 ) || ( silentPing == false && actionController.sendcmd( pingCmd, pingMode, false ) == 0 ) ) {
                            buffer = actionController.receivedData;
                            actionController.handlePing( buffer );
                            actionController.serialConnectionEstablished();
                        }

                    } catch ( Exception e ) {
                        System.out.println( "deinit" );
                        logger.info( "Catched exception during ping handling" );
                        e.printStackTrace();
                        System.out.println( Misc.b2a_hex( buffer ) );
                        // The port is closed before the loss is reported; a later
                        // SerialCom.sendDirect reopens it lazily.
                        parent.deinit();

                        actionController.serialConnectionLost();

                    }

                }
            }
        }
    }
}
