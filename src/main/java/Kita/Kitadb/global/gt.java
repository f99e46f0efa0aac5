/*
 * Static helpers that turn text into numbers and dates with fallback values, show standard
 * dialogs, split text at its first line break, and read id lists from database tables. The float
 * and current-date helpers hand off to staticFkt. getSelIdFromTable relies on tableData keeping
 * the hidden key of each row.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.adress.klassen.staticFkt;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.tableData;

import java.awt.Component;
import java.io.File;
import java.sql.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Allgemeine Hilfsfunktionen: Zahlen, Datum, Meldungen, Dateien, Id-Listen
 */
public class gt
{
    /**
     * Ganzzahl aus Text, 0 bei leerem oder ungültigem Text
     */
    public static int stringToInt(String s)
    {
        try
        {
            // A null argument fails at trim and, like "1.5" or "abc", returns 0; "12 " gives 12.
            return Integer.parseInt(s.trim());
        } catch(Exception e)
        {
            return 0;
        }
    }

    public static float stringToFloat(String s)
    {
        return staticFkt.parseFloat(s);
    }

    public static String floatToString(float f, int stellen)
    {
        return staticFkt.floatToString(f, stellen);
    }

    /**
     * Datum im SQL-Format yyyy-mm-dd, null bei ungültigem Text
     */
    public static Date getDate(String s)
    {
        try
        {
            // Date.valueOf accepts only the yyyy-[m]m-[d]d form. A dotted date throws
            // IllegalArgumentException and yields null.
            return Date.valueOf(s);
        } catch(Exception e)
        {
            return null;
        }
    }

    public static Date getAktuellesSqlDatum()
    {
        return staticFkt.getAktuellesSqlDatum();
    }

    /**
     * true, wenn der Pfad eine vorhandene Datei bezeichnet
     */
    public static boolean validateFile(String pfad)
    {
        // isFile is false for directories and for paths that do not exist.
        return pfad != null && pfad.length() > 0 && new File(pfad).isFile();
    }

    /**
     * Id (Schlüssel) der ausgewählten Tabellenzeile, -1 ohne Auswahl
     */
    public static int getSelIdFromTable(JTable tab, tableData td)
    {
        // The view row index is used directly as the position in tableData's key list.
        int sel = tab.getSelectedRow();
        if(sel < 0)
        {
            return -1;
        }
        // A key that is not numeric parses to 0, not -1.
        return stringToInt(td.getKey(sel));
    }

    public static void messageError(Component parent, String text)
    {
        JOptionPane.showMessageDialog(parent, text, "Fehler", JOptionPane.ERROR_MESSAGE);
    }

    public static boolean messageYesNo(Component parent, String text)
    {
        // Closing the dialog returns CLOSED_OPTION and therefore counts as no.
        return JOptionPane.showConfirmDialog(parent, text, "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static String getErsteZeileString(String s)
    {
        int i = s.indexOf('\n');
        // For "a\nb\nc" this gives "a"; text without a line break is returned whole.
        return i < 0 ? s : s.substring(0, i);
    }

    public static String getRestZeilenString(String s)
    {
        int i = s.indexOf('\n');
        // For "a\nb\nc" this gives "b\nc"; text without a line break gives "".
        return i < 0 ? "" : s.substring(i + 1);
    }

    /**
     * Alle Ids einer Tabelle (Integer), bedingung z.B. "WHERE rechnungsid=3" oder ""
     */
    public static LinkedList getIdListFromDb(sqlControl dbcon, String tabelle, String bedingung)
    {
        LinkedList liste = new LinkedList();
        // bedingung is placed verbatim between the table name and ORDER BY, so it must be empty or
        // a complete clause starting with WHERE.
        dbcon.setQuery("SELECT id FROM " + tabelle + " " + bedingung + " ORDER BY id");
        dbcon.execSQL();
        while(dbcon.cursorNext())
        {
            // The int is autoboxed, so the raw list holds Integer objects in ascending id order.
            liste.add(dbcon.getResultInt("id"));
        }
        return liste;
    }
}
