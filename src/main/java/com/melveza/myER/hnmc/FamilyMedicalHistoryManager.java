/*
 * Shows a family medical history table from DBAdapter one row at a time in five text fields, with
 * swipe paging, adding, editing in place and deleting. getDataFromDatabaseTable copies all rows
 * into tempDBTable as packed strings, and loadDataFromArrayList unpacks the entry at currentCount
 * into the fields and an "n of m" counter. Button labels act as the mode: Add/Delete while
 * browsing, and Save/Cancel while adding or editing. The click listeners and a text watcher on
 * each field switch them. These handlers share the flags isAddButtonClicked, isDeleteButtonClicked
 * and isSwipeEnabled, and each database call opens the adapter and closes it in a finally block.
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
 * The listeners decide what a click means by comparing the current button text with the Add, Save,
 * Delete and Cancel string resources, so a label change is also a mode change.
 */
public class FamilyMedicalHistoryManager extends Activity
{
	/**
	 * addCont is shown during add mode in place of countTextView, which otherwise shows the
	 * one-based position as "n of m".
	 */
	TextView addCont,countTextView;
	EditText name,relationship,date,event,comments;
	Button backButton,addButton,deleteButton;
	DBAdapter dbAdapter;
	ScrollView mainScroll;
	Cursor cursor;
	/**
	 * Split form of the cached entry on screen: index 0 is the row id and 1 to 5 match the fields.
	 * It stays null until a row is loaded, and the watchers and isShownRowEdited read it.
	 */
	String[] dbRowForDisplay=null;
	RelativeLayout footer; 
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * In-memory copy of every row in the packed format built in getDataFromDatabaseTable, indexed
	 * by currentCount; null in the empty state.
	 */
	ArrayList<String> tempDBTable;
	Dialog dialog;
	/**
	 * currentCount is the zero-based index into tempDBTable of the row on screen; totalCount is
	 * the list size used in the counter.
	 */
	int currentCount=0, totalCount=0;
	/**
	 * Database id of the row on screen, taken from index 0 of the packed entry; update and delete
	 * both target it.
	 */
	long familyMedicalHistoryDBRowId;
	GestureDetector editTextGestureDetector;
	Animation slideToRight, slideFromLeft,slideToLeft,slideFromRight;
	/**
	 * Last values read from the cursor or saved by the user; the watchers use them as a second
	 * baseline besides dbRowForDisplay when deciding whether a field was edited.
	 */
	String inputName, inputRelationship, inputDate, inputEvent, inputComments;
	/**
	 * Checked by onFling before paging; false in the empty state and while an add or edit is
	 * pending.
	 */
	Boolean isSwipeEnabled=true;
	/**
	 * isDeleteButtonClicked is raised by a confirmed delete or cancel so that the first field
	 * change caused by redisplaying a row resets the labels instead of being taken as an edit;
	 * that watcher clears it.
	 */
	boolean isAddButtonClicked=false,isDeleteButtonClicked=false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_medical_history);

		footer=(RelativeLayout) findViewById(R.id.contactFooter);
		
		countTextView=(TextView)findViewById(R.id.countTextView);
		addCont=(TextView)findViewById(R.id.addTextView);
		
		name=(EditText)findViewById(R.id.familyMemberNameEditText);
		relationship=(EditText)findViewById(R.id.relationshipEditText);
		date=(EditText)findViewById(R.id.dateEditText);
		event=(EditText)findViewById(R.id.event_diagnosisEditText);
		comments=(EditText)findViewById(R.id.commentsEditText);
		backButton=(Button)findViewById(R.id.backButton);
		addButton=(Button)findViewById(R.id.addButton);
		deleteButton=(Button)findViewById(R.id.deleteButton);
		
		mainScroll=(ScrollView)findViewById(R.id.SQLiteScroll);
		
		// The same params object is reused later: the empty state centres the Add button, and the
		// Add click aligns it left so Cancel can sit beside it.
		layoutParams = (android.widget.RelativeLayout.LayoutParams) addButton.getLayoutParams();
		
		
		// The keyboard for these four fields shows a Done action; the comments field keeps its
		// default action.
		name.setImeOptions(EditorInfo.IME_ACTION_DONE);
		relationship.setImeOptions(EditorInfo.IME_ACTION_DONE);
		event.setImeOptions(EditorInfo.IME_ACTION_DONE);
		date.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		backButton.setOnClickListener(new BackButtonClickListener());

		addButton.setOnClickListener(new AddSaveButtonClickListener());

		deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());


		// The watchers are attached before any data is loaded, so every setText during loading
		// already runs their comparison logic.
		manageEditTextContentsChanged();
		// Every touch on the scroll view is forwarded to this detector, and only flings are acted
		// on, in MyDataGestureDetector.
		gestureDetector = new GestureDetector(new MyDataGestureDetector());
		gestureListener = new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return gestureDetector.onTouchEvent(event);
			}
		};

		mainScroll.setOnTouchListener(gestureListener);
		
		Util utilAnim=new Util();
		
		// movePrev starts slideFromLeft and moveNext starts slideFromRight; each is given a Util
		// listener together with mainScroll and its matching out animation.
		slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideFromLeft.setAnimationListener(utilAnim.new MyAnimationListenerLeft(mainScroll, slideToLeft));
		
		
		slideFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideToRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		slideFromRight.setAnimationListener(utilAnim.new MyAnimationListenerRight(mainScroll, slideToRight));
		
		// The adapter is not kept open; each method that touches the database opens it and closes
		// it in its own finally block.
		dbAdapter= new DBAdapter(this);


		// Picks the start state: an empty table locks the fields and shows only Add, otherwise all
		// rows are cached and the first is shown.
		boolean checkTableEmpty= isFamilyMedicalHistoryTableEmpty(); 
		if (checkTableEmpty)
		{
			noDataToLoadfromDataBase();
		} 
		else 
		{
			getDataFromDatabaseTable();
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
	}

	/**
	 * Puts the screen into the empty state: fields cleared and locked, counter "0 of 0", only a
	 * centred Add button, cache dropped and swiping off. The fields stay locked until an Add click
	 * unlocks them.
	 */
	public void noDataToLoadfromDataBase()
	{
		lockEditText(name);
		lockEditText(relationship);
		lockEditText(event);
		lockEditText(date);
		lockEditText(comments);
		
		countTextView.setText("0 of 0");
		
		addButton.setText(getString(R.string.buttonAdd));
		

		// A rule value of 0 removes ALIGN_PARENT_LEFT, so the centring rule can take effect.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(layoutParams);
		
		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);

		name.setText("");
		relationship.setText("");
		date.setText("");
		event.setText("");
		comments.setText("");
		// A null cache is what loadDataFromArrayList tests to fall back to this state.
		tempDBTable=null;
		addCont.setVisibility(View.INVISIBLE);
		countTextView.setVisibility(View.VISIBLE);	
		isSwipeEnabled=false;
		isAddButtonClicked=false;

	}
	
	/**
	 * Rebuilds tempDBTable from every row returned by getAllFamilyMedicalHistory and shows the
	 * entry at index 0. It runs at start, after an insert and after a delete.
	 */
	public void getDataFromDatabaseTable()
	{
		isSwipeEnabled=true;
		
		tempDBTable= new ArrayList<String>();

		addButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);

		try
		{
			dbAdapter.open();
			cursor=dbAdapter.getAllFamilyMedicalHistory();    		
			// A query that returns no rows leads to the empty state, just as an empty table does
			// at start.
			if(cursor.getCount()>0)
			{
				if(cursor.moveToFirst())
				{
					do 
					{
						inputName=cursor.getString(1);
						inputRelationship=cursor.getString(2);
						inputDate=cursor.getString(3);
						inputEvent=cursor.getString(4);
						inputComments=cursor.getString(5);
						
						// Each cached entry packs one row as
						// id, name, relationship, date, event and comments joined by U+001F, so after
						// splitting on U+001F index 0 is
						// the row id and 1 to 5 follow the cursor columns 1 to 5.
						String temp=cursor.getString(0)+"\u001F"+inputName+"\u001F"+inputRelationship+"\u001F"+inputDate+"\u001F"+inputEvent+"\u001F"+inputComments;	    				  				  
						tempDBTable.add(temp);	    				
					} while (cursor.moveToNext());
				}
				// The index is always reset to 0 here, so after any reload the first cached entry
				// is shown.
				currentCount=0;
				totalCount=cursor.getCount();
				loadDataFromArrayList();
			} 
			else 
			{
				noDataToLoadfromDataBase();
			}
		}
		catch (SQLiteException e) 
		{
			Log.d("inside loadPhysicianContactFromDatabase ", "SQLite exception" );
		}
		catch (SQLException e)
		{
			Log.d("inside loadPhysicianContactFromDatabase ", "SQL exception" );
		}
		catch (Exception e)
		{
			Log.d("inside loadPhysicianContactFromDatabase ", "Some exception" );
		}
		finally 
		{
			// The adapter and cursor are closed on every path, including after an exception.
			if(dbAdapter!=null)
			{
				dbAdapter.close();
			}	
			if(cursor!=null)
			{
				cursor.close();
			}
		hideKeyBoard();
		}
	}
	
	/**
	 * Unpacks the entry at currentCount into the fields and counter and leaves add mode. It
	 * expects currentCount to lie in 0 to size-1. For example, with 3 entries and currentCount 2
	 * the counter reads "3 of 3". A non-null empty list leaves the fields untouched.
	 */
	public void loadDataFromArrayList()
	{
		hideKeyBoard(); 
		isAddButtonClicked=false;
		addButton.setText(getString(R.string.buttonAdd));
		
		deleteButton.setText(getString(R.string.buttonDelete));
		if(tempDBTable!=null)
		{
			if(tempDBTable.size()>0)
			{
				totalCount=tempDBTable.size();
				// Split on U+001F to recover the six values packed by getDataFromDatabaseTable or
				// updateTableRow.
				dbRowForDisplay=tempDBTable.get(currentCount).split("\u001F");
				// The setText calls that follow fire the field watchers, which compare against the
				// dbRowForDisplay just assigned here.
				familyMedicalHistoryDBRowId=Integer.parseInt(dbRowForDisplay[0]);
				name.setText(dbRowForDisplay[1]);
				relationship.setText(dbRowForDisplay[2]);
				date.setText(dbRowForDisplay[3]);
				event.setText(dbRowForDisplay[4]);
				comments.setText(dbRowForDisplay[5]);
				countTextView.setText((currentCount+1)+" of "+totalCount);
			}
		}
		else
		{
			noDataToLoadfromDataBase();
		}
		hideKeyBoard(); 
	}
	
	/**
	 * Saves the edited fields over the shown row. Each value goes through Util.validateEditText
	 * before the update. The same values then replace the cache entry at currentCount and are
	 * written back to the fields.
	 */
	public void updateTableRow()
	{
		try 
		{
			dbAdapter.open();
			inputName=name.getText().toString();
    		inputRelationship=relationship.getText().toString();
    		inputDate=date.getText().toString();
    		inputEvent=event.getText().toString();
    		inputComments=comments.getText().toString();
    		    				
    				inputName=Util.validateEditText(inputName);
    				inputRelationship=Util.validateEditText(inputRelationship);
    				inputDate=Util.validateEditText(inputDate);
    				inputEvent=Util.validateEditText(inputEvent);
    				inputComments=Util.validateEditText(inputComments);
    				
    				// The input fields now hold the saved values, so the watchers fired by the
    				// setText calls below can match them as the new baseline.
    				dbAdapter.updateFamilyMedicalHistory(familyMedicalHistoryDBRowId,inputName, inputRelationship, inputDate, inputEvent,inputComments);

    				
    				String temp=familyMedicalHistoryDBRowId+"\u001F"+inputName+"\u001F"+inputRelationship+"\u001F"+inputDate+"\u001F"+inputEvent+"\u001F"+inputComments;
    				
    				// Replacing the cached entry keeps the saved values when the user swipes away
    				// and back, without rereading the table.
    				tempDBTable.set(currentCount, temp);

    				// Writing the processed value back makes the field show exactly what was
    				// stored.
    				name.setText(inputName);

    				relationship.setText(inputRelationship);

    				date.setText(inputDate);

    				event.setText(inputEvent);

    				comments.setText(inputComments);
    		manageEditTextFocus();
			
		}
		catch (SQLException e) 
		{
			Log.d("inside nameWatcher", "SQL exception" );
	    }
	
		catch (Exception e)
		{
			Log.d("inside providerWatcher ", "Some exception" );
	    }
		finally 
		{
			if(dbAdapter!=null)
				dbAdapter.close();
			// Swiping is re-enabled even when the update failed.
			isSwipeEnabled=true;
		}
	}
	
	/**
	 * Makes a field read-only by removing focus and disabling it; only the Add branch of
	 * AddSaveButtonClickListener calls unLockEditText.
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
	 * The Add button's window token identifies the activity window whose soft keyboard is closed.
	 */
	public void hideKeyBoard() 
	{
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow( addButton.getWindowToken(),0);

	}
	
	public void manageEditTextFocus()
	{
		// Return focus to the name field when another field holds it
		if(relationship.hasFocus() || date.hasFocus() || event.hasFocus())
		{
			name.requestFocus();
		}
	}

	/**
	 * Reports whether the table has no rows using the adapter's count. It returns false when the
	 * query fails, so an error counts as non-empty. The watchers call it on each text change while
	 * browsing.
	 */
	public boolean isFamilyMedicalHistoryTableEmpty()
	{
		boolean isEmpty = false;
		try 
		{
			dbAdapter.open();
			if(dbAdapter.getFamilyMedicalHistoryCount()==0)
			{
				isEmpty=true;
			}
		} 
		catch (SQLiteException e) 
		{
			Log.d("inside saveButtonClick Listner", "SQLite exception" );
		}
		catch (SQLException e)
		{
			Log.d("inside saveButtonClick Listner", "SQL exception" );
		}
		catch (Exception e)
		{
			Log.d("inside saveButtonClick Listner ", "Some exception" );
		}
		finally 
		{
			if(dbAdapter!=null)
			{
				dbAdapter.close();
			}
		}
		return isEmpty;
	}
	
	/**
	 * Inside add mode Back abandons the new entry and redisplays the cached entry at currentCount,
	 * or the empty state if the table has no rows. Outside add mode, even with an unsaved edit, it
	 * finishes the activity.
	 */
	public class BackButtonClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			addButton.setText(getString(R.string.buttonAdd));
			deleteButton.setText(getString(R.string.buttonDelete));
			
			// Only add mode is checked here; an edit of a shown row leaves this flag false.
			if(isAddButtonClicked)
			{	
				isAddButtonClicked=false;
				isSwipeEnabled=true;
				hideKeyBoard();
				boolean checkTableEmpty=isFamilyMedicalHistoryTableEmpty();
				if(!checkTableEmpty)
				{
					// Redisplays from the cache rather than the database; the flag was cleared
					// above, so the watchers treat this text as the shown row.
					dbRowForDisplay=tempDBTable.get(currentCount).split("\u001F");
					familyMedicalHistoryDBRowId=Integer.parseInt(dbRowForDisplay[0]);
					name.setText(dbRowForDisplay[1]);
					relationship.setText(dbRowForDisplay[2]);
					date.setText(dbRowForDisplay[3]);
					event.setText(dbRowForDisplay[4]);
					comments.setText(dbRowForDisplay[5]);
					countTextView.setText((currentCount+1)+" of "+totalCount);
					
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
	 * The Add label starts add mode. With the Save label, add mode inserts a new row and otherwise
	 * the shown row is updated. Swiping stays off until a reload, Back, Cancel or a watcher turns
	 * it on again.
	 */
	public class AddSaveButtonClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Turning isSwipeEnabled off blocks swipe navigation while a new row is being entered
			// or an edit is being saved.
			isSwipeEnabled=false;
			String addButtonText=addButton.getText().toString();
			if(addButtonText.equals(getString(R.string.buttonAdd)))
			{
				// The flag is set before the fields are cleared, so the watchers fired by these
				// setText calls keep Save/Cancel instead of comparing with the shown row.
				isAddButtonClicked=true;
				name.requestFocus();
				
				// Left-aligning Add undoes the centring done by the empty state, so Add and the
				// now visible Cancel button share the footer.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				addButton.setLayoutParams(layoutParams);
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				addButton.setText(getString(R.string.buttonSave));
				deleteButton.setText(getString(R.string.buttonCancel));
				
				addCont.setVisibility(View.VISIBLE);
				countTextView.setVisibility(View.INVISIBLE);
				
				name.setText("");
				
				relationship.setText("");
				event.setText("");
				date.setText("");
				comments.setText("");
				
				unLockEditText(name);
				unLockEditText(relationship);
				unLockEditText(event);
				unLockEditText(date);
				unLockEditText(comments);
			}
			
			else if(addButtonText.equals(getString(R.string.buttonSave)))
			{
				if(isAddButtonClicked)
				{
					// Insert path: the flag is cleared and the labels return to Add/Delete before
					// the field values are read.
					isAddButtonClicked=false;
					
					addButton.setText(getString(R.string.buttonAdd));
					deleteButton.setText(R.string.buttonDelete);
					
					countTextView.setVisibility(View.VISIBLE);
					addCont.setVisibility(View.GONE);
						
					inputName=name.getText().toString();
					inputRelationship=relationship.getText().toString();
					inputDate=date.getText().toString();
					inputEvent=event.getText().toString();
					inputComments=comments.getText().toString();
					
					// Each value passes through Util.validateEditText before the insert, as
					// updateTableRow does for edits.
					inputName=Util.validateEditText(inputName);
    				inputRelationship=Util.validateEditText(inputRelationship);
    				inputDate=Util.validateEditText(inputDate);
    				inputEvent=Util.validateEditText(inputEvent);
    				inputComments=Util.validateEditText(inputComments);
					
					
					try 
					{
						dbAdapter.open();
						dbAdapter.addFamilyMedicalHistory(inputName, inputRelationship, inputDate, inputEvent,inputComments);
					}
					catch (SQLException e) 
					{
						Log.d("inside saveButtonClick Listner", "SQL exception" );
					}
					catch (Exception e)
				    {
						Log.d("inside saveButtonClick Listner ", "Some exception" );
				    }
					finally 
					{
						if(dbAdapter!=null)
							dbAdapter.close();
						
						hideKeyBoard();
						isAddButtonClicked=false;
					}
					// The reload runs whether or not the insert succeeded. It shows index 0 of the
					// rows as returned, not necessarily the new one.
					getDataFromDatabaseTable();
				}
				else
				{
					// Save outside add mode means a watcher flagged an edit of the shown row, so
					// it is written in place by updateTableRow.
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
	 * The label decides which dialog opens: Delete confirms removing the row with
	 * familyMedicalHistoryDBRowId, and Cancel confirms discarding a pending add or edit. Each
	 * opening builds a new Dialog from custom_dialog and relabels its agree and disagree buttons.
	 */
	public class DeleteCancelButtonClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			String deletebuttonText=deleteButton.getText().toString();
			if(deletebuttonText.equals(getString(R.string.buttonDelete)))
    		{
				// The dialog field holds the latest dialog so its inner listeners can dismiss it.
				dialog = new Dialog(FamilyMedicalHistoryManager.this, R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message=getString(R.string.delete_dialog_text);
				dialog.setCancelable(true);
				TextView messageTextView=(TextView) dialog.findViewById(R.id.contact_no);
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				messageTextView.setText(message);
				Button disagreeButton=(Button) dialog.findViewById(R.id.disagree);
				disagreeButton.setText("Cancel");
				
				disagreeButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v)
					{
						dialog.cancel();
					}
				});

				Button agreeButton=(Button) dialog.findViewById(R.id.agree);
				agreeButton.setText("Delete");
				agreeButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
				    	try
				    	{
							dbAdapter.open();
							dbAdapter.deleteFamilyMedicalHistory(familyMedicalHistoryDBRowId);
							// Stepping back keeps the index in range for the shorter list; the
							// reload that follows sets it to 0 when rows remain.
							if(currentCount!=0)
							{
								currentCount--;
							}
							// Raised before the reload so that the first watcher fired by the
							// reloaded text restores Add/Delete and clears the flag.
							isDeleteButtonClicked=true;
							getDataFromDatabaseTable();
				    	}	
				    	catch (SQLException e) 
						{
							Log.d("inside DeleteButtonClickListener ", "SQL exception" );
					    }

						catch (Exception e)
					    {
							Log.d("inside DeleteButtonClickListener ", "Some exception" );
					    }
						finally 
						{
							if(dbAdapter!=null)
								dbAdapter.close();
							isAddButtonClicked=false;
							dialog.cancel();
							
					    }
					}
				});
				dialog.show();
    		}
			else if(deletebuttonText.equals(getString(R.string.buttonCancel)))
			{
				dialog = new Dialog(FamilyMedicalHistoryManager.this, R.style.MyDialogSmall_Theme);
				dialog.setContentView(R.layout.custom_dialog);
				String message=getString(R.string.cancel_dialog_text);
				dialog.setCancelable(true);
				TextView messageTextView=(TextView) dialog.findViewById(R.id.contact_no);
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				messageTextView.setText(message);
				Button disagreeButton=(Button) dialog.findViewById(R.id.disagree);
				disagreeButton.setText("No");
				
				disagreeButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v)
					{
						dialog.cancel();
					}
				});

				Button agreeButton=(Button) dialog.findViewById(R.id.agree);
				agreeButton.setText("Yes");
				agreeButton.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Discarding makes no database write: the flags are reset, then the cached
						// entry at currentCount is put back into the fields, which drops any typed
						// changes. An empty table goes to the empty state instead.
						isDeleteButtonClicked=true;
						isSwipeEnabled=true;
						isAddButtonClicked=false;
						dialog.cancel();
						hideKeyBoard();
						boolean checkTableEmpty=isFamilyMedicalHistoryTableEmpty(); 	
						if(!checkTableEmpty)
						{
							// The cache is read at currentCount, which the add, edit and cancel
							// paths leave unchanged.
							dbRowForDisplay=tempDBTable.get(currentCount).split("\u001F");
							familyMedicalHistoryDBRowId=Integer.parseInt(dbRowForDisplay[0]);
							name.setText(dbRowForDisplay[1]);
							relationship.setText(dbRowForDisplay[2]);
							date.setText(dbRowForDisplay[3]);
							event.setText(dbRowForDisplay[4]);
							comments.setText(dbRowForDisplay[5]);
							countTextView.setText((currentCount+1)+" of "+totalCount);
							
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


	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	/**
	 * Turns horizontal flings on the scroll view into paging; the thresholds are in pixels and
	 * pixels per second, as GestureDetector reports them.
	 */
	class MyDataGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY)
		{
			try 
			{
				// A drag to the left pages forward: with e1 at x 400 and e2 at x 250 the distance
				// is 150, above 120, so moveNext runs if the horizontal speed also exceeds 100 and
				// swiping is enabled.
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 100) 
				{
					if(isSwipeEnabled)
					{
						moveNext();
					}
				} 
				else
				{
					// The mirror case of the check above: a drag to the right shows the previous
					// row. Both directions are ignored while isSwipeEnabled is false, which is the case
					// during add or edit and when there is no data.
					if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 100)
					{
						if (isSwipeEnabled)
						{
							movePrev();
						}
					}
				}
			} 
			catch (Exception e) 
			{
				Log.d("inside PhysicianContactManager", "some exception in MyGestureListner");
			}
			// The fling is reported as handled in every case, including when an exception was
			// caught and logged.
			return true;
		}
	}	

	
	/**
	 * Shows the previous entry, wrapping from the first to the last. With 4 entries and
	 * currentCount 0 the index becomes -1, then 3, and the counter reads "4 of 4". It needs a
	 * non-null cache, which holds because noDataToLoadfromDataBase nulls the cache and turns
	 * swiping off together.
	 */
	public void movePrev()
	{
		mainScroll.startAnimation(slideFromLeft);
		currentCount--;
		// -1 is the only out-of-range value a single step back from 0 can produce.
		if(currentCount==-1)
			currentCount=tempDBTable.size()-1;

		manageEditTextFocus();
		loadDataFromArrayList();
	}

	/**
	 * Shows the next entry, wrapping from the last to the first. With 3 entries and currentCount 2
	 * the index becomes 3, equal to the size, then 0, and the counter reads "1 of 3".
	 */
	public void moveNext()
	{
		mainScroll.startAnimation(slideFromRight);
		currentCount++;
		// Equality with the size is the only out-of-range value one step forward from size-1 can
		// reach.
		if(currentCount==tempDBTable.size())
			currentCount=0;
		manageEditTextFocus();
		loadDataFromArrayList();
	}
	
	/**
	 * Attaches one watcher per field. All five follow the same rules and differ only in the
	 * dbRowForDisplay index and input variable they compare. In add mode they keep Save/Cancel.
	 * While browsing, text matching a baseline with no edit elsewhere shows Add/Delete and enables
	 * swiping, and any other text shows Save/Cancel and disables it.
	 */
	public void manageEditTextContentsChanged()
	{
    	name.addTextChangedListener(new TextWatcher() 
		{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					// Add mode is checked first, so clearing or typing into the fields for a new
					// row never compares against the shown row.
					if(isAddButtonClicked && !isDeleteButtonClicked)
					{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
					}
					else if(!isAddButtonClicked && !isDeleteButtonClicked)
					{
						if(!isFamilyMedicalHistoryTableEmpty())
	    				{
	    					// Example: the shown name is "Ann" and the user types "Anne", so
	    					// neither baseline matches and the else branch shows Save/Cancel.
	    					// Deleting the "e" restores "Ann", and the first branch shows
	    					// Add/Delete again unless another field still differs.
	    					if(dbRowForDisplay[1].equals(s.toString()) && !isShownRowEdited())
	    					{
	    						addButton.setText(getString(R.string.buttonAdd));
	    						deleteButton.setText(getString(R.string.buttonDelete));
	    						isSwipeEnabled=true;
	    					}
	    					else if(inputName.equals(s.toString()) && !isShownRowEdited()) 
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
								// The new listener instances replace the current ones; these
								// listener classes keep no state, so clicks behave as before.
								addButton.setOnClickListener(new AddSaveButtonClickListener());
			    				deleteButton.setOnClickListener(new DeleteCancelButtonClickListener());
	    					}
	    				}
					}
					// This runs after the branches above, so on the first change after a delete or
					// cancel the labels end as Add/Delete and the flag is cleared before the next
					// change.
					if(isDeleteButtonClicked && !isAddButtonClicked)
					{
						isDeleteButtonClicked=false;
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}
				
				@Override
				public void afterTextChanged(Editable s) 
				{
				}
			});
    	
		
    	// Same rules as the name watcher, comparing index 2 of dbRowForDisplay and
    	// inputRelationship.
    	relationship.addTextChangedListener(new TextWatcher() 
		{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					if(isAddButtonClicked && !isDeleteButtonClicked)
					{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
					}
					else if(!isAddButtonClicked && !isDeleteButtonClicked)
					{
	    				if(!isFamilyMedicalHistoryTableEmpty())
	    				{
	    					if(dbRowForDisplay[2].equals(s.toString()) && !isShownRowEdited())
	    					{
	    						addButton.setText(getString(R.string.buttonAdd));
	    						deleteButton.setText(getString(R.string.buttonDelete));
	    						isSwipeEnabled=true;
	    					}
	    					else if(inputRelationship.equals(s.toString()) && !isShownRowEdited()) 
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
					if(isDeleteButtonClicked && !isAddButtonClicked)
					{
						isDeleteButtonClicked=false;
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}
				
				@Override
				public void afterTextChanged(Editable s) 
				{
				}
			});
		


    	// Same rules as the name watcher, comparing index 3 of dbRowForDisplay and inputDate.
    	date.addTextChangedListener(new TextWatcher() 
		{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					if(isAddButtonClicked && !isDeleteButtonClicked)
					{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
					}
					else if(!isAddButtonClicked && !isDeleteButtonClicked)
					{
						if(!isFamilyMedicalHistoryTableEmpty())
	    				{
	    					if(dbRowForDisplay[3].equals(s.toString()) && !isShownRowEdited())
	    					{
	    						addButton.setText(getString(R.string.buttonAdd));
	    						deleteButton.setText(getString(R.string.buttonDelete));
	    						isSwipeEnabled=true;
	    					}
	    					else if(inputDate.equals(s.toString()) && !isShownRowEdited()) 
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
					if(isDeleteButtonClicked && !isAddButtonClicked)
					{
						isDeleteButtonClicked=false;
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}
				
				@Override
				public void afterTextChanged(Editable s) 
				{
				}
			});
		

    	// Same rules as the name watcher, comparing index 4 of dbRowForDisplay and inputEvent.
    	event.addTextChangedListener(new TextWatcher() 
		{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					if(isAddButtonClicked && !isDeleteButtonClicked)
					{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
					}
					else if(!isAddButtonClicked && !isDeleteButtonClicked)
					{
						if(!isFamilyMedicalHistoryTableEmpty())
	    				{
	    					if(dbRowForDisplay[4].equals(s.toString()) && !isShownRowEdited())
	    					{
	    						addButton.setText(getString(R.string.buttonAdd));
	    						deleteButton.setText(getString(R.string.buttonDelete));
	    						isSwipeEnabled=true;
	    					}
	    					else if(inputEvent.equals(s.toString()) && !isShownRowEdited()) 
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
					if(isDeleteButtonClicked && !isAddButtonClicked)
					{
						isDeleteButtonClicked=false;
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}
				
				@Override
				public void afterTextChanged(Editable s) 
				{
				}
			});			    	
    	// Same rules as the name watcher, comparing index 5 of dbRowForDisplay and inputComments.
    	comments.addTextChangedListener(new TextWatcher() 
		{	
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					if(isAddButtonClicked && !isDeleteButtonClicked)
					{
							addButton.setText(getString(R.string.buttonSave));
							deleteButton.setText(getString(R.string.buttonCancel));
					}
					else if(!isAddButtonClicked && !isDeleteButtonClicked)
					{
						if(!isFamilyMedicalHistoryTableEmpty())
	    				{
	    					if(dbRowForDisplay[5].equals(s.toString()) && !isShownRowEdited())
	    					{
	    						addButton.setText(getString(R.string.buttonAdd));
	    						deleteButton.setText(getString(R.string.buttonDelete));
	    						isSwipeEnabled=true;
	    					}
	    					else if(inputComments.equals(s.toString()) && !isShownRowEdited()) 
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
					if(isDeleteButtonClicked && !isAddButtonClicked)
					{
						isDeleteButtonClicked=false;
						addButton.setText(getString(R.string.buttonAdd));
						deleteButton.setText(getString(R.string.buttonDelete));
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}
				
				@Override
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
		// Example: the name matches both baselines, but the relationship was changed from "Aunt"
		// to "Aunts", which matches neither, so the second term is true and the whole result is
		// true. A name watcher that finds its own field restored still keeps Save/Cancel. The
		// method needs dbRowForDisplay and every input value to be non-null.
		return !(dbRowForDisplay[1].equals(name.getText().toString()) || inputName.equals(name.getText().toString()))
				|| !(dbRowForDisplay[2].equals(relationship.getText().toString()) || inputRelationship.equals(relationship.getText().toString()))
				|| !(dbRowForDisplay[3].equals(date.getText().toString()) || inputDate.equals(date.getText().toString()))
				|| !(dbRowForDisplay[4].equals(event.getText().toString()) || inputEvent.equals(event.getText().toString()))
				|| !(dbRowForDisplay[5].equals(comments.getText().toString()) || inputComments.equals(comments.getText().toString()));
	}
}
