/*
 * Scans one directory for .mdf files in name order and builds a modulDefinitionloader for each,
 * holding its class-name lines. getModules returns the list from the last readMDF call, and the
 * list is empty until readMDF has run.
 */
package Kita.Kitadb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Liest die Mdf Dateien (module/*.mdf): je Zeile ein voll qualifizierter Klassenname eines
 * Dialogs, Zeilen mit # sind Kommentare
 */
public class modulLookup
{
    private String verzeichnis;
    private Vector module = new Vector();

    public modulLookup(String verzeichnis)
    {
        this.verzeichnis = verzeichnis;
    }

    public void readMDF()
    {
        // A fresh Vector on each call keeps repeated reads from adding modules twice.
        module = new Vector();
        File[] dateien = new File(verzeichnis).listFiles();
        // listFiles returns null when the path is not a readable directory.
        if(dateien == null)
        {
            System.err.println("Keine Module in " + verzeichnis);
            return;
        }
        // The sort follows the paths, so the module order follows the file names.
        Arrays.sort(dateien);
        for(int i = 0; i < dateien.length; i++)
        {
            // The extension check ignores case, so "A.MDF" is read too.
            if(!dateien[i].getName().toLowerCase().endsWith(".mdf"))
            {
                continue;
            }
            modulDefinitionloader mdf = new modulDefinitionloader(dateien[i].getName());
            try
            {
                BufferedReader in = new BufferedReader(new FileReader(dateien[i]));
                String zeile;
                while((zeile = in.readLine()) != null)
                {
                    // Trimming comes first, so indented comments such as "  # x" and lines of only
                    // spaces are skipped too.
                    zeile = zeile.trim();
                    if(zeile.length() > 0 && !zeile.startsWith("#"))
                    {
                        mdf.klassen.add(zeile);
                    }
                }
                in.close();
            } catch(IOException e)
            {
                System.err.println(e);
            }
            // A file that fails partway is still added, with the class names read before the
            // error.
            module.add(mdf);
        }
    }

    public Vector getModules()
    {
        return module;
    }
}
