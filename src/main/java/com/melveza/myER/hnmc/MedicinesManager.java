/*
 * Shows stored medicine records one at a time from a local SQLite table reached through DBAdapter,
 * and lets the user add, edit, delete and swipe between them. On start it counts the rows. It then
 * either shows a locked, empty form, or copies every row into tempDBTable and displays the entry
 * at currentCount. Swipes step through that list with wraparound and slide animations, but only
 * while isSwipeEnabled is true. The two right-hand buttons switch role by their label text
 * (Add/Save, Delete/Cancel). The six text watchers relabel them as fields change, using
 * isAddButtonClicked and isDeleteButtonClicked to pick the branch. Each read or write opens the
 * adapter and closes it again in a finally block.
 */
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
import android.view.Gravity;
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

public class MedicinesManager extends Activity {
	
	DBAdapter dbAdapter;
	/**
	 * Database id of the row now shown, parsed from index 0 of the split cached entry;
	 * updateTableRow and the delete dialog act on this id.
	 */
	long medicineDBRowId;
	
	/**
	 * The same six fields show a stored row, take edits to it and take a new record while the add
	 * form is open.
	 */
	EditText name,
	         strength,
	         dosage,
	         datePrescribed,
	         doctorName,
	         comments;
	
	Button   backButton,
	         addButton,
	         deleteButton;
	
	/**
	 * Same object as addButton's own layout params, so rules added here move the button once it is
	 * passed back with setLayoutParams.
	 */
	RelativeLayout.LayoutParams layoutParams;
	
	/**
	 * Filled by getDataFromDatabaseTable and closed in its finally block, so it is not valid
	 * outside that call.
	 */
	Cursor cursor;
	/**
	 * In-memory copy of the table, one string per row in the form
	 * id, name, strength, dosage, date, doctor and comments joined by the unit separator U+001F, so a
	 * field may hold ';'. Splitting on U+001F then yields the id at index 0 and comments at index 6.
	 */
	ArrayList<String> tempDBTable;
	RelativeLayout footer;
	TextView countTextView,
	         addCont;
	ScrollView mainScroll;
	Animation slideFromLeft,
	          slideFromRight,
	          slideToRight,
	          slideToLeft;
	
	/**
	 * Split fields of the shown entry: index 0 is the id and 1 to 6 are the fields in form order.
	 * The watchers and isShownRowEdited compare typed text against it, so they need a row to have
	 * been loaded first.
	 */
	String[] dbRowForDisplay = null;
	
	/**
	 * Second baseline for the watchers. After getDataFromDatabaseTable they hold the values of the
	 * last row the cursor returned, not the shown row. For example, with three rows, inputName is
	 * row 3's name even while row 1 is shown. After a save or update they hold the validated text
	 * just written.
	 */
	String inputName,
	       inputStrength,
	       inputDosage,
	       inputDatePrescribed,
	       inputDoctorName,
	       inputComments;
	
	/**
	 * currentCount is the zero-based index into tempDBTable of the shown entry; totalCount is the
	 * number shown after " of " in the counter.
	 */
	int currentCount = 0,
	    totalCount =0;
	
