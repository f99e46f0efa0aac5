/*
 * Exercises the data layer against the live database that Basis starts once per run. The tests
 * cover direct debit file building and the address export, the schema updates and the consistency
 * check, moving old invoices into the new module, address records, generic table access through
 * gdb, and the club bookkeeping helpers. All tests share one connection and one database, and
 * nothing is cleaned up. Each test therefore checks rows by their own keys, by values it inserted
 * itself, or by counts relative to what was there before.
 */
package Kita.Kitadb;

import static org.junit.jupiter.api.Assertions.*;

import Kita.Kitadb.DTAUS.dtaus2Kl;
import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.tableUpdateKl;
import Kita.Kitadb.verein.klassen.dbAccess;
import java.io.File;
import java.sql.Date;
import java.util.LinkedList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 6: the data-layer calls against the MariaDB server the program started. */
public class DatenTest
{
    /**
     * One connection, shared by every test class, because Basis.starten hands back its cached
     * instance after the first call.
     */
    private static sqlControl db;

    @BeforeAll
    public static void starten() throws Exception
    {
        // Only the first caller in a run sets up the data directory and starts the program; later
        // classes reuse both.
        db = Basis.starten();
    }

    @Test
    public void dtausAndExportFromAnAddress() throws Exception
    {
        // anrede and titel are ids into lookup tables; id 2 in c_anreden is the salutation checked
        // further down, so the export must turn both ids into text.
        db.execSQL("INSERT INTO a_adress (anrede, titel, vorname, name, strasse, nr, plz, ort, bank, konto, blz, betrag, verwendungszweck)"
            + " VALUES (2, 2, 'Hans', 'Meier', 'Hauptstr.', '5', '50667', 'Köln', 'Sparkasse', '1234567', '37050198', '12.50', 'Beitrag')");
        Kita.Kitadb.DTAUS.dtaus2Kl d = new Kita.Kitadb.DTAUS.dtaus2Kl();
        // The list takes every id in a_adress, so addresses inserted earlier by other tests can
        // end up in it as well.
        d.dtausList = Kita.Kitadb.DTAUS.dtaus2Kl.getDTAUSlist(db, "SELECT id FROM a_adress");
        d.kontoinhaberAbs = "Kita";
        d.kontonrAbs = "7654321";
        d.blzAbs = "37050198";
        d.erstelldatum = new java.sql.Date(System.currentTimeMillis());
        d.makeDTAUS();
        assertEquals(0, d.errorcount, d.errormsg);
        assertTrue(d.finalString.startsWith("0128ALK37050198"), d.finalString);
        assertTrue(d.finalString.contains("MEIER HANS"), d.finalString);
        // The amount 12.50 is summed in cents, giving 1250.
        assertEquals(1250, d.sumBetrag);

        // The export writes to e:/Export.txt, so that directory must exist before ExportTool runs.
        new File("e:").mkdirs();
        Kita.Kitadb.global.ExportTool.start(db);
        String export = new String(java.nio.file.Files.readAllBytes(new File("e:/Export.txt").toPath()));
        // The export writes fields as index:value separated by @@@; field 6 carries the title text
        // and field 7 the salutation text, not their ids.
        assertTrue(export.contains("@@@6:Dr.@@@7:Herr"), export);
    }

    @Test
    public void dtausRecordsFillWholeBlocksAndSkipOrRefuseBadBankData()
    {
        adressKl gut = new adressKl();
        gut.name = "Schmidt";
        gut.vorname = "Eva";
        gut.konto = "99";
        gut.blz = "10020030";
        gut.betrag = 2.1f;
        adressKl schlecht = new adressKl();
        // The letter in the account number makes this record one that is skipped rather than
        // counted as an error.
        schlecht.konto = "12x";
        schlecht.blz = "10020030";
        schlecht.betrag = 1;
        dtaus2Kl d = new dtaus2Kl();
        d.dtausList = new LinkedList(java.util.Arrays.asList(gut, schlecht));
        d.kontonrAbs = "1";
        d.blzAbs = "37050198";
        d.erstelldatum = Date.valueOf("2026-12-24");
        d.makeDTAUS();
        // The bad record leaves errorcount at 0 and only the good one reaches okList.
        assertEquals(0, d.errorcount);
        assertEquals(1, d.okList.size());
        // Every record is padded to whole 128-character blocks.
        assertEquals(0, d.finalString.length() % 128);
        // The header holds the sender bank code, eight zero digits, 27 blanks and then the
        // creation date as ddmmyy.
        assertTrue(d.finalString.startsWith("0128ALK37050198" + "00000000" + "                           " + "241226"), d.finalString);
        // The trailer covers one record: a zero field, 99 as the sum of account numbers, 10020030
        // as the sum of bank codes, 210 cents for the amount 2.1, and 51 blanks of padding.
        assertTrue(d.finalString.endsWith("0128E     0000001" + "0000000000000" + "00000000000000099" + "00000000010020030" + "0000000000210" + " ".repeat(51)));

        // There is no sender name, no date and no list, and the account number has 11 digits; this
        // run must report two errors and produce no output at all.
        dtaus2Kl falsch = new dtaus2Kl();
        falsch.kontonrAbs = "12345678901";
        falsch.blzAbs = "37050198";
        falsch.makeDTAUS();
        assertEquals(2, falsch.errorcount, falsch.errormsg);
        assertEquals("", falsch.finalString);
    }

