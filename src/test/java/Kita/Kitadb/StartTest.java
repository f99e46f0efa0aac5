/*
 * Tests the program's start-up, its login dialog and its rights lookup against one database
 * connection that Basis.starten opens once before all tests. Every test uses that same connection,
 * so rows inserted by one test stay there for the others. The login test drives the dialog by
 * filling its named fields and clicking its button, then reads userId and the message label.
 */
package Kita.Kitadb;

import static org.junit.jupiter.api.Assertions.*;

import Kita.Kitadb.dbacces.sqlControl;
import java.awt.Frame;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.tools.accesManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class StartTest
{
    private static sqlControl db;

    @BeforeAll
    public static void starten() throws Exception
    {
        db = Basis.starten();
    }

    @Test
    public void startBringsUpMainWindowWithButtonBar() throws Exception
    {

        JFrame haupt = null;
        // The last visible JFrame in Frame.getFrames order is taken as the main window; a later
        // visible JFrame replaces an earlier one.
        for(Frame f : Frame.getFrames())
        {
            if(f.isVisible() && f instanceof JFrame)
            {
                haupt = (JFrame) f;
            }
        }
        assertNotNull(haupt);
        assertNotNull(Basis.knopf(haupt.getContentPane(), "Quittungen"));
        assertNotNull(Basis.knopf(haupt.getContentPane(), "Etikettendruck"));

        // Start-up must leave at least one row in global_update; cursorNext moves onto the single
        // COUNT row before n is read.
        assertTrue(db.execSQL("SELECT COUNT(*) AS n FROM global_update"));
        assertTrue(db.cursorNext());
        assertTrue(db.getResultInt("n") > 0);
    }

    @Test
    public void loginRefusesWrongPasswordAndAcceptsRightOne() throws Exception
    {
        db.execSQL("INSERT INTO usr_accounts (name, passwort) VALUES (?, ?)", "chef", "geheim");
        loginDLG dlg = new loginDLG(null, false);
        dlg.setDBConnection(db);
        Basis.feld(dlg, "E_name", javax.swing.JTextField.class).setText("chef");
        Basis.feld(dlg, "E_passwort", javax.swing.JTextField.class).setText("falsch");
        Basis.feld(dlg, "B_ok", AbstractButton.class).doClick();
        // A refused login leaves userId at 0.
        assertEquals(0, dlg.userId);
        assertEquals("Name oder Passwort falsch", Basis.feld(dlg, "L_meldung", javax.swing.JLabel.class).getText());
        Basis.feld(dlg, "E_passwort", javax.swing.JTextField.class).setText("geheim");
        Basis.feld(dlg, "B_ok", AbstractButton.class).doClick();
        assertTrue(dlg.userId > 0);
    }

    @Test
    public void accesManagerGivesOnlyTheUsersRights()
    {
        db.execSQL("INSERT INTO usr_rechte (userid, dialog, lesen, schreiben, loeschen) VALUES (7, ?, 1, 0, 0)", "quittung");
        accesManager rechte = new accesManager(db, 7);
        assertTrue(rechte.getRead("quittung"));
        assertFalse(rechte.getWrite("quittung"));
        assertFalse(rechte.getRead("etikett"));
        // User id 0 is expected to hold delete rights even for a dialog with no usr_rechte row.
        assertTrue(new accesManager(db, 0).getDelete("etikett"));
    }
}
