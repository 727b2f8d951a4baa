/*
 * Shows stored physician contacts one record at a time in four text fields, and lets the user
 * swipe between records, add a new one, edit the shown one in place, or delete it. Each reload
 * reads every row through DBAdapter into tempDBTable, and currentCount picks which entry is shown;
 * dbRowForDisplay and physicianContactDBRowId hold that entry's split fields and row id. The
 * labels on addButton and deleteButton double as mode state: the click listeners branch on whether
 * they read Add or Save, Delete or Cancel, and the text watchers switch them to Save/Cancel once a
 * field no longer matches the shown record. isAddButtonClicked, isDeleteButtonClicked and
 * isSwipeEnabled carry the rest of the mode between listeners and watchers. Each database access
 * opens the adapter and closes it again in a finally block.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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

public class PhysicianContactsManager extends Activity
{
	EditText name, speciality, address, number;
	/**
	 * Each entry is id, name, speciality, address and number joined by the unit separator U+001F,
	 * so a field may hold ';', and is read back by position 0 to 4. The
	 * list index matches currentCount. The field is null after noDataToLoadfromDataBase.
	 */
	ArrayList<String> tempDBTable;
	/**
	 * Fields of the shown entry split on U+001F: index 0 is the row id and 1 to 4 fill name,
	 * speciality, address and number. The text watchers compare typed text against these values.
	 */
	String[] dbRowForDisplay = null;
	TextView	countTextView, addCont;
	Button backButton, addButton, deleteButton;
	/**
	 * currentCount is the zero-based index of the shown entry and totalCount the list size, shown
	 * as currentCount+1 of totalCount; index 2 of 5 rows reads "3 of 5".
	 */
	int currentCount = 0, totalCount = 0;
	DBAdapter dbAdapter;
	Cursor cursor;
	/**
	 * Row id of the shown entry, parsed from dbRowForDisplay[0]; delete and update both target
	 * this id.
	 */
	long physicianContactDBRowId;
	ScrollView mainScroll;
	Dialog dialog;
	Animation slideFromLeft, slideFromRight, slideToLeft, slideToRight;
	GestureDetector editTextGestureDetector;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * Gates swipe navigation. It is false while a record is being added or edited and when there are no
	 * rows, so moveNext/movePrev never touch a null list.
	 */
	Boolean isSwipeEnabled = true;
	/**
	 * isAddButtonClicked is true from pressing Add until the record is saved or abandoned.
	 * isDeleteButtonClicked is raised before fields are refilled after a delete or cancel, so the
	 * next watcher call resets the labels rather than reading the refill as an edit.
	 */
	boolean isAddButtonClicked = false, isDeleteButtonClicked = false;
	android.widget.RelativeLayout.LayoutParams layoutParams;
	/**
	 * Hold the last values read from the cursor (after a reload, the last row read) or last saved;
	 * a watcher treats a field equal to these as unedited.
	 */
	String inputName, inputSpeciality, inputAddress, inputNumber;

	/**
	 * Binds the views, wires the listeners, watchers and animations, and then shows either the
	 * empty state or the first stored record.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.physician_contact);		
		footer = (RelativeLayout) findViewById(R.id.contactFooter);
		
		countTextView = (TextView) findViewById(R.id.countTextView);
		addCont = (TextView) findViewById(R.id.addTextView);
		name = (EditText) findViewById(R.id.nameEditText);
		speciality = (EditText) findViewById(R.id.specialityEditText);
		address = (EditText) findViewById(R.id.addressEditText);
		number = (EditText) findViewById(R.id.numberEditText);
		backButton = (Button) findViewById(R.id.backButton);
		addButton = (Button) findViewById(R.id.addButton);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		
		mainScroll = (ScrollView) findViewById(R.id.SQLiteScroll);
		// One LayoutParams object is shared: Add mode adds ALIGN_PARENT_LEFT to it, and the empty
		// state removes that rule and centers the button.
		layoutParams = (android.widget.RelativeLayout.LayoutParams) addButton.getLayoutParams();
		
		name.setImeOptions(EditorInfo.IME_ACTION_DONE);
		speciality.setImeOptions(EditorInfo.IME_ACTION_DONE);
		number.setImeOptions(EditorInfo.IME_ACTION_DONE);	
		
		backButton.setOnClickListener(new BackButtonClickListener());
		addButton.setOnClickListener(new AddSaveButtonClickListener());
		deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());		
		
		// Watchers must be attached before any data is loaded, because every setText during a load
		// fires them and they settle the button labels.
		manageEditTextContentsChanged();
		
		gestureDetector = new GestureDetector(new MyDataGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event)
			{
				return gestureDetector.onTouchEvent(event);
			}
		};
		// Flings are caught on the scroll view wrapping the fields, so a swipe anywhere over the
		// record moves between entries.
		mainScroll.setOnTouchListener(gestureListener);
				
		Util utilAnim = new Util();
		slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		// slideFromLeft pairs with movePrev and slideFromRight with moveNext; the Util listeners
		// receive the matching out animation.
		slideFromLeft.setAnimationListener(utilAnim.new MyAnimationListenerLeft(mainScroll, slideToLeft));
		
		slideFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideToRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slideFromRight.setAnimationListener(utilAnim.new MyAnimationListenerRight(mainScroll, slideToRight));
		
		dbAdapter = new DBAdapter(this);
		
		// Checking for rows first sends an empty table straight to the locked empty state, where
		// no list exists to index.
		boolean checkTableEmpty = isPhysicianTableEmpty();
		
		if(checkTableEmpty)
		{
			noDataToLoadfromDataBase();
		}
		else
		{
			getDataFromDatabaseTable();
		}
		
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	RelativeLayout footer;

	/**
	 * Runs the action the label currently names: Add enters add mode, while Save stores either a
	 * new record or an edit to the shown one.
	 */
	public class AddSaveButtonClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			// Swiping stays off until a save, cancel or reload turns it back on, so the shown
			// entry cannot change under unsaved input.
			isSwipeEnabled = false;
			
			String addButtonText = addButton.getText().toString();
			if(addButtonText.equals(getString(R.string.buttonAdd)))
			{
				// Set before the fields are cleared below, so the watchers fired by those setText
				// calls take their add branch and keep the labels at Save/Cancel.
				isAddButtonClicked = true;
				name.requestFocus();
				// Reverses the ALIGN_PARENT_LEFT removal made by noDataToLoadfromDataBase.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				addButton.setLayoutParams(layoutParams);				
				deleteButton.setVisibility(View.VISIBLE);	
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
				addCont.setVisibility(View.VISIBLE);
				countTextView.setVisibility(View.INVISIBLE);
				
				name.setText("");
				speciality.setText("");
				address.setText("");
				number.setText("");		
				
				// The empty state locks the fields, so they must be unlocked before anything can
				// be typed.
				unLockEditText(name);
				unLockEditText(speciality);
				unLockEditText(number);
				unLockEditText(address);
			}			
			else if(addButtonText.equals(getString(R.string.buttonSave)))
			{
				// Save has two meanings: with isAddButtonClicked it inserts a new row, otherwise
				// the watchers set Save because the shown row was edited, and updateTableRow
				// writes it back.
				if(isAddButtonClicked)
				{
					isAddButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(R.string.buttonDelete);
					countTextView.setVisibility(View.VISIBLE);
					addCont.setVisibility(View.GONE);
					inputName = name.getText().toString();
					inputSpeciality = speciality.getText().toString();
					inputAddress = address.getText().toString();
					inputNumber = number.getText().toString();
					
					// All four values go through Util.validateEditText before storage, and
					// updateTableRow applies the same step on edits.
					inputName = Util.validateEditText(inputName);					
					inputSpeciality = Util.validateEditText(inputSpeciality);					
					inputAddress = Util.validateEditText(inputAddress);					
					inputNumber = Util.validateEditText(inputNumber);
					
					 try
						{
							dbAdapter.open();
							dbAdapter.addPhysicianContact(inputName, inputSpeciality, inputAddress, inputNumber);
						}
						catch (SQLException e)
						{
							Log.d("inside saveButtonClick Listner","SQL exception");
						}
						catch (Exception e)
						{
							Log.d("inside saveButtonClick Listner ","Some exception");
						}
						finally
						{
							// The adapter is closed, the keyboard hidden and add mode cleared even
							// when the insert throws, so the screen leaves add mode either way.
							if (dbAdapter != null)
								dbAdapter.close();
							
							hideKeyBoard();
							
							isAddButtonClicked = false;
						}					
					// A full reload picks up the new row; it resets currentCount to 0, so the
					// first stored record is shown, not necessarily the one just added.
					getDataFromDatabaseTable();
				}	
				else
				{
					// Edit path: labels return to Add/Delete before the write, and updateTableRow
					// turns swiping back on in its finally block.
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
	 * In add mode Back abandons the new record and shows the entry at currentCount again.
	 * Otherwise, including while an existing row is being edited, it closes the activity without
	 * saving.
	 */
	public class BackButtonClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			addButton.setText(getString(R.string.buttonAdd));
			deleteButton.setText(getString(R.string.buttonDelete));
			
			if(isAddButtonClicked)
			{
				isAddButtonClicked = false;
				isSwipeEnabled = true;
				hideKeyBoard();
				
				// The database is asked again because the table may have been empty when Add was
				// pressed, in which case tempDBTable is null.
				if(!(isPhysicianTableEmpty()))
				{
					// Same restore as the Cancel confirmation: split the stored entry, take its
					// id, refill the four fields and the counter.
					dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
					physicianContactDBRowId = Integer.parseInt(dbRowForDisplay[0]);
					name.setText(dbRowForDisplay[1]);
					speciality.setText(dbRowForDisplay[2]);
					address.setText(dbRowForDisplay[3]);
					number.setText(dbRowForDisplay[4]);
					
					countTextView.setText((currentCount+1) + " of " + totalCount);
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
			{
				finish();
			}	
			hideKeyBoard();
		}
	}
	
	/**
	 * Turns horizontal flings into record navigation while isSwipeEnabled allows it.
	 */
	class MyDataGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			try
			{
				// A fling needs over 120 px of horizontal travel and over 100 px/s horizontal
				// speed. From x=400 to x=250 the travel is 150, so with enough speed it moves to
				// the next record; 250 to 400 moves to the previous one.
				if (e1.getX() - e2.getX() > 120.0F && Math.abs(velocityX) > 100.0F)
				{
					// Swipe to left.
					if (isSwipeEnabled)
						moveNext();
				}
				else if (e2.getX() - e1.getX() > 120.0F && Math.abs(velocityX) > 100.0F)
				{
					// Swipe to right.
					if (isSwipeEnabled)
						movePrev();
				}
			}
			catch (Exception e)
			{
				Log.d("inside PhysicianContactManager", "some exception in MyGestureListner");
			}
			// Always reports the fling as consumed, even when nothing moved or navigation threw.
			return true;
		}		
	}
	
	public class DeleteCancelButtonClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{	
			String deletebuttonText = deleteButton.getText().toString();
			// The Delete label means the shown record is removed after confirmation; the Cancel
			// label means pending input is discarded after confirmation.
			if(deletebuttonText.equals(getString(R.string.buttonDelete)))
			{
				dialog = new Dialog(PhysicianContactsManager.this, R.style.MyDialogSmall_Theme);
				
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

				Button agreeButton = (Button) dialog.findViewById(R.id.agree);
				agreeButton.setText("Delete");
				agreeButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						try
						{
							dbAdapter.open();
							// Deletes by physicianContactDBRowId, the id of the entry currently
							// shown.
							dbAdapter.deletePhysicianContact(physicianContactDBRowId);					
							if(currentCount!=0)
								currentCount--;
							// Raised before the reload so the first field refill trips the
							// watchers' reset branch, which restores Add/Delete and clears the
							// flag.
							isDeleteButtonClicked = true;
							// Reloads from the database; if no rows remain, this ends in
							// noDataToLoadfromDataBase.
							getDataFromDatabaseTable();
						}
						catch (SQLException e)
						{
							Log.d("inside DeleteButtonClickListener ","SQL exception");
						}					
						catch (Exception e)
						{
							Log.d("inside DeleteButtonClickListener ","Some exception");
						}
						finally
						{
							if (dbAdapter != null)
								dbAdapter.close();
							
							// The dialog is dismissed in finally, so it closes even if the delete
							// or reload threw.
							isAddButtonClicked = false;
							
							dialog.cancel();
						}
					}
				});
				dialog.show();
			}
			else if(deletebuttonText.equals(getString(R.string.buttonCancel)))
			{
				// Cancel confirmation: Yes drops the pending add or edit and refills the fields
				// from the stored entry at currentCount.
				dialog = new Dialog(PhysicianContactsManager.this, R.style.MyDialogSmall_Theme);
				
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

				Button agreeButton = (Button) dialog.findViewById(R.id.agree);
				agreeButton.setText("Yes");
				agreeButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						// Raised first so the refill below does not read as a fresh edit and flip
						// the labels back to Save/Cancel.
						isDeleteButtonClicked = true;
						isSwipeEnabled = true;
						isAddButtonClicked = false;
						dialog.cancel();
						hideKeyBoard();
						
						if(!(isPhysicianTableEmpty()))
						{
							dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
							physicianContactDBRowId = Integer.parseInt(dbRowForDisplay[0]);
							name.setText(dbRowForDisplay[1]);
							speciality.setText(dbRowForDisplay[2]);
							address.setText(dbRowForDisplay[3]);
							number.setText(dbRowForDisplay[4]);
							
							countTextView.setText((currentCount+1) + " of " + totalCount);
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
	 * Puts the screen into its empty state: fields locked and blank, counter "0 of 0", only a
	 * centered Add button, and no list.
	 */
	public void noDataToLoadfromDataBase()
	{
		lockEditText(name);
		lockEditText(speciality);
		lockEditText(number);
		lockEditText(address);
		
		countTextView.setText("0 of 0");
		
		addButton.setText(getString(R.string.buttonAdd));
		// A rule value of 0 removes ALIGN_PARENT_LEFT, which add mode sets, so CENTER_IN_PARENT
		// can take effect.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(layoutParams);
		
		addButton.setVisibility(View.VISIBLE);	
		deleteButton.setVisibility(View.INVISIBLE);	
		
		name.setText("");
		speciality.setText("");
		address.setText("");
		number.setText("");
		
		// A null list is how loadDataFromArrayList and the Back and Cancel paths recognize the
		// empty state.
		tempDBTable = null;
		
		addCont.setVisibility(View.INVISIBLE);
		countTextView.setVisibility(View.VISIBLE);
		
		isSwipeEnabled = false;
		isAddButtonClicked = false;
	}
	
	/**
	 * Rebuilds tempDBTable from every stored row, resets to the first entry and shows it, or falls
	 * back to the empty state when the query returns no rows.
	 */
	public void getDataFromDatabaseTable()
	{
		// Swiping is enabled first, and noDataToLoadfromDataBase turns it off again when there are
		// no rows.
		isSwipeEnabled = true;
		tempDBTable = new ArrayList<String>();
		String temp = "";
		
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		
		try
		{
			dbAdapter.open();
			cursor = dbAdapter.getAllPhysicianContacts();
			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						inputName = cursor.getString(1);
						inputSpeciality = cursor.getString(2);
						inputAddress = cursor.getString(3);
						inputNumber = cursor.getString(4);
						// Column 0 is the row id and columns 1 to 4 the contact fields; they are
						// joined in the order loadDataFromArrayList reads them back.
						temp = cursor.getString(0) + "\u001F" + inputName + "\u001F"
								+ inputSpeciality + "\u001F" + inputAddress + "\u001F" + inputNumber;
						tempDBTable.add(temp);
					}
					while (cursor.moveToNext());
				}
				// Every reload starts at the first row, so any earlier currentCount is discarded.
				currentCount = 0;
				totalCount = cursor.getCount();
				
				loadDataFromArrayList();
			}
			else
			{
				noDataToLoadfromDataBase();
			}
		}
		catch (SQLiteException e)
		{
			Log.d("inside loadPhysicianContactFromDatabase ", "SQLite exception");
		}
		catch (SQLException e)
		{
			Log.d("inside loadPhysicianContactFromDatabase ", "SQL exception");
		}
		catch (Exception e)
		{
			Log.d("inside loadPhysicianContactFromDatabase ", "Some exception");
		}
		finally
		{
			if (dbAdapter != null)
				dbAdapter.close();
			if (cursor != null)
				cursor.close();
			
			hideKeyBoard();
		}
	}
	
	/**
	 * Shows the entry at currentCount in the fields and counter; every setText here fires the
	 * watchers, which leave the labels at Add/Delete once all four fields match.
	 */
	public void loadDataFromArrayList()
	{
		hideKeyBoard();
		isAddButtonClicked = false;
		addButton.setText(getString(R.string.buttonAdd));
		deleteButton.setText(getString(R.string.buttonDelete));
		// A non-null but empty list leaves the fields unchanged; only null leads to the empty
		// state.
		if(tempDBTable!=null)
		{
			if(tempDBTable.size() > 0)
			{
				totalCount = tempDBTable.size();
				dbRowForDisplay = tempDBTable.get(currentCount).split("\u001F");
				// The id column's text is parsed as an int, so a value that is not a number throws
				// NumberFormatException here.
				physicianContactDBRowId = Integer.parseInt(dbRowForDisplay[0]);
				name.setText(dbRowForDisplay[1]);
				speciality.setText(dbRowForDisplay[2]);
				address.setText(dbRowForDisplay[3]);
				number.setText(dbRowForDisplay[4]);
				
				countTextView.setText((currentCount+1) + " of " + totalCount);
				
			}
		}
		else
		{
			noDataToLoadfromDataBase();
		}
		hideKeyBoard();
	}
	
	/**
	 * Writes the edited fields to the shown row and updates the matching list entry in place, so
	 * currentCount and the counter stay put without a reload.
	 */
	public void updateTableRow()
	{
		try
		{
			dbAdapter.open();
			inputName = name.getText().toString();
			inputSpeciality = speciality.getText().toString();
			inputAddress = address.getText().toString();
			inputNumber = number.getText().toString();
			
			inputName = Util.validateEditText(inputName);
			inputSpeciality = Util.validateEditText(inputSpeciality);
			inputAddress = Util.validateEditText(inputAddress);
			inputNumber = Util.validateEditText(inputNumber);
			
			dbAdapter.updatePhysicianContact(physicianContactDBRowId, inputName, inputSpeciality, inputAddress, inputNumber);
			
			String temp = physicianContactDBRowId + "\u001F" + inputName + "\u001F"
					+ inputSpeciality + "\u001F" + inputAddress + "\u001F" + inputNumber;
			
			// Replaces the entry at currentCount with the same U+001F layout, keeping the list in
			// step with the database.
			tempDBTable.set(currentCount, temp);
			
			// Putting the validated values back into the fields fires the watchers; since the
			// inputX fields now hold the same text, they settle on Add/Delete.
			name.setText(inputName);
			speciality.setText(inputSpeciality);
			address.setText(inputAddress);
			number.setText(inputNumber);
			
			manageEditTextFocus();
		}
		catch (SQLException e)
		{
			Log.d("inside nameWatcher", "SQL exception");
		}
		catch (Exception e)
		{
			Log.d("inside providerWatcher ", "Some exception");
		}
		finally
		{
			if (dbAdapter != null)
				dbAdapter.close();
			
			// Swiping is re-enabled even if the update failed.
			isSwipeEnabled = true;
		}		
	}
	
	/**
	 * Turning off focus and enabling stops both typing and the keyboard appearing on tap.
	 */
	public void lockEditText(EditText editText)
	{
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setEnabled(false);
	}
	
	public void unLockEditText(EditText editText)
	{
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.setEnabled(true);
	}
	
	/**
	 * Any view in this window would do as the token source; the keyboard hides whichever field has
	 * it.
	 */
	public void hideKeyBoard()
	{
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(addButton.getWindowToken(), 0);//instead of "addButton" can use, "name", "speciality", "number" and "address"
	}
	
	/**
	 * Moves focus to name when another field holds it, so navigation or saving starts from the
	 * first field.
	 */
	public void manageEditTextFocus()
	{
		if(speciality.hasFocus() || address.hasFocus() || number.hasFocus())
		{
			name.requestFocus();
		}
	}
	
	/**
	 * Asks the adapter for the row count on each call. Any exception leaves isEmpty false, so a
	 * failed query counts as a non-empty table.
	 */
	public boolean isPhysicianTableEmpty()
	{
		boolean isEmpty = false;		
		try
		{
			dbAdapter.open();
			isEmpty =  (dbAdapter.getPhysicianContactCount() == 0)?true:false;
		}					
		catch (SQLiteException e)
		{
			Log.d("inside saveButtonClick Listner", "SQLite exception");
		}
		catch (SQLException e)
		{
			Log.d("inside saveButtonClick Listner", "SQL exception");
		}
		catch (Exception e)
		{
			Log.d("inside saveButtonClick Listner ", "Some exception");
		}
		finally
		{
			if (dbAdapter != null)
				dbAdapter.close();
		}
		return isEmpty;
	}
	
	/**
	 * Advances with wrap-around: with 3 entries, index 2 becomes 3, which equals the size, so it
	 * wraps to 0. The list must be non-null, which isSwipeEnabled ensures for gesture callers.
	 */
	public void moveNext()
	{
		mainScroll.startAnimation(slideFromRight);
		currentCount++;
		if(currentCount == tempDBTable.size())
		{
			currentCount = 0;
		}	
		manageEditTextFocus();	
		loadDataFromArrayList();	
	}
	
	/**
	 * Steps back with wrap-around: with 3 entries, index 0 becomes -1 and wraps to 2.
	 */
	public void movePrev()
	{
		mainScroll.startAnimation(slideFromLeft);
		currentCount--;
		if(currentCount == -1)
		{
			currentCount = tempDBTable.size()-1;
		}
		manageEditTextFocus();
		loadDataFromArrayList();
	}
	
	/**
	 * Attaches one watcher per field with the same logic, each checking its own dbRowForDisplay
	 * index and inputX value to decide between Add/Delete with swiping on, and Save/Cancel with
	 * swiping off.
	 */
	public void manageEditTextContentsChanged()
	{
		name.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Outside add mode and delete reset, a field still matching either the shown row
				// or the last loaded or saved value counts as unchanged only if no other field is
				// edited.
				if(!isAddButtonClicked && !isDeleteButtonClicked)
				{			
					if(!(isPhysicianTableEmpty()))
					{
						if(dbRowForDisplay[1].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						}
						else if(inputName.equals(s.toString()) && !isShownRowEdited())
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
							// Fresh listener instances are registered here; they hold no state, so
							// behavior is the same as the ones set in onCreate.
							addButton.setOnClickListener(new AddSaveButtonClickListener());
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
						}
					}
				}
				else if(isAddButtonClicked && !isDeleteButtonClicked)
				{
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}
				// One-shot reset after a delete or cancel refill: the first change fired clears
				// the flag and restores Add/Delete.
				if(isDeleteButtonClicked && !isAddButtonClicked)
				{
					isDeleteButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void afterTextChanged(Editable s)
			{
			}
		});
		speciality.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(!isAddButtonClicked && !isDeleteButtonClicked)
				{
					if(!(isPhysicianTableEmpty()))
					{
						if(dbRowForDisplay[2].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						}
						else if(inputSpeciality.equals(s.toString()) && !isShownRowEdited())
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
				else if(isAddButtonClicked && !isDeleteButtonClicked)
				{
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}
				if(isDeleteButtonClicked && !isAddButtonClicked)
				{
					isDeleteButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void afterTextChanged(Editable s)
			{
			}
		});
		address.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(!isAddButtonClicked && !isDeleteButtonClicked)
				{
					if(!(isPhysicianTableEmpty()))
					{
						if(dbRowForDisplay[3].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						}
						else if(inputAddress.equals(s.toString()) && !isShownRowEdited())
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
				else if(isAddButtonClicked && !isDeleteButtonClicked)
				{
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}
				if(isDeleteButtonClicked && !isAddButtonClicked)
				{
					isDeleteButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));					
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void afterTextChanged(Editable s)
			{
			}
		});
		number.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(!isAddButtonClicked && !isDeleteButtonClicked)
				{
					if(!(isPhysicianTableEmpty()))
					{
						if(dbRowForDisplay[4].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled = true;
						}
						else if(inputNumber.equals(s.toString()) && !isShownRowEdited())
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
				else if(isAddButtonClicked && !isDeleteButtonClicked)
				{
					addButton.setText(getString(R.string.buttonSave));
					deleteButton.setText(getString(R.string.buttonCancel));
				}
				if(isDeleteButtonClicked && !isAddButtonClicked)
				{
					isDeleteButtonClicked = false;
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(getString(R.string.buttonDelete));
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	/**
	 * True while a field differs from both the shown row and the last loaded or saved value, so
	 * putting one field back does not hide an edit in another.
	 */
	boolean isShownRowEdited() {
		// With the shown name "Ann" and inputName "Bob", typing "Bo" into name matches neither, so
		// this returns true and the watchers keep Save/Cancel.
		return !(dbRowForDisplay[1].equals(name.getText().toString()) || inputName.equals(name.getText().toString()))
				|| !(dbRowForDisplay[2].equals(speciality.getText().toString()) || inputSpeciality.equals(speciality.getText().toString()))
				|| !(dbRowForDisplay[3].equals(address.getText().toString()) || inputAddress.equals(address.getText().toString()))
				|| !(dbRowForDisplay[4].equals(number.getText().toString()) || inputNumber.equals(number.getText().toString()));
	}
}