    @Test
    public void updatesRunOnceAndConsistenceCheckDropsOrphanPositions()
    {
        // Counts the update rows before the rerun, so the check shows that updates already applied
        // at startup add no new rows.
        String vorher = Basis.wert(db, "SELECT COUNT(*) AS w FROM global_update");
        tableUpdateKl.update(db);
        assertEquals(vorher, Basis.wert(db, "SELECT COUNT(*) AS w FROM global_update"));
        // Shows that the updates ran: netto must have become decimal(9,2).
        assertEquals("decimal(9,2)", Basis.wert(db, "SELECT column_type AS w FROM information_schema.columns WHERE table_name='k_buchungen' AND column_name='netto'"));

        // This position points to invoice 9999, which does not exist.
        db.execSQL("INSERT INTO a_positionen (rechnungsid, artikel) VALUES (9999, 'verwaist')");
        // true means orphans were found and deleted; the second call finds none and returns false.
        assertTrue(tableUpdateKl.checkConsistence(db));
        assertEquals("0", Basis.wert(db, "SELECT COUNT(*) AS w FROM a_positionen WHERE rechnungsid=9999"));
        assertFalse(tableUpdateKl.checkConsistence(db));
    }

    @Test
    public void importMovesOldInvoicesAndDeliveryNotesIntoTheNewModule()
    {
        // One invoice has a multi-line recipient and status 3; the other has zero amounts and an
        // empty customer number, so the import must also cope with empty values.
        db.execSQL("INSERT INTO a_rechnung (id, anrede, empfaenger, datum, betragBrutto, betragNetto, kundennr, rechnungsnr, status)"
            + " VALUES (1, 'Herr', 'Hans Meier\nHauptstr. 5\n50667 Köln', '2026-12-01', 119, 100, '11', 'R-7', 3), (2, '', 'Null GmbH', '2026-12-01', 0, 0, '', 'R-0', 1)");
        db.execSQL("INSERT INTO a_positionen (rechnungsid, artikelnr, artikel, einzelpreis, gesamtpreis, menge, pos) VALUES (1, 'A1', 'Kaffee', 119, 119, 1, 1), (2, '', 'Gratis', 0, 0, 1, 1)");
        db.execSQL("INSERT INTO a_lieferschein (id, empfaenger, rechnungsnr) VALUES (1, 'Eva Schmidt\nRing 1', 'L-3')");
        db.execSQL("INSERT INTO a_lieferpos (lieferid, artikel, menge) VALUES (1, 'Tee', 2)");
        // Three documents move: the two invoices and the one delivery note.
        assertEquals(3, tableUpdateKl.importNeuesRechnungsmodul(db));
        // Every imported position must have received its new invoice id; none may keep 0.
        assertEquals("0", Basis.wert(db, "SELECT COUNT(*) AS w FROM rg_positionen WHERE rechnungsid=0"));

        // The first recipient line becomes the name and the rest the address; old status 3 arrives
        // as 6, and brutto is stored with two decimals.
        db.execSQL("SELECT id, name, anschrift, status, brutto FROM rg_main WHERE typ='R' AND nr='R-7'");
        assertTrue(db.cursorNext());
        String rid = db.getResult("id");
        assertEquals("Hans Meier", db.getResult("name"));
        assertTrue(db.getResult("anschrift").contains("50667 Köln"));
        assertEquals(6, db.getResultInt("status"));
        assertEquals("119.00", db.getResult("brutto"));
        assertEquals("Kaffee", Basis.wert(db, "SELECT bezeichnung AS w FROM rg_positionen WHERE rechnungsid=" + rid));
        assertEquals("Tee", Basis.wert(db, "SELECT p.bezeichnung AS w FROM rg_positionen p, rg_main r WHERE p.rechnungsid=r.id AND r.nr='L-3' AND r.typ='L'"));
        // The old tables are emptied once the import is done.
        assertEquals("0", Basis.wert(db, "SELECT COUNT(*) AS w FROM a_rechnung"));
        assertEquals("0", Basis.wert(db, "SELECT COUNT(*) AS w FROM a_lieferpos"));
    }

