/*
 * Cascades the internal frames of a list shared with the caller across the desktop, stepping each
 * visible one 25 pixels right and down from the last.
 */
package Kita.Kitadb;

import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Ordnet die sichtbaren Fenster auf dem Desktop an
 */
public class windowManager
{
    private JDesktopPane desktop;
    private Vector fenster;
    private int organizer;

    public windowManager(JDesktopPane desk, Vector fenster)
    {
        desktop = desk;
        this.fenster = fenster;
    }

    public void setDefaultWindowOrganizer(int organizer)
    {
        this.organizer = organizer;
    }

    /**
     * Legt die sichtbaren Fenster überlappend (kaskadiert) übereinander
     */
    public void doOrganize()
    {
        int versatz = 0;
        for(int i = 0; i < fenster.size(); i++)
        {
            JInternalFrame frame = (JInternalFrame)fenster.elementAt(i);
            // Hidden or minimized frames neither move nor advance the offset, so the third visible
            // frame lands at (51, 51).
            if(frame.isVisible() && !frame.isIcon())
            {
                frame.setLocation(1 + versatz, 1 + versatz);
                versatz += 25;
            }
        }
    }
}
