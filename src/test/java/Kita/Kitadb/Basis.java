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
        Class<?> k = o.getClass();
        while(!java.util.Arrays.stream(k.getDeclaredFields()).anyMatch(x -> x.getName().equals(name)))
        {
            k = k.getSuperclass();
        }
        java.lang.reflect.Field f = k.getDeclaredField(name);
        f.setAccessible(true);
        return typ.cast(f.get(o));
    }

    static String wert(sqlControl db, String sql)
    {
        db.execSQL(sql);
        return db.cursorNext() ? db.getResult("w") : null;
    }

    /** Clicks the main window's button with this title and returns the dialog it opened. */
    static javax.swing.JInternalFrame oeffnen(String titel)
    {
        knopf(kitamain.Manager.mainframe, titel).doClick();
        javax.swing.JInternalFrame f = dialog(d -> d.getTitle().equals(titel));
        assertTrue(f.isVisible());
        return f;
    }

    static javax.swing.AbstractButton knopf(java.awt.Container c, String text)
    {
        for(java.awt.Component k : c.getComponents())
        {
            javax.swing.AbstractButton b = k instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) k).getText())
                ? (javax.swing.AbstractButton) k : k instanceof java.awt.Container ? knopf((java.awt.Container) k, text) : null;
            if(b != null) return b;
        }
        return null;
    }

    /**
     * Answers the next option panes in turn (a String is typed in and confirmed, an Integer is the
     * chosen option) and collects their messages, each followed by '|'. The answer is given again
     * while its pane stays open: the dialog resets the value when its componentShown event comes.
     */
    static StringBuffer antworte(Object... antworten)
    {
        StringBuffer meldungen = new StringBuffer();
        java.util.Map<Object, Object> erledigt = new java.util.IdentityHashMap<>();
        Thread t = new Thread(() -> {
            for(int n = 0; n < 300; n++)
            {
                try { Thread.sleep(100); } catch(InterruptedException e) { return; }
                boolean offen = false;
                for(java.awt.Window w : java.awt.Window.getWindows())
                {
                    java.awt.Container inhalt = w instanceof javax.swing.JDialog ? ((javax.swing.JDialog) w).getContentPane() : null;
                    if(w.isVisible() && inhalt != null && inhalt.getComponentCount() > 0 && inhalt.getComponent(0) instanceof javax.swing.JOptionPane)
                    {
                        javax.swing.JOptionPane pane = (javax.swing.JOptionPane) inhalt.getComponent(0);
                        if(!erledigt.containsKey(pane))
                        {
                            if(erledigt.size() == antworten.length) continue;
                            meldungen.append(pane.getMessage()).append('|');
                            erledigt.put(pane, antworten[erledigt.size()]);
                        }
                        offen = true;
                        Object antwort = erledigt.get(pane);
                        javax.swing.SwingUtilities.invokeLater(() -> {
                            if(antwort instanceof String) pane.setInputValue(antwort);
                            pane.setValue(antwort instanceof Integer ? antwort : 0);
                        });
                    }
                }
                if(!offen && erledigt.size() == antworten.length) return;
            }
        });
        t.setDaemon(true);
        t.start();
        return meldungen;
    }

    /** All texts of the report preview with this title; the preview is closed. */
    static String vorschau(String titel) throws Exception
    {
        for(java.awt.Window w : java.awt.Window.getWindows())
        {
            if(w.isVisible() && w instanceof net.sf.jasperreports.view.JasperViewer && titel.equals(((java.awt.Frame) w).getTitle()))
            {
                StringBuilder text = new StringBuilder();
                for(net.sf.jasperreports.engine.JRPrintPage seite : feld(feld(w, "viewer", Object.class), "viewerContext", net.sf.jasperreports.swing.JRViewerController.class).getJasperPrint().getPages())
                {
                    for(net.sf.jasperreports.engine.JRPrintElement e : seite.getElements())
                    {
                        if(e instanceof net.sf.jasperreports.engine.JRPrintText) text.append(((net.sf.jasperreports.engine.JRPrintText) e).getFullText()).append('|');
                        if(e instanceof net.sf.jasperreports.engine.JRPrintImage) text.append("[Bild]|");
                    }
                }
                w.dispose();
                return text.toString();
            }
        }
        throw new AssertionError("keine Vorschau " + titel);
    }

    /** Selects the row with this key in the dialog's table and its tableData. */
    static void waehlen(Object dialog, String tabelle, String daten, String id) throws Exception
    {
        javax.swing.JTable t = feld(dialog, tabelle, javax.swing.JTable.class);
        Kita.Kitadb.tools.tableData td = feld(dialog, daten, Kita.Kitadb.tools.tableData.class);
        for(int i = 0; i < t.getRowCount(); i++)
        {
            if(td.getKey(i).equals(id)) t.changeSelection(i, 0, false, false);
        }
    }

    static javax.swing.JInternalFrame dialog(String klasse)
    {
        return dialog(d -> d.getClass().getName().equals(klasse));
    }

    /** The first of the program's preloaded dialogs that fits. */
    private static javax.swing.JInternalFrame dialog(java.util.function.Predicate<javax.swing.JInternalFrame> passt)
    {
        for(int m = 0; m < kitamain.Manager.cpl.getModulcount(); m++)
        {
            for(int i = 0; i < kitamain.Manager.cpl.getObjectcount(m); i++)
            {
                javax.swing.JInternalFrame d = (javax.swing.JInternalFrame) kitamain.Manager.cpl.getObject(m, i);
                if(passt.test(d)) return d;
            }
        }
        throw new AssertionError("kein Dialog");
    }
}
