/*
 * Exports every a_adress row to a text file as delimited records. exportieren loops over the
 * contacts and schreibeKontakt builds one record from them. write adds each field as "@@@", a
 * field number, a colon and the value, and each record ends with "@-@-@". Only contacts whose
 * kunde is 1 get their contact number and their invoice article designations (field 100).
 */
package Kita.Kitadb.global;

import Kita.Kitadb.adress.klassen.adressKl;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.dbacces.sqlControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public class ExportTool
{
	public static void start(sqlControl dbcon)
	{
		LinkedList<adressKl> kontakte=getFromDb.getAdressenFromDb(dbcon, "SELECT * FROM a_adress");
		try
		{
			// An IOException only prints a message, and any records written before it stay in the
			// file.
			exportieren(dbcon, kontakte);
		} catch (IOException e)
		{
			System.err.println("IO-Fehler");
		}
	}

	
	private static void exportieren(sqlControl dbcon, LinkedList<adressKl> kontakte) throws IOException
	{
		File f=new File("e:/Export.txt");
		// Opening the stream replaces earlier file content. The finally block closes it even when
		// a write fails.
		FileOutputStream fs=new FileOutputStream(f);
		int i=0;
		try
		{
			for(adressKl a:kontakte)
			{
				schreibeKontakt(dbcon,a,fs);
				i++;
				// Progress prints at 100, 200 and so on, and the line after the loop prints the
				// total, e.g. 250.
				if(i%100==0)System.out.println("Exportiert: "+i);
			}
			System.out.println("Exportiert: "+i);
		} finally
		{
			fs.close();
		}
	}
	

	private static void schreibeKontakt(sqlControl dbcon, adressKl a, FileOutputStream fs) throws IOException
	{
		write(fs,1,a.name);
		write(fs,2,a.vorname);
		write(fs,3,a.firma);
		if(a.kunde==1)write(fs,4,a.kontaktnr);
		write(fs,5,a.bemerkung);
		
		write(fs,6,dbAccess.getComboBezeichnung(dbcon, a.titel, dbAccess.TITEL));
		write(fs,7,dbAccess.getComboBezeichnung(dbcon, a.anrede, dbAccess.ANREDE));
		
		String strasse=a.strasse;
		// Example: strasse "Hauptstr" and nr "5" give "Hauptstr 5" in field 10; an empty nr leaves
		// the street alone.
		if(!a.nr.isEmpty())strasse=strasse+" "+a.nr;
		write(fs,10,strasse);
		write(fs,11,a.plz);
		write(fs,12,a.ort);
		write(fs,13,a.land);
		
		write(fs,20,a.konto);
		write(fs,21,a.blz);
		write(fs,22,a.bank);
		write(fs,23,a.bic);
		write(fs,24,a.iban);
		
		write(fs,30,a.tel);
		write(fs,31,a.fax);
		write(fs,32,a.handy);
		write(fs,33,a.mail);
		write(fs,34,a.homepage);

		if(a.kunde==1)
		{
			ArrayList<String> artikel=getArtikel(dbcon,a.kontaktnr);
			// Each kept invoice line becomes its own field 100, so an article bought twice appears
			// twice.
			for(String art:artikel)write(fs,100,art);
		}

		fs.write("@-@-@".getBytes());
	}
	
	// Leere Werte und Werte mit Trennzeichen werden nicht geschrieben
	private static void write(FileOutputStream fs, int feld, String s) throws IOException
	{
		if(s.isEmpty())return;
		if(s.contains("@@@"))return;
		if(s.contains("@-@-@"))return;
		// Example: feld 12 with "Berlin" becomes "@@@12:Berlin", encoded with the platform default
		// charset by getBytes.
		s="@@@"+feld+":"+s;
		fs.write(s.getBytes());
	}



	private static ArrayList<String> getArtikel(sqlControl dbcon, String knr)
	{
		dbcon.setQuery("SELECT r.kontaktnr, p.bezeichnung FROM rg_main r, a_adress a, rg_positionen p where r.kontaktnr=a.kontaktnr and p.rechnungsid=r.id and r.kontaktnr='"+gdb.makeDBString(knr)+"'");
		dbcon.execSQL();
		ArrayList<String> artikelListe=new ArrayList<>();
		while(dbcon.cursorNext())
		{
			 String artikel=dbcon.getResult("p.bezeichnung");
			 // These are case-sensitive substring checks, so a designation containing Versand,
			 // Update, Web or Lizenz anywhere is dropped.
			 if(artikel.contains("Versand"))continue;
			 if(artikel.contains("Update"))continue;
			 if(artikel.contains("Web"))continue;
			 if(artikel.contains("Lizenz"))continue;
			 artikelListe.add(artikel);
		}
		return artikelListe;
	}
}
