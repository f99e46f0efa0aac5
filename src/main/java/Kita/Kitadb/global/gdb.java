/*
 * Builds SQL for one table row. Callers add column/value pairs, and save escapes the values and
 * then inserts or updates the row with the current id. After an insert the generated id is stored,
 * so a later save updates that row. The static helpers run lookups, deletes and existence checks
 * on tables whose names are passed in.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.tableData;

import java.awt.Component;
import java.sql.Date;
import java.util.LinkedList;

import javax.swing.JTable;

public class gdb
{
	public sqlControl dbcon;
	public String db;
	public int id;
	/**
	 * colList and valList are parallel, index for index; only add grows them and nothing here
	 * clears them.
	 */
	private LinkedList colList = new LinkedList();
	private LinkedList valList = new LinkedList();
	
	public gdb() {
		
	}
	
	public gdb(sqlControl dbconnection) {
		this.dbcon=dbconnection;
	}
	
	public gdb(sqlControl dbconnection, String tabName) {
		this.dbcon=dbconnection;
		this.db=tabName;
	}

	
	public gdb(sqlControl dbconnection, String tabName, int id) {
		this.dbcon=dbconnection;
		this.db=tabName;
		this.id=id;
	}
	
	/**
	 * Returns a negative code when a precondition fails: -1 no connection, -2 no table, -3 a list
	 * is null, -4 nothing added, -5 sizes differ. Otherwise it returns the row id.
	 */
	public int save() {
		if(dbcon==null) return -1;
		if(db==null) return -2;
		if((colList==null)||(valList==null)) return -3;
		if((colList.size()==0)||(valList.size()==0)) return -4;
		if(colList.size()!=valList.size()) return -5;
		replace();
		if(id<=0) return insert();
		return update();	
	}
	
	private void replace() {
		for(int i=0;i<valList.size();i++) {
			String val=(String)valList.get(i);
			if(val!=null) {
				// Backslashes are removed before apostrophes are escaped, so escaping twice gives
				// the same text: O\'Neil becomes O'Neil, then O\'Neil again.
				val=val.replace("\\","");
				val=val.replace("'","\\'");
				valList.set(i,val);
			}
		}
	}
	
	private int insert() {
		String sql="INSERT INTO "+db+" ( ";
		for(int i=0;i<colList.size();i++) {
			String s=(String)colList.get(i);
			sql=sql+s;
			if(i+1<colList.size()) {
				sql=sql+" , ";
			}
		}
		sql=sql+" ) VALUES ( ";
		for(int i=0;i<valList.size();i++) {
			String s=(String)valList.get(i);
			sql=sql+"'"+s+"'";
			if(i+1<valList.size()) {
				sql=sql+" , ";
			}
		}
		sql=sql+" ) ";
		dbcon.setQuery(sql);
		dbcon.execSQL();
		// The generated key is read on the same connection right after the INSERT; if no row comes
		// back, id becomes 0.
		dbcon.setQuery("SELECT LAST_INSERT_ID() AS id");
		dbcon.execSQL();
		if(dbcon.cursorNext()) {
			id=dbcon.getResultInt("id");
		} else {
			id=0;
		}
		return id;
	}
	
	private int update() {
		/* hier muss geschaut werden, ob in der DB ein satz mit der id vorhanden ist
		 * wenn ja, upate durchfrage durchführen
		 * wenn nein, insert durchführen!
		 */
		String sql="SELECT id FROM "+db+" WHERE id="+id;
		dbcon.setQuery(sql);
		dbcon.execSQL();
		if(dbcon.cursorNext()) {
		sql ="UPDATE "+db+" SET ";
			for(int i=0;i<valList.size();i++) {
				String col=(String)colList.get(i);
				String val=(String)valList.get(i);
				sql =sql+col+"='"+val+"'";
				if(i+1<valList.size()) {
					sql=sql+" , ";
				}
			}
			sql=sql+" WHERE id="+id;
			dbcon.setQuery(sql);
			dbcon.execSQL();
			return id;
		}
		// No row has this id, so the row is inserted instead and gets the generated id unless an
		// id column was added.
		return insert();
	}
	
	public void add(String col, String val) {
		colList.add(col);
		valList.add(val);
	}
		
	public void add(String col, int val) {
		colList.add(col);
		valList.add(""+val);
	}
	
	public void add(String col, float val) {
		colList.add(col);
		valList.add(""+val);
	}
	
	public void add(String col, Date val) {
		colList.add(col);
		// A java.sql.Date turns into yyyy-mm-dd text.
		valList.add(""+val);
	}

	// Stammtdatenfunktionen
	
	public static String getComboValueFromDb(sqlControl dbcon, String db, int id)
	{
		dbcon.setQuery("SELECT bezeichnung FROM "+db+" WHERE id="+id);
		dbcon.execSQL();
		if(dbcon.cursorNext())return dbcon.getResult("bezeichnung");
		return null;
	}
	
	//nur in dbacces benutzen! bringt sonst Problem mit der Schnittstellenversion
	public static String clearDBString(String s)
	{
		s=s.replace("\\'", "'");
		return s;
	}
	
	
	public static int getComboIdFromDb(sqlControl dbcon, String db, String value)
	{
		value=makeDBString(value);
		dbcon.setQuery("SELECT id FROM "+db+" WHERE bezeichnung='"+value+"'");
		dbcon.execSQL();
		// Returns 0 when no row has that bezeichnung.
		if(dbcon.cursorNext())return gt.stringToInt(dbcon.getResult("id"));
		return 0;
	}
	
	
	
    
	public static void deleteById(sqlControl dbcon, String db, int id)
	{
		dbcon.setQuery("DELETE FROM "+db+" WHERE id="+id);
		dbcon.execSQL();
	}
	
	
	// SQL-Abfragen benötigen, dass der Apostroph escaped wird
	public static String makeDBString(String s)
	{
		s=s.replace("\\", "");
		s=s.replace("'", "\\'");
		return s;
	}
	
	
	public static boolean deleteFromTable(Component parent, sqlControl dbcon, JTable tab, tableData td, String db)
	{
		int id=gt.getSelIdFromTable(tab, td);
		if (id<=0)
		{
			gt.messageError(parent, "Kein Datensatz ausgewählt");
			return false;
		}
		boolean del=gt.messageYesNo(parent, "Datensatz wirklich löschen?");
		if(del)
		{
			deleteById(dbcon,db,id);
			return true;
		}
		else return false;
	}
	
	public static void deleteFromDb(sqlControl dbcon, String table, String bedingung)
	{	
		// A null condition becomes empty, which deletes every row. The condition is appended as
		// is, so it must bring its own WHERE, e.g. "WHERE id=3".
		if(bedingung==null)bedingung="";
		dbcon.setQuery("DELETE FROM "+table+" "+bedingung);
		dbcon.execSQL();
	}
	
	public static boolean checkExistenceById(sqlControl dbcon, String db, int id)
	{
		dbcon.setQuery("SELECT id FROM "+db+" WHERE id="+id);
		dbcon.execSQL();
		if(dbcon.cursorNext())return true;
		return false;
	}
}
