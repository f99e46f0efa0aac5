package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;

import Trial.SerialInput;

/**
 * Prüft, ob diese Kopie mit einer gültigen Seriennummer freigeschaltet ist
 */
public class versionControl
{
    /**
     * Liest die gespeicherte Seriennummer aus global_config und lässt sie von der
     * Seriennummernprüfung bestätigen. Ohne Seriennummer ist die Version nicht freigeschaltet.
     */
    public static boolean checkSerial(sqlControl dbcon)
    {
        dbcon.setQuery("SELECT seriennr FROM global_config");
        dbcon.execSQL();
        String serial = dbcon.cursorNext() ? dbcon.getResult("seriennr") : "";
        if(serial.length() == 0)
        {
            return false;
        }
        return SerialInput.pruefeSerial(serial);
    }
}
