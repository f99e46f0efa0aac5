/*
 * Drives the receipt frame as the main window's button opens it, from the list filters and the
 * form through numbering, save, delete, calculation, printing, mail and booking. The frame is
 * preloaded and reused across tests, so tests reset the filters and settings they change. Saves go
 * through the form buttons and are then checked in a_quittung. Dialogs are answered in advance
 * through Basis.antworte, which must be set up before the click that opens them.
 */
package Kita.Kitadb;

import static org.junit.jupiter.api.Assertions.*;

import Kita.Kitadb.adress.dialoge.quittung;
import Kita.Kitadb.dbacces.sqlControl;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 4: the Quittungen frame as opened from the main window's button bar. */
public class QuittungTest
{
    /**
     * The connection shared with every other test class; its rows persist for the whole run.
     */
    private static sqlControl db;
    private quittung q;

    @BeforeAll
    public static void starten() throws Exception
    {
        db = Basis.starten();
    }

    @BeforeEach
    public void oeffnen()
    {
        // Reopens the same preloaded frame before each test.
        q = (quittung) Basis.oeffnen("Quittungen");
    }

    private JTextComponent f(String name) throws Exception
    {
        return Basis.feld(q, name, JTextComponent.class);
    }

    private void klick(Object dialog, String knopf) throws Exception
    {
        Basis.feld(dialog, knopf, AbstractButton.class).doClick();
    }

    /** Switches the automatic receipt number in the settings tab and stores the settings. */
    private void autonum(boolean an) throws Exception
    {
        Basis.feld(q, "ch_autonum", AbstractButton.class).setSelected(an);
        // The checkbox only takes effect once the settings have been stored.
        klick(q, "B_speichern1");
    }

    /** Enters and saves a new receipt through the form; returns its id. */
    private String speichern(String empfaenger) throws Exception
    {
        klick(q, "B_neu");
        f("E_empfänger").setText(empfaenger);
        f("E_netto").setText("100,00");
        f("E_mwst").setText("19");
        f("E_brutto").setText("119,00");
        klick(q, "B_speichern");
        // The highest id is the row just inserted, because nothing else writes in between.
        return Basis.wert(db, "SELECT MAX(id) AS w FROM a_quittung");
    }

    @Test
    public void listFiltersByDateAndNameSortsAndFillsTheForm() throws Exception
    {
        db.execSQL("INSERT INTO a_quittung (quittungsnr, ordernr, datum, empfaenger, netto, brutto, mwst) VALUES"
            + " ('Q-1', '0000000001', '2020-03-05', 'Anna Alt\nWeg 1', 10, 11.9, 19), ('Q-2', '0000000002', '2020-04-10', 'Bernd Berg', 20, 23.8, 19)");
        f("e_filter_von").setText("01.03.2020");
        f("e_filter_bis").setText("30.04.2020");
        Basis.feld(q, "rad_s_datum", AbstractButton.class).setSelected(true);
        // With these settings the receipt with the later date comes first in the table.
        Basis.feld(q, "rad_s_ab", AbstractButton.class).setSelected(true);
        klick(q, "b_filter");
        JTable t = Basis.feld(q, "TB_ausgangsrechnung", JTable.class);
        assertEquals(2, t.getRowCount());
        t.changeSelection(0, 0, false, false);
        // Selecting a row fills the form in German style, with a comma for decimals and dd.MM.yyyy
        // dates.
        assertEquals("Q-2", f("E_rechnungsnummer").getText());
        assertEquals("23,80", f("E_brutto").getText());
        assertEquals("10.04.2020", f("E_rechnungsdatum").getText());

        // Upper case still matches, so the name filter ignores case.
        f("e_filtername").setText("ANNA");
        klick(q, "b_filter");
        assertEquals(1, t.getRowCount());
        f("e_filtername").setText("");
        // Moving the end of the range back one month keeps only the earlier receipt.
        f("e_filter_bis").setText("31.03.2020");
        klick(q, "b_filter");
        assertEquals(1, t.getRowCount());

        Basis.feld(q, "c_monate", javax.swing.JComboBox.class).setSelectedIndex(1);
        int jahr = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("01.02." + jahr, f("e_filter_von").getText());
        // Index 1 sets the range to February of the current year. The test expects day 29 when the
        // year is divisible by 4, as in 2028, and day 28 otherwise.
        assertEquals((jahr % 4 == 0 ? "29" : "28") + ".02." + jahr, f("e_filter_bis").getText());
        // Clears the range so later tests on this shared frame see every receipt.
        f("e_filter_von").setText("");
        f("e_filter_bis").setText("");
    }

