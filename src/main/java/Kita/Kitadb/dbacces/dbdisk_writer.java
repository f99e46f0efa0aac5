package Kita.Kitadb.dbacces;

/**
 * Schreibt beim Start alle offenen Tabellendaten des Servers auf die Platte.
 */
public class dbdisk_writer
{
    public dbdisk_writer(sqlControl dbcon)
    {
        dbcon.setQuery("FLUSH TABLES");
        dbcon.execSQL();
    }
}
