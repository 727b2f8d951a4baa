/*
 * Shows saved important contacts one at a time in three EditTexts, and lets the user add, edit,
 * delete and swipe between them. Rows are read from DBAdapter into tempDBTable, an in-memory list
 * of delimited strings. currentCount indexes the row on screen, and swipes on the scroll view wrap
 * that index and redisplay from the list without a query. The Add and Delete buttons double as
 * Save and Cancel; their label text, set by the click listeners and by TextWatchers on all three
 * fields, decides which action a click takes. Adds and deletes write through DBAdapter and then
 * reload the whole list, while an edit updates the database and patches the cached string in
 * place, with isAddButtonClicked, isDeleteButtonClicked and isSwipeEnabled steering how the
 * watchers react to each setText.
 */
package com.melveza.myER.hnmc;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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

public class ImportantContactsManager extends Activity 
{
	Button 		backButton, addButton, deleteButton;
	EditText 	name, relationship, number;
	TextView 	countTextView ;
	DBAdapter 	dbAdapter;
	Cursor 		cursor;
	/**
	 * Values read by the last pass of the load loop, or last stored by an edit; the text watchers
	 * also accept a field equal to these as unedited.
	 */
	String      inputName, inputRelationship, inputNumber;
	long  		importantContactDBRowId;							// database table row id of the database table
	/**
	 * Holds whichever delete or cancel confirmation is open; the buttons inside each dialog cancel
	 * it through this field.
	 */
	Dialog  	dialog;
	/**
	 * Loaded once in onCreate; moveNext plays slideFromRight and movePrev plays slideFromLeft on
	 * mainScroll.
	 */
	Animation   slideFromLeft, slideToLeft, slideFromRight, slideToRight;
    View.OnTouchListener  gestureListener;
	ScrollView  mainScroll;
	RelativeLayout footer;
	/**
	 * Fields of the row on screen as split from tempDBTable, with index 0 the id. Null until a row
	 * is first shown. updateTableRow does not refresh it, so after an edit it keeps the row's
	 * earlier text.
	 */
	String[]   	dbRowForDisplay = null;
	RelativeLayout.LayoutParams layoutParams;							// To modify the attributes of addButton in xml file at runtime
	ArrayList<String> tempDBTable;										// Temporarily holds the rows loaded from the database table
	TextView addCont;
	
