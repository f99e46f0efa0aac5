/*
 * Keeps the database schema and data in step with the program. update keeps each finished schema
 * change as an id in global_update, creating that table on first use. It then runs each numbered
 * change whose id is missing, and each change records itself only after its statements were sent.
 * checkConsistence removes position rows whose invoice is gone. importNeuesRechnungsmodul copies
 * old invoices and delivery notes with their positions into the new invoice classes, then empties
 * the old tables.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.adress.klassen.positionKl;
import Kita.Kitadb.adress.klassen.rechnungKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.rechnung.positionsKl;
import Kita.Kitadb.rechnung.rechnungsKl;

import java.util.ArrayList;
import java.util.LinkedList;

/*
 * =============================================================
 * Die Update-Funktionen dieser Klasse immer abwärtskompatibel bleiben!
 * =============================================================
 * Beispiel:
 * Jemand hat die Version 3, ein neuer User installiert über das Update Version 8,
 * und der alte User macht danach ein Update auf 8. Es darf danach kein Fehler auftauchen,
 * da ein Update eine Table als Existent ansehen darf, die bei einer Neuinstallation
 * nicht existiert!
 */

public class tableUpdateKl
{

	/**
	 * Table holding one row per finished update id.
	 */
	private static final String DB = "global_update";
	public static boolean checkConsistence(sqlControl dbcon)
	{
		// Löscht alte Positionszeilen, die keiner Rechnung mehr zugeordnet sind
		int counter=0;
		// All ids are read into a list before the loop sends its own queries over the same dbcon.
		dbcon.setQuery("SELECT DISTINCT(rechnungsid) FROM a_positionen");
		dbcon.execSQL();
		LinkedList rechnungsidList = new LinkedList();
		while(dbcon.cursorNext())
		{
			rechnungsidList.add(dbcon.getResult("rechnungsid"));
		}
		for(int i=0;i<rechnungsidList.size();i++)
		{
			String rid=(String)rechnungsidList.get(i);
			dbcon.setQuery("SELECT id FROM a_rechnung WHERE id="+rid);
			dbcon.execSQL();
			if(!dbcon.cursorNext())
			{
				dbcon.setQuery("DELETE FROM a_positionen WHERE rechnungsid="+rid);
				dbcon.execSQL();
				counter++;
			}		
		}
		// True when any invoice id had orphaned positions. The counter counts invoice ids, not
		// rows, so three lines of one vanished invoice count as 1.
		if(counter==0)return false;
		return true;
	}

	
	
	
	public static void update(sqlControl dbcon)
	{
		// Liest die bereits ausgeführten Updates aus der Update-Tabelle
		
		String query="SELECT id FROM "+DB;
		dbcon.setQuery(query);
		dbcon.execSQL();
		// kein Ergebnis: Update-Tabelle wird angelegt
		if(dbcon.getResultSet()==null)
		{
		   dbcon.setQuery("CREATE TABLE "+DB+" (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY);");
	       dbcon.execSQL();
	       dbcon.setQuery(query);
	       dbcon.execSQL();
	   }
			
		boolean updateAll;
		// If there is still no result set after creating the table, updateAll makes every update
		// run, since nothing can be read about which were done.
		updateAll=(dbcon.getResultSet()==null);

		ArrayList<Integer> done=new ArrayList<>();
		while(dbcon.cursorNext())
		{
			done.add(dbcon.getResultInt("id"));
		}
		
		// Updates run in ascending id order. Example: with ids 1 and 2 recorded, only
		// u03FloatToDecimal runs. A new update needs its own check here and an updateDone call at
		// its end.
		if((!done.contains(1)) || updateAll){u01EmailConfig(dbcon);}
		if((!done.contains(2) || updateAll)){u02FinanzAmt(dbcon);}
		
		if((!done.contains(3)) || updateAll){u03FloatToDecimal(dbcon);}
	}
	
