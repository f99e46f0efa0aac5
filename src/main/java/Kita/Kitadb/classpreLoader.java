/*
 * Creates, for each module definition, one instance of every listed class through its no-argument
 * constructor, and keeps them in one list per module.
 */
package Kita.Kitadb;

import java.util.Vector;

/**
 * Lädt die Dialoge der Module vor: je Modul eine Instanz jeder aufgeführten Klasse
 */
public class classpreLoader
{
    private Vector module = new Vector();

    public void addModul(modulDefinitionloader mdf)
    {
        Vector objekte = new Vector();
        for(int i = 0; i < mdf.klassen.size(); i++)
        {
            try
            {
                // A class that cannot be loaded or instantiated is reported and skipped, so
                // indices count only created objects.
                objekte.add(Class.forName((String)mdf.klassen.elementAt(i)).newInstance());
            } catch(Exception e)
            {
                System.err.println("Modul " + mdf.name + ": " + e);
            }
        }
        module.add(objekte);
    }

    public int getModulcount()
    {
        return module.size();
    }

    public int getObjectcount(int m)
    {
        return ((Vector)module.elementAt(m)).size();
    }

    public Object getObject(int m, int i)
    {
        return ((Vector)module.elementAt(m)).elementAt(i);
    }
}
