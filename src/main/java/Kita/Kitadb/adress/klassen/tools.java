package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;

import javax.swing.JTable;

/**
 * Hilfsfunktionen für Texte und Tabellen der Adressverwaltung
 */
public class tools
{
    /**
     * vor + s + nach, oder "" wenn s leer ist
     */
    public static String getString(String vor, String s, String nach)
    {
        if(s == null || s.length() == 0)
        {
            return "";
        }
        return vor + s + nach;
    }

    public static int getSelIdFromTable(JTable tab, tableData td)
    {
        return gt.getSelIdFromTable(tab, td);
    }

    public static String doubleToString(double d, int stellen)
    {
        return staticFkt.floatToString(d, stellen);
    }
}
