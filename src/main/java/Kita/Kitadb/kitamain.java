/*
 * Application entry point. It sets up output redirection and the look-and-feel, shows a splash
 * screen, and starts and connects to the database through DBConnector. It then updates tables,
 * builds the main frame, checks the serial, and asks for a login when user accounts exist. The
 * order matters: basedir must be set before DBConnector reads start.ini, and the database
 * connection must exist before any frame or dialog that receives it. The connection and the access
 * manager are kept in static fields for the rest of the program.
 */
package Kita.Kitadb;

import Kita.Kitadb.dbacces.dbdisk_writer;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.dialoge.splashDLG;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.global.tableUpdateKl;
import Kita.Kitadb.global.versionControl;
import Kita.Kitadb.tools.accesManager;

import Trial.SerialInput;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Hauptklasse des Programms. <br>
 * Startet Datenbank, Loginfenster, Hauptfenster<br>
 * <b>Acces</b> Manager, der den Acces auf die Dialoge regelt<br>
 */
public class kitamain
{
    /**
     * Set once in main and returned by getDbCon. It is null before main has connected.
     */
    private static sqlControl dbc;
    public static final String version = "10.1.1";
    public static final String jahresbeitrag = "24 Euro";

    public static accesManager accesmanager;
    public static String[] args;
    public static String basedir = null;
    public static boolean business = true;
    public static boolean debug = false;
    private static String windowIcon = "/logo32.png";
    public static boolean kleinUnternehmer = false;
    public static String kitaid = "1";
    public static final String identifier = "HandelsManager";
    public static String waehrung = "Euro";
    /**
     * Not assigned in this class.
     */
    public static workSpaceControler Manager;

    public static void main(String[] arg)
    {
        // The "debug" argument is matched case-insensitively at any position.
        for(int i = 0; i < arg.length; i++)
        {
            if(arg[i].equalsIgnoreCase("debug"))
            {                
                debug = true;
            }
        }
        // basedir ends in the file separator, and every later path is appended to it directly.
        basedir = System.getProperty("user.dir") + File.separator;
        // Outside debug mode, stderr goes to error.output and stdout to enormal.output in the
        // start directory, and both are overwritten on each run. If opening them throws, output
        // stays on the console.
        if(!debug)
        {
            try
            {
                File file = new File(basedir + "error.output");
                file.createNewFile();
                File file2 = new File(basedir + "enormal.output");
                file.createNewFile();
                System.setErr(new PrintStream(new FileOutputStream(file, false)));
                System.setOut(new PrintStream(new FileOutputStream(file2, false)));
            } catch(IOException e)
            {
            }
        }
        kitamain kita = new kitamain();
        // A failure while loading the skin is only logged, and startup continues with the default
        // look-and-feel.
        try
        {
            lfManager.loadaktuellLF(basedir + "lookandfeel/aktuellesLF.alf");
            lfManager.setLFPath(basedir + "lookandfeel/");
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(lfManager.getLFPath() + lfManager.getaktuellLF()));
            try
            {
                UIManager.setLookAndFeel(new SkinLookAndFeel());
            } catch(UnsupportedLookAndFeelException ex)
            {
                ex.printStackTrace();
            }
        } catch(Exception e)
        {
            System.err.println("Fehler L&F:" + e);
        }
        splashDLG splash = new splashDLG();
        int x = Toolkit.getDefaultToolkit().getScreenSize().width;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height;
        // Centres a 320×200 area: on a 1920×1080 screen, x = 800 and y = 440. These values are
        // reused below for the serial and login dialogs.
        x = (x / 2) - 160;
        y = (y / 2) - 100;
        splash.setLocation(x, y);
        splash.setVisible(true);
        // Returns only with a working connection; every failure path inside connect calls
        // System.exit.
        dbc = DBConnector.connect(basedir, splash);
        tableUpdateKl.update(dbc);
        new dbdisk_writer(dbc);
        new sqlConstructor();
        mainFrame desktop = new mainFrame(dbc, splash, kita);        
            //Bildschirmauflösungsverbiegung
        desktop.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 30);
            // Bildschirmauflösungsverbiegung Ende
        desktop.setVisible(true);
        splash.dispose();
        splash = null;
        boolean versionFreigeschaltet = versionControl.checkSerial(dbc);
        if(!versionFreigeschaltet)
        {
            if(!debug)
            {
                SerialInput serial = new SerialInput(desktop, true, dbc);
                // Placed at half the splash's y, for example 220 on a 1080-pixel screen.
                serial.setLocation(x, y / 2);
                serial.setVisible(true);
            }
        }
        dbc.setQuery("SELECT COUNT(*) AS anzahl FROM usr_accounts");
        dbc.execSQL();
        int anzahl = 0;
        if(dbc.cursorNext())
        {
            anzahl = dbc.getResultInt("anzahl");
        }
        int userId = 0;
        // With no rows in usr_accounts, no login is shown and userId stays 0.
        if(anzahl > 0)
        {
            loginDLG dlg = new loginDLG(desktop, true);
            dlg.setDBConnection(dbc);
            dlg.setLocation(x, y);
            dlg.setVisible(true);
            // userId is read directly after setVisible returns.
            userId = dlg.userId;
        }

        accesmanager = new accesManager(dbc, userId);
        desktop.setButtonleiste();
    }

    /**
     * Does nothing; the database is stopped by DBConnector's shutdown hook.
     */
    @Deprecated
    public static void stopDB()
    {
    }

    /**
     * Gibt den Standard Icon wieder welches als Bild im Pfad /logo32.png liegen muss
     */
    public static Image getWindowIcon(Class cla)
    {
        // The leading "/" makes the path absolute on the classpath, whatever package cla is in.
        return new ImageIcon(cla.getResource(windowIcon)).getImage();
    }

    public static sqlControl getDbCon()
    {
        return dbc;
    }
}
