/*
 * Builds an internal frame for printing address labels: a sender block (E_kopf) and a recipient
 * block (E_empfänger) are filled from master data, from a contact chosen in another dialog, or by
 * typing. A left click on a slot of the 8-per-page or 10-per-page preview copies both blocks into
 * an etikettKl at the matching index of eti8 or eti10, and a right click replaces that entry with
 * an empty one. Page printing walks the array of the selected format tab and hands numbered keys
 * to a report template; the single-label buttons pass the two text blocks directly instead.
 * setDBConnection stores the connection and resets every slot, and setManager has to run before
 * printing or picking a contact, because those handlers read manager.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.adress.klassen.staticFkt;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.stammdaten.stammdatenKl;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.workSpaceControler;

import javax.swing.JTable;

/**
 * Label dialog that the workspace controls through comInterf, dialogDispet and accesControl; it
 * receives the connection, index, manager and contact results through those interface methods.
 */
public class etikett extends javax.swing.JInternalFrame implements comInterf,dialogDispet,accesControl
{
    /**
     * Data of one label slot: sender text, recipient text and logo path, which page printing reads
     * field by field.
     */
    private class etikettKl
    {
        /**
         * Fields start as empty strings rather than null, so a slot that exists but was never
         * assigned prints empty values instead of failing on a null.
         */
        private String absender=new String();
        private String empfaenger=new String();
        private String logo=new String();
        public etikettKl()
        {
        }
        
    }
    
    
    /**
     * Slot data for the 8-per-page layout; index i belongs to text area e8_i and to the report
     * keys "e" + i + "...". The entries are null until init runs, and page printing skips null
     * entries.
     */
    private etikettKl[] eti8=new etikettKl[8];
    /**
     * Slot data for the 10-per-page layout, indexed the same way as eti8, with e10_i and keys e0
     * to e9.
     */
    private etikettKl[] eti10=new etikettKl[10];
    
    
    /**
     * Address loader that Datas uses to turn a received contact id into an address.
     */
    private getFromDb get=new getFromDb();
    /**
     * Database connection set by setDBConnection and passed to the master data loader and the
     * address lookup; null before that call.
     */
    private sqlControl dbcon;
    /**
     * Position number handed to this dialog by its manager through setIndex and returned unchanged
     * by getIndex.
     */
    private int index;
    /**
     * Workspace controller; its mainframe becomes the parent of every print job, and it opens the
     * contact dialog. It stays null until setManager, so the print and contact buttons need that
     * call first.
     */
    private workSpaceControler manager;
    private comInterf sender;

