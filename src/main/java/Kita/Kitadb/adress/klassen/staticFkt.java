package Kita.Kitadb.adress.klassen;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Statische Hilfsfunktionen für Zahlen, Datum, Pfade und Nummern
 */
public class staticFkt
{
    /**
     * Richtung für replacePath: in der Datenbank steht '*' für das Pfadtrennzeichen
     */
    public static final int FROMDB = 1;

    /**
     * Datum im Format tt.mm.jjjj, null bei leerem oder ungültigem Text
     */
    public static Date parseDate(String s)
    {
        try
        {
            SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
            f.setLenient(false);
            return new Date(f.parse(s.trim()).getTime());
        } catch(Exception e)
        {
            return null;
        }
    }

    public static String sqlToString(Date d)
    {
        if(d == null)
        {
            return "";
        }
        return new SimpleDateFormat("dd.MM.yyyy").format(d);
    }

    public static String calToString(Calendar c)
    {
        return new SimpleDateFormat("dd.MM.yyyy").format(c.getTime());
    }

    public static Date getAktuellesSqlDatum()
    {
        return Date.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
    }

    /**
     * Zahl mit Komma, stellen Nachkommastellen; bei -1 nur so viele wie nötig
     */
    public static String floatToString(double f, int stellen)
    {
        String muster = stellen < 0 ? "0.########" : "0" + (stellen > 0 ? "." : "") + "0000000000".substring(0, stellen);
        return new DecimalFormat(muster, DecimalFormatSymbols.getInstance(Locale.GERMANY)).format(f);
    }

    /**
     * Zahl mit Komma oder Punkt; bei beiden ist der Punkt Tausendertrenner. 0 bei ungültigem Text
     */
    public static float parseFloat(String s)
    {
        try
        {
            s = s.trim();
            if(s.indexOf(',') >= 0)
            {
                s = s.replace(".", "").replace(',', '.');
            }
            return Float.parseFloat(s);
        } catch(Exception e)
        {
            return 0;
        }
    }

    public static float calcBrutto(String netto, String mwst)
    {
        return parseFloat(netto) * (100 + parseFloat(mwst)) / 100;
    }

    public static float calcNetto(String brutto, String mwst)
    {
        return parseFloat(brutto) * 100 / (100 + parseFloat(mwst));
    }

    public static String replacePath(int richtung, String pfad)
    {
        if(richtung == FROMDB)
        {
            return pfad.replace('*', File.separatorChar);
        }
        return pfad.replace(File.separatorChar, '*');
    }

    /**
     * Nächste freie Nummer: die Zahl am Ende wird um eins erhöht, z.B. K-0099 wird K-0100
     */
    public static String getLeerNr(String nr)
    {
        int i = nr.length();
        while(i > 0 && Character.isDigit(nr.charAt(i - 1)))
        {
            i--;
        }
        if(i == nr.length())
        {
            return nr + "1";
        }
        String zahl = nr.substring(i);
        String neu = new java.math.BigInteger(zahl).add(java.math.BigInteger.ONE).toString();
        while(neu.length() < zahl.length())
        {
            neu = "0" + neu;
        }
        return nr.substring(0, i) + neu;
    }

    /**
     * Sortierbare Nummer: die Zahl am Ende wird auf zehn Stellen mit Nullen aufgefüllt
     */
    public static String getOrderNr(String nr)
    {
        int i = nr.length();
        while(i > 0 && Character.isDigit(nr.charAt(i - 1)))
        {
            i--;
        }
        String zahl = nr.substring(i);
        while(zahl.length() < 10)
        {
            zahl = "0" + zahl;
        }
        return nr.substring(0, i) + zahl;
    }
}
