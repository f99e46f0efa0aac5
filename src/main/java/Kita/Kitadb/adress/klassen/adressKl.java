/*
 * Holds one contact record as public fields: person or company, bank data, delivery and billing
 * address, payment amount and interval. It can save itself, format itself, and run lookups against
 * the a_adress table. saveToDb writes every field through gdb and stores the returned id back into
 * the record, so later saves target the same row. The display methods combine name, title and
 * salutation labels from dbAccess with the address fields. For the billing and delivery variants,
 * the main address is the fallback when those fields are empty. Lookups build SQL text, putting
 * values through sqlEscape and the column name through typSpalte. The date setters parse text
 * through staticFkt and report whether parsing gave a date.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.verein.klassen.dbAccess;

import java.sql.Date;
import java.util.Calendar;

/**
 * Most String fields start as empty strings rather than null, which the length() checks in the
 * formatting methods depend on.
 */
public class adressKl {
	
	
	/**
	 * Set by saveToDb from gdb's result, so it identifies the saved row.
	 */
	public int id;
	public int kunde;
	public int lieferant;
	public int service;
	public int allgemein;
	public String anredeText = new String();
	public String kontaktnr = new String();
	public String firma = new String();
	public int gesform = -1;
	public int branche = -1;
	public int anrede = -1;
	public int titel = -1;
	public String abteilung = new String();
	public String position = new String();
	public String bic = new String();
	public String iban = new String();
	public int sprache;
	public int zahlungsverhalten;
	public String steuernr = new String();	
	public String vorname = new String();
	public String name = new String();
	public String strasse = new String();
	public String nr = new String();
	public String land = new String();
	public String plz = new String();
	public String ort = new String();
	public String tel = new String();
	public String fax = new String();
	public String handy = new String();
	public String mail = new String();
	public String homepage = new String();
	public String bank = new String();
	public String konto = new String();
	public String blz = new String();
	public Date geburtstag;
	public Date aufnahmedatum;
	public Date letzterkontakt;
	public Date naechsterkontakt;
	public Date firmengruendung;
	public String bemerkung = new String();
	public int suchMarker;
	
	public String liefer_name = new String();
	public String liefer_strasse = new String();
	public String liefer_nr = new String();
	public String liefer_plz = new String();
	public String liefer_land = new String();
	public String liefer_ort = new String();
	
	public String rechnung_name = new String();
	public String rechnung_strasse = new String();
	public String rechnung_nr = new String();
	public String rechnung_plz = new String();
	public String rechnung_land = new String();
	public String rechnung_ort = new String();
	
	public String verwendungszweck = new String();
	public Date faellig;
	public float kreditrahmen;
	/**
	 * Amount in euros that dtaus2Kl turns into rounded cents.
	 */
	public float betrag;
	/**
	 * Payment interval compared against MONATLICH through JAEHRLICH in faelligkeitVorstellen.
	 */
	public int zahlung;
	
	public String hrnr = new String();
	
	
	public static String DB = "a_adress";	
	/**
	 * Interval codes for zahlung. They are non-final, and setQUARTALSWEISE can change one of them
	 * for every instance.
	 */
	public static int MONATLICH = 1;
	public static int QUARTALSWEISE = 2;
	public static int HALBJAEHRLICH = 3;
	public static int JAEHRLICH = 4;
	
	public boolean setNaechsterkontakt(String s){		
		// The field is always overwritten, even with null when parsing fails, so a bad string
		// clears the old date and returns false.
		Date d = staticFkt.parseDate(s);		
		naechsterkontakt = d;		
		if(d == null){return false;}		
		return true;		
	}
	
	/**
	 * Type names that double as column names. typSpalte accepts only these four.
	 */
	public static String 
ALLGEMEIN = "allgemein",
KUNDE = "kunde",
LIEFERANT = "lieferant",
SERVICE = "service";	
	
