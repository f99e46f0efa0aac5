/*
 * A receipt header in rg_main, with addressee, texts, amounts, number, status and date. saveToDb
 * passes every field to gdb under the current id and then stores the id that save returns, so
 * calling it again works on that id.
 */
package Kita.Kitadb.rechnung;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

import java.sql.Date;

/**
 * Ein Beleg des Rechnungsmoduls (typ R Rechnung, L Lieferschein, B Bestellung) in rg_main
 */
public class rechnungsKl
{
    public int id;
    public String typ = new String();
    public String anrede = new String();
    public String name = new String();
    public String anschrift = new String();
    /**
     * This is java.sql.Date; it may be null and is passed to gdb as it is.
     */
    public Date datum;
    public float brutto;
    public float netto;
    public String bearbeiter = new String();
    public String textOben = new String();
    public String textUnten = new String();
    public String kontaktnr = new String();
    public String nr = new String();
    public String context2 = new String();
    /**
     * Stored as a plain int, with no check of its range.
     */
    public int status;

    public void saveToDb(sqlControl dbcon)
    {
        // The column names passed to add have to match rg_main.
        gdb db = new gdb(dbcon, "rg_main", id);
        db.add("typ", typ);
        db.add("anrede", anrede);
        db.add("name", name);
        db.add("anschrift", anschrift);
        db.add("datum", datum);
        db.add("brutto", brutto);
        db.add("netto", netto);
        db.add("bearbeiter", bearbeiter);
        db.add("textOben", textOben);
        db.add("textUnten", textUnten);
        db.add("kontaktnr", kontaktnr);
        db.add("nr", nr);
        db.add("context2", context2);
        db.add("status", status);
        // The returned id replaces the old one, and the next save uses it.
        id = db.save();
    }
}
