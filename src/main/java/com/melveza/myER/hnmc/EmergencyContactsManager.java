/*
 * Shows stored emergency contacts one at a time and lets the user add, edit, delete and browse
 * them. Rows are read through DBAdapter into tempDBTable as joined strings, and the row at
 * currentCount is split into the three EditTexts; horizontal flings on the scroll view step
 * currentCount forward or back with wraparound. The Add/Save and Delete/Cancel buttons change
 * meaning by their current label, which the click handlers compare against string resources. Three
 * TextWatchers switch the labels to Save/Cancel and turn swiping off when the shown row is edited,
 * while isAddButtonClicked and isDeleteButtonClicked tell them whether a change is a new entry or
 * a reload of the fields. Each database access opens the adapter and closes it in a finally block.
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
import android.widget.ViewFlipper;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Util;

import java.util.ArrayList;

/**
 * The screen has three modes driven by the flags below: browsing a loaded row, filling in a blank
 * new entry, and editing the shown row; the button labels record which mode is active.
 */
public class EmergencyContactsManager extends Activity {

	
	/**
	 * The same LayoutParams object taken from addButton is mutated in place, centering the button
	 * on the empty screen and aligning it left when Add is pressed.
	 */
	RelativeLayout.LayoutParams layoutParams; 
	TextView countTextView;
	TextView addCont;
	
	EditText name;
	EditText relationship;
	EditText number;
	
	Button backButton;
	Button addButton;
	Button deleteButton;
	ScrollView mainScroll;
	ScrollView mainScroll1;
	ViewFlipper flipper;
	RelativeLayout footer;
	
	DBAdapter dbAdapter;
	Cursor cursor;
	//stores the values from the (DB retrieved string) split on the U+001F separator
	String[] dbRowForDisplay = null;  
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	// animation
	Animation slideFromLeft,slideToRight,slideFromRight,slideToLeft;
	/**
	 * Zero-based index into tempDBTable of the row on screen; the counter shows it plus one.
	 */
	int currentCount=0;
	int totalCount=0;
	/**
	 * Fling handling checks this before moving, so it must be false whenever unsaved edits or a
	 * new entry are on screen.
	 */
	Boolean isSwipeEnabled = true;
	/**
	 * True between pressing Add and Save, Back or a confirmed Cancel; it makes Save insert a new
	 * row instead of updating the shown one.
	 */
	boolean isAddButtonClicked = false;
	/**
	 * Set just before fields are refilled after a delete or confirmed cancel.
	 */
	boolean isDeleteButtonClicked = false;
	/**
	 * Parsed from the first field of the cached row; update and delete act on this id.
	 */
	long emergencyContactDBRowId;//row id in Data Base
	/**
	 * Null means the no-data screen is active; loadDataFromArrayList checks this before indexing.
	 */
	ArrayList<String> tempDBTable; //array list list of all rows from DB
	/**
	 * Hold the fields of the last row read in the load loop, or the values last saved; the
	 * TextWatchers compare against them.
	 */
	String inputName,inputRelationship,inputNumber;
	/**
	 * Kept in a field so the dialog buttons' listeners can cancel it.
	 */
	Dialog dialog;
	
