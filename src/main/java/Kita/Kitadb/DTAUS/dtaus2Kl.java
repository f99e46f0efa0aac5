/*
 * Builds a fixed-width DTAUS text from a sender account and a list of adressKl entries, then
 * upper-cases it and maps umlauts. makeDTAUS writes a 128-character A header, one C record per
 * usable entry, and a 128-character E trailer with the count and sums. Every add* helper appends
 * to the shared dtausString buffer, which makeDTAUS clears between records. Field errors go to
 * errorcount and errormsg. When errorcount is not zero, finalString is left unchanged.
 * getDTAUSlist supplies the entry list from a database query.
 */
package Kita.Kitadb.DTAUS;

import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.Date;
import java.util.Calendar;
import java.util.LinkedList;

public class dtaus2Kl {

	/**
	 * Set only when makeDTAUS finishes with errorcount at zero; otherwise it keeps its earlier
	 * value.
	 */
	public String finalString = new String();
	private String dtausString = new String();
	/**
	 * Entries that passed the BLZ, account and amount check. Like the sums, it is not reset, so a
	 * second makeDTAUS call on the same instance adds to the first call's totals.
	 */
	public LinkedList okList = new LinkedList();
	public long sumKonto = 0;
	public long sumBlz = 0;
	public long sumBetrag = 0;
	public float sumBetragFloat = 0;
	public LinkedList dtausList;
	public String kontoinhaberAbs = new String();
	public String kontonrAbs = new String();
	public String blzAbs = new String();
	public Date erstelldatum;
	public Date ausfuehrdatum;
	public String verwendungszweck = new String();
	/**
	 * Picks "LK" (true) or "GK" (false) as the two characters after "0128A" in the header.
	 */
	public boolean lk = true;
	/**
	 * Extension texts, each prefixed "02" or "03". erweiterung fills the list and it is never
	 * cleared.
	 */
	private LinkedList erweiterungsList = new LinkedList();
	public int errorcount = 0;
	public String errormsg = new String();

