/*
 * Selects all text in a text component as soon as it gains focus, so typing replaces the old
 * value; other components are ignored.
 */
package Kita.Kitadb.global;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Markiert beim Betreten eines Textfeldes dessen ganzen Inhalt
 */
public class textFocusListener extends FocusAdapter
{
    public void focusGained(FocusEvent e)
    {
        if(e.getComponent() instanceof JTextComponent)
        {
            ((JTextComponent)e.getComponent()).selectAll();
        }
    }
}