    /**
     * Registers listeners and animations first, then queries the table, because loading rows calls
     * setText and fires the TextWatchers that need the buttons already in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergency_contact);
		
		// UI Element initialization Area
		countTextView = (TextView) findViewById(R.id.countTextView);
		addCont = (TextView)findViewById(R.id.addTextView);
		name  = (EditText) findViewById(R.id.nameEditText);
		relationship  = (EditText) findViewById(R.id.relationshipEditText);
		number  = (EditText) findViewById(R.id.numberEditText);
		backButton = (Button) findViewById(R.id.backButton);
		addButton=(Button)findViewById(R.id.addButton);
		deleteButton=(Button)findViewById(R.id.deleteButton);
		mainScroll = (ScrollView) findViewById(R.id.SQLiteScroll);
		footer =(RelativeLayout)findViewById(R.id.mydatafooter);
		// Reused by noDataToLoadfromDataBase and the Add branch to move addButton.
		layoutParams =  (RelativeLayout.LayoutParams) addButton.getLayoutParams();
		
		// Done action on the soft keyboard
		name.setImeOptions(EditorInfo.IME_ACTION_DONE);
		relationship.setImeOptions(EditorInfo.IME_ACTION_DONE);
		number.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		// on click listners setup
		backButton.setOnClickListener(new BackButtonClickListener());
		addButton.setOnClickListener(new AddSaveButtonClickListener());
		deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
		
		// Must run before any field is filled, so that every later setText passes through the
		// watchers.
		manageEditTextContentsChanged();
		
		// Only mainScroll gets this touch listener, so flings on the fields themselves are not
		// handled here.
		gestureDetector = new GestureDetector(new MyDataGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		mainScroll.setOnTouchListener(gestureListener);

		Util util = new Util();

		slideFromLeft = AnimationUtils
				.loadAnimation(this, R.anim.slide_in_left);
		slideToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		// Each incoming slide animation is paired through a Util listener with its outgoing
		// counterpart on mainScroll.
		slideFromLeft.setAnimationListener(util.new MyAnimationListenerLeft(
				mainScroll, slideToLeft));

		slideFromRight = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		slideToRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slideFromRight.setAnimationListener(util.new MyAnimationListenerRight(
				mainScroll, slideToRight));

		
		dbAdapter = new DBAdapter(this);
		
		// Chooses the startup screen: the locked empty layout when the count query reports zero
		// rows, otherwise the first stored row.
		boolean checkTableEmpty = isEmergencyContactTableEmpty();
		if(checkTableEmpty){
			noDataToLoadfromDataBase();
		}else{
			getDataFromDatabaseTable();
		}
		
		// Keeps the soft keyboard hidden when the screen opens, even though the fields can take
		// focus.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
		
	/**
	 * Puts the screen in its empty state: fields locked and cleared, a centered Add button, no
	 * Delete, counter at "0 of 0" and swiping off.
	 */
	public void noDataToLoadfromDataBase(){
		lockEditText(name);//lock the editText
		lockEditText(relationship);
		lockEditText(number);		
	
		countTextView.setText("0 of 0");
		addButton.setText(getString(R.string.buttonAdd));
		// A rule value of 0 removes ALIGN_PARENT_LEFT that the Add branch may have set, so
		// CENTER_IN_PARENT can take effect.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(layoutParams);
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
		addCont.setVisibility(View.INVISIBLE);
		countTextView.setVisibility(View.VISIBLE);
		name.setText("");
		relationship.setText("");
		number.setText("");
		// Null marks the empty state for loadDataFromArrayList and Back.
		tempDBTable = null;
		isSwipeEnabled = false;
		isAddButtonClicked = false;
	}
	
	/**
	 * Rebuilds the in-memory list from the table and shows its first row; the list is replaced
	 * before the query, so a failure leaves an empty list and the previous fields unchanged.
	 */
	public void getDataFromDatabaseTable(){	
		isSwipeEnabled=true;
		tempDBTable =  new ArrayList<String>();
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		
		try {
			dbAdapter.open();
			cursor = dbAdapter.getAllEmergencyContacts();
			// Zero rows, as after deleting the last contact, switches to the empty layout instead
			// of indexing the list.
			if (cursor.getCount() > 0) {		
				if (cursor.moveToFirst()) {
					do {
						inputName = cursor.getString(1);
						inputRelationship = cursor.getString(2);
						inputNumber = cursor.getString(3);
						
						// Each row is kept as id, name, relationship and number joined by the unit
						// separator U+001F and read back by position after splitting on it; a
						// field may hold ';', which no longer shifts the columns.
						String temp =cursor.getString(0)+"\u001F"+inputName+"\u001F"+inputRelationship+"\u001F"+inputNumber;
						tempDBTable.add(temp);
					}while (cursor.moveToNext());
				}				
				// Any reload lands on the first row, whatever row was shown before.
				currentCount = 0;
				totalCount = cursor.getCount();
				loadDataFromArrayList();
			}else{
				noDataToLoadfromDataBase();
			}
		} catch (SQLiteException sqe) {
			Log.d("inside loadEmergencyContactFromDatabase ",
					"SQLite exception");
		} catch (SQLException sqe) {
			Log.d("inside loadEmergencyContactFromDatabase ", "SQL exception");
		} catch (Exception e) {
			Log.d("inside loademergencyContactFromDatabase ",
					"Some exception");
		} finally {
			// The adapter and cursor are closed here whether or not the query succeeded.
			if (dbAdapter != null) {
				dbAdapter.close();
			}
			if (cursor != null) {
				cursor.close();
			}
			hideKeyBoard();
		}
	}
	