    /**
     * Builds only the Swing components; the slot arrays stay filled with null until
     * setDBConnection calls init.
     */
    public etikett()
    {
        initComponents();    
    }
    
    
    /**
     * Lays out three areas: a top tab with the two text blocks and their fill buttons, a left
     * panel with usage hints and the page print button, and a centre tab set with the 8-slot grid,
     * the 10-slot grid and the single-label A6/A7/A8 buttons.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        B_neu = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        b_stammdaten = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        b_empfaenger = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        E_kopf = new javax.swing.JTextArea();
        E_empfänger = new javax.swing.JTextArea();
        b_stammdaten1 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        b_druckSeite = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        formatTabbedPane = new javax.swing.JTabbedPane();
        panel8 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        e8_0 = new javax.swing.JTextArea();
        e8_1 = new javax.swing.JTextArea();
        e8_2 = new javax.swing.JTextArea();
        e8_3 = new javax.swing.JTextArea();
        e8_4 = new javax.swing.JTextArea();
        e8_5 = new javax.swing.JTextArea();
        e8_6 = new javax.swing.JTextArea();
        e8_7 = new javax.swing.JTextArea();
        panel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        e10_0 = new javax.swing.JTextArea();
        e10_2 = new javax.swing.JTextArea();
        e10_6 = new javax.swing.JTextArea();
        e10_8 = new javax.swing.JTextArea();
        e10_4 = new javax.swing.JTextArea();
        e10_1 = new javax.swing.JTextArea();
        e10_7 = new javax.swing.JTextArea();
        e10_5 = new javax.swing.JTextArea();
        e10_9 = new javax.swing.JTextArea();
        e10_3 = new javax.swing.JTextArea();
        jPanel2 = new javax.swing.JPanel();
        b_druckA7 = new javax.swing.JButton();
        b_druckA8 = new javax.swing.JButton();
        b_druckA6 = new javax.swing.JButton();

        setClosable(true);
        // Closing only hides the frame, so the assigned slots and the typed texts are still there
        // when it is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Etikettendruck");
        setPreferredSize(new java.awt.Dimension(800, 847));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel1.setPreferredSize(new java.awt.Dimension(880, 240));
        // AbsoluteLayout places each child at the AbsoluteConstraints (x, y, width, height); a
        // width or height of -1 means the component's preferred size.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, -1, 60));

        B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor fails, so the frame cannot be built.
        B_neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setText("Neu");
        B_neu.setToolTipText("");
        B_neu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_neu.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        B_neu.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_neuActionPerformed(evt);
            }
        });

        jPanel1.add(B_neu, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 180, 110, 30));

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Kopf");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, -1, -1));

        b_stammdaten.setFont(new java.awt.Font("Dialog", 0, 12));
        b_stammdaten.setText("Stammdaten kurz");
        b_stammdaten.setToolTipText("übernimmt die Stammdaten (Name, Anschrift)");
        b_stammdaten.setFocusable(false);
        b_stammdaten.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_stammdatenActionPerformed(evt);
            }
        });

        jPanel1.add(b_stammdaten, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 150, -1));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("An");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 120, -1, -1));

        b_empfaenger.setFont(new java.awt.Font("Dialog", 0, 12));
        b_empfaenger.setText("Kontakt wählen");
        b_empfaenger.setToolTipText("");
        b_empfaenger.setFocusable(false);
        b_empfaenger.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_empfaengerActionPerformed(evt);
            }
        });

        jPanel1.add(b_empfaenger, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 150, -1));

        jPanel1.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 720, -1, 50));

        jPanel1.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(750, 670, -1, 40));

        jPanel1.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 770, -1, 40));

        E_kopf.setToolTipText("");
        E_kopf.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Editable sender block; setEtikett and getDruckreport read it, and the master data
        // buttons and B_neu overwrite it.
        jPanel1.add(E_kopf, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 278, 100));

        E_empfänger.setToolTipText("");
        E_empfänger.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Editable recipient block; Datas fills it from the chosen contact, and setEtikett copies
        // it into the slot preview.
        jPanel1.add(E_empfänger, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 118, 280, 100));

        b_stammdaten1.setFont(new java.awt.Font("Dialog", 0, 12));
        b_stammdaten1.setText("Stammdaten lang");
        b_stammdaten1.setToolTipText("übernimmt die Stammdaten (Name, Anschrift, Kontaktdaten)");
        b_stammdaten1.setFocusable(false);
        b_stammdaten1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_stammdaten1ActionPerformed(evt);
            }
        });

        jPanel1.add(b_stammdaten1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 150, -1));

        jTabbedPane1.addTab("Etikettendruck", jPanel1);

        jPanel4.add(jTabbedPane1, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel4.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanel10.setPreferredSize(new java.awt.Dimension(250, 10));
        jPanel10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        b_druckSeite.setFont(new java.awt.Font("Dialog", 0, 12));
        b_druckSeite.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckSeite.setText("Seite drucken");
        b_druckSeite.setToolTipText("");
        b_druckSeite.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_druckSeite.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_druckSeite.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_druckSeiteActionPerformed(evt);
            }
        });

        jPanel10.add(b_druckSeite, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, 140, -1));

        jLabel4.setText("Linksklick auf Etikett in Seitenübersicht,");
        jPanel10.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));

        jLabel5.setText("um Etikett zuzuweisen");
        jPanel10.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, -1, -1));

        jLabel6.setText("Rechtsklick zum Entfernen");
        jPanel10.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, -1, -1));

        jPanel4.add(jPanel10, java.awt.BorderLayout.WEST);

        jPanel12.setLayout(new java.awt.BorderLayout());

        panel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));
        jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Preview slots are read-only; their text changes only through setEtikett and delEtikett
        // when the slot is clicked.
        e8_0.setEditable(false);
        e8_0.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_0.setMargin(new java.awt.Insets(30, 30, 10, 10));
        // Each slot gets its own listener that forwards to the handler bound to the same index, so
        // the index in the handler name must match the array index it writes.
        e8_0.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_0MouseClicked(evt);
            }
        });

        // The 8 grid has two columns at x 10 and 190 and four rows at y 10, 130, 250 and 370
        // (steps of 120), so index = row * 2 + column; for example, e8_5 at (190, 250) is row 2,
        // column 1, giving 2 * 2 + 1 = 5.
        jPanel8.add(e8_0, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 170, 110));

        e8_1.setEditable(false);
        e8_1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_1.setMargin(new java.awt.Insets(30, 30, 10, 10));
        e8_1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_1MouseClicked(evt);
            }
        });

        jPanel8.add(e8_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 10, 170, 110));

        e8_2.setEditable(false);
        e8_2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_2.setMargin(new java.awt.Insets(30, 30, 10, 10));
        e8_2.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_2MouseClicked(evt);
            }
        });

        jPanel8.add(e8_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 170, 110));

        e8_3.setEditable(false);
        e8_3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_3.setMargin(new java.awt.Insets(30, 30, 10, 10));
        e8_3.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_3MouseClicked(evt);
            }
        });

        jPanel8.add(e8_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 130, 170, 110));

        e8_4.setEditable(false);
        e8_4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_4.setMargin(new java.awt.Insets(30, 30, 10, 10));
        e8_4.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_4MouseClicked(evt);
            }
        });

        jPanel8.add(e8_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 170, 110));

        e8_5.setEditable(false);
        e8_5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_5.setMargin(new java.awt.Insets(30, 30, 10, 10));
        e8_5.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_5MouseClicked(evt);
            }
        });

        jPanel8.add(e8_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 250, 170, 110));

        e8_6.setEditable(false);
        e8_6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_6.setMargin(new java.awt.Insets(30, 30, 10, 10));
        e8_6.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_6MouseClicked(evt);
            }
        });

        jPanel8.add(e8_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 170, 110));

        e8_7.setEditable(false);
        e8_7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e8_7.setMargin(new java.awt.Insets(30, 30, 10, 10));
        e8_7.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e8_7MouseClicked(evt);
            }
        });

        jPanel8.add(e8_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 370, 170, 110));

        panel8.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 10, 370, 490));

        // b_druckSeite compares the selected tab with panel8 by identity to pick the 8-slot array
        // and template, so this panel has to stay the tab's component.
        formatTabbedPane.addTab("8 pro Seite", panel8);

        panel10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));
        jPanel11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Unlike the 8 grid, the 10-slot areas set no margin, so their text starts at the default
        // inset.
        e10_0.setEditable(false);
        e10_0.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_0.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_0MouseClicked(evt);
            }
        });

        // The 10 grid uses the same two columns and five rows at y 20, 110, 200, 290 and 380
        // (steps of 90); the areas are added out of order, but each position still follows row * 2
        // + column, for example, e10_7 at (190, 290) is row 3, column 1, giving 7.
        jPanel11.add(e10_0, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 170, 80));

        e10_2.setEditable(false);
        e10_2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_2.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_2MouseClicked(evt);
            }
        });

        jPanel11.add(e10_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 170, 80));

        e10_6.setEditable(false);
        e10_6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_6.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_6MouseClicked(evt);
            }
        });

        jPanel11.add(e10_6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 170, 80));

        e10_8.setEditable(false);
        e10_8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_8.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_8MouseClicked(evt);
            }
        });

        jPanel11.add(e10_8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 380, 170, 80));

        e10_4.setEditable(false);
        e10_4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_4.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_4MouseClicked(evt);
            }
        });

        jPanel11.add(e10_4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 170, 80));

        e10_1.setEditable(false);
        e10_1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_1MouseClicked(evt);
            }
        });

        jPanel11.add(e10_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 20, 170, 80));

        e10_7.setEditable(false);
        e10_7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_7.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_7MouseClicked(evt);
            }
        });

        jPanel11.add(e10_7, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 290, 170, 80));

        e10_5.setEditable(false);
        e10_5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_5.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_5MouseClicked(evt);
            }
        });

        jPanel11.add(e10_5, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 200, 170, 80));

        e10_9.setEditable(false);
        e10_9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_9.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_9MouseClicked(evt);
            }
        });

        jPanel11.add(e10_9, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 380, 170, 80));

        e10_3.setEditable(false);
        e10_3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        e10_3.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                e10_3MouseClicked(evt);
            }
        });

        jPanel11.add(e10_3, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 110, 170, 80));

        panel10.add(jPanel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 10, 370, 490));

        // Selecting this tab makes page printing use eti10 and the 10-slot template.
        formatTabbedPane.addTab("10 pro Seite", panel10);

        // The single-label tab prints the two text blocks directly through getDruckreport and
        // never reads eti8 or eti10.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Druck - Format Einzeletikett"));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        b_druckA7.setFont(new java.awt.Font("Dialog", 0, 12));
        b_druckA7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckA7.setText("A7");
        b_druckA7.setToolTipText("");
        b_druckA7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_druckA7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_druckA7.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_druckA7ActionPerformed(evt);
            }
        });

        jPanel2.add(b_druckA7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 130, -1));

        b_druckA8.setFont(new java.awt.Font("Dialog", 0, 12));
        b_druckA8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckA8.setText("A8");
        b_druckA8.setToolTipText("");
        b_druckA8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_druckA8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_druckA8.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_druckA8ActionPerformed(evt);
            }
        });

        jPanel2.add(b_druckA8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 130, -1));

        b_druckA6.setFont(new java.awt.Font("Dialog", 0, 12));
        b_druckA6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckA6.setText("A6");
        b_druckA6.setToolTipText("");
        b_druckA6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_druckA6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        b_druckA6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_druckA6ActionPerformed(evt);
            }
        });

        jPanel2.add(b_druckA6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 130, -1));

        // While this tab is selected, b_druckSeite matches neither panel8 nor panel10, so it
        // prepares a print object but shows no report.
        formatTabbedPane.addTab("Einzeletikett", jPanel2);

        jPanel12.add(formatTabbedPane, java.awt.BorderLayout.WEST);

        jPanel4.add(jPanel12, java.awt.BorderLayout.CENTER);

        // The whole content sits in a scroll pane, so the large fixed layout can be scrolled when
        // the frame is smaller.
        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Fills the sender block with the long master data form (name, address and contact data),
     * loading it through a fresh stammdatenKl on each click with the current connection.
     */
    private void b_stammdaten1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_stammdaten1ActionPerformed
    {//GEN-HEADEREND:event_b_stammdaten1ActionPerformed
            stammdatenKl s=new stammdatenKl(dbcon);
            this.E_kopf.setText(s.getAnschriftLang());
    }//GEN-LAST:event_b_stammdaten1ActionPerformed

