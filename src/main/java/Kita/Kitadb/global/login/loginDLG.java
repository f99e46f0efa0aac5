/*
 * Login dialog in which a name and password are checked against usr_accounts when OK is clicked or
 * Enter is pressed in the password field. On a match, the account id goes into userId and the
 * dialog closes. Otherwise a message appears and the password field is cleared. Abbruch and the
 * window's close box both call System.exit, so the only way past this dialog is a successful
 * login. setDBConnection must be called before the first check, because the OK handler queries
 * through dbcon. userId stays 0 until a login succeeds.
 */
package Kita.Kitadb.global.login;

import Kita.Kitadb.dbacces.sqlControl;

/**
 * Anmeldung mit Name und Passwort aus usr_accounts. Abbrechen oder Schließen beendet das Programm.
 */
public class loginDLG extends javax.swing.JDialog
{
    /**
     * This is null until setDBConnection is called, and every login check goes through it.
     */
    private sqlControl dbcon;
    /**
     * Id des angemeldeten Benutzers
     */
    public int userId = 0;

    private javax.swing.JButton B_abbruch;
    private javax.swing.JButton B_ok;
    private javax.swing.JTextField E_name;
    private javax.swing.JPasswordField E_passwort;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel L_meldung;

    public loginDLG(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    private void initComponents()
    {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        E_name = new javax.swing.JTextField();
        E_passwort = new javax.swing.JPasswordField();
        L_meldung = new javax.swing.JLabel();
        B_ok = new javax.swing.JButton();
        B_abbruch = new javax.swing.JButton();

        // DO_NOTHING leaves closing to the window listener below, which ends the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Anmeldung");
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                // System.exit stops the whole JVM, not just this dialog.
                System.exit(0);
            }
        });
        // In AbsoluteLayout the constraints are x, y, width and height in pixels, and -1 stands
        // for the preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Name");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 80, 20));
        getContentPane().add(E_name, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 10, 180, 20));

        jLabel2.setText("Passwort");
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, 20));
        // Pressing Enter in the password field runs the same check as the OK button.
        E_passwort.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_okActionPerformed(evt);
            }
        });
        getContentPane().add(E_passwort, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, 180, 20));
        getContentPane().add(L_meldung, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 270, 20));

        B_ok.setText("OK");
        B_ok.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_okActionPerformed(evt);
            }
        });
        getContentPane().add(B_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 100, 85, -1));

        B_abbruch.setText("Abbruch");
        B_abbruch.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                System.exit(0);
            }
        });
        getContentPane().add(B_abbruch, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 100, 85, -1));

        // The size is fixed here rather than computed with pack.
        setSize(300, 170);
    }

    public void setDBConnection(sqlControl dbcon)
    {
        this.dbcon = dbcon;
    }

    private void B_okActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The parameters bind in order, name first and then password. getPassword returns a char
        // array, which is turned into a String for the query.
        dbcon.execSQL("SELECT id FROM usr_accounts WHERE name = ? AND passwort = ?", E_name.getText(), new String(E_passwort.getPassword()));
        // Only the first matching row is used.
        if(dbcon.cursorNext())
        {
            userId = dbcon.getResultInt("id");
            // Hiding the dialog returns control to a caller that opened it modally with
            // setVisible(true).
            setVisible(false);
            dispose();
        } else
        {
            L_meldung.setText("Name oder Passwort falsch");
            // Only the password is cleared, so the name can be kept for another try.
            E_passwort.setText("");
        }
    }
}
