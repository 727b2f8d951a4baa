/*
 * Stores the app's personal medical records in one local SQLite database, through a
 * SQLiteOpenHelper subclass that creates ten tables on first use. Each record type has add,
 * update, delete, list and count methods that all work on the shared db field. A caller must
 * therefore call open() first and close() when done, and must close any Cursor those methods
 * return. The four route methods instead open and close the database themselves, which leaves the
 * shared connection closed when they return. Rows are addressed by their autoincrement _id, except
 * in the route and hospital tables, which have no key column.
 */
package com.melveza.myER.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBAdapter {

	/**
	 * Column names used in ContentValues and query projections; each must match the spelling in
	 * the CREATE statements below, because SQLite resolves columns by name at run time, and
	 * several names such as name, relationship, number, date and comments are shared by more than
	 * one table.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_RELATIONSHIP = "relationship";
	public static final String KEY_NUMBER = "number";
	public static final String KEY_STRENGTH = "strength";
	public static final String KEY_DOSAGE = "dosage";
	public static final String KEY_DATE_PRESCRIBED = "date_prescribed";
	public static final String KEY_DOCTOR_NAME = "doctor_name";
	public static final String KEY_COMMENTS = "comments";
	public static final String KEY_PROVIDER = "provider";
	public static final String KEY_MEMBER_ID = "member_id";
	public static final String KEY_GROUP_NUMBER = "group_number";
	public static final String KEY_NOTES = "notes";
	public static final String KEY_DATE = "date";
	public static final String KEY_EVENT = "event";
	public static final String KEY_FAMILY_MEMBER_NAME = "family_member_name";
	public static final String KEY_EVENT_DIAGNOSIS = "event_diagnosis";
	public static final String KEY_ALLERGIC_TO = "allergic_to";
	public static final String KEY_SYMPTOMS = "symptoms";
	public static final String KEY_REMEDIES = "remedies";
	public static final String KEY_SPECIALITY = "speciality";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_CURRENT_HOSPITAL = "current_hospital";
	public static final String KEY_HOSPITAL_NAME = "hospital_name";


	public static final String TAG = "DBAdapter";

	/**
	 * Changing DATABASE_NAME opens a different, empty file; raising DATABASE_VERSION makes
	 * SQLiteOpenHelper call onUpgrade on the next getWritableDatabase().
	 */
	public static final String DATABASE_NAME = "thc_myER_DB";
	public static final int DATABASE_VERSION = 1;

	/**
	 * Table names are concatenated straight into SQL strings, so they must stay plain identifiers
	 * without spaces or quotes.
	 */
	public static final String ROUTE_TABLE_NAME = "Route";
	public static final String TABLE_EMERGENCY_CONTACT = "emergency_contact_table";
	public static final String TABLE_IMPORTANT_CONTACT = "important_contact_table";
	public static final String TABLE_INSURANCE_NUMBER = "insurance_number_table";
	public static final String TABLE_PHYSICIAN_CONTACT = "physician_contact_table";
	public static final String TABLE_MEDICINES = "medicines_table";
	public static final String TABLE_MY_MEDICAL_HISTORY = "my_medical_history_table";
	public static final String TABLE_FAMILY_MEDICAL_HISTORY = "family_medical_history_table";
	public static final String TABLE_ALLERGIES = "allergies_table";
	public static final String TABLE_HOSPITAL_DATA = "hospital_data_table";

	/**
	 * The route table has no _id or other key, so the same route can be stored twice, and rows can
	 * only be removed all at once through deleteRoute.
	 */
	public static final String CREATE_TABLE_ROUTE = "CREATE TABLE IF NOT EXISTS " + ROUTE_TABLE_NAME + " ( "
			+ "routename varchar(500), "	
			+ "distance varchar(20) );";

	/**
	 * Every column here is not null, so an insert that passes a null value, or leaves a column
	 * out, fails and the add method returns -1; the same holds for every table below except Route.
	 */
	public static final String EMERGENCY_CONTACT_TABLE_CREATE = "create table if not exists "+ TABLE_EMERGENCY_CONTACT + " (_id integer primary key autoincrement, "
			+ "name text not null, relationship text not null, number text not null);";

	public static final String IMPORTANT_CONTACT_TABLE_CREATE = "create table if not exists " +  TABLE_IMPORTANT_CONTACT + " (_id integer primary key autoincrement, "
			+ "name text not null, relationship text not null, number text not null);";

	public static final String INSURANCE_NUMBER_TABLE_CREATE = "create table if not exists " +  TABLE_INSURANCE_NUMBER + " (_id integer primary key autoincrement, "
			+ "provider text not null, member_id text not null, group_number text not null ," +
			"notes text not null);";

	public static final String PHYSICIAN_CONTACT_TABLE_CREATE = "create table if not exists " + TABLE_PHYSICIAN_CONTACT + " (_id integer primary key autoincrement, "
			+ "name text not null, speciality text not null, address text not null," +
			"number text not null);";

	public static final String MEDICINES_TABLE_CREATE = "create table if not exists " + TABLE_MEDICINES + " (_id integer primary key autoincrement, "
			+ "name text not null, strength text not null, dosage text not null, date_prescribed text not null," +
			" doctor_name text not null, comments text not null);";

	public static final String MY_MEDICAL_HISTORY_TABLE_CREATE = "create table if not exists " + TABLE_MY_MEDICAL_HISTORY + " (_id integer primary key autoincrement, "
			+ "date text not null, event text not null,comments text not null);";

	public static final String FAMILY_MEDICAL_HISTORY_TABLE_CREATE = "create table if not exists " + TABLE_FAMILY_MEDICAL_HISTORY + " (_id integer primary key autoincrement, "
			+ "family_member_name text not null, relationship text not null, date text not null," +
			"event_diagnosis text not null, comments text not null);";

	public static final String ALLERGIES_TABLE_CREATE = "create table if not exists " + TABLE_ALLERGIES + " (_id integer primary key autoincrement, "
			+ "allergic_to text not null, symptoms text not null, remedies text not null);";

	/**
	 * The hospital table has no _id, so its rows are handled as a whole: updateHospitalDataEntry
	 * rewrites every row and getHospitalName reads all of them.
	 */
	public static final String HOSPITAL_DATA = "create table if not exists " + TABLE_HOSPITAL_DATA 
			+ " (current_hospital text not null, hospital_name text not null);";

	private final Context context;    

	private DatabaseHelper DBHelper;
	/**
	 * db stays null until open() runs, so every method that uses it without calling open() itself
	 * throws NullPointerException if called first.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) 
	{
		this.context = ctx;
		// Constructing the helper does not touch the file; the database is created or opened only
		// when open() calls getWritableDatabase().
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		DatabaseHelper(Context context) 
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{

			// Runs when the database file does not exist yet, and from onUpgrade, where tables that
			// still exist are kept. No table references another, so the order of these statements
			// does not matter.
			db.execSQL(CREATE_TABLE_ROUTE);
			db.execSQL(EMERGENCY_CONTACT_TABLE_CREATE);
			db.execSQL(IMPORTANT_CONTACT_TABLE_CREATE);
			db.execSQL(INSURANCE_NUMBER_TABLE_CREATE);
			db.execSQL(PHYSICIAN_CONTACT_TABLE_CREATE);
			db.execSQL(MEDICINES_TABLE_CREATE);
			db.execSQL(MY_MEDICAL_HISTORY_TABLE_CREATE);
			db.execSQL(FAMILY_MEDICAL_HISTORY_TABLE_CREATE);
			db.execSQL(ALLERGIES_TABLE_CREATE);
			db.execSQL(HOSPITAL_DATA);


		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{

			// An upgrade therefore loses every emergency contact, while the other nine tables keep
			// both their rows and their old column layout, because CREATE TABLE IF NOT EXISTS
			// never alters an existing table.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMERGENCY_CONTACT);
			onCreate(db);
		}
	}    

	/**
	 * Returns this so a caller can write new DBAdapter(ctx).open(); getWritableDatabase runs
	 * onCreate on first use, or onUpgrade when the stored version is lower, and throws if the
	 * database cannot be opened for writing.
	 */
	public DBAdapter open() throws SQLException 
	{
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper closes the shared connection, but the db field keeps pointing at the
	 * closed object, so open() must run again before any method that uses db directly.
	 */
	public void close() 
	{
		DBHelper.close();
	}

	/**
	 * Values are passed as bound ? arguments, so quotes inside a route name are stored as text and
	 * do not end the SQL. Because this method opens and then closes, calling it after a caller's
	 * own open() also closes that caller's connection.
	 */
	public void insertRoute(String routename,String distance) {
		open();		
		db.execSQL("INSERT INTO " + ROUTE_TABLE_NAME + " (routename, distance)" +
				" VALUES (?, ?);", new Object[] {routename, distance});
		close();
	}

	/**
	 * No WHERE clause, so every route is removed; there is no way here to remove a single route.
	 */
	public void deleteRoute() {
		open();		
		db.execSQL("DELETE FROM " + ROUTE_TABLE_NAME + " ;" );		
		close();
	}

	/**
	 * Reads only routename, in whatever order SQLite returns the rows, since no ORDER BY is given.
	 * On SQLException the error is logged and whatever was collected so far is returned, and the
	 * finally block closes the database on every path.
	 */
	public ArrayList<String> getAllRoutes(){
		ArrayList<String> routes = new ArrayList<String>();
		try	{
			this.open();				

			String[] columns = {"routename"};

			Cursor c = db.query(ROUTE_TABLE_NAME,columns, null, null, null, null, null);

			// The loop runs numRows times and moves the cursor itself: with 3 rows it reads
			// positions 0, 1 and 2, and with 0 rows it reads nothing, so an empty table gives an
			// empty list.
			int numRows = c.getCount();
			c.moveToFirst();
			if(c != null)
			{
				for (int i=0; i< numRows; i++)
				{					
					routes.add(c.getString(0));						
					c.moveToNext();
				}
			}
			c.close();
		}
		catch (SQLException e)
		{
			Log.e("DBDroid", e.toString());
		}finally{		
			this.close();
		}

		return routes;
	}

	/**
	 * Same read as getAllRoutes but on the distance column, so distances come back as the varchar
	 * text they were stored as, not as parsed numbers.
	 */
	public ArrayList<String> getdistance(){
		ArrayList<String> distance = new ArrayList<String>();
		try	{
			this.open();				

			String[] columns = {"distance"};

			Cursor c = db.query(ROUTE_TABLE_NAME,columns, null, null, null, null, null);

			int numRows = c.getCount();
			c.moveToFirst();
			if(c != null)
			{
				for (int i=0; i< numRows; i++)
				{					
					distance.add(c.getString(0));				
					c.moveToNext();
				}
			}
			c.close();		
		}
		catch (SQLException e)
		{
			Log.e("DBDroid", e.toString());
		}finally{					
			this.close();
		}

		return distance;
	}

	//---insert In Emergency Contact Table
	public long addEmergencyContact(String name, String relationship, String number) 
	{
		// insert returns the new row's _id, or -1 when a not-null constraint fails, for example
		// when any argument is null.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_RELATIONSHIP, relationship);
		initialValues.put(KEY_NUMBER, number);
		return db.insert(TABLE_EMERGENCY_CONTACT, null, initialValues);        
	}

	//---deletes a particular contact from emergency contact table
	public boolean deleteEmergencyContact(long rowId) 
	{
		// rowId is a long, so the concatenated SQL holds only digits; execSQL reports no row
		// count, so true comes back even when no row had that id.
		String deleteQuery = "DELETE FROM " +  TABLE_EMERGENCY_CONTACT +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);
		return true;
	}

	//---retrieves all the emergency Contacts in the emergency table
	public Cursor getAllEmergencyContacts() 
	{
		// _id DESC lists the newest first: autoincrement ids only grow, so rows added with ids 1,
		// 2, 3 come back as 3, 2, 1. The caller owns the returned cursor and must close it.
		String orderBy = "_id DESC";
		return db.query(TABLE_EMERGENCY_CONTACT, new String[] {
				KEY_ROWID, 
				KEY_NAME,
				KEY_RELATIONSHIP, KEY_NUMBER}, 
				null, 
				null, 
				null, 
				null, 
				orderBy);
	}

	//---gets the number of emergency contacts in table
	public int getEmergencyContactCount() {
		// Counts by fetching every row and reading the cursor's size, then closes the cursor; an
		// empty table gives 0.
		String count = "Select * from " + TABLE_EMERGENCY_CONTACT;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---updates a emergency Contact
	public boolean updateEmergencyContact(long rowId, String name,
			String relationship, String number) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_RELATIONSHIP, relationship);
		args.put(KEY_NUMBER, number);
		// The row count that update returns is dropped, so true comes back even when rowId matches
		// nothing; all three fields are overwritten, so callers must pass the full record, not
		// only the changed field.
		db.update(TABLE_EMERGENCY_CONTACT, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---insert In Important Contact Table
	public long addImportantContact(String name, String relationship, String number) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_RELATIONSHIP, relationship);
		initialValues.put(KEY_NUMBER, number);
		// Same columns and not-null rules as the emergency contacts, but stored in a separate
		// table, so the two lists have independent _id sequences.
		return db.insert(TABLE_IMPORTANT_CONTACT, null, initialValues);        
	}

	//---deletes a particular contact from important contact table
	public boolean deleteImportantContact(long rowId) 
	{
		String deleteQuery = "DELETE FROM " +  TABLE_IMPORTANT_CONTACT +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);


		return true;
	}

	//---retrieves all the Important Contacts in the important contact table
	public Cursor getAllImportantContacts() 
	{
		String orderBy = "_id DESC";
		// The projection fixes the cursor's column indexes: 0 _id, 1 name, 2 relationship, 3
		// number.
		return db.query(TABLE_IMPORTANT_CONTACT, new String[] {KEY_ROWID, KEY_NAME,
				KEY_RELATIONSHIP, KEY_NUMBER}, null, null, null, null, orderBy);		
	}

	//---updates a Imporatant Contact
	public boolean updateImportantContact(long rowId, String name,
			String relationship, String number) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_RELATIONSHIP, relationship);
		args.put(KEY_NUMBER, number);
		db.update(TABLE_IMPORTANT_CONTACT, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---gets the number of important contacts in table
	public int getImportantContactCount() {
		// Same full-row count as getEmergencyContactCount, applied to the important contacts
		// table.
		String count = "Select * from " + TABLE_IMPORTANT_CONTACT;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---insert In Physican Contact Table
	public long addPhysicianContact(String name, String speciality, String address, String number) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_SPECIALITY, speciality);
		initialValues.put(KEY_ADDRESS,address);
		initialValues.put(KEY_NUMBER, number);
		// Returns -1 when any of the four fields is null, since the table declares all of them not
		// null.
		return db.insert(TABLE_PHYSICIAN_CONTACT, null, initialValues);        
	}

	//---deletes a particular contact from physician contact table
	public boolean deletePhysicianContact(long rowId) 
	{
		String deleteQuery = "DELETE FROM " +  TABLE_PHYSICIAN_CONTACT +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);
		return true;
	}

	//---retrieves all the Physician Contacts in the physician contact table
	public Cursor getAllPhysicianContacts() 
	{
		String orderBy = "_id DESC";
		// Cursor column indexes are 0 _id, 1 name, 2 speciality, 3 address, 4 number.
		return db.query(TABLE_PHYSICIAN_CONTACT, new String[] {KEY_ROWID,KEY_NAME,
				KEY_SPECIALITY, KEY_ADDRESS,KEY_NUMBER}, null, null, null, null, orderBy);
	}

	//---gets the number of physician contacts in table
	public int getPhysicianContactCount() {
		String count = "Select * from " + TABLE_PHYSICIAN_CONTACT;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---updates a Physician Contact
	public boolean updatePhysicianContact(long rowId, String name,
			String speciality, String address, String number) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_SPECIALITY, speciality);
		args.put(KEY_ADDRESS, address);
		args.put(KEY_NUMBER, number);
		db.update(TABLE_PHYSICIAN_CONTACT, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---insert In Medicines Table
	public long addMedicine(String name, String strength, String dosage, String date_prescribed,
			String doctor_name, String comments) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_STRENGTH, strength);
		initialValues.put(KEY_DOSAGE,dosage);
		initialValues.put(KEY_DATE_PRESCRIBED, date_prescribed);
		initialValues.put(KEY_DOCTOR_NAME,doctor_name);
		initialValues.put(KEY_COMMENTS,comments);
		// All six fields are required by the table, so a blank comment must be passed as an empty
		// string, not null, or the insert returns -1.
		return db.insert(TABLE_MEDICINES, null, initialValues);        
	}

	//---deletes a particular medicine from medicines table
	public boolean deleteMedicine(long rowId) 
	{
		String deleteQuery = "DELETE FROM " +  TABLE_MEDICINES +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);
		return true;
	}

	//---retrieves all the Medicines in the medicines table
	public Cursor getAllMedicines() 
	{
		String orderBy = "_id DESC";
		// Cursor column indexes are 0 _id, 1 name, 2 strength, 3 dosage, 4 date_prescribed, 5
		// doctor_name, 6 comments.
		return db.query(TABLE_MEDICINES, new String[] {KEY_ROWID,KEY_NAME,
				KEY_STRENGTH, KEY_DOSAGE, KEY_DATE_PRESCRIBED, KEY_DOCTOR_NAME, KEY_COMMENTS}, null, null, null, null, orderBy);
	}

	//---gets the number of medicines in table
	public int getMedicineCount() {
		String count = "Select * from " + TABLE_MEDICINES;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---updates a Medicine
	public boolean updateMedicines(long rowId, String name,
			String strength, String dosage, String date_prescribed, String doctor_name, String comments) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_STRENGTH, strength);
		args.put(KEY_DOSAGE, dosage);
		args.put(KEY_DATE_PRESCRIBED, date_prescribed);
		args.put(KEY_DOCTOR_NAME, doctor_name);
		args.put(KEY_COMMENTS, comments);
		// date_prescribed is stored as plain text, so no date format is checked here and any
		// ordering by it would be textual.
		db.update(TABLE_MEDICINES, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---insert In Insurance Number Table
	public long addInsuranceNumber(String provider, String memberId, String groupNumber, String notes) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_PROVIDER, provider);
		initialValues.put(KEY_MEMBER_ID, memberId);
		initialValues.put(KEY_GROUP_NUMBER,groupNumber);
		initialValues.put(KEY_NOTES, notes);
		// memberId and groupNumber are stored as text, which keeps leading zeros that a numeric
		// column would drop.
		return db.insert(TABLE_INSURANCE_NUMBER, null, initialValues);        
	}

	//---deletes a particular insurance number from  table
	public boolean deleteInsuranceNumber(long rowId) 
	{
		String deleteQuery = "DELETE FROM " +  TABLE_INSURANCE_NUMBER +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);
		return true;
	}

	//---retrieves all the Insurance Numbers in the Insurance table
	public Cursor getAllInsuranceNumbers() 
	{
		String orderBy = "_id DESC";
		// Cursor column indexes are 0 _id, 1 provider, 2 member_id, 3 group_number, 4 notes.
		return db.query(TABLE_INSURANCE_NUMBER, new String[] {KEY_ROWID,KEY_PROVIDER,
				KEY_MEMBER_ID, KEY_GROUP_NUMBER,KEY_NOTES}, null, null, null, null, orderBy);
	}

	//---gets the number of insurance numbers in table
	public int getInsuranceNumberCount() {
		String count = "Select * from " + TABLE_INSURANCE_NUMBER;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---updates an Insurance Number
	public boolean updateInsuranceNumber(long rowId, String provider,
			String memberId, String groupNumber, String notes) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_PROVIDER, provider);
		args.put(KEY_MEMBER_ID, memberId);
		args.put(KEY_GROUP_NUMBER, groupNumber);
		args.put(KEY_NOTES, notes);
		db.update(TABLE_INSURANCE_NUMBER, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---insert In Allergies table
	public long addAllergy(String allergicTo, String symptoms, String remedies) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ALLERGIC_TO, allergicTo);
		initialValues.put(KEY_SYMPTOMS, symptoms);
		initialValues.put(KEY_REMEDIES, remedies);	
		// The returned _id is the rowId that deleteAllergy and updateAllergy later expect.
		return db.insert(TABLE_ALLERGIES, null, initialValues);        
	}

	//---deletes a particular row from allergies table
	public boolean deleteAllergy(long rowId) 
	{
		String deleteQuery = "DELETE FROM " +  TABLE_ALLERGIES +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);
		return true;
	}

	//---retrieves all the Allergies in the allergies table
	public Cursor getAllAllergies() 
	{
		String orderBy = "_id DESC";
		// Cursor column indexes are 0 _id, 1 allergic_to, 2 symptoms, 3 remedies.
		return db.query(TABLE_ALLERGIES, new String[] {KEY_ROWID,KEY_ALLERGIC_TO,
				KEY_SYMPTOMS, KEY_REMEDIES}, null, null, null, null, orderBy);
	}

	//---gets the number of allergies in table
	public int getAllergyCount() {
		String count = "Select * from " + TABLE_ALLERGIES;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---updates an Allergy
	public boolean updateAllergy(long rowId, String allergicTo,
			String symptoms, String remedies) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_ALLERGIC_TO, allergicTo);
		args.put(KEY_SYMPTOMS, symptoms);
		args.put(KEY_REMEDIES, remedies);
		db.update(TABLE_ALLERGIES, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---insert In My Medical History table
	public long addMyMedicalHistory(String date, String event, String comment) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATE, date);
		initialValues.put(KEY_EVENT, event);
		initialValues.put(KEY_COMMENTS, comment);
		// The comment argument is stored under the shared comments column name, the same
		// KEY_COMMENTS used by the medicines and family history tables.
		return db.insert(TABLE_MY_MEDICAL_HISTORY, null, initialValues);        
	}

	//---deletes a particular from My Medical History table
	public boolean deleteMyMedicalHistory(long rowId) 
	{
		String deleteQuery = "DELETE FROM " +  TABLE_MY_MEDICAL_HISTORY +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);
		return true;
	}

	//---retrieves all the entries the my medical history table
	public Cursor getAllMyMedicalHistory() 
	{
		String orderBy = "_id DESC";
		// Ordered by _id, not by the date column, so entries appear in the order they were added
		// rather than by when the events happened.
		return db.query(TABLE_MY_MEDICAL_HISTORY, new String[] {KEY_ROWID,KEY_DATE,
				KEY_EVENT, KEY_COMMENTS}, null, null, null, null, orderBy);
	}

	//---gets the number of my medical history entries in table
	public int getMyMedicalHistoryCount() {
		String count = "Select * from " + TABLE_MY_MEDICAL_HISTORY;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---updates a My Medical History entry
	public boolean updateMyMedicalHistory(long rowId, String date,
			String event, String comment) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_DATE, date);
		args.put(KEY_EVENT, event);
		args.put(KEY_COMMENTS, comment);
		db.update(TABLE_MY_MEDICAL_HISTORY, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---insert In Family Medical History table
	public long addFamilyMedicalHistory(String familyMemberName, String relationship, String date, 
			String eventDiagnosis, String comments) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_FAMILY_MEMBER_NAME, familyMemberName);
		initialValues.put(KEY_RELATIONSHIP, relationship);
		initialValues.put(KEY_DATE, date);
		initialValues.put(KEY_EVENT_DIAGNOSIS, eventDiagnosis);
		initialValues.put(KEY_COMMENTS, comments);
		// Relationship, date and comments use keys shared with other tables; only
		// family_member_name and event_diagnosis are specific to this one.
		return db.insert(TABLE_FAMILY_MEDICAL_HISTORY, null, initialValues);        
	}

	//---deletes a particular from Family Medical History table
	public boolean deleteFamilyMedicalHistory(long rowId) 
	{
		String deleteQuery = "DELETE FROM " +  TABLE_FAMILY_MEDICAL_HISTORY +" WHERE " + KEY_ROWID +" = " + rowId;
		db.execSQL(deleteQuery);
		return true;
	}

	//---retrieves all the entries in  Family Medical History table
	public Cursor getAllFamilyMedicalHistory() 
	{
		String orderBy = "_id DESC";
		// Cursor column indexes are 0 _id, 1 family_member_name, 2 relationship, 3 date, 4
		// event_diagnosis, 5 comments.
		return db.query(TABLE_FAMILY_MEDICAL_HISTORY, new String[] {KEY_ROWID,KEY_FAMILY_MEMBER_NAME,KEY_RELATIONSHIP,
				KEY_DATE, KEY_EVENT_DIAGNOSIS,KEY_COMMENTS}, null, null, null, null, orderBy);
	}

	//---gets the number of family medical history entries in table
	public int getFamilyMedicalHistoryCount() {
		String count = "Select * from " + TABLE_FAMILY_MEDICAL_HISTORY;
		Cursor cur = db.rawQuery(count,null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	//---updates a Family Medical History entry
	public boolean updateFamilyMedicalHistory(long rowId, String familyMemberName,
			String relationship, String date, String eventDiagnosis, String comments) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_FAMILY_MEMBER_NAME, familyMemberName);
		args.put(KEY_RELATIONSHIP, relationship);
		args.put(KEY_DATE, date);
		args.put(KEY_EVENT_DIAGNOSIS, eventDiagnosis);
		args.put(KEY_COMMENTS, comments);
		db.update(TABLE_FAMILY_MEDICAL_HISTORY, args, KEY_ROWID + "=" + rowId, null);
		return true;
	}

	//---insert In hospital data table
	public long addHospitalDataEntry(String currentHospital, String hospitalName) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CURRENT_HOSPITAL, currentHospital);
		initialValues.put(KEY_HOSPITAL_NAME, hospitalName);
		// Nothing here prevents a second insert, so the table can hold several rows, and
		// getHospitalName then reports the name from the last row read.
		return db.insert(TABLE_HOSPITAL_DATA, null, initialValues);        
	}

	public Cursor getHospitalData() 
	{
		// No ORDER BY, so rows come back in SQLite's own order; index 0 is current_hospital and
		// index 1 is hospital_name.
		return db.query(TABLE_HOSPITAL_DATA, new String[] {KEY_CURRENT_HOSPITAL,
				KEY_HOSPITAL_NAME}, null, null, null, null, null);
	}

	public boolean updateHospitalDataEntry(String currentHospital, String hospitalName)
	{
		// Define the updated row content.
		ContentValues initialValues = new ContentValues();
		// Assign values for each row.
		initialValues.put(KEY_CURRENT_HOSPITAL, currentHospital);
		initialValues.put(KEY_HOSPITAL_NAME, hospitalName);

		// A null where clause updates every row, so with two stored rows both receive the same two
		// values; with no rows nothing changes and true is still returned.
		db.update(TABLE_HOSPITAL_DATA, initialValues, null, null);
		return true;
	}
 
	// Returns the hospital name of the last row in the hospital data table
	public String getHospitalName() {
		// Callers get the empty string when the table is empty or the read fails.
		Cursor c = null;
		String hName = "";
		try {
			c = getHospitalData();
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						// Overwritten on each pass, so after the loop it holds column 1 of the
						// final row: with rows A then B it returns B's hospital name.
						hName = c.getString(1);
					} while (c.moveToNext());
				}
			}else{
				Log.d("no data", "in cursor");
			}
			
		} catch (Throwable t) {

		}finally{
			// c stays null if getHospitalData throws, for example when open() was never called, so
			// the check keeps finally from throwing a second exception.
			if(c!=null){
				c.close();
			}
		}
		return hName;

	}

}
