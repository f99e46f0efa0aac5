package Kita.Kitadb.adress.dialoge;


/**
 * Liste der Artikel des Warenkatalogs; im Empfangsmodus wird der gewählte Artikel als Datas("warenkatalog", id) zurückgeschickt
 */
public class katalog extends eingabeDLG
{
    public katalog()
    {
        super("Warenkatalog", "warenkatalog", "SELECT id, bezeichnung AS Bezeichnung, verkaufspreis AS Verkaufspreis, mwst AS MwSt FROM warenkatalog ORDER BY bezeichnung");
    }
}
