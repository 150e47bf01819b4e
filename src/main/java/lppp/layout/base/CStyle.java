/*
 * Shared colours and Helvetica fonts for buttons and panels, kept as static constants;
 * CLayoutSystem takes its main background from here.
 */
package lppp.layout.base;

import java.awt.Color;
import java.awt.Font;

/*
 * Title: CStyle
 * Description:Has the style settings for drawing buttons and panels
 */

public class CStyle {

   /**
    * Four blue shades for button states: base, darker, hover and normal.
    */
   public static final Color BUTTON_BASE=new Color(216,234,246);
   public static final Color BUTTON_DARKER=new Color(113,170,209);
   public static final Color BUTTON_HOVER=new Color(159,198,225);
   public static final Color BUTTON_NORMAL=new Color(191,216,233);

  public static final Font fBOLD = new Font("Helvetica", Font.BOLD, 12);
  public static final Font fLARGEBOLD = new Font("Helvetica", Font.BOLD, 14);
  public static final Font fLARGENORMAL = new Font("Helvetica", Font.PLAIN, 14);

  public static final Font fNORMAL = new Font("Helvetica", Font.PLAIN, 12);
  public static final Font fSMALLBOLD = new Font("Helvetica", Font.BOLD, 10);
  public static final Font fSMALLNORMAL = new Font("Helvetica", Font.PLAIN, 10);
  public static final Color MAIN_BACKGROUND = new Color(255,255,255);
  public static final Color PANEL_BACKGROUND = new Color(212,228,240);
  /**
   * The fourth Color argument is alpha from 0 to 255, so 100 is mostly see-through and 200 nearly
   * opaque.
   */
  public static final Color PANEL_BACKGROUND_TRANS = new Color(212,228,240,100);
  public static final Color PANEL_BASE = new Color(238,249,248,100);

  public static final Color PARENTPANEL_BACKGROUND = new Color(191,216,233);
  public static final Color PARENTPANEL_BACKGROUND_TRANS = new Color(191,216,233,200);
  /**
   * This refers to the same Color object as PARENTPANEL_BACKGROUND_TRANS.
   */
  public static final Color INSTRUCTIONS=CStyle.PARENTPANEL_BACKGROUND_TRANS;

}