    @Test
    public void neuNumbersSpeichernInsertsThenUpdatesLoeschenAsksFirst() throws Exception
    {
        // With the table empty, automatic numbering starts at 1.
        db.execSQL("DELETE FROM a_quittung");
        autonum(true);
        klick(q, "B_neu");
        assertEquals("1", f("E_rechnungsnummer").getText());
        // A new receipt starts with this default text.
        assertEquals("Betrag dankend erhalten.", f("ta_text").getText());
        String id = speichern("Carla Cremer");
        klick(q, "B_neu");
        assertEquals("2", f("E_rechnungsnummer").getText());

        Basis.waehlen(q, "TB_ausgangsrechnung", "TD_ausgangsrechnung", id);
        f("E_netto").setText("50");
        klick(q, "B_speichern");
        // Selecting the saved receipt and saving again updates it: the count stays 1, netto is
        // stored as 50.00 and shown as 50,00.
        assertEquals("1", Basis.wert(db, "SELECT COUNT(*) AS w FROM a_quittung"));
        assertEquals("50.00", Basis.wert(db, "SELECT netto AS w FROM a_quittung WHERE id=" + id));
        assertEquals("50,00", f("E_netto").getText());

        autonum(false);
        klick(q, "B_neu");
        // With automatic numbering off, the number field stays empty.
        assertEquals("", f("E_rechnungsnummer").getText());

        Basis.waehlen(q, "TB_ausgangsrechnung", "TD_ausgangsrechnung", id);
        StringBuffer frage = Basis.antworte(javax.swing.JOptionPane.NO_OPTION);
        klick(q, "B_löschen");
        // NO answers the confirmation, so the row survives; its question is collected as the
        // message.
        assertEquals("Datensatz wirklich löschen?|", frage.toString());
        assertEquals("1", Basis.wert(db, "SELECT COUNT(*) AS w FROM a_quittung"));
        Basis.antworte(javax.swing.JOptionPane.YES_OPTION);
        klick(q, "B_löschen");
        assertEquals("0", Basis.wert(db, "SELECT COUNT(*) AS w FROM a_quittung"));
        // With the row gone nothing is selected, and the warning is confirmed with option 0.
        StringBuffer meldung = Basis.antworte(0);
        klick(q, "B_löschen");
        assertEquals("Kein Datensatz ausgewählt|", meldung.toString());

        // Cancel and OK both hide the frame, so it is opened again through the main window between
        // the two checks.
        klick(q, "B_abbruch");
        assertFalse(q.isVisible());
        q = (quittung) Basis.oeffnen("Quittungen");
        klick(q, "B_ok");
        assertFalse(q.isVisible());
    }

    @Test
    public void bruttoAndNettoAreComputedBothWaysToTwoDecimals() throws Exception
    {
        f("E_netto").setText("100");
        f("E_mwst").setText("19");
        klick(q, "b_calcBrutto");
        // 100 net plus 19 percent gives 119,00, and 59,50 gross divided by 1.19 gives 50,00.
        assertEquals("119,00", f("E_brutto").getText());
        f("E_brutto").setText("59,50");
        klick(q, "b_calcNetto");
        assertEquals("50,00", f("E_netto").getText());
        f("E_netto").setText("abc");
        klick(q, "b_calcBrutto");
        // Non-numeric net text counts as 0.
        assertEquals("0,00", f("E_brutto").getText());
    }

