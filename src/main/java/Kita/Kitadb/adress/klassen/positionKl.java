package Kita.Kitadb.adress.klassen;

/**
 * Eine Position einer Rechnung, eines Lieferscheins oder einer Bestellung
 */
public class positionKl
{
    public String artikelnr = new String();
    public String artikel = new String();
    public float einzelpreis;
    public float einzelpreisN;
    public float gesamtpreis;
    public float gesamtpreisN;
    public float mwstProzent;
    public float menge;
    public String einheit = new String();
    public int pos;
}
