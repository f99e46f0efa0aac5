package Kita.Kitadb.verein.klassen;

/**
 * Einträge aus den Datenbanktabellen
 */
public class dbGet
{
    /**
     * Ein Eintrag einer Auswahlliste (Combobox): id und Bezeichnung
     */
    public static class comboKl
    {
        public int id;
        public String bezeichnung;
    }
}
