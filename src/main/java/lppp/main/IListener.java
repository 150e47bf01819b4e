package lppp.main;

import java.util.EventListener;

/** Interface for objects that receive EEvent notifications.
 */

public interface IListener extends EventListener {

	/** Called when an event is sent to this listener.
	 * 		
	 * @param evt	the event that occurred
	 **/

	public void eventOccurred(EEvent evt);
	
}
