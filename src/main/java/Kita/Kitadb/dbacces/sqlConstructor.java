package Kita.Kitadb.dbacces;

/**
 * Baut den Text einer UPDATE-Anweisung Spalte für Spalte auf.
 */
public class sqlConstructor
{
    private StringBuilder sql = new StringBuilder();
    private boolean ersteSpalte;

    public void prepUpdate(String tabelle)
    {
        sql = new StringBuilder("UPDATE " + tabelle + " SET ");
        ersteSpalte = true;
    }

    /**
     * wert wird unverändert eingesetzt; Texte vorher mit dbString in Hochkommas setzen.
     */
    public void addValuesUpdate(String spalte, String wert)
    {
        if(!ersteSpalte)
        {
            sql.append(", ");
        }
        sql.append(spalte).append("=").append(wert);
        ersteSpalte = false;
    }

    public void endUpdate(String bedingung)
    {
        sql.append(" WHERE ").append(bedingung);
    }

    /**
     * Text als SQL-Zeichenkette: Backslash und Hochkomma maskiert, null wird NULL.
     */
    public String dbString(String s)
    {
        if(s == null)
        {
            return "NULL";
        }
        return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    public String getSQL()
    {
        return sql.toString();
    }
}