	/**
	 * Sets aufnahmedatum to today and picks a kontaktnr for a new record of the given type.
	 * Unknown or null types and an empty table both give "1". Otherwise the highest existing
	 * number is passed to staticFkt.getLeerNr.
	 */
	public void setLeer(sqlControl dbcon,String typ){		
		aufnahmedatum = staticFkt.getAktuellesSqlDatum();		
		String spalte = typSpalte(typ);
		if(spalte == null){
			kontaktnr = "1";
			return;
		}
		// Adding 0 makes the database sort kontaktnr as a number, so "10" ranks above "9".
		dbcon.setQuery("SELECT kontaktnr FROM a_adress WHERE "+spalte+"='1' ORDER BY kontaktnr+0 DESC limit 1");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			kontaktnr = dbcon.getResult("kontaktnr");
			kontaktnr = staticFkt.getLeerNr(kontaktnr);
		}else{
			kontaktnr = "1";
		}
	}
	
	public boolean setLetzterkontakt(String s){		
		Date d = staticFkt.parseDate(s);		
		letzterkontakt = d;		
		if(d == null){return false;}		
		return true;		
	}
	
	public boolean setGeburtstag(String s){		
		Date d = staticFkt.parseDate(s);		
		geburtstag = d;		
		if(d == null){return false;}		
		return true;		
	}
	
	public boolean setAufnahmedatum(String s){		
		Date d = staticFkt.parseDate(s);		
		aufnahmedatum = d;		
		if(d == null){return false;}		
		return true;		
	}
	
	public boolean setFirmengruendung(String s){		
		Date d = staticFkt.parseDate(s);		
		firmengruendung = d;		
		if(d == null){return false;}		
		return true;		
	}
	
	public void saveToDb(sqlControl dbcon) {		
		// gdb is given the table and current id. The id it returns from save() replaces the field.
		gdb db = new gdb(dbcon,DB,id);		
		db.add("kunde",kunde);
		db.add("lieferant",lieferant);
		db.add("service",service);
		db.add("allgemein",allgemein);		
		db.add("kontaktnr", kontaktnr);		
		db.add("orderkontaktnr", staticFkt.getOrderNr(kontaktnr));
		db.add("firma", firma);		
		db.add("gesform", gesform);		
		db.add("branche", branche);		
		db.add("position", position);	
		db.add("abteilung", abteilung);		
		db.add("anrede", anrede);		
		db.add("titel", titel);		
		db.add("sprache", sprache);		
		db.add("vorname", vorname);		
		db.add("name", name);		
		db.add("strasse", strasse);		
		db.add("nr", nr);		
		db.add("kreditrahmen", kreditrahmen);		
		db.add("land", land);		
		db.add("plz", plz);		
		db.add("ort", ort);		
		db.add("steuernr", steuernr);		
		db.add("verwendungszweck", verwendungszweck);		
		db.add("betrag", betrag);		
		db.add("zahlung", zahlung);		
		db.add("faellig", faellig);		
		db.add("anredeText", anredeText);		
		db.add("tel", tel);		
		db.add("fax", fax);		
		db.add("handy", handy);		
		db.add("mail", mail);		
		db.add("homepage", homepage);		
		db.add("bank", bank);		
		db.add("konto", konto);		
		db.add("blz", blz);		
		db.add("bic", bic);		
		db.add("iban", iban);		
		db.add("liefer_name", liefer_name);		
		db.add("liefer_strasse", liefer_strasse);		
		db.add("liefer_nr", liefer_nr);		
		db.add("liefer_land", liefer_land);		
		db.add("liefer_plz", liefer_plz);		
		db.add("liefer_ort", liefer_ort);		
		db.add("rechnung_name", rechnung_name);		
		db.add("rechnung_strasse", rechnung_strasse);		
		db.add("rechnung_nr", rechnung_nr);		
		db.add("rechnung_plz", rechnung_plz);		
		db.add("rechnung_land", rechnung_land);		
		db.add("rechnung_ort", rechnung_ort);		
		db.add("geburtstag", geburtstag);		
		db.add("aufnahmedatum", aufnahmedatum);		
		db.add("letzterkontakt", letzterkontakt);		
		db.add("naechsterkontakt", naechsterkontakt);		
		db.add("firmengruendung", firmengruendung);		
		db.add("bemerkung", bemerkung);		
		db.add("zahlungsverhalten", zahlungsverhalten);		
		db.add("hrnr", hrnr);			
		id = db.save();		
	}	
	
	public String getAnschrift(sqlControl dbcon){
		String ret = new String();
		// The firma line comes first, then salutation and title from dbAccess lookups, then first
		// and last name, street, postcode and town, and finally country.
		ret+= tools.getString("", firma, "\n");
		String vornameT= tools.getString("",vorname," ");		
		String nameT= tools.getString(vornameT,name,"");
		String anredeT= dbAccess.getComboBezeichnung(dbcon, anrede, dbAccess.ANREDE);		
		String titelT= dbAccess.getComboBezeichnung(dbcon, titel, dbAccess.TITEL);
		// The "keine" and "keiner" labels are compared in any case and blanked, so they never
		// print.
		if(anredeT.equalsIgnoreCase("keine"))anredeT = "";
		if(titelT.equalsIgnoreCase("keiner"))titelT = "";
		ret+=tools.getString("", anredeT, " ");
		ret+=tools.getString("", titelT, " ");
		ret+= nameT+"\n";
		ret+= tools.getString("", strasse, " "+nr);
		ret+= "\n";
		ret+= tools.getString(plz+" ", ort,"");
		ret+= tools.getString("\n", land,"");		
		return ret;		
	}
	
	public String getAnschrift(){
		String ret = new String();		
		
		ret+= tools.getString("", strasse, " "+nr);
		ret+= "\n";
		ret+= tools.getString(plz+" ", ort,"");
		ret+= tools.getString("\n", land,"");		
		return ret;		
	}
	
	public String getRechnungsanschrift(sqlControl dbcon){
		String ret = new String();
		// A billing name, if present, replaces the whole firma, salutation and name block.
		if(rechnung_name.length()>0){			
			ret += rechnung_name+"\n";
		}else{
			ret+= tools.getString("", firma, "\n");
			String vornameT= tools.getString("",vorname," ");
			String nameT= tools.getString(vornameT,name,"");
			String anredeT= dbAccess.getComboBezeichnung(dbcon, anrede, dbAccess.ANREDE);		
			String titelT= dbAccess.getComboBezeichnung(dbcon, titel, dbAccess.TITEL);
			if(anredeT.equalsIgnoreCase("keine"))anredeT = "";
			if(titelT.equalsIgnoreCase("keiner"))titelT = "";
			ret+=tools.getString("", anredeT, " ");
			ret+=tools.getString("", titelT, " ");
			ret+= nameT+"\n";
		}
		// Each address part falls back to the main address on its own. The billing town is used
		// only when both postcode and town are filled.
		if(rechnung_strasse.length()>0){
			ret+= tools.getString("", rechnung_strasse, " "+rechnung_nr);
		}else{
			ret+= tools.getString("", strasse, " "+nr);
		}
		if((rechnung_plz.length()>0)&&(rechnung_ort.length()>0)){
			ret+= "\n";
			ret+= tools.getString(rechnung_plz+" ", rechnung_ort,"");
			ret+= tools.getString("\n", rechnung_land,"");
		}else{
			ret+= "\n";
			// In this fallback the country comes before postcode and town on the same line, unlike
			// getRechnungsAdresse.
			ret+= tools.getString("", land," ");
			ret+= tools.getString(plz+" ", ort,"");			
		}
		return ret;		
	}
	
	public String getRechnungsAdresse(){
		String ret = new String();
		if(rechnung_strasse.length()>0){
			ret+= tools.getString("", rechnung_strasse, " "+rechnung_nr);
		}else{
			ret+= tools.getString("", strasse, " "+nr);
		}
		if((rechnung_plz.length()>0)&&(rechnung_ort.length()>0)){
			ret+= "\n";
			ret+= tools.getString(rechnung_plz+" ", rechnung_ort,"");
			ret+= tools.getString("\n", rechnung_land,"");
		}else{
			ret+= "\n";
			ret+= tools.getString(plz+" ", ort,"");
			ret+= tools.getString("\n", land,"");
		}
		return ret;		
	}
	
	public String getLieferAdresse(){
		String ret = new String();
		if(liefer_strasse.length()>0){
			ret+= tools.getString("", liefer_strasse, " "+liefer_nr);
		}else{
			ret+= tools.getString("", strasse, " "+nr);
		}
		// Uses the delivery town only when both delivery postcode and town are set. Otherwise it
		// uses the main postcode, town and country.
		if((liefer_plz.length()>0)&&(liefer_ort.length()>0)){
			ret+= "\n";
			ret+= tools.getString(liefer_plz+" ", liefer_ort,"");
			ret+= tools.getString("\n", liefer_land,"");
		}else{
			ret+= "\n";
			ret+= tools.getString(plz+" ", ort,"");
			ret+= tools.getString("\n", land,"");
		}
		return ret;		
	}
	
	public String getName(sqlControl dbcon){
		String ret = new String();
		ret+= tools.getString("", firma, "\n");
		String vornameT= tools.getString("",vorname," ");		
		String nameT= tools.getString(vornameT,name,"");
		String anredeT= dbAccess.getComboBezeichnung(dbcon, anrede, dbAccess.ANREDE);		
		String titelT= dbAccess.getComboBezeichnung(dbcon, titel, dbAccess.TITEL);
		if(anredeT.equalsIgnoreCase("keine"))anredeT = "";
		if(titelT.equalsIgnoreCase("keiner"))titelT = "";
		ret+=tools.getString("", anredeT, " ");
		ret+=tools.getString("", titelT, " ");
		ret+= nameT+"\n";		
		return ret;		
	}	
		
	public static adressKl getAdressById(sqlControl dbcon, int id) {
		getFromDb get = new getFromDb();
		return get.getAdresseById(dbcon, id);
	}
	
	/**
	 * Same as getName(dbcon) without the firma line.
	 */
	public String getAnsprechpartner(sqlControl dbcon){
		String ret = "";
		String vornameT= tools.getString("",vorname," ");		
		String nameT= tools.getString(vornameT,name,"");
		String anredeT= dbAccess.getComboBezeichnung(dbcon, anrede, dbAccess.ANREDE);		
		String titelT= dbAccess.getComboBezeichnung(dbcon, titel, dbAccess.TITEL);
		if(anredeT.equalsIgnoreCase("keine"))anredeT = "";
		if(titelT.equalsIgnoreCase("keiner"))titelT = "";
		ret+=tools.getString("", anredeT, " ");
		ret+=tools.getString("", titelT, " ");
		ret+= nameT+"\n";
		return ret;
	}
	
	/**
	 * Returns the company name alone if firma is set, else first and last name. The result is
	 * trimmed.
	 */
	public String getName(){
		String ret = new String();		
		
		if(firma.length()>0){			
			ret+= tools.getString("", firma," ");
		}else{
			String vornameT= tools.getString("",vorname," ");		
			String nameT= tools.getString(vornameT,name,"");
			
			ret+=nameT;
		}		
		
		ret = ret.trim();		
		return ret;		
	}
	
	// Spaltenname zum Adresstyp bestimmen (null, wenn kein bekannter Typ)
	private static String typSpalte(String typ){
		// Returns the matching constant, not the caller's text. As a result, setLeer can only
		// place one of the four fixed column names into its query. Matching ignores case and
		// surrounding spaces.
		if(typ == null) return null;
		String[] spalten = {ALLGEMEIN, KUNDE, LIEFERANT, SERVICE};
		for(String s : spalten){
			if(s.equalsIgnoreCase(typ.trim())) return s;
		}
		return null;
	}
	
	// Wert fuer ein SQL-Stringliteral maskieren (Backslash und Hochkomma)
	private static String sqlEscape(String s){
		if(s == null) return null;
		// Backslashes are doubled and single quotes doubled, e.g. O'Neil becomes O''Neil inside
		// the quoted literal.
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Counts rows whose name, firma, vorname, ort and plz all match this record. Because LIKE is
	 * used, % or _ in a value still act as wildcards. Returns -1 when no row comes back.
	 */
	public int dublettcheck(sqlControl dbcon){
		dbcon.setQuery("SELECT COUNT(*) AS anzahl FROM "+DB+" WHERE name LIKE '"+sqlEscape(name)
				+"' AND firma LIKE '"+sqlEscape(firma)
				+"' AND vorname LIKE '"+sqlEscape(vorname)+"' AND "
				+" ort LIKE '"+sqlEscape(ort)+"' AND plz LIKE '"+sqlEscape(plz)+"'");
		dbcon.execSQL();
		if(dbcon.cursorNext()) return dbcon.getResultInt("anzahl");
		return -1;
	}
	
	public void faelligkeitVorstellen(sqlControl dbcon){
		// Advances faellig by the interval in zahlung, then saves the whole record.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(faellig.getTime());
		int monate = 0;
		if(zahlung == MONATLICH) monate = 1;
		else if(zahlung == QUARTALSWEISE) monate = 3;
		else if(zahlung == HALBJAEHRLICH) monate = 6;
		else if(zahlung == JAEHRLICH) monate = 12;
		// An unknown interval leaves the date unchanged and skips the save.
		if(monate == 0) return;		
		// Calendar is lenient by default, so a month past December moves into the next year: month
		// 11 plus 3 gives month 2 of the following year.
		c.set(Calendar.MONTH,c.get(Calendar.MONTH)+monate);
		// The existing Date object is changed in place, not replaced.
		faellig.setTime(c.getTimeInMillis());
		saveToDb(dbcon);
	}

	/**
	 * An instance method that writes a static field, so the new value applies to all adressKl
	 * objects.
	 */
	public void setQUARTALSWEISE(int QUARTALSWEISE) {
		adressKl.QUARTALSWEISE = QUARTALSWEISE;
	}
	
	public static adressKl getKundeByKundennr(sqlControl dbcon,String kundennr){
		// Only customers (kunde=1) whose kontaktnr matches exactly are found. The first row is
		// loaded in full through getAdressById, or null is returned.
		dbcon.setQuery("SELECT id FROM "+DB+" WHERE kunde=1 AND kontaktnr='"+sqlEscape(kundennr)+"'");
		dbcon.execSQL();
		if(dbcon.cursorNext()){
			int id = dbcon.getResultInt("id");
			return getAdressById(dbcon, id);
		}
		return null;
	}
	
	/**
	 * Returns 0 when no customer matches. The text value is converted with gt.stringToFloat.
	 */
	public static float getKreditrahmenByKunderNr(sqlControl dbcon,String kontaktnr){
		dbcon.setQuery("SELECT kreditrahmen FROM a_adress WHERE kunde=1 AND kontaktnr='"+sqlEscape(kontaktnr)+"'");
		dbcon.execSQL();
		float kredit = 0;
		if(dbcon.cursorNext()){
			kredit = gt.stringToFloat(dbcon.getResult("kreditrahmen")); 
		}
		return kredit;
	}	
}
