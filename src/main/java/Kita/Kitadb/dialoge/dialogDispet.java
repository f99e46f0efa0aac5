/*
 * Calls the workspace manager and main frame make on each dialog: button group, index, connection,
 * manager and refresh.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.workSpaceControler;

/**
 * Ein vom workSpaceControler verwalteter Dialog
 */
public interface dialogDispet
{
    public String getGroup();

    public int getIndex();

    public void setIndex(int ind);

    public void setDBConnection(sqlControl dbcon);

    public void setManager(workSpaceControler wkspcl);

    public void updateDLG();

    public void updateDLG(String schlüssel);
}