	/**
	 * Splits the cached string at currentCount into id and the three fields and refreshes the
	 * counter; a non-null but empty list leaves the fields untouched.
	 */
	public void loadDataFromArrayList(){
		hideKeyBoard();
		isAddButtonClicked = false;
		addButton.setText(getString(R.string.buttonAdd));
		deleteButton.setText(getString(R.string.buttonDelete));
		
		if (tempDBTable != null){
			if(tempDBTable.size() > 0){
				totalCount = tempDBTable.size();
				// For an entry such as "7", "Ann", "Sister", "555" joined by the separator, the
				// split gives index 0 = "7" for the id and 1 to 3 for the three fields.
				dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
				emergencyContactDBRowId = (Integer.parseInt(dbRowForDisplay[0]));
				name.setText(dbRowForDisplay[1]);
				relationship.setText(dbRowForDisplay[2]);
				number.setText(dbRowForDisplay[3]);
				// With currentCount 0 and three rows this shows "1 of 3".
				countTextView.setText((currentCount+1)+" of "+totalCount);
			}
		}else{
			noDataToLoadfromDataBase();
		}
		hideKeyBoard();
	}
	
	/**
	 * Saves the edited fields to the row emergencyContactDBRowId, then mirrors them into
	 * tempDBTable so browsing away and back shows the saved values without a reload.
	 */
	public void updateTableRow() {

		try {
			dbAdapter.open();
			inputName = name.getText().toString();
			inputRelationship = relationship.getText().toString();
			inputNumber = number.getText().toString();

			inputName = Util.validateEditText(inputName);
			inputRelationship = Util.validateEditText(inputRelationship);
			inputNumber = Util.validateEditText(inputNumber);
			
			dbAdapter.updateEmergencyContact(emergencyContactDBRowId, inputName,
					inputRelationship, inputNumber);
			
			String temp =emergencyContactDBRowId+"\u001F"+inputName+"\u001F"+inputRelationship+"\u001F"+inputNumber;
			// Replaces the cached entry in place, keeping the same id and position so currentCount
			// stays valid.
			tempDBTable.set(currentCount, temp);
			
			// These setText calls fire the watchers while dbRowForDisplay still holds the pre-edit
			// row; because inputName and its siblings now match the fields, the watchers' second
			// branch restores Add/Delete.
			name.setText(inputName);
			relationship.setText(inputRelationship);
			number.setText(inputNumber);
			
			// Moves focus off the lower fields back to name.
			manageEditTextFocus();
		} catch (SQLException sqe) {
			Log.d("inside nameWatcher", "SQL exception");
		} catch (Exception e) {
			Log.d("inside providerWatcher ", "Some exception");
		} finally {
			if (dbAdapter != null) {
				dbAdapter.close();
			}
			// Swiping is re-enabled in finally, so it comes back even when the update fails.
			isSwipeEnabled = true;
		}
	}
	
	
	/**
	 * Disables both focus paths and the view itself so the field cannot be typed into in the empty
	 * state.
	 */
	public void lockEditText(EditText locEditTxt){
		locEditTxt.setFocusable(false);
		locEditTxt.setFocusableInTouchMode(false);
		locEditTxt.setEnabled(false);
	}
	
	public void unLockEditText(EditText locEditTxt){
		locEditTxt.setFocusable(true);
		locEditTxt.setFocusableInTouchMode(true);
		locEditTxt.setEnabled(true);
	}
	
