/*
 * Undecorated start window with the program name and version, a status line and a progress bar. It
 * never updates them itself: mainFrame passes the label and bar from getOutLabel and
 * getProgressBar to the workspace manager's init, which reports startup progress through them.
 */
package Kita.Kitadb.dialoge;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Startfenster mit Statuszeile und Fortschrittsbalken
 */
public class splashDLG extends javax.swing.JWindow
{
    private javax.swing.JLabel L_out;
    private javax.swing.JLabel L_titel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JProgressBar PB_fortschritt;

    public splashDLG()
    {
        initComponents();
    }

    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        L_titel = new javax.swing.JLabel();
        L_out = new javax.swing.JLabel();
        PB_fortschritt = new javax.swing.JProgressBar();

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // Style 1 is Font.BOLD.
        L_titel.setFont(new java.awt.Font("Dialog", 1, 18));
        L_titel.setText("Kita " + Kita.Kitadb.kitamain.version);
        jPanel1.add(L_titel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 280, 30));

        L_out.setText("Programm wird gestartet");
        jPanel1.add(L_out, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 280, 20));
        jPanel1.add(PB_fortschritt, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, 280, 15));

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
        // The size is set by hand because all parts sit at fixed coordinates inside the 320 by 200
        // window.
        setSize(320, 200);
    }

    public JLabel getOutLabel()
    {
        return L_out;
    }

    public JProgressBar getProgressBar()
    {
        return PB_fortschritt;
    }
}
