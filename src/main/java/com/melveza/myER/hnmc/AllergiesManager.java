package com.melveza.myER.hnmc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Util;

import java.util.ArrayList;

/**
 * Displays 'Allergies' data (if available) from the SQLite allergy table from user given input
 * This screen contains EditText such as
 * Allergic to Input,
 * Symptoms Input and
 * Remedies Input
 * Data will be displayed in their corresponding EditText when current screen is invoked
 * Supports for add new data by clearing out existing EditText data and by pressing Add Button.
 * Supports for edit existing data by clicking Save button, which will directly update the database.
 * Supports deleting current data with user confirmation.
 */

public class AllergiesManager extends Activity {
	/**
	 * Holds the object of 'Add' button
	 */
	Button addButton;
	/**
	 * Holds the object of 'Delete' button
	 */
	Button deleteButton;
	/**
	 * Holds the object of 'Back' button
	 */
	Button backButton;
	/**
	 * holds object of EditText called 'Allergic To Input'
	 */
	EditText allergicTo;
	/**
	 * holds object of EditText called 'Symptoms Input'
	 */
	EditText symptoms;
	/**
	 * holds object of EditText called 'Remedies Input'
	 */
	EditText remedies;
	/**
	 * holds object of TextView called 'Count TextView' which shows current index position out of Total index
	 */
	TextView countTextView;
	/**
	 * holds object of TextView which is shown while a new record is being added
	 */
	TextView addCont;
	/**
	 * stores the current index position
	 */
	int currentCount;
	/**
	 * store total number of records available in table
	 */
	int totalCount;
	/**
	 * To store the retrived data from the database into ArrayList
	 */
	ArrayList<String> tempDBTable;
	/**
	 * This array will hold the each column of a record from the allergy table for current index position
	 */
	String[] dbRowForDisplay=null;
	/**
	 * Represents the dialog to be shown when user wants to delete current data or cancel editing.
	 */
	Dialog dialog;
	/**
	 * Handles the SQLite operations while accessing the allergy table
	 */
	DBAdapter dbAdapter;
	/**
	 * Holds the value of _ID from the retrieved data from the database
	 */
	long allergyDBRowId;

