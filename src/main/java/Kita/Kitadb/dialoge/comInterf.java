package Kita.Kitadb.dialoge;

/**
 * Kommunikation zwischen Dialogen: ein Dialog im Empfangsmodus schickt seine Auswahl mit Datas an
 * den Sender zurück
 */
public interface comInterf
{
    public void setSender(comInterf send);

    public void Datas(String typ, String datas);

    public void modtoRecive();
}
