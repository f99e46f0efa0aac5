package Kita.Kitadb;

import static org.junit.jupiter.api.Assertions.*;

import Kita.Kitadb.dbacces.sqlControl;
import java.awt.Frame;
import java.io.File;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

/**
 * Starts the program as the README's start command does (data directory prepared by
 * stubs/mysql/einrichten.sh, basedir = working directory) against the MariaDB stand-in.
 */
public class StartTest
{
    @Test
    public void startBringsUpMainWindowWithButtonBar() throws Exception
    {
        File basis = new File("target/testbasis").getAbsoluteFile();
        Process p = new ProcessBuilder("stubs/mysql/einrichten.sh", basis.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        System.setProperty("user.dir", basis.getPath());
        kitamain.main(new String[] {"debug"});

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

        sqlControl db = new sqlControl();
        db.setDriver("com.mysql.jdbc.Driver");
        db.setURL("jdbc:mysql://127.0.0.1:3397");
        db.setDBName("kita");
        db.setLogin("root", "");
        assertTrue(db.startConnection());
        assertTrue(db.execSQL("SELECT COUNT(*) AS n FROM global_update"));
        assertTrue(db.cursorNext());
        assertTrue(db.getResultInt("n") > 0);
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
