/*
 * Drives the label printing frame the way the main window's button opens it. The frame is
 * preloaded and reused, so typed text and tile contents carry over from one test to the next, and
 * each test sets the fields it checks. Sender text comes from s_stammdaten, recipient text from a
 * chosen address, and clicks on tiles place or clear the recipient. Printing opens a report
 * preview whose texts Basis.vorschau reads and then closes.
 */
package Kita.Kitadb;

import static org.junit.jupiter.api.Assertions.*;

import Kita.Kitadb.adress.dialoge.etikett;
import Kita.Kitadb.dbacces.sqlControl;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 5: the Etikettendruck frame as opened from the main window's button bar. */
public class EtikettTest
{
    private static sqlControl db;
    private etikett e;

    @BeforeAll
    public static void starten() throws Exception
    {
        db = Basis.starten();
        // The sender buttons read these master data, so they are set once before any test runs.
        db.execSQL("UPDATE s_stammdaten SET firma='Kita Sonnenschein', strasse='Ring', nr='1', plz='53111', ort='Bonn', tel='0228 1'");
    }

    @BeforeEach
    public void oeffnen()
    {
        // Every test clicks the main window's button again, which shows the same frame instance.
        e = (etikett) Basis.oeffnen("Etikettendruck");
    }

    private JTextComponent f(String name) throws Exception
    {
        return Basis.feld(e, name, JTextComponent.class);
    }

    private void klick(String knopf) throws Exception
    {
        Basis.feld(e, knopf, AbstractButton.class).doClick();
    }

    /**
     * Sends a single click at (5,5) with the given mouse button: a left click copies the recipient
     * into the tile, a right click empties it.
     */
    private void kachel(String name, int taste) throws Exception
    {
        JTextComponent k = f(name);
        k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, taste));
    }

    @Test
    public void senderFromStammdatenShortAndLong() throws Exception
    {
        klick("b_stammdaten");
        // The short form joins name, street and town with " - "; the long form puts each on its
        // own line, adds "Tel. " and ends with a newline.
        assertEquals("Kita Sonnenschein - Ring 1 - 53111 Bonn", f("E_kopf").getText());
        klick("b_stammdaten1");
        assertEquals("Kita Sonnenschein\nRing 1\n53111 Bonn\nTel. 0228 1\n", f("E_kopf").getText());
    }

    @Test
    public void kontaktWaehlenFillsTheRecipientAndABadIdLeavesIt() throws Exception
    {
        db.execSQL("INSERT INTO a_adress (vorname, name, strasse, nr, plz, ort) VALUES ('Ida', 'Igel', 'Ilmweg', '9', '99423', 'Weimar')");
        String id = Basis.wert(db, "SELECT MAX(id) AS w FROM a_adress");
        klick("b_empfaenger");
        JInternalFrame wahl = Basis.dialog("Kita.Kitadb.adress.dialoge.eingabeDLG");
        assertTrue(wahl.isVisible());
        // Selects the new address in the chooser's table so that taking it over fills the
        // recipient.
        Basis.waehlen(wahl, "TB_adressen", "TD", id);
        Basis.feld(wahl, "B_uebernehmen", AbstractButton.class).doClick();
        String anschrift = f("E_empfänger").getText();
        assertTrue(anschrift.contains("Ida Igel") && anschrift.contains("99423 Weimar"), anschrift);
        // A non-numeric id and an unknown id must both leave the recipient as it was.
        e.Datas("kontakt", "x1");
        e.Datas("kontakt", "999999");
        assertEquals(anschrift, f("E_empfänger").getText());
    }

    @Test
    public void tilesTakeTheRecipientOnLeftClickAndClearOnRightClickNeuClearsTheEditor() throws Exception
    {
        f("E_kopf").setText("Kita");
        f("E_empfänger").setText("Jan Jost\nJahnstr. 4");
        kachel("e8_3", MouseEvent.BUTTON1);
        kachel("e10_9", MouseEvent.BUTTON1);
        assertEquals("Jan Jost\nJahnstr. 4", f("e8_3").getText());
        assertEquals("Jan Jost\nJahnstr. 4", f("e10_9").getText());
        kachel("e10_9", MouseEvent.BUTTON3);
        assertEquals("", f("e10_9").getText());
        // B_neu clears the header and the recipient but keeps the tiles already placed.
        klick("B_neu");
        assertEquals("", f("E_kopf").getText() + f("E_empfänger").getText());
        assertEquals("Jan Jost\nJahnstr. 4", f("e8_3").getText());
    }

    @Test
    public void pagesOf8And10PrintTheAssignedTiles() throws Exception
    {
        javax.swing.JTabbedPane format = Basis.feld(e, "formatTabbedPane", javax.swing.JTabbedPane.class);
        f("E_kopf").setText("Kita Sonnenschein");
        f("E_empfänger").setText("Karl Kraus\nKaiserweg 8");
        // The selected tab decides whether a page of 8 or of 10 labels prints, and the preview is
        // titled with that report's file name.
        format.setSelectedComponent(Basis.feld(e, "panel8", java.awt.Component.class));
        kachel("e8_5", MouseEvent.BUTTON1);
        klick("b_druckSeite");
        String text = Basis.vorschau("etiketten8.xml");
        assertTrue(text.contains("Karl Kraus\nKaiserweg 8") && text.contains("Kita Sonnenschein"), text);
        format.setSelectedComponent(Basis.feld(e, "panel10", java.awt.Component.class));
        kachel("e10_0", MouseEvent.BUTTON1);
        klick("b_druckSeite");
        text = Basis.vorschau("etiketten10.xml");
        assertTrue(text.contains("Karl Kraus\nKaiserweg 8"), text);
    }

    @Test
    public void singleLabelsA6A7A8PrintSenderAndRecipient() throws Exception
    {
        f("E_kopf").setText("Kita Sonnenschein");
        f("E_empfänger").setText("Lea Lorenz\nLindenallee 2");
        // Each single-label format has its own report, and each must show both sender and
        // recipient.
        for(String format : new String[] {"A6", "A7", "A8"})
        {
            klick("b_druck" + format);
            String text = Basis.vorschau("etikett" + format + ".xml");
            assertTrue(text.contains("Lea Lorenz\nLindenallee 2") && text.contains("Kita Sonnenschein"), format + ": " + text);
        }
    }
}
