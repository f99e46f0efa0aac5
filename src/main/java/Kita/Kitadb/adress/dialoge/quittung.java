/*
 * Manages receipts in an internal window: a table lists the stored receipts from the a_quittung
 * table, and selecting a row loads that receipt into the edit form on the first tab. Saving builds
 * a rechnungKl from the form fields, stores it and reloads the table with the saved row
 * reselected, which in turn refills the form through the selection listener. A second tab stores
 * the default text, VAT rate and numbering setting, and a third sets the date range, sort order
 * and recipient filter that getSQLquery turns into the list query. setManager and setDBConnection
 * must run before the buttons are used, because printing, mailing, opening dialogs and every
 * database call go through the workspace manager and the stored connection. Other dialogs opened
 * with this frame as sender report chosen addresses and catalogue items back through Datas.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.adress.klassen.rechnungKl;
import Kita.Kitadb.adress.klassen.staticFkt;
import Kita.Kitadb.adress.klassen.tools;
import Kita.Kitadb.adress.klassen.warenkatalogKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.stammdaten.stammdatenKl;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.sql.Date;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The public methods at the end of the class implement the three interfaces: Datas and the
 * updateDLG variants, the index, manager, connection and sender setters, getGroup, and setAcces.
 */
public class quittung extends javax.swing.JInternalFrame implements comInterf, dialogDispet, accesControl {

    /**
     * Shared helper for all receipt reads, saves and deletes; it is created once per frame and
     * receives the current connection on every call.
     */
    private getFromDb get = new getFromDb();
    /**
     * Null until setDBConnection runs, and every handler that reads or writes receipts passes it
     * on, so those handlers depend on that call having happened first.
     */
    private sqlControl dbcon;
    private javax.swing.JButton B_abbruch;
    private javax.swing.JButton B_löschen;
    private javax.swing.JButton B_neu;
    private javax.swing.JButton B_ok;
    private javax.swing.JButton B_speichern;
    private javax.swing.JButton B_speichern1;
    private javax.swing.JTextField E_brutto;
    private javax.swing.JTextArea E_empfänger;
    private javax.swing.JTextArea E_kopf;
    private javax.swing.JTextField E_mwst;
    private javax.swing.JTextField E_netto;
    private javax.swing.JTextField E_rechnungsdatum;
    private javax.swing.JTextField E_rechnungsnummer;
    private javax.swing.JTable TB_ausgangsrechnung;
    private javax.swing.JPanel ausgangsrechnungPanel;
    private javax.swing.JButton bArtikel;
    private javax.swing.JButton b_buchen;
    private javax.swing.JButton b_calcBrutto;
    private javax.swing.JButton b_calcNetto;
    private javax.swing.JButton b_druck;
    private javax.swing.JButton b_druckList;
    private javax.swing.JButton b_empfaenger;
    private javax.swing.JButton b_filter;
    private javax.swing.JButton b_mail;
    private javax.swing.JButton b_mailList;
    private javax.swing.JButton b_stammdatenKurz;
    private javax.swing.JButton b_stammdatenLang;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JComboBox c_monate;
    private javax.swing.JCheckBox ch_autonum;
    private javax.swing.JTextField e_filter_bis;
    private javax.swing.JTextField e_filter_von;
    private javax.swing.JTextField e_filtername;
    private javax.swing.JTextField e_standardmwst;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel48;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JRadioButton rad_s_ab;
    private javax.swing.JRadioButton rad_s_auf;
    private javax.swing.JRadioButton rad_s_datum;
    private javax.swing.JRadioButton rad_s_name;
    private javax.swing.JRadioButton rad_s_nr;
    private javax.swing.JTextArea ta_standardtext;
    private javax.swing.JTextArea ta_text;
    private javax.swing.JTextArea ta_text2;

    /**
     * Position assigned by the workspace through setIndex and returned unchanged by getIndex.
     */
    private int index;
    /**
     * Workspace controller set by setManager; it opens the address, catalogue and account dialogs,
     * holds the receipt handed over for booking, and supplies the main frame for reports.
     */
    private workSpaceControler manager;
    private comInterf sender;

    /**
     * A new instance replaces this on every updateDLG call. It maps a table row index to the
     * receipt id through getKey, so a row position read before a reload must not be used after it.
     */
    private tableData TD_ausgangsrechnung;