	public void makeDTAUS() {
		// Line breaks would break the fixed-width layout, so newlines become spaces and carriage
		// returns are dropped.
		verwendungszweck = verwendungszweck.replaceAll("\n", " ");
		verwendungszweck = verwendungszweck.replaceAll("\r", "");
		// Header widths add up to 128: 5+2+8+8+27+6+4+10+10+15+8+24+1.
		add("0128A");
		if (lk) dtausString += "LK";
		else dtausString += "GK";
		addNum(blzAbs, 8);
		addZeichen("0", 8);
		addAlpha(kontoinhaberAbs, 27);
		addDatum(erstelldatum);
		addZeichen(" ", 4);
		addNum(kontonrAbs, 10);
		addZeichen("0", 10);
		addZeichen(" ", 15);
		// With no execution date, today's date is used and written back to the field.
		if (ausfuehrdatum == null) ausfuehrdatum = new Date(Calendar
				.getInstance().getTimeInMillis());
		addDatumJahrlang(ausfuehrdatum);
		addZeichen(" ", 24);
		add("1");
		String satzA = dtausString;
		String satzC = new String();
		if (dtausList == null) dtausList = new LinkedList();
		// The extensions are built once, from verwendungszweck as it is at this point, and the
		// same list is appended to every C record below.
		erweiterung();
		for (int i = 0; i < dtausList.size(); i++) {
			dtausString = new String();
			adressKl a = (adressKl) dtausList.get(i);
			long blz = stringToLong(a.blz);
			long konto = stringToLong(a.konto);
			// Amount in cents, rounded: 12.349 gives 1235.
			long betrag = Math.round(a.betrag * 100);
			// An entry whose BLZ or account doesn't parse, or whose amount rounds to zero or less,
			// is skipped without an error and does not count toward the trailer.
			if ((blz > 0) && (konto > 0) && (betrag > 0)) {
				add("C");
				addNum(blzAbs, 8);
				addNum(blz, 8);
				addNum(konto, 10);
				addZeichen("0", 13);
				add("05000 ");
				addZeichen("0", 11);
				addNum(blzAbs, 8);
				addNum(kontonrAbs, 10);
				addNum(betrag, 11);
				addZeichen(" ", 3);
				// Written as "firma name vorname" when firma is set, else "name vorname", then cut
				// to 27 characters.
				String name = a.name + " " + a.vorname;
				if (a.firma.length() > 0) {
					name = a.firma + " " + name;
				}
				addAlpha(name, 27);
				addZeichen(" ", 8);
				sumBetrag += betrag;
				sumBlz += blz;
				sumKonto += konto;
				okList.add(a);
				verwendungszweck = a.verwendungszweck;
				addAlpha(kontoinhaberAbs, 27);
				addAlpha(verwendungszweck, 27);
				add("1");
				addZeichen(" ", 2);
				// The extension count goes into a two-digit field after the purpose text.
				long anzahlErweiterungen = erweiterungsList.size();
				int laengeC = 0;
				addNum(anzahlErweiterungen, 2);
				if (anzahlErweiterungen > 0) {
					if (erweiterungsList.get(0) != null) {
						addAlpha((String) erweiterungsList.get(0), 29);
					}
					if ((anzahlErweiterungen > 1)
							&& (erweiterungsList.get(1) != null)) {
						addAlpha((String) erweiterungsList.get(1), 29);
					}
					// Past two extensions, 11 spaces are written but subtracted from the length,
					// so they are not counted.
					if (anzahlErweiterungen > 2) {
						addZeichen(" ", 11);
						laengeC -= 11;
					}
					for (int j = 2; j < anzahlErweiterungen; j++) {
						addAlpha((String) erweiterungsList.get(j), 29);
					}
				}
				// The +4 covers the length field itself. With no extensions the record body is 183
				// characters, so laengeC is 187. One extension adds 29 (216). Three extensions
				// give 183+87+11 spaces+4-11 = 274.
				laengeC += dtausString.length() + 4;
				// Pads the length to four digits, e.g. "0187".
				if (laengeC < 1000) satzC += "0";
				satzC += laengeC + dtausString;
				// Keeps satzC a multiple of 128: a 187-character record is padded to 256.
				while (satzC.length() % 128 != 0) {
					satzC += " ";
				}
			}
		}
		dtausString = new String();
		add("0128E");
		addZeichen(" ", 5);
		long anzahl = okList.size();
		addNum(anzahl, 7);
		addZeichen("0", 13);
		// Trailer sums are plain totals of the parsed numbers. If a sum has more than 17 digits,
		// addNum records an error, which suppresses finalString.
		addNum(sumKonto, 17);
		addNum(sumBlz, 17);
		addNum(sumBetrag, 13);
		addZeichen(" ", 51);
		String satzE = dtausString;
		if (errorcount == 0) {
			finalString = satzA + satzC + satzE;
			finalString = konvertString(finalString);
		}
		// Total converted from cents to euros, e.g. 123456 becomes 1234.56.
		sumBetragFloat = (float) sumBetrag;
		sumBetragFloat = sumBetragFloat / 100;
	}

	// Umlaute und sz auf den DTAUS-Zeichensatz abbilden, sonst Grossbuchstaben
	public String konvertString(String s) {
		String retcase = new String();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\u00e4' || c == '\u00c4') c = '[';
			else if (c == '\u00f6' || c == '\u00d6') c = '\\';
			else if (c == '\u00fc' || c == '\u00dc') c = ']';
			else if (c == '\u00df') c = '~';
			else {
				String t = "" + c;
				t = t.toUpperCase();
				// toUpperCase can return more than one character; only the last is kept, so the
				// output length matches the input.
				c = t.charAt(t.length() - 1);
			}
			retcase += c;
		}
		return retcase;
	}

