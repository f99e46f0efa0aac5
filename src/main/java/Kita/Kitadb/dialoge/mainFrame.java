/*
 * Main window with a button bar above a desktop for internal frames. The constructor creates the
 * workspace manager on that desktop, passes it the connection and makes it reachable through
 * kitamain.Manager. It then runs init, which reports progress through the splash window's label
 * and bar. setButtonleiste builds the bar from the preloaded dialogs in manager.cpl and groups
 * them by getGroup.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.workSpaceControler;

import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Hauptfenster: Desktop für die internen Fenster und eine Buttonleiste, nach Gruppen geordnet
 */
public class mainFrame extends javax.swing.JFrame
{
    private javax.swing.JDesktopPane desktop;
    private javax.swing.JPanel P_buttonleiste;
    private workSpaceControler manager;

    public mainFrame(sqlControl dbcon, splashDLG splash, kitamain kita)
    {
        initComponents();
        manager = new workSpaceControler(desktop);
        manager.setConnection(dbcon);
        // Frame and manager are published before init, so anything init reaches through them
        // already sees both.
        manager.mainframe = this;
        kitamain.Manager = manager;
        manager.init(splash.getOutLabel(), splash.getProgressBar());
    }

    private void initComponents()
    {
        desktop = new javax.swing.JDesktopPane();
        P_buttonleiste = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Kita " + kitamain.version);
        setIconImage(kitamain.getWindowIcon(getClass()));
        P_buttonleiste.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        getContentPane().add(P_buttonleiste, java.awt.BorderLayout.NORTH);
        getContentPane().add(desktop, java.awt.BorderLayout.CENTER);
    }

    /**
     * Baut die Buttonleiste aus den geladenen Dialogen, die der Benutzer lesen darf; die Rechte
     * gehen an jeden Dialog
     */
    public void setButtonleiste()
    {
        // Clearing first makes repeated calls rebuild the bar instead of adding buttons twice.
        P_buttonleiste.removeAll();
        // Keeps groups in first-seen order, with one titled panel per group.
        LinkedHashMap<String, JPanel> gruppen = new LinkedHashMap<String, JPanel>();
        for(int m = 0; m < manager.cpl.getModulcount(); m++)
        {
            for(int i = 0; i < manager.cpl.getObjectcount(m); i++)
            {
                Object dialog = manager.cpl.getObject(m, i);
                String name = dialog.getClass().getName();
                boolean lesen = kitamain.accesmanager.getRead(name);
                // Rights go to every dialog that accepts them, including ones hidden for lack of
                // read right.
                if(dialog instanceof accesControl)
                {
                    ((accesControl)dialog).setAcces(lesen, kitamain.accesmanager.getWrite(name), kitamain.accesmanager.getDelete(name));
                }
                if(!lesen)
                {
                    continue;
                }
                // Each readable dialog must implement dialogDispet and extend JInternalFrame;
                // otherwise these casts throw ClassCastException.
                String gruppe = ((dialogDispet)dialog).getGroup();
                JPanel panel = gruppen.get(gruppe);
                if(panel == null)
                {
                    panel = new JPanel();
                    panel.setBorder(javax.swing.BorderFactory.createTitledBorder(gruppe));
                    gruppen.put(gruppe, panel);
                    P_buttonleiste.add(panel);
                }
                final JInternalFrame frame = (JInternalFrame)dialog;
                // The label is the frame's title when the bar is built, e.g. "Warenkatalog".
                JButton button = new JButton(frame.getTitle());
                button.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        manager.openFrame(frame);
                    }
                });
                panel.add(button);
            }
        }
        // Needed after changing the children of a panel that may already be shown.
        P_buttonleiste.revalidate();
        P_buttonleiste.repaint();
    }
}