    /**
     * Left button (BUTTON1) assigns the current blocks to slot 9 of the 10 grid; right button
     * (BUTTON3) clears it; any other button leaves the slot unchanged. Every slot handler below
     * follows this rule.
     */
    private void e10_9MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_9MouseClicked
    {//GEN-HEADEREND:event_e10_9MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[9]=setEtikett(e10_9);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[9]=delEtikett(e10_9);
    }//GEN-LAST:event_e10_9MouseClicked

    /**
     * Slot 8 of the 10 grid, bottom-left at (10, 380).
     */
    private void e10_8MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_8MouseClicked
    {//GEN-HEADEREND:event_e10_8MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[8]=setEtikett(e10_8);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[8]=delEtikett(e10_8);
    }//GEN-LAST:event_e10_8MouseClicked

    /**
     * Slot 7 of the 10 grid, right column in the fourth row.
     */
    private void e10_7MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_7MouseClicked
    {//GEN-HEADEREND:event_e10_7MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[7]=setEtikett(e10_7);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[7]=delEtikett(e10_7);
    }//GEN-LAST:event_e10_7MouseClicked

    /**
     * Slot 6 of the 10 grid, left column in the fourth row.
     */
    private void e10_6MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_6MouseClicked
    {//GEN-HEADEREND:event_e10_6MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[6]=setEtikett(e10_6);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[6]=delEtikett(e10_6);
    }//GEN-LAST:event_e10_6MouseClicked

