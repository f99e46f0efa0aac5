package Tools.JavaExtensions;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * STAND-IN for the message helper of the outside Tools.JavaExtensions library, which no registry
 * serves: shows an error message in a dialog.
 */
public class Message
{
    public static void error(Component parent, String text)
    {
        JOptionPane.showMessageDialog(parent, text, "Fehler", JOptionPane.ERROR_MESSAGE);
    }
}
