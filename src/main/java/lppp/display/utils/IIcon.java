/*
 * Icon constants: a 10-pixel square frame and the code for the close icon.
 */
package lppp.display.utils;

import java.awt.Rectangle;

public interface IIcon {
    public static final Rectangle RSMALLICON = new Rectangle(0,0,10,10);
    public static final int CLOSE = 0;
}