    /**
     * Slot 5 of the 10 grid, right column in the third row.
     */
    private void e10_5MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_5MouseClicked
    {//GEN-HEADEREND:event_e10_5MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[5]=setEtikett(e10_5);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[5]=delEtikett(e10_5);
    }//GEN-LAST:event_e10_5MouseClicked

    /**
     * Slot 4 of the 10 grid, left column in the third row.
     */
    private void e10_4MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_4MouseClicked
    {//GEN-HEADEREND:event_e10_4MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[4]=setEtikett(e10_4);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[4]=delEtikett(e10_4);
    }//GEN-LAST:event_e10_4MouseClicked

    /**
     * Slot 3 of the 10 grid, right column in the second row.
     */
    private void e10_3MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_3MouseClicked
    {//GEN-HEADEREND:event_e10_3MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[3]=setEtikett(e10_3);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[3]=delEtikett(e10_3);
    }//GEN-LAST:event_e10_3MouseClicked

    /**
     * Slot 2 of the 10 grid, left column in the second row.
     */
    private void e10_2MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_2MouseClicked
    {//GEN-HEADEREND:event_e10_2MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[2]=setEtikett(e10_2);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[2]=delEtikett(e10_2);
    }//GEN-LAST:event_e10_2MouseClicked

    /**
     * Slot 1 of the 10 grid, top right.
     */
    private void e10_1MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_1MouseClicked
    {//GEN-HEADEREND:event_e10_1MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[1]=setEtikett(e10_1);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[1]=delEtikett(e10_1);
    }//GEN-LAST:event_e10_1MouseClicked

