/*
 * Reads one catalogue article by id into a new object, or returns null if the row is missing.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

/**
 * Ein Artikel des Warenkatalogs
 */
public class warenkatalogKl
{
    public String bezeichnung = new String();
    public float verkaufspreis;
    public float mwst;

    /**
     * null, wenn es den Artikel nicht gibt
     */
    public static warenkatalogKl getWarenkatalogById(sqlControl dbcon, int id)
    {
        dbcon.execSQL("SELECT bezeichnung, verkaufspreis, mwst FROM warenkatalog WHERE id = ?", id);
        if(!dbcon.cursorNext())
        {
            return null;
        }
        warenkatalogKl w = new warenkatalogKl();
        w.bezeichnung = dbcon.getResult("bezeichnung");
        // parseFloat accepts comma or point, so "1.234,50" gives 1234.5; empty or invalid text
        // gives 0.
        w.verkaufspreis = staticFkt.parseFloat(dbcon.getResult("verkaufspreis"));
        w.mwst = staticFkt.parseFloat(dbcon.getResult("mwst"));
        return w;
    }
}