	/**
	 * Holds the cursor from the last full read. It is closed at the end of
	 * getDataFromDatabaseTable.
	 */
	Cursor cursor;
	/**
	 * to store the value of 'current Allergic To' input
	 */
	String inputAllergicTo;
	/**
	 * to store the value of 'current Symptoms' input
	 */
	String inputSymptoms;
	/**
	 * to store the value of 'current Remedies' input
	 */
	String inputRemedies;
	/**
	 * Handles layout parameters for 'Add' button for current activity.
	 */
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Set to 'true' when user invokes 'Add' button.
	 * Set to 'false' when user saves data
	 */
	boolean isAddButtonClicked=false;
	/**
	 * Set after a delete or a confirmed cancel, so that the next text change restores the
	 * Add/Delete labels.
	 */
	boolean isDeleteButtonClicked=false;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	GestureDetector editTextGestureDetector;
	/**
	 * Scrollable container of the screen; swipes on it navigate between records
	 */
	ScrollView mainScroll; 
	RelativeLayout footer;
	Animation slideFromRight,slideFromLeft;
	Animation slideToRight,slideToLeft;
	/**
	 * Gates swipe navigation. It is false while the table is empty or a record is being added or
	 * edited, and true while browsing.
	 */
	Boolean isSwipeEnabled=true;
	/**
	 * invoked when activity starts
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.allergies);

		//1. create an instance of 'DBAdapter'
		//2. Check whether the table has any data.
		//3. Move the data into temp data structure.
		//4. If table has data, process the first record in the list and set the corresponding Edit Text according to mapping provided by the programmer.
		//4. Else, Call the function to execute No data to display scenario.
		//5. Handle click events of buttons such as 'Back' and 'Save'

		// Views
		footer = (RelativeLayout)findViewById(R.id.contactFooter);
		countTextView = (TextView)findViewById(R.id.countTextView);
		addCont = (TextView)findViewById(R.id.addTextView);
		allergicTo = (EditText)findViewById(R.id.allergicToEditText);
		symptoms = (EditText)findViewById(R.id.symptomsEditText);
		remedies = (EditText)findViewById(R.id.remediesEditText);
		backButton = (Button)findViewById(R.id.backButton);
		addButton = (Button)findViewById(R.id.addButton);
		deleteButton = (Button)findViewById(R.id.deleteButton);
		mainScroll = (ScrollView)findViewById(R.id.SQLiteScroll);

		layoutParams = (RelativeLayout.LayoutParams) addButton.getLayoutParams();

		// Making 'Allergic To' and 'Symptoms' EditText show a 'Done' action on the keyboard
		allergicTo.setImeOptions(EditorInfo.IME_ACTION_DONE);
		symptoms.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Various listeners are registered
		backButton.setOnClickListener(new BackButtonClickListener());
		addButton.setOnClickListener(new AddSaveButtonClickListener());
		deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
		manageEditTextContentsChanged();
		gestureDetector = new GestureDetector(new MyDataGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// Swipes are detected only on the scroll container.
		mainScroll.setOnTouchListener(gestureListener);

		Util utilAnim=new Util();
		slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideToLeft = AnimationUtils.loadAnimation(this,  R.anim.slide_left_out);
		slideFromLeft.setAnimationListener(utilAnim.new MyAnimationListenerLeft(mainScroll , slideToLeft));
		slideFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideToRight = AnimationUtils.loadAnimation(this,  R.anim.slide_right_out);
		slideFromRight.setAnimationListener(utilAnim.new MyAnimationListenerRight(mainScroll, slideToRight));
		// Create an instance of adapter for accessing the allergy table
		dbAdapter = new DBAdapter(this);

		// The table count decides between the empty screen and loading every record.
		boolean checkTableEmpty=isAllergyTableEmpty();

		if ( checkTableEmpty==true ) {
			noDataToLoadfromDataBase();
		}

		else {
			getDataFromDatabaseTable();
		}

		// The soft keyboard stays hidden when the screen opens, because the fields start read-only
		// or in browse mode.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Turns horizontal flings into next and previous record navigation, only while swipes are
	 * enabled.
	 */
	class MyDataGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			try {
				// right to left swipe . . .
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 100) {
					if(isSwipeEnabled==true)
						moveNext();
				} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 100) {
					if(isSwipeEnabled==true)
						movePrev();
				}
			} catch (Exception e) {
				Log.d("inside "+"PhysicianContactManager","some exception in MyGestureListner");
			}
			// The fling is always reported as handled, even when no move happened or an exception
			// was logged.
			return true;
		}
	}
	/**
	 * This function will be executed when no data available to in the database table.
	 */
	public void noDataToLoadfromDataBase()
	{
		lockEditText(allergicTo);
		lockEditText(symptoms);
		lockEditText(remedies);

		countTextView.setText("0 of 0");

		addButton.setText(getString(R.string.buttonAdd));

		// Passing 0 removes ALIGN_PARENT_LEFT, so CENTER_IN_PARENT centres the lone Add button.
		// The Add click puts the left alignment back so Save sits beside Cancel.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(layoutParams);
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
		addCont.setVisibility(View.INVISIBLE);
		countTextView.setVisibility(View.VISIBLE);
		allergicTo.setText("");
		symptoms.setText("");
		remedies.setText("");

		// A null list marks "no records". loadDataFromArrayList checks for null to come back to
		// this state, and swipes are disabled.
		tempDBTable=null;
		isSwipeEnabled=false;
		isAddButtonClicked=false;
	}
	/**
	 * This will be responsible for displaying data in EditText, retrieved from database table.
	 * This will load all the contents of the allergy table in to the ArrayList.
	 * This will load the corresponding column of EditText according to the index position.
	 */
	public void getDataFromDatabaseTable()
	{
		isSwipeEnabled=true;
		// The list is rebuilt from scratch on every load, so after an insert or delete the indexes
		// follow the order the adapter returns.
		tempDBTable=new ArrayList<String>();
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		try {
			dbAdapter.open();
			cursor=dbAdapter.getAllAllergies();
			// An empty cursor here still falls back to the empty screen, even though the earlier
			// count said there were rows.
			if ( cursor.getCount() > 0 ) {
				String tempAllergies="";
				if(cursor.moveToFirst()) {
					do{
						inputAllergicTo=cursor.getString(1);
						inputSymptoms=cursor.getString(2);
						inputRemedies=cursor.getString(3);
						// Each record is cached as one string, id, allergicTo, symptoms and remedies
						// joined by the unit separator U+001F, so a field may hold ';'. Every reader
						// splits it on U+001F and expects the id at index 0 and the fields at 1 to 3.
						tempAllergies=cursor.getString(0)+"\u001F"+inputAllergicTo+"\u001F"+inputSymptoms+"\u001F"+inputRemedies;
						tempDBTable.add(tempAllergies);
					}while(cursor.moveToNext());
				}
				// Every full reload shows the first record, including after an add or a delete.
				currentCount=0;
				totalCount=cursor.getCount();
				loadDataFromArrayList();
			} 
			else
				noDataToLoadfromDataBase();
		} catch(SQLiteException e) {
			Log.d("inside "+"loadPhysicianContactFromDatabase ","SQLite exception");
		} catch(SQLException e) {
			Log.d("inside "+"loadPhysicianContactFromDatabase ","SQL exception");
		} catch(Exception e) {
			Log.d("inside "+"loadPhysicianContactFromDatabase ","Some exception");
		} finally {
			if ( dbAdapter != null )
				dbAdapter.close();

			if ( cursor != null )
				cursor.close();
			hideKeyBoard();
		}

	}
	/**
	 * This function will be executed when there is data available in the ArrayList to display on screen
	 * Usually, this function will be executed during initial load of the activity which contains data in database table and
	 * during navigating to next or previous record
	 */
	public void loadDataFromArrayList(){
		hideKeyBoard();
		isAddButtonClicked=false;
		addButton.setText(getString(R.string.buttonAdd));
		deleteButton.setText(getString(R.string.buttonDelete));
		// An empty but non-null list leaves the fields as they are. Only a null list switches to
		// the empty screen.
		if(tempDBTable!=null)
		{
			if(tempDBTable.size()>0)
			{
				totalCount=tempDBTable.size();
				// The split turns the cached string back into fields. For
				// "7;Peanuts;Hives;Antihistamine" this gives
				// ["7","Peanuts","Hives","Antihistamine"], so indexes 1 to 3 map to the three
				// EditTexts.
				dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
				// The id is parsed as an int and widened to the long the adapter methods take.
				allergyDBRowId = Integer.parseInt(dbRowForDisplay[0]);
				allergicTo.setText(dbRowForDisplay[1]);
				symptoms.setText(dbRowForDisplay[2]);
				remedies.setText(dbRowForDisplay[3]);
				countTextView.setText(String.valueOf(currentCount+1)+" of "+totalCount);

			}
		}
		else
		{
			noDataToLoadfromDataBase();
		}
		hideKeyBoard();

	}



	/**
	 * This function is responsible for updating the contents of current index position to database table
	 */
	public void updateTableRow(){
		try {
			dbAdapter.open();
			inputAllergicTo=allergicTo.getText().toString();
			inputSymptoms=symptoms.getText().toString();
			inputRemedies=remedies.getText().toString();
			inputAllergicTo=Util.validateEditText(inputAllergicTo);
			inputSymptoms=Util.validateEditText(inputSymptoms);
			inputRemedies=Util.validateEditText(inputRemedies);
			dbAdapter.updateAllergy(allergyDBRowId, inputAllergicTo,inputSymptoms,inputRemedies);

			// The cached entry is replaced in the same U+001F-joined format, so later navigation
			// shows the saved values without a reload.
			String temp=allergyDBRowId+"\u001F"+inputAllergicTo+"\u001F"+inputSymptoms+"\u001F"+inputRemedies;
			tempDBTable.set(currentCount, temp);
			// Writing the validated text back fires the TextWatchers. Because the input fields now
			// equal the field text, the buttons stay Add/Delete.
			allergicTo.setText(inputAllergicTo);
			symptoms.setText(inputSymptoms);
			remedies.setText(inputRemedies);
			manageEditTextFocus();

		}catch(SQLException e) {
			Log.d("inside "+"allergicToWatcher","SQL exception");
		} catch(Exception e) {
			Log.d("inside "+"providerWatcher ","Some exception");
		}
		finally {
			if ( dbAdapter != null )
				dbAdapter.close();
			// Swipes are turned back on after an edit save, whether or not the update succeeded.
			isSwipeEnabled=true;
		}
	}
	/**
	 * Used to lock EditText views.
	 *  EditText won't allow any text modification
	 */
	public void lockEditText(EditText editText)
	{
		// All three calls are needed: the field cannot take focus by key or by touch, and it is
		// drawn disabled.
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setEnabled(false);
	}
	/**
	 * Used to unlock EditText views.
	 *  allows for text modification
	 */
	public void unLockEditText(EditText editText)
	{
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.setEnabled(true);
	}
	/**
	 * Used to Hide the keyboard from the screen
	 */
	public void hideKeyBoard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
	}
	public void manageEditTextFocus(){
		// Focus moves back to the first field before the record changes, so it is not left on a
		// lower field.
		if(symptoms.hasFocus()==true||remedies.hasFocus()==true)
		{
			allergicTo.requestFocus();
		}

	}
	/**
	 * checks whether the allergy table is empty or not
	 */
	public boolean isAllergyTableEmpty() {
		// If the count query throws, the table is reported as not empty.
		boolean isTableEmpty=false;
		try {
			dbAdapter.open();
			if(dbAdapter.getAllergyCount()==0){
				isTableEmpty = true;
			}
			else isTableEmpty=false;
		} catch(SQLiteException e) {
			Log.d("inside "+"saveButtonClick Listner","SQLite exception");
		} catch(SQLException e) {
			Log.d("inside "+"saveButtonClick Listner","SQL exception");
		} catch(Exception e) {
			Log.d("inside "+"saveButtonClick Listner ","Some exception");
		}
		finally {
			if ( dbAdapter != null )
				dbAdapter.close();
		}
		return (isTableEmpty);
	}
	public void moveNext()
	{

		mainScroll.startAnimation(slideFromRight);
		// Moving forward wraps around. With 3 records, index 2 becomes 3, which resets to 0.
		currentCount++;
		if(currentCount==tempDBTable.size())
			currentCount=0;
		manageEditTextFocus();
		loadDataFromArrayList();
	}
	public void movePrev(){

		mainScroll.startAnimation(slideFromLeft);
		// Moving back wraps around. Index 0 becomes -1, which resets to size-1, so with 3 records
		// it shows index 2.
		currentCount--;
		if(currentCount==-1)
			currentCount=tempDBTable.size()-1;
		manageEditTextFocus();
		loadDataFromArrayList();
	}

	/**
	 * This function is used to handle onTextChanged event of EditText
	 * If user is in 'Add' button click state, this gets invoked on change of text in EditText
	 */
	public void manageEditTextContentsChanged(){
		allergicTo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In browse mode, any field that differs from both the shown record and the last
				// read or saved value turns the buttons into Save/Cancel. Each keystroke also
				// queries the table count through isAllergyTableEmpty.
				if(isAddButtonClicked==false&&isDeleteButtonClicked==false)
				{
					boolean isTableEmpty=isAllergyTableEmpty();
					if(isTableEmpty==false){
						if(dbRowForDisplay[1].equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else if(inputAllergicTo.equals(s.toString()) && !isShownRowEdited() ) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else {
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				} else {
					// In add mode, any typing keeps the buttons as Save/Cancel. The comparison
					// with the shown record is skipped.
					if(isAddButtonClicked==true&&isDeleteButtonClicked==false)
					{
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
					} 
				}
				// isDeleteButtonClicked works once only. It is set after a delete or a confirmed
				// cancel, so the text change from restoring the fields resets the labels to
				// Add/Delete and does not count as an edit. The first change then clears the flag.
				if(isDeleteButtonClicked==true&&isAddButtonClicked==false) {
					isDeleteButtonClicked=false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {	}
			@Override
			public void afterTextChanged(Editable s) { }
		});
		symptoms.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isAddButtonClicked==false&&isDeleteButtonClicked==false)
				{
					boolean isTableEmpty=isAllergyTableEmpty();
					if(isTableEmpty==false){
						if(dbRowForDisplay[2].equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else if(inputSymptoms.equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else {
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				} else {
					if(isAddButtonClicked==true&&isDeleteButtonClicked==false)
					{
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
					} 
				}
				if(isDeleteButtonClicked==true&&isAddButtonClicked==false) {
					isDeleteButtonClicked=false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		remedies.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(isAddButtonClicked==false&&isDeleteButtonClicked==false)
				{
					boolean isTableEmpty=isAllergyTableEmpty();
					if(isTableEmpty==false){
						if(dbRowForDisplay[3].equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else if(inputRemedies.equals(s.toString()) && !isShownRowEdited() ) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else {
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				} else {
					if(isAddButtonClicked==true&&isDeleteButtonClicked==false)
					{
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
					} 
				}
				if(isDeleteButtonClicked==true&&isAddButtonClicked==false) {
					isDeleteButtonClicked=false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	/*************************************************************************************************************************************/
	//Back Button Click Listener
	public class BackButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			addButton.setText(getString(R.string.buttonAdd));
			deleteButton.setText(getString(R.string.buttonDelete));
			// In add mode, Back throws away the new entry and shows the record at currentCount
			// again. Otherwise it closes the screen.
			if(isAddButtonClicked==true)
			{
				isAddButtonClicked=false;
				isSwipeEnabled=true;
				hideKeyBoard();
				// The table may still be empty while the first record is being added, so the empty
				// screen is shown.
				if(isAllergyTableEmpty()==false)
				{
					// This relies on tempDBTable still holding the record at currentCount from the
					// last load.
					dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
					allergyDBRowId = Integer.parseInt(dbRowForDisplay[0]);
					allergicTo.setText(dbRowForDisplay[1]);
					symptoms.setText(dbRowForDisplay[2]);
					remedies.setText(dbRowForDisplay[3]);
					countTextView.setText(String.valueOf(currentCount+1)+" of "+totalCount);
					addCont.setVisibility(View.INVISIBLE);
					countTextView.setVisibility(View.VISIBLE);
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
				else
				{
					noDataToLoadfromDataBase();
					addButton.setText(getString(R.string.buttonAdd));

				}

			}
			else
				finish();
			hideKeyBoard();

		}
	}


	/************************************************************************************************************************************/
	// Add Save Button Click Listener
	public class AddSaveButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Swipe navigation is blocked once Add or Save is pressed. getDataFromDatabaseTable,
			// updateTableRow, the confirmed cancel and Back turn it back on.
			isSwipeEnabled=false;
			String addButtonText=addButton.getText().toString();
			// The button's label decides what it does, so the labels set elsewhere act as the
			// screen's state. They must match these string resources exactly.
			if(addButtonText.equals(getString(R.string.buttonAdd))) 
			{
				isAddButtonClicked=true;
				allergicTo.requestFocus();
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				addButton.setLayoutParams(layoutParams);
				deleteButton.setVisibility(View.VISIBLE);
				addCont.setVisibility(View.VISIBLE);
				countTextView.setVisibility(View.INVISIBLE);
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
				allergicTo.setText("");
				symptoms.setText("");
				remedies.setText("");
				unLockEditText(allergicTo);
				unLockEditText(symptoms);
				unLockEditText(remedies);
			} else if(addButtonText.equals(getString(R.string.buttonSave))) {
				// isAddButtonClicked separates inserting a new record from updating the record now
				// shown (allergyDBRowId).
				if(isAddButtonClicked==true) 
				{
					isAddButtonClicked=false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(R.string.buttonDelete);
					countTextView.setVisibility(View.VISIBLE);
					addCont.setVisibility(View.GONE);
					inputAllergicTo=allergicTo.getText().toString();
					inputSymptoms=symptoms.getText().toString();
					inputRemedies=remedies.getText().toString();
					inputAllergicTo=Util.validateEditText(inputAllergicTo);
					inputSymptoms=Util.validateEditText(inputSymptoms);
					inputRemedies=Util.validateEditText(inputRemedies);
					try {
						dbAdapter.open();
						dbAdapter.addAllergy(inputAllergicTo,inputSymptoms,inputRemedies);
					} catch (SQLException e) {
						Log.d("inside "+"saveButtonClick Listner","SQL exception");
					} catch(Exception e) {
						Log.d("inside "+"saveButtonClick Listner ","Some exception");
					} finally {
						if ( dbAdapter != null )
							dbAdapter.close();
						hideKeyBoard();
						isAddButtonClicked=false;
					}
					// The reload runs after the finally block, so the screen refreshes even when
					// the insert failed.
					getDataFromDatabaseTable();
				}
				else
				{
					countTextView.setVisibility(View.VISIBLE);
					addCont.setVisibility(View.INVISIBLE);
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
					hideKeyBoard();
					updateTableRow();
				}
				
			
			}
		}
	}

	/*************************************************************************************************************************************/
	// DeleteRecorad Button Click Listner
	public class DeleteCancelButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String deletebuttonText=deleteButton.getText().toString();
			if ( deletebuttonText.equals(getString(R.string.buttonDelete)) ) 
			{
				dialog=new Dialog(AllergiesManager.this,R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message=getString(R.string.delete_dialog_text);
				// Back or an outside touch closes the dialog and leaves the record unchanged.
				dialog.setCancelable(true);
				TextView messageTextView=(TextView)dialog.findViewById(R.id.contact_no);
				// Gravity value 1 is CENTER_HORIZONTAL.
				messageTextView.setGravity(1);
				messageTextView.setText(message);
				Button disagreeButton=(Button)dialog.findViewById(R.id.disagree);
				disagreeButton.setText("Cancel");
				disagreeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				Button agreeButton=(Button)dialog.findViewById(R.id.agree);
				agreeButton.setText("Delete");
				agreeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							dbAdapter.open();
							dbAdapter.deleteAllergy(allergyDBRowId);
							if ( currentCount != 0 )
								currentCount--;

							isDeleteButtonClicked=true;
							getDataFromDatabaseTable();
						} catch(SQLException e) {
							Log.d("inside "+"DeleteButtonClickListener ","SQL exception");			
						} catch(Exception e) { 
							Log.d("inside "+"DeleteButtonClickListener ","Some exception");
						} finally {
							if ( dbAdapter != null )
								dbAdapter.close();
							isAddButtonClicked=false;
							dialog.cancel();
						}
					}

				});
				dialog.show();
			} 
			else if(deletebuttonText.equals(getString(R.string.buttonCancel)) )
			{
				dialog=new Dialog(AllergiesManager.this,R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message=getString(R.string.cancel_dialog_text);
				dialog.setCancelable(true);
				TextView messageTextView=(TextView)dialog.findViewById(R.id.contact_no);
				messageTextView.setGravity(1);
				messageTextView.setText(message);
				Button disagreeButton=(Button)dialog.findViewById(R.id.disagree);
				disagreeButton.setText("No");
				disagreeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				Button agreeButton=(Button)dialog.findViewById(R.id.agree);
				agreeButton.setText("Yes");
				agreeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is set before the fields are restored, so the watcher treats
						// the setText calls below as a reset and not as an edit.
						isDeleteButtonClicked=true;
						isSwipeEnabled=true;
						isAddButtonClicked=false;
						dialog.cancel();
						hideKeyBoard();
						if(isAllergyTableEmpty()==false)
						{
							// dbRowForDisplay is updated before setText, so the watchers compare
							// against the restored values and keep Add/Delete.
							dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
							allergyDBRowId = Integer.parseInt(dbRowForDisplay[0]);
							allergicTo.setText(dbRowForDisplay[1]);
							symptoms.setText(dbRowForDisplay[2]);
							remedies.setText(dbRowForDisplay[3]);
							countTextView.setText(String.valueOf(currentCount+1)+" of "+totalCount);
							addCont.setVisibility(View.INVISIBLE);
							countTextView.setVisibility(View.VISIBLE);
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
						}
						else
						{
							noDataToLoadfromDataBase();
							addButton.setText(getString(R.string.buttonAdd));

						}
					}

				});
				dialog.show();
			}
		}
	}

	/**
	 * True while a field differs from both the shown row and the last loaded or saved value, so
	 * putting one field back does not hide an edit in another.
	 */
	boolean isShownRowEdited() {
		return !(dbRowForDisplay[1].equals(allergicTo.getText().toString()) || inputAllergicTo.equals(allergicTo.getText().toString()))
				|| !(dbRowForDisplay[2].equals(symptoms.getText().toString()) || inputSymptoms.equals(symptoms.getText().toString()))
				|| !(dbRowForDisplay[3].equals(remedies.getText().toString()) || inputRemedies.equals(remedies.getText().toString()));
	}
}
