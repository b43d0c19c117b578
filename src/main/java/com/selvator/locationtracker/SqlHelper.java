/*
 * Owns the SQLite file gps_db.db and its single table gps_tbl, which stores each fix as date,
 * time, latitude, longitude and address text. insertData adds rows, fetchData reads one day and
 * deleteAll wipes the table.
 */
package com.selvator.locationtracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlHelper extends SQLiteOpenHelper{

	public SqlHelper(Context context) {
		super(context, "gps_db.db", null, 1);		
	}

	public void onCreate(SQLiteDatabase db) {
		
		// Every column except id is text, so date lookups are plain string comparisons.
		db.execSQL("create table gps_tbl (id integer primary key autoincrement, date text, time text, latitude text,longitude text, address text)");		
		
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}
	
	public void insertData(String date, String time, String lat, String lon, String addr){
		
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("date",date);
		cv.put("time",time);
		cv.put("latitude",lat);
		cv.put("longitude",lon);		
		cv.put("address",addr);
		
		db.insert("gps_tbl", null, cv);
		
		db.close();
	}
	
	public void deleteAll(){
		
		SQLiteDatabase db = getReadableDatabase();
		db.delete("gps_tbl", null, null);
	}
	
	/**
	 * The date is bound as a query argument and must equal the stored text exactly; LocHistory's
	 * task closes the returned cursor.
	 */
	public Cursor fetchData(String date){
		
		SQLiteDatabase db = getReadableDatabase();
		
		return db.rawQuery("select * from gps_tbl where date=?",new String[]{date});
	}
	
}
