/*
 * Lists the rows of one query in a table and, when another dialog has registered itself as sender,
 * sends the id of the chosen row back to it. setDBConnection stores the connection and loads the
 * table through tableData with "id" as key. A caller first calls setSender and then modtoRecive,
 * which reloads the list and enables Übernehmen only if a sender is set. Double-click or the
 * button then hides the frame, forgets the sender and calls Datas(art, id) on it. Subclasses such
 * as katalog pass their own title, type string and query through the protected constructor.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

/**
 * Liste der Adressen (a_adress); im Empfangsmodus wird die gewählte Adresse als Datas("kontakt", id) zurückgeschickt
 */
public class eingabeDLG extends javax.swing.JInternalFrame implements comInterf, dialogDispet, accesControl
{
    private javax.swing.JButton B_schliessen;
    private javax.swing.JButton B_uebernehmen;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable TB_adressen;

    private sqlControl dbcon;
    /**
     * Position assigned by the workspace manager through setIndex; the frame only stores it and
     * returns it.
     */
    private int index;
    private workSpaceControler manager;
    /**
     * Set from setSender until a selection is taken; while it is null, Übernehmen and double-click
     * do nothing.
     */
    private comInterf sender;
    /**
     * Rebuilt on every updateDLG; maps a table row to its "id" value.
     */
    private tableData TD;
    /**
     * First argument of Datas, so the receiver can tell what it got, e.g. "kontakt" or
     * "warenkatalog".
     */
    private final String art;
    private final String abfrage;

    public eingabeDLG()
    {
        // Any query used here must select a column named id, because updateDLG makes it the row
        // key.
        this("Adressen", "kontakt", "SELECT id, kontaktnr AS Nr, firma AS Firma, vorname AS Vorname, name AS Name, plz AS PLZ, ort AS Ort FROM a_adress ORDER BY orderkontaktnr");
    }

    /**
     * Auswahlliste mit eigenem Titel und eigener Abfrage; die gewählte id geht als Datas(art, id) zurück
     */
    protected eingabeDLG(String titel, String art, String abfrage)
    {
        this.art = art;
        this.abfrage = abfrage;
        initComponents();
        setTitle(titel);
    }

    private void initComponents()
    {
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_adressen = new javax.swing.JTable();
        B_uebernehmen = new javax.swing.JButton();
        B_schliessen = new javax.swing.JButton();

        setClosable(true);
        setResizable(true);
        // Closing only hides the frame, so the same instance and its loaded list can be shown
        // again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        TB_adressen.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                // A double-click goes through the same guards as the button, so it sends nothing
                // while no sender is set.
                if(evt.getClickCount() == 2)
                {
                    B_uebernehmenActionPerformed(null);
                }
            }
        });
        jScrollPane1.setViewportView(TB_adressen);
        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 670, 380));

        B_uebernehmen.setText("Übernehmen");
        // Stays disabled until modtoRecive finds a sender.
        B_uebernehmen.setEnabled(false);
        B_uebernehmen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_uebernehmenActionPerformed(evt);
            }
        });
        getContentPane().add(B_uebernehmen, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 400, 120, -1));

        B_schliessen.setText("Schließen");
        B_schliessen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                setVisible(false);
            }
        });
        getContentPane().add(B_schliessen, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 400, 110, -1));

        pack();
    }

    /**
     * Schickt die Id der gewählten Zeile an den Dialog, der diesen geöffnet hat
     */
    private void B_uebernehmenActionPerformed(java.awt.event.ActionEvent evt)
    {
        int sel = TB_adressen.getSelectedRow();
        // Needs both a waiting sender and a selected row; -1 means no selection.
        if(sender == null || sel < 0)
        {
            return;
        }
        setVisible(false);
        // The sender is copied and cleared before Datas, so later clicks send nothing until a new
        // setSender; the local copy still receives this selection.
        comInterf empfaenger = sender;
        sender = null;
        B_uebernehmen.setEnabled(false);
        // getKey turns the selected row into its id value, which goes back as text.
        empfaenger.Datas(art, TD.getKey(sel));
    }

    public String getGroup()
    {
        return "Verwaltung";
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int ind)
    {
        index = ind;
    }

    public void setAcces(boolean read, boolean write, boolean delete)
    {
    }

    public void setDBConnection(sqlControl dbcon)
    {
        this.dbcon = dbcon;
        // The list is loaded as soon as a connection arrives, so the frame is filled before it is
        // first opened.
        updateDLG();
    }

    public void setManager(workSpaceControler wkspcl)
    {
        manager = wkspcl;
    }

    public void updateDLG()
    {
        TD = new tableData(TB_adressen, dbcon);
        TD.setKey("id");
        TD.setQuery(abfrage);
        TD.update();
    }

    public void updateDLG(String schlüssel)
    {
    }

    public void setSender(comInterf send)
    {
        sender = send;
    }

    public void Datas(String typ, String datas)
    {
    }

    /**
     * Empfangsmodus: die Liste wird neu gelesen, Übernehmen schickt die Auswahl an den Sender
     */
    public void modtoRecive()
    {
        updateDLG();
        // Requires setSender to have been called first; otherwise the button stays off.
        B_uebernehmen.setEnabled(sender != null);
    }
}