	public void erweiterung() {
		// Part 1 starts at character 27, because the first 27 characters already fill the C
		// record's own purpose field. At most 13 parts are added.
		for (int i = 1; (splitString(verwendungszweck, i) != null) && (i <= 13); i++) {
			erweiterungsList.add("02" + splitString(verwendungszweck, i));
		}
		if (kontoinhaberAbs.length() > 27) {
			erweiterungsList.add("03" + splitString(kontoinhaberAbs, 1));
		}
	}

	/**
	 * Returns block number part of 27 characters. For a 60-character s: part 1 gives s[27,54),
	 * part 2 gives the last 6 characters, and part 3 gives null.
	 */
	public String splitString(String s, int part) {
		if (s.length() <= 27 * (part - 1)) {
			return null;
		} else if (s.length() > 27 * (part + 1)) {
			return s.substring(part * 27, (part + 1) * 27);
		} else if (s.length() > 27 * part) {
			return s.substring(part * 27);
		} else {
			return null;
		}
	}

	public long stringToLong(String s) {
		try {
			// Spaces are removed before parsing, so "12 345" gives 12345. Unparsable text gives 0,
			// which leads makeDTAUS to skip the entry.
			return Long.parseLong(s.replace(" ", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void add(String s) {
		dtausString += s;
	}

	public void addZeichen(String s, int anzahl) {
		for (int i = 0; i < anzahl; i++) {
			dtausString += s;
		}
	}

	public void addAlpha(String s, int feldlaenge) {
		// Left-aligned: longer text is cut to the field width, shorter text is padded with spaces
		// on the right.
		if (s.length() > feldlaenge) s = s.substring(0, feldlaenge);
		while (s.length() < feldlaenge) {
			s += " ";
		}
		dtausString = dtausString + s;
	}

	public void addNum(String s, int feldlaenge) {
		// Overlong numbers are logged as an error but still appended at full length. Shorter ones
		// are padded with leading zeros, e.g. 42 in width 8 gives "00000042".
		if (s.length() > feldlaenge) error("\u00dcberlange Zahl");
		while (s.length() < feldlaenge) {
			s = "0" + s;
		}
		dtausString += s;
	}

	public void addNum(long l, int feldlaenge) {
		addNum("" + l, feldlaenge);
	}

	public void error(String s) {
		errorcount++;
		errormsg = errormsg + s + "\n";
	}

	public void addDatum(Date d) {
		if (d == null) {
			error("Datum null");
			return;
		}
		// java.sql.Date prints as yyyy-mm-dd, which is rearranged here to ddmmyy.
		String s = "" + d;
		String ret = new String();
		ret += s.substring(8, 10);
		ret += s.substring(5, 7);
		ret += s.substring(2, 4);
		dtausString += ret;
	}

	public void addDatumJahrlang(Date d) {
		if (d == null) {
			error("Datum null");
			return;
		}
		String s = "" + d;
		String ret = new String();
		ret += s.substring(8, 10);
		ret += s.substring(5, 7);
		// Same as addDatum but with the four-digit year, giving ddmmyyyy.
		ret += s.substring(0, 4);
		dtausString += ret;
	}

	public static LinkedList getDTAUSlist(sqlControl dbcon, String query) {
		dbcon.setQuery(query);
		dbcon.execSQL();
		LinkedList idList = new LinkedList();
		// The query must return an "id" column. All ids are read before the same connection is
		// passed to getAdresseById.
		while (dbcon.cursorNext()) {
			idList.add(dbcon.getResult("id"));
		}
		LinkedList retList = new LinkedList();
		getFromDb get = new getFromDb();
		if (idList != null) {
			for (int i = 0; i < idList.size(); i++) {
				String id = (String) idList.get(i);
				adressKl a = get.getAdresseById(dbcon, gt.stringToInt(id));
				// Ids that load no address are dropped. idList is never null, so a list is always
				// returned.
				if (a != null) retList.add(a);
			}
			return retList;
		} else return null;
	}
}
