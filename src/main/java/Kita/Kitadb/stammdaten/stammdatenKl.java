/*
 * Reads the company's own master data from the first row of s_stammdaten in the constructor. If
 * there is no row, every field stays an empty string. Two methods build address text out of the
 * fields, each by joining tools.getString calls that take a prefix, a value and a suffix.
 */
package Kita.Kitadb.stammdaten;

import Kita.Kitadb.adress.klassen.tools;
import Kita.Kitadb.dbacces.sqlControl;

/**
 * Die eigenen Stammdaten (Firma, Anschrift, Logo) aus s_stammdaten
 */
public class stammdatenKl
{
    public String firma = new String();
    public String name = new String();
    public String strasse = new String();
    public String nr = new String();
    public String plz = new String();
    public String ort = new String();
    public String tel = new String();
    public String mail = new String();
    public String logo = new String();

    public stammdatenKl(sqlControl dbcon)
    {
        // The query has no condition, so only the first row returned is used.
        dbcon.setQuery("SELECT * FROM s_stammdaten");
        dbcon.execSQL();
        // If there is no row, the empty-string defaults stay, and both address methods still work.
        if(dbcon.cursorNext())
        {
            firma = dbcon.getResult("firma");
            name = dbcon.getResult("name");
            strasse = dbcon.getResult("strasse");
            nr = dbcon.getResult("nr");
            plz = dbcon.getResult("plz");
            ort = dbcon.getResult("ort");
            tel = dbcon.getResult("tel");
            mail = dbcon.getResult("mail");
            logo = dbcon.getResult("logo");
        }
    }

    /**
     * Kurzform in einer Zeile, z.B. für die Absenderzeile im Fensterumschlag
     */
    public String getAnschrift()
    {
        // The company name is used, or the person's name when firma is empty. The house number
        // goes into the suffix of the street, as in strasse "Hauptstr" and nr "5" with suffix " 5
        // - ". The postal code is the prefix of the town.
        return tools.getString("", firma.length() > 0 ? firma : name, " - ") + tools.getString("", strasse, " " + nr + " - ") + tools.getString(plz + " ", ort, "");
    }

    /**
     * Langform, jede Angabe in einer eigenen Zeile
     */
    public String getAnschriftLang()
    {
        // Every part carries its own "\n" suffix, and the phone number is given the prefix "Tel.
        // ".
        return tools.getString("", firma, "\n") + tools.getString("", name, "\n") + tools.getString("", strasse, " " + nr + "\n")
                + tools.getString(plz + " ", ort, "\n") + tools.getString("Tel. ", tel, "\n") + tools.getString("", mail, "\n");
    }
}
