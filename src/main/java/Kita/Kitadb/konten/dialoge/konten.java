/*
 * Internal frame that lists the rows of k_buchungen together with their booking account, and books
 * a receipt taken from the manager's Ablage onto a chosen account. setDBConnection loads the
 * accounts and the list. modtoRecive reloads them and, if the Ablage holds a quittung of type
 * rechnungKl, keeps it as beleg and enables Buchen. Clicking Buchen inserts one row, releases
 * beleg and reloads. kontoIds runs parallel to the combo box entries, so the selected index leads
 * to the account id. setManager has to be called before modtoRecive, which reads the manager's
 * Ablage.
 */
package Kita.Kitadb.konten.dialoge;

import Kita.Kitadb.adress.klassen.rechnungKl;
import Kita.Kitadb.adress.klassen.staticFkt;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.workSpaceControler;

import javax.swing.JOptionPane;

/**
 * Buchungen (k_buchungen): bucht einen Beleg aus der Ablage des Managers, z.B. eine Quittung, auf
 * ein gewähltes Buchungskonto
 */
public class konten extends javax.swing.JInternalFrame implements comInterf, dialogDispet, accesControl
{
    private javax.swing.JButton B_buchen;
    private javax.swing.JButton B_schliessen;
    private javax.swing.JComboBox c_buchungskonto;
    private javax.swing.JLabel L_beleg;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable TB_buchungen;

    /**
     * Set through setDBConnection, and used by every query in this frame.
     */
    private sqlControl dbcon;
    /**
     * Only stored by setIndex and returned by getIndex.
     */
    private int index;
    private workSpaceControler manager;
    private comInterf sender;
    /**
     * Replaced with a new instance on each updateDLG.
     */
    private tableData TD;
    /**
     * Position i holds the id of combo box item i. Both are filled in the same loop, so they stay
     * aligned.
     */
    private java.util.Vector<Integer> kontoIds = new java.util.Vector<Integer>();
    /**
     * Der zu buchende Beleg, null wenn keiner in der Ablage lag
     */
    private rechnungKl beleg;

    public konten()
    {
        initComponents();
    }

    private void initComponents()
    {
        L_beleg = new javax.swing.JLabel();
        c_buchungskonto = new javax.swing.JComboBox();
        B_buchen = new javax.swing.JButton();
        B_schliessen = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_buchungen = new javax.swing.JTable();

        setClosable(true);
        setResizable(true);
        setTitle("Buchungen");
        // Closing only hides the frame, so beleg and the lists remain until the next update.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        L_beleg.setText("Kein Beleg zum Buchen");
        getContentPane().add(L_beleg, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 670, 20));
        getContentPane().add(c_buchungskonto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 400, -1));

        B_buchen.setText("Buchen");
        // Stays disabled until modtoRecive takes over a receipt.
        B_buchen.setEnabled(false);
        B_buchen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_buchenActionPerformed(evt);
            }
        });
        getContentPane().add(B_buchen, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 40, 120, -1));

        B_schliessen.setText("Schließen");
        B_schliessen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                setVisible(false);
            }
        });
        getContentPane().add(B_schliessen, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 40, 110, -1));

        jScrollPane1.setViewportView(TB_buchungen);
        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 670, 340));

        pack();
    }

    /**
     * Bucht den Beleg mit der nächsten Buchungsnummer auf das gewählte Buchungskonto
     */
    private void B_buchenActionPerformed(java.awt.event.ActionEvent evt)
    {
        int sel = c_buchungskonto.getSelectedIndex();
        // A receipt and a selected account are both required. If either is missing, the same
        // prompt appears and nothing is written.
        if(beleg == null || sel < 0)
        {
            JOptionPane.showMessageDialog(this, "Wählen Sie ein Buchungskonto aus!");
            return;
        }
        // The booking number comes from dbAccess.getLeerNumInt for the number column of the
        // booking table.
        int nr = dbAccess.getLeerNumInt(dbcon, dbAccess.BUCHUNG, dbAccess.COL_BUCHUNGSNR);
        // mwst is derived as gross minus net; for example, brutto 119.00 and netto 100.00 give
        // 19.00. The account id is taken from kontoIds at the selected combo index.
        dbcon.execSQL("INSERT INTO " + dbAccess.BUCHUNG + " (nr, datum, text, an, netto, mwst, brutto, buchungskonto) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                nr, beleg.datum, "Quittung " + beleg.rechnungsnr, beleg.empfaenger, beleg.betragNetto, beleg.betragBrutto - beleg.betragNetto,
                beleg.betragBrutto, kontoIds.elementAt(sel));
        // Releasing beleg and disabling the button keep the same receipt from being booked twice.
        beleg = null;
        B_buchen.setEnabled(false);
        L_beleg.setText("Gebucht unter Nr. " + nr);
        // After the reload the new booking is at the top, because the list is sorted by nr
        // descending.
        updateDLG();
    }

    public String getGroup()
    {
        return "Betriebsabläufe";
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
        // Only the write right is used, and it shows or hides Buchen. The read and delete flags
        // are ignored.
        B_buchen.setVisible(write);
    }

    public void setDBConnection(sqlControl dbcon)
    {
        this.dbcon = dbcon;
        // Loading starts right away, so the connection must be set before the frame shows any
        // data.
        updateDLG();
    }

    public void setManager(workSpaceControler wkspcl)
    {
        manager = wkspcl;
    }

    /**
     * Liest die Buchungskonten und die Buchungen neu ein
     */
    public void updateDLG()
    {
        // Both lists are emptied together so their indices keep matching.
        c_buchungskonto.removeAllItems();
        kontoIds.clear();
        dbcon.setQuery("SELECT id, kontonr, bezeichnung FROM " + dbAccess.BUCHUNGSKONTEN + " ORDER BY kontonr");
        dbcon.execSQL();
        while(dbcon.cursorNext())
        {
            kontoIds.add(dbcon.getResultInt("id"));
            c_buchungskonto.addItem(dbcon.getResult("kontonr") + " " + dbcon.getResult("bezeichnung"));
        }
        // The id column is named as the key, so tableData hides it and keeps it per row. The other
        // columns are labelled by the aliases in the query.
        TD = new tableData(TB_buchungen, dbcon);
        TD.setKey("id");
        // The LEFT JOIN keeps bookings whose account row is missing; their Konto cell shows as
        // empty.
        TD.setQuery("SELECT b.id, b.nr AS Nr, DATE_FORMAT(b.datum,'%d.%m.%Y') AS Datum, b.text AS Text, b.brutto AS Brutto, k.bezeichnung AS Konto"
                + " FROM k_buchungen b LEFT JOIN k_buchungskonten k ON k.id=b.buchungskonto ORDER BY b.nr DESC");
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
     * Übernimmt eine Quittung aus der Ablage des Managers als zu buchenden Beleg
     */
    public void modtoRecive()
    {
        // The accounts are reloaded first, so the combo box is current when a receipt arrives.
        updateDLG();
        // equals is called on the value of getAblage("typ"), so that entry must not be null. The
        // instanceof check guards the cast below.
        if(manager.getAblage("typ").equals("quittung") && manager.getAblageObject() instanceof rechnungKl)
        {
            beleg = (rechnungKl)manager.getAblageObject();
            // The label shows the receipt number, the date converted by staticFkt and the gross
            // amount with two decimals.
            L_beleg.setText("Quittung " + beleg.rechnungsnr + " vom " + staticFkt.sqlToString(beleg.datum) + ": "
                    + staticFkt.floatToString(beleg.betragBrutto, 2) + " brutto");
            B_buchen.setEnabled(true);
        }
    }
}