	private static void updateDone(sqlControl dbcon, int id)
	{
		// Later calls of update find this id and skip the change.
		dbcon.setQuery("INSERT INTO "+DB+" (ID) VALUES ("+id+")");
		dbcon.execSQL();
		System.err.println("Update done: "+id);
	}
	
	
	private static void u01EmailConfig(sqlControl dbcon)
	{
		String query;
		query="ALTER TABLE global_config ADD COLUMN email_smtpserver VARCHAR(200) NOT NULL";
		performSQLquery(dbcon,query);

		query="ALTER TABLE global_config ADD COLUMN email_smtpport INTEGER NOT NULL;";
		performSQLquery(dbcon,query);
		
		query="ALTER TABLE global_config ADD COLUMN email_smtplogin VARCHAR(100) NOT NULL;";
		performSQLquery(dbcon,query);
		
		query="ALTER TABLE global_config ADD COLUMN email_smtppwd VARCHAR(100);";
		performSQLquery(dbcon,query);
		
		query="ALTER TABLE global_config ADD COLUMN email_smtpauth INTEGER NOT NULL;";
		performSQLquery(dbcon,query);
		// Recorded only after all five columns were sent, so a run that stops earlier repeats the
		// whole step.
		updateDone(dbcon,1);
	}
	
	private static void performSQLquery(sqlControl dbcon, String query)
	{
		dbcon.setQuery(query);
		dbcon.execSQL();
	}
	
	private static void u02FinanzAmt(sqlControl dbcon)
	{
		dbcon.setQuery("ALTER TABLE s_stammdaten MODIFY finanzamt text");
		dbcon.execSQL();
		updateDone(dbcon,2);
	}
	
	// für Testzwecke ;-)
	@SuppressWarnings("unused")
	private static void resetAllUpdateStatus(sqlControl dbcon)
	{
		dbcon.setQuery("DELETE FROM "+DB);
		dbcon.execSQL();
	}
	
	// und nicht vergessen, danach auch ordnungsgemäß ein Update für die Tabellen machen,
	// damit es auch mit neuinstallierten Systemen läuft!
	public static int importNeuesRechnungsmodul(sqlControl dbcon)
	{
		// Es werden alle Rechnungen und Lieferscheine gelöscht
		int counter=0;
		// Invoices are imported before delivery notes. The result is the sum of both counts, one
		// per old record whether or not it was saved.
		getFromDb get = new getFromDb(); 
		counter+=importRechnungen(dbcon,get);
		counter+=importLieferscheine(dbcon,get);
		return counter;
	}
	
