package Kita.Kitadb.tools;

import java.awt.Frame;
import java.io.File;
import java.util.HashMap;

import javax.swing.JTable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Druckt einen Bericht aus einer Vorlage (JasperReports): die mit setValue gesetzten Werte sind
 * die Parameter, die Zeilen der Tabelle die Felder COLUMN_0, COLUMN_1, ...
 */
public class print
{
    private Frame parent;
    private HashMap<String, Object> werte = new HashMap<String, Object>();

    public print(Frame parent)
    {
        this.parent = parent;
    }

    public void setValue(String key, String value)
    {
        werte.put(key, value);
    }

    /**
     * Für Bilder: bild sagt, ob die Datei value angezeigt werden kann (Parameter key + "Bild")
     */
    public void setValue(String key, String value, boolean bild)
    {
        werte.put(key, value);
        werte.put(key + "Bild", bild);
    }

    /**
     * Füllt die Vorlage; eine Tabelle ohne Spalten liefert einen leeren Datensatz, damit nur die
     * Parameter gedruckt werden
     */
    private JasperPrint fuellen(JTable tabelle, String vorlage) throws Exception
    {
        JRDataSource daten = tabelle.getColumnCount() == 0 ? new JREmptyDataSource(1) : new JRTableModelDataSource(tabelle.getModel());
        return JasperFillManager.fillReport(JasperCompileManager.compileReport(getClass().getResourceAsStream(vorlage)), new HashMap<String, Object>(werte), daten);
    }

    /**
     * Zeigt den Bericht in einer Vorschau, aus der gedruckt werden kann
     */
    public void showReport(JTable tabelle, String vorlage)
    {
        try
        {
            JasperViewer viewer = new JasperViewer(fuellen(tabelle, vorlage), false);
            viewer.setTitle(vorlage.substring(vorlage.lastIndexOf('/') + 1));
            viewer.setVisible(true);
        } catch(Exception e)
        {
            e.printStackTrace();
            javax.swing.JOptionPane.showMessageDialog(parent, "Druckfehler: " + e.getMessage());
        }
    }

    /**
     * Schreibt den Bericht als PDF-Datei; das Verzeichnis wird bei Bedarf angelegt
     */
    public void exportPdf(JTable tabelle, String vorlage, String pdfDatei) throws Exception
    {
        new File(pdfDatei).getAbsoluteFile().getParentFile().mkdirs();
        JasperExportManager.exportReportToPdfFile(fuellen(tabelle, vorlage), pdfDatei);
    }
}
