package Kita.Kitadb;

import static org.junit.jupiter.api.Assertions.*;

import Kita.Kitadb.dbacces.sqlControl;
import java.awt.Frame;
import java.io.File;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.tools.accesManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the program as the README's start command does (data directory prepared by
 * stubs/mysql/einrichten.sh, basedir = working directory) against the MariaDB stand-in.
 */
public class StartTest
{
    private static sqlControl db = new sqlControl();

    @BeforeAll
    public static void starten() throws Exception
    {
        File basis = new File("target/testbasis").getAbsoluteFile();
        Process p = new ProcessBuilder("stubs/mysql/einrichten.sh", basis.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        System.setProperty("user.dir", basis.getPath());
        kitamain.main(new String[] {"debug"});
        db.setDriver("com.mysql.jdbc.Driver");
        db.setURL("jdbc:mysql://127.0.0.1:3397");
        db.setDBName("kita");
        db.setLogin("root", "");
        assertTrue(db.startConnection());
    }

    @Test
    public void startBringsUpMainWindowWithButtonBar() throws Exception
    {

        JFrame haupt = null;
        for(Frame f : Frame.getFrames())
        {
            if(f.isVisible() && f instanceof JFrame)
            {
                haupt = (JFrame) f;
            }
        }
        assertNotNull(haupt);
        StringBuilder knoepfe = new StringBuilder();
        sammle(haupt.getContentPane(), knoepfe);
        assertTrue(knoepfe.toString().contains("Quittungen"), knoepfe.toString());
        assertTrue(knoepfe.toString().contains("Etikettendruck"), knoepfe.toString());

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
        feld(dlg, "E_name", javax.swing.JTextField.class).setText("chef");
        feld(dlg, "E_passwort", javax.swing.JTextField.class).setText("falsch");
        feld(dlg, "B_ok", AbstractButton.class).doClick();
        assertEquals(0, dlg.userId);
        assertEquals("Name oder Passwort falsch", feld(dlg, "L_meldung", javax.swing.JLabel.class).getText());
        feld(dlg, "E_passwort", javax.swing.JTextField.class).setText("geheim");
        feld(dlg, "B_ok", AbstractButton.class).doClick();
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
        assertTrue(new accesManager(db, 0).getDelete("etikett"));
    }

    @Test
    public void dtausAndExportFromAnAddress() throws Exception
    {
        db.execSQL("INSERT INTO a_adress (anrede, titel, vorname, name, strasse, nr, plz, ort, bank, konto, blz, betrag, verwendungszweck)"
            + " VALUES (2, 2, 'Hans', 'Meier', 'Hauptstr.', '5', '50667', 'Köln', 'Sparkasse', '1234567', '37050198', '12.50', 'Beitrag')");
        Kita.Kitadb.DTAUS.dtaus2Kl d = new Kita.Kitadb.DTAUS.dtaus2Kl();
        d.dtausList = Kita.Kitadb.DTAUS.dtaus2Kl.getDTAUSlist(db, "SELECT id FROM a_adress");
        d.kontoinhaberAbs = "Kita";
        d.kontonrAbs = "7654321";
        d.blzAbs = "37050198";
        d.erstelldatum = new java.sql.Date(System.currentTimeMillis());
        d.makeDTAUS();
        assertEquals(0, d.errorcount, d.errormsg);
        assertTrue(d.finalString.startsWith("0128ALK37050198"), d.finalString);
        assertTrue(d.finalString.contains("MEIER HANS"), d.finalString);
        assertEquals(1250, d.sumBetrag);

        new File("e:").mkdirs();
        Kita.Kitadb.global.ExportTool.start(db);
        String export = new String(java.nio.file.Files.readAllBytes(new File("e:/Export.txt").toPath()));
        assertTrue(export.contains("@@@6:Dr.@@@7:Herr"), export);
    }

    private static <T> T feld(Object o, String name, Class<T> typ) throws Exception
    {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return typ.cast(f.get(o));
    }

    private static void sammle(java.awt.Container c, StringBuilder knoepfe)
    {
        for(java.awt.Component k : c.getComponents())
        {
            if(k instanceof AbstractButton)
            {
                knoepfe.append(((AbstractButton) k).getText()).append(';');
            }
            if(k instanceof java.awt.Container)
            {
                sammle((java.awt.Container) k, knoepfe);
            }
        }
    }
}