    /** Creates new form quittung */
    public quittung() {
        // Must come first because every widget used below is created there.
        initComponents();
        // Any selection change, whether by click, by keyboard or by changeSelection in
        // updateDLG(int), loads the selected receipt into the form through rowSelected.
        TB_ausgangsrechnung.getSelectionModel().addListSelectionListener(
            // Anonyme innere Klasse
            new ListSelectionListener(){ // Anonym
                public void valueChanged(ListSelectionEvent evt){ // Handling
                    rowSelected();
                }
            });
        E_rechnungsnummer.addFocusListener(new textFocusListener());
        E_rechnungsdatum.addFocusListener(new textFocusListener());
        E_netto.addFocusListener(new textFocusListener());
        E_brutto.addFocusListener(new textFocusListener());
        E_mwst.addFocusListener(new textFocusListener());
        // With single selection, getSelectedRow is the only row the save, print, mail and delete
        // handlers have to consider.
        TB_ausgangsrechnung.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // Booking is offered only when kitamain.business is set; otherwise its button is hidden
        // here.
        if ( ! kitamain.business) {
            b_buchen.setVisible(false);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_ausgangsrechnung = new javax.swing.JTable();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        ausgangsrechnungPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        b_druckList = new javax.swing.JButton();
        B_speichern = new javax.swing.JButton();
        B_löschen = new javax.swing.JButton();
        B_abbruch = new javax.swing.JButton();
        B_ok = new javax.swing.JButton();
        B_neu = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        b_empfaenger = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        E_rechnungsnummer = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        E_rechnungsdatum = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        b_druck = new javax.swing.JButton();
        b_mail = new javax.swing.JButton();
        b_mailList = new javax.swing.JButton();
        ta_text2 = new javax.swing.JTextArea();
        jLabel25 = new javax.swing.JLabel();
        E_kopf = new javax.swing.JTextArea();
        E_empfänger = new javax.swing.JTextArea();
        E_netto = new javax.swing.JTextField();
        E_mwst = new javax.swing.JTextField();
        E_brutto = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        b_calcNetto = new javax.swing.JButton();
        b_calcBrutto = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        ta_text = new javax.swing.JTextArea();
        bArtikel = new javax.swing.JButton();
        b_stammdatenLang = new javax.swing.JButton();
        jPanel29 = new javax.swing.JPanel();
        b_buchen = new javax.swing.JButton();
        b_stammdatenKurz = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        ta_standardtext = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        B_speichern1 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        e_standardmwst = new javax.swing.JTextField();
        ch_autonum = new javax.swing.JCheckBox();
        filterPanel = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        e_filter_von = new javax.swing.JTextField();
        e_filter_bis = new javax.swing.JTextField();
        c_monate = new javax.swing.JComboBox();
        jLabel38 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        rad_s_nr = new javax.swing.JRadioButton();
        rad_s_datum = new javax.swing.JRadioButton();
        rad_s_name = new javax.swing.JRadioButton();
        rad_s_auf = new javax.swing.JRadioButton();
        rad_s_ab = new javax.swing.JRadioButton();
        b_filter = new javax.swing.JButton();
        jPanel14 = new javax.swing.JPanel();
        jLabel48 = new javax.swing.JLabel();
        e_filtername = new javax.swing.JTextField();

        setClosable(true);
        // Closing only hides the frame, so the instance keeps its connection, filter and form
        // contents after being closed.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Quittungen");
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Starts with one empty placeholder row under the five visible headers; the first
        // updateDLG replaces it with query results.
        TB_ausgangsrechnung.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null}
            },
            new String [] {
                "Quittungs-Nr.", "Datum", "an", "Netto", "Brutto"
            }
        ) {
            // All five columns are read-only, so a double-click never opens a cell editor and is
            // left to TB_ausgangsrechnungMouseClicked.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        TB_ausgangsrechnung.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TB_ausgangsrechnungMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(TB_ausgangsrechnung);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel2, java.awt.BorderLayout.CENTER);

        ausgangsrechnungPanel.setPreferredSize(new java.awt.Dimension(880, 410));
        ausgangsrechnungPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        ausgangsrechnungPanel.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, -1, 60));

        b_druckList.setFont(new java.awt.Font("Dialog", 0, 12));
        b_druckList.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckList.setText("Liste");
        b_druckList.setToolTipText("");
        b_druckList.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_druckList.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_druckList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_druckListActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_druckList, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 130, 120, 30));

        B_speichern.setFont(new java.awt.Font("Dialog", 0, 12));
        B_speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern.setText("Speichern");
        B_speichern.setToolTipText("");
        B_speichern.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_speichern.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        B_speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_speichernActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(B_speichern, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 170, 120, 30));

        B_löschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        B_löschen.setText("Löschen");
        B_löschen.setToolTipText("");
        B_löschen.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_löschen.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        B_löschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_löschenActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(B_löschen, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 210, 120, 30));

        B_abbruch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Stop24.gif")));
        B_abbruch.setText("Abbrechen");
        B_abbruch.setToolTipText("");
        B_abbruch.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_abbruch.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        B_abbruch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_abbruchActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(B_abbruch, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 250, 120, 30));

        B_ok.setFont(new java.awt.Font("Dialog", 0, 12));
        B_ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif")));
        B_ok.setText("OK");
        B_ok.setToolTipText("");
        B_ok.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_ok.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        B_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_okActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(B_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 290, 120, 30));

        B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
        B_neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setText("Neu");
        B_neu.setToolTipText("");
        B_neu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_neu.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        B_neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_neuActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(B_neu, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 330, 120, 30));

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Kopf");
        ausgangsrechnungPanel.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, -1, -1));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("An");
        ausgangsrechnungPanel.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 140, -1, -1));

        b_empfaenger.setFont(new java.awt.Font("Dialog", 0, 12));
        b_empfaenger.setText("wählen");
        b_empfaenger.setToolTipText("");
        b_empfaenger.setFocusable(false);
        b_empfaenger.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_empfaengerActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_empfaenger, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 160, 110, -1));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Quittungsnr.");
        ausgangsrechnungPanel.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 230, -1, -1));

        E_rechnungsnummer.setToolTipText("");
        E_rechnungsnummer.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // The explicit focus chain runs number, date, net, rate, gross, so Tab moves through the
        // amount fields in entry order.
        E_rechnungsnummer.setNextFocusableComponent(E_rechnungsdatum);
        ausgangsrechnungPanel.add(E_rechnungsnummer, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 230, 140, -1));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Datum");
        ausgangsrechnungPanel.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 250, 40, -1));

        E_rechnungsdatum.setToolTipText("");
        E_rechnungsdatum.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        E_rechnungsdatum.setNextFocusableComponent(E_netto);
        ausgangsrechnungPanel.add(E_rechnungsdatum, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 250, 140, -1));

        ausgangsrechnungPanel.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 720, -1, 50));

        ausgangsrechnungPanel.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 670, -1, 40));

        ausgangsrechnungPanel.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 770, -1, 40));

        b_druck.setFont(new java.awt.Font("Dialog", 0, 12));
        b_druck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_druck.setText("Quittung");
        b_druck.setToolTipText("");
        b_druck.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_druck.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_druck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_druckActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_druck, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 90, 120, -1));

        b_mail.setFont(new java.awt.Font("Dialog", 0, 12));
        b_mail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/email_klein.gif")));
        b_mail.setText("Quittung");
        b_mail.setToolTipText("");
        b_mail.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_mail.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_mail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_mailActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_mail, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 10, 120, 30));

        b_mailList.setFont(new java.awt.Font("Dialog", 0, 12));
        b_mailList.setIcon(new javax.swing.ImageIcon(getClass().getResource("/email_klein.gif")));
        b_mailList.setText("Liste");
        b_mailList.setToolTipText("");
        b_mailList.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_mailList.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_mailList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_mailListActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_mailList, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 50, 120, 30));

        ta_text2.setToolTipText("");
        ta_text2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ausgangsrechnungPanel.add(ta_text2, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 360, 580, 40));

        jLabel25.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel25.setText("Text");
        ausgangsrechnungPanel.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 360, -1, -1));

        E_kopf.setToolTipText("");
        E_kopf.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ausgangsrechnungPanel.add(E_kopf, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 570, 118));

        E_empfänger.setToolTipText("");
        E_empfänger.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ausgangsrechnungPanel.add(E_empfänger, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 140, 280, 78));

        E_netto.setToolTipText("");
        E_netto.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        E_netto.setNextFocusableComponent(E_mwst);
        ausgangsrechnungPanel.add(E_netto, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 230, 80, -1));

        E_mwst.setToolTipText("");
        E_mwst.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        E_mwst.setNextFocusableComponent(E_brutto);
        ausgangsrechnungPanel.add(E_mwst, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 250, 80, -1));

        E_brutto.setToolTipText("");
        E_brutto.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ausgangsrechnungPanel.add(E_brutto, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 270, 80, -1));

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel13.setText("Betrag Brutto");
        ausgangsrechnungPanel.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 270, -1, -1));

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel12.setText("MwSt");
        ausgangsrechnungPanel.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 250, -1, -1));

        jLabel9.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel9.setText("Betrag Netto");
        ausgangsrechnungPanel.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 230, -1, -1));

        b_calcNetto.setText("<=");
        b_calcNetto.setToolTipText("Berechnet aus eingegebenem Bruttobetrag und MwSt. den Nettobetrag");
        // Not focusable, so pressing the button does not take focus away from the amount field
        // being edited.
        b_calcNetto.setFocusable(false);
        b_calcNetto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_calcNettoActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_calcNetto, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 230, 50, 20));

        b_calcBrutto.setText("<=");
        b_calcBrutto.setToolTipText("Berechnet aus eingegebenem Nettobetrag und MwSt. den Bruttobetrag");
        b_calcBrutto.setFocusable(false);
        b_calcBrutto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_calcBruttoActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_calcBrutto, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 270, 50, 20));

        jLabel11.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14));
        jLabel11.setText("%");
        ausgangsrechnungPanel.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 250, -1, 20));

        jLabel26.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel26.setText("Verwendungszweck");
        ausgangsrechnungPanel.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 290, -1, -1));

        ta_text.setToolTipText("");
        ta_text.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ausgangsrechnungPanel.add(ta_text, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 290, 580, 60));

        bArtikel.setFont(new java.awt.Font("Dialog", 0, 12));
        bArtikel.setText("Artikel / Leistung");
        bArtikel.setToolTipText("übernimmt die Stammdaten (Name, Anschrift)");
        bArtikel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bArtikelActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(bArtikel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 150, -1));

        b_stammdatenLang.setFont(new java.awt.Font("Dialog", 0, 12));
        b_stammdatenLang.setText("Stammdaten lang");
        b_stammdatenLang.setToolTipText("übernimmt die Stammdaten (Name, Anschrift, Kontaktdaten)");
        b_stammdatenLang.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_stammdatenLangActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_stammdatenLang, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 150, -1));

        jPanel29.setBorder(javax.swing.BorderFactory.createTitledBorder("Buchen"));
        jPanel29.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        b_buchen.setText("Buchen");
        b_buchen.setToolTipText("Erstellt eine neue Rechnung gleichen Inhalts mit aktuellem Datum");
        b_buchen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_buchenActionPerformed(evt);
            }
        });

        jPanel29.add(b_buchen, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, 120, 30));

        ausgangsrechnungPanel.add(jPanel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 140, 280, 80));

        b_stammdatenKurz.setFont(new java.awt.Font("Dialog", 0, 12));
        b_stammdatenKurz.setText("Stammdaten kurz");
        b_stammdatenKurz.setToolTipText("übernimmt die Stammdaten (Name, Anschrift)");
        b_stammdatenKurz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_stammdatenKurzActionPerformed(evt);
            }
        });

        ausgangsrechnungPanel.add(b_stammdatenKurz, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 150, -1));

        jTabbedPane1.addTab("Quittungen", ausgangsrechnungPanel);

        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        ta_standardtext.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        ta_standardtext.setPreferredSize(new java.awt.Dimension(100, 100));
        jPanel5.add(ta_standardtext, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 70, 600, 70));

        jLabel6.setText("Standard-Text für neu erstellte Quittungen");
        jPanel5.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 50, -1, -1));

        B_speichern1.setFont(new java.awt.Font("Dialog", 0, 12));
        B_speichern1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern1.setText(" Übernehmen");
        B_speichern1.setToolTipText("Speichern");
        B_speichern1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_speichern1ActionPerformed(evt);
            }
        });

        jPanel5.add(B_speichern1, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 220, 250, 30));

        jLabel7.setText("Standard - MwSt.");
        jPanel5.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 150, -1, 20));

        e_standardmwst.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel5.add(e_standardmwst, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 150, 40, 20));

        ch_autonum.setText("Quittungsnr. autom. vergeben");
        jPanel5.add(ch_autonum, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 180, -1, -1));

        jTabbedPane1.addTab("Einstellungen", jPanel5);

        filterPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder("Zeitraum"));
        jPanel11.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel21.setText("von");
        jPanel11.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, 20));

        jLabel28.setText("bis");
        jPanel11.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 20, -1, 20));

        e_filter_von.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_filter_von.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                e_filter_vonActionPerformed(evt);
            }
        });

        jPanel11.add(e_filter_von, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, 70, -1));

        e_filter_bis.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        e_filter_bis.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                e_filter_bisActionPerformed(evt);
            }
        });

        jPanel11.add(e_filter_bis, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 20, 70, -1));

        // The month names are in calendar order, so the selected index 0 to 11 matches
        // Calendar.MONTH in c_monateActionPerformed.
        c_monate.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember" }));
        c_monate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c_monateActionPerformed(evt);
            }
        });

        jPanel11.add(c_monate, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 50, 120, -1));

        jLabel38.setText("Monatsauswahl");
        jPanel11.add(jLabel38, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, 20));

        filterPanel.add(jPanel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 40, 220, 80));

        jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder("Sortieren nach"));
        jPanel13.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel13.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // buttonGroup1 holds the sort column and buttonGroup2 the direction. Each group starts
        // with one button selected (number, descending), so getSQLquery always finds a selected
        // column and direction.
        buttonGroup1.add(rad_s_nr);
        rad_s_nr.setSelected(true);
        rad_s_nr.setText("Quittungs-Nr.");
        jPanel13.add(rad_s_nr, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));

        buttonGroup1.add(rad_s_datum);
        rad_s_datum.setText("Datum");
        jPanel13.add(rad_s_datum, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, -1, -1));

        buttonGroup1.add(rad_s_name);
        rad_s_name.setText("Name");
        jPanel13.add(rad_s_name, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, -1, -1));

        buttonGroup2.add(rad_s_auf);
        rad_s_auf.setText("aufsteigend");
        jPanel13.add(rad_s_auf, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 20, -1, -1));

        buttonGroup2.add(rad_s_ab);
        rad_s_ab.setSelected(true);
        rad_s_ab.setText("absteigend");
        jPanel13.add(rad_s_ab, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 40, -1, -1));

        filterPanel.add(jPanel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 130, 220, 90));

        b_filter.setText("OK");
        b_filter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_filterActionPerformed(evt);
            }
        });

        filterPanel.add(b_filter, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 230, 220, 30));

        jPanel14.setBorder(javax.swing.BorderFactory.createTitledBorder("Empfänger enthält"));
        jPanel14.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel14.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel48.setText("Empfänger");
        jPanel14.add(jLabel48, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, 20));

        e_filtername.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Reloads on every key release, so the list narrows while the recipient text is typed,
        // without pressing OK.
        e_filtername.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                e_filternameKeyReleased(evt);
            }
        });

        jPanel14.add(e_filtername, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 40, 140, -1));

        filterPanel.add(jPanel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 40, 220, 70));

        jTabbedPane1.addTab("Filter / Suche", filterPanel);

        jPanel4.add(jTabbedPane1, java.awt.BorderLayout.NORTH);

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Saves the selected receipt, reloads it from the database and passes it to the accounts
     * dialog through the manager's store under "quittung" and "typ". It then hides this frame and
     * opens that dialog with this frame as sender. A non-positive id from tools.getSelIdFromTable
     * means there is no usable selection and stops the method before anything is saved.
     */
    private void b_buchenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_buchenActionPerformed
        int id = tools.getSelIdFromTable(TB_ausgangsrechnung, TD_ausgangsrechnung);
        if(id<=0) {
            JOptionPane.showMessageDialog(null,"Wählen Sie vorher eine Quittung aus, die Sie buchen möchten!"); return;
        }

        // It sits after the check because B_speichern with no selected row would store the form as
        // a new receipt instead of updating the chosen one.
        B_speichern.doClick(); // darf erst nach der if-Abfrage kommen!

        // Read back after the save so that the handed-over object matches the stored data,
        // including edits that were still only in the form.
        rechnungKl q = get.getQuittungById(dbcon, id);
        manager.setAblage("quittung", "typ", q);
        updateDLG();

        setVisible(false);

        manager.openDialogToSend("Kita.Kitadb.konten.dialoge.konten", this);

    }//GEN-LAST:event_b_buchenActionPerformed

    /**
     * Fills the header with the long address from the master data and takes over its logo path,
     * which the next save writes into the receipt.
     */
    private void b_stammdatenLangActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_stammdatenLangActionPerformed
        stammdatenKl s = new stammdatenKl(dbcon);
        E_kopf.setText(s.getAnschriftLang());
        aktuellerPath = s.logo;
    }//GEN-LAST:event_b_stammdatenLangActionPerformed

    /**
     * Opens the catalogue dialog with this frame as sender, so its result can be delivered to
     * Datas.
     */
    private void bArtikelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bArtikelActionPerformed
        manager.openDialogToSend("Kita.Kitadb.adress.dialoge.katalog", this);

    }//GEN-LAST:event_bArtikelActionPerformed

    /**
     * Pressing Enter in the end-date field reloads the list with the current bounds.
     */
    private void e_filter_bisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_e_filter_bisActionPerformed
        updateDLG();
    }//GEN-LAST:event_e_filter_bisActionPerformed

    /**
     * Pressing Enter in the start-date field reloads the list with the current bounds.
     */
    private void e_filter_vonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_e_filter_vonActionPerformed
        updateDLG();
    }//GEN-LAST:event_e_filter_vonActionPerformed

    /**
     * Fills the date range with the first and last day of the chosen month in the current year. It
     * only sets the text fields, and setText fires no action event, so the list reloads on the
     * next OK or Enter.
     */
    private void c_monateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_c_monateActionPerformed
        int monat = c_monate.getSelectedIndex();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.MONTH, monat);
        // Setting the day to 1 before the calendar recomputes keeps a current day such as 31 from
        // rolling a short month like February over into March.
        c.set(Calendar.DAY_OF_MONTH, 1);
        e_filter_von.setText(staticFkt.calToString(c)); // erster Monatstag
        // getActualMaximum reads the length of the chosen month in the current year; for example,
        // index 1 gives day 28, or 29 in a leap year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));// letzter Monatstag
        e_filter_bis.setText(staticFkt.calToString(c));
    }//GEN-LAST:event_c_monateActionPerformed

    /**
     * Reloads the list with every filter and sort setting from the filter tab.
     */
    private void b_filterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_filterActionPerformed
        updateDLG();
    }//GEN-LAST:event_b_filterActionPerformed

    private void e_filternameKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_e_filternameKeyReleased
        // sollte live gehen, ohne OK-Knopf
        updateDLG();
    }//GEN-LAST:event_e_filternameKeyReleased

    /**
     * Derives gross from the net and rate fields through staticFkt.calcBrutto and writes the
     * result back with two decimals.
     */
    private void b_calcBruttoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_calcBruttoActionPerformed
        E_brutto.setText(staticFkt.floatToString(staticFkt.calcBrutto(E_netto.getText(), E_mwst.getText()), 2));
    }//GEN-LAST:event_b_calcBruttoActionPerformed

    /**
     * The reverse of the gross button: net is derived from the gross and rate fields through
     * staticFkt.calcNetto and shown with two decimals.
     */
    private void b_calcNettoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_calcNettoActionPerformed
        E_netto.setText(staticFkt.floatToString(staticFkt.calcNetto(E_brutto.getText(), E_mwst.getText()), 2));
    }//GEN-LAST:event_b_calcNettoActionPerformed

    /**
     * Stores the settings tab (default text, default VAT rate as typed, automatic-number flag)
     * through getFromDb; the form that is currently open is left unchanged.
     */
    private void B_speichern1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_speichern1ActionPerformed
        get.setConfigQuittung(dbcon, ta_standardtext.getText(), this.e_standardmwst.getText(), ch_autonum.isSelected());
    }//GEN-LAST:event_B_speichern1ActionPerformed

    /**
     * Saves the form first, so the mailed receipt includes unsaved edits. It then builds the
     * single-receipt report for the selected row and hands it to MailSendModul with the
     * quittung.xml template and a temporary PDF path under kitamain.basedir.
     */
    private void b_mailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_mailActionPerformed
        B_speichern.doClick();

        // Read after the save, since the save reloads the table and reselects the saved row
        // through updateDLG(r.id).
        int sel = TB_ausgangsrechnung.getSelectedRow();
        if(sel<0) return;
        String id = TD_ausgangsrechnung.getKey(sel);

        // The empty new JTable supplies no list rows; the receipt data travel as the named values
        // set in getDruckreport.
        MailSendModul.prepareEMail(getDruckreport(Integer.parseInt(id)), "/Kita/reportvorlagen/quittung.xml", kitamain.basedir+"/tempreport/druck.pdf", new JTable(), manager);

    }//GEN-LAST:event_b_mailActionPerformed

    private void b_mailListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_mailListActionPerformed
        // Mails the list report built from the rows currently in the table, so the active filter
        // and sort decide its content. It writes to the same temporary PDF path as the
        // single-receipt mail.
        MailSendModul.prepareEMail(new print(manager.mainframe), "/Kita/reportvorlagen/quittungListe.xml", kitamain.basedir+"/tempreport/druck.pdf", TB_ausgangsrechnung, manager);
    }//GEN-LAST:event_b_mailListActionPerformed

    /**
     * Follows the same steps as the single-receipt mail, but shows the report directly instead of
     * mailing it.
     */
    private void b_druckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_druckActionPerformed
        B_speichern.doClick();

        int sel = TB_ausgangsrechnung.getSelectedRow();
        if(sel<0) return;
        String id = TD_ausgangsrechnung.getKey(sel);

        print p = getDruckreport(Integer.parseInt(id));
        p.showReport(new JTable(), "/Kita/reportvorlagen/quittung.xml");

    }//GEN-LAST:event_b_druckActionPerformed


    /**
     * Loads the receipt by id and copies its fields into named report values. Amounts are
     * formatted with two decimals and followed by a space and the currency from kitamain.waehrung.
     */
    private print getDruckreport(int id) {
        print p = new print(manager.mainframe);
        rechnungKl r = get.getQuittungById(dbcon, id);
        p.setValue("absender", r.absender);
        p.setValue("empfaenger", r.empfaenger);
        p.setValue("quittungsnr", r.rechnungsnr);
        p.setValue("datum", staticFkt.sqlToString(r.datum));
        p.setValue("text", r.text);
        p.setValue("text2", r.text2);

        String w = " "+kitamain.waehrung;
        p.setValue("brutto", gt.floatToString(r.betragBrutto, 2) + w);
        p.setValue("netto", gt.floatToString(r.betragNetto, 2) + w);
        // The VAT amount is not stored but derived as gross minus net: gross 119 and net 100 give
        // 19, shown with two decimals and the currency.
        p.setValue("mwst", gt.floatToString(r.betragBrutto - r.betragNetto, 2) + w);


        // Every '*' in the stored logo path becomes a backslash before the path goes to the
        // report.
        p.setValue("logo", r.logo.replace('*', '\\'), false);
        p.setValue("mwstSatz", "MwSt. " + gt.floatToString(r.mwst, -1) + " %");


        return(p);              
    }

    /**
     * Builds the list query from the filter tab: a date range that is always present, an optional
     * case-insensitive recipient match, and an ORDER BY taken from the two radio groups.
     */
    private String getSQLquery() {

        String db = "a_quittung";

        // id comes first so updateDLG can register it as the row key. The date is formatted as
        // day.month.year inside the query, and line breaks in the recipient become " / " so a
        // multi-line address fits in one cell.
        String col = "id, quittungsnr, DATE_FORMAT(datum,'%d.%m.%Y'), REPLACE(empfaenger, '\n', ' / '), ROUND(netto,2) ,  ROUND(brutto,2)";

        String zeitraum = new String();
        Date von = staticFkt.parseDate(e_filter_von.getText());
        Date bis = staticFkt.parseDate(e_filter_bis.getText());
        // An empty or unparseable bound (null from parseDate) is replaced by an extreme date, so
        // the WHERE clause always has both comparisons; with both fields empty, every receipt
        // matches.
        if(von==null) von = gt.getDate("0000-01-01");
        if(bis==null) bis = gt.getDate("9999-12-31");
        // The bounds go into the query in quotes, using the yyyy-mm-dd text form of java.sql.Date.
        zeitraum += " datum >= '" + von + "'";
        zeitraum += " AND ";
        zeitraum += " datum <= '" + bis + "'";


        String sort = " ORDER BY ";
        // Sorting by number uses the ordernr column, not the quittungsnr shown in the table.
        if(rad_s_nr.isSelected()) {
            sort += "ordernr";
        } else if(rad_s_datum.isSelected()) {
            sort += "datum";
        } else if(rad_s_name.isSelected()) {
            sort += "empfaenger";
        }        
        if(rad_s_ab.isSelected()) {
            sort += " DESC ";
        } else if(rad_s_auf.isSelected()) {
            sort += " ASC ";
        }        

        // Stays empty, adding no condition, when the name field is empty; a field holding only
        // spaces still counts as search text.
        String filtername = new String();
        // Backslashes und Hochkommas maskieren, damit der Suchtext die Abfrage nicht verändert
        String suchtext = e_filtername.getText().replace("\\", "\\\\").replace("'", "''");
        // lower() on both sides makes the match case-insensitive, and the surrounding % signs find
        // the text anywhere in the recipient, so "mei" matches "Meier".
        if( e_filtername.getText().length()>0) filtername = " AND lower(empfaenger) LIKE lower( '%" + suchtext + "%' )";

        // With empty filters, number sort and descending order, the WHERE part is only the two
        // date comparisons and the query ends in ORDER BY ordernr DESC.
        String ret = "SELECT " + col + " FROM " + db + " WHERE " + zeitraum + filtername + sort;
        return(ret);
    }

    /**
     * Opens the input dialog with this frame as sender, so a chosen address can come back through
     * Datas.
     */
    private void b_empfaengerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_empfaengerActionPerformed
        manager.openDialogToSend("Kita.Kitadb.adress.dialoge.eingabeDLG", this);
    }//GEN-LAST:event_b_empfaengerActionPerformed

    /**
     * A double-click switches to the receipt tab; the selection listener has already loaded the
     * row into the form on the first click.
     */
    private void TB_ausgangsrechnungMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_TB_ausgangsrechnungMouseClicked
        if(evt.getClickCount()==2) jTabbedPane1.setSelectedComponent(ausgangsrechnungPanel);
    }//GEN-LAST:event_TB_ausgangsrechnungMouseClicked

    /**
     * Prints the list report from the rows currently in the table, so the filter and sort settings
     * shape the printout.
     */
    private void b_druckListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_druckListActionPerformed

        print p = new print(manager.mainframe);
        p.showReport(TB_ausgangsrechnung, "/Kita/reportvorlagen/quittungListe.xml");

    }//GEN-LAST:event_b_druckListActionPerformed

    /**
     * Only hides the frame; nothing is saved here, so unsaved edits stay in the fields until the
     * next load.
     */
    private void B_okActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_okActionPerformed
        setVisible(false);
    }//GEN-LAST:event_B_okActionPerformed

    /**
     * Hides the frame exactly as OK does; the form contents are neither saved nor reset.
     */
    private void B_abbruchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_abbruchActionPerformed
        setVisible(false);
    }//GEN-LAST:event_B_abbruchActionPerformed

    /**
     * Clearing the selection first matters: rowSelected ignores an empty selection, and the next
     * save finds no selected row, so it stores a new receipt instead of overwriting the previous
     * one. setQuittungLeer fills the defaults from the connection before they are shown.
     */
    private void B_neuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_neuActionPerformed
        TB_ausgangsrechnung.clearSelection();
        rechnungKl r = new rechnungKl();
        r.setQuittungLeer(dbcon);
        initTextFields(r);
    }//GEN-LAST:event_B_neuActionPerformed

    /**
     * Deletes the selected receipt after a yes/no confirmation, reloads the list and blanks the
     * form through B_neu, so a following save cannot target the removed id.
     */
    private void B_löschenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_löschenActionPerformed
        int sel = TB_ausgangsrechnung.getSelectedRow();
        if(sel<0) {
            javax.swing.JOptionPane.showMessageDialog(this, "Kein Datensatz ausgewählt");
            return;
        }

        int x = JOptionPane.showConfirmDialog(this, "Datensatz wirklich löschen?", "", javax.swing.JOptionPane.YES_NO_OPTION);
        // The key is taken from the row before the delete and reload, while the row index still
        // refers to the current table contents.
        String id = TD_ausgangsrechnung.getKey(sel);
        // No and closing the dialog both leave the record in place.
        if( x==JOptionPane.YES_OPTION ) { // Löschung durchführen
            get.delFromDB(dbcon, Integer.parseInt(id), getFromDb.QUITTUNG);
            updateDLG();
            B_neu.doClick();
        }
    }//GEN-LAST:event_B_löschenActionPerformed

    /**
     * Inserts or updates the receipt from the form. The selected row supplies the id; with no
     * selection the id stays 0 and the record is stored as new.
     */
    private void B_speichernActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_speichernActionPerformed

        e_filtername.setText(""); // sonst erscheint nächste neue Quittung nicht in TB_ausgangsrechnung

        // Clearing the name field fires no key event, so the table and its selection stay as they
        // are until updateDLG(r.id) at the end reloads without the name filter.
        rechnungKl r = new rechnungKl();

        int sel = TB_ausgangsrechnung.getSelectedRow();
        if(sel>=0) {
            String id = TD_ausgangsrechnung.getKey(sel);
            r.id = Integer.parseInt(id);
        }

        r.absender = E_kopf.getText();
        r.empfaenger = E_empfänger.getText();
        // Amounts and rate are taken from the fields as typed; gross is not recomputed from net
        // here, so the two only agree if the calc buttons or the user made them agree.
        r.betragBrutto = staticFkt.parseFloat(E_brutto.getText());
        r.betragNetto = staticFkt.parseFloat(E_netto.getText());
        r.mwst = staticFkt.parseFloat(E_mwst.getText());
        r.rechnungsnr = E_rechnungsnummer.getText();
        r.datum = staticFkt.parseDate(E_rechnungsdatum.getText());
        // The logo path is the one last taken from master data or from the loaded receipt, not a
        // form field.
        r.logo = aktuellerPath;
        r.text = ta_text.getText();
        r.text2 = ta_text2.getText();

        r.saveToDbAsQuittung(dbcon);
        // hole maximale ID als genaue ID wenn das Rechnungsobjekt besonders neu ist
        if(r.id==0) { // Objekt ist mglw. neu!
            r.id = get.getCurrentId(dbcon, getFromDb.QUITTUNG);
        }
        // Runs after the id has been resolved, so it receives the final id.
        get.saveStandardFelder(dbcon, r);
        // Reloading with the id reselects the saved row. That fires rowSelected and refills the
        // form from the database, so the form shows what was actually stored.
        updateDLG(r.id);

    }//GEN-LAST:event_B_speichernActionPerformed

    /**
     * Like the long variant but with the short address; it also replaces the logo path.
     */
    private void b_stammdatenKurzActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_stammdatenKurzActionPerformed
        stammdatenKl s = new stammdatenKl(dbcon);
        E_kopf.setText(s.getAnschrift());
        aktuellerPath = s.logo;
    }//GEN-LAST:event_b_stammdatenKurzActionPerformed

    /**
     * Fixed group name reported to the workspace.
     */
    public String getGroup() {
        return ("Betriebsabläufe");
    }

    public int getIndex() {
       return(index);
    }

    /**
     * Save follows the write right and delete follows the delete right; the other buttons stay
     * enabled.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        this.B_speichern.setEnabled(write);
        this.B_löschen.setEnabled(delete);
    }

    /**
     * Must run before any database action. It stores the connection, fills the settings tab from
     * an empty default receipt and the autonumber flag, shows that default in the form and loads
     * the list; dbcon is assigned first because each later step uses it.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;

        rechnungKl r = new rechnungKl();
        r.setQuittungLeer(dbcon);
        ta_standardtext.setText(r.text);
        e_standardmwst.setText(staticFkt.floatToString(r.mwst, 2));
        ch_autonum.setSelected(get.getQuittungAutonum(dbcon));

        initTextFields(r);

        updateDLG();
    }

    public void setIndex(int ind) {
        index = ind;
    }

    /**
     * Must be set before any button that prints, mails or opens a dialog, since each of them
     * dereferences manager.
     */
    public void setManager(workSpaceControler wkspcl) {
        manager = wkspcl;
    }

    public void updateDLG(String schlüssel) {
    }

    public void setSender(comInterf send) {
        sender = send;
    }

    /**
     * Called by the selection listener; an empty selection, as after clearSelection, leaves the
     * form untouched. Otherwise the row key is parsed to an int and the receipt is loaded fresh
     * from the database, replacing any unsaved edits in the form.
     */
    public void rowSelected() {
        int sel = TB_ausgangsrechnung.getSelectedRow();
        if(sel<0) return;

        String id = TD_ausgangsrechnung.getKey(sel);
        rechnungKl r = get.getQuittungById(dbcon, Integer.parseInt(id));
        initTextFields(r);

    }

    /**
     * Copies a receipt into the form and takes over its logo path; a null receipt changes nothing.
     * A net or gross of 0 shows as an empty field, so a new receipt starts blank rather than
     * showing a zero amount, while the rate is written even when it is zero.
     */
    private void initTextFields(rechnungKl r) {               
        if(r==null) return;
        aktuellerPath = r.logo;
        E_kopf.setText(r.absender);
        E_empfänger.setText(r.empfaenger);
        if(r.betragNetto==0) E_netto.setText("");
        else E_netto.setText(staticFkt.floatToString(r.betragNetto, 2));
        if(r.betragBrutto==0) E_brutto.setText("");
        else E_brutto.setText(staticFkt.floatToString(r.betragBrutto, 2));
        E_mwst.setText(staticFkt.floatToString(r.mwst, -1));
        E_rechnungsnummer.setText(r.rechnungsnr);
        E_rechnungsdatum.setText(staticFkt.sqlToString(r.datum));

        ta_text.setText(r.text);
        ta_text2.setText(r.text2);
    }

    /**
     * Rebuilds the table binding on each call: a new tableData for this table and connection,
     * keyed by the id column and fed with the query from the current filter settings.
     */
    public void updateDLG() {
        TD_ausgangsrechnung = new tableData(TB_ausgangsrechnung, dbcon);
        TD_ausgangsrechnung.setKey("id");
        TD_ausgangsrechnung.setQuery(getSQLquery());
        TD_ausgangsrechnung.update();
    }
    
    /**
     * Reloads, then selects the row whose key equals id as text, so 42 matches key "42". The loop
     * checks every row, and when no row matches, this method selects nothing; a selection change
     * fires rowSelected.
     */
    public void updateDLG(int id) {
        updateDLG();
        int i;
        for(i=0; i<TB_ausgangsrechnung.getRowCount(); i++) {
            if(TD_ausgangsrechnung.getKey(i).equals("" + id)) TB_ausgangsrechnung.changeSelection(i, 0, false, false);
        }
    }    
    
    /**
     * Receives results from dialogs opened with this frame as sender. The type is matched ignoring
     * case, and datas carries an id as text.
     */
    public void Datas(String typ, String datas) {
        if(typ.compareToIgnoreCase("kontakt")==0) {
            toFront();
            try {
            // Replaces the recipient with the formatted address of the given contact id; any
            // exception from parsing or loading leaves the recipient as it was.
            adressKl a = get.getAdresseById(dbcon, Integer.parseInt(datas));
            E_empfänger.setText(a.getAnschrift(dbcon));
            } catch (Exception e) {}

        } else if(typ.compareToIgnoreCase("mitarbeiter")==0) {
            toFront();
            try {
            get.getMitarbeiterById(dbcon, Integer.parseInt(datas));
            } catch (Exception e) {}

        } else if(typ.compareToIgnoreCase("warenkatalog")==0) {
            // Adds a catalogue item: its name is appended as a new line of the purpose text, which
            // is trimmed so an empty text does not start with a line break.
            this.toFront();
            warenkatalogKl w = warenkatalogKl.getWarenkatalogById(dbcon, Integer.parseInt(datas));
            if(w==null) return;
            String text = ta_text.getText() + "\n" + w.bezeichnung;
            ta_text.setText(text.trim());

            // The net amount accumulates: the item price is added to whatever the net field
            // already holds.
            float altPreis = staticFkt.parseFloat(E_netto.getText());
            E_netto.setText(staticFkt.floatToString(w.verkaufspreis + altPreis,2));

            // The rate field is replaced by the item's rate.
            E_mwst.setText(staticFkt.floatToString(w.mwst, -1));

            // Gross is computed from the accumulated net with the new item's rate: an old net of
            // 10 plus an item price of 20 at 19 gives net 30 and gross 30 * 119 / 100 = 35.70,
            // shown with two decimals.
            double brutto = (w.verkaufspreis + altPreis) * (100 + w.mwst ) / 100;
            E_brutto.setText(tools.doubleToString(brutto, 2));

        }

    }

    public void modtoRecive() {
    }
    
    /**
     * Logo path of the current receipt, set from master data or from a loaded receipt and written
     * back on save; its initialiser runs before the constructor body even though it is declared
     * last.
     */
    private String aktuellerPath = "";
    
    private WaitingDlg wdlg = null;
}
