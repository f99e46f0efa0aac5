package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;

import java.sql.Date;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class dbAccess {
	/**
	 * 
	 * Es folgt eine Ansammlung von Datenbankzugriffen.
	 * 
	 */
	public static String ANREDE = "c_anreden";
	public static String TITEL = "c_titel";
	public static String FUNKTION = "c_funktion";
	// Kontakte
	public static String KONTAKT = "v_kontakte";
	// Konten
	public static String KONTOART = "k_kontoart";
	public static String STEUERART = "k_steuerart";
	public static String BUCHUNGSKONTEN= "k_buchungskonten";
	public static String BESTANDSKONTEN = "k_bestandskonten";
	// Beitraege
	public static String BEITRAGSKLASSE = "v_beitragsklassen";
	// Buchungen
	public static String COL_BUCHUNGSNR = "nr";
	public static String BUCHUNG = "k_buchungen";
	// Inventar
	public static String INVENTAR = "i_inventar";
	public static String COL_INVENTARNR = "inventarnr";
	public static String INVENTARGRUPPE = "i_c_inventargruppe";
	public static String ANSCHAFFUNGSART = "i_c_anschaffungsart";
	public static String STANDORT = "i_c_standort";
	
	/**
	 * Bestimmte Daten aus c_ Tabellen auslesen - i.d.R. Combobox-Daten
	 * @param dbcon Datenbankverbindung
	 * @param id ID in der c_ Datenbank
	 * @param db Name der Datenbank
	 * @return Bezeichnung des Ergebnisses
	 */
	public static String getComboBezeichnung(sqlControl dbcon, int id, String db){
		dbcon.setQuery("SELECT bezeichnung FROM "+db+" WHERE id='"+id+"'");
        dbcon.execSQL();	  
        if(dbcon.cursorNext()){
        	return dbcon.getResult("bezeichnung");
        }
        else
        	return "";
	}

	/**
	 * Liest die letzte (hoechste) ID in einer bestimmten Datenbank aus
	 * @param dbcon Datenbankverbindung
	 * @param db	Name der Datenbank
	 * @return	Hoechste aktuelle ID in dieser DB
	 */
	public static int getLastId(sqlControl dbcon, String db){
		  int id=0;
		  dbcon.setQuery("SELECT id FROM "+db+" ORDER BY id DESC");
		  dbcon.execSQL();
		  if(dbcon.cursorNext()){
			  id = dbcon.getResultInt("id");
		  }
		  return id;
	}
	


	/**
	 * Fuegt einen bestimmten Datensatz zur c_ Datenbank hinzu
	 * @param dbcon Datenbankverbindung
	 * @param input	Eingabetext
	 * @param typ Name der DB
	 */
	public static void addCombo(sqlControl dbcon, String input, String typ){
		  if(input == null)
			  return;
		  
		  dbcon.setQuery("INSERT INTO "+typ+" (bezeichnung) VALUES ('"+sqlText(input)+"')");
		  dbcon.execSQL();
	}

	/**
	 * Maskiert Anfuehrungszeichen und Backslashes fuer ein SQL-Zeichenkettenliteral
	 * @param s Text
	 * @return maskierter Text
	 */
	private static String sqlText(String s){
		if(s == null)
			return null;
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Loescht einen bestimmten Datensatz aus der c_ Datenbank
	 * @param dbcon Datenbankverbindung
	 * @param id	ID des Datensatzes
	 * @param typ Typ der Datenbank
	 */
	public static void delCombo(sqlControl dbcon, int id, String typ){
		dbcon.setQuery("DELETE FROM "+typ+" WHERE id='"+id+"'");
		dbcon.execSQL();
	}
	
	/**
	 * Speichert folgende DTAUS-Konfigurationsdaten ab
	 * @param dbcon Datenbankverbindung
	 * @param name Name des Empfaengers der DTAUS-Datei, 27 Zeichen
	 * @param konto Eigenes Konto, 10 Zeichen
	 * @param blz Eigene BLZ, 8 Zeichen
	 * @param verwendung Separate Verwendungszeichen-Spalte, 9 oder 10 Zeichen
	 */
	public static void saveDTAUSconfig(sqlControl dbcon,
			String name, String konto, String blz, String verwendung){
		sqlConstructor sql = new sqlConstructor();
		sql.prepUpdate("v_config");
		sql.addValuesUpdate("dtausname", sql.dbString(name));
		sql.addValuesUpdate("dtauskonto", sql.dbString(konto));
		sql.addValuesUpdate("dtausblz", sql.dbString(blz));
		sql.addValuesUpdate("dtausverwendung", sql.dbString(verwendung));
		sql.endUpdate("1=1");
		dbcon.execSQL(sql);
	}
	
	public static void delFromDB(sqlControl dbcon, int id, String db){
		dbcon.setQuery("DELETE FROM "+db+" WHERE id='"+id+"'");
		dbcon.execSQL();
	}


	
	
	/**
	 *  Berechnet die Einnahmen/Ausgaben pro Buchungskonto in einem bestimmten Zeitraum und 
	 *  schreibt diese in den Bucungskonten 
	 * @param dbcon Datenbankverbindung
	 * @param dates SQL-Bedingung fuer den Zeitraum
	 */
	public static void calcUeberschussTempSum(sqlControl dbcon, String dates){
		String db = "k_buchungskonten";
		// Umsaetze loeschen
		dbcon.setQuery("UPDATE "+db+" SET tmpeinnahmen=0, tmpeinmwst=0, " +
						"tmpausgaben=0, tmpausmwst=0");
		dbcon.execSQL();
		// Tabelle holen
		dbcon.setQuery("SELECT k.id, SUM(b.brutto) AS einnahmen, SUM(b.mwst) AS einmwst FROM "+db+" k, "+
				"k_buchungen b "+
				"WHERE k.id=b.buchungskonto "+
				"AND b.brutto>0 AND "+dates+" GROUP BY k.id");
		dbcon.execSQL();
		// Einnahmen in Listen speichern
		LinkedList idList = new LinkedList();
		LinkedList betragList = new LinkedList();
		LinkedList mwstList = new LinkedList();
		
		while(dbcon.cursorNext()){
			idList.add(dbcon.getResult("k.id"));
			betragList.add(dbcon.getResult("einnahmen"));
			mwstList.add(dbcon.getResult("einmwst"));
		}
		for(int i=0; i<idList.size(); i++){
			String id = (String)idList.get(i);
			String betrag = (String)betragList.get(i);
			String mwst = (String)mwstList.get(i);
			dbcon.setQuery("UPDATE "+db+" SET tmpeinnahmen='"+betrag+"' , "+
					"tmpeinmwst='"+mwst+"' "+
					"WHERE id='"+id+"'");
			dbcon.execSQL();
		}	
						
		// Ausgaben speichern
		
		idList.clear();
		betragList.clear();
		mwstList.clear();
		dbcon.setQuery("SELECT k.id, SUM(b.brutto) AS ausgaben, SUM(b.mwst) AS ausmwst FROM "+db+" k, "+
				"k_buchungen b "+
				"WHERE k.id=b.buchungskonto " +
				"AND b.brutto<0 AND "+dates+" GROUP BY k.id");
		dbcon.execSQL();
		
		while(dbcon.cursorNext()){
			idList.add(dbcon.getResult("k.id"));
			betragList.add(dbcon.getResult("ausgaben"));
			mwstList.add(dbcon.getResult("ausmwst"));
		}
		
		for(int i=0; i<idList.size(); i++){
			String id = (String)idList.get(i);
			String betrag = (String)betragList.get(i);
			String mwst = (String)mwstList.get(i);
			dbcon.setQuery("UPDATE "+db+" SET tmpausgaben='"+betrag+"' ," +
					"tmpausmwst='"+mwst+"' "+
					"WHERE id='"+id+"'");
			dbcon.execSQL();
		}	

	}


	/**
	 * Setzt bei einem bestimmten Mitglieder-Datensatz in v_beitraege
	 * der Beitrag in Spalte monat auf 0 bzw. auf den betrag der Beitragsklasse 
	 * @param dbcon Datenbankverbindung
	 * @param id	ID in den Mitgliedsbeitraegen
	 * @param monat Monat, von 1 bis 12
	 */
	public static void setBeitragBezahlt(sqlControl dbcon, 
			int id, int monat) {
		dbcon.setQuery("SELECT bkl.betrag FROM v_beitragsklassen bkl, "+
				"v_beitraege b, v_kontakte mgl "+
			"WHERE mgl.mitglied='1' AND mgl.beitragsklasse=bkl.id AND mgl.id=b.mitgliedsid " +
			"AND b.id='"+id+"'");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			double betrag = tools.parseDouble(dbcon.getResult("bkl.betrag"));
			
			dbcon.setQuery("SELECT b"+monat+" FROM v_beitraege "+
					"WHERE id='"+id+"'");
			dbcon.execSQL();
			if(dbcon.cursorNext()){
				String col = "b"+monat;
				if(betrag == tools.parseDouble(dbcon.getResult(col))){
					betrag = 0;
				}
			}
			dbcon.setQuery("UPDATE v_beitraege SET b"+monat+"='"+
					betrag+"' " +
					"WHERE id='"+id+"'");
			dbcon.execSQL();
		}
	}

	public static void delBeitragBezahlt(sqlControl dbcon,
			int id, int monat) {
			dbcon.setQuery("UPDATE v_beitraege SET b"+monat+"='0' " +
					"WHERE id='"+id+"'");
			dbcon.execSQL();
	}	
	
	
	/**
	 * Liefert die naechste freie Nummer einer Spalte (hoechster Wert + 1)
	 * @param dbcon Datenbankverbindung
	 * @param db	Name der Datenbank
	 * @param col	Spalte in der Datenbank
	 * @return	Ganzzahl
	 */
	public static int getLeerNumInt(sqlControl dbcon, String db, String col){
		int nr = 1;
		dbcon.setQuery("SELECT "+col+" FROM "+db+" ORDER BY "+col+" DESC");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			nr += dbcon.getResultInt(col);
		}
		return nr;
	}	
	
	/**
	 * Liest eine Kontobezeichnung mittels Kontonummer (und nicht Kontoid) aus
	 * @param dbcon Datenbankverbindung
	 * @param db Datenbank
	 * @param kontonr Nummer des Kontos
	 * @return Kontobezeichnung
	 */
	public static String getKontoBezeichnungByNr(sqlControl dbcon, String db, int kontonr) {
		String kontobezeichnung="";
		dbcon.setQuery("SELECT bezeichnung FROM "+db+" WHERE kontonr='"+kontonr+"'");
	        dbcon.execSQL();	     
	        if(dbcon.cursorNext()){
	        	kontobezeichnung = dbcon.getResult("bezeichnung");
	        }
	        return kontobezeichnung;
	}
	
	/**
	 * Liest eine Konto-ID mittels Kontonummer aus
	 * @param dbcon Datenbankverbindung
	 * @param db Datenbank (Buchungskonto oder Bestandskonto)
	 * @param kontonr Nummer des Kontos
	 * @return ID der Datenbank
	 */
	public static int getKontoIdByNr(sqlControl dbcon, String db, int kontonr) {
		int kontoid = 0;
		dbcon.setQuery("SELECT id FROM "+db+" WHERE kontonr='"+kontonr+"'");
	        dbcon.execSQL();	     
	        if(dbcon.cursorNext()){
	        	kontoid = dbcon.getResultInt("id");
	        }
	        return kontoid;
	}

	/**
	 * Berechnet die Kontostaende fuer alle Konten
	 * @param dbcon Datenbankverbindung
	 */
	public static void calcKontostaende(sqlControl dbcon) {
		// Alle Kontostaende loeschen
		dbcon.setQuery("UPDATE k_bestandskonten SET tmpstand='0'");
		dbcon.execSQL();
		// Liste fuellen
		LinkedList idList = new LinkedList();
		dbcon.setQuery("SELECT id FROM k_bestandskonten");
		dbcon.execSQL();
		while(dbcon.cursorNext()){
			idList.add(dbcon.getResult("id"));
		}
		// Konten addieren
		for(int i=0; i<idList.size(); i++){
			int id = tools.stringToInt((String)idList.get(i));
			double stand = getKontostandByDatum(dbcon, id, tools.getAktuellesSqlDatum());
			if(stand!=0){
				dbcon.setQuery("UPDATE k_bestandskonten "+
						"SET tmpstand='"+stand+"' WHERE id='"+id+"'");
				dbcon.execSQL();
			}
		}		
	}

	/**
	 * Liest die Orte zu einer Postleitzahl aus
	 * @param dbcon	Datenbankverbindung
	 * @param plz Postleitzahl (nur ganze Zahl als String)
	 * @return Liste mit Ortsnamen
	 */
	public static LinkedList getOrteByPlz(sqlControl dbcon, String plz) {
		LinkedList list = new LinkedList();
		
		if(plz.length()==5){
			dbcon.setQuery("SELECT ort FROM plz WHERE plz='"+sqlText(plz)+"'");
			dbcon.execSQL();
			while(dbcon.cursorNext()){
				list.add(dbcon.getResult("ort"));
			}
		}
		
		return list;
	}

	/**
	 * Setzt fuer alle Inventarstuecke ein neues Inventardatum
	 * @param dbcon Datenbankverbindung
	 * @param d aktuelles Datum
	 */
	public static void setInventurdatumGlobal(sqlControl dbcon, Date d) {
		dbcon.setQuery("UPDATE i_inventar SET inventurdatum='"+d+"'");
		dbcon.execSQL();
		
	}

	/**
	 *  Aktualisiert eine Combobox, aus der bestimmte Eintraege geloescht wurden
	 * @param dbcon Datenbankverbindung
	 * @param cbox Auszuwaehlende Combobox
	 * @param list	Liste mit ID und Bezeichnung der zur DB gehoerenden Werte
	 * @param db	Name der Datenbank
	 * @param newsel	Neuer auszuwaehlender Eintrag (-1, kein Eintrag ausgewaehlt, 0, nullter Eintrag, 1, letzter Eintrag)
	 * @return Aktualisierte Liste
	 */
	@SuppressWarnings("unchecked")
	public static LinkedList comboboxUpdateDel(sqlControl dbcon, JComboBox cbox, LinkedList list, String db,
			int newsel){
		// Index auswaehlen
		int sel = cbox.getSelectedIndex();
		// Wenn kein Eintrag vorhanden ist
		if(sel<0){
			JOptionPane.showMessageDialog(null, "Kein Eintrag zum löschen ausgewählt!");
		}
		else{
			// Eintrag wirklich loeschen?
			dbGet.comboKl c = (dbGet.comboKl)list.get(sel);
			int x = JOptionPane.showConfirmDialog(null, "'"+c.bezeichnung+"' wirklich löschen?", "", JOptionPane.YES_NO_OPTION);
			if(x == JOptionPane.YES_OPTION) {				          			    
				delCombo(dbcon, c.id, db); // in DB loeschen
				list.remove(sel);	// Aus Liste loeschen UND
				cbox.removeAllItems(); // aus combobox loeschen
				for(int i=0; i<list.size(); i++){
					c = (dbGet.comboKl)list.get(i);
					cbox.addItem(c.bezeichnung);
				}
				// Auswahl treffen
				if(cbox.getItemCount()==0)
					newsel = -1;
				// Keinen neuen Eintrag auswaehlen
				if(newsel==-1){
					cbox.setSelectedIndex(-1);	
					// Nullten Eintrag auswaehlen
				}
				else if(newsel==0){
					cbox.setSelectedIndex(0);
					// Letzten Eintrag auswaehlen
				}	
				else if(newsel==1){
					cbox.setSelectedIndex(cbox.getItemCount()-1);
				}
			}
		}
		return list;
	}
	


	
	/**
	 * Loescht einen Datensatz aus einer Tabelle heraus
	 * @param dbcon	Datenbankverbindung
	 * @param tab	Tabelle
	 * @param td	Tabellendaten
	 * @param db	Datenbank
	 * @return	1, wenn der Datensatz gelöscht wurde
	 */
	public static int delFromTable(sqlControl dbcon, JTable tab, tableData td, String db){
		// Index auswaehlen
		int sel = tab.getSelectedRow();
		// Auswahl ungueltig
		if(sel<0){
			JOptionPane.showMessageDialog(null, "Kein Datensatz ausgewählt");
			return 0;
		}
		else{
			// Eintrag wirklich loeschen?
			int x = JOptionPane.showConfirmDialog(null, "Datensatz wirklich löschen?", "Bestätigung", JOptionPane.YES_NO_OPTION);
			if(x == JOptionPane.YES_OPTION) {			
				String id = td.getKey(sel);
				dbAccess.delFromDB(dbcon, Integer.parseInt(id), db);
				return 1;
			}
		}
		return 0;		
	}

	/**
	 * Liest den Namen des Vereins aus
	 * @param dbcon	Datenbankverbindung
	 * @return	Name des Vereins/Firma
	 */
	public static String getVereinsname(sqlControl dbcon) {
		dbcon.setQuery("SELECT name1 FROM vereinsdaten ORDER BY vereinnr DESC");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			return dbcon.getResult("name1");
		}
	
		return "";
	}
	
	/**
	 * Sucht die ID des ersten Eintrags, dessen Bezeichnung den Begriff enthaelt
	 * @param dbcon Datenbankverbindung
	 * @param db Datenbank
	 * @param s	Zu suchender Begriff
	 * @return ID in der Datenbank oder -1
	 */
	public static int sucheIdByBezeichnung(sqlControl dbcon, String db, String s) {
		if(s.length()==0)
			return -1;
		dbcon.setQuery("SELECT id FROM "+db+" WHERE bezeichnung LIKE '%"+sqlText(s)+"%' ORDER BY bezeichnung ASC");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			return dbcon.getResultInt("id");
		}
		else{
			return -1;
		}
	}
	
	
	/**
	 * Ermittelt den Kontostand an einem bestimmten Tag
	 * @param dbcon	Datenbankverbindung
	 * @param kontoid	ID in der Kontendatenbank
	 * @param datum Datum als SQL-Datum
	 * @return	Betrag in Euro
	 */
	public static double getKontostandByDatum(sqlControl dbcon, int kontoid, Date datum) {
		// Startstand addieren
		double startstand=0;
		
		dbcon.setQuery("SELECT startstand FROM k_bestandskonten"+
				" WHERE id='"+kontoid+"'");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			startstand = tools.stringToDouble(dbcon.getResult("startstand"));
		}
		
		// Kontobewegungen bis zum bestimmten Datum 
		double kontobewegung=0;
		dbcon.setQuery("SELECT SUM(brutto) AS s FROM k_buchungen"+
				" WHERE bestandskonto='"+kontoid+"'"+
				" AND datum<='"+datum+"'");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			kontobewegung = tools.stringToDouble(dbcon.getResult("s"));
		}
		// Umbuchungen bis zu diesem Datum
		double umbuchung=0;
		// Von diesem Konto wird subtrahiert
		dbcon.setQuery("SELECT SUM(betrag) AS s FROM k_umbuchung "+
					"WHERE von='"+kontoid+"' AND datum<='"+datum+"'");
			dbcon.execSQL();
			if(dbcon.cursorNext()){
				umbuchung -= tools.stringToDouble(dbcon.getResult("s"));
			}
		// Zu diesem Konto wird addiert
		dbcon.setQuery("SELECT SUM(betrag) AS s FROM k_umbuchung "+
				"WHERE nach='"+kontoid+"' AND datum<='"+datum+"'");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			umbuchung += tools.stringToDouble(dbcon.getResult("s"));
		}
			
		// Gesamtstand
		return startstand + kontobewegung + umbuchung;
	}
	
	/**
	 * Erstellt den Kontoauszug in einer Temporaeren DB
	 * @param dbcon Datenbankverbindung
	 * @param kontoid	ID des Kontos in der Bestandskontendatenbank
	 * @param von Von Datum
	 * @param bis	Bis Datum
	 */
	public static void kontoauszugErstellen(sqlControl dbcon, int kontoid, Date von, Date bis) {
		// kpl loeschen
		String db = "k_temp_kontoauszug";
		dbcon.setQuery("DELETE FROM "+db);
		dbcon.execSQL();
		
		if(kontoid<=0){
			return;
		}
		
		if(von==null){
			von = new Date(0);
		}
		
		if(bis==null){
			bis = gt.getAktuellesSqlDatum();
		}

		// Kontobewegungen holen
		dbcon.setQuery("SELECT CONCAT(text, ' / ', an) AS buchungstext, datum, brutto  "+
		"FROM k_buchungen WHERE bestandskonto="+kontoid+
							" AND datum>='"+von+"' AND datum<='"+bis+"'");
		dbcon.execSQL();
		Statement stat = dbcon.sqlStm;
		while(dbcon.cursorNext()){
			String buchungstext = dbcon.getResult("buchungstext");
			String datum = dbcon.getResult("datum");
			String betrag = dbcon.getResult("brutto");
			try{
				stat.executeUpdate("INSERT INTO "+db+" (datum, buchungstext, "+
						"betrag) VALUES ('"+
						datum+"', '"+sqlText(buchungstext)+"', '"+betrag+
						"')");
			}
			catch(Exception e){}
		}
		// Umbuchungen
		dbcon.setQuery("SELECT u.datum, u.betrag, b.bezeichnung FROM "+
				" k_umbuchung u, k_bestandskonten b WHERE u.von=b.id AND "+
				" datum>='"+von+"' AND datum<='"+bis+"' AND "+
				" nach="+kontoid);
		dbcon.execSQL();
		while(dbcon.cursorNext()){
			String datum = dbcon.getResult("u.datum");
			String betrag = dbcon.getResult("u.betrag");
			String kontoname = dbcon.getResult("b.bezeichnung");
			String buchungstext = "Umbuchung von "+kontoname;
			try{
				stat.executeUpdate("INSERT INTO "+db+" (datum, buchungstext, "+
						"betrag) VALUES ('"+
						datum+"', '"+sqlText(buchungstext)+"', '"+betrag+
						"')");
			}
			catch(Exception e){}			
		}
		dbcon.setQuery("SELECT u.datum, u.betrag, b.bezeichnung FROM "+
				" k_umbuchung u, k_bestandskonten b WHERE u.nach=b.id AND "+
				" datum>='"+von+"' AND datum<='"+bis+"' AND "+
				" von="+kontoid);
		dbcon.execSQL();
		while(dbcon.cursorNext()){
			String datum = dbcon.getResult("u.datum");
			String betragS = dbcon.getResult("u.betrag");
			double betrag = -tools.stringToDouble(betragS);
			String kontoname = dbcon.getResult("b.bezeichnung");
			String buchungstext = "Umbuchung nach "+kontoname;
			try{
				stat.executeUpdate("INSERT INTO "+db+" (datum, buchungstext, "+
						"betrag) VALUES ('"+
						datum+"', '"+sqlText(buchungstext)+"', '"+betrag+
						"')");
			}
			catch(Exception e){}			
		}		
	}
	
}
