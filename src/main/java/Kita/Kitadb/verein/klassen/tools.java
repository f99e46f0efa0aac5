/*
 * Converts text to numbers, accepting a comma or a dot as decimal separator and giving 0 for
 * unparsable text; the other helpers pass straight through.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.adress.klassen.staticFkt;
import Kita.Kitadb.global.gt;

import java.sql.Date;

/**
 * Hilfsfunktionen der Vereinsverwaltung
 */
public class tools
{
    /**
     * Zahl aus Text (Punkt oder Komma), 0 bei leerem oder ungültigem Text
     */
    public static double parseDouble(String s)
    {
        try
        {
            // Example: " 12,50 " becomes "12.50" and parses to 12.5; null fails at trim and, like
            // any bad text, lands in the catch.
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch(Exception e)
        {
            return 0;
        }
    }

    public static double stringToDouble(String s)
    {
        return parseDouble(s);
    }

    public static int stringToInt(String s)
    {
        return gt.stringToInt(s);
    }

    public static Date getAktuellesSqlDatum()
    {
        return staticFkt.getAktuellesSqlDatum();
    }
}