	/**
	 * Shared by the delete and cancel confirmations; the button listeners inside each dialog close
	 * it through this field.
	 */
	Dialog dialog;
	/**
	 * Gates swipe navigation. It is true while a stored row is shown and false in the empty state,
	 * while the add form is open and while the shown row holds an edit. It is set true again after
	 * an update, a confirmed cancel, Back from the add form or an edit put back.
	 */
	Boolean isSwipeEnabled = true;
	/**
	 * True from an Add click until the new record is saved, the form is left with Back, or a
	 * cancel is confirmed. While it is true, the watchers keep Save/Cancel labels.
	 */
	boolean isAddButtonClicked = false;
	/**
	 * Set just before fields are refilled after a delete or a confirmed cancel. The next text
	 * change then restores Add/Delete and clears it.
	 */
	boolean isDeleteButtonClicked = false;
	GestureDetector editTextGestureDetector;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // View lookups must follow setContentView, since findViewById searches the layout it
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicines);
        
		footer = (RelativeLayout)findViewById(R.id.contactFooter);
		countTextView = (TextView)findViewById(R.id.countTextView);
		addCont = (TextView)findViewById(R.id.addTextView);
		name = (EditText)findViewById(R.id.nameEditText);
		strength = (EditText)findViewById(R.id.strengthEditText);
		dosage = (EditText)findViewById(R.id.dosageEditText);
		datePrescribed = (EditText)findViewById(R.id.date_prescribedEditText);
		doctorName = (EditText)findViewById(R.id.doctor_nameEditText);
		comments = (EditText)findViewById(R.id.commentsEditText);
		backButton = (Button)findViewById(R.id.backButton);
		addButton = (Button)findViewById(R.id.addButton);
		deleteButton = (Button)findViewById(R.id.deleteButton);
		mainScroll = (ScrollView)findViewById(R.id.SQLiteScroll);
		
		// Captured once and reused: noDataToLoadfromDataBase centers the button, and the Add
		// branch aligns it left.
		layoutParams = (RelativeLayout.LayoutParams) 
		 			  addButton.getLayoutParams();
		
		// The comments field keeps its default editor action; the other five get Done.
		name.setImeOptions(EditorInfo.IME_ACTION_DONE);
		strength.setImeOptions(EditorInfo.IME_ACTION_DONE);
		datePrescribed.setImeOptions(EditorInfo.IME_ACTION_DONE);
		doctorName.setImeOptions(EditorInfo.IME_ACTION_DONE);
		dosage.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		
		backButton.setOnClickListener(new BackButtonClickListener());
		addButton.setOnClickListener(new AddSaveButtonClickListener());
		deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
		// Watchers are attached before any data loads, so the setText calls made while loading a
		// row also run them.
		manageEditTextContentsChanged();
		
		//Code related to the animation
		gestureDetector = new GestureDetector(new MyDataGestureDetector());
		// Touches on the scroll view go to gestureDetector, which passes flings to
		// MyDataGestureDetector.onFling.
		gestureListener = new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            return gestureDetector.onTouchEvent(event);
	        }
	    };
		mainScroll.setOnTouchListener(gestureListener);
		// Each incoming slide animation is paired, through a Util listener, with the scroll view
		// and its matching outgoing animation.
		Util utilAnim = new Util();
		slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideFromLeft.setAnimationListener(utilAnim.new MyAnimationListenerLeft(mainScroll, slideToLeft));
        slideFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideToRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        slideFromRight.setAnimationListener(utilAnim.new MyAnimationListenerRight(mainScroll, slideToRight)); 
       
		
		// Must exist before isMedicineTableEmpty, which opens and closes this adapter.
		dbAdapter = new DBAdapter(this);
		
		// An empty table gives the locked empty form; otherwise every row is cached and the first
		// is shown.
		boolean checkTableEmpty = isMedicineTableEmpty();
		if(checkTableEmpty) {
			noDataToLoadfromDataBase();
		}else {
			getDataFromDatabaseTable();
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
    }
    
    /**
     * Empty state. The fields are locked so nothing can be typed until Add unlocks them. The
     * counter reads "0 of 0", Add is centered, Delete is hidden and swipes are off. Clearing the
     * text also runs the watchers.
     */
    public void noDataToLoadfromDataBase(){
    	
    	lockEditText(name);
		lockEditText(strength);
		lockEditText(datePrescribed);
		lockEditText(dosage);
		lockEditText(doctorName);
		lockEditText(comments);
		
		countTextView.setText("0 of 0");
		addButton.setText(getString(R.string.buttonAdd));
	    // Passing 0 removes the left alignment that the Add branch adds, so CENTER_IN_PARENT can
	    // take effect.
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(layoutParams);
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
		
		name.setText("");
		strength.setText("");
		dosage.setText("");
		datePrescribed.setText("");
		doctorName.setText("");
		comments.setText("");
		
		// A null list makes loadDataFromArrayList and later reloads fall back to this empty state.
		tempDBTable = null;
		addCont.setVisibility(View.INVISIBLE);
		countTextView.setVisibility(View.VISIBLE);
		isSwipeEnabled = false;
		isAddButtonClicked = false;
    }
    
    public void getDataFromDatabaseTable(){
    	// Swipes are re-enabled up front, before the table is read.
    	isSwipeEnabled = true;
    	
    	tempDBTable = new ArrayList<String>();
    	
    	addButton.setVisibility(View.VISIBLE);
    	deleteButton.setVisibility(View.VISIBLE);
    	
    	try {
			dbAdapter.open();
			cursor = dbAdapter.getAllMedicines();
			// Columns are read by position: 0 is the id and 1 to 6 are name, strength, dosage,
			// date, doctor and comments. The layout of the joined string depends on that order.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// These fields are overwritten on each pass, so after the loop they keep
						// the last row's values, which the watchers use as their second baseline.
						inputName = cursor.getString(1);
				        inputStrength = cursor.getString(2);
				        inputDosage = cursor.getString(3);
				        inputDatePrescribed = cursor.getString(4);
				        inputDoctorName = cursor.getString(5);
				        inputComments = cursor.getString(6);
					    String temp = cursor.getString(0) + "\u001F" +
					                  inputName + "\u001F" +
				      		          inputStrength + "\u001F" +
					                  inputDosage + "\u001F" +
				      		          inputDatePrescribed + "\u001F" +
				      		          inputDoctorName + "\u001F" +
					                  inputComments;
					    tempDBTable.add(temp);
					} while (cursor.moveToNext());
				}
				
				// Each reload, including those after a save or delete, starts again at the first
				// row.
				currentCount = 0;
				totalCount = cursor.getCount();;
				// Called only when the cursor had rows; a zero count goes to the empty state
				// instead.
				loadDataFromArrayList();
			}else{
				noDataToLoadfromDataBase();
			}
		}catch(SQLiteException se ) {
			// Failures are only logged; the screen keeps whatever state it had reached when the
			// exception was thrown.
			Log.d("inside loadPhysicianContactFromDatabase " ,"SQLite exception");
		} catch(SQLException sqle){
			Log.d("inside loadPhysicianContactFromDatabase ", "SQL exception");
		} catch(Exception e){
			Log.d("inside loadPhysicianContactFromDatabase " ,"Some exception");
		} finally {
			// The adapter and cursor are closed and the keyboard hidden on every path, whether or
			// not the read succeeded.
			if(dbAdapter != null)
				dbAdapter.close();
		    if(cursor != null)
		    	cursor.close();
		    hideKeyBoard();
		}
    	
    }
    
  //set the values in views
    public void loadDataFromArrayList(){
    	
    	// Leaves add mode and restores the Add/Delete labels, then shows the cached entry at
    	// currentCount. currentCount must lie from 0 to size-1. moveNext and movePrev keep it
    	// there by wrapping.
    	hideKeyBoard();
    	isAddButtonClicked = false;  
    	addButton.setText(getString(R.string.buttonAdd));
    	deleteButton.setText(getString(R.string.buttonDelete));
    	
    	// A null list means the empty state. A non-null empty list leaves the views as they are.
    	if(tempDBTable != null) {
    		if(tempDBTable.size()>0) {
    			totalCount =tempDBTable.size();
	    		// Splitting on U+001F lets a field hold ';' or ',' without moving the later
	    		// columns.
	    		dbRowForDisplay = tempDBTable.get(currentCount).
	    				            split("\u001F");
	    		medicineDBRowId = Integer.parseInt(dbRowForDisplay[0]);
	    		name.setText(dbRowForDisplay[1]);
	    		strength.setText(dbRowForDisplay[2]);
	    		dosage.setText(dbRowForDisplay[3]);
	    		datePrescribed.setText(dbRowForDisplay[4]);
	    		doctorName.setText(dbRowForDisplay[5]);
	    		comments.setText(dbRowForDisplay[6]);
		    	// The counter is one-based, so currentCount 0 with three entries reads "1 of 3".
		    	countTextView.setText(""+(currentCount+1) + " of " + totalCount);
		    	
    		}
    	} else {
    		noDataToLoadfromDataBase();
    	}
    	hideKeyBoard();
    	
    }
    
    /**
     * Writes the edited fields to the row with medicineDBRowId and keeps the cache in step. The
     * adapter is opened before the fields are read, so an open failure skips the whole update.
     */
    public void updateTableRow(){
		try {
			dbAdapter.open();
			
			inputName = name.getText().toString();
		    inputStrength = strength.getText().toString();
		    inputDosage = dosage.getText().toString();
			inputDatePrescribed = datePrescribed.getText().toString();
			inputDoctorName = doctorName.getText().toString();
			inputComments = comments.getText().toString();
			
			// Each value goes through Util.validateEditText. The cleaned text, not the raw text,
			// is what gets stored and shown.
			inputName = Util.validateEditText(inputName);
			inputStrength = Util.validateEditText(inputStrength);
			inputDosage = Util.validateEditText(inputDosage);
			inputDatePrescribed = Util.validateEditText(inputDatePrescribed);
			inputDoctorName = Util.validateEditText(inputDoctorName);
			inputComments = Util.validateEditText(inputComments);
			
			dbAdapter.updateMedicines(medicineDBRowId, inputName,
					              inputStrength, inputDosage,
					              inputDatePrescribed, inputDoctorName,
					              inputComments);
		    // Rebuilt in the same id-first U+001F layout, so later splits read it like an entry
		    // loaded from the table.
		    String temp = medicineDBRowId+"\u001F"+
	    				  inputName + "\u001F" +
			      		  inputStrength + "\u001F"+ 
	    				  inputDosage + "\u001F"+ 
			      		  inputDatePrescribed + "\u001F" + inputDoctorName + "\u001F"
	                      + inputComments;
	        // Replaces the cached entry in place, so swiping away and back shows the saved values
	        // without a reload.
	        tempDBTable.set(currentCount, temp);
		    // Putting the validated text back runs the watchers. The input fields now hold that
		    // text, so their second comparison can match.
		    name.setText(inputName);
			strength.setText(inputStrength);
			dosage.setText(inputDosage);
			datePrescribed.setText(inputDatePrescribed);
			doctorName.setText(inputDoctorName);
			comments.setText(inputComments);
			// Moves focus back to name if strength, dosage or date held it.
			manageEditTextFocus();
		} catch(SQLException sqle){
			Log.d("inside nameWatcher", "SQL exception");
		} catch(Exception e){
			Log.d("inside providerWatcher ","Some exception");
		} finally {
			if(dbAdapter != null)
				dbAdapter.close();
			// Swipes are re-enabled even when the write failed.
			isSwipeEnabled =true;
		}
	}
    
    //locks the EditText views so that user cannot type
    public void lockEditText(EditText editView){
   		// All three calls are needed so that neither touch nor keyboard navigation can focus or
   		// edit the field.
   		editView.setFocusable(false);
   		editView.setFocusableInTouchMode(false);
   		editView.setEnabled(false);
   	}
       
    //enables the EditTextView
    public void unLockEditText(EditText editView){
    	// Reverses lockEditText; the Add branch calls it on all six fields, since the empty state
    	// may have left them locked.
    	editView.setFocusable(true);
    	editView.setFocusableInTouchMode(true);
    	editView.setEnabled(true);
    }
    
    public void hideKeyBoard(){
		// Hides the soft keyboard for the window that holds addButton.
		InputMethodManager imm = (InputMethodManager) 
		getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
    }
    
  //when strength, dosage or date prescribed holds the focus, move it back to name
    public void manageEditTextFocus(){
    	// Only these three fields are checked; focus in doctor name or comments stays where it is.
    	if( strength.hasFocus() ||
	   		dosage.hasFocus()   ||
	   		datePrescribed.hasFocus() ) {
				name.requestFocus();
	   	}
    }

    public boolean  isMedicineTableEmpty() {
		// Starts false, so any exception while counting reports the table as non-empty.
		boolean isTableEmpty = false;
		try{
			dbAdapter.open();
			// Opens and closes the database on each call. The watchers call it on every text
			// change.
			if(dbAdapter.getMedicineCount() == 0)
				isTableEmpty =  true;
			else
				isTableEmpty =  false;
		}catch(SQLiteException se ){
			Log.d("inside saveButtonClick Listner", "SQLite exception");
		} catch(SQLException sqle){
			Log.d("inside saveButtonClick Listner", "SQL exception");
		} catch(Exception e){
			Log.d("inside saveButtonClick Listner ", "Some exception");
	    } finally{
	    	if(dbAdapter != null)
	    		dbAdapter.close();
	    }
	    return isTableEmpty;
	}
    
  //move to next row
    public void moveNext(){
    	// Wraps to the first entry: with three entries, index 2 becomes 3, which is reset to 0.
    	mainScroll.startAnimation(slideFromRight);
		currentCount = currentCount + 1;
    	if (currentCount == tempDBTable.size()) {
			currentCount = 0;
		}
    	// Focus moves before the reload, so the new row is shown with name or its own focused
    	// field holding focus.
    	manageEditTextFocus();
		loadDataFromArrayList();
    }

    //move to previous row
    public void movePrev(){
    	mainScroll.startAnimation(slideFromLeft);
    	// Wraps to the last entry: with three entries, index 0 becomes -1, which is reset to 2.
    	currentCount = currentCount - 1;
    	if (currentCount == -1) {
			currentCount = tempDBTable.size() -1 ;
		}
    	manageEditTextFocus();
    	loadDataFromArrayList();
    }
    
