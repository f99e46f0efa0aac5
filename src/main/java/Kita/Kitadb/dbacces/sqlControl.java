package Kita.Kitadb.dbacces;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Die eine JDBC-Verbindung des Programms: Abfrage setzen, ausführen und das Ergebnis zeilenweise
 * lesen. Jede Abfrage läuft in einem eigenen Statement, damit ein Aufrufer sqlStm nutzen kann,
 * während er ein Ergebnis durchläuft.
 */
public class sqlControl
{
    private String driver;
    private String dbName;
    private String url;
    private String user;
    private String passwort;
    private String query;
    private Connection con;
    private Statement abfrage;
    private ResultSet rs;
    /**
     * Eigenes Statement für Aufrufer, die neben einem laufenden Ergebnis schreiben.
     */
    public Statement sqlStm;

    public void setDriver(String driver)
    {
        this.driver = driver;
    }

    public void setDBName(String name)
    {
        dbName = name;
    }

    public void setURL(String url)
    {
        this.url = url;
    }

    public void setLogin(String user, String passwort)
    {
        this.user = user;
        this.passwort = passwort;
    }

    /**
     * Ein gerade gestarteter Server nimmt erst nach einigen Sekunden Verbindungen an, darum wird
     * bis zu fünf Sekunden lang erneut versucht. Ungesetzte Datumswerte kommen als 'null' an; wie beim
     * alten Server werden sie als Nulldatum gespeichert (keine Truncation-Exception) und als null gelesen.
     */
    public boolean startConnection()
    {
        long ende = System.currentTimeMillis() + 5000;
        while(true)
        {
            try
            {
                Class.forName(driver);
                con = DriverManager.getConnection(url + "/" + dbName
                        + "?useUnicode=true&characterEncoding=UTF-8&zeroDateTimeBehavior=convertToNull&jdbcCompliantTruncation=false&useSSL=false", user, passwort);
                sqlStm = con.createStatement();
                return true;
            } catch(Exception e)
            {
                if(System.currentTimeMillis() > ende)
                {
                    System.err.println("Verbindung fehlgeschlagen: " + e.getMessage());
                    return false;
                }
                try
                {
                    Thread.sleep(250);
                } catch(InterruptedException ie)
                {
                    return false;
                }
            }
        }
    }

    public void closeConnection()
    {
        try
        {
            if(con != null)
            {
                con.close();
            }
        } catch(SQLException e)
        {
        }
        con = null;
    }

    public void setQuery(String query)
    {
        this.query = query;
    }

    /**
     * Führt die gesetzte Abfrage aus. Bei einem Fehler ist getResultSet danach null.
     */
    public boolean execSQL()
    {
        schliessen();
        try
        {
            abfrage = con.createStatement();
            rs = abfrage.execute(query) ? abfrage.getResultSet() : null;
            return true;
        } catch(Exception e)
        {
            System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + query);
            return false;
        }
    }

    /**
     * Wie execSQL, die Werte werden als Parameter an die Platzhalter ? gebunden.
     */
    public boolean execSQL(String sql, Object... werte)
    {
        schliessen();
        query = sql;
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            abfrage = ps;
            for(int i = 0; i < werte.length; i++)
            {
                ps.setObject(i + 1, werte[i]);
            }
            rs = ps.execute() ? ps.getResultSet() : null;
            return true;
        } catch(Exception e)
        {
            System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + sql);
            return false;
        }
    }

    public boolean execSQL(sqlConstructor sql)
    {
        setQuery(sql.getSQL());
        return execSQL();
    }

    private void schliessen()
    {
        rs = null;
        try
        {
            if(abfrage != null)
            {
                abfrage.close();
            }
        } catch(SQLException e)
        {
        }
        abfrage = null;
    }

    public boolean cursorNext()
    {
        try
        {
            return rs != null && rs.next();
        } catch(SQLException e)
        {
            return false;
        }
    }

    public ResultSet getResultSet()
    {
        return rs;
    }

    /**
     * Spaltenwert der aktuellen Zeile als Text; NULL und unbekannte Spalten ergeben "". Ein Name
     * wie "k.id" wird auch ohne den Tabellen-Alias gefunden.
     */
    public String getResult(String spalte)
    {
        try
        {
            String s;
            try
            {
                s = rs.getString(spalte);
            } catch(SQLException e)
            {
                if(spalte.indexOf('.') < 0)
                {
                    throw e;
                }
                s = rs.getString(spalte.substring(spalte.lastIndexOf('.') + 1));
            }
            return s == null ? "" : s;
        } catch(Exception e)
        {
            System.err.println("Spalte " + spalte + ": " + e.getMessage());
            return "";
        }
    }

    public int getResultInt(String spalte)
    {
        try
        {
            return (int)Double.parseDouble(getResult(spalte));
        } catch(NumberFormatException e)
        {
            return 0;
        }
    }
}