	/**
	 * Uses addButton's window token, which belongs to the same window as the fields.
	 */
	public void hideKeyBoard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
	}
	
	/**
	 * Only moves focus when relationship or number holds it; focus on name or elsewhere is left
	 * alone.
	 */
	public void manageEditTextFocus(){
		if(relationship.hasFocus() || number.hasFocus()){
			name.requestFocus();
		}
	}
		
	/**
	 * Queries the live row count each time it is called, including on every keystroke through the
	 * TextWatchers.
	 */
	public boolean isEmergencyContactTableEmpty(){
		// An exception leaves this default, so a failed query is reported as not empty.
		boolean isTableEmpty = false;
		try {
			dbAdapter.open();
			if (dbAdapter.getEmergencyContactCount() == 0) {
				isTableEmpty = true;
			} else {
				isTableEmpty = false;
			}
		}catch (SQLiteException sqe) {
			Log.d("inside saveButtonClick Listner", "SQLite exception");
		} catch (SQLException sqe) {
			Log.d("inside saveButtonClick Listner", "SQL exception");
		} catch (Exception e) {
			Log.d("inside saveButtonClick Listner ", "Some exception");
		} finally {
			if (dbAdapter != null) {
				dbAdapter.close();
			}
		}
		return isTableEmpty;
	}
	
	/**
	 * Wraps past the end: with three rows, index 2 becomes 3, equals the size and resets to 0.
	 */
	public void moveNext() {
		mainScroll.startAnimation(slideFromRight);
		++currentCount;
		if (currentCount == tempDBTable.size()) {
			currentCount = 0;
		}
		manageEditTextFocus();
		loadDataFromArrayList();
	}

	/**
	 * Wraps before the start: with three rows, index 0 becomes -1 and is set to 2.
	 */
	public void movePrev() {
		mainScroll.startAnimation(slideFromLeft);
		--currentCount;
		if (currentCount == -1) {
			currentCount = (tempDBTable.size() - 1);
		}

		manageEditTextFocus();
		loadDataFromArrayList();
	}
	
	// logic for Back Button Click
	public class BackButtonClickListener implements OnClickListener {

		/**
		 * In add mode Back discards the blank entry and redisplays the cached row at currentCount;
		 * in any other mode it closes the activity.
		 */
		public void onClick(View v) {
			addButton.setText(getString(R.string.buttonAdd));
			deleteButton.setText(getString(R.string.buttonDelete));
			if (isAddButtonClicked) {
				isAddButtonClicked = false;
				isSwipeEnabled = true;
				hideKeyBoard();
				// The check reads the database but the row comes from tempDBTable, so the two must
				// agree for currentCount to index a valid entry.
				if (!isEmergencyContactTableEmpty()) {
					dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
					emergencyContactDBRowId = (Integer
							.parseInt(dbRowForDisplay[0]));
					name.setText(dbRowForDisplay[1]);
					relationship.setText(dbRowForDisplay[2]);
					number.setText(dbRowForDisplay[3]);
					
					countTextView.setText((currentCount + 1) + " of "
							+ totalCount);
					addCont.setVisibility(View.INVISIBLE);
					countTextView.setVisibility(View.VISIBLE);
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
					
				} else {
					noDataToLoadfromDataBase();
					addButton.setText(getString(R.string.buttonAdd));
				}

			} else {
				// Outside add mode Back closes the screen, even with unsaved edits to the shown
				// row.
				finish();
			}
			hideKeyBoard();
		}
	}

	/*
	 * discard changes or delete
	 */

	public class DeleteCancelButtonClickListener implements OnClickListener {

		/**
		 * Acts on the button's current label: Delete confirms and removes the shown row, Cancel
		 * confirms and discards edits; any other label does nothing.
		 */
		public void onClick(View v) {

			String deletebuttonText = deleteButton.getText().toString();

			if (deletebuttonText.equals(getString(R.string.buttonDelete))) {
				
				dialog = new Dialog(EmergencyContactsManager.this,R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				
				final String message=getString(R.string.delete_dialog_text);
				
				// Cancelable lets a back press or outside touch dismiss the dialog without
				// deleting.
				dialog.setCancelable(true);
				TextView disagreeTxt = (TextView) dialog.findViewById(R.id.contact_no);
				disagreeTxt.setGravity(Gravity.CENTER_HORIZONTAL);
				disagreeTxt.setText(message);
				Button disagree = (Button) dialog.findViewById(R.id.disagree);
				disagree.setText("Cancel");
				disagree.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				Button agree = (Button) dialog.findViewById(R.id.agree);
				agree.setText("Delete");
				agree.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							dbAdapter.open();
							// Removes the row identified by emergencyContactDBRowId, the id of the
							// row on screen.
							dbAdapter.deleteEmergencyContact(emergencyContactDBRowId);
					
							if (currentCount != 0) {
								--currentCount;
							} else {
								currentCount = 0;
							}
							// Set before the reload so the setText calls it triggers are not
							// treated as user edits.
							isDeleteButtonClicked = true;
							// This reload sets currentCount to 0 when rows remain, so the first
							// contact is shown; with no rows left it switches to the empty layout.
							getDataFromDatabaseTable();
							
						} catch (SQLException sqe) {
							Log.d("inside DeleteButtonClickListener ","SQL exception");
						} catch (Exception e) {
							Log.d("inside DeleteButtonClickListener ","Some exception");
						} finally {
							if (dbAdapter != null) {
								dbAdapter.close();
								isAddButtonClicked = false;
							}
							dialog.cancel();
						}
						
					}
			});
				dialog.show();

			} else if (deletebuttonText.equals(getString(R.string.buttonCancel))) {
				
				// Same dialog layout reused for confirming that edits to the shown row are
				// dropped.
				dialog = new Dialog(EmergencyContactsManager.this,R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				
				final String message=getString(R.string.cancel_dialog_text);
				
				dialog.setCancelable(true);
				TextView disagreeTxt = (TextView) dialog.findViewById(R.id.contact_no);
				disagreeTxt.setGravity(Gravity.CENTER_HORIZONTAL);
				disagreeTxt.setText(message);
				Button disagree = (Button) dialog.findViewById(R.id.disagree);
				disagree.setText("No");
				disagree.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				Button agree = (Button) dialog.findViewById(R.id.agree);
				agree.setText("Yes");
				agree.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						isSwipeEnabled = true;
						isAddButtonClicked = false;
						// Guards the refill below so restoring the cached values is not seen as a
						// new edit.
						isDeleteButtonClicked = true;
						dialog.cancel();
						hideKeyBoard();
						// Restores the values from tempDBTable, not from the database, which
						// discards any text typed since the last save.
						if (!isEmergencyContactTableEmpty()) {
							dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
							
							emergencyContactDBRowId = (Integer
									.parseInt(dbRowForDisplay[0]));
							name.setText(dbRowForDisplay[1]);
							relationship.setText(dbRowForDisplay[2]);
							number.setText(dbRowForDisplay[3]);
							
							countTextView
									.setText((currentCount + 1) + " of "
											+ totalCount);
							addCont.setVisibility(View.INVISIBLE);
							countTextView.setVisibility(View.VISIBLE);
							addButton
									.setText(getString(R.string.buttonAdd));
							deleteButton
									.setText(getString(R.string.buttonDelete));
						} else {
							noDataToLoadfromDataBase();
							addButton
									.setText(getString(R.string.buttonAdd));
						}
					}
			});
				dialog.show();
				
			
			}
		}
	}

	
	// logic for Add or Save Button Click
		public class AddSaveButtonClickListener implements OnClickListener {

			/**
			 * Acts on the label: Add opens a blank entry, Save either inserts or updates depending
			 * on isAddButtonClicked.
			 */
			public void onClick(View v) {
				// Swiping stays off from here until a save, reload, cancel or Back turns it back on.
				isSwipeEnabled = false;
				String addButtonText = addButton.getText().toString();

				// Starting a new entry: fields are cleared and unlocked, and the buttons become
				// Save and Cancel.
				if (addButtonText.equals(getString(R.string.buttonAdd))) {
					isAddButtonClicked = true;

					name.requestFocus();
					// Moves addButton to the left edge so it does not sit over deleteButton, which
					// is shown at the same time.
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

					addButton.setLayoutParams(layoutParams);
					addButton.setText(getString(R.string.buttonSave));

					deleteButton.setText(getString(R.string.buttonCancel));
					deleteButton.setVisibility(View.VISIBLE);
					addCont.setVisibility(View.VISIBLE);
					countTextView.setVisibility(View.INVISIBLE);
					// Clearing fires the watchers; with isAddButtonClicked true they keep
					// Save/Cancel instead of comparing with the cached row.
					name.setText("");
					relationship.setText("");
					number.setText("");
					unLockEditText(name);
					unLockEditText(relationship);
					unLockEditText(number);
				} else if (addButtonText.equals(getString(R.string.buttonSave))) {
					// True only for a new entry; false means Save was reached by editing the shown
					// row through the watchers.
					if (isAddButtonClicked) {
						isAddButtonClicked = false;
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(R.string.buttonDelete);
						countTextView.setVisibility(View.VISIBLE);
						addCont.setVisibility(View.GONE);
						
						inputName = name.getText().toString();
						inputRelationship = relationship.getText().toString();
						inputNumber = number.getText().toString();

						inputName = Util.validateEditText(inputName);
						inputRelationship = Util.validateEditText(inputRelationship);
						inputNumber = Util.validateEditText(inputNumber);

						try {
							dbAdapter.open();
							// An insert failure is only logged, and the reload below still runs.
							dbAdapter.addEmergencyContact(inputName,
									inputRelationship, inputNumber);
						} catch (SQLException sqe) {
							Log.d("inside saveButtonClick Listner",
									"SQL exception");
						} catch (Exception e) {
							Log.d("inside saveButtonClick Listner ",
									"Some exception");
						} finally {
							if (dbAdapter != null) {
								dbAdapter.close();
							}
							hideKeyBoard();
						}
						// Reloads all rows so the new contact gets its database id, then shows the
						// first row.
						getDataFromDatabaseTable();
					} else {
						countTextView.setVisibility(View.VISIBLE);
						addCont.setVisibility(View.INVISIBLE);
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
						hideKeyBoard();
						// Labels are reset before updating, and updateTableRow's setText calls
						// then pass through the watchers in browse mode.
						updateTableRow();
					}
				}
			}	
		}
	
		// screen change logic for next and prev

		class MyDataGestureDetector extends SimpleOnGestureListener {
			/**
			 * A fling counts when the horizontal travel exceeds 120 and horizontal speed exceeds
			 * 100; for example a start x of 400 and end x of 250 travels 150 leftward and moves to
			 * the next row.
			 */
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				try {
					// right to left swipe
					if (e1.getX() - e2.getX() > 120.0F
							&& Math.abs(velocityX) > 100.0F) {
					

						if (isSwipeEnabled) {
							moveNext();
						}

					} else if (e2.getX() - e1.getX() > 120.0F
							&& Math.abs(velocityX) > 100.0F) {

						if (isSwipeEnabled) {
							movePrev();
						}
					}
				} catch (Exception e) {
					Log.d("inside PhysicianContactManager",
							"some exception in MyGestureListner");
				}
				// Returns true for every fling, including ones below the thresholds or blocked by
				// isSwipeEnabled.
				return true;
			}
		}

		
	/**
	 * Attaches one watcher per field; the three follow the same rules and differ only in which
	 * index of dbRowForDisplay and which saved input they compare against.
	 */
	public void manageEditTextContentsChanged(){
		name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ((isAddButtonClicked == false)
						&& (isDeleteButtonClicked == false)) {
					if (!isEmergencyContactTableEmpty()) {
						// Text matching the shown row, with no other field edited, means the
						// screen is back to its loaded state, so Add/Delete and swiping return.
						if (dbRowForDisplay[1].equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						} else if (inputName.equals(s.toString()) && !isShownRowEdited()) {

							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						} else {
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled = false;
							// New listener instances replace the old ones; their behaviour is the
							// same because both classes act on the button labels.
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}					
					} 
				} else if ((isAddButtonClicked == true)
						&& (isDeleteButtonClicked == false)) {

					// In add mode any change keeps the labels at Save/Cancel.
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}

				// isDeleteButtonClicked acts as a one-shot guard. The first text change after a
				// delete or confirmed cancel clears it and restores Add/Delete, so reloading the fields is
				// not taken as a user edit.
				if ((isDeleteButtonClicked == true)
						&& (isAddButtonClicked == false)) {
					isDeleteButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Same rules as the name watcher, comparing against index 2 and inputRelationship.
		relationship.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ((isAddButtonClicked == false)
						&& (isDeleteButtonClicked == false)) {
					if (!isEmergencyContactTableEmpty()) {
						if (dbRowForDisplay[2].equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						} else if (inputRelationship.equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						} else {
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled = false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				} else if ((isAddButtonClicked == true)
						&& (isDeleteButtonClicked == false)) {
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}
				if ((isDeleteButtonClicked == true)
						&& (isAddButtonClicked == false)) {
					isDeleteButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Same rules as the name watcher, comparing against index 3 and inputNumber.
		number.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ((isAddButtonClicked == false)
						&& (isDeleteButtonClicked == false)) {
					if (!isEmergencyContactTableEmpty()) {
						if (dbRowForDisplay[3].equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						} else if (inputNumber.equals(s.toString()) && !isShownRowEdited()) {
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						} else {
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled = false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					} 
				} else if ((isAddButtonClicked == true)
						&& (isDeleteButtonClicked == false)) {
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}
				if ((isDeleteButtonClicked == true)
						&& (isAddButtonClicked == false)) {
					isDeleteButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});
				
		
	}

	/**
	 * True while a field differs from both the shown row and the last loaded or saved value, so
	 * putting one field back does not hide an edit in another.
	 */
	boolean isShownRowEdited() {
		// For example, with the shown row name "Ann" and inputName "Ann", typing "Anne" makes the
		// first clause true and the row counts as edited even if the other two fields still match.
		return !(dbRowForDisplay[1].equals(name.getText().toString()) || inputName.equals(name.getText().toString()))
				|| !(dbRowForDisplay[2].equals(relationship.getText().toString()) || inputRelationship.equals(relationship.getText().toString()))
				|| !(dbRowForDisplay[3].equals(number.getText().toString()) || inputNumber.equals(number.getText().toString()));
	}
}
