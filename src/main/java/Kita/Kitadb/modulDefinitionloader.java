package Kita.Kitadb;

import java.util.Vector;

/**
 * Ein Modul aus einer Mdf Datei: sein Name und die Klassennamen seiner Dialoge
 */
public class modulDefinitionloader
{
    public String name;
    public Vector klassen = new Vector();

    public modulDefinitionloader(String name)
    {
        this.name = name;
    }
}
