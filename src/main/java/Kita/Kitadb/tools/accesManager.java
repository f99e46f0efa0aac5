/*
 * The constructor loads the user's rights from usr_rechte into a map keyed by dialog name.
 * getRead, getWrite and getDelete each read one slot of the stored three-element array through
 * getRecht.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlControl;

import java.util.HashMap;

/**
 * Zugriffsrechte des angemeldeten Benutzers je Dialog (Klassenname) aus usr_rechte. Benutzer 0
 * (keine Konten angelegt) darf alles; ohne Eintrag hat ein Benutzer keine Rechte.
 */
public class accesManager
{
    private int userId;
    /**
     * The array order is lesen, schreiben, loeschen, which are indices 0, 1 and 2 in the getters.
     */
    private HashMap<String, boolean[]> rechte = new HashMap<String, boolean[]>();

    public accesManager(sqlControl dbcon, int userId)
    {
        this.userId = userId;
        // For user 0 no query runs and the map stays empty; getRecht grants everything instead.
        if(userId == 0)
        {
            return;
        }
        dbcon.execSQL("SELECT dialog, lesen, schreiben, loeschen FROM usr_rechte WHERE userid = ?", userId);
        while(dbcon.cursorNext())
        {
            // If a dialog appears in more than one row, the last row read wins.
            rechte.put(dbcon.getResult("dialog"), new boolean[]
            {
                dbcon.getResultInt("lesen") != 0, dbcon.getResultInt("schreiben") != 0, dbcon.getResultInt("loeschen") != 0
            });
        }
    }

    private boolean getRecht(String dialog, int art)
    {
        if(userId == 0)
        {
            return true;
        }
        boolean[] r = rechte.get(dialog);
        // A dialog with no entry yields false for every right.
        return r != null && r[art];
    }

    public boolean getRead(String dialog)
    {
        return getRecht(dialog, 0);
    }

    public boolean getWrite(String dialog)
    {
        return getRecht(dialog, 1);
    }

    public boolean getDelete(String dialog)
    {
        return getRecht(dialog, 2);
    }
}
