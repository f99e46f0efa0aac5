/*
 * Starts a local MySQL server as a child process and connects to it over JDBC. If the connection
 * fails, it seeds the user data directory from the installed data directory and tries once more.
 * connect is the entry point: it builds the server command line from paths under the base
 * directory and the data directory resolved through start.ini, starts the process, and polls for a
 * connection. The sqlControl and Process fields are static and shared with the shutdown hook,
 * which closes the connection and stops the server when the JVM exits. kitamain.basedir must be
 * set before any call that reads start.ini.
 */
package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.splashDLG;

import Tools.JavaExtensions.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DBConnector
{
    /**
     * Cached result of getUserDataDir; it stays null until the first call, which reads start.ini
     * once.
     */
    private static String userDataDir = null;

    /**
     * Passed to mysqld as --port and used again in the JDBC URL, so the two always match.
     */
    private static final int portNr = 3397;
    /**
     * A double quote, wrapped around path values in the server options.
     */
    private static final String anf = "\"";

    private static sqlControl dbc;
    /**
     * Written by connect and read by stopDB from the shutdown hook.
     */
    protected static Process mysqlProzess;
    /**
     * Filled from the "name" key of start.ini as a side effect of getDBPfadFromIniFile.
     */
    public static String alternativName;

    public static String getMysqlAppPfad(String baseDir)
    {
        File f = new File(getMysqlBasedir(baseDir) + "/bin/mysqld-opt.exe");

        return f.getAbsolutePath();

    }

    public static String getMysqlBasedir(String baseDir)
    {
        File f = new File(baseDir + "/mysql");

        return f.getAbsolutePath();
    }

    public static String getInstallDatadir(String baseDir)
    {
        File f = new File(baseDir + "/mysql/data");

        return f.getAbsolutePath();
    }

    /**
     * The directory comes from start.ini or, if that has no datadir entry, from the install data
     * directory. It is created with mkdirs, so missing parents are created as well, and the
     * absolute path is cached for later calls.
     */
    public static String getUserDataDir()
    {
        if(userDataDir == null)
        {
            File f = getDBPfadFromIniFile();
            if(!f.isDirectory())
            {
                f.mkdirs();
            }
            userDataDir = f.getAbsolutePath();
        }

        return userDataDir;
    }

    public static sqlControl connect(String baseDir, splashDLG splash)
    {
        return connect(baseDir, splash, false);
    }

    /**
     * Tries up to four connections after starting the server. If all of them fail on the first
     * attempt and the user directory does not yet look populated, it stops the server, copies the
     * installed data in, and calls itself with zweiterVersuch=true. A second failure ends the
     * program through errorExit.
     */
    public static sqlControl connect(String baseDir, splashDLG splash, boolean zweiterVersuch)
    {
        // The hook is registered on every call, so the retry path adds a second one. Each hook
        // runs stopDB when the JVM shuts down.
        addExitHook();
        splash.getOutLabel().setText("Datenbank starten");

        String exe = getMysqlAppPfad(baseDir);
        String dbBasedir = "--basedir=" + anf + getMysqlBasedir(baseDir) + anf;
        String datadir = "--datadir=" + anf + getUserDataDir() + anf;
        String ip = "--bind-address=127.0.0.1";
        String port = "--port=" + portNr;
        String messageFileDir = "--language=" + anf + getMysqlBasedir(baseDir) + "/share/english" + anf;

        try
        {
            ArrayList<String> list = new ArrayList<String>();

            list.add(exe);
            // add splits each option on spaces, so an option whose value holds no spaces stays a
            // single argument, for example "--port=3397".
            add(list, dbBasedir);
            add(list, datadir);
            add(list, ip);
            add(list, port);
            add(list, messageFileDir);

            ProcessBuilder pb = new ProcessBuilder(list);
            // Merges the server's stderr into stdout so that only one stream is produced.
            pb.redirectErrorStream(true);

            // Used only for the log line: the list's toString with commas removed, so "[a, b]"
            // prints as "[a b]".
            String cmd = String.valueOf(pb.command()).replaceAll(",", "");
            System.err.println("Processbuilder:" + "\n" + cmd);

            mysqlProzess = pb.start();

        } catch(IOException e)
        {
            String error = "MySQL-Prozess konnte nicht gestartet werden:\n" + e.getMessage();
            e.printStackTrace();
            errorExit(error);
        }

        // The result of pb.start() is checked again because errorExit is called in the catch block
        // above.
        if(mysqlProzess == null)
        {
            String error = "MySQL-Prozess konnte nicht gestartet werden";
            errorExit(error);
        }

        System.err.println("MySQL-Prozess wurde gestartet");
        splash.getOutLabel().setText("Verbindung zu Datenbank herstellen");

        dbc = new sqlControl();
        dbc.setDriver("org.gjt.mm.mysql.Driver");
        dbc.setDBName("kita");
        dbc.setURL("jdbc:mysql://127.0.0.1:" + portNr);
        dbc.setLogin("root", "");

        System.err.println("Verbindung zur DB herstellen");
        String pkt = ".";
        boolean connectionOk = false;
        // Four attempts run back to back with no delay. Each failure adds a dot to the splash
        // text, so the fourth failure shows three dots.
        for(int i = 0; i < 4; i++)
        {
            connectionOk = dbc.startConnection();
            if(connectionOk)
            {
                break;
            }

            System.err.println("Versuch " + i + " fehlgeschlagen");
            splash.getOutLabel().setText("Verbindung zu Datenbank herstellen" + pkt);
            pkt = pkt + ".";
        }

        if(connectionOk)
        {
            System.err.println("DB-Verbindung hergestellt");
            splash.getOutLabel().setText("Zur Datenbank verbunden, Programm wird gestartet");
            return dbc;
        }

        // A failure after the copy, or when the copy already seems to exist, ends the program
        // instead of copying again.
        if(zweiterVersuch || wurdeSchonKopiert())
        {
            errorExit("Datenbank-Verbindung konnte nicht hergerstellt werden");
        }

        System.err.println("DB-Verbindung konnte nicht hergestellt werden");

        try
        {
            File copyTo = new File(getUserDataDir());
            splash.getOutLabel().setText("Datenbank einrichten");
            // The first server stops before the copy, so the retry's server is the only one.
            mysqlProzess.destroy();
            // waitFor blocks until the server process has exited, so its files are released before
            // they are copied over.
            mysqlProzess.waitFor();
            copyDirectory(new File(getInstallDatadir(baseDir)), copyTo);

        } catch(Exception e)
        {
            String error = "Kopieren der Datenbank fehlgeschlagen: " + e.getMessage();
            errorExit(error);
        }

        return connect(baseDir, splash, true);
    }

    /**
     * System.exit starts the shutdown hooks, so the server process is also destroyed here.
     */
    private static void errorExit(String error)
    {
        System.err.println(error);
        Message.error(null, error);
        System.exit(0);
    }

    /**
     * Treats the database as already present when the user directory's kita folder holds more than
     * 100 entries and its mysql folder more than 15. A missing folder makes list() return null,
     * which counts as not copied.
     */
    private static boolean wurdeSchonKopiert()
    {
        System.out.println("Test, ob DB schon im Userdir ist");
        File kita = new File(getUserDataDir() + "/kita");
        File mysql = new File(getUserDataDir() + "/mysql");

        if(kita.list() == null || mysql.list() == null)
        {
            return false;
        }

        if(kita.list().length > 100 && mysql.list().length > 15)
        {
            return true;
        }

        return false;
    }

    /**
     * Copy the contents of "srcPath" to "dstPath". If srcPath is a directory,
     * create "dstPath" if it does not exist, then copy recursively all files
     * in srcPath to dstPath. If srcPath is a file, it is copied to dstPath
     * unless a file already exists there; existing files are left untouched.
     * If srcPath does not exist, the program exits.
     **/
    private static void copyDirectory(File srcPath, File dstPath) throws IOException
    {

        if(srcPath.isDirectory())
        {
            if(!dstPath.exists())
            {
                // mkdir creates only the last level. The top-level target exists already because
                // getUserDataDir created it with mkdirs.
                dstPath.mkdir();
            }

            String files[] = srcPath.list();
            for(int i = 0; i < files.length; i++)
            {
                copyDirectory(new File(srcPath, files[i]), new File(dstPath, files[i]));
            }
        } else
        {
            if(!srcPath.exists())
            {
                System.out.println("File or directory does not exist.");
                System.exit(0);
            } else
            {
                // Only files that are missing at the target are written.
                if(!dstPath.isFile())
                {
                    InputStream in = new FileInputStream(srcPath);
                    OutputStream out = new FileOutputStream(dstPath);

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, so the > 0 test stops the loop.
                    while((len = in.read(buf)) > 0)
                    {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                }
            }
        }
    }

    /**
     * The "datadir" value may contain the literal token <user.home>, which is replaced with the
     * user.home system property. For example, "<user.home>/kita" becomes the kita folder in the
     * user's home directory.
     */
    public static File getDBPfadFromIniFile()
    {
        File ini = new File(kitamain.basedir + "/start.ini");

        HashMap<String, String> hm = readIniFile(ini);

        if(hm != null)
        {
            alternativName = hm.get("name");

            String db = hm.get("datadir");

            if(db != null)
            {
                String userHome = System.getProperty("user.home");
                db = db.replace("<user.home>", userHome);

                return new File(db);
            }
        }
        // Without start.ini or a datadir key, the user data directory is the same as the install
        // data directory.
        return new File(getInstallDatadir(kitamain.basedir));
    }

    /**
     * Returns null for a null path, a path that is not a file, or any read error. Otherwise it
     * returns a key=value map with keys and values trimmed.
     */
    public static HashMap<String, String> readIniFile(File f)
    {
        if(f == null)
        {
            return null;
        }

        if(!f.isFile())
        {
            return null;
        }

        try
        {
            FileInputStream fis = new FileInputStream(f);

            BufferedReader in = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            HashMap<String, String> hm = new HashMap<String, String>();

            while((line = in.readLine()) != null)
            {
                String[] strings = line.split("=");
                if(strings == null)
                {
                    continue;
                }

                // A line with no '=' or with more than one '=' is skipped. "a=" also splits to a
                // single element and is skipped.
                if(strings.length != 2)
                {
                    continue;
                }

                // A repeated key keeps the last value read.
                hm.put(strings[0].trim(), strings[1].trim());
            }
            in.close();

            return hm;
        } catch(Exception e)
        {
            return null;
        }
    }

    /**
     * Closes the JDBC connection before destroying the server process.
     */
    private static void stopDB()
    {
        if(dbc != null)
        {
            dbc.closeConnection();
        }

        if(mysqlProzess != null)
        {
            mysqlProzess.destroy();
        }
    }

    public static void addExitHook()
    {
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                System.err.println("exit");
                stopDB();
            }
        }));
    }

    /**
     * Each space-separated piece of s becomes a separate process argument.
     */
    private static void add(ArrayList<String> list, String s)
    {
        for(String p : s.split(" "))
        {
            list.add(p);
        }
    }
}