	private static int importRechnungen(sqlControl dbcon, getFromDb get)
	{
		int counter=0;
		
		String table="a_rechnung";
		String postable="a_positionen";
		LinkedList rechnungsIdList = gt.getIdListFromDb(dbcon, table,"");
		for(int i=0;i<rechnungsIdList.size();i++)
		{
			int id=(int)rechnungsIdList.get(i);
			
			rechnungKl rOld = get.getRechnungById(dbcon, id);
			rechnungsKl rNew = new rechnungsKl();
			
			rNew.typ="R";
			rNew.anrede=rOld.anrede;
			// The old recipient block is split: gt.getErsteZeileString supplies the name and
			// gt.getRestZeilenString the address part.
			rNew.name=gt.getErsteZeileString(rOld.empfaenger);
			rNew.anschrift=gt.getRestZeilenString(rOld.empfaenger);
			rNew.datum=rOld.datum;
			rNew.brutto=rOld.betragBrutto;
			rNew.netto=rOld.betragNetto;
			
			rNew.bearbeiter=rOld.bearbeiter;
			rNew.textOben=rOld.text;
			rNew.textUnten=rOld.text2;
			rNew.kontaktnr=rOld.kundennr;
			rNew.nr=rOld.rechnungsnr;
			rNew.context2=rOld.steuernr;
			// Old status codes map 1 to 1, 2 to 2, 3 to 6, 4 to 3 and 5 to 4, so an old status 4
			// is stored as 3. Any other value leaves the status the new object starts with.
			if(rOld.status==1)
			{
				rNew.status=1; // offen
			} else  if(rOld.status==2)
			{
				rNew.status=2; //abgebucht
			} else if(rOld.status==3)
			{
				rNew.status=6;//rechnung (Berechnung eines Betrags)
			} else if(rOld.status==4)
			{
				rNew.status=3; //überprüfen
			}else if(rOld.status==5)
			{
				rNew.status=4; //storniert
			}	
			// Invoices with a gross amount of 0 are not saved.
			if(rNew.brutto!=0)rNew.saveToDb(dbcon);
			// Positionen übernehmen
			LinkedList positionsIdList = gt.getIdListFromDb(dbcon, postable,"WHERE rechnungsid="+rOld.id);
			// The rNew.id!=0 test ties copying positions to the new invoice having an id, and each
			// copied position points to it through rechnungsid.
			for(int j=0;rNew.id!=0 && j<positionsIdList.size();j++)
			{
				int pid=(int)positionsIdList.get(j);
				positionKl pOld=get.getPositionById(dbcon, pid);
				positionsKl pNew=new positionsKl();
				pNew.artikelNr=pOld.artikelnr;
				pNew.bezeichnung=pOld.artikel;
				pNew.e_brutto=pOld.einzelpreis;
				pNew.e_netto=pOld.einzelpreisN;
				pNew.g_brutto=pOld.gesamtpreis;
				pNew.g_netto=pOld.gesamtpreisN;
				pNew.mwst_prozent=pOld.mwstProzent;
				pNew.menge=pOld.menge;
				pNew.einheit=pOld.einheit;
				pNew.posNr=pOld.pos;
				pNew.rechnungsid=rNew.id;
				pNew.saveToDb(dbcon);
			}
			counter++;
		}
		// The old invoice and position tables are emptied only after the loop, by passing a null
		// condition.
		gdb.deleteFromDb(dbcon, table,null);
		gdb.deleteFromDb(dbcon, postable,null);
		return counter;
	}
	
	
	private static int importLieferscheine(sqlControl dbcon, getFromDb get)
	{
		int counter=0;
		
		String table="a_lieferschein";
		String postable="a_lieferpos";
		LinkedList lieferscheinIdList = gt.getIdListFromDb(dbcon, table,"");
		for(int i=0;i<lieferscheinIdList.size();i++)
		{
			int id=(int)lieferscheinIdList.get(i);
			
			rechnungKl rOld = get.getLieferscheinById(dbcon, id);
			rechnungsKl rNew = new rechnungsKl();
			
			// Delivery notes get typ L and carry no amounts. Each one is saved, and its positions
			// copy only article, quantity, unit and position number.
			rNew.typ="L";
			rNew.anrede=rOld.anrede;
			rNew.name=gt.getErsteZeileString(rOld.empfaenger);
			rNew.anschrift=gt.getRestZeilenString(rOld.empfaenger);
			rNew.datum=rOld.datum;
			rNew.bearbeiter=rOld.bearbeiter;
			rNew.textOben=rOld.text;
			rNew.textUnten=rOld.text2;
			rNew.kontaktnr=rOld.kundennr;
			rNew.nr=rOld.rechnungsnr;
			rNew.saveToDb(dbcon);
			// Positionen übernehmen
			LinkedList positionsIdList = gt.getIdListFromDb(dbcon, postable,"WHERE lieferid="+rOld.id);
			for(int j=0;j<positionsIdList.size();j++)
			{
				int pid=(int)positionsIdList.get(j);
				positionKl pOld=get.getLieferscheinPositionById(dbcon, pid);
				positionsKl pNew=new positionsKl();
				pNew.artikelNr=pOld.artikelnr;
				pNew.bezeichnung=pOld.artikel;
				pNew.menge=pOld.menge;
				pNew.einheit=pOld.einheit;
				pNew.posNr=pOld.pos;
				pNew.rechnungsid=rNew.id;
				pNew.saveToDb(dbcon);
			}
			counter++;
		}
		// As with invoices, the old tables are emptied after all records were copied.
		gdb.deleteFromDb(dbcon, table,null);
		gdb.deleteFromDb(dbcon, postable,null);
		return counter;
	}
	
	
	@SuppressWarnings("unused")
	private static int importBestellungen(sqlControl dbcon, getFromDb get)
	{
		int counter=0;
		
		String table="a_bestellung";
		String postable="a_bestellpos";
		LinkedList lieferscheinIdList = gt.getIdListFromDb(dbcon, table,"");
		for(int i=0;i<lieferscheinIdList.size();i++)
		{
			int id=(int)lieferscheinIdList.get(i);
			
			rechnungKl rOld = get.getLieferscheinById(dbcon, id);
			rechnungsKl rNew = new rechnungsKl();
			
			rNew.typ="B";
			rNew.anrede=rOld.anrede;
			rNew.name=gt.getErsteZeileString(rOld.empfaenger);
			rNew.anschrift=gt.getRestZeilenString(rOld.empfaenger);
			rNew.datum=rOld.datum;
			rNew.bearbeiter=rOld.bearbeiter;
			rNew.textOben=rOld.text;
			rNew.textUnten=rOld.text2;
			rNew.kontaktnr=rOld.kundennr;
			rNew.nr=rOld.rechnungsnr;
			rNew.saveToDb(dbcon);
			// Positionen übernehmen
			LinkedList positionsIdList = gt.getIdListFromDb(dbcon, postable,"WHERE bestellid="+rOld.id);
			for(int j=0;j<positionsIdList.size();j++)
			{
				int pid=(int)positionsIdList.get(j);
				positionKl pOld=get.getBestellPositionById(dbcon, pid);
				positionsKl pNew=new positionsKl();
				pNew.artikelNr=pOld.artikelnr;
				pNew.bezeichnung=pOld.artikel;
				pNew.menge=pOld.menge;
				pNew.einheit=pOld.einheit;
				pNew.posNr=pOld.pos;
				pNew.rechnungsid=rNew.id;
				pNew.saveToDb(dbcon);
			}
			counter++;
		}
		gdb.deleteFromDb(dbcon, table,null);
		gdb.deleteFromDb(dbcon, postable,null);
		return counter;
	}
	