    /**
     * Slot 0 of the 10 grid, top left; its data goes to the report keys e0abs, e0empf and e0logo.
     */
    private void e10_0MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e10_0MouseClicked
    {//GEN-HEADEREND:event_e10_0MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti10[0]=setEtikett(e10_0);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti10[0]=delEtikett(e10_0);
    }//GEN-LAST:event_e10_0MouseClicked

    /**
     * Slot 7 of the 8 grid, bottom right at (190, 370).
     */
    private void e8_7MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_7MouseClicked
    {//GEN-HEADEREND:event_e8_7MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[7]=setEtikett(e8_7);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[7]=delEtikett(e8_7);
    }//GEN-LAST:event_e8_7MouseClicked

    /**
     * Slot 6 of the 8 grid, bottom left.
     */
    private void e8_6MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_6MouseClicked
    {//GEN-HEADEREND:event_e8_6MouseClicked
       if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[6]=setEtikett(e8_6);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[6]=delEtikett(e8_6);
    }//GEN-LAST:event_e8_6MouseClicked

    /**
     * Slot 5 of the 8 grid, right column in the third row.
     */
    private void e8_5MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_5MouseClicked
    {//GEN-HEADEREND:event_e8_5MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[5]=setEtikett(e8_5);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[5]=delEtikett(e8_5);
    }//GEN-LAST:event_e8_5MouseClicked

    /**
     * Slot 4 of the 8 grid, left column in the third row.
     */
    private void e8_4MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_4MouseClicked
    {//GEN-HEADEREND:event_e8_4MouseClicked
      if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[4]=setEtikett(e8_4);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[4]=delEtikett(e8_4);
    }//GEN-LAST:event_e8_4MouseClicked

