/*
 * Loads database rows into the plain classes by reflection. fuellen copies each column of the
 * current row into the public field whose name equals the column label. lade runs a parameterized
 * query and fills the given object from the first row, or returns null. Each ById method picks a
 * table; the receipt query renames columns with AS so they match the rechnungKl fields. The class
 * also deletes rows, reads the highest id and reads or writes the receipt settings table with
 * UPDATE statements that have no WHERE clause.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

import java.lang.reflect.Field;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.LinkedList;

/**
 * Lädt Datensätze aus der Datenbank in ihre Klassen
 */
public class getFromDb
{
    /**
     * Receipt table, also used by rechnungKl when reading the last number and saving.
     */
    public static final String QUITTUNG = "a_quittung";
    /**
     * Einstellungen der Quittungen: Standardtext, MwSt, Autonummer, zuletzt benutzter Absender
     * und Logo
     */
    public static final String QUITTUNGCONFIG = "a_quittung_config";

    /**
     * Setzt jedes öffentliche Feld des Objekts aus der gleichnamigen Spalte der aktuellen Zeile
     */
    private static void fuellen(ResultSet rs, Object o) throws Exception
    {
        ResultSetMetaData md = rs.getMetaData();
        for(int i = 1; i <= md.getColumnCount(); i++)
        {
            Field f;
            try
            {
                // The label, not the column name, is used, so AS aliases pick the field; getField
                // finds only public fields, and columns without one are skipped.
                f = o.getClass().getField(md.getColumnLabel(i));
            } catch(NoSuchFieldException e)
            {
                continue;
            }
            // Each value is read as text and converted by field type; NULL becomes "" or 0, and
            // fields of any other type stay unchanged.
            String wert = rs.getString(i);
            Class typ = f.getType();
            if(typ == String.class)
            {
                f.set(o, wert == null ? "" : wert);
            } else if(typ == int.class)
            {
                // Parsed as double and then cast, so "12.0" gives 12 and "12.7" gives 12.
                f.setInt(o, wert == null ? 0 : (int)Double.parseDouble(wert));
            } else if(typ == float.class)
            {
                f.setFloat(o, wert == null ? 0 : Float.parseFloat(wert));
            } else if(typ == Date.class)
            {
                // Dates are read directly and may stay null.
                f.set(o, rs.getDate(i));
            }
        }
    }

    /**
     * Erster Datensatz der Abfrage als Objekt, null wenn keiner gefunden wurde
     */
    private static <T> T lade(sqlControl dbcon, T o, String sql, Object... werte)
    {
        // If execSQL fails, the result set is null, cursorNext returns false and the method
        // returns null.
        dbcon.execSQL(sql, werte);
        try
        {
            // Only the first row is used; further rows are ignored.
            if(!dbcon.cursorNext())
            {
                return null;
            }
            fuellen(dbcon.getResultSet(), o);
            return o;
        } catch(Exception e)
        {
            // A conversion error also returns null, so callers cannot tell it apart from a missing
            // row.
            System.err.println("getFromDb: " + e);
            return null;
        }
    }

    public adressKl getAdresseById(sqlControl dbcon, int id)
    {
        return lade(dbcon, new adressKl(), "SELECT * FROM a_adress WHERE id = ?", id);
    }

    public static LinkedList<adressKl> getAdressenFromDb(sqlControl dbcon, String query)
    {
        LinkedList<adressKl> liste = new LinkedList<adressKl>();
        // The query text runs as given; on an error while reading, the list keeps the rows read so
        // far.
        dbcon.setQuery(query);
        dbcon.execSQL();
        try
        {
            while(dbcon.cursorNext())
            {
                adressKl a = new adressKl();
                fuellen(dbcon.getResultSet(), a);
                liste.add(a);
            }
        } catch(Exception e)
        {
            System.err.println("getFromDb: " + e);
        }
        return liste;
    }

    public adressKl getMitarbeiterById(sqlControl dbcon, int id)
    {
        // Employee rows are read into adressKl; only columns with a same-named field are set.
        return lade(dbcon, new adressKl(), "SELECT * FROM a_mitarbeiter WHERE id = ?", id);
    }

    public rechnungKl getQuittungById(sqlControl dbcon, int id)
    {
        // The aliases map brutto to betragBrutto, netto to betragNetto and quittungsnr to
        // rechnungsnr.
        return lade(dbcon, new rechnungKl(), "SELECT id, absender, empfaenger, brutto AS betragBrutto, netto AS betragNetto, mwst,"
                + " quittungsnr AS rechnungsnr, datum, logo, text, text2 FROM a_quittung WHERE id = ?", id);
    }

    public rechnungKl getRechnungById(sqlControl dbcon, int id)
    {
        return lade(dbcon, new rechnungKl(), "SELECT * FROM a_rechnung WHERE id = ?", id);
    }

    public rechnungKl getLieferscheinById(sqlControl dbcon, int id)
    {
        return lade(dbcon, new rechnungKl(), "SELECT * FROM a_lieferschein WHERE id = ?", id);
    }

    public positionKl getPositionById(sqlControl dbcon, int id)
    {
        return lade(dbcon, new positionKl(), "SELECT * FROM a_positionen WHERE id = ?", id);
    }

    public positionKl getLieferscheinPositionById(sqlControl dbcon, int id)
    {
        return lade(dbcon, new positionKl(), "SELECT * FROM a_lieferpos WHERE id = ?", id);
    }

    public positionKl getBestellPositionById(sqlControl dbcon, int id)
    {
        return lade(dbcon, new positionKl(), "SELECT * FROM a_bestellpos WHERE id = ?", id);
    }

    public void delFromDB(sqlControl dbcon, int id, String tabelle)
    {
        // The table name is inserted into the SQL text; only the id is bound as a parameter.
        dbcon.execSQL("DELETE FROM " + tabelle + " WHERE id = ?", id);
    }

    /**
     * Höchste Id der Tabelle, 0 bei leerer Tabelle
     */
    public int getCurrentId(sqlControl dbcon, String tabelle)
    {
        // On an empty table MAX gives one row with NULL, getResult returns "" and getResultInt
        // turns the failed parse into 0.
        dbcon.setQuery("SELECT MAX(id) AS id FROM " + tabelle);
        dbcon.execSQL();
        return dbcon.cursorNext() ? dbcon.getResultInt("id") : 0;
    }

    /**
     * Merkt Absender und Logo der gespeicherten Quittung für die nächste neue Quittung
     */
    public void saveStandardFelder(sqlControl dbcon, rechnungKl r)
    {
        // Without WHERE, every row of the settings table receives the values.
        dbcon.execSQL("UPDATE " + QUITTUNGCONFIG + " SET absender = ?, logo = ?", r.absender, r.logo);
    }

    public void setConfigQuittung(sqlControl dbcon, String text, String mwst, boolean autonum)
    {
        // The VAT text is converted with parseFloat, so "19,5" is stored as 19.5 and invalid text
        // as 0; the flag is stored as 1 or 0.
        dbcon.execSQL("UPDATE " + QUITTUNGCONFIG + " SET text = ?, mwst = ?, autonum = ?", text, staticFkt.parseFloat(mwst), autonum ? 1 : 0);
    }

    public boolean getQuittungAutonum(sqlControl dbcon)
    {
        dbcon.setQuery("SELECT autonum FROM " + QUITTUNGCONFIG);
        dbcon.execSQL();
        // Only a stored 1 counts as on; without a settings row the result is false.
        return dbcon.cursorNext() && dbcon.getResultInt("autonum") == 1;
    }
}
