/*
 * What an instruction box needs from its target: screen bounds, forced visibility and receiving
 * the box.
 */
package lppp.instruct.base;

import java.awt.Rectangle;

import lppp.instruct.components.CTextBox;

public interface IInstructable {
    public Rectangle getTargetBounds();

    public void forceSetVisible(boolean b);

    public void setInstruction(CTextBox textBox);

}