    /**
     * Slot 3 of the 8 grid, right column in the second row.
     */
    private void e8_3MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_3MouseClicked
    {//GEN-HEADEREND:event_e8_3MouseClicked
      if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[3]=setEtikett(e8_3);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[3]=delEtikett(e8_3);
    }//GEN-LAST:event_e8_3MouseClicked

    /**
     * Slot 2 of the 8 grid, left column in the second row.
     */
    private void e8_2MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_2MouseClicked
    {//GEN-HEADEREND:event_e8_2MouseClicked
        if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[2]=setEtikett(e8_2);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[2]=delEtikett(e8_2);
    }//GEN-LAST:event_e8_2MouseClicked

    /**
     * Slot 1 of the 8 grid, top right.
     */
    private void e8_1MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_1MouseClicked
    {//GEN-HEADEREND:event_e8_1MouseClicked
      if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[1]=setEtikett(e8_1);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[1]=delEtikett(e8_1);
    }//GEN-LAST:event_e8_1MouseClicked

    /**
     * Prints one page of the format chosen in formatTabbedPane. Each non-null slot i supplies
     * three keys; for i = 3 these are "e3abs", "e3empf" and "e3logo". Null slots get no keys at
     * all, while empty slots send empty strings.
     */
    private void b_druckSeiteActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_druckSeiteActionPerformed
    {//GEN-HEADEREND:event_b_druckSeiteActionPerformed
            // Each click builds a new print object parented to the workspace main frame, so values
            // from an earlier print never carry over.
            print p=new print(this.manager.mainframe);
            if(formatTabbedPane.getSelectedComponent()==this.panel8)
            {
                // seitendruck mit 8 etiketten pro seite
                for(int i=0;i<8;i++)
                {
                    if(eti8[i]!=null)
                    {
                        p.setValue("e" + i + "abs",eti8[i].absender);
                        p.setValue("e" + i + "empf",eti8[i].empfaenger);
                        
                        // The stored logo path goes through staticFkt.replacePath in FROMDB mode,
                        // and the result of gt.validateFile for that path is passed along as the
                        // third setValue argument.
                        String logo=staticFkt.replacePath(staticFkt.FROMDB,eti8[i].logo);
                        p.setValue("e" + i + "logo",logo,gt.validateFile(logo));
                        
                    }
                }
                // An empty JTable is handed over as the table argument; the label content reaches
                // the 8-slot template only through the keys set above.
                p.showReport(new JTable(),"/Kita/reportvorlagen/etiketten8.xml");
            }
            else if(formatTabbedPane.getSelectedComponent()==this.panel10)
            {
                // seitendruck mit 10 etiketten pro seite
                for (int i=0;i<10;i++)
                {
                    if(eti10[i]!=null)
                    {
                        p.setValue("e" + i + "abs",eti10[i].absender);
                        p.setValue("e" + i + "empf",eti10[i].empfaenger);
                        
                            // Same logo handling as in the 8 layout, for the 10-slot template.
                            String logo=staticFkt.replacePath(staticFkt.FROMDB,eti10[i].logo);
                            p.setValue("e" + i + "logo",logo,gt.validateFile(logo));
                        
                    }
                }
                p.showReport(new JTable(),"/Kita/reportvorlagen/etiketten10.xml");
            }
            // Repaints the frame after the report call.
            updateUI();
    }//GEN-LAST:event_b_druckSeiteActionPerformed

    private void e8_0MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_e8_0MouseClicked
    {//GEN-HEADEREND:event_e8_0MouseClicked
            if(evt.getButton()==java.awt.event.MouseEvent.BUTTON1)
                eti8[0]=setEtikett(e8_0);
            else if(evt.getButton()==java.awt.event.MouseEvent.BUTTON3)
                eti8[0]=delEtikett(e8_0);
    }//GEN-LAST:event_e8_0MouseClicked

