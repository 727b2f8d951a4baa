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

/**
 * This class implements My Medical History page which lets user retrieve 
 * existing records for My Medical History, modify existing records, create
 * new records, and delete records.
 */
public class MyMedicalHistoryManager extends Activity {

	DBAdapter dbAdapter;
	ArrayList<String> tempDBTable;
	RelativeLayout footer;
	Button addButton, deleteButton, backButton;
	EditText date, event, comments;
	TextView countTextView, addCont;
	ScrollView mainScroll;
	
	String[] dbRowForDisplay = null;
	
	Animation slideFromRight, slideToLeft, slideFromLeft, slideToRight;

	int currentCount = 0, totalCount = 0;

	RelativeLayout.LayoutParams layoutParams;

	Cursor cursor;
	
	String inputDate, inputEvent, inputComments;
	
	boolean isAddButtonClicked = false, isDeleteButtonClicked = false;

	private GestureDetector gestureDetector;

	View.OnTouchListener gestureListener;

	Dialog dialog;

	/**
	 * When false, swipes do not move between records; it is cleared while the table is empty, while
	 * adding and while the shown record holds an edit, and set again after a load, an update, a
	 * confirmed cancel, Back from adding or an edit put back.
	 */
	Boolean isSwipeEnabled = true;
	GestureDetector editTextGestureDetector;

