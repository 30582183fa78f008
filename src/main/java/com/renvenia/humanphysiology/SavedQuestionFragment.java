/*
 * Shows the questions saved in the local database as a list, lets the user open each one's reply
 * thread, and talks to the server to sync or restore them. getDataFrmServer fills three parallel
 * lists (id, question, answer), and setAdapter shows them, with an empty-state text when there are
 * none. The two buttons send a POST through callApi, after first setting mConst, which
 * asyncResponse later reads to tell a sync reply from a restore reply. A restore runs
 * queJsonParser, then saveData, then reloads the lists from the database and rebuilds the adapter.
 */
package com.renvenia.humanphysiology;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenia.humanphysiology.listeners.AlertDialogClickListener;
import com.renvenia.humanphysiology.model.AnswerBean;
import com.renvenia.humanphysiology.model.ItemClickSupport;
import com.renvenia.humanphysiology.model.ReplyAnswerBean;
import com.renvenia.humanphysiology.network.AsyncRequest;
import com.renvenia.humanphysiology.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedQuestionFragment extends Fragment {

	/**
	 * Replaced by a new instance on each read or write, and closed when that read or write ends.
	 */
	SQLiteAdapterMyQuestions mySQLiteAdapterMyQuestions;
	
	/**
	 * The three lists are parallel: index i in each belongs to the same row, and a row position
	 * indexes question_arr and ans_arr directly.
	 */
	private ArrayList<String> question_arr = new ArrayList<String>();
	private ArrayList<String> ans_arr = new ArrayList<String>();
	private ArrayList<String> question_id_arr = new ArrayList<String>();
	
	RecyclerView recyclerView;
	SavedQuestionAdapter adapter;
	TextView no_data_text;
	Button sync_btn,retrive_btn;
	
	/*for server _starts*/
	final int mSyncQueConst = 1;
	final int mRetriveConst = 2;
	/**
	 * Holds only the kind of the most recent request sent, so asyncResponse treats any reply by
	 * that last value.
	 */
	int mConst = 0;
	ArrayList<ReplyAnswerBean> userReplyAnsBeanlist;
	ArrayList<AnswerBean> allAnsBeanlist;
	/*for server _ends*/
	
	public SavedQuestionFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_saved_question,
				container, false);
		
		no_data_text = (TextView)rootView.findViewById(R.id.no_data_text);
		sync_btn = (Button)rootView.findViewById(R.id.sync_btn);
		retrive_btn = (Button)rootView.findViewById(R.id.retrive_btn);
		
		/*------------ Button click Starts_---------------------*/
		sync_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				
				Utilities.showLog(getClass().getSimpleName(), "@@sync_btn clicked :" );
				
				// Joins all ids with commas, for example ids 4, 9 and 12 give "4,9,12"; with no
				// saved questions mQid stays empty and no request is sent.
				String mQid = "";
				for(int i=0;i<question_id_arr.size();i++){
					
					if(i!=0){
						
						mQid = mQid + "," + question_id_arr.get(i);
					}else{
						
						mQid = question_id_arr.get(i);
					}
				}
				
				Utilities.showLog(getClass().getSimpleName(), "@@@Sync qid" + mQid);
				
				if(!TextUtils.isEmpty(mQid)){
					
					List<NameValuePair> mParamsQue = new ArrayList<NameValuePair>(2);
					mParamsQue.add(new BasicNameValuePair("qid", mQid));
					// The fragment must be hosted by AskVivekActivity, or this cast throws
					// ClassCastException.
					mParamsQue.add(new BasicNameValuePair("userid", "" +  ((AskVivekActivity) getActivity()).mUserId));
					mConst = mSyncQueConst;
					callApi(mParamsQue, Constant.SYNC_QUE_URL);
				}
			}
		});
		
		retrive_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Utilities.showLog(getClass().getSimpleName(), "@@retrive_btn clicked :" );
				
					List<NameValuePair> mParamsQue = new ArrayList<NameValuePair>(1);
					mParamsQue.add(new BasicNameValuePair("userid", "" +  ((AskVivekActivity) getActivity()).mUserId));
					
					mConst = mRetriveConst;
					callApi(mParamsQue, Constant.RESTORE_QUE_URL);
			}
		});
		
		/*------------ Button click Ends_---------------------*/
		
		
		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_que);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		
		// Reads the local table, not the server; it must run before setAdapter so the lists hold
		// the rows when the adapter is built.
		getDataFrmServer();
		setAdapter();
		
		return rootView;
	}
	
	
	/**
	 * Builds a new adapter and click listener on each call; the divider is added once, so the
	 * restore path does not stack another.
	 */
	private void setAdapter(){
		
		if(question_arr==null){
			question_arr = new ArrayList<String>();
		}
		
		adapter = new SavedQuestionAdapter(question_arr);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
		if (recyclerView.getItemDecorationCount() == 0)
			recyclerView.addItemDecoration(itemDecoration);
		
		// The position passed in is the row's index into the parallel lists.
		ItemClickSupport.addTo(recyclerView)
		.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
	        	showAnsDialog(position);
	        }
		});
		
		// Exactly one of the empty-state text and the list is visible.
		if(question_arr.size()>0){
			no_data_text.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}else{
			no_data_text.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		
	}
	
	private void getDataFrmServer() {
		try {
			// Set to null first so the check below always passes and a fresh adapter is opened for
			// reading.
			mySQLiteAdapterMyQuestions = null;
			if(mySQLiteAdapterMyQuestions==null){
				
				mySQLiteAdapterMyQuestions = new SQLiteAdapterMyQuestions(
						getActivity());
				mySQLiteAdapterMyQuestions.openToRead();
			}
			Cursor cursor = mySQLiteAdapterMyQuestions.getuniqAllRecord();
			// Columns are read by index as 0 = id, 1 = question, 2 = answer; rows are appended, so
			// the lists must be emptied first or rows appear twice.
			while (cursor.moveToNext()) {
				
				question_id_arr.add(cursor.getString(0));
				question_arr.add(cursor.getString(1));
				ans_arr.add(cursor.getString(2));
				
				Utilities.showLog(getClass().getSimpleName(), "@@cursor.getString(0) " + cursor.getString(0));
				Utilities.showLog(getClass().getSimpleName(), "@@cursor.getString(1) " + cursor.getString(1));
				Utilities.showLog(getClass().getSimpleName(), "@@cursor.getString(2) " + cursor.getString(2));
			}
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Closes the database even when the query threw SQLException.
			if (mySQLiteAdapterMyQuestions != null)
				mySQLiteAdapterMyQuestions.close();
		}
	};
	
	
	private void callApi(List<NameValuePair> pParamsQue, String pUrl) {
		
		Utilities.showLog(getClass().getSimpleName(), "@@callApi :" + pUrl);
		// When offline, only an alert is shown and no request is made, though mConst has already
		// been changed by the caller.
		if (Constant.isNetworkAvailable(getActivity())) {

			AsyncRequest asyncRequest = new AsyncRequest(getActivity(), "POST",
					pParamsQue, Constant.getStringResource(getActivity(),
							R.string.please_wait), "NA", true);

			// The full address is BASE_URL followed by the given path.
			asyncRequest.execute(Constant.BASE_URL + pUrl);

		} else {
			showAlertDialog(getActivity().getString(R.string.no_internet_connection), R.string.Error_title, false);
		}
	}

	/*----------------------------- JSON PARSER_STARTS-----------------------------------------*/
	public void queJsonParser(String pResponse) {
		// A null response leaves allAnsBeanlist as it was.
		if (pResponse != null) {

			allAnsBeanlist = new ArrayList<AnswerBean>();

			try {
				// Expects an array of questions, each with Question, QuestionId, userid and a QR
				// array of replies.
				JSONArray player = new JSONArray(pResponse);

				int data_size = player.length();
				Utilities.showLog(getClass().getName(), "@@data_size :" + data_size);
				
				for (int i = 0; i < data_size; i++) {

					JSONObject e = player.getJSONObject(i);

					String question = e.getString("Question");
					Utilities.showLog(getClass().getName(), "@@que :" + question);
					
					String question_id = e.getString("QuestionId");
					Utilities.showLog(getClass().getName(), "@@que_id :" + question_id);
					
					String user_id = e.getString("userid");
					Utilities.showLog(getClass().getName(), "@@user_id :" + user_id);
					
					// A new reply list per question, so replies never carry over between
					// questions.
					userReplyAnsBeanlist = new ArrayList<ReplyAnswerBean>();
					
					JSONArray q_reply = e.getJSONArray("QR");
			
					int q_reply_size = q_reply.length();
					
					for (int j = 0; j < q_reply_size; j++) {
						
						String[] user_reply = null;
						String[] user_reply_id = null;
						String[] admin_comment = null;
						
						JSONObject qr_e = q_reply.getJSONObject(j);
						
						String que_reply = qr_e.getString("Qreply");
						String que_reply_id = qr_e.getString("QuestionReplyID");
						
						String user_reply_on_admin_comment = qr_e.getString("UserReplyOnAdminComment");
						
						// When this field is empty or the text "null", the three arrays stay null,
						// which saveData checks before reading user replies.
						if(!TextUtils.isEmpty(user_reply_on_admin_comment) &&
						   !"null".equalsIgnoreCase(user_reply_on_admin_comment)){
							
							// The field is a string that itself holds a JSON array, so it is
							// parsed a second time.
							JSONArray user_reply_on_admin_comment_json_array = new JSONArray(user_reply_on_admin_comment);
							int user_reply_on_admin_comment_size = user_reply_on_admin_comment_json_array.length();
							
							user_reply = new String[user_reply_on_admin_comment_size];
							user_reply_id = new String[user_reply_on_admin_comment_size];
							admin_comment = new String[user_reply_on_admin_comment_size];
							
							for (int k = 0; k < user_reply_on_admin_comment_size; k++) {
								JSONObject user_reply_on_admin_comment_e = user_reply_on_admin_comment_json_array.getJSONObject(k);
								String user_reply_ = user_reply_on_admin_comment_e.getString("UserReply");
								String user_reply_id_ = user_reply_on_admin_comment_e.getString("UserReplyID");
								
								// replies are stored in reverse order
								int index = user_reply_on_admin_comment_size-1-k;
								
								// With 3 user replies, k = 0 is stored at index 2 and k = 2 at
								// index 0.
								user_reply[index] = user_reply_;
								user_reply_id[index] = user_reply_id_;
								
								String admin_reply_user = (user_reply_on_admin_comment_e
										.getString("AdminReplyonUsersComment"));

								// The admin replies are likewise a JSON array held in a string.
								JSONArray admin_reply_user_json_array = new JSONArray(admin_reply_user);

								int admin_reply_user_size = admin_reply_user_json_array.length();
								Utilities.showLog(getClass().getName(), "@@admin_reply_user_data_size :" + admin_reply_user_size);
								
								// Reads only the first admin comment for each user reply. An empty
								// array throws JSONException here, and nothing of the parse is saved.
								for (int l = 0; l < 1; l++) {
									JSONObject admin_reply_user_data_e = admin_reply_user_json_array
											.getJSONObject(l);

									String AdminCommentID = admin_reply_user_data_e
											.getString("AdminCommentID");
									// Stored at the same index as its user reply, so saveData can
									// pair user_reply[k] with admin_comment[k].
									admin_comment[index] = admin_reply_user_data_e.getString("AdminComment");
									
									Utilities.showLog(getClass().getName(), "@@AdminCommentID :" + AdminCommentID);
									Utilities.showLog(getClass().getName(), "@@AdminComment :" + admin_comment[index]);

								}
							}
						}
						ReplyAnswerBean replyAnswerBean = new ReplyAnswerBean();
						replyAnswerBean.setQueReply(que_reply);
						replyAnswerBean.setQueReplyID(que_reply_id);
						replyAnswerBean.setUserReply(user_reply);
						
						replyAnswerBean.setUserReplyID(user_reply_id);
						
						replyAnswerBean.setAdminComment(admin_comment);
						
						userReplyAnsBeanlist.add(replyAnswerBean);
					}
					
					AnswerBean answerBean = new AnswerBean();
					answerBean.setQuestionName(question);
					answerBean.setQuestionId(question_id);
					answerBean.setUserId(user_id);
					answerBean.setAnsReply(userReplyAnsBeanlist);
					allAnsBeanlist.add(answerBean);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Nothing of a restore that cannot be read whole is saved, and the failure is shown
				// unless the server has nothing to restore.
				allAnsBeanlist.clear();
				if (!Constant.ERROR1.equalsIgnoreCase(pResponse))
					showAlertDialog(getActivity().getString(R.string.server_error), R.string.Error_title, false);
			}
		}
	}
	
	/**
	 * Turns allAnsBeanlist into one HTML string per question and inserts each as a row. Must run
	 * after queJsonParser with a non-null result, or allAnsBeanlist.size() throws.
	 */
	public void saveData() {
		
		ArrayList<String> question_name_list = new ArrayList<String>();
		ArrayList<String> answer_list = new ArrayList<String>();
		ArrayList<String> question_id_list = new ArrayList<String>();
		
		Utilities.showLog(getClass().getSimpleName(), "@@allAnsBeanlist.size():" + allAnsBeanlist.size());
		
		for(int i=0;i<allAnsBeanlist.size();i++){
			
			ArrayList<ReplyAnswerBean> replyAnswerBeans = allAnsBeanlist.get(i).getAnsReply();
			
			ArrayList<String> replyAns = new ArrayList<String>();			
			
			question_name_list.add(allAnsBeanlist.get(i).getQuestionName());
			question_id_list.add(allAnsBeanlist.get(i).getQuestionId());
			
			// Walks the server replies from last to first; each adds an "Arun Sir" line, then its
			// user replies in stored order, each followed by its admin comment unless that comment
			// is "NA" in any case.
			for(int j=replyAnswerBeans.size()-1;j>=0;j--){
				
				Utilities.showLog(getClass().getSimpleName(), "@@Qreply " + replyAnswerBeans.get(j).getQueReply());
				replyAns.add("<b>Arun Sir : </b>"+ replyAnswerBeans.get(j).getQueReply());
				
				for(int k=0;replyAnswerBeans.get(j).getUserReply()!=null && k<replyAnswerBeans.get(j).getUserReply().length;k++){
					
					Utilities.showLog(getClass().getSimpleName(), "@@Userreply "+ replyAnswerBeans.get(j).getUserReply()[k]);
							
					replyAns.add("<b>User : </b>"+ replyAnswerBeans.get(j).getUserReply()[k]);
					
					if(!replyAnswerBeans.get(j).getAdminComment()[k].equalsIgnoreCase("NA"))
						replyAns.add("<b>Arun Sir : </b>" +replyAnswerBeans.get(j).getAdminComment()[k]);
				}
			}
			
			// Joins the lines with "~", for example lines A, B and C give "A~B~C", which
			// showAnsDialog splits back into one line each; a "~" inside a reply would split it
			// too.
			String data = "";
			
			for(int m=0;m<replyAns.size();m++){
				
				if(m!=0){
					
					data = data + "~" + replyAns.get(m).toString();
				}else{
					
					data = replyAns.get(m).toString();
				}
			}
			
			answer_list.add(data);
		}
		
		mySQLiteAdapterMyQuestions = new SQLiteAdapterMyQuestions(getActivity());

		mySQLiteAdapterMyQuestions.openToWrite();
		
		for(int i=0;i<question_name_list.size();i++){
		
			Utilities.showLog(getClass().getSimpleName(), "@@question_id_arr:" + i + " :" + question_id_list.get(i));
			Utilities.showLog(getClass().getSimpleName(), "@@question_arr1:" + i + " :" + question_name_list.get(i));
			Utilities.showLog(getClass().getSimpleName(), "@@ans_arr1:" + i + " :" + answer_list.get(i));
			
			// Row columns are id, question, HTML answer and the constant "true".
			String[] mRow = new String[] { 
					question_id_list.get(i), 
					question_name_list.get(i), 
					answer_list.get(i), "true"};
			mySQLiteAdapterMyQuestions.insertData(mRow);
		}
		
		mySQLiteAdapterMyQuestions.close();
	}
	
	/**
	 * Handles the text of a finished request, choosing the action by mConst.
	 */
	public void asyncResponse(String pAsyncResponse) {
		Utilities.showLog(getClass().getSimpleName(), "@@response :" + mConst + ":" + pAsyncResponse);

		// null means the request itself failed, which is shown like the server's error.
		if (pAsyncResponse != null && !Constant.ERROR.equalsIgnoreCase(pAsyncResponse)) {

			switch (mConst) {

			case mSyncQueConst:

				// A successful sync only shows a message; nothing local changes.
				showAlertDialog("You can now Retrieve these questions when logged in to another devices with same ID & PW",
								R.string.success_title, false);

				break;

			case mRetriveConst:
				
				// If parsing failed, allAnsBeanlist is empty, saveData inserts nothing and the
				// reload shows the list unchanged.
				queJsonParser(pAsyncResponse);
				
				saveData();
				
				// Fresh lists are needed because getDataFrmServer appends to them.
				question_arr = new ArrayList<String>();
				ans_arr = new ArrayList<String>();
				question_id_arr = new ArrayList<String>();
				
				getDataFrmServer();
				
				setAdapter();
				

				break;
			default:

				break;
			}

		} else {

			showAlertDialog(getActivity().getString(R.string.server_error), R.string.Error_title, false);
		}
	}
	
	private void showAnsDialog(int pPositon){
		
		// Builds a read-only dialog: the question as the title text, then one white 14dp TextView
		// per "~"-separated line, rendered from its HTML tags.
		final Dialog aboutDialog = new Dialog(getActivity());
		aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aboutDialog.setContentView(R.layout.dialog_qna);
		aboutDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
		aboutDialog.setCancelable(true);
		aboutDialog.show();		
		
		TextView question_text = (TextView) aboutDialog.findViewById(R.id.question_text);		
		question_text.setText(question_arr.get(pPositon));
		
		LinearLayout content_l = (LinearLayout) aboutDialog.findViewById(R.id.l2);
		
		String mSplitAns[] = ans_arr.get(pPositon).split("~");		
		for (int i = 0; i < mSplitAns.length; i++) {
			
			TextView que_textView = new TextView(getActivity());
			
			que_textView.setText(Html.fromHtml(mSplitAns[i].toString()));
			// Ids run 0 to n-1 within this dialog's layout.
			que_textView.setId(i);
			que_textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			que_textView.setTextColor(Color.WHITE);
			que_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			que_textView.setPadding(0, Constant.dpToPx(getActivity(), 5), 0, 0);
			
			content_l.addView(que_textView);
		}
		
		Button btn_yes_dialog = (Button) aboutDialog.findViewById(R.id.savebtn);
		// Hidden so the dialog offers no save action for a question already saved.
		btn_yes_dialog.setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * When pFinish is true, OK ends the activity with RESULT_OK; every call in this class passes
	 * false, so OK only dismisses.
	 */
	private void showAlertDialog(String pMessage, int pTitle, final boolean pFinish) {

		Utilities.showDefaultAlertDialog(getActivity(), pTitle, pMessage,
				R.string.button_ok, new AlertDialogClickListener() {

					@Override
					public void onClick() {
						if (pFinish) {
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();

						}
					}
				});
	}
	
}
