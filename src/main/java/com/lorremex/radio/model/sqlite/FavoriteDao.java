package com.lorremex.radio.model.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorremex.radio.model.RadioStation;

import java.util.Vector;

/**
 * Wraps the favorites table. open() must be called first, because mDb is set only there and every
 * query method uses it.
 */
public class FavoriteDao {
	private static final String TAG = FavoriteDao.class.getSimpleName();
	private Context mCtx = null;

	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_URL = "link";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_BITRATE = "bitrate";

	private static final String DATABASE_NAME = "WorldMusicRadio";
	private static final String DATABASE_TABLE_FAVORITES = "worldmusicradiofavorites";

	private static final int DATABASE_VERSION = 1;

	/**
	 * bitrate is stored as TEXT, and the readers convert it back with Integer.parseInt.
	 */
	private static final String DATABASE_CREATE_TABLE_FAVORITES =
			"CREATE TABLE IF NOT EXISTS "+ DATABASE_TABLE_FAVORITES + " (_id integer primary key autoincrement," +
					"name TEXT," +
					"link TEXT," +
					"country TEXT," +
					"category TEXT," +
					"bitrate TEXT);";

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);                  
		}      

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_TABLE_FAVORITES);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Any raise of DATABASE_VERSION drops and recreates the table, so all stored favorites
			// are lost.
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_FAVORITES);
			onCreate(db);
		}
	}

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private SQLiteDatabase myDBPrograms;


	/**
	 * Constructor creating favorites
	 * @param ctx Context
	 */
	public FavoriteDao(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the database. Instantly new database will be created if the old one doesn't exist
	 * @return
	 * @throws SQLException
	 */
	public FavoriteDao open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;   

	}     

	/**
	 * Close database activation
	 */
	public void close() {

		mDbHelper.close();

	}

	/**
	 * Insert the station unless one with the same link is already stored
	 * @return row id of the new station, or -1 if it exists already or on error
	 */
	public long insertStation(String name, String link, String country, String category , String bitrate) {
		Cursor cursor = null;

		try {
			// Duplicates are judged by link alone, so two entries with the same name but different
			// links are both stored.
			String select = "SELECT * FROM "+DATABASE_TABLE_FAVORITES+" WHERE "+ KEY_URL+"=?";
			cursor = mDb.rawQuery(select, new String[] { String.valueOf(link) } );
			cursor.moveToFirst();
			// An existing link returns -1, the same value as a failed insert, so callers cannot
			// tell the two apart.
			if(cursor.getCount()>0)	return -1;
			else {


				ContentValues  initialValues = new ContentValues();

				initialValues.put(KEY_NAME , name);
				initialValues.put(KEY_URL, link);
				initialValues.put(KEY_COUNTRY, country);
				initialValues.put(KEY_CATEGORY, category);
				initialValues.put(KEY_BITRATE, bitrate);



				return mDb.insert(DATABASE_TABLE_FAVORITES, null, initialValues);
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return -1; 
	}

	/**
	 * Delete the Station
	 * @param link station url
	 * @return True if deleted, false otherwise
	 */
	public boolean deleteStation(String  link) {

		return mDb.delete(DATABASE_TABLE_FAVORITES,KEY_URL+ "=?" , new String[] { String.valueOf(link) }) > 0;
	}

	/**
	 * Delete all stations from database
	 * @return True if all deleted, false otherwise
	 */
	public boolean deleteAllStations() {

		// Returns false on an already empty table, since no rows were deleted.
		return mDb.delete(DATABASE_TABLE_FAVORITES, null, null) > 0;
	}



	/**
	 * Return a Cursor over the list of all stations in the database
	 * @return Cursor over all stations
	 */
	public Cursor getAllStationsCursor() {
		// The caller owns this cursor and must close it; the table is not re-read after that.
		return mDb.rawQuery("SELECT * FROM "+DATABASE_TABLE_FAVORITES+" Order By name", null );
	}

	/**
	 * Return an array of all the stations in the database
	 * @return RadioStation[]
	 */
	public RadioStation[]  getAllStations() {
		Cursor cursor=null;
		// Stays null for an empty table or when the query fails, so callers must check for null
		// rather than for length 0.
		RadioStation[] res=null;
		try {
			cursor = mDb.rawQuery("SELECT * FROM "+DATABASE_TABLE_FAVORITES+" Order By name", null );
			cursor.moveToFirst();
			if(cursor.getCount()>0){
				res=new RadioStation[cursor.getCount()];  
				
				int idurl=cursor.getColumnIndex(KEY_URL);
				int idname=cursor.getColumnIndex(KEY_NAME);
				int idcountry=cursor.getColumnIndex(KEY_COUNTRY);
				int idcategory=cursor.getColumnIndex(KEY_CATEGORY);
				int idbitrate=cursor.getColumnIndex(KEY_BITRATE);
				for(int i=0;i<cursor.getCount();i++){
					RadioStation rs=new RadioStation(); 
					
					rs.setURL(cursor.getString(idurl));
					rs.setName(cursor.getString(idname));
					rs.setCountry(cursor.getString(idcountry));
					rs.setCategory(cursor.getString(idcategory));
					// A bitrate that is null or not an integer throws here and ends the loop, and
					// the remaining array slots stay null.
					rs.setBitrate(Integer.parseInt(cursor.getString(idbitrate)));  
					res[i]=rs;
					cursor.moveToNext();
				}
			}

		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return res;

	}
	/**
	 * Return a vector of all the stations in the database
	 * @return Vector of RadioStation
	 */
	public Vector<RadioStation>  getAllStationsVector() {
		Cursor cursor=null;
		// Unlike getAllStations, an empty table gives an empty Vector. A failure part way through
		// keeps the stations added so far.
		Vector<RadioStation> rsVector=new Vector<RadioStation>();
		try {
			cursor = mDb.rawQuery("SELECT * FROM "+DATABASE_TABLE_FAVORITES+" Order By name", null );
			cursor.moveToFirst();
			if(cursor.getCount()>0){
				int idurl=cursor.getColumnIndex(KEY_URL);
				int idname=cursor.getColumnIndex(KEY_NAME);
				int idcountry=cursor.getColumnIndex(KEY_COUNTRY);
				int idcategory=cursor.getColumnIndex(KEY_CATEGORY);
				int idbitrate=cursor.getColumnIndex(KEY_BITRATE);
				for(int i=0;i<cursor.getCount();i++){
					RadioStation rs=new RadioStation(); 
					
					rs.setURL(cursor.getString(idurl));
					rs.setName(cursor.getString(idname));
					rs.setCountry(cursor.getString(idcountry));
					rs.setCategory(cursor.getString(idcategory));
					rs.setBitrate(Integer.parseInt(cursor.getString(idbitrate)));  
					rsVector.add(rs);
					cursor.moveToNext();
				}
			}

		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return rsVector;

	}

}