    /**
     * Prints one A8 label from the current text blocks.
     */
    private void b_druckA8ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_druckA8ActionPerformed
    {//GEN-HEADEREND:event_b_druckA8ActionPerformed
            print p=getDruckreport();
            p.showReport(new JTable(),"/Kita/reportvorlagen/etikettA8.xml");
    }//GEN-LAST:event_b_druckA8ActionPerformed

    /**
     * Puts a fresh empty etikettKl into every slot of both arrays. It runs on each
     * setDBConnection, so a later call erases all assigned slot data while the preview text areas
     * keep showing their old text.
     */
    private void init()
    {
        // erzeuge instanzen für 8 und 10 etiketten
        for(int i=0;i<8;i++)
        {
            eti8[i]=new etikettKl();
        }
        for (int i=0;i<10;i++)
        {
            eti10[i]=new etikettKl();
        }
    }
    
    /**
     * Clears the preview area and returns a new empty label; the caller stores it, so the slot
     * stays non-null and page printing sends empty strings for it.
     */
    private etikettKl delEtikett(javax.swing.JTextArea ta)
    {
        etikettKl e=new etikettKl();
        ta.setText("");
        return e;
    }
    
    /**
     * Takes a snapshot of both blocks at click time, so later edits of E_kopf or E_empfänger do
     * not change slots already assigned. The preview shows only the recipient, and the logo stays
     * an empty string.
     */
    private etikettKl setEtikett(javax.swing.JTextArea ta)
    {
       etikettKl e=new etikettKl();
       e.absender=this.E_kopf.getText();
       e.empfaenger=E_empfänger.getText();
       ta.setText(e.empfaenger);
       return e;
    }
    
    /**
     * Prints one A6 label from the current text blocks.
     */
    private void b_druckA6ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_druckA6ActionPerformed
    {//GEN-HEADEREND:event_b_druckA6ActionPerformed
            print p=getDruckreport();
            p.showReport(new JTable(),"/Kita/reportvorlagen/etikettA6.xml");
    }//GEN-LAST:event_b_druckA6ActionPerformed

    /**
     * Prints one A7 label from the current text blocks.
     */
    private void b_druckA7ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_druckA7ActionPerformed
    {//GEN-HEADEREND:event_b_druckA7ActionPerformed
            print p=getDruckreport();
            p.showReport(new JTable(),"/Kita/reportvorlagen/etikettA7.xml");
    }//GEN-LAST:event_b_druckA7ActionPerformed
    
    /**
     * Shared by the A6, A7 and A8 buttons: builds a print object and sets the keys "absender" and
     * "empfaenger" straight from the text blocks, which differ from the numbered keys of page
     * printing.
     */
    private print getDruckreport()
    {
        print p=new print(this.manager.mainframe);
            p.setValue("absender",this.E_kopf.getText());
            p.setValue("empfaenger",this.E_empfänger.getText());
            return p;
    }
    
    /**
     * Opens the contact entry dialog by class name with this frame as the receiver; the selection
     * comes back later through Datas with type "kontakt" and the contact id as text.
     */
    private void b_empfaengerActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_empfaengerActionPerformed
    {//GEN-HEADEREND:event_b_empfaengerActionPerformed
            this.manager.openDialogToSend("Kita.Kitadb.adress.dialoge.eingabeDLG",this);
    }//GEN-LAST:event_b_empfaengerActionPerformed
    
    /**
     * Short master data form, name and address only, into the sender block.
     */
    private void b_stammdatenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_stammdatenActionPerformed
    {//GEN-HEADEREND:event_b_stammdatenActionPerformed
            // übernimmt die Stammdaten (Name, Anschrift)
            stammdatenKl s=new stammdatenKl(this.dbcon);
            this.E_kopf.setText(s.getAnschrift());
    }//GEN-LAST:event_b_stammdatenActionPerformed
    
