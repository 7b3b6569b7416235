/*
 * Keeps one shared connection to a serial port through a SerialDriver and collects received text
 * in a buffer. init stores the port name and baud rate, so reinit, the no-argument init and the
 * lazy init in sendDirect reopen with the same settings. It also registers this object as the
 * driver's listener: receivedSet appends incoming text under the object's lock, which getBuffer,
 * setBuffer and clearBuffer share. An optional SerialWatchDog thread pings through this object.
 */
package serial;

import java.util.Date;

public class SerialCom implements SerialDriverListener {

    private SerialDriver sd = null;
    private String buffer = "";
    private boolean ready;
    private static SerialCom INSTANCE = null;
    private long lastDataSentTimeStamp;
    public SerialWatchDog watchDog;
    private String com;
    private int baud;
    private boolean initialized = false;
    private boolean overflow = false;

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized SerialCom getInstance() {
        if ( INSTANCE == null ) {
            INSTANCE = new SerialCom();
        }
        return INSTANCE;
    }

    /**
     * reinitialisiert Com-Port
     */
    public void reinit() {
        init( com, baud );
    }

    /**
     * initialisiert Com-Port
     */
    public boolean init() {
        return init( com, baud );
    }

    /**
     * Any exception makes this return false and leaves initialized as it was. That includes the
     * IllegalArgumentException SerialDriver throws for an unknown, busy or unsupported port.
     */
    public boolean init( String com, int baud ) {
        this.com = com;
        this.baud = baud;
        lastDataSentTimeStamp = new Date().getTime();
        try {
            sd = new SerialDriver( com );
            sd.open( baud, SerialDriver.DATABITS_8, SerialDriver.PARITY_NONE,
                    SerialDriver.STOPBITS_1, SerialDriver.FLOWCONTROL_NONE );
            sd.addSerialDriverListener( this );
            sd.start();
            return initialized = true;
        } catch ( Exception ex ) {
            return false;
        }
    }

    public void deinit() {
        initialized = false;
        sd.removeSerialDriverListener( this );
        try {
            sd.close();
        } catch ( java.lang.NullPointerException ex ) {
            System.out.println( ex.getLocalizedMessage() );
        }
    }

    public void activateWatchdog() {
        // Only the first call creates and starts a watchdog; later calls do nothing, even if they
        // pass a different ping command.
        if ( watchDog == null ) {
            watchDog = new SerialWatchDog();
            watchDog.setParent( this );
            watchDog.start();
        }
    }

    public void activateWatchdog( String cmd, int mode ) {
        if ( watchDog == null ) {
            watchDog = new SerialWatchDog();
            watchDog.setParent( this );
            watchDog.registerPingFunction( cmd, mode );
            watchDog.start();
        }
    }

    /**
     * Counted from the last sendDirect, or from the last init if nothing has been sent since then.
     */
    public long getMilliSecondsSinceLastDataSend() {
        return new Date().getTime() - lastDataSentTimeStamp;
    }


    /**
     * sendet Zeichen sofort
     */
    public void send( String command ) {
        sendDirect( command );
    }

    public void sendBinary( byte[] data ) {
        sd.sendBinary( data );
    }

    /**
     * sendet direkt ueber Serial Driver
     */
    public void sendDirect( String command ) {
        // If the lazy init fails, the command is dropped without notice and the timestamp is not
        // updated.
        if ( initialized == false ) {
            if ( !init() ) {
                return;
            }
        }
        lastDataSentTimeStamp = new Date().getTime();
        sd.send( command );
    }

    /**
     * liefert die String mit den verfuegbaren Ports getrennt mit ;
     */
    public String getPorts() {
        return SerialDriver.getPorts();
    }

    /**
     * Returns at most 20480 characters and sets overflow when more are held; overflow stays set
     * until clearBuffer. The 0xff mask undoes the sign extension done in SerialDriver: a received
     * byte 0xE4 arrives as char 0xFFE4 and comes back as 0xE4.
     */
    public synchronized String getBuffer() {
        // Zeichen auf 8 Bit begrenzen
        String castedBuffer = new String();
        int length = buffer.length();
        if ( length > 20480 ) {
            length = 20480;
            overflow = true;
        }
        for ( int i = 0; i < length; i++ ) {
            castedBuffer = castedBuffer + ( char ) ( buffer.charAt( i ) & 0xff );
        }
        return castedBuffer;
    }

    public boolean isOverflow() {
        return overflow;
    }


    public synchronized void setBuffer( String buffer ) {
        this.buffer = buffer;
    }

    public boolean isActive() {
        return ( sd != null && sd.isActive() );
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Buffer loeschen
     */
    public synchronized void clearBuffer() {
        buffer = "";
        ready = false;
        overflow = false;
    }

    public void startListening( long time ) {
        Thread t = new Thread();

        try {

            Thread.sleep( time );

        } catch ( InterruptedException ex ) {
        }
    }

    @Override
    public synchronized void receivedSet( String s ) {
        // Called from the driver's event thread; the lock keeps appends from interleaving with
        // getBuffer and clearBuffer.
        buffer += s;
    }


}
