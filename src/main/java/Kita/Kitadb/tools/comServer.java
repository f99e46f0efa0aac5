package Kita.Kitadb.tools;

import Kita.Kitadb.workSpaceControler;

/**
 * Hält den workSpaceControler, über den Dialoge miteinander kommunizieren
 */
public class comServer
{
    private static workSpaceControler manager;

    public static void setManager(workSpaceControler m)
    {
        manager = m;
    }

}
