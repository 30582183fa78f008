/*
 * Lists, adds, edits and deletes the notes for the chapter held in Constant.ChapterNo, stored
 * through SQLiteAdapterNotes. showData reads that chapter's rows into three parallel vectors (row
 * id, title, summary) in cursor order. It gives the list a reversed copy of the titles, so every
 * list position must be mapped back with size-1-position. Swiping a row removes it from the
 * adapter, the database and the vectors. Tapping a row or the add button opens saveNotes, whose
 * dialog inserts or updates and then calls showData to rebuild everything. The shared
 * Constant.nightFlag picks the colours, and toggling it from the menu repaints the screen.
 */
package com.renvenia.humanphysiology;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

public class AllNotesActivity extends BaseActivity {
    
    /**
     * A new instance is created for each database operation; this field only keeps the latest one.
     */
    SQLiteAdapterNotes mySQLiteAdapterNotes;
    CustomBaseAdapter adapter;
    TextView notext;
    ListView listview;
    ArrayAdapter<String> mAdapter;
    
    /**
     * titleVec, summaryVec and rowidVec are parallel: index i of each describes the same cursor
     * row. titleVec_dummy holds the titles in reverse order and is the list the adapter displays.
     */
    Vector titleVec, summaryVec, rowidVec, titleVec_dummy;
    
