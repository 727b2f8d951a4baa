/*
 * Shows stored insurance records (provider, member id, group number and notes) one at a time. The
 * user can swipe between records, add a new one, edit the shown one in place, or delete it. Rows
 * are read through DBAdapter into the tempDBTable cache, and currentCount selects the cached row
 * that is copied into the four EditText fields and into dbRowForDisplay. The two footer buttons
 * act on their current label: Add/Delete while browsing and Save/Cancel while adding or editing.
 * Text watchers switch those labels when a field stops matching the shown row, and the flags
 * isAddButtonClicked, isDeleteButtonClicked and isSwipeEnabled tell each listener which mode is
 * active.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melveza.myER.util.DBAdapter;
import com.melveza.myER.util.Util;

import java.util.ArrayList;

public class InsuranceNumbersManager extends Activity {
	
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * Cache of every row, one string per record in table order. It is set to null in the empty
	 * state, and loadDataFromArrayList treats null as "nothing to show".
	 */
	ArrayList<String> tempDBTable;
	TextView addCont,countTextView;
	/**
	 * Id of the shown row, parsed from the first cached field. Delete and update target this id,
	 * so it must be refreshed whenever currentCount changes.
	 */
	long insuranceNumberDBRowId;
	RelativeLayout footer;
	
	EditText notes;
	EditText provider, memberId, groupNumber;
	
	Button backButton,addButton,deleteButton;
	ScrollView mainScroll;
	/**
	 * Shared with addButton. The Add click adds a left-alignment rule and the empty state removes
	 * it and centers the button.
	 */
	RelativeLayout.LayoutParams layoutParams;
	Animation slideFromLeft, slideToLeft, slideFromRight, slideToRight;
	/**
	 * Fields of the shown row after splitting on U+001F (index 0 is the id). It stays null until a
	 * row has been loaded. updateTableRow does not refresh it, so after a save it still holds the
	 * old values.
	 */
	String[] dbRowForDisplay=null;
	/**
	 * currentCount is a zero-based index into tempDBTable and totalCount is its size; the counter
	 * shows currentCount + 1 of totalCount.
	 */
	int currentCount=0,totalCount=0;
	String inputNotes;
	/**
	 * After a reload these hold the values of the last cursor row. After an add or update they
	 * hold the saved, validated values. The watchers accept a match against either these or
	 * dbRowForDisplay.
	 */
	String inputProvider, inputMemberId, inputGroupNumber;

	Cursor cursor;
	DBAdapter dbAdapter;
	Dialog dialog;
	Boolean isSwipeEnabled=true;
	/**
	 * isAddButtonClicked is true from pressing Add until the new record is saved or abandoned.
	 * isDeleteButtonClicked is set just before fields are refilled after a delete or a confirmed
	 * cancel, and the next text change clears it.
	 */
	boolean isAddButtonClicked=false, isDeleteButtonClicked=false;
	GestureDetector editTextGestureDetector;
	
/**
 * Binds the views, wires the buttons, watchers and fling detection, then shows either the empty
 * state or the first stored record.
 */
