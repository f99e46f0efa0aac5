package Trial;

import Kita.Kitadb.dbacces.sqlControl;

import java.awt.Frame;

/**
 * STAND-IN for the licence/serial entry dialog of the outside Trial library, which no registry
 * serves. It asks for a serial number but its check always refuses: it can never unlock the
 * program. Closing the dialog lets the program go on unlocked-less, as with the original.
 */
public class SerialInput extends javax.swing.JDialog
{
    private javax.swing.JTextField E_serial = new javax.swing.JTextField(24);
    private javax.swing.JLabel L_meldung = new javax.swing.JLabel("Bitte Seriennummer eingeben");

    public SerialInput(Frame parent, boolean modal, sqlControl dbcon)
    {
        super(parent, modal);
        setTitle("Seriennummer");
        javax.swing.JButton ok = new javax.swing.JButton("OK");
        ok.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                if(!pruefeSerial(E_serial.getText()))
                {
                    L_meldung.setText("Seriennummer ungültig");
                }
            }
        });
        javax.swing.JButton abbruch = new javax.swing.JButton("Abbruch");
        abbruch.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                dispose();
            }
        });
        javax.swing.JPanel p = new javax.swing.JPanel();
        p.add(L_meldung);
        p.add(E_serial);
        p.add(ok);
        p.add(abbruch);
        getContentPane().add(p);
        setSize(320, 140);
    }

    /**
     * The stand-in knows no valid serial: every serial is refused.
     */
    public static boolean pruefeSerial(String serial)
    {
        return false;
    }
}
