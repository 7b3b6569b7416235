/*
 * Callback that SerialDriver uses to hand received serial text to subscribers.
 */
package serial;

import java.util.EventListener;

public interface SerialDriverListener extends EventListener {
    public void receivedSet( String s );
}
