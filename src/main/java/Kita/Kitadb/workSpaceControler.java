/*
 * Keeps the internal frames of the main desktop. It loads module definitions, instantiates their
 * dialog classes through a preloader, and registers each dialog with the desktop pane, the
 * database connection and itself. Registered dialogs live in the fenster vector, which also gives
 * each dialog its index. They can be shown with openFrame, refreshed together with updateAll, or
 * found by class name to receive data from a sender. A single typed slot (Ablage) lets dialogs
 * pass one value and one object to each other. setConnection must run before init or newDialog,
 * because the connection is handed to dialogs when they are registered.
 */
package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.tools.comServer;

import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;

/**
 * Übergeordnete Klasse welche die Dialoge in Kita verwaltet<br>
 * Stellt Fenster zum öffnen bereit und liest aus Module Dateien<br>
 * Hier sind die Klassen eingebunden die gemäß Mdf Dateien verwaltet werden sollen<br>
 */
public class workSpaceControler
{

    /**
     * Registered dialogs in insertion order. Each dialog's index is its position here.
     */
    private Vector fenster;
    /**
     * Manager zur Anordnung der Fenster
     */
    public windowManager windowmanager;
    private sqlControl connection;
    private JDesktopPane desktop;
    private ClassLoader classloader;
    /**
     * Class preloader
     */
    public classpreLoader cpl;
    /**
     * Built when the object is constructed, so kitamain.basedir must already be set.
     */
    public modulLookup mdl = new modulLookup(kitamain.basedir + "/module");
    public mainFrame mainframe;
    private Ablage ablage;

    /**
     * Registers itself with comServer and the static globalAcces.manager, so those see only the
     * most recently constructed instance.
     */
    public workSpaceControler(JDesktopPane desk)
    {
        classloader = ClassLoader.getSystemClassLoader();
        fenster = new Vector();
        desktop = desk;
        ablage = new Ablage();
        windowmanager = new windowManager(desktop, fenster);
        windowmanager.setDefaultWindowOrganizer(3);
        comServer.setManager(this);
        globalAcces.manager = this;
    }

    /**
     * The object must be a dialogDispet, a Component and a JInternalFrame at once; otherwise a
     * cast throws. A null argument is ignored. The dialog is added hidden and receives whatever
     * connection is current at that moment.
     */
    public void newDialog(Object dialog)
    {
        if(dialog != null)
        {
            fenster.add(dialog);
            dialogDispet disp = (dialogDispet)dialog;
            disp.setIndex(fenster.lastIndexOf(dialog));
            Component comp = (Component)dialog;
            desktop.add(comp, JLayeredPane.DEFAULT_LAYER);
            disp.setDBConnection(connection);
            disp.setManager(this);
            JInternalFrame frame = (JInternalFrame)dialog;
            frame.setVisible(false);
            ImageIcon icon = new ImageIcon(kitamain.getWindowIcon(getClass()));
            frame.setFrameIcon(icon);
        }
    }

    /**
     * Calls updateDLG on every registered dialog in the order they were added.
     */
    public void updateAll()
    {
        Iterator iterator = fenster.iterator();
        while(iterator.hasNext())
        {
            dialogDispet windowobj = (dialogDispet)iterator.next();
            windowobj.updateDLG();
        }
    }

    public void setConnection(sqlControl dbcon)
    {
        connection = dbcon;
    }

    /**
     * Schließt kein Fenster, stößt nur die Speicherbereinigung an
     *
     * @param ind Dialogindex in der Vector "fenster" (wird nicht verwendet)
     */
    public void closeWindow(int ind)
    {
        System.gc();
    }

    public JDesktopPane getDesktop()
    {
        return desktop;
    }

    /**
     * Einfache Ablagestruktur mit Typisierung
     *
     */
    public void setAblage(String ablag, String typ)
    {
        this.ablage.Typ = typ;
        this.ablage.Wert = ablag;
    }

    /**
     * Einfache Ablagestruktur mit Typisierung und einem optionalen Object
     *
     */
    public void setAblage(String ablag, String typ, Object object)
    {
        this.ablage.Typ = typ;
        this.ablage.Wert = ablag;
        this.ablage.object = object;
    }

    /**
     * Einfache Ablagestruktur mit Typisierung
     *
     * @return Gibt den abgelegten Wert zurück oder <b>0</b> bei Typfehler
     */
    public String getAblage(String typ)
    {
        if(this.ablage.Typ.equalsIgnoreCase(typ))
        {
            return this.ablage.Wert;
        } else
        {
            return "0";
        }
    }

