/*
 * Runs a query through sqlControl and shows every column except the key column in a read-only
 * DefaultTableModel. The key values go into a parallel list, so getKey(row) returns the key of
 * that model row. setKey and setQuery have to be called before update.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlControl;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Füllt eine JTable mit dem Ergebnis einer Abfrage. Die Schlüsselspalte wird nicht angezeigt,
 * getKey liefert sie zur Zeile.
 */
public class tableData
{
    private JTable tabelle;
    private sqlControl dbcon;
    private String key;
    private String query;
    /**
     * Index i belongs to model row i, and the list is rebuilt on each update.
     */
    private Vector<String> keys = new Vector<String>();

    public tableData(JTable tabelle, sqlControl dbcon)
    {
        this.tabelle = tabelle;
        this.dbcon = dbcon;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setQuery(String query)
    {
        this.query = query;
    }

    /**
     * Liest die Abfrage neu ein. Stimmt die Spaltenzahl, bleiben die Spaltenköpfe der Tabelle.
     */
    public void update()
    {
        // Clearing first keeps the keys aligned with the rows of the new model.
        keys.clear();
        Vector<String> koepfe = new Vector<String>();
        Vector<Vector<String>> zeilen = new Vector<Vector<String>>();
        dbcon.setQuery(query);
        dbcon.execSQL();
        ResultSet rs = dbcon.getResultSet();
        try
        {
            // Without a result set, the table gets an empty model.
            if(rs != null)
            {
                ResultSetMetaData md = rs.getMetaData();
                // 0 means no key column has been found yet, since JDBC columns count from 1.
                int keySpalte = 0;
                for(int i = 1; i <= md.getColumnCount(); i++)
                {
                    // The first label equal to key, ignoring case, becomes the key column. A null
                    // key matches nothing, so every column is shown and keys stays empty.
                    if(keySpalte == 0 && md.getColumnLabel(i).equalsIgnoreCase(key))
                    {
                        keySpalte = i;
                    } else
                    {
                        koepfe.add(md.getColumnLabel(i));
                    }
                }
                while(rs.next())
                {
                    Vector<String> zeile = new Vector<String>();
                    for(int i = 1; i <= md.getColumnCount(); i++)
                    {
                        String wert = rs.getString(i);
                        if(i == keySpalte)
                        {
                            keys.add(wert);
                        } else
                        {
                            // A null value shows as "", while a null key is stored unchanged.
                            zeile.add(wert == null ? "" : wert);
                        }
                    }
                    zeilen.add(zeile);
                }
            }
        } catch(Exception e)
        {
            // After an error, the columns and rows read so far still become the model.
            System.err.println("tableData: " + e);
        }
        // If the table already has as many columns as the query shows, for example five designer
        // headers and five visible columns, the existing headers are kept. Otherwise the query
        // labels are used.
        if(tabelle.getColumnCount() == koepfe.size())
        {
            for(int i = 0; i < koepfe.size(); i++)
            {
                koepfe.set(i, tabelle.getColumnName(i));
            }
        }
        tabelle.setModel(new DefaultTableModel(zeilen, koepfe)
        {
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        });
    }

    public String getKey(int zeile)
    {
        // A row at or past the end of keys throws ArrayIndexOutOfBoundsException.
        return keys.elementAt(zeile);
    }
}
