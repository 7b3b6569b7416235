/*
 * Wraps a gnu.io serial port. The constructor resolves a port name; open sets the line parameters,
 * takes the streams and subscribes to incoming data. send and sendBinary write bytes, and
 * serialEvent turns received bytes into strings that it passes to every registered
 * SerialDriverListener. The open state is kept in the static portOpened flag: open sets it and
 * close clears it. Static arrays pair display texts with numeric line settings, and getPorts lists
 * the names of non-parallel ports separated by semicolons. Construction and open report their
 * failures as IllegalArgumentException.
 */
package serial;

import Control.ActionController;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

public class SerialDriver extends Thread implements SerialPortEventListener {

    // Zur Status abfrage
    public static int portOpened = 0;

    // static definitions
    public static int BAUD_110 = 110;
    public static int BAUD_300 = 300;
    public static int BAUD_1200 = 1200;
    public static int BAUD_2400 = 2400;
    public static int BAUD_4800 = 4800;
    public static int BAUD_9600 = 9600;
    public static int BAUD_14400 = 14400;
    public static int BAUD_19200 = 19200;
    public static int BAUD_38400 = 38400;
    public static int BAUD_57600 = 57600;
    public static int BAUD_115200 = 115200;
    public static int BAUD_230400 = 230400;
    public static int BAUD_460800 = 460800;
    public static int BAUD_921600 = 921600;
    /**
     * Each text matches BAUD_VALUES by index; leading spaces right-align the numbers to seven
     * characters.
     */
    public static String[] BAUD_TEXT = { "    110", "    300", "   1200",
            "   2400", "   4800", "   9600", "  14400", "  19200", "  38400",
            "  57600", " 115200", " 230400", " 460800", " 921600" };
    public static int[] BAUD_VALUES = { 110, 300, 1200, 2400, 4800, 9600,
            14400, 19200, 38400, 57600, 115200, 230400, 460800, 921600 };

    public static int DATABITS_5 = 5;
    public static int DATABITS_6 = 6;
    public static int DATABITS_7 = 7;
    public static int DATABITS_8 = 8;
    public static String[] DATABITS_TEXT = { "5", "6", "7", "8" };
    public static int[] DATABITS_VALUES = { 5, 6, 7, 8 };

    public static int PARITY_NONE = 0;
    public static int PARITY_EVEN = 2;
    public static int PARITY_ODD = 1;
    public static int PARITY_MARK = 3;
    public static int PARITY_SPACE = 4;
    /**
     * The texts match PARITY_VALUES by index, so "E" at index 1 maps to PARITY_EVEN (2), not to
     * the value 1.
     */
    public static String[] PARITY_TEXT = { "N", "E", "O", "M", "S" };
    public static int[] PARITY_VALUES = { PARITY_NONE, PARITY_EVEN, PARITY_ODD,
            PARITY_MARK, PARITY_SPACE };

    public static final int FLOWCONTROL_NONE = 0;
    public static final int FLOWCONTROL_RTSCTS_IN = 1;
    public static final int FLOWCONTROL_RTSCTS_OUT = 2;
    public static final int FLOWCONTROL_XONXOFF_IN = 4;
    public static final int FLOWCONTROL_XONXOFF_OUT = 8;

    /**
     * Matches FLOWCONTROL_VALUE by index; each flow-control constant is a single bit: 1, 2, 4 or
     * 8.
     */
    public static String[] FLOWCONTROL_TEXT = { "Keine", "RTS-CTS IN",
            "RTS_CTS OUT", "XON-XOFF IN", "XON-XOFF OUT" };
    public static int[] FLOWCONTROL_VALUE = { FLOWCONTROL_NONE,
            FLOWCONTROL_RTSCTS_IN, FLOWCONTROL_RTSCTS_OUT,
            FLOWCONTROL_XONXOFF_IN, FLOWCONTROL_XONXOFF_OUT };

    public static final int STOPBITS_1 = 1;
    /**
     * 1.5 stop bits is coded as 3, so STOPBITS_VALUE runs 1, 3, 2 to line up with the texts "1",
     * "1,5", "2".
     */
    public static final int STOPBITS_1_5 = 3;
    public static final int STOPBITS_2 = 2;