	long myMedicalHistoryDBRowId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_medical_history);

		footer = (RelativeLayout) findViewById(R.id.contactFooter);
		countTextView = (TextView) findViewById(R.id.countTextView);
		addCont = (TextView) findViewById(R.id.addTextView);
		
		date = (EditText) findViewById(R.id.dateEditText);
		event = (EditText) findViewById(R.id.eventEditText);
		comments = (EditText) findViewById(R.id.commentsEditText);

		backButton = (Button) findViewById(R.id.backButton);
		addButton = (Button) findViewById(R.id.addButton);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		mainScroll = (ScrollView) findViewById(R.id.SQLiteScroll);

		// These are the Add button's own layout parameters; later rule changes act on this shared
		// object and take effect when passed back through setLayoutParams.
		layoutParams = (RelativeLayout.LayoutParams) addButton
				.getLayoutParams();

		date.setImeOptions(EditorInfo.IME_ACTION_DONE);
		event.setImeOptions(EditorInfo.IME_ACTION_DONE);

		backButton.setOnClickListener(new BackButtonClickListener());
		addButton.setOnClickListener(new AddSaveButtonClickListener());
		deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());

		manageEditTextContentsChanged();
		
		//gestures added
		gestureDetector = new GestureDetector(new MyDataGestureDetector());

		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		mainScroll.setOnTouchListener(gestureListener);
		//gestures added
		
		Util utilAnim = new Util();
		
		//for left side animation
		slideFromLeft = AnimationUtils.loadAnimation(this,R.anim.slide_in_left);
		slideToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);

		slideFromLeft.setAnimationListener(utilAnim.new MyAnimationListenerLeft(mainScroll, slideToLeft));

		//for right side animation
		slideFromRight = AnimationUtils.loadAnimation(this,R.anim.slide_in_right);
		slideToRight = AnimationUtils.loadAnimation(this,R.anim.slide_right_out);

		slideFromRight.setAnimationListener(utilAnim.new MyAnimationListenerRight(mainScroll,slideToRight));

		//create an instance for database adapter(DBAdapter.java)
		dbAdapter = new DBAdapter(this);

		boolean checkTableEmpty = isMyMedicalHistoryTableEmpty();

		//if table is empty
		if (checkTableEmpty) {
			noDataToLoadfromDataBase();
		}
		// if table is not empty
		else {			
			getDataFromDatabaseTable();
		}
		//This will disable keyboard opening while the activity loads
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Method: getDataFromDatabaseTable()
	 * Loads all data from my medical history table and calls loadDataFromArrayList();
	 * 
	 * @param - no parameter is passed
	 * @return - void
	 */
	public void getDataFromDatabaseTable(){
		// Swipes are re-enabled here; noDataToLoadfromDataBase turns them off again if the table
		// turns out to be empty.
		isSwipeEnabled=true;
		tempDBTable = new ArrayList<String>();
		addButton.setVisibility(Button.VISIBLE);
		deleteButton.setVisibility(Button.VISIBLE);

		try {
			
			dbAdapter.open();
			cursor = dbAdapter.getAllMyMedicalHistory();

			if (cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {

					do {
						// store all the data retrieved from table into an ArrayList
						inputDate = cursor.getString(1);
						inputEvent = cursor.getString(2);
						inputComments = cursor.getString(3);

						// Each cache entry is id, date, event and comments joined by U+001F, and every
						// place that shows a row splits it on U+001F and reads indexes 0 to 3.
						String temp = (cursor.getString(0)) + "\u001F" + inputDate
								+ "\u001F" + inputEvent + "\u001F" 
								+ inputComments;
						tempDBTable.add(temp);
					} while (cursor.moveToNext());
				}

				// Reloading always starts at the first record; totalCount is the row count of this
				// query.
				currentCount = 0;
				totalCount = cursor.getCount();

				loadDataFromArrayList();
			} else {
				noDataToLoadfromDataBase();
			}
		} catch (SQLiteException e) {
			Log.d("inside loadPhysicianContactFromDatabase ","SQLite exception");
		} catch (SQLException e) {
			Log.d("inside loadPhysicianContactFromDatabase ","SQL exception");
		} catch (Exception e) {
			Log.d("inside loadPhysicianContactFromDatabase ","Some exception");
		} finally {
			// The adapter and cursor are closed and the keyboard hidden whether the load worked or
			// failed.
			if (dbAdapter != null)
				dbAdapter.close();
			if (cursor != null)
				cursor.close();
			hideKeyBoard();
			} 
	}

	/**
	 * Method: loadDataFromArrayList()
	 * Loads data from the array temDBTable which is an ArrayList of all records from my medical history table.
	 * 
	 * @param - no parameter is passed
	 * @return - void
	 */
	public void loadDataFromArrayList() {

		hideKeyBoard();
		isAddButtonClicked=false;
		addButton.setText(getString(R.string.buttonAdd));
		deleteButton.setText(getString(R.string.buttonDelete));

		if (tempDBTable != null) {
			if (tempDBTable.size() > 0) {
				totalCount = tempDBTable.size();
				dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");

				// The row id comes from the first cache field and is kept for later update and
				// delete calls.
				myMedicalHistoryDBRowId = Integer.parseInt(dbRowForDisplay[0]);

				date.setText(dbRowForDisplay[1]);
				event.setText(dbRowForDisplay[2]);
				comments.setText(dbRowForDisplay[3]);
				
				// Shown one-based: index 0 of 5 records reads "1 of 5".
				countTextView.setText((currentCount + 1) + " of "+ totalCount);
			}
		} else {
			noDataToLoadfromDataBase();
		}
		hideKeyBoard();
	}

	/**
	 * Method: updateTableRow()
	 * Updates the existing selected row in My Medical History table.
	 * 
	 * @param - no parameter is passed.
	 * @return - void
	 */
	public void updateTableRow() {

		try {
			// open the existing database.
			dbAdapter.open();

			inputDate = date.getText().toString();
			inputEvent = event.getText().toString();
			inputComments = comments.getText().toString();

			// Values go through Util.validateEditText before both the database write and the
			// cache, so both hold the same text.
			inputDate = Util.validateEditText(inputDate);
			inputEvent = Util.validateEditText(inputEvent);
			inputComments = Util.validateEditText(inputComments);

			dbAdapter.updateMyMedicalHistory(myMedicalHistoryDBRowId, inputDate,
					inputEvent, inputComments);

			String temp = (myMedicalHistoryDBRowId)
					+ "\u001F" + inputDate + "\u001F" + inputEvent + "\u001F" + inputComments;
			// The cache is updated in place so swiping back to this record shows the saved values
			// without reloading the table.
			tempDBTable.set(currentCount, temp);

			// Writing the saved values back fires the watchers; the text then matches inputDate,
			// inputEvent and inputComments, so the labels stay Add/Delete.
			date.setText(inputDate);
			event.setText(inputEvent);
			comments.setText(inputComments);
			// This will decide where cursor is to be displayed after update
			//depending upon weather user is in editText or not.
			manageEditTextFocus();

		} catch (SQLException e) {
			Log.d("inside dateWatcher", "SQL exception");
		} catch (Exception e) {
			Log.d("inside providerWatcher ", "Some exception");
		} finally {

			if (dbAdapter != null){
				dbAdapter.close();
			}
			isSwipeEnabled=true;
		}
	}

	/**
	 * Method: lockEditText()
	 * to lock edittext
	 * 
	 * @param - EditText
	 * 
	 * @return - void
	 */
	public void lockEditText(EditText e){
		e.setFocusable(false);
		e.setFocusableInTouchMode(false);
		e.setEnabled(false);
	}

	/**
	 * Method: unLockEditText()
	 * To unlock edittext
	 * 
	 * @param - EditText
	 * 
	 * @return - void
	 */
	public void unLockEditText(EditText e){
		e.setFocusable(true);
		e.setFocusableInTouchMode(true);
		e.setEnabled(true);
	}

	/**
	 * Method: hideKeyBoard()
	 * hide soft key board
	 * 
	 * @param - void
	 * 
	 * @return - void
	 */
	public void hideKeyBoard(){
		// Any view in this window gives a usable token; addButton is used here.
		InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
	}

	/**
	 * Method: manageEditTextFocus()
	 * After save/update, focus is moved to the date field if the event or
	 * comments field had focus.
	 * 
	 * @param - no parameter is passed.
	 * @return - void
	 */
	public void manageEditTextFocus() {

		if(event.hasFocus()||comments.hasFocus()) {
			date.requestFocus();
		}
	}

	/**
	 * Method: isMyMedicalHistoryTableEmpty()
	 * A method to check weather My Medical History database Table is empty or not.
	 * 
	 * @param - no parameter is passed
	 * @return - boolean value
	 * 
	 */
	public boolean isMyMedicalHistoryTableEmpty() {

		// If counting fails, the exception is logged and the table is reported as not empty.
		boolean checkTable = false;

		try {

			dbAdapter.open();
			if (dbAdapter.getMyMedicalHistoryCount() == 0) {
				checkTable = true;
			} else {
				checkTable = false;
			}

		} catch (SQLiteException e) {
			Log.d("inside saveButtonClick Listner", "SQLite exception");
		} catch (SQLException e) {
			Log.d("inside saveButtonClick Listner", "SQL exception");
		} catch (Exception e) {
			Log.d("inside saveButtonClick Listner ", "Some exception");
		} finally {

			if (dbAdapter != null)
				dbAdapter.close();
		}
		return checkTable;
	}
	
	/**
	 * Method: noDataToLoadfromDataBase()
	 * A method to call when My Medical History database Table is empty 
	 * or current row get deleted and afterwards.
	 * 
	 * @param - void
	 * @return - void
	 */
	public void noDataToLoadfromDataBase() {

		lockEditText(date);
		lockEditText(event);
		lockEditText(comments);

		countTextView.setText("0 of 0");
		addButton.setText(getString(R.string.buttonAdd));
		// Passing 0 removes the left alignment so the lone Add button can be centered; the Add
		// branch of AddSaveButtonClickListener adds the rule back.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(layoutParams);
		addButton.setVisibility(Button.VISIBLE);
		deleteButton.setVisibility(Button.INVISIBLE);
		addCont.setVisibility(View.INVISIBLE);
		countTextView.setVisibility(View.VISIBLE);

		date.setText("");
		event.setText("");
		comments.setText("");

		// A null cache marks the empty state; loadDataFromArrayList checks for it and comes back
		// here.
		tempDBTable = null;
		// Swipes are blocked because there is no record to move to.
		isSwipeEnabled=false;
		isAddButtonClicked=false;
	}

	/**
	 * Method: moveNext()
	 * If user swipes right to left on the screen, then it moves to the next
	 * record from MyMedicalHistory table.
	 * 
	 * @param - no parameter is passed
	 * @return - void
	 */
	public void moveNext() {
		mainScroll.startAnimation(slideFromRight);
		// Wraps around: with 3 records, index 2 goes to 3 and then back to 0.
		currentCount++;

		if (currentCount == tempDBTable.size()) {
			currentCount = 0;
		}
		manageEditTextFocus();
		loadDataFromArrayList();
	}
	
	/**
	 * Method: movePrev()
	 * If user swipes left to right on the screen, then it moves to the previous
	 * record from MyMedicalHistory table.
	 * 
	 * @param no parameter is passed
	 * @return - void
	 */
	public void movePrev() {
		mainScroll.startAnimation(slideFromLeft);
		currentCount--;		
		// Wraps around: with 3 records, index 0 goes to -1 and then to 2.
		if (currentCount == -1) {
			currentCount = tempDBTable.size()-1;
		}
		manageEditTextFocus();
		loadDataFromArrayList();

	}
	
	/**
	 * Method: manageEditTextContentsChanged()
	 * Text Watchers for EditText Fields
	 * 
	 * @param - no parameter is passed
	 * 
	 * @return - void
	 */
	public void manageEditTextContentsChanged() {

		date.addTextChangedListener(new TextWatcher() {

			/**
			 * As soon as user change editText content, Save button is displayed with a 
			 * cancel button.
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if(!isAddButtonClicked && !isDeleteButtonClicked){
					// Every change to this field opens the database to count rows; when the table
					// is empty the labels are left as they are.
					if (!isMyMedicalHistoryTableEmpty()) {

						// dbRowForDisplay holds the row as loaded, while inputDate holds the last
						// loaded or saved value; after an update only the second matches the
						// field, so both are checked before the text counts as changed.
						if (dbRowForDisplay[1].equals(s.toString()) && !isShownRowEdited()) {
							//unchanged text
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else if(inputDate.equals(s.toString()) && !isShownRowEdited()){
							//unchanged text(after pressing cancel button)
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;

						}else {
							//changed text
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				} else if(isAddButtonClicked && !isDeleteButtonClicked){

					//in addMode
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}

				// Set after Cancel or Delete, this flag makes the first text change caused by
				// redrawing a row reset the labels to Add/Delete and then clears itself, so later
				// watchers compare normally.
				if(isDeleteButtonClicked && !isAddButtonClicked){
					isDeleteButtonClicked = false;

					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		event.addTextChangedListener(new TextWatcher() {

			/**
			 * As soon as user change editText content, Save button is displayed with a 
			 * cancel button.
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if(!isAddButtonClicked && !isDeleteButtonClicked){
					if (!isMyMedicalHistoryTableEmpty()) {

						if (dbRowForDisplay[2].equals(s.toString()) && !isShownRowEdited()) {
							//unchanged text
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else if(inputEvent.equals(s.toString()) && !isShownRowEdited()){
							//unchanged text(after pressing cancel button)
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;

						}else {
							//changed text
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				} else if(isAddButtonClicked && !isDeleteButtonClicked){

					//in add mode
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}

				if(isDeleteButtonClicked && !isAddButtonClicked){
					isDeleteButtonClicked = false;

					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		comments.addTextChangedListener(new TextWatcher() {

			/**
			 * As soon as user change editText content, Save button is displayed with a 
			 * cancel button.
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if(!isAddButtonClicked && !isDeleteButtonClicked){
					if (!isMyMedicalHistoryTableEmpty()) {

						if (dbRowForDisplay[3].equals(s.toString()) && !isShownRowEdited()) {
							//unchanged text
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						} else if(inputComments.equals(s.toString()) && !isShownRowEdited()){
							//unchanged text(after pressing cancel button)
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;

						}else {
							//changed text
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				} else if(isAddButtonClicked && !isDeleteButtonClicked){

					//in addmode
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}

				if(isDeleteButtonClicked && !isAddButtonClicked){
					isDeleteButtonClicked = false;

					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	/**
	 * Method: AddSaveButtonClickListener()
	 * Click Listener for Add and Save button
	 * In add mode, adds a new row to MyMedicalHistory table and in edit mode,
	 * updates the row.
	 * 
	 */ 
	public class AddSaveButtonClickListener implements
	View.OnClickListener {

		public void onClick(View view) {

			isSwipeEnabled=false;
			// The listener dispatches on the button's current label, so the Add/Save text is the
			// mode state; any code that changes that label also changes what the next click does.
			String addButtonText = addButton.getText().toString();

			if (addButtonText.equals(getString(R.string.buttonAdd))) {

				// isAddButtonClicked is set before the fields are cleared, because clearing fires
				// the text watchers and they must see add mode to keep the Save/Cancel labels.
				isAddButtonClicked = true;

				date.requestFocus();
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				addButton.setLayoutParams(layoutParams);
				
				deleteButton.setVisibility(Button.VISIBLE);

				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
				
				addCont.setVisibility(View.VISIBLE);
				countTextView.setVisibility(View.INVISIBLE);

				date.setText("");
				event.setText("");
				comments.setText("");

				unLockEditText(date);
				unLockEditText(event);
				unLockEditText(comments);

			} else if (addButtonText.equals(getString(R.string.buttonSave))) {

				if (isAddButtonClicked) {


					isAddButtonClicked = false;

					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(R.string.buttonDelete);

					countTextView.setVisibility(View.VISIBLE);
					addCont.setVisibility(View.GONE);

					inputDate = date.getText().toString();
					inputEvent = event.getText().toString();
					inputComments = comments.getText().toString();

					inputDate = Util.validateEditText(inputDate);
					inputEvent = Util.validateEditText(inputEvent);
					inputComments = Util.validateEditText(inputComments);

					try {

						dbAdapter.open();
						dbAdapter.addMyMedicalHistory(inputDate,inputEvent, inputComments);

					} catch (SQLException e) {
						Log.d("inside saveButtonClick Listner", "SQL exception");
					} catch (Exception e) {
						Log.d("inside saveButtonClick Listner ","Some exception");
					} finally {
						if (dbAdapter != null)
							dbAdapter.close();
						hideKeyBoard();
						isAddButtonClicked = false;
					}
					// Reload so the new row appears in the cache and the count; the view then
					// returns to the first record.
					getDataFromDatabaseTable();

				} else {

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
	
	/**
	 * Method: BackButtonClickListner()
	 * Click Listner for Back Button. In add mode it leaves add mode and shows
	 * the current record again, otherwise it closes the activity.
	 */ 
	public class BackButtonClickListener implements View.OnClickListener {

		public void onClick(View view) {

			addButton.setText(getString(R.string.buttonAdd));
			deleteButton.setText(getString(R.string.buttonDelete));
			
			// In add mode Back only leaves add mode and redraws the current record from the cache;
			// otherwise it closes the activity.
			if(isAddButtonClicked) {

				isAddButtonClicked = false;
				isSwipeEnabled=true;
				hideKeyBoard();

				if (!isMyMedicalHistoryTableEmpty()) {

					// The record comes from the cache at currentCount, not from the database.
					dbRowForDisplay = (tempDBTable.get(currentCount)).split("\u001F");
					myMedicalHistoryDBRowId = Integer.parseInt(dbRowForDisplay[0]);

					date.setText(dbRowForDisplay[1]);
					event.setText(dbRowForDisplay[2]);
					comments.setText(dbRowForDisplay[3]);
	
					countTextView.setText((currentCount + 1) + " of "+ totalCount);

					addCont.setVisibility(View.INVISIBLE);
					countTextView.setVisibility(View.VISIBLE);
					
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
				else{
					noDataToLoadfromDataBase();
					addButton.setText(getString(R.string.buttonAdd));
				}
				
			} 
			else{
					finish();
			}
			hideKeyBoard();
		}
	}
	
	/**
	 * Method: DeleteCancelButtonClickListener()
	 * Click Listener for Delete and Cancel button 
	 * User is asked for confirmation and if user says to go ahead, selected 
	 * row from My medical History gets deleted else user is taken back to the
	 * row which was originally selected.
	 * 
	 */ 
	public class DeleteCancelButtonClickListener implements
	View.OnClickListener {

		public void onClick(View view) {

			String deletebuttonText = deleteButton.getText().toString();

			if (deletebuttonText.equals(getString(R.string.buttonDelete))) {

					dialog = new Dialog(MyMedicalHistoryManager.this,R.style.MyDialogSmall_Theme);
					dialog.setContentView(R.layout.custom_dialog);

					String message = getString(R.string.delete_dialog_text);

					dialog.setCancelable(true);

					TextView messageTextView = (TextView) dialog.findViewById(R.id.contact_no);

					messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
					messageTextView.setText(message);

					Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
					disagreeButton.setText("Cancel");
					disagreeButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog.cancel();
						}
					});

					Button agreeButton = (Button) dialog.findViewById(R.id.agree);
					agreeButton.setText("Delete");
					agreeButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							try {
								dbAdapter.open();
								dbAdapter.deleteMyMedicalHistory(myMedicalHistoryDBRowId);
								if (currentCount != 0) {
									currentCount--;
								}
								// Set before the reload, so its text changes reset the labels to
								// Add/Delete instead of comparing against the row.
								isDeleteButtonClicked=true;
								getDataFromDatabaseTable();
							} catch (SQLException e) {
								Log.d("inside DeleteButtonClickListener ", "SQL exception");
							} catch (Exception e) {
								Log.d("inside DeleteButtonClickListener ", "Some exception");
							} finally {
								if (dbAdapter != null)
									dbAdapter.close();
								
								isAddButtonClicked=false;
								
								dialog.cancel();
							}
						}
					});
					dialog.show();
				} 
			else if (deletebuttonText.equals(getString(R.string.buttonCancel))) {
					
					dialog = new Dialog(MyMedicalHistoryManager.this, R.style.MyDialogSmall_Theme);
					dialog.setContentView(R.layout.custom_dialog);

					String message = getString(R.string.cancel_dialog_text);

					dialog.setCancelable(true);

					TextView messageTextView = (TextView) dialog.findViewById(R.id.contact_no);

					messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
					messageTextView.setText(message);

					Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
					disagreeButton.setText("No");
					disagreeButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog.cancel();
						}
					});

					Button agreeButton = (Button) dialog.findViewById(R.id.agree);
					agreeButton.setText("Yes");
					agreeButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// Confirmed cancel discards the edits by redrawing the cached record;
							// isDeleteButtonClicked is set first so the watchers fired by these
							// setText calls reset the labels.
							isDeleteButtonClicked=true;
							isSwipeEnabled=true;
							isAddButtonClicked=false;

							dialog.cancel();
							hideKeyBoard();

							// The table count, not the cache, decides whether a record or the
							// empty state is shown.
							if (!isMyMedicalHistoryTableEmpty()) {
									
								dbRowForDisplay = (tempDBTable.get(currentCount)).split("\u001F");
																
								myMedicalHistoryDBRowId = Integer.parseInt(dbRowForDisplay[0]);

								date.setText(dbRowForDisplay[1]);
								event.setText(dbRowForDisplay[2]);
								comments.setText(dbRowForDisplay[3]);

								countTextView.setText((currentCount + 1) + " of "+ totalCount);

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
	
	/**
	 * Handles the touch gestures. If user swipes left to right, previous record 
	 * is loaded on the screen and if user swipes right to left, then next record
	 * is loaded on screen.
	 */
	class MyDataGestureDetector extends GestureDetector.SimpleOnGestureListener {

		// Do such tasks in this method that are to be performed on
		// the swipe event

		@Override
		public boolean onFling(MotionEvent e1,
				MotionEvent e2, float velocityX, float velocityY) {

			// Any exception from the gesture or from loading the record is logged and dropped, and
			// the fling is always reported as handled.
			try {
				// A swipe needs more than 120 pixels of horizontal travel and a horizontal speed
				// above 100 pixels per second; right to left moves forward, left to right moves
				// back.
				if ((e1.getX() - e2.getX()) > 120&& Math.abs(velocityX) > 100) {
					
					if(isSwipeEnabled){
							moveNext();
					}

				} else if ((e2.getX() - e1.getX()) > 120&& Math.abs(velocityX) > 100) {
					if(isSwipeEnabled){
						movePrev();
					}
				}
			} catch (Exception e) {
				Log.d("inside PhysicianContactManager","some exception in MyGestureListner");
			}
			return true;
		}
	}

	/**
	 * True while a field differs from both the shown row and the last loaded or saved value, so
	 * putting one field back does not hide an edit in another.
	 */
	boolean isShownRowEdited() {
		return !(dbRowForDisplay[1].equals(date.getText().toString()) || inputDate.equals(date.getText().toString()))
				|| !(dbRowForDisplay[2].equals(event.getText().toString()) || inputEvent.equals(event.getText().toString()))
				|| !(dbRowForDisplay[3].equals(comments.getText().toString()) || inputComments.equals(comments.getText().toString()));
	}
}
