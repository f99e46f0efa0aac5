package Kita.Kitadb;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Verwaltet das Look and Feel: Verzeichnis der Themepacks und das aktuell gewählte Themepack
 */
public class lfManager
{
    private static String lfPath = "";
    private static String aktuellLF = "";

    /**
     * Liest den Dateinamen des aktuellen Themepacks aus der ersten Zeile der Datei
     */
    public static void loadaktuellLF(String datei) throws IOException
    {
        BufferedReader in = new BufferedReader(new FileReader(datei));
        try
        {
            String zeile = in.readLine();
            aktuellLF = zeile == null ? "" : zeile.trim();
        } finally
        {
            in.close();
        }
    }

    public static void setLFPath(String path)
    {
        lfPath = path;
    }

    public static String getLFPath()
    {
        return lfPath;
    }

    public static String getaktuellLF()
    {
        return aktuellLF;
    }
}