    public static String[] STOPBITS_TEXT = { "1", "1,5", "2" };
    public static int[] STOPBITS_VALUE = { STOPBITS_1, STOPBITS_1_5, STOPBITS_2 };

    /**
     * Set by getPorts to the number of names it returned.
     */
    public static int length_of_ports;
    public static String[] ports = new String[ 10 ];

    private EventListenerList listenerList = new EventListenerList();

    private CommPortIdentifier cpi = null;
    private SerialPort sp = null;
    private OutputStream os = null;
    private InputStream is = null;
    private boolean running = false;
    private String separator = "\r";
    private StringBuffer sb = new StringBuffer();

    /**
     * Throws IllegalArgumentException when the name is unknown or belongs to a parallel port;
     * otherwise keeps the identifier for open.
     */
    public SerialDriver( String comport ) {

        try {
            this.cpi = CommPortIdentifier.getPortIdentifier( comport );
        } catch ( NoSuchPortException e ) {
            e.printStackTrace();

            cpi = null;
            sp = null;
            throw new IllegalArgumentException( "comport nicht bereit!" );
        }

        // hier muss die art des ports ueberprueft werden
        if ( ( cpi != null ) && ( cpi.getPortType() == CommPortIdentifier.PORT_PARALLEL ) ) {
            throw new IllegalArgumentException( "this is a serial driver!" );
        }

    }

    public void addSerialDriverListener( SerialDriverListener l ) {
        listenerList.add( SerialDriverListener.class, l );
    }

    public void removeSerialDriverListener( SerialDriverListener l ) {
        listenerList.remove( SerialDriverListener.class, l );
    }

    protected void fireReceivedSet( String s ) {
        // EventListenerList returns class and listener pairs in one flat array; the instanceof
        // test skips the class entries, so only the listeners are called.
        Object[] listeners = listenerList.getListenerList();

        for ( int i = 0; i < listeners.length; i++ ) {
            if ( listeners[ i ] instanceof SerialDriverListener ) {
                ( ( SerialDriverListener ) listeners[ i ] ).receivedSet( s );
            }
        }
    }

    // Zur Status abfrage
    public int getPortStatus() {
        return portOpened;
    }

    /**
     * Returns at once while portOpened is 1, even when another instance opened the port. Otherwise
     * it opens with a 3000 ms timeout, sets the line parameters and flow control, takes both
     * streams and subscribes to data-available events. portOpened is set only after every step
     * succeeds.
     */
    public void open( int baud, int databits, int parity, int stopbits, int flowcontrol ) {

        // Falls der Port schon geoeffnet war, wird nix unternommen
        if ( portOpened == 1 ) {
            return;
        }

        try {
            // The empty string is passed as the owner name recorded for the port.
            sp = ( SerialPort ) cpi.open( "", 3000 );
        } catch ( PortInUseException piue ) {
            throw new IllegalArgumentException( " port is not available" );
        }

        // Parameter setzen
        try {
            // setSerialPortParams takes stop bits before parity, the opposite of this method's
            // parameter order, so the two are swapped here.
            sp.setSerialPortParams( baud, databits, stopbits, parity );
            sp.setFlowControlMode( flowcontrol );
        } catch ( UnsupportedCommOperationException uscoe ) {
            throw new IllegalArgumentException( "settings not supported!"
                    + cpi.getCurrentOwner() );
        }

        // In/Out Streams holen
        try {
            os = sp.getOutputStream();
            is = sp.getInputStream();
        } catch ( IOException e ) {
            throw new IllegalArgumentException( "ioexception while sending" );
        }

        // Listener anmelden
        try {
            sp.addEventListener( this );
            sp.notifyOnDataAvailable( true );
        } catch ( TooManyListenersException ex ) {
            throw new IllegalArgumentException( "TooManyListenersException while opening" );

        }

        portOpened = 1;
    }

    public void setSeparator( String separator ) {
        this.separator = separator;
    }

    public String getSeparator() {
        return separator;
    }