    @Test
    public void stammdatenShortAndLongGoIntoTheHeaderWithTheLogo() throws Exception
    {
        db.execSQL("UPDATE s_stammdaten SET firma='Kita Sonnenschein', strasse='Ring', nr='1', plz='53111', ort='Bonn', tel='0228 1', logo='bilder/logo.png'");
        klick(q, "B_neu");
        klick(q, "b_stammdatenKurz");
        assertEquals("Kita Sonnenschein - Ring 1 - 53111 Bonn", f("E_kopf").getText());
        klick(q, "b_stammdatenLang");
        assertEquals("Kita Sonnenschein\nRing 1\n53111 Bonn\nTel. 0228 1\n", f("E_kopf").getText());
        klick(q, "B_speichern");
        // The logo path from the master data is saved with the receipt.
        assertEquals("bilder/logo.png", Basis.wert(db, "SELECT logo AS w FROM a_quittung ORDER BY id DESC LIMIT 1"));
    }

    @Test
    public void kontaktWaehlenPutsTheChosenAddressIntoTheRecipient() throws Exception
    {
        db.execSQL("INSERT INTO a_adress (vorname, name, strasse, nr, plz, ort) VALUES ('Zoe', 'Zander', 'Zollweg', '3', '10115', 'Berlin')");
        String id = Basis.wert(db, "SELECT MAX(id) AS w FROM a_adress");
        klick(q, "b_empfaenger");
        JInternalFrame wahl = Basis.dialog("Kita.Kitadb.adress.dialoge.eingabeDLG");
        assertTrue(wahl.isVisible());
        Basis.waehlen(wahl, "TB_adressen", "TD", id);
        klick(wahl, "B_uebernehmen");
        String anschrift = f("E_empfänger").getText();
        assertTrue(anschrift.contains("Zoe Zander") && anschrift.contains("10115 Berlin"), anschrift);
        // A non-numeric id leaves the recipient unchanged.
        q.Datas("kontakt", "keine Zahl");
        assertEquals(anschrift, f("E_empfänger").getText());
    }

    @Test
    public void artikelAddsTextAndNettoAndRecomputesBrutto() throws Exception
    {
        db.execSQL("INSERT INTO warenkatalog (bezeichnung, verkaufspreis, mwst) VALUES ('Tee', 20, 7)");
        String id = Basis.wert(db, "SELECT MAX(id) AS w FROM warenkatalog");
        f("ta_text").setText("");
        f("E_netto").setText("10,00");
        klick(q, "bArtikel");
        JInternalFrame wahl = Basis.dialog("Kita.Kitadb.adress.dialoge.katalog");
        assertTrue(wahl.isVisible());
        Basis.waehlen(wahl, "TB_adressen", "TD", id);
        klick(wahl, "B_uebernehmen");
        assertEquals("Tee", f("ta_text").getText());
        assertEquals("30,00", f("E_netto").getText());
        assertEquals("7", f("E_mwst").getText());
        // The article adds its name to the text and its price of 20 to the net 10, giving 30. Its
        // VAT of 7 replaces 19, so gross becomes 30 × 1.07 = 32,10.
        assertEquals("32,10", f("E_brutto").getText());
    }

    @Test
    public void printShowsTheReceiptAndTheFilteredList() throws Exception
    {
        autonum(true);
        speichern("Emil Ernst\nAm Markt 2");
        String nr = f("E_rechnungsnummer").getText();
        assertFalse(nr.isEmpty());
        klick(q, "b_druck");
        String text = Basis.vorschau("quittung.xml");
        // The receipt shows amounts with "Euro" and the VAT rate as "MwSt. 19 %".
        assertTrue(text.contains("Emil Ernst") && text.contains("119,00 Euro") && text.contains("19,00 Euro") && text.contains("MwSt. 19 %"), text);
        klick(q, "b_druckList");
        text = Basis.vorschau("quittungListe.xml");
        // The list joins the recipient's lines with " / " and shows the receipt number.
        assertTrue(text.contains("Emil Ernst / Am Markt 2"), text);
        assertTrue(text.contains(nr), text);
    }