	private static void u03FloatToDecimal(sqlControl dbcon)
	{
		String query;
		// Money columns become decimal(9,2): exact values with two decimals and at most seven
		// digits before the point, up to 9999999.99.
		query="ALTER TABLE "+"k_buchungen"+" modify netto decimal(9,2);";
		performSQLquery(dbcon,query);
		
		query="ALTER TABLE "+"k_buchungen"+" modify mwst decimal(9,2);";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE "+"k_buchungskonten"+" modify tmpeinnahmen decimal(9,2);";
		performSQLquery(dbcon,query);
		query="ALTER TABLE "+"k_buchungskonten"+" modify tmpausgaben decimal(9,2);";
		performSQLquery(dbcon,query);
		query="ALTER TABLE "+"k_buchungskonten"+" modify tmpeinmwst decimal(9,2);";
		performSQLquery(dbcon,query);
		query="ALTER TABLE "+"k_buchungskonten"+" modify tmpausmwst decimal(9,2);";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE "+"k_temp_kontoauszug"+" modify betrag decimal(9,2);";
		performSQLquery(dbcon,query);
		
		query="ALTER TABLE k_umbuchung modify betrag decimal(9,2);";
		performSQLquery(dbcon,query);
				
		query="ALTER TABLE k_bestandskonten modify startstand decimal(9,2);";
		performSQLquery(dbcon,query);
		query="ALTER TABLE k_bestandskonten modify tmpstand decimal(9,2);";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE k_verbindlichkeiten modify betrag decimal(9,2);";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE k_verbindlichkeiten modify mwst decimal(9,2);";
		performSQLquery(dbcon,query);
	
		// Order matters from here on. Rows with id 0 go first so id can become the primary key
		// without clashing zeros, and AUTO_INCREMENT is set only after id is a key.
		query="DELETE FROM k_verbindlichkeiten WHERE id=0";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE k_verbindlichkeiten modify id INT UNSIGNED NOT NULL";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE k_verbindlichkeiten  ADD PRIMARY KEY (id)";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE k_verbindlichkeiten modify id INT AUTO_INCREMENT";
		performSQLquery(dbcon,query);
			
		query="ALTER TABLE k_verbindlichkeiten modify datum DATE";
		performSQLquery(dbcon,query);
	
		query="ALTER TABLE k_verbindlichkeiten modify statusdatum DATE";
		performSQLquery(dbcon,query);
		
		// brutto gets decimal(8,2), one digit fewer, so its largest value is 999999.99.
		query="ALTER TABLE k_buchungen modify brutto decimal(8,2)";
		performSQLquery(dbcon,query);
	
		// Recorded as update 3 only after every statement above was sent.
		updateDone(dbcon,3);
	}
}