//  method to capture the contents on any EditText change 
    public void manageEditTextContentsChanged(){
    	// Attaches six watchers with the same logic. Each checks its own field against its own
    	// index in dbRowForDisplay (name 1 through comments 6) and its own input value. For
    	// example, if the shown name is "Aspirin", typing "Aspirinx" switches to Save/Cancel and
    	// stops swipes. Deleting the "x" again restores Add/Delete, as long as isShownRowEdited
    	// finds no other field changed.
    	name.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {}
	        public void beforeTextChanged(CharSequence s, int start,
	                int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
	        	// Browse mode: no add form is open and no delete or cancel refill is pending.
	        	if ((isAddButtonClicked == false) && (isDeleteButtonClicked == false)) {
	    		 	if (isMedicineTableEmpty() == false) {
						// The field is unchanged if it matches the shown row or the last loaded or
						// saved value, and no other field differs.
						if (dbRowForDisplay[1].equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						}else if (inputName.equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						}else  {
							// An edit is in progress: Save now routes to updateTableRow and Cancel
							// to the discard dialog.
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled = false;
							// New listeners replace the current ones. Because each handler
							// branches on the label text, they behave like the ones set in
							// onCreate.
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						} 
					}
				} else if ((isAddButtonClicked == true) && (isDeleteButtonClicked == false)) {
					// In add mode, each keystroke keeps the Save/Cancel labels.
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				} 
				// This runs separately from the branch above. The first change after a delete or
				// confirmed cancel resets the labels and clears the flag.
				if ((isDeleteButtonClicked == true) && (isAddButtonClicked == false)) {
					isDeleteButtonClicked =false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
	        }
	    });
    	
    	// Same logic as the name watcher, compared against index 2 and inputStrength.
    	strength.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {}
	        public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before,int count) {
	        	if ((isAddButtonClicked == false) && (isDeleteButtonClicked == false)) {
    		 	if (isMedicineTableEmpty() == false) {
					if (dbRowForDisplay[2].equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else if (inputStrength.equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else  {
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
						isSwipeEnabled = false;
						addButton.setOnClickListener(new AddSaveButtonClickListener());
						deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
					} 
				}
			} else if ((isAddButtonClicked == true) && (isDeleteButtonClicked == false)) {
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
			} 
			if ((isDeleteButtonClicked == true) && (isAddButtonClicked == false)) {
				isDeleteButtonClicked =false;
				addButton.setText(getString(R.string.buttonAdd));
				deleteButton.setText(getString(R.string.buttonDelete));
				
			}
	        }
	    });
    	
    	// Same logic as the name watcher, compared against index 3 and inputDosage.
    	dosage.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {}
	        public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before,int count) {
	        	if ((isAddButtonClicked == false) && (isDeleteButtonClicked == false)) {
    		 	if (isMedicineTableEmpty() == false) {
					if (dbRowForDisplay[3].equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else if (inputDosage.equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else  {
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
						isSwipeEnabled = false;
						addButton.setOnClickListener(new AddSaveButtonClickListener());
						deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
					} 
				}
			} else if ((isAddButtonClicked == true) && (isDeleteButtonClicked == false)) {
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
			} 
			if ((isDeleteButtonClicked == true) && (isAddButtonClicked == false)) {
				isDeleteButtonClicked =false;
				addButton.setText(getString(R.string.buttonAdd));
				deleteButton.setText(getString(R.string.buttonDelete));
			}
	        }
	    });
    	
    	// Same logic as the name watcher, compared against index 4 and inputDatePrescribed.
    	datePrescribed.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {}
	        public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before,int count) {
	        	if ((isAddButtonClicked == false) && (isDeleteButtonClicked == false)) {
    		 	if (isMedicineTableEmpty() == false) {
					if (dbRowForDisplay[4].equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else if (inputDatePrescribed.equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else  {
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
						isSwipeEnabled = false;
						addButton.setOnClickListener(new AddSaveButtonClickListener());
						deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
					} 
				}
			} else if ((isAddButtonClicked == true) && (isDeleteButtonClicked == false)) {
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
			} 
			if ((isDeleteButtonClicked == true) && (isAddButtonClicked == false)) {
				isDeleteButtonClicked =false;
				addButton.setText(getString(R.string.buttonAdd));
				deleteButton.setText(getString(R.string.buttonDelete));
			}
	        }
	    });  
    	
    	// Same logic as the name watcher, compared against index 5 and inputDoctorName.
    	doctorName.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {}
	        public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before,int count) {
	        	if ((isAddButtonClicked == false) && (isDeleteButtonClicked == false)) {
    		 	if (isMedicineTableEmpty() == false) {
					if (dbRowForDisplay[5].equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else if (inputDoctorName.equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else  {
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
						isSwipeEnabled = false;
						addButton.setOnClickListener(new AddSaveButtonClickListener());
						deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
					} 
				}
			} else if ((isAddButtonClicked == true) && (isDeleteButtonClicked == false)) {
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
			} 
			if ((isDeleteButtonClicked == true) && (isAddButtonClicked == false)) {
				isDeleteButtonClicked =false;
				addButton.setText(getString(R.string.buttonAdd));
				deleteButton.setText(getString(R.string.buttonDelete));
				
			}
	        }
	    });
    	
    	// Same logic as the name watcher, compared against index 6 and inputComments.
    	comments.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {}
	        public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before,int count) {
	        	if ((isAddButtonClicked == false) && (isDeleteButtonClicked == false)) {
    		 	if (isMedicineTableEmpty() == false) {
					if (dbRowForDisplay[6].equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else if (inputComments.equals(s.toString()) && !isShownRowEdited()) {
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						isSwipeEnabled = true;
					}else  {
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
						isSwipeEnabled = false;
						addButton.setOnClickListener(new AddSaveButtonClickListener());
						deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
					} 
				}
			} else if ((isAddButtonClicked == true) && (isDeleteButtonClicked == false)) {
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
			} 
			if ((isDeleteButtonClicked == true) && (isAddButtonClicked == false)) {
				isDeleteButtonClicked =false;
				addButton.setText(getString(R.string.buttonAdd));
				deleteButton.setText(getString(R.string.buttonDelete));
				
			}
	        }
	    });
    }
    
    /**
     * With the add form open, Back discards it and restores the cached row at currentCount, or the
     * empty state if the table has no rows. Otherwise it closes the screen.
     */
    public class BackButtonClickListener implements OnClickListener {
		public void onClick(View v) {
			Log.d("inside" ,"BACK button listener");
			addButton.setText(getString(R.string.buttonAdd));
			deleteButton.setText(getString(R.string.buttonDelete));
			// Add mode is cleared before the fields are refilled, so the watchers take the browse
			// branch on the restored text.
			if (isAddButtonClicked ==true) {
				isAddButtonClicked = false;
				isSwipeEnabled = true;
				hideKeyBoard();
		        if (isMedicineTableEmpty() == false) {
			    	 // The cached entry is redisplayed as it was, without reading the database
			    	 // again.
			    	 dbRowForDisplay = tempDBTable.get(currentCount).
	    				               split("\u001F");
			    	 medicineDBRowId = Integer.parseInt(dbRowForDisplay[0]);
			    	 name.setText(dbRowForDisplay[1]);
			    	 strength.setText(dbRowForDisplay[2]);
			    	 dosage.setText(dbRowForDisplay[3]);
			    	 datePrescribed.setText(dbRowForDisplay[4]);
			    	 doctorName.setText(dbRowForDisplay[5]);
			    	 comments.setText(dbRowForDisplay[6]);
			    	 countTextView.setText(""+(currentCount+1) + " of " + totalCount);
			    	 addCont.setVisibility(View.INVISIBLE);
			    	 countTextView.setVisibility(View.VISIBLE);
			    	 addButton.setText(getString(R.string.buttonAdd));
					 deleteButton.setText(getString(R.string.buttonDelete));
			     } else {
			    	 noDataToLoadfromDataBase();
			    	 addButton.setText(getString(R.string.buttonAdd));
			     }
		    } else {
				// Outside add mode, Back finishes the activity; an unsaved edit to a shown row is
				// not written.
				finish();
			}
			hideKeyBoard();
		}
	}
    public class AddSaveButtonClickListener implements OnClickListener{
 		public void onClick(View v){
 			// Swipes stop on each click. Saving a new row turns them back on through
 			// getDataFromDatabaseTable, and saving an edit through updateTableRow's finally block.
 			isSwipeEnabled =false;
 			String addButtonText = addButton.getText().toString();
 			// The label decides the action: Add opens an empty form, and Save stores either a new
 			// record or an edit.
 			if(addButtonText.equals( getString(R.string.buttonAdd))) {
 				
 				// Set before the fields are cleared, so the watchers fired by those setText calls
 				// take the add branch and keep Save/Cancel.
 				isAddButtonClicked = true;
 				name.requestFocus();
 				// Adds the left alignment that noDataToLoadfromDataBase removed, so Add and Delete
 				// can sit side by side.
 				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
 				addButton.setLayoutParams(layoutParams);
 				deleteButton.setVisibility(View.VISIBLE);
 				addButton.setText(getString(R.string.buttonSave));
 				deleteButton.setText(getString(R.string.buttonCancel));
 				addCont.setVisibility(View.VISIBLE);
 				countTextView.setVisibility(View.INVISIBLE);
 				name.setText("");
			    strength.setText("");
				dosage.setText("");
				datePrescribed.setText("");
				doctorName.setText("");
				comments.setText("");	
				// Needed after the empty state, which leaves all six fields locked.
				unLockEditText(name);
			 	unLockEditText(strength);
			 	unLockEditText(datePrescribed);
			 	unLockEditText(dosage);
			 	unLockEditText(doctorName);
			 	unLockEditText(comments);
 			} else if(addButtonText.equals(getString(R.string.buttonSave))) {
			    // A true flag means this Save ends an add form and inserts a new row; false means
			    // it saves an edit to the shown row.
			    if (isAddButtonClicked == true) {
			    	isAddButtonClicked = false;
			    	addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(R.string.buttonDelete);
					countTextView.setVisibility(View.VISIBLE);
					addCont.setVisibility(View.GONE);
			    	
					inputName = name.getText().toString();
				    inputStrength = strength.getText().toString();
					inputDosage = dosage.getText().toString();
					inputDatePrescribed = datePrescribed.getText().toString();
					inputDoctorName = doctorName.getText().toString();
					inputComments = comments.getText().toString();
					
					// Values are cleaned with Util.validateEditText before the insert, as in
					// updateTableRow.
					inputName = Util.validateEditText(inputName);
					inputStrength = Util.validateEditText(inputStrength);
					inputDosage = Util.validateEditText(inputDosage);
					inputDatePrescribed = Util.validateEditText(inputDatePrescribed);
					inputDoctorName = Util.validateEditText(inputDoctorName);
					inputComments = Util.validateEditText(inputComments);
						
					try{
						dbAdapter.open();
						dbAdapter.addMedicine(inputName,
		                                 inputStrength, inputDosage,
		                                 inputDatePrescribed, inputDoctorName,
		                                 inputComments);
					} catch(SQLException sqle){
						Log.d("inside saveButtonClick Listner", "SQL exception");
					} catch(Exception e){
						Log.d("inside saveButtonClick Listner ", "Some exception");
					} finally {
						if(dbAdapter != null)
							dbAdapter.close();
						hideKeyBoard();
						isAddButtonClicked = false;
					}
					 // Reloads every row so the new record is cached with its database id. The
					 // display returns to index 0, and this runs even if the insert threw.
					 getDataFromDatabaseTable();
	    	  } else {
	    		  // Edit path: labels are restored first, then updateTableRow writes the shown
	    		  // row.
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
    
    public class DeleteCancelButtonClickListener implements OnClickListener{
 		public void onClick(View v){
 			// The label decides the action: Delete asks to remove the shown row, and Cancel asks
 			// to discard the form or edit.
 			String deletebuttonText = deleteButton.getText().toString();
 			if(deletebuttonText.equals(getString(R.string.buttonDelete))) {
	  	    	// Built fresh on each click from the shared dialog layout; only its text and
	  	    	// button labels differ between the two cases.
	  	    	dialog = new Dialog(MedicinesManager.this,
						R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message = getString(R.string.delete_dialog_text);
				dialog.setCancelable(true);
				TextView messageTextView = (TextView) dialog.findViewById(R.id.contact_no);
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				messageTextView.setText(message);
				Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
				disagreeButton.setText("Cancel");
				disagreeButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				Button agreeButton = (Button) dialog.findViewById(R.id.agree);
				agreeButton.setText("Delete");
				// Confirming deletes the row with medicineDBRowId, then rebuilds the cache from
				// the table.
				agreeButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try{
							dbAdapter.open();
							dbAdapter.deleteMedicine(medicineDBRowId);
							
							if(currentCount != 0)
							 	--currentCount;
							
							// Set before the reload, so its setText calls restore Add and Delete.
							isDeleteButtonClicked = true;
							// If the delete left the table with no rows, the zero cursor count
							// leads to the empty state.
							getDataFromDatabaseTable();
						}catch(SQLException sqle){
							Log.d("inside DeleteButtonClickListener ","SQL exception");
						}catch(Exception e){
							Log.d("inside DeleteButtonClickListener ","Some exception");
						} finally {
							if(dbAdapter != null)
						    	dbAdapter.close();
							// Add mode is cleared and the dialog closed even when the delete or
							// reload threw.
							isAddButtonClicked = false;
							dialog.cancel();
						}
					}
				});
				dialog.show();
			} else if(deletebuttonText.equals(getString(R.string.buttonCancel))){
	  	    	dialog = new Dialog(MedicinesManager.this,
						R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message = getString(R.string.cancel_dialog_text);
				dialog.setCancelable(true);
				TextView messageTextView = (TextView) dialog
						.findViewById(R.id.contact_no);
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				messageTextView.setText(message);
				Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
				disagreeButton.setText("No");
				disagreeButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				Button agreeButton = (Button) dialog.findViewById(R.id.agree);
				agreeButton.setText("Yes");
				// Confirming discards the typed text and shows the cached entry at currentCount
				// again, or the empty state if the table has no rows.
				agreeButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Set before the fields are refilled, so the first watcher call resets the
						// labels to Add/Delete and clears the flag.
						isDeleteButtonClicked =true;
			            isSwipeEnabled = true;
						isAddButtonClicked = false;
						dialog.cancel();
			            hideKeyBoard();
			            // The table is checked, not the cache, so cancelling an add form on an
			            // empty table returns to the locked empty form.
			            if (isMedicineTableEmpty() == false) {
			            	
			            	 dbRowForDisplay = tempDBTable.get(currentCount).
	    				    split("\u001F");
			            	 medicineDBRowId = Integer.parseInt(dbRowForDisplay[0]);
			            	 name.setText(dbRowForDisplay[1]);
			            	 strength.setText(dbRowForDisplay[2]);
			            	 dosage.setText(dbRowForDisplay[3]);
			            	 datePrescribed.setText(dbRowForDisplay[4]);
			            	 doctorName.setText(dbRowForDisplay[5]);
			            	 comments.setText(dbRowForDisplay[6]);
				    		 countTextView.setText(""+(currentCount+1) + " of " + totalCount);
				    		 addCont.setVisibility(View.INVISIBLE);
						     countTextView.setVisibility(View.VISIBLE);
						     addButton.setText(getString(R.string.buttonAdd));
							 deleteButton.setText(getString(R.string.buttonDelete));
					    } else {
					    	 noDataToLoadfromDataBase();
					    	 addButton.setText(getString(R.string.buttonAdd));
					    }		
					}
				});
				dialog.show();
			}
 	  	}
 	}
    //code related to the dynaming animation
	private GestureDetector gestureDetector;
    /**
     * Passes each touch on the scroll view to gestureDetector; its return value reports whether
     * the event was consumed.
     */
    View.OnTouchListener gestureListener;

    /**
     * Turns horizontal flings into row navigation, gated by isSwipeEnabled.
     */
    class MyDataGestureDetector extends SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {
            try {
                // A swipe needs more than 120 pixels of horizontal travel and a horizontal speed
                // above 100. For example, a touch from x 400 to x 250 moves 150 pixels leftward
                // and shows the next row.
                if ((e1.getX() - e2.getX()) > 120 && (Math.abs (velocityX) > 100)) {
                     //right to left swipe eg. Go to the next row
                	if (isSwipeEnabled)
                		moveNext();
                } else if ((e2.getX() - e1.getX()) > 120 && (Math.abs (velocityX) > 100)) {
                     //left to right swipe eg. Go to the previous row
                	if (isSwipeEnabled)
                		movePrev();
                }
            } catch (Exception e) {
                // Any exception raised while navigating is logged, and the fling still counts as
                // handled.
                Log.d("inside PhysicianContactManager","some exception in MyGestureListner");
            }
            // Always consumes the fling, even when isSwipeEnabled blocks navigation.
            return true;
        }
    }

	/**
	 * True while a field differs from both the shown row and the last loaded or saved value, so
	 * putting one field back does not hide an edit in another.
	 */
	boolean isShownRowEdited() {
		// For example, if the shown name is "A" and inputName is "B", a name field holding either
		// counts as unchanged; "C" counts as edited.
		return !(dbRowForDisplay[1].equals(name.getText().toString()) || inputName.equals(name.getText().toString()))
				|| !(dbRowForDisplay[2].equals(strength.getText().toString()) || inputStrength.equals(strength.getText().toString()))
				|| !(dbRowForDisplay[3].equals(dosage.getText().toString()) || inputDosage.equals(dosage.getText().toString()))
				|| !(dbRowForDisplay[4].equals(datePrescribed.getText().toString()) || inputDatePrescribed.equals(datePrescribed.getText().toString()))
				|| !(dbRowForDisplay[5].equals(doctorName.getText().toString()) || inputDoctorName.equals(doctorName.getText().toString()))
				|| !(dbRowForDisplay[6].equals(comments.getText().toString()) || inputComments.equals(comments.getText().toString()));
	}
}