    /**
     * Each char is cut to its low byte: 'A' (0x41) sends 0x41, and char 0x20AC sends 0xAC. Nothing
     * is written while no output stream has been taken by open.
     */
    public void send( String s ) {

        if ( os != null ) {
            try {
                byte[] arr = new byte[ s.length() ];
                char[] input = s.toCharArray();

                // copy chars (c) to byte (b)
                for ( int i = 0; i < s.length(); i++ ) {
                    arr[ i ] = ( byte ) ( input[ i ] );
                }

                os.write( arr );
                os.flush();
            } catch ( IOException e ) {
                throw new IllegalArgumentException( "ioexception while sending" );
            }
        }

    }

    public void sendBinary( byte[] input ) {

        if ( os != null ) {
            try {
                byte[] arr = new byte[ input.length ];

                for ( int i = 0; i < input.length; i++ ) {
                    arr[ i ] = input[ i ];
                }

                os.write( arr );
                os.flush();
            } catch ( IOException e ) {
                throw new IllegalArgumentException( "ioexception while sending" );
            }
        }

    }

    public boolean isActive() {
        return sp != null;
    }

    public void close() {
        // Bei close Status auf geschlossen setzen
        portOpened = 0;

        try {
            sp.close();
        } catch ( Exception e ) {
        }
    }

    /**
     * Uses reflection to clear CommPortIdentifier's cached port list and reload the driver from
     * javax.comm.properties under java.home/lib. Any failure there is ignored, and the port
     * identifiers are still returned.
     */
    public static Enumeration enumerateComPorts() {
        // Portliste zuruecksetzen und Treiber neu laden
        try {
            Field masterIdList_Field = CommPortIdentifier.class.getDeclaredField( "masterIdList" );
            masterIdList_Field.setAccessible( true );
            masterIdList_Field.set( null, null );
            String temp_string = System.getProperty( "java.home" ) + File.separator + "lib"
                    + File.separator + "javax.comm.properties";

            Method loadDriver_Method = CommPortIdentifier.class.getDeclaredMethod( "loadDriver",
                    new Class[] { String.class } );
            loadDriver_Method.setAccessible( true );
            loadDriver_Method.invoke( null, new Object[] { temp_string } );
        } catch ( Exception e ) {
        }

        return CommPortIdentifier.getPortIdentifiers();
    }

    /**
     * Example: serial ports COM1 and COM3 plus one parallel port give "COM1;COM3". The parallel
     * port is skipped, and the trailing semicolon is removed at the end. The loop stops at the
     * first name that the result already contains.
     */
    public static String getPorts() {

        String result = "";
        Enumeration e = null;
        try {
            e = enumerateComPorts();
        } catch ( UnsatisfiedLinkError exc ) {
            // A missing native library ends the program: the part of the message after its last
            // colon is shown in an error dialog, then the JVM exits with -1.
            JOptionPane.showMessageDialog( ActionController.getInstance().getFocusedFrame(), exc
                    .getLocalizedMessage().substring( exc.getLocalizedMessage().lastIndexOf( ":" ) + 1,
                            exc.getLocalizedMessage().length() ), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE );
            System.exit( -1 );
        }

        length_of_ports = 0;

        while ( e.hasMoreElements() ) {
            CommPortIdentifier cpi = ( CommPortIdentifier ) e.nextElement();

            if ( cpi.getPortType() == CommPortIdentifier.PORT_PARALLEL ) {
                continue;
            }

            if ( result.contains( cpi.getName() ) ) {
                break;
            }
            result = result + cpi.getName() + ";";
            length_of_ports++;
        }
        if ( result.length() > 0 ) {
            result = result.substring( 0, result.length() - 1 );
        }
        return result;
    }

    @Override
    public void serialEvent( SerialPortEvent event ) {

        switch ( event.getEventType() ) {
        case SerialPortEvent.DATA_AVAILABLE:
            try {
                byte[] readBuffer = new byte[ is.available() ];
                int numBytes = is.read( readBuffer );
                for ( int i = 0; i < numBytes; i++ ) {
                    sb.append( ( char ) readBuffer[ i ] );
                    fireReceivedSet( sb.toString() );
                    sb = new StringBuffer();
                }
            } catch ( IOException e ) {
            }
            break;
        default:
            break;
        }
    }
}