@Override
 public void onCreate(Bundle savedInstanceState) {	
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.insurance_number);
	 footer=(RelativeLayout)findViewById(R.id.contactFooter);
	 countTextView=(TextView)findViewById(R.id.countTextView);
	 addCont=(TextView)findViewById(R.id.addTextView);
	 
	 provider=(EditText)findViewById(R.id.providerEditText);
	 memberId=(EditText)findViewById(R.id.memberIdEditText);
	 groupNumber=(EditText)findViewById(R.id.groupNumberEditText);
	 notes=(EditText)findViewById(R.id.notesEditText);
	 backButton=(Button)findViewById(R.id.backButton);
	 addButton=(Button)findViewById(R.id.addButton);
	 deleteButton=(Button)findViewById(R.id.deleteButton);
	 mainScroll = (ScrollView)findViewById(R.id.SQLiteScroll);
	 // Taken from addButton itself, so later rule changes move that button when the params are set
	 // back.
	 layoutParams = (RelativeLayout.LayoutParams)addButton.getLayoutParams();
	
	 provider.setImeOptions(6);
	 memberId.setImeOptions(6);
	 groupNumber.setImeOptions(6);

	 
	 backButton.setOnClickListener(new BackButtonClickListener());
	 addButton.setOnClickListener(new AddSaveButtonClickListener());
	 
	 deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
	 
	 // The watchers are attached before the first load, so the setText calls made while loading
	 // also run them.
	 manageEditTextContentsChanged();
	
	 gestureDetector = new GestureDetector(new MyDataGestureDetector());
	 
	 gestureListener = new View.OnTouchListener() {
		 public boolean onTouch(View v, MotionEvent event) {
			 return gestureDetector.onTouchEvent(event);
		 }
	 };
	 	// Touches on the scroll view are passed to the gesture detector, and its result decides
	 	// whether they are consumed.
	 	mainScroll.setOnTouchListener(gestureListener);
	 	Util utilAnim = new Util();
	 	
	 	slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		// Each slide-in animation gets a Util listener built with the scroll view and the matching
		// slide-out animation.
		slideFromLeft.setAnimationListener(utilAnim.new MyAnimationListenerLeft(mainScroll, slideToLeft));
		
		slideFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideToRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slideFromRight.setAnimationListener(utilAnim.new MyAnimationListenerRight(mainScroll,slideToRight));
		
		// Created before the emptiness check, because isInsuranceNumberTableEmpty and every load
		// open this adapter.
		dbAdapter=new DBAdapter(this); 
		
		boolean checkTableEmpty = isInsuranceNumberTableEmpty();
		if(checkTableEmpty)
		{	
			noDataToLoadfromDataBase();
		}
		else{
			getDataFromDatabaseTable();	
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
 }
 
 /**
  * Empty state: the fields are cleared and locked, the counter reads "0 of 0", Add is centered and
  * Delete is hidden. The add flag is cleared only at the end, so the field clears above still run
  * the watchers with the caller's flag value.
  */
 public void noDataToLoadfromDataBase()
 {
	 lockEditText(provider);
	 lockEditText(memberId);
	 lockEditText(notes);
	 lockEditText(groupNumber);
	 countTextView.setText("0 of 0");
	 addButton.setText(getString(R.string.buttonAdd));
	 // Passing 0 removes the left-alignment rule that the Add click adds, so that CENTER_IN_PARENT
	 // takes effect.
	 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
	 layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	 addButton.setLayoutParams(layoutParams);
	 addButton.setVisibility(View.VISIBLE);
	 deleteButton.setVisibility(View.INVISIBLE);
	 addCont.setVisibility(View.INVISIBLE);
	 countTextView.setVisibility(View.VISIBLE);
	 provider.setText("");
	 memberId.setText("");
	 groupNumber.setText("");
	 notes.setText("");
	 tempDBTable=null;
	 // With no rows there is nothing to swipe to.
	 isSwipeEnabled=false; 
	 isAddButtonClicked=false;
 }
 /**
  * Chooses its action from the button label at click time: "Add" starts a blank entry, and "Save"
  * either inserts it or updates the shown row.
  */
 public class AddSaveButtonClickListener implements View.OnClickListener
 {
	 @Override
	 public void onClick(View v)
	 {
		// Swiping is blocked from the first click. It is turned back on by
		// getDataFromDatabaseTable, by updateTableRow, or by leaving add mode through Back or
		// Cancel.
		isSwipeEnabled=false;
		String addButtonText = addButton.getText().toString();
		
		if (addButtonText.equals(getString(R.string.buttonAdd))) 
		{
			// The flag is set before the fields are cleared, so the watchers take the add branch
			// instead of comparing against the shown row.
			isAddButtonClicked=true;
			provider.requestFocus();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			addButton.setLayoutParams(layoutParams);
			addButton.setText(getString(R.string.buttonSave));
			deleteButton.setText(getString(R.string.buttonCancel));
			deleteButton.setVisibility(View.VISIBLE);
			addCont.setVisibility(View.VISIBLE);
			countTextView.setVisibility(View.INVISIBLE);
			
			provider.setText("");
			memberId.setText("");
			groupNumber.setText("");
			notes.setText("");
			
			// The empty state locks the fields, so they must be unlocked before typing.
			unLockEditText(provider);
			unLockEditText(memberId);
			unLockEditText(notes);
			unLockEditText(groupNumber);
		
			
		} 
		else if (addButtonText.equals(getString(R.string.buttonSave)))
		{		
			// The add flag tells a new record apart from an edit of the shown row, since both show
			// the "Save" label.
			if(isAddButtonClicked)
			{
				isAddButtonClicked=false;
				addButton.setText(getString(R.string.buttonAdd));
				deleteButton.setText(R.string.buttonDelete);
				countTextView.setVisibility(View.VISIBLE);
				addCont.setVisibility(View.GONE);
				
				inputProvider=provider.getText().toString();
				inputMemberId=memberId.getText().toString();
				inputGroupNumber=groupNumber.getText().toString();
				inputNotes=notes.getText().toString();
			
				inputProvider=Util.validateEditText(inputProvider);
				inputMemberId=Util.validateEditText(inputMemberId);
				inputGroupNumber=Util.validateEditText(inputGroupNumber);
				inputNotes=Util.validateEditText(inputNotes);
			
				// A failed insert is only logged. The reload below still runs and shows whatever
				// the table holds.
				try{
					dbAdapter.open();					
					dbAdapter.addInsuranceNumber(inputProvider, inputMemberId, inputGroupNumber, inputNotes);
				}
				catch (SQLException sqle){
					Log.d("inside saveButtonClick Listner","SQL exception");
				}
				catch (Exception e){
					Log.d("inside saveButtonClick Listner ","Some exception");
				}
				finally{
					if (dbAdapter != null) 
					{
						dbAdapter.close();			
					}
					
					hideKeyBoard();
					isAddButtonClicked=false;
					
				}
				// A reload resets currentCount to 0, so after saving the first row is shown, not
				// the new record.
				getDataFromDatabaseTable();
			}else
			{
				// Edit branch: the labels are reset first, and updateTableRow then writes the
				// fields to the row with insuranceNumberDBRowId.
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
 * While adding, Back drops the new entry and restores the cached row at currentCount, or the empty
 * state if no rows exist. Otherwise it closes the screen, so unsaved edits to a shown row are
 * dropped.
 */
public class BackButtonClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{	
		addButton.setText(getString(R.string.buttonAdd));
		deleteButton.setText(getString(R.string.buttonDelete));
		
		if(isAddButtonClicked)
		{
			
			isAddButtonClicked=false;
			isSwipeEnabled=true;
			hideKeyBoard();
			// Emptiness is checked with a fresh count query; a non-empty answer relies on
			// tempDBTable already holding the rows.
			if(!(isInsuranceNumberTableEmpty()))
			{
				//retrieve value from current Row and display
				dbRowForDisplay=tempDBTable.get(currentCount).split("\u001F");
				// The id is parsed as an int and widened to the long field.
				insuranceNumberDBRowId = Integer.parseInt(dbRowForDisplay[0]);
				provider.setText(dbRowForDisplay[1]);
				memberId.setText(dbRowForDisplay[2]);
				groupNumber.setText(dbRowForDisplay[3]);
				notes.setText(dbRowForDisplay[4]);
				// Example: index 0 with 3 rows shows "1 of 3".
				countTextView.setText((currentCount+1) + " of " + totalCount);
				addCont.setVisibility(View.INVISIBLE);
				countTextView.setVisibility(View.VISIBLE);
				
				addButton.setText(getString(R.string.buttonAdd));
				deleteButton.setText(getString(R.string.buttonDelete));
			
				
			}else
			{
				noDataToLoadfromDataBase();
				addButton.setText(getString(R.string.buttonAdd));			
			}
		}else
		{
			finish();
		}
		
		hideKeyBoard();
		
	}
	
}


/**
 * Chooses its action from the button label: "Delete" asks to remove the shown row, and "Cancel"
 * asks to discard the pending add or edit. Each choice goes through a confirmation dialog.
 */
public class DeleteCancelButtonClickListener implements View.OnClickListener
{
	
	@Override
	public void onClick(View v)
	{
		String deletebuttonText = deleteButton.getText().toString();
		
		if (deletebuttonText.equals(getString(R.string.buttonDelete))) 
		{
			// A new dialog is built on each click and kept in the field, so the inner button
			// listeners can cancel it.
			dialog = new Dialog(InsuranceNumbersManager.this,R.style.MyDialogSmall_Theme);
			dialog.setContentView(R.layout.custom_dialog);
			String message=getString(R.string.delete_dialog_text);
			dialog.setCancelable(true);
			// Both dialogs reuse the same layout, and its contact_no view carries the message.
			TextView messageTextView = (TextView) dialog.findViewById(R.id.contact_no);
			messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			messageTextView.setText(message);

			Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
			disagreeButton.setText("Cancel");
			disagreeButton.setOnClickListener(new View.OnClickListener() 
			{
			@Override
			public void onClick(View v) 
			{
			dialog.cancel();
			}
			});

			Button agreeButton = (Button) dialog.findViewById(R.id.agree);
			agreeButton.setText("Delete");
			agreeButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					
					try{
						dbAdapter.open();
						dbAdapter.deleteInsuranceNumber(insuranceNumberDBRowId);
						if(currentCount!=0)
							currentCount--;
						// Set before the reload, so the text it puts back does not flip the
						// buttons to Save/Cancel.
						isDeleteButtonClicked=true;
						// When rows remain, the reload sets currentCount back to 0, so the first
						// row is shown after a delete.
						getDataFromDatabaseTable();
					}
					catch (SQLException sqle)
					{
						Log.d("inside DeleteButtonClickListener ","SQL exception");
					}
					catch (Exception e){
						Log.d("inside DeleteButtonClickListener ","Some exception");
					}
					finally{
						if (dbAdapter != null) 
						{
							dbAdapter.close();
						}
						// The add flag is cleared and the dialog closed even when the delete or
						// the reload fails.
						isAddButtonClicked=false;
						dialog.cancel();
					}
									
				}
			});
			dialog.show();
			
		} else if (deletebuttonText.equals(getString(R.string.buttonCancel))) {
			// The confirm dialog is built the same way as the delete dialog, with No/Yes labels.
			dialog = new Dialog(InsuranceNumbersManager.this,R.style.MyDialogSmall_Theme);
			dialog.setContentView(R.layout.custom_dialog);
			String message=getString(R.string.cancel_dialog_text);
			dialog.setCancelable(true);
			TextView messageTextView = (TextView) dialog.findViewById(R.id.contact_no);
			messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			messageTextView.setText(message);

			Button disagreeButton = (Button) dialog.findViewById(R.id.disagree);
			disagreeButton.setText("No");
			disagreeButton.setOnClickListener(new View.OnClickListener() 
			{
			@Override
			public void onClick(View v) 
			{
			dialog.cancel();
			}
			});

			Button agreeButton = (Button) dialog.findViewById(R.id.agree);
			agreeButton.setText("Yes");
			agreeButton.setOnClickListener(new View.OnClickListener() 
			{
			@Override
			public void onClick(View v) 
			{
				// Setting the delete flag first keeps the refill below from switching the labels
				// to Save/Cancel; the first watcher call clears it.
				isDeleteButtonClicked=true;
				isSwipeEnabled=true;
				isAddButtonClicked=false;
				dialog.cancel();
				
				hideKeyBoard();
				if(!(isInsuranceNumberTableEmpty()))
				{
					//retrieve value from current Row and display
					dbRowForDisplay=tempDBTable.get(currentCount).split("\u001F");
					insuranceNumberDBRowId = Integer.parseInt(dbRowForDisplay[0]);
					provider.setText(dbRowForDisplay[1]);
					memberId.setText(dbRowForDisplay[2]);
					groupNumber.setText(dbRowForDisplay[3]);
					notes.setText(dbRowForDisplay[4]);
					countTextView.setText((currentCount+1) + " of " + totalCount);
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
			});
			
			dialog.show();
		}
		
	}
}
 
 /**
  * Rebuilds the cache from the full table, resets to the first row and shows it. An empty result
  * switches to the empty state. Exceptions are only logged, and the adapter and cursor are closed
  * either way.
  */
 public void getDataFromDatabaseTable() {

	 	isSwipeEnabled=true;
		tempDBTable = new ArrayList<String>();
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		
		try {
			
			dbAdapter.open();
			// Columns 0 to 4 are read as id, provider, member id, group number and notes, and the
			// cache format depends on this order.
			cursor = dbAdapter.getAllInsuranceNumbers();
			if(cursor.getCount()>0)
			{
				if (cursor.moveToFirst()) {
					do {
						inputProvider=cursor.getString(1);
						inputMemberId= cursor.getString(2);
						inputGroupNumber = cursor.getString(3);
						inputNotes = cursor.getString(4);
				
						// each row is cached as id, provider, memberId, groupNumber and notes joined by U+001F
						String temp=cursor.getString(0)+"\u001F"+inputProvider+"\u001F"+inputMemberId+"\u001F"+inputGroupNumber+"\u001F"+inputNotes;
						tempDBTable.add(temp);
						
					}
					while (cursor.moveToNext());
				}
					
				// Runs once all rows have been read, so totalCount equals the cursor's row count.
				currentCount=0;totalCount=cursor.getCount();
				loadDataFromArrayList();
			}else
			{
				noDataToLoadfromDataBase();	
			}
				

		} 
		catch (SQLiteException se) {
			Log.d("inside loadPhysicianContactFromDatabase ","SQLite exception");
			
		} 
		catch (SQLException sqle) 
		{
			Log.d("inside loadPhysicianContactFromDatabase ","SQL exception");
		
		} 
		catch (Exception e) 
		{
			Log.d("inside loadPhysicianContactFromDatabase ","Some exception");
		} 
		finally 
		{
			// The adapter is closed before the cursor, and both checks run even when an exception
			// stopped the read early.
			if (dbAdapter != null) 
			{
				dbAdapter.close();
			}
			if (cursor != null) 
			{
				cursor.close();
			}

			hideKeyBoard();
		}
	}
 
 /**
  * Shows the cached row at currentCount in the fields and counter and leaves add mode. A null
  * cache switches to the empty state, while an empty list leaves the screen unchanged.
  */
 public void loadDataFromArrayList()
 {
	 hideKeyBoard();
	 isAddButtonClicked=false;
	 addButton.setText(getString(R.string.buttonAdd));
	 deleteButton.setText(getString(R.string.buttonDelete));
	 
	 if (tempDBTable!=null)
	 {			 				
		 if(tempDBTable.size()>0)
		 {
			 totalCount=tempDBTable.size();
			 // dbRowForDisplay is replaced before the setText calls, so the watchers compare the
			 // incoming text against the new row.
			 dbRowForDisplay=tempDBTable.get(currentCount).split("\u001F");
			 insuranceNumberDBRowId = Integer.parseInt(dbRowForDisplay[0]);
			 provider.setText(dbRowForDisplay[1]);
			 memberId.setText(dbRowForDisplay[2]);
			 groupNumber.setText(dbRowForDisplay[3]);
			 notes.setText(dbRowForDisplay[4]);
			 countTextView.setText((currentCount+1) + " of " + totalCount);
		 }	 
	 }else
	 {
		 noDataToLoadfromDataBase();
	 }
	 hideKeyBoard();
 }
 
 /**
  * Saves the edited fields into the row that is currently shown. The cache entry at currentCount
  * is replaced in the same U+001F-joined format, so later swipes show the new values without a reload.
  */
 public void updateTableRow()
 {
	
	 // The edited values replace the row in the database and the cache; dbRowForDisplay keeps the
	 // old values until the next load.
	 try
	 {
		 	dbAdapter.open();
		 	inputProvider = provider.getText().toString();
			inputMemberId = memberId.getText().toString();
			inputGroupNumber = groupNumber.getText().toString();
			inputNotes = notes.getText().toString();
			
			
			inputProvider=Util.validateEditText(inputProvider);
			inputMemberId=Util.validateEditText(inputMemberId);
			inputGroupNumber=Util.validateEditText(inputGroupNumber);
			inputNotes=Util.validateEditText(inputNotes);
			
			dbAdapter.updateInsuranceNumber(insuranceNumberDBRowId, inputProvider, inputMemberId, inputGroupNumber, inputNotes);

			String temp = insuranceNumberDBRowId+ "\u001F" + inputProvider
			+ "\u001F" + inputMemberId + "\u001F" + inputGroupNumber+ "\u001F" + inputNotes;	
			tempDBTable.set(currentCount, temp);
			
			// The fields are set back to the validated values. Each then equals its input value,
			// so the watchers keep the Add/Delete labels as long as every field matches.
			provider.setText(inputProvider);
			memberId.setText(inputMemberId);
			groupNumber.setText(inputGroupNumber);
			notes.setText(inputNotes);
			manageEditTextFocus();
						
	 }
	catch(SQLException e)
	{
		Log.d("inside providerWatcher","SQL exception");
	}
	catch(Exception e)
	 {
		 Log.d("inside providerWatcher ","Some exception");
	 }
	finally
	{
		if(dbAdapter!=null)
		{
			dbAdapter.close();
		}
		// Swiping is re-enabled even when the update failed and the change was only logged.
		isSwipeEnabled=true;
	}
 }
 /**
  * The field becomes unfocusable and disabled, so it takes no input and cannot raise the keyboard.
  */
 public void lockEditText(EditText editText)
	{
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setEnabled(false);
	}
 /**
  * Reverses lockEditText and is needed before a new record can be typed.
  */
 public void unLockEditText(EditText editText)
	{
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.setEnabled(true);
	}
 /**
  * Any view attached to the window supplies a usable token; addButton's is used here.
  */
 public void hideKeyBoard()
 {
	 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	 imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
 }
 /**
  * Moves focus back to provider when another field has it, so the next record opens with focus in
  * the first field.
  */
 public void manageEditTextFocus()
 {
	 if(memberId.hasFocus()||groupNumber.hasFocus()||notes.hasFocus())
	 {
		 provider.requestFocus();
	 }
 }
 
 
 /**
  * Runs a count query each time it is called, including on every keystroke through the watchers.
  */
 public boolean isInsuranceNumberTableEmpty()
 {
	 // On any exception the method returns this starting value, so callers treat the table as not
	 // empty.
	 boolean emptyDB=false;
	 try
	 {
		 dbAdapter.open();
		 
		 if(dbAdapter.getInsuranceNumberCount()==0)
		 {
			 emptyDB=true;
		 }
		 else
		 {
			 emptyDB=false;
		 }
	 }
	
	 catch(SQLiteException se){
			Log.d("inside saveButtonClick Listner","SQLite exception");
		}
	 catch (SQLException sqle){
			Log.d("inside saveButtonClick Listner","SQL exception");
		}
	 catch (Exception e){
			Log.d("inside saveButtonClick Listner ","Some exception");
		}
	 finally
	 {
		 if (dbAdapter != null) {
				dbAdapter.close();
			}
		 
	 }
	return emptyDB;
  }
 /**
  * The animation starts before the index moves. Example with 3 rows: index 2 becomes 3, which
  * wraps to 0.
  */
 public void moveNext()
 {
	 mainScroll.startAnimation(slideFromRight);
	 currentCount++;
	 if (currentCount == tempDBTable.size())
		 currentCount = 0;
			
	 manageEditTextFocus();
	 loadDataFromArrayList();
 }
 /**
  * Example with 3 rows: index 0 becomes -1, which wraps to size - 1 = 2.
  */
 public void movePrev()
 {
	 mainScroll.startAnimation(slideFromLeft);
	 currentCount--;
	 if (currentCount == -1)
		 currentCount = tempDBTable.size()-1;
	
	 manageEditTextFocus();
	 loadDataFromArrayList();
 }
 
 /**
  * Attaches one watcher to each of the four fields. They differ only in the dbRowForDisplay index
  * and input value they compare. All the work happens in onTextChanged.
  */
 public void manageEditTextContentsChanged()
 {

	 
	 provider.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// In add mode any text change keeps Save/Cancel. While the delete flag is set,
				// this block leaves the labels alone.
				if(isAddButtonClicked||isDeleteButtonClicked)
				{
					if(isAddButtonClicked&&!isDeleteButtonClicked)
					{
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
					}	
				}
				else
				{
					// While browsing, the text is compared with the stored row and the last saved
					// value. This runs only when the table has rows, because the comparison needs
					// dbRowForDisplay.
					if(!(isInsuranceNumberTableEmpty()))
					{
						// Example: the shown provider is "Blue" and the user deletes one letter to
						// get "Blu". That matches neither stored value, so Save/Cancel appear and
						// swiping stops. Typing the "e" back restores Add/Delete, provided no
						// other field is edited.
						if(dbRowForDisplay[1].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else if(inputProvider.equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else
						{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							// New listener instances replace the old ones. They read the button
							// labels at click time, so the Save branch becomes the update.
							addButton.setOnClickListener(new AddSaveButtonClickListener());	
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
							
						}
						
					}
				}
				// The delete flag is used up by the first text change after it is set, and that
				// change forces the labels back to Add/Delete.
				if(isDeleteButtonClicked&&!isAddButtonClicked)
				{	
					isDeleteButtonClicked=false;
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
		
		
	 // Same rules as the provider watcher, comparing index 2 and inputMemberId.
	 memberId.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(isAddButtonClicked||isDeleteButtonClicked)
				{
					if(isAddButtonClicked&&!isDeleteButtonClicked)
					{
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
					}	
				}
				else
				{
					if(!(isInsuranceNumberTableEmpty()))
					{
						if(dbRowForDisplay[2].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else if(inputMemberId.equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else
						{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());	
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
							
						}
						
					}
				}
				if(isDeleteButtonClicked&&!isAddButtonClicked)
				{	
					isDeleteButtonClicked=false;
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
	 
	 // Same rules as the provider watcher, comparing index 3 and inputGroupNumber.
	 groupNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(isAddButtonClicked||isDeleteButtonClicked)
				{
					if(isAddButtonClicked&&!isDeleteButtonClicked)
					{
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
					}	
				}
				else
				{
					if(!(isInsuranceNumberTableEmpty()))
					{
						if(dbRowForDisplay[3].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else if(inputGroupNumber.equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else
						{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());	
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
							
						}
						
					}
				}
				if(isDeleteButtonClicked&&!isAddButtonClicked)
				{	
					isDeleteButtonClicked=false;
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
	 // Same rules as the provider watcher, comparing index 4 and inputNotes.
	 notes.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(isAddButtonClicked||isDeleteButtonClicked)
				{
					if(isAddButtonClicked&&!isDeleteButtonClicked)
					{
						addButton.setText(getString(R.string.buttonSave));
						deleteButton.setText(getString(R.string.buttonCancel));
					}	
				}
				else
				{
					if(!(isInsuranceNumberTableEmpty()))
					{
						if(dbRowForDisplay[4].equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else if(inputNotes.equals(s.toString()) && !isShownRowEdited())
						{
							addButton.setText(getString(R.string.buttonAdd));
							deleteButton.setText(getString(R.string.buttonDelete));
							isSwipeEnabled=true;
						}
						else
						{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
							isSwipeEnabled=false;
							addButton.setOnClickListener(new AddSaveButtonClickListener());	
							deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
							
						}
						
					}
				}
				if(isDeleteButtonClicked&&!isAddButtonClicked)
				{	
					isDeleteButtonClicked=false;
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
	 * Turns flings on the scroll view into record navigation; only onFling is overridden.
	 */
	class MyDataGestureDetector extends GestureDetector.SimpleOnGestureListener 
	{
	/**
	 * A leftward fling shows the next record and a rightward fling the previous one. Both need
	 * more than 120 px of horizontal travel and more than 100 px/s horizontal speed. Returning
	 * true consumes the fling even when isSwipeEnabled blocks navigation.
	 */
	@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) 
		{
			try {
				// Example: starting at x = 400 and ending at x = 250 gives 150 > 120. With a speed
				// above 100 this counts as a leftward fling and shows the next record.
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 100) {
					// isSwipeEnabled is false while the table is empty or a new record is being added, so
					// swipes cannot move away from an unsaved entry.
					if(isSwipeEnabled)
					{
						moveNext();
					}
						
				} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 100)
				{
					if(isSwipeEnabled)
					{
						movePrev();
					}
						
				}
			} catch (Exception e) {
				// A failure during navigation is logged and the fling is still consumed.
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
		// A field counts as edited only when it equals neither the shown row's value nor the last
		// input value. For example, a provider equal to dbRowForDisplay[1] is unedited even when
		// inputProvider differs.
		return !(dbRowForDisplay[1].equals(provider.getText().toString()) || inputProvider.equals(provider.getText().toString()))
				|| !(dbRowForDisplay[2].equals(memberId.getText().toString()) || inputMemberId.equals(memberId.getText().toString()))
				|| !(dbRowForDisplay[3].equals(groupNumber.getText().toString()) || inputGroupNumber.equals(groupNumber.getText().toString()))
				|| !(dbRowForDisplay[4].equals(notes.getText().toString()) || inputNotes.equals(notes.getText().toString()));
	}
}