    LinearLayout mainlay;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_all_notes);
        
        setActionBar("Add Notes", true);
        
        // Must run before checkNightMode, because checkNightMode uses notext, mainlay, listview
        // and adapter, which showData assigns.
        showData();
        
        checkNightMode();
        
    }
    
    
    
    public void showData()
    {
        
        // The field is cleared first, so the block below always runs and a new reader is opened on
        // every call.
        mySQLiteAdapterNotes = null;
        if (mySQLiteAdapterNotes == null) {
            mySQLiteAdapterNotes = new SQLiteAdapterNotes(AllNotesActivity.this);
            mySQLiteAdapterNotes.openToRead();
        }
        // The chapter number is turned into a String by concatenating it with "".
        Cursor cursor = mySQLiteAdapterNotes.getbfChapter("" + Constant.ChapterNo);
        
        titleVec = new Vector();
        summaryVec = new Vector();
        rowidVec = new Vector();
        titleVec_dummy = new Vector();
        
        // Columns are read by index: 0 is the row id, 1 the title and 2 the summary, all appended
        // in cursor order.
        while(cursor.moveToNext()) {
            rowidVec.add(cursor.getString(0));
            titleVec.add(cursor.getString(1));
            summaryVec.add(cursor.getString(2));
        }
        cursor.close();
        mySQLiteAdapterNotes.close();
        
        // newest note first
        String[] lv_arr = new String[titleVec.size()];
        // Example: titles [A, B, C] become lv_arr [C, B, A]. List position 0 then shows C, which
        // is vector index 3-1-0 = 2.
        for(int i = 0; i < titleVec.size(); i++) {
            lv_arr[i] = titleVec.elementAt(titleVec.size() - 1 - i).toString();
            titleVec_dummy.add(lv_arr[i]);
        }
        
        // The adapter and the three vectors are separate lists. The swipe handler removes from
        // both, and both must shrink in step for the index mapping to stay correct.
        adapter = new CustomBaseAdapter(AllNotesActivity.this, titleVec_dummy);
        
        mainlay = (LinearLayout)findViewById(R.id.mainlay);
        listview = (ListView)findViewById(R.id.listview);
        notext = (TextView)findViewById(R.id.notext);
        
        // When the chapter has no notes, the notext message replaces the list.
        if(titleVec.size() == 0){
            notext.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        else{
            notext.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
        
        // showData always uses the dark grey divider; onCreate and a save then call
        // checkNightMode, which sets the adapter again with the current mode's colour.
        setListAdapter(R.color.darkgrey);
        
        // A new touch listener is built on every showData call and replaces the previous one on
        // the list view.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(
                listview, new SwipeDismissListViewTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(int position) {
                        // Every row may be swiped away.
                        return true;
                    }
                    
                    @Override
                    public void onDismiss(ListView listView,
                            int[] reverseSortedPositions) {
                        
                        // Each dismissed position is first removed from the adapter, then mapped
                        // to its vector index and removed there.
                        for(int position: reverseSortedPositions) {
                            adapter.remove(
                                    adapter.getItem(position), position);
                            
                            mySQLiteAdapterNotes = null;
                            if (mySQLiteAdapterNotes == null) {
                                mySQLiteAdapterNotes = new SQLiteAdapterNotes(
                                        AllNotesActivity.this);
                                mySQLiteAdapterNotes.openToRead();
                            }
                            
                            // the list shows the vectors in reverse order
                            int index = rowidVec.size() - 1 - position;
                            // Example: with 3 notes, swiping list position 0 gives index 3-1-0 =
                            // 2, so the last cursor row is deleted by its row id. The size is read
                            // again on each pass, so several positions map correctly only if the
                            // vectors shrink in step with the adapter.
                            mySQLiteAdapterNotes.deletetopic(rowidVec.elementAt(
                                    index).toString());
                            rowidVec.removeElementAt(index);
                            titleVec.removeElementAt(index);
                            summaryVec.removeElementAt(index);
                            
                            // The connection is closed after each position, and the next pass
                            // opens a new one.
                            mySQLiteAdapterNotes.close();
                        }
                        
                        // Runs once, after all positions are handled. The empty message is then
                        // toggled from the adapter's remaining count.
                        adapter.notifyDataSetChanged();

						if (adapter.getCount() == 0) {
							notext.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						} else {
							notext.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
						}
                    }
                });
        listview.setOnTouchListener(touchListener);
        listview.setOnScrollListener(touchListener.makeScrollListener());
        
        listview.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickedPosition,
                    long id) {
                // Maps the tapped list row back to its vector index. With 4 notes, tapping
                // position 1 gives 4-1-1 = 2. The stored row id is parsed to an int for saveNotes,
                // which uses it to update that row.
                int position = titleVec.size()-1-clickedPosition;
                saveNotes(titleVec.elementAt(position).toString(),
                        summaryVec.elementAt(position).toString(), Integer.parseInt(rowidVec.elementAt(position).toString()));
            }
        });
        
        
        ((Button)findViewById(R.id.addnotesbtn)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // An empty title with row -1 opens a blank dialog in insert mode.
                saveNotes("", "", -1);
                
            }
        });
        
    }
    
    /**
     * Reattaches the current adapter and sets a 1-pixel divider. getColor resolves the colour
     * resource id passed in to an actual colour value.
     */
    private void setListAdapter(int listColor) {
        listview.setAdapter(adapter);
        
        ColorDrawable colorDrawable = new ColorDrawable(getResources()
                .getColor(listColor));
        
        listview.setDivider(colorDrawable);
        listview.setDividerHeight(1);
    }
    
    
    
    /**
     * Opens the add/edit dialog. row is final so the save listener can read it; title and summary
     * only prefill the fields.
     */
    public void saveNotes(String title, String summary, final int row)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Add Notes");
        dialog.setContentView(R.layout.dialog_addnotes);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(true);
        
        RelativeLayout l = (RelativeLayout)dialog.findViewById(R.id.l);
        RelativeLayout l1 = (RelativeLayout)dialog.findViewById(R.id.l1);
        LinearLayout l2 = (LinearLayout)dialog.findViewById(R.id.l2);
        
        // On this dialog layout, only the l2 section is shown; l1 stays hidden.
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.VISIBLE);
        
        final EditText Editsummary = (EditText)dialog.findViewById(R.id.Editsummary);
        final EditText Edittitle = (EditText)dialog.findViewById(R.id.Edittitle);
        
        // Both fields are prefilled only when the title is non-empty, so a new note starts blank.
        // Saved notes always have a title, because saving requires one.
        if(!title.equalsIgnoreCase(""))
        {
            Edittitle.setText(title);
            Editsummary.setText(summary);
        }
        
        Button savebtn = (Button)dialog.findViewById(R.id.savebtn);
        Button cancelbtn = (Button)dialog.findViewById(R.id.cancelbtn);
        
        savebtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty after trimming; otherwise a toast is shown and the
                // dialog stays open. The values actually saved are the untrimmed text.
                if(Edittitle.getText().toString().trim().equalsIgnoreCase("") ||
                        Editsummary.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(AllNotesActivity.this, "Incomplete data", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    mySQLiteAdapterNotes = null;
                    if (mySQLiteAdapterNotes == null) {
                        mySQLiteAdapterNotes = new SQLiteAdapterNotes(AllNotesActivity.this);
                        mySQLiteAdapterNotes.openToWrite();
                    }
                    
                    // -1 means a new note, otherwise the row id to update
                    if(row == -1)
                    {
                        
                        // Insert values in order: title, summary, and the current chapter number
                        // as a string.
                        String content[] = {Edittitle.getText().toString(), Editsummary.getText().toString(), Constant.ChapterNo+""};
                        mySQLiteAdapterNotes.insertbf(content);
                        
                        mySQLiteAdapterNotes.close();
                    }
                    else
                    {
                        // The update is keyed by the row id passed into saveNotes, written as a
                        // string. The chapter number is taken again from Constant.ChapterNo.
                        mySQLiteAdapterNotes.Updatebf(Edittitle.getText().toString(), Editsummary.getText().toString(), Constant.ChapterNo+"", row+"");
                        
                        mySQLiteAdapterNotes.close();
                    }
                    
                    Toast.makeText(AllNotesActivity.this, "Notes Saved", Toast.LENGTH_SHORT).show();
                    
                    dialog.dismiss();
                    
                    // Rebuilds the vectors, adapter and listeners from the database, so the saved
                    // note appears in the reversed cursor order.
                    showData(); 
                    checkNightMode();
                    
                }
                
                
                
            }
        });
        
        
        cancelbtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        // Colours are chosen once, from Constant.nightFlag, when the dialog opens: white text on
        // black in night mode, black text on white otherwise.
        if(Constant.nightFlag == true)
        {
            Edittitle.setBackgroundResource(R.drawable.editbg_night);
            Edittitle.setTextColor(Color.WHITE);
            Editsummary.setBackgroundResource(R.drawable.editbg_night);
            Editsummary.setTextColor(Color.WHITE);
            l.setBackgroundColor(Color.BLACK);
        }
        else
        {
            Edittitle.setBackgroundResource(R.drawable.editbg);
            Edittitle.setTextColor(Color.BLACK);
            Editsummary.setBackgroundResource(R.drawable.editbg);
            Editsummary.setTextColor(Color.BLACK);
            l.setBackgroundColor(Color.WHITE);
        }
        
        dialog.show();
        
        
        
    }
    
    /**
     * Paints the background and the empty-state text for the current mode. It then reattaches the
     * adapter with a white divider in night mode, or dark grey on the mainbg drawable in day mode.
     */
    public void checkNightMode()
    {
        int listColor;
        if (Constant.nightFlag == true) {
            notext.setTextColor(Color.WHITE);
            listColor = R.color.white;
            mainlay.setBackgroundColor(Color.BLACK);
        } else {
            mainlay.setBackgroundResource(R.drawable.mainbg);
            notext.setTextColor(Color.BLACK);
            
            listColor = R.color.darkgrey;
        }
        
        setListAdapter(listColor);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose action_home and action_night_mode items are handled below.
        getMenuInflater().inflate(R.menu.activity_night_home_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // action_home sets RESULT_OK before finishing, so a caller that started this screen for a
        // result can tell it apart from the up button, which finishes with the default
        // RESULT_CANCELED. The night toggle flips the shared static flag and repaints immediately.
        // Every item, including unknown ones, returns true, so none of them reach the base class.
        switch(item.getItemId()){
        
        case R.id.action_home:
            setResult(RESULT_OK);
            this.finish();
            break;
            
        case android.R.id.home:
            this.finish();
            break;
        case R.id.action_night_mode:
            Constant.nightFlag = !Constant.nightFlag;
            checkNightMode();
            break;
        
        }
        return true;
    }
    
    
    
    
    
}