    /**
     * Gibt das abgelegte Object zurück
     */
    public Object getAblageObject()
    {
        return this.ablage.object;
    }

    /**
     * Einfache Ablagestruktur mit Typisierung und einem optionalen Object
     *
     */
    public class Ablage
    {

        public String Typ;
        public String Wert;
        public Object object;
    }

    /**
     * Öffnet ein interne Fenster
     */
    public void openFrame(JInternalFrame frame)
    {
        frame.setVisible(true);
        frame.setBounds(1, 1, 700, 480);
        if(!frame.isShowing())
        {
            frame.show();
        }
        try
        {
            frame.setSelected(true);
        } catch(PropertyVetoException e)
        {
        }
        windowmanager.doOrganize();
        frame.toFront();
    }

    /**
     * Creates the dialog through its public no-argument constructor and registers it like
     * newDialog, but without the frame icon. It returns null if instantiation fails.
     */
    private JInternalFrame newInstanceofDLG(Class cl)
    {
        try
        {
            Object dialog = cl.newInstance();
            fenster.add(dialog);
            dialogDispet disp = (dialogDispet)dialog;
            disp.setIndex(fenster.lastIndexOf(dialog));
            Component comp = (Component)dialog;
            desktop.add(comp, JLayeredPane.DEFAULT_LAYER);
            disp.setDBConnection(connection);
            disp.setManager(this);
            JInternalFrame frame = (JInternalFrame)dialog;
            frame.setVisible(false);
            return frame;
        } catch(InstantiationException e)
        {
            System.err.println(e);
            return null;
        } catch(IllegalAccessException e)
        {
            System.err.println(e);
            return null;
        }
    }

    /**
     * Returns null when the system class loader cannot find the name.
     */
    private Class loadClass(String name)
    {
        try
        {
            return ClassLoader.getSystemClassLoader().loadClass(name);
        } catch(ClassNotFoundException e)
        {
            System.err.println(e);
            return null;
        }
    }

    /**
     * Öffnet den vorgeladenen Dialog mit dem angegebenen Klassennamen
     * und versetzt ihn in den Empfangsmodus für den Sender
     */
    public void openDialogToSend(String classname, comInterf sender)
    {
        // cpl is created by init, so init must have run. The name must match the fully qualified
        // class name exactly; only the first match is opened, and with no match nothing happens.
        for(int m = 0; m < cpl.getModulcount(); m++)
        {
            for(int i = 0; i < cpl.getObjectcount(m); i++)
            {
                if(cpl.getObject(m, i).getClass().getName().compareTo(classname) == 0)
                {
                    openFrame((JInternalFrame)cpl.getObject(m, i));
                    comInterf comobject = (comInterf)cpl.getObject(m, i);
                    comobject.setSender(sender);
                    comobject.modtoRecive();
                    return;
                }
            }
        }
    }

    /**
     * Organidsiert, initialisiert sowie lädt das Fenster in den Speicher
     *
     */
    public void init(JLabel out, JProgressBar pb)
    {
        mdl.readMDF();
        cpl = new classpreLoader();
        for(int i = 0; i < mdl.getModules().size(); i++)
        {
            modulDefinitionloader mdf = (modulDefinitionloader)mdl.getModules().elementAt(i);
            cpl.addModul(mdf);
        }
        // The bar's value is set to the module index m, so it reaches at most the module count
        // minus 1.
        pb.setMaximum(cpl.getModulcount());
        pb.setBorderPainted(false);
        String modulname;
        for(int m = 0; m < cpl.getModulcount(); m++)
        {
            for(int i = 0; i < cpl.getObjectcount(m); i++)
            {
                try
                {
                    // Builds the display name from the simple class name, lowercased with "dlg"
                    // removed: for example, "x.y.KundenDLG" becomes "kunden". Errors while
                    // building it are ignored and registration still goes ahead.
                    modulname = cpl.getObject(m, i).getClass().getName();
                    int letzterPunkt = modulname.lastIndexOf(".");
                    modulname = modulname.substring(letzterPunkt + 1);
                    modulname = modulname.toLowerCase();
                    modulname = modulname.replace("dlg", "");
                    out.setText("Initialisiere: " + modulname + "   (Modul " + m + " von " + cpl.getModulcount() + ")");
                } catch(Exception e)
                {
                }
                newDialog(cpl.getObject(m, i));
                pb.setValue(m);
            }
        }
        // The module definitions are read a second time after all dialogs are registered.
        mdl.readMDF();
    }
}