    @Test
    public void addressRecordNumbersSavesFindsDuplicatesAndMovesDueDate()
    {
        // The customer numbers are stored as text. As strings "9" sorts above "10", so only a
        // numeric maximum gives the expected next number 11.
        db.execSQL("INSERT INTO a_adress (kunde, kontaktnr, name) VALUES (1, '9', 'Alt'), (1, '10', 'Alt')");
        adressKl a = new adressKl();
        a.setLeer(db, adressKl.KUNDE);
        assertEquals("11", a.kontaktnr);
        a.kunde = 1;
        // The apostrophe checks that saving quotes text values.
        a.firma = "O'Brien GmbH";
        a.name = "Brien";
        a.ort = "Bonn";
        a.kreditrahmen = 500;
        // With quarterly payment, faelligkeitVorstellen moves the due date three months forward on
        // the same row, without inserting a new one.
        a.zahlung = adressKl.QUARTALSWEISE;
        a.faellig = Date.valueOf("2026-11-15");
        a.saveToDb(db);
        int id = a.id;
        assertTrue(id > 0);
        // dublettcheck reports one match for the record just saved.
        assertEquals(1, a.dublettcheck(db));
        a.faelligkeitVorstellen(db);
        assertEquals(id, a.id);
        assertEquals("2027-02-15", Basis.wert(db, "SELECT faellig AS w FROM a_adress WHERE id=" + id));

        assertEquals("O'Brien GmbH", adressKl.getKundeByKundennr(db, "11").firma);
        // An unknown customer number gives null here and a credit limit of 0 below.
        assertNull(adressKl.getKundeByKundennr(db, "4711"));
        assertEquals(500f, adressKl.getKreditrahmenByKunderNr(db, "11"));
        assertEquals(0f, adressKl.getKreditrahmenByKunderNr(db, "4711"));
        assertTrue(a.getAnschrift(db).contains("O'Brien GmbH"), a.getAnschrift(db));
    }

    @Test
    public void gdbSavesThenUpdatesLooksUpCombosAndDeletes()
    {
        // A gdb built without an id inserts on save; one built with an id updates that row and
        // returns the same id.
        gdb g = new gdb(db, "warenkatalog");
        g.add("bezeichnung", "Müller's Tee");
        g.add("verkaufspreis", 2.5f);
        int id = g.save();
        assertTrue(id > 0);
        gdb h = new gdb(db, "warenkatalog", id);
        h.add("bezeichnung", "Grüner Tee");
        assertEquals(id, h.save());
        assertEquals("Grüner Tee", gdb.getComboValueFromDb(db, "warenkatalog", id));
        assertEquals(id, gdb.getComboIdFromDb(db, "warenkatalog", "Grüner Tee"));
        // Saving with no fields added returns -4 instead of an id.
        assertEquals(-4, new gdb(db, "warenkatalog").save());

        assertEquals(2, gdb.getComboIdFromDb(db, "c_anreden", "Herr"));
        assertTrue(gdb.checkExistenceById(db, "warenkatalog", id));
        gdb.deleteById(db, "warenkatalog", id);
        assertFalse(gdb.checkExistenceById(db, "warenkatalog", id));
        db.execSQL("INSERT INTO c_funktion (id, bezeichnung) VALUES (98, 'Kasse'), (99, 'Schrift')");
        // deleteFromDb takes the whole WHERE clause as text, so only row 99 goes and 98 stays.
        gdb.deleteFromDb(db, "c_funktion", "WHERE id=99");
        assertFalse(gdb.checkExistenceById(db, "c_funktion", 99));
        assertTrue(gdb.checkExistenceById(db, "c_funktion", 98));
    }

