/*
 * Holds one receipt, invoice or delivery note in public fields, which getFromDb fills by column
 * name. setQuittungLeer prepares a new receipt from the settings table and numbers it.
 * saveToDbAsQuittung writes the fields to the receipt table through gdb and keeps the id that save
 * returns.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

import java.sql.Date;

/**
 * Eine Rechnung, ein Lieferschein oder eine Quittung
 */
public class rechnungKl
{
    /**
     * setQuittungLeer sets 0 for a new receipt; saveToDbAsQuittung replaces it with the value save
     * returns.
     */
    public int id;
    public String absender = new String();
    public String empfaenger = new String();
    public String anrede = new String();
    public float betragBrutto;
    public float betragNetto;
    public float mwst;
    public String rechnungsnr = new String();
    public Date datum;
    public String logo = new String();
    public String text = new String();
    public String text2 = new String();
    public String bearbeiter = new String();
    public String kundennr = new String();
    public String steuernr = new String();
    public int status;

    /**
     * Neue Quittung mit den gespeicherten Einstellungen und dem heutigen Datum; bei Autonummer
     * erhält sie die Nummer nach der höchsten vorhandenen
     */
    public void setQuittungLeer(sqlControl dbcon)
    {
        // Id and date are set before the settings are read, so they hold even when no settings row
        // exists.
        id = 0;
        datum = staticFkt.getAktuellesSqlDatum();
        dbcon.setQuery("SELECT text, mwst, autonum, absender, logo FROM " + getFromDb.QUITTUNGCONFIG);
        dbcon.execSQL();
        if(!dbcon.cursorNext())
        {
            return;
        }
        // All settings are read before the next query, because execSQL closes the current result
        // set.
        text = dbcon.getResult("text");
        mwst = staticFkt.parseFloat(dbcon.getResult("mwst"));
        absender = dbcon.getResult("absender");
        logo = dbcon.getResult("logo");
        if(dbcon.getResultInt("autonum") == 1)
        {
            // ordernr sorts in number order because the trailing digits are padded to ten places:
            // "Q-9" is stored as "Q-0000000009", which sorts below "Q-0000000010".
            dbcon.setQuery("SELECT quittungsnr FROM " + getFromDb.QUITTUNG + " ORDER BY ordernr DESC LIMIT 1");
            dbcon.execSQL();
            // The last number plus one, e.g. "Q-0099" becomes "Q-0100"; with no receipt yet, the
            // number is "1".
            rechnungsnr = dbcon.cursorNext() ? staticFkt.getLeerNr(dbcon.getResult("quittungsnr")) : "1";
        }
    }

    public void saveToDbAsQuittung(sqlControl dbcon)
    {
        gdb db = new gdb(dbcon, getFromDb.QUITTUNG, id);
        db.add("absender", absender);
        db.add("empfaenger", empfaenger);
        db.add("brutto", betragBrutto);
        db.add("netto", betragNetto);
        db.add("mwst", mwst);
        db.add("quittungsnr", rechnungsnr);
        // Stored next to the number so the next setQuittungLeer can find the highest one.
        db.add("ordernr", staticFkt.getOrderNr(rechnungsnr));
        db.add("datum", datum);
        db.add("logo", logo);
        db.add("text", text);
        db.add("text2", text2);
        id = db.save();
    }
}