    @Test
    public void mailSendsTheReceiptAsPdfOverTheConfiguredSmtpServer() throws Exception
    {
        // Port 0 picks a free port on loopback, with a backlog of one connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        StringBuffer empfangen = new StringBuffer();
        // A minimal SMTP server: it greets with 220 and answers every command with 250. After DATA
        // it replies 354, collects lines until a lone ".", and closes after answering QUIT with
        // 221.
        Thread smtp = new Thread(() -> {
            try(Socket s = server.accept())
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                out.print("220 test\r\n"); out.flush();
                boolean daten = false;
                for(String z; (z = in.readLine()) != null; )
                {
                    empfangen.append(z).append('\n');
                    if(daten) { if(z.equals(".")) { daten = false; out.print("250 ok\r\n"); out.flush(); } continue; }
                    out.print(z.startsWith("DATA") ? "354 go\r\n" : z.startsWith("QUIT") ? "221 bye\r\n" : "250 ok\r\n"); out.flush();
                    daten = z.startsWith("DATA");
                    if(z.startsWith("QUIT")) break;
                }
            } catch(Exception e) { empfangen.append(e); }
        });
        smtp.start();
        // Points the program at the local server without authentication; the port is passed as a
        // query parameter.
        db.execSQL("UPDATE global_config SET email_smtpserver='127.0.0.1', email_smtpport=?, email_smtpauth=0, email_smtplogin='kita@localhost'", server.getLocalPort());
        speichern("Franz Fink");
        // First the recipient address is typed into the "E-Mail an:" prompt, then option 0
        // confirms the success message.
        StringBuffer meldungen = Basis.antworte("kunde@example.org", 0);
        klick(q, "b_mail");
        // The timeout stops a stalled exchange from blocking the run.
        smtp.join(10000);
        server.close();
        assertEquals("E-Mail an:|E-Mail wurde versendet|", meldungen.toString());
        // The recipient must appear in RCPT TO and the attachment must be named druck.pdf.
        assertTrue(empfangen.toString().contains("RCPT TO:<kunde@example.org>") && empfangen.toString().contains("filename=druck.pdf"), empfangen.toString());
        byte[] pdf = java.nio.file.Files.readAllBytes(new java.io.File(kitamain.basedir, "tempreport/druck.pdf").toPath());
        // The attachment is also written below basedir and must begin with the PDF signature.
        assertEquals("%PDF", new String(pdf, 0, 4));
    }

    @Test
    public void buchenOpensKontenAndBooksTheReceipt() throws Exception
    {
        // With no row selected, booking only shows a warning.
        Basis.feld(q, "TB_ausgangsrechnung", JTable.class).clearSelection();
        StringBuffer meldung = Basis.antworte(0);
        klick(q, "b_buchen");
        assertEquals("Wählen Sie vorher eine Quittung aus, die Sie buchen möchten!|", meldung.toString());

        String id = speichern("Gerd Gans");
        klick(q, "b_buchen");
        JInternalFrame konten = Basis.dialog("Kita.Kitadb.konten.dialoge.konten");
        assertTrue(konten.isVisible());
        // The accounts dialog opens with the receipt's gross amount in its label.
        assertTrue(Basis.feld(konten, "L_beleg", javax.swing.JLabel.class).getText().contains("119,00 brutto"));
        javax.swing.JComboBox<?> konto = Basis.feld(konten, "c_buchungskonto", javax.swing.JComboBox.class);
        konto.setSelectedItem("8400 Erlöse");
        klick(konten, "B_buchen");
        // The booking is found by the text "Quittung" plus the receipt number. It must carry the
        // recipient, 119.00 gross, 19.00 VAT and account 8400.
        assertEquals("Gerd Gans|119.00|19.00|8400", Basis.wert(db, "SELECT CONCAT_WS('|', b.an, b.brutto, b.mwst, k.kontonr) AS w FROM k_buchungen b"
            + " JOIN k_buchungskonten k ON k.id=b.buchungskonto WHERE b.text=(SELECT CONCAT('Quittung ', quittungsnr) FROM a_quittung WHERE id=" + id + ")"));
    }
}