    /**
     * Empties both text blocks; slots that were already assigned keep their data and preview text.
     */
    private void B_neuActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_neuActionPerformed
    {//GEN-HEADEREND:event_B_neuActionPerformed
            this.E_kopf.setText("");
            this.E_empfänger.setText("");
    }//GEN-LAST:event_B_neuActionPerformed
    
    
    

    /**
     * Fixed group name under which the workspace files this dialog.
     */
    public String getGroup()
    {
        return "Verwaltung";
    }

    public int getIndex()
    {
        return index;
    }

    public void setAcces(boolean read, boolean write, boolean delete)
    {
    }

    /**
     * Stores the connection and resets every slot through init; the master data buttons and Datas
     * depend on this connection.
     */
    public void setDBConnection(sqlControl dbcon)
    {
        this.dbcon=dbcon;
        init();
    }

    /**
     * Stores the position number assigned by the manager for later getIndex calls.
     */
    public void setIndex(int ind)
    {
        index=ind;
    }

    /**
     * Must run before any print or contact-picking action, since those handlers read manager.
     */
    public void setManager(workSpaceControler wkspcl)
    {
        this.manager=wkspcl;
    }

    public void updateDLG(String schlüssel)
    {

    }

    public void setSender(comInterf send)
    {
        sender=send;
    }

    public void updateDLG()
    {

    }

    /**
     * Handles results sent by other dialogs; typ is matched case-insensitively against "kontakt",
     * and any other type is ignored. For ("Kontakt", "42"), the frame comes to the front and the
     * address with id 42 replaces the recipient block. A non-numeric id or any failure in the
     * lookup is swallowed, so the previous recipient stays.
     */
    public void Datas(String typ, String datas)
    {
        if(typ.compareToIgnoreCase("kontakt")==0)
        {
            this.toFront();
            try{
                adressKl a=get.getAdresseById(dbcon,Integer.parseInt(datas));
                this.E_empfänger.setText(a.getAnschrift(dbcon));
            }catch(Exception e)
            {
                // keine Daten erhalten, es bleibt bei der vorherigen Auswahl
            }
        }
    }

    public void modtoRecive()
    {

    }
    private WaitingDlg wdlg=null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton B_neu;
    /**
     * Recipient block, shared by setEtikett, getDruckreport, Datas and B_neu.
     */
    private javax.swing.JTextArea E_empfänger;
    /**
     * Sender block, shared by setEtikett, getDruckreport, the master data buttons and B_neu.
     */
    private javax.swing.JTextArea E_kopf;
    private javax.swing.JButton b_druckA6;
    private javax.swing.JButton b_druckA7;
    private javax.swing.JButton b_druckA8;
    private javax.swing.JButton b_druckSeite;
    private javax.swing.JButton b_empfaenger;
    private javax.swing.JButton b_stammdaten;
    private javax.swing.JButton b_stammdaten1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JTextArea e10_0;
    private javax.swing.JTextArea e10_1;
    private javax.swing.JTextArea e10_2;
    private javax.swing.JTextArea e10_3;
    private javax.swing.JTextArea e10_4;
    private javax.swing.JTextArea e10_5;
    private javax.swing.JTextArea e10_6;
    private javax.swing.JTextArea e10_7;
    private javax.swing.JTextArea e10_8;
    private javax.swing.JTextArea e10_9;
    private javax.swing.JTextArea e8_0;
    private javax.swing.JTextArea e8_1;
    private javax.swing.JTextArea e8_2;
    private javax.swing.JTextArea e8_3;
    private javax.swing.JTextArea e8_4;
    private javax.swing.JTextArea e8_5;
    private javax.swing.JTextArea e8_6;
    private javax.swing.JTextArea e8_7;
    /**
     * Its selected component decides which array and template b_druckSeite uses.
     */
    private javax.swing.JTabbedPane formatTabbedPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Compared by identity in b_druckSeite to select the 10-slot print.
     */
    private javax.swing.JPanel panel10;
    /**
     * Compared by identity in b_druckSeite to select the 8-slot print.
     */
    private javax.swing.JPanel panel8;
    // End of variables declaration//GEN-END:variables

}