    @Test
    public void vereinHelpersKeepCombosBalancesAndStatements()
    {
        // The apostrophe is in both the stored name and the search text; the search matches a part
        // of the name.
        dbAccess.addCombo(db, "Vorsitz'ende", dbAccess.FUNKTION);
        int id = dbAccess.sucheIdByBezeichnung(db, dbAccess.FUNKTION, "sitz'");
        assertEquals("Vorsitz'ende", dbAccess.getComboBezeichnung(db, id, dbAccess.FUNKTION));
        dbAccess.delCombo(db, id, dbAccess.FUNKTION);
        // A deleted id looks up as an empty string, and an empty search text gives -1.
        assertEquals("", dbAccess.getComboBezeichnung(db, id, dbAccess.FUNKTION));
        assertEquals(-1, dbAccess.sucheIdByBezeichnung(db, dbAccess.FUNKTION, ""));

        db.execSQL("INSERT INTO k_bestandskonten (id, kontonr, bezeichnung, startstand) VALUES (1, 1000, 'Kasse', 100), (2, 1200, 'Bank', 0)");
        db.execSQL("INSERT INTO k_buchungen (datum, text, an, brutto, mwst, buchungskonto, bestandskonto) VALUES"
            + " ('2019-12-01', 'Quittung 1', 'Meier', 50, 8, 1, 1), ('2019-12-02', 'Papier', 'Laden', -10, -1.6, 2, 1), ('2020-01-05', 'spaeter', 'X', 7, 0, 1, 1)");
        db.execSQL("INSERT INTO k_umbuchung (von, nach, datum, betrag) VALUES (1, 2, '2019-12-03', 20)");
        // Account 1 starts at 100, gains 50, loses 10 and sends 20 to account 2, which gives 120;
        // the booking of 7 lies after the cutoff and is left out.
        assertEquals(120.0, dbAccess.getKontostandByDatum(db, 1, Date.valueOf("2019-12-31")), 0.001);
        dbAccess.calcKontostaende(db);
        // calcKontostaende writes the balances into tmpstand; account 2 holds only the 20
        // transferred to it.
        assertEquals("20.00", Basis.wert(db, "SELECT tmpstand AS w FROM k_bestandskonten WHERE id=2"));
        // The condition is raw SQL on the booking alias b. Income is collected per booking
        // account, and expenses keep their minus sign, so -10 stays -10.
        dbAccess.calcUeberschussTempSum(db, "b.datum<='2019-12-31'");
        assertEquals("50.00", Basis.wert(db, "SELECT tmpeinnahmen AS w FROM k_buchungskonten WHERE id=1"));
        assertEquals("-10.00", Basis.wert(db, "SELECT tmpausgaben AS w FROM k_buchungskonten WHERE id=2"));
        dbAccess.kontoauszugErstellen(db, 1, Date.valueOf("2019-12-01"), Date.valueOf("2019-12-31"));
        // Entries read "text / an" in date order, and the transfer reads "Umbuchung nach" plus the
        // target account name. The appended ";" gives the last entry a separator too.
        assertEquals("Quittung 1 / Meier;Papier / Laden;Umbuchung nach Bank;", Basis.wert(db,
            "SELECT GROUP_CONCAT(buchungstext ORDER BY datum SEPARATOR ';') AS w FROM k_temp_kontoauszug") + ";");

        db.execSQL("INSERT INTO v_beitragsklassen (id, betrag) VALUES (1, 12)");
        db.execSQL("INSERT INTO v_kontakte (id, mitglied, beitragsklasse) VALUES (1, 1, 1)");
        db.execSQL("INSERT INTO v_beitraege (id, mitgliedsid) VALUES (1, 1)");
        // The 3 selects column b3. The first call fills it with the amount of the member's class,
        // 12, and the second call sets it back to 0.
        dbAccess.setBeitragBezahlt(db, 1, 3);
        assertEquals("12.00", Basis.wert(db, "SELECT b3 AS w FROM v_beitraege WHERE id=1"));
        dbAccess.setBeitragBezahlt(db, 1, 3);
        assertEquals("0.00", Basis.wert(db, "SELECT b3 AS w FROM v_beitraege WHERE id=1"));

        db.execSQL("INSERT INTO plz (plz, ort) VALUES ('53111', 'Bonn')");
        assertEquals("[Bonn]", dbAccess.getOrteByPlz(db, "53111").toString());
        // Only an exact postal code matches; a prefix finds nothing.
        assertTrue(dbAccess.getOrteByPlz(db, "531").isEmpty());
        db.execSQL("INSERT INTO vereinsdaten (name1) VALUES ('Kita Sonnenschein')");
        assertEquals("Kita Sonnenschein", dbAccess.getVereinsname(db));
        db.execSQL("INSERT INTO i_inventar (bezeichnung) VALUES ('Tisch')");
        dbAccess.setInventurdatumGlobal(db, Date.valueOf("2026-12-24"));
        // MIN equal to the set date shows that no inventory row kept an earlier one.
        assertEquals("2026-12-24", Basis.wert(db, "SELECT MIN(inventurdatum) AS w FROM i_inventar"));
    }
}