	int 	   	currentCount = 0; 										// keeps track of the current rows being displayed
	int 		totalCount  = 0;										// total rows in the database table.
	private 	GestureDetector 	gestureDetector;
	GestureDetector editTextGestureDetector;
	Boolean 	isSwipeEnabled = true; 											// whether a fling moves to the next or previous row
	/**
	 * Set by an Add press and cleared by Save, Back, a confirmed Cancel or a reload. While set,
	 * the watchers keep the Save and Cancel labels, and Save inserts a new row instead of updating
	 * the shown one.
	 */
	boolean 	isAddButtonClicked = false;
	/**
	 * One-shot flag: the next text change that finds isAddButtonClicked false clears it and
	 * restores Add and Delete, and that change gets no edit check.
	 */
	boolean 	isDeleteButtonClicked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.important_contact);

		footer 			= (RelativeLayout) 	findViewById(R.id.contactFooter);
		countTextView 	= (TextView)		findViewById(R.id.countTextView);
		addCont 		= (TextView)		findViewById(R.id.addTextView);
		name 			= (EditText)		findViewById(R.id.nameEditText);
		relationship 	= (EditText)		findViewById(R.id.relationshipEditText);
		number 			= (EditText)		findViewById(R.id.numberEditText);
		backButton 		= (Button)			findViewById(R.id.backButton);
		addButton 		= (Button)			findViewById(R.id.addButton);
		deleteButton	= (Button)			findViewById(R.id.deleteButton);
		mainScroll		= (ScrollView)		findViewById(R.id.SQLiteScroll);
		// Kept as a field so the empty state and the Add press can change the button's layout
		// rules later and apply them again.
		layoutParams	= (RelativeLayout.LayoutParams) addButton.getLayoutParams();
   
		// set the IME Action on Keyboard to "Done" 
		name.setImeOptions(EditorInfo.IME_ACTION_DONE); 
		relationship.setImeOptions(EditorInfo.IME_ACTION_DONE); 
		
    	backButton.setOnClickListener	(new BackButtonClickListener());
    	addButton.setOnClickListener	(new AddSaveButtonClickListener());
    	deleteButton.setOnClickListener	(new DeleteCancelButtonClickListener());
    	
    	// The watchers are attached before any data is loaded, so the setText calls of the first
    	// load already run through them. Each watcher asks whether the table is empty before it
    	// reads dbRowForDisplay, which keeps the empty path from reading it while null.
    	manageEditTextContentsChanged();
    	
    	gestureDetector 	= new GestureDetector(new MyDataGestureDetector());
    	
    	gestureListener = new View.OnTouchListener()
    	{
            public boolean onTouch(View v, MotionEvent event)
            {
            	return gestureDetector.onTouchEvent(event);
            }
        };
        // Touches on the scroll view go to gestureDetector, whose fling handler moves between
        // rows.
        mainScroll.setOnTouchListener(gestureListener);
    	
    	Util utilAnim    = new Util();
    	
    	// For left movement of screen     	
    	slideFromLeft 	= AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
    	slideToLeft 	= AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideFromLeft.setAnimationListener(utilAnim.new MyAnimationListenerLeft(mainScroll, slideToLeft));
        
        // For right movement of screen
        slideFromRight 	= AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideToRight 	= AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        slideFromRight.setAnimationListener(utilAnim.new MyAnimationListenerRight(mainScroll, slideToRight));
        
        dbAdapter = new DBAdapter(this);				// create a DBAdapter object to access DB functionality
        
		// check if the table in the DB has data
		boolean checkTableEmpty = isImportantContactTableEmpty();
		// The empty check opens and closes the database on its own before the load opens it again.
		// If the check throws, it reports non-empty, and the load then falls back to the empty
		// state itself when the cursor has no rows.
		if (checkTableEmpty) 	noDataToLoadfromDataBase();
		else  					getDataFromDatabaseTable ();

		//------- hides the soft keyboard initially
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
	}


	//------------------------------------------
	//----- if there are no records in the database,
	//----- lock the edit text fields and show only the "add" button.
	//----- no record motion in the edit text fields.
	//------------------------------------------
	
	public void noDataToLoadfromDataBase() 
	{
		// The fields stay locked until Add unlocks them, so nothing can be typed while no row
		// exists.
		lockEditText(name);
		lockEditText(relationship);
		lockEditText(number);

		countTextView.setText("0 of 0");
		addButton.setText(getString(R.string.buttonAdd));
		
		// modifies attributes of addButton at runtime to center the button
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(layoutParams);
		
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);

		addCont.setVisibility(View.INVISIBLE);
		countTextView.setVisibility(View.VISIBLE);
		// Clearing the fields fires the text watchers, which do nothing here because the table
		// reads as empty.
		name.setText("");
		relationship.setText("");
		number.setText("");
		// With a null list, loadDataFromArrayList falls back to this empty state again.
		tempDBTable = null;
		
		// moveNext and movePrev read tempDBTable.size(), and here there is no list to read.
		isSwipeEnabled = false;
		isAddButtonClicked = false;
	}

	//---------------------------------------------------
	//------- if the database has data, get the data and load it into the edit text fields
	//---------------------------------------------------
	
	public void getDataFromDatabaseTable() 
	{
		isSwipeEnabled = true;
		// A fresh list is built on each call, so a reload after an add or delete drops the old
		// cache.
		tempDBTable = new ArrayList<String> ();
		
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		
		String tempData  		= null;
		try {
			dbAdapter.open();
			// Columns are read by position: 0 row id, 1 name, 2 relationship, 3 number.
			cursor = dbAdapter.getAllImportantContacts();

			if (cursor.getCount() > 0) 
			{
				if (cursor.moveToFirst()) 
				{
					do {
						inputName         			= cursor.getString(1);
						inputRelationship			= cursor.getString(2);
						inputNumber			= cursor.getString(3);
						
						// Each cached row is one string of id, name, relationship and number joined
						// by the unit separator U+001F. The load and restore paths split it on
						// U+001F and read index 0 as the row id and 1 to 3 as the fields, in this
						// order, so a field may hold ';'.
						tempData = 	cursor.getString(0)			+ "\u001F" 
								+   inputName            			+ "\u001F"
								+   inputRelationship				+ "\u001F"
								+   inputNumber ;

						tempDBTable.add(tempData);
					}  while (cursor.moveToNext());
				}
				// A reload with rows always starts at index 0, whatever row was shown before.
				currentCount = 0;
				totalCount  = cursor.getCount();
				loadDataFromArrayList();
			}
			else 	noDataToLoadfromDataBase();
		} catch (SQLiteException exception) {
			// Failures are only logged; the list keeps the rows added so far and the fields keep
			// their previous contents.
			Log.d ("inside loadEmergencyContactFromDatabase ", "SQLite exception");
		} catch (SQLException exception) {
			Log.d ("inside loadEmergencyContactFromDatabase ", "SQL exception");
		} catch (Exception exception) {
			Log.d ("inside loademergencyContactFromDatabase ", "Some exception");
		} 
		
		finally
		{
			// Runs on every path, including the empty-table branch and after an exception.
			if( dbAdapter != null )  		dbAdapter.close();
			if( cursor != null )			cursor.close();
			hideKeyBoard();
		}
	}		

	//--------------------------------------------------
	//------- loads the current row from the ArrayList into the edit text fields;
	//------- data is not fetched from database.
	//------- resets the buttons to "Add" and "Delete".
	//--------------------------------------------------
	
	public void loadDataFromArrayList() 
	{
		hideKeyBoard();
		isAddButtonClicked = false;
		// Labels go back to Add and Delete before the fields change, because this path shows a
		// stored row rather than an edit.
		addButton.setText(getString(R.string.buttonAdd));
		deleteButton.setText(getString(R.string.buttonDelete));
		
		if (tempDBTable != null ) 
		{
			if (tempDBTable.size() > 0 ) 
			{
				totalCount = tempDBTable.size();
				// currentCount must lie in 0 to size minus 1; moveNext and movePrev wrap it, and
				// reloads set it to 0.
				dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
		
				// The id is parsed back from the first part of the cached string and widened into
				// the long field used for updates and deletes.
				importantContactDBRowId = Integer.parseInt(dbRowForDisplay [0]);
				name.setText						(  dbRowForDisplay [1]);
				relationship.setText					(  dbRowForDisplay [2]);
				// Number is set last, so its watcher is the one that sees all three fields of the
				// new row. The name and relationship watchers may briefly switch to Save and
				// Cancel while other fields still hold the previous row, and this call sets them
				// back.
				number.setText(					   dbRowForDisplay [3]);
				// With currentCount 0 and three rows this shows "1 of 3".
				countTextView.setText((currentCount +1) + " of " + totalCount);
			}
		}
		else noDataToLoadfromDataBase();
		hideKeyBoard();
	}
	
	public void updateTableRow() 
	{
		try 
		{
			dbAdapter.open();
			inputName    	= name.getText().toString();
			inputRelationship    	= relationship.getText().toString();
			inputNumber   	= number.getText().toString();
	    	
			// The values returned by Util.validateEditText are what is stored, cached and shown.
			inputName 	 	= Util.validateEditText(inputName);
			inputRelationship 	= Util.validateEditText(inputRelationship);
			inputNumber 	= Util.validateEditText(inputNumber);
			
			// Updates the row whose id was taken when it was last shown.
			dbAdapter.updateImportantContact (importantContactDBRowId, inputName, inputRelationship, inputNumber);
			
			String tempData = 	importantContactDBRowId 	+ "\u001F" 
					+   		inputName 		+ "\u001F"
					+ 			inputRelationship 	+ "\u001F"
					+   		inputNumber;

			// The cache entry at the same index is replaced in the same id-first format, so
			// swiping away and back shows the stored values without a query.
			tempDBTable.set(currentCount, tempData);

			// Writing the stored values back fires the watchers. Since dbRowForDisplay still holds
			// the earlier text, they match each field against the new input values instead.
			name.setText(inputName);
			relationship.setText(inputRelationship);
			number.setText(inputNumber);
			manageEditTextFocus();
		}
		catch( SQLException exception) {
			Log.d ("inside nameWatcher", "SQL exception");
		} catch (Exception exception) {
			Log.d ("inside providerWatcher ", "Some exception");
		} 
		finally
		{
			if( dbAdapter != null )  	dbAdapter.close();
			// Swiping comes back on even when the update failed.
			isSwipeEnabled = true;
		}
	}
	
	
	//------------------------------------------
	//----- code to clear the focusable flags and disable the
	//----- EditText edit box, or to enable it again.
	//------------------------------------------
	public void 	lockEditText(EditText editText)
	{
		// Clearing both focus flags as well as disabling keeps the field from taking focus by
		// touch or by keyboard.
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setEnabled(false);
	}
	public void 	unLockEditText(EditText editText) 
	{
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.setEnabled(true);
	}

	//---------------------------------------
	//------- code to hide the keyboard
	//---------------------------------------
	public void hideKeyBoard() 
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The token comes from addButton, a view in this activity's window.
		imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
	}
	
	public void manageEditTextFocus()
	{
		 // Moves focus back to name when relationship or number holds it; it runs after a row
		 // change and after an edit is stored.
		 if(relationship.hasFocus() ||
	    		number.hasFocus() 
	    		)
		 {
			 name.requestFocus();
		 }
	}

	public boolean isImportantContactTableEmpty() 
	{
		// Starts false, so an exception leaves the answer as not empty.
		boolean tableEmpty = false;
		try 
		{
			dbAdapter.open();
			// Counts in the database rather than the cache; the watchers call this on every text
			// change, so each keystroke opens and closes the database.
			if (dbAdapter.getImportantContactCount() == 0 ) 	tableEmpty = true;
			else 										tableEmpty = false;
		
		} catch (SQLiteException exception) {
			Log.d ("inside saveButtonClick Listner", "SQLite exception");
		} catch (SQLException exception) {
			Log.d ("inside saveButtonClick Listner", "SQL exception");
		} catch (Exception exception) {
			Log.d ("inside saveButtonClick Listner ", "Some exception");
		}
		finally  {
			if( dbAdapter != null )  	dbAdapter.close();
		}
		return (tableEmpty);
	}

	public void moveNext() 
	{
		mainScroll.startAnimation(slideFromRight);
		currentCount++;
		// Wraps forward: with three rows, index 2 becomes 3 and then 0.
		if (currentCount == tempDBTable.size())  	currentCount = 0;
		manageEditTextFocus();
		loadDataFromArrayList();
	}
	public void movePrev() 
	{
		mainScroll.startAnimation(slideFromLeft);
		currentCount--;
		// Wraps backward: with three rows, index 0 becomes -1 and then 2.
		if (currentCount == -1 ) 		currentCount = tempDBTable.size()-1;
		manageEditTextFocus();
		loadDataFromArrayList();
	}

	
	public class AddSaveButtonClickListener implements android.view.View.OnClickListener 
	{
		public void onClick(View view) 
		{
			// no swiping while adding or editing
			isSwipeEnabled = false;

			// The label decides the action: Add enters add mode, and Save either inserts or
			// updates, depending on isAddButtonClicked.
			String addButtonText = addButton.getText().toString();

			if (addButtonText.equals(getString(R.string.buttonAdd))) 
			{
				isAddButtonClicked = true;
				
				name.requestFocus();
				
				// Puts back the left alignment that the empty state removed.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				addButton.setLayoutParams(layoutParams);
			
		        deleteButton.setVisibility(View.VISIBLE);
		        addButton.setText(getString(R.string.buttonSave));
		        deleteButton.setText(getString(R.string.buttonCancel));
		        addCont.setVisibility(View.VISIBLE);
		        countTextView.setVisibility(View.INVISIBLE);
		
		        // setting the edittexts to be empty
		        name.setText("");
		        relationship.setText("");
				number.setText("");
		
		        // make the editTexts as type editable
				unLockEditText(name);
				unLockEditText(relationship);
				unLockEditText(number);
			}
			else if (addButtonText.equals(getString(R.string.buttonSave))) 
			{
		
				// Only the Add branch sets this, so a Save label put there by the watchers' edit
				// check leads to the update branch instead.
				if (isAddButtonClicked) 
				{
					isAddButtonClicked = false;
			        addButton.setText(getString(R.string.buttonAdd));
			        deleteButton.setText(R.string.buttonDelete);
			        
			        countTextView.setVisibility(View.VISIBLE);
			        addCont.setVisibility(View.GONE);
			        
					inputName    	= name.getText().toString();
					inputRelationship    	= relationship.getText().toString();
					inputNumber 	= number.getText().toString();
			    	
					inputName 	 	= Util.validateEditText(inputName);
					inputRelationship 	= Util.validateEditText(inputRelationship);
					inputNumber 	= Util.validateEditText(inputNumber);
					
					try 
					{
						dbAdapter.open();
						// The new row's id is not known here; the reload below reads it back along
						// with the other rows.
						dbAdapter.addImportantContact(inputName, inputRelationship, inputNumber);
					} catch (SQLException exception) {
						Log.d ("inside saveButtonClick Listner", "SQL exception");
					} catch (Exception exception) {
						Log.d ("inside saveButtonClick Listner ", "Some exception");
					} finally {
						if( dbAdapter != null )  	dbAdapter.close();
						hideKeyBoard();
						isAddButtonClicked = false;
					}
					// Runs after the database is closed; it opens its own connection and shows
					// index 0 of the reloaded rows.
					getDataFromDatabaseTable();
				}
		        else
		        {
			        countTextView.setVisibility(View.VISIBLE);
			        addCont.setVisibility(View.INVISIBLE);
			        addButton.setText(getString(R.string.buttonAdd));
			        deleteButton.setText(getString(R.string.buttonDelete));
			        hideKeyBoard();
			        // Labels are reset before the update, so its setText calls find them already
			        // at Add and Delete.
			        updateTableRow();
		        }
			}
		}
	}
	//----------------------------------------------
	// OnclickListener for BackButton.
	//----------------------------------------------
	
	public class BackButtonClickListener implements android.view.View.OnClickListener 
	{
		public void onClick(View view) 
		{
			// Labels are reset first on both paths.
			addButton.setText(getString(R.string.buttonAdd));
        	deleteButton.setText(getString(R.string.buttonDelete));
			// In add mode, Back drops the new entry and returns to the cached row. Outside add
			// mode it finishes the activity, which also drops any unsaved edit of the shown row.
			if (isAddButtonClicked) 
			{
				isAddButtonClicked = false;
				isSwipeEnabled = true;
				hideKeyBoard();
				// The table check goes to the database, but the row comes from the cache at
				// currentCount, which still points at the row shown before Add.
				if (isImportantContactTableEmpty() == false) 
				{
					dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
					importantContactDBRowId = Integer.parseInt(dbRowForDisplay [0]);
		
					name.setText		(dbRowForDisplay [1]);
					relationship.setText	(dbRowForDisplay [2]);
					number.setText	(dbRowForDisplay [3]);
		
					countTextView.setText((currentCount +1) + " of " + totalCount);
		        	addCont.setVisibility(View.INVISIBLE);
		        	countTextView.setVisibility(View.VISIBLE);
        			addButton.setText(getString(R.string.buttonAdd));
		        	deleteButton.setText(getString(R.string.buttonDelete));
				}
				else 
				{
					Log.d("DB"," NULL");
					noDataToLoadfromDataBase();
					addButton.setText(getString(R.string.buttonAdd));
		        	
				}
			} 
			else		finish();
			hideKeyBoard();
		}
	}
	
	//-----------------------------------------------------------------
	// Manage selecting contacts depending on gesture detection..
	//-----------------------------------------------------------------
	
	class MyDataGestureDetector extends GestureDetector.SimpleOnGestureListener 
	{
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	    {
	    	try 
	         {
	             // A leftward fling longer than 120 pixels at over 100 pixels per second shows the
	             // next row; from x 400 to x 250 is 150 and qualifies. The same test in the other
	             // direction shows the previous row.
	             if (e1.getX() - e2.getX() > 120.0F &&  Math.abs(velocityX) > 100.0F ) 
	             {
	                 // isSwipeEnabled is cleared by the empty state and by each press of the add
	                 // button. It is set again by a reload, an update or a confirmed cancel.
	                 if (isSwipeEnabled) 	moveNext();
	            
	             } 
	             else if (e2.getX() - e1.getX() > 120.0F &&  Math.abs(velocityX) > 100.0F) 
	            {
	            	 if (isSwipeEnabled) movePrev();
	             } 
	         } 
	         catch (Exception e) 
	         {
	   	         // Any exception during the move is only logged.
	   	         Log.d("inside PhysicianContactManager", "some exception in MyGestureListner");
	         }
	         // The fling is reported as handled even when swiping is off.
	         return true;
	     } 
    }
	public class DeleteCancelButtonClickListener implements android.view.View.OnClickListener 
	{
		public void onClick(View view) 
		{
			// The Delete label asks to remove the shown row; the Cancel label asks to abandon an
			// add or an edit.
			String deletebuttonText = deleteButton.getText().toString();

			if (deletebuttonText.equals(getString(R.string.buttonDelete))) 
			{
				// A new dialog is built on each press and stored in the shared field for its
				// buttons to cancel.
				dialog = new Dialog(ImportantContactsManager.this, R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message = getString(R.string.delete_dialog_text);
				dialog.setCancelable(true);
				TextView messageTextView = (TextView) dialog.findViewById(R.id.contact_no);
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				messageTextView.setText(message);
				
				Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
				disagreeButton.setText("Cancel");
				disagreeButton.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						dialog.cancel();
					}
				});

				// sets the Delete text for agree button
				Button agreeButton = (Button) dialog.findViewById(R.id.agree);
		        agreeButton.setText("Delete");
				
				agreeButton.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						try {
            				dbAdapter.open();
							// Deletes by the id of the row on screen.
							dbAdapter.deleteImportantContact(importantContactDBRowId);
							if (currentCount != 0)  		currentCount-- ;
							// Set so the text changes of the reload restore Add and Delete.
							isDeleteButtonClicked = true;
							// The reload sets currentCount to 0 and shows the first remaining row,
							// or the empty state when none remain.
							getDataFromDatabaseTable();
					 	} catch( SQLException exception) {
							Log.d ("inside DeleteButtonClickListener ", "SQL exception");
						} catch (Exception exception) {
							Log.d ("inside DeleteButtonClickListener ", "Some exception");
						} finally {
							if( dbAdapter != null )  	dbAdapter.close();
							isAddButtonClicked	  = false;
							// The dialog closes whether or not the delete succeeded.
							dialog.cancel();
						}
					}
				});
				dialog.show();
			} 
			else if (deletebuttonText.equals(getString(R.string.buttonCancel))) 
			{
				dialog = new Dialog(ImportantContactsManager.this, R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message = getString(R.string.cancel_dialog_text);
				dialog.setCancelable(true);
				TextView messageTextView = (TextView) dialog.findViewById(R.id.contact_no);
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				messageTextView.setText(message);

				Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
				disagreeButton.setText("No");
				disagreeButton.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						dialog.cancel();
					}
				});

				// sets the Yes text for agree button
				Button agreeButton = (Button) dialog.findViewById(R.id.agree);
				agreeButton.setText("Yes");

				agreeButton.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// Set before the fields are restored, so the first text change restores
						// Add and Delete instead of running the edit check.
						isDeleteButtonClicked = true;
						// swiping works again
						isSwipeEnabled = true;
						isAddButtonClicked = false;
						dialog.cancel();
						hideKeyBoard();
						
						// The restored row comes from the cache, which an unsaved edit never
						// reached, so the shown row's stored values return.
						if (isImportantContactTableEmpty() == false) 
						{
							 dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
							importantContactDBRowId = Integer.parseInt(dbRowForDisplay [0]);

							name.setText		(dbRowForDisplay [1]);
							relationship.setText	(dbRowForDisplay [2]);
							number.setText	(dbRowForDisplay [3]);
							// display currentRecord/TotalRecord in countText View 
		
							countTextView.setText((currentCount +1) + " of " + totalCount);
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
		
	public void manageEditTextContentsChanged() 
	{
		name.addTextChangedListener(new TextWatcher() 
		{
			public void afterTextChanged(Editable temp) {}
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void onTextChanged(CharSequence temp, int start, int before,	int count) 
			{
		        // Outside add mode, and with no pending delete flag, each change decides whether
		        // the shown row now counts as edited.
		        if (isAddButtonClicked == false && isDeleteButtonClicked == false) 
		        {
		        	// An empty table skips the check, which also keeps dbRowForDisplay from being
		        	// read while null.
		        	if (isImportantContactTableEmpty() == false) 
		        	{
			        	if (dbRowForDisplay[1].equals(temp.toString()) && !isShownRowEdited()) 
			        	{
				        	addButton.setText(getString(R.string.buttonAdd));
				        	deleteButton.setText(getString(R.string.buttonDelete));	
				        	isSwipeEnabled = true;
			        	}
			        	else 
			        	{
			        		// The input values cover a row just stored: updateTableRow leaves
			        		// dbRowForDisplay with the earlier text, so only these equal the
			        		// stored fields.
			        		if (inputName.equals(temp.toString()) && !isShownRowEdited()) 
			        		{
			        			addButton.setText(getString(R.string.buttonAdd));
					        	deleteButton.setText(getString(R.string.buttonDelete));
					        	isSwipeEnabled = true;
			        		}
			        		else 
			        		{
					        	addButton.setText(getString(R.string.buttonSave));
				        		deleteButton.setText(getString(R.string.buttonCancel));	
				        		// Swiping stays off until a Save, a confirmed Cancel or a matching
				        		// change restores Add and Delete.
				        		isSwipeEnabled = false;
				        		
				        		// Fresh instances of the same listener classes; they keep no state
				        		// of their own, so clicks behave as before.
				        		addButton.setOnClickListener(new AddSaveButtonClickListener());
			        			deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
			        		}
			        	}
		        	}
		        }
		        else if (isAddButtonClicked == true && isDeleteButtonClicked == false) 
		        {
		        	// In add mode, every change sets Save and Cancel again.
		        	addButton.setText(getString(R.string.buttonSave));
		        	deleteButton.setText(getString(R.string.buttonCancel));
		        }
		        // for delete button in AddCancel button is to be made as AddDelete button
		        if (isDeleteButtonClicked == true && isAddButtonClicked == false) 
		        {
		        	// Checked after the branches above, so the change that clears the flag gets no
		        	// edit check. Name is set first in each restore, so its watcher is usually the
		        	// one that consumes the flag.
		        	isDeleteButtonClicked  = false;
		        	addButton.setText(getString(R.string.buttonAdd));
		        	deleteButton.setText(getString(R.string.buttonDelete));
		        }
		    }
		});
		
		// Same rules as the name watcher, comparing against index 2 and inputRelationship.
		relationship.addTextChangedListener(new TextWatcher() 
		{
			public void afterTextChanged(Editable temp) {}
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void onTextChanged(CharSequence temp, int start, int before,
					int count) 
			{
		        if (isAddButtonClicked == false && isDeleteButtonClicked == false) 
		        {
		        	if (isImportantContactTableEmpty() == false) 
		        	{
			        	if (dbRowForDisplay[2].equals(temp.toString()) && !isShownRowEdited()) 
			        	{
				        	addButton.setText(getString(R.string.buttonAdd));
				        	deleteButton.setText(getString(R.string.buttonDelete));	
				        	isSwipeEnabled = true;
			        	}
			        	else 
			        	{
			        		if (inputRelationship.equals(temp.toString()) && !isShownRowEdited()) 
			        		{
			        			addButton.setText(getString(R.string.buttonAdd));
					        	deleteButton.setText(getString(R.string.buttonDelete));
					        	isSwipeEnabled = true;
			        		}
			        		else 
			        		{
					        	addButton.setText(getString(R.string.buttonSave));
				        		deleteButton.setText(getString(R.string.buttonCancel));	
				        		isSwipeEnabled = false;
				        		
				        		addButton.setOnClickListener(new AddSaveButtonClickListener());
			        			deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
			        		}
			        	}
		        	}
		        }
		        else if (isAddButtonClicked == true && isDeleteButtonClicked == false) 
		        {
		        	addButton.setText(getString(R.string.buttonSave));
		        	deleteButton.setText(getString(R.string.buttonCancel));
		        }
		        // for delete button in AddCancel button is to be made as AddDelete button
		        if (isDeleteButtonClicked == true && isAddButtonClicked == false) 
		        {
		        	isDeleteButtonClicked  = false;
		        	addButton.setText(getString(R.string.buttonAdd));
		        	deleteButton.setText(getString(R.string.buttonDelete));
		        }
		    }
		});

		// Same rules as the name watcher, comparing against index 3 and inputNumber.
		number.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable temp) {}
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void onTextChanged(CharSequence temp, int start, int before,
					int count) 
			{
		        if (isAddButtonClicked == false && isDeleteButtonClicked == false) 
		        {
		        	if (isImportantContactTableEmpty() == false) 
		        	{
			        	if (dbRowForDisplay[3].equals(temp.toString()) && !isShownRowEdited()) 
			        	{
				        	addButton.setText(getString(R.string.buttonAdd));
				        	deleteButton.setText(getString(R.string.buttonDelete));	
				        	isSwipeEnabled = true;
			        	}
			        	else 
			        	{
			        		if (inputNumber.equals(temp.toString()) && !isShownRowEdited()) 
			        		{
			        			addButton.setText(getString(R.string.buttonAdd));
					        	deleteButton.setText(getString(R.string.buttonDelete));
					        	isSwipeEnabled = true;
			        		}
			        		else 
			        		{
					        	addButton.setText(getString(R.string.buttonSave));
				        		deleteButton.setText(getString(R.string.buttonCancel));	
				        		isSwipeEnabled = false;
				        		
				        		addButton.setOnClickListener(new AddSaveButtonClickListener());
			        			deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
			        		}
			        	}
		        	}
		        }
		        else if (isAddButtonClicked == true && isDeleteButtonClicked == false) 
		        {
		        	addButton.setText(getString(R.string.buttonSave));
		        	deleteButton.setText(getString(R.string.buttonCancel));
		        }
		        // for delete button in AddCancel button is to be made as AddDelete button
		        if (isDeleteButtonClicked == true && isAddButtonClicked == false) 
		        {
		        	isDeleteButtonClicked  = false;
		        	addButton.setText(getString(R.string.buttonAdd));
		        	deleteButton.setText(getString(R.string.buttonDelete));
		        }
			}
		}); 
	}

	/**
	 * True while a field differs from both the shown row and the last loaded or saved value, so
	 * putting one field back does not hide an edit in another.
	 */
	boolean isShownRowEdited() {
		// Take the shown row and inputs both as Ann, Sister, 555, with the fields at Ann, Sister,
		// 556. The name and relationship clauses are false but the number clause is true, so the
		// name watcher keeps Save and Cancel.
		return !(dbRowForDisplay[1].equals(name.getText().toString()) || inputName.equals(name.getText().toString()))
				|| !(dbRowForDisplay[2].equals(relationship.getText().toString()) || inputRelationship.equals(relationship.getText().toString()))
				|| !(dbRowForDisplay[3].equals(number.getText().toString()) || inputNumber.equals(number.getText().toString()));
	}
}
