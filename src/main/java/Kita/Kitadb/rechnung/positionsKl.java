/*
 * One item line of a receipt in rg_positionen, with price fields, tax rate, quantity, unit and
 * position number. saveToDb writes every field through gdb under the current id and keeps the id
 * that save returns.
 */
package Kita.Kitadb.rechnung;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

/**
 * Eine Position eines Belegs des Rechnungsmoduls in rg_positionen
 */
public class positionsKl
{
    /**
     * This is handed to gdb as the row key and then replaced by the value save returns.
     */
    public int id;
    public int rechnungsid;
    public String artikelNr = new String();
    public String bezeichnung = new String();
    public float e_brutto;
    public float e_netto;
    public float g_brutto;
    public float g_netto;
    public float mwst_prozent;
    public float menge;
    public String einheit = new String();
    public int posNr;

    public void saveToDb(sqlControl dbcon)
    {
        // The column names given here as strings have to match rg_positionen exactly.
        gdb db = new gdb(dbcon, "rg_positionen", id);
        db.add("rechnungsid", rechnungsid);
        db.add("artikelNr", artikelNr);
        db.add("bezeichnung", bezeichnung);
        db.add("e_brutto", e_brutto);
        db.add("e_netto", e_netto);
        db.add("g_brutto", g_brutto);
        db.add("g_netto", g_netto);
        db.add("mwst_prozent", mwst_prozent);
        db.add("menge", menge);
        db.add("einheit", einheit);
        db.add("posNr", posNr);
        // Keeping the returned id means the next save uses it.
        id = db.save();
    }
}
