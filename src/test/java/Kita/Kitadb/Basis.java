package Kita.Kitadb;

import static org.junit.jupiter.api.Assertions.*;

import Kita.Kitadb.dbacces.sqlControl;
import java.io.File;

/**
 * Starts the program once per test run on a fresh data directory as the README's start command does (data directory
 * prepared by stubs/mysql/einrichten.sh, basedir = working directory) against the MariaDB
 * stand-in, and gives the tests their own connection to it.
 */
final class Basis
{
    private static sqlControl db;

    static synchronized sqlControl starten() throws Exception
    {
        if(db == null)
        {
            File basis = new File("target/testbasis").getAbsoluteFile();
            assertEquals(0, new ProcessBuilder("rm", "-rf", basis.getPath()).start().waitFor());
            Process p = new ProcessBuilder("stubs/mysql/einrichten.sh", basis.getPath()).inheritIO().start();
            assertEquals(0, p.waitFor());
            System.setProperty("user.dir", basis.getPath());
            kitamain.main(new String[] {"debug"});
            db = new sqlControl();
            db.setDriver("com.mysql.jdbc.Driver");
            db.setURL("jdbc:mysql://127.0.0.1:3397");
            db.setDBName("kita");
            db.setLogin("root", "");
            assertTrue(db.startConnection());
        }
        return db;
    }

    static <T> T feld(Object o, String name, Class<T> typ) throws Exception
    {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return typ.cast(f.get(o));
    }

    static String wert(sqlControl db, String sql)
    {
        db.execSQL(sql);
        return db.cursorNext() ? db.getResult("w") : null;
    }
}
