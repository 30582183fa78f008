/*
 * Runs a question search screen. The search box posts the typed keyword, and the returned JSON
 * array fills a list. Tapping a result posts its id to fetch the answer thread, which is shown in
 * a dialog, and a separate dialog posts a new question. Every request goes out through callApi or
 * callNewQueApi, and asyncResponse routes each reply by the mConst field, so mConst must be set
 * just before each request. The parsers write shared fields such as question_arr, allAnsBeanlist,
 * que_id and question, which the list, the answer dialog and its save button then read.
 */
package com.renvenia.humanphysiology;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.humanphysiology.listeners.AlertDialogClickListener;
import com.renvenia.humanphysiology.model.AnswerBean;
import com.renvenia.humanphysiology.model.ItemClickSupport;
import com.renvenia.humanphysiology.model.QuestionBean;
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

public class SearchQuestionFragment extends Fragment {

    EditText edit_search ;
    ImageView mSearch_close ;
    Button cancel_btn,new_que_btn,ask_btn ;
	TextView ask_text ;
    RecyclerView mRecyclerView;
    TextView search_hint ;
    SearchQuestionAdapter  searchquestionadapter ;
    LinearLayout new_que_lay ;
    Dialog newQueDialog ;
    /**
     * Holds the search results. Only queJsonParser fills it, by appending, and asyncResponse
     * clears it before each search reply is parsed. The adapter and the item click handler both
     * read it by position.
     */
    private ArrayList<QuestionBean> question_arr = new ArrayList<QuestionBean>();
    ArrayList<AnswerBean> allAnsBeanlist ;
    ArrayList<ReplyAnswerBean> userReplyAnsBeanlist ;
    /**
     * Tag of the request in flight, one of the three constants below, and 0 before any request. A
     * later request overwrites it, so a reply is routed by whichever request set it last.
     */
    int mConst = 0 ;
    final int mSearchQueConst = 1 ;
    final int mAnsConst = 2 ;
    final int mNewQueConst = 3 ;
    /**
     * que_id and question are shared by parsing, the answer dialog and its save button. After
     * parsing, que_id holds the id of the last item read. qid_parameter is the form key used to
     * request an answer.
     */
    String answer,que_id,user_id,question,qid_parameter = "qid" ;
    SQLiteAdapterMyQuestions mySQLiteAdapterMyQuestions ;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View viewSongList = inflater.inflate(R.layout.fragment_search_question, container, false);

        edit_search = (EditText) viewSongList.findViewById(R.id.edit_search);
        mSearch_close = (ImageView) viewSongList.findViewById(R.id.search_close);
        cancel_btn = (Button) viewSongList.findViewById(R.id.cancel_btn);
        new_que_btn = (Button) viewSongList.findViewById(R.id.new_que_btn);
        new_que_lay = (LinearLayout ) viewSongList.findViewById(R.id.new_que_lay);
        ask_btn = (Button) viewSongList.findViewById(R.id.ask_btn);
        ask_text = (TextView) viewSongList.findViewById(R.id.ask_text);

        // The soft keyboard's search action runs the search, and returning true marks the action
        // as consumed.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mConst = mSearchQueConst ;
                    callApi("text", edit_search.getText().toString() , Constant.SEARCH_URL);
                    return true;
                }
                return false;
            }
        });

        // A hardware Enter also runs a search. Only key-down is acted on, so the matching key-up
        // sends nothing. Returning false lets the key go on to default handling.
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    mConst = mSearchQueConst ;
                    callApi("text", edit_search.getText().toString() , Constant.SEARCH_URL);
                }
                return false;
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so "  " keeps the clear icon hidden.
                // INVISIBLE keeps the icon's space in the layout.
                if (edit_search.getText().toString().trim().length() > 0) {
                    mSearch_close.setVisibility(View.VISIBLE);
                } else {
                    mSearch_close.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged above, which hides this icon again.
                edit_search.setText("");
            }
        });

        // Cancel acts as the host activity's back key. The cast needs this fragment to sit in that
        // activity class.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AskVivekActivity)getActivity()).onBackPressed();
            }
        });

        // The header button and the ask button under the results both open the same new-question
        // dialog.
        new_que_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewQueDialog();
            }
        });

        ask_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewQueDialog();
            }
        });


        mRecyclerView = (RecyclerView) viewSongList.findViewById(R.id.list_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        search_hint = (TextView) viewSongList.findViewById(R.id.search_hint);
        // The hint is HTML, so Html.fromHtml turns the <b> tags into bold and <br> into a line
        // break.
        String source_text ="Search for any query in Physiology by first inserting the Key Word of your Question.<br><b>For Example:</b> Search <b>Muffling</b> If your Question is <b>'Why Muffling of Sound should be taken as Diastolic BP'</b></br>" ;
        search_hint.setText(Html.fromHtml(source_text));

        hideKeyBoard();

        return viewSongList;
    }

    /**
     * Hides the soft keyboard from whichever view holds focus. With no focused view it does
     * nothing.
     */
    public void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * Posts one form field key=value to BASE_URL plus url and shows the please-wait text while it
     * runs. Offline, or with an empty value, nothing is sent and an alert is shown instead; for
     * example, searching with an empty box shows the server error alert. Callers must set mConst
     * first so asyncResponse can route the reply.
     */
    private void callApi(String key , String value, String url) {
        if (Constant.isNetworkAvailable(getActivity())) {
            String serverUrl = Constant.BASE_URL;
            if (!TextUtils.isEmpty(value)) {
                List<NameValuePair> nvp = new ArrayList<NameValuePair>(1);
                nvp.add(new BasicNameValuePair(key, value));
                AsyncRequest ar = new AsyncRequest(getActivity(), "POST", nvp, Constant.getStringResource(getActivity(), R.string.please_wait), "SEARCH_LIST", true);
                ar.execute(serverUrl + url);
            } else {
                showAlertDialog(getActivity().getString(R.string.server_error), R.string.Error_title, false);
            }
        } else {
            showAlertDialog(getActivity().getString(R.string.no_internet_connection), R.string.Error_title, false);
        }
    }

    /**
     * Posts a new question as fields q, userid and chaptno to the new-question URL. It has the
     * same guards as callApi, so offline or empty text shows an alert and sends nothing.
     */
    private void callNewQueApi(String queStr) {
        if (Constant.isNetworkAvailable(getActivity())) {
            String serverUrl = Constant.BASE_URL ;
            if (!TextUtils.isEmpty(queStr)) {
                List<NameValuePair> nvp = new ArrayList<NameValuePair>(3);
                nvp.add(new BasicNameValuePair("q", queStr));
                nvp.add(new BasicNameValuePair("userid", ""+((AskVivekActivity)getActivity()).mUserId));
				nvp.add(new BasicNameValuePair("chaptno", ""+Constant.ChapterNo));
                AsyncRequest ar = new AsyncRequest(getActivity(), "POST", nvp, Constant.getStringResource(getActivity(), R.string.please_wait), "SEARCH_LIST", true);
                ar.execute(serverUrl + Constant. NEW_QUE_URL);
            } else {
                showAlertDialog(getActivity().getString(R.string.server_error), R.string.Error_title, false);
            }
        } else {
            showAlertDialog(getActivity().getString(R.string.no_internet_connection), R.string.Error_title, false);
        }
    }

    /**
     * A new adapter is attached on each search. The item decoration is added on the first call.
     */
    public void setSearchListAdapter(){

        // A fresh adapter over the same question_arr list, so it shows the items just parsed.
        searchquestionadapter = new SearchQuestionAdapter(question_arr);
        mRecyclerView.setAdapter(searchquestionadapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(itemDecoration);

        // This listener only shows a toast with the tapped position. The answer request is started
        // by the ItemClickSupport listener below.
        searchquestionadapter.setOnItemClickListener(new SearchQuestionAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                Toast.makeText(getActivity(), position+" Clicked", Toast.LENGTH_SHORT).show();
            }
        });

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				// The tapped item's text is kept in the question field for the answer dialog's
				// header and the saved record.
				QuestionBean itemBean = question_arr.get(position);
				question = itemBean.getQuestionName();
                // The tag is set before the request so asyncResponse parses the reply as an answer
                // thread.
                mConst = mAnsConst ;
                callApi(qid_parameter , itemBean.getQuestionId() , Constant.QUES_ANS_URL);
            }
        });

        int arr_size = question_arr.size();
        Utilities.showLog(getClass().getSimpleName(), "@@ arr_size" + arr_size);

        // With no results, the list and ask button are hidden and the new-question layout is shown
        // instead. With results, the list and ask button are shown. The hint is hidden either way
        // once a search has returned.
        if(arr_size <= 0 ){
            search_hint.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            new_que_lay.setVisibility(View.VISIBLE);
            ask_btn.setVisibility(View.GONE);
            ask_text.setVisibility(View.GONE);
        }else{
            search_hint.setVisibility(View.GONE);
            new_que_lay.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ask_btn.setVisibility(View.VISIBLE);
            ask_text.setVisibility(View.VISIBLE);

        }

        hideKeyBoard();

    }

    /**
     * Appends one QuestionBean per element of a JSON array of objects with Question and QuestionID
     * keys. A null body adds nothing. On a JSONException the loop stops, but items read before it
     * stay in question_arr; for example, a three-element array whose second item lacks QuestionID
     * leaves one item.
     */
    public void queJsonParser(String responseStr) {

        if (responseStr != null) {

            String question;

            try {

                JSONArray queJsonArray = new JSONArray(responseStr);

                for (int j = 0; j < queJsonArray.length(); j++) {

                    JSONObject queJsonObject = queJsonArray
                            .getJSONObject(j);

                    question = queJsonObject.getString("Question");
                    // This writes the que_id field, not a local, so after the loop the field holds
                    // the last item's id.
                    que_id = queJsonObject.getString("QuestionID");

                    Utilities.showLog(this.getClass().getName(), j + " que :" + question);

                    QuestionBean question_bean = new QuestionBean();
                    question_bean.setQuestionName(question);
                    question_bean.setQuestionId(que_id);
                    question_arr.add(question_bean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds allAnsBeanlist from a JSON array of question objects, each holding
     * AdminReplyOnQuestion, an array of replies. Each reply's UserReplyOnAdminComment, and each
     * user reply's AdminReplyonUsersComment, arrives as a string holding a JSON array, so it is
     * parsed again with new JSONArray. A null body leaves the previous list untouched. A
     * JSONException ends parsing, keeping the questions completed before it.
     */
    public void ansJsonParser(String responseStr) {

        if (responseStr != null) {

            allAnsBeanlist = new ArrayList<>();
            // These locals shadow the question field, so the field keeps the text of the tapped
            // item.
            String question,Qreply,admin_comment,userreply;

            try {

                JSONArray ansJsonArray = new JSONArray(responseStr);

                for (int j = 0; j < ansJsonArray.length(); j++) {

                    JSONObject ansJsonObject = ansJsonArray
                            .getJSONObject(j);

                    question = ansJsonObject.getString("Question");
                    que_id = ansJsonObject.getString("QuestionID");
                    user_id = ansJsonObject.getString("userid");

                    Utilities.showLog(this.getClass().getName(), "@@que_id :" + que_id);
                    Utilities.showLog(this.getClass().getName(), "@@user_id :" + user_id);

					// A new list for each question, filled with one ReplyAnswerBean per admin
					// reply.
					userReplyAnsBeanlist = new ArrayList<>();

                    JSONArray AdminReplyOnQuestion_data = ansJsonObject.getJSONArray("AdminReplyOnQuestion");

                    for (int k = 0; k < AdminReplyOnQuestion_data.length(); k++) {

                        JSONObject AdminReplyOnQuestion_obj = AdminReplyOnQuestion_data.getJSONObject(k);

                        Qreply = AdminReplyOnQuestion_obj.getString("Qreply");

                        String QuestionReplyID = AdminReplyOnQuestion_obj.getString("QuestionReplyID");

                        String UserReplyOnAdminComment = AdminReplyOnQuestion_obj.getString("UserReplyOnAdminComment");

                        JSONArray UserReplyOnAdminComment_data = new JSONArray(UserReplyOnAdminComment);

						// The three arrays share the user-reply count as their length and use one
						// index, so each user reply stays paired with the admin comment on it.
						String userreply_arr[] = new String[UserReplyOnAdminComment_data.length()];
						String userreply_id_arr[] = new String[UserReplyOnAdminComment_data.length()];
						String admin_comment_arr[] = new String[UserReplyOnAdminComment_data.length()];

                        for (int c = 0; c < UserReplyOnAdminComment_data.length(); c++) {

                            JSONObject UserReplyOnAdminComment_obj = UserReplyOnAdminComment_data.getJSONObject(c);

                            userreply = UserReplyOnAdminComment_obj.getString("UserReply");
                            String UserReplyID = UserReplyOnAdminComment_obj.getString("UserReplyID");
							// Entries are stored in reverse. With server order r0, r1, r2 the
							// length is 3, so r0 goes to index 2 and r2 to index 0, giving [r2,
							// r1, r0]. The admin comment below uses the same index.
							userreply_arr[userreply_arr.length-1-c] = userreply ;
							userreply_id_arr[userreply_id_arr.length-1-c] = UserReplyID ;

                            Utilities.showLog(this.getClass().getName(), "@@userReply :" + userreply);
                            Utilities.showLog(this.getClass().getName(), "@@UserReplyID :" + UserReplyID);

                            String AdminReplyonUsersComment = UserReplyOnAdminComment_obj.getString("AdminReplyonUsersComment");

                            JSONArray admin_reply_user_data = new JSONArray(AdminReplyonUsersComment);

                            Utilities.showLog(this.getClass().getName(), "@@admin_reply_user_data_size :" + admin_reply_user_data.length());

                            // Only the first admin comment on each user reply is read, and its
                            // AdminCommentID is only logged.
                            for (int d = 0; d < 1 ; d++) {

                                JSONObject admin_reply_user_obj = admin_reply_user_data.getJSONObject(d);

                                String AdminCommentID = admin_reply_user_obj.getString("AdminCommentID");
                                admin_comment = admin_reply_user_obj.getString("AdminComment");
								admin_comment_arr[admin_comment_arr.length-1-c] = admin_comment ;

                                Utilities.showLog(this.getClass().getName(), "@@AdminCommentID :" + AdminCommentID);
                                Utilities.showLog(this.getClass().getName(), "@@AdminComment :" + admin_comment);

                            }

                        }

                        ReplyAnswerBean ansBean = new ReplyAnswerBean();
                        ansBean.setQueReply(Qreply);
                        ansBean.setQueReplyID(QuestionReplyID);
                        ansBean.setUserReply(userreply_arr);
                        ansBean.setUserReplyID(userreply_id_arr);
                        ansBean.setAdminComment(admin_comment_arr);
                        userReplyAnsBeanlist.add(ansBean);

                    }

                    AnswerBean ansBean = new AnswerBean();
                    ansBean.setQuestionName(question);
                    ansBean.setQuestionId(que_id);
                    ansBean.setUserId(user_id);
                    ansBean.setAnsReply(userReplyAnsBeanlist);

                    allAnsBeanlist.add(ansBean);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the answer thread of the first question in allAnsBeanlist, so ansJsonParser must have
     * run just before. Each reply, user reply and admin comment becomes one HTML line in
     * textViewData. That list is rendered as TextViews and also joined for saving.
     */
    private void showAnsDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qna);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setCancelable(true);
        dialog.show();

        Utilities.showLog(this.getClass().getSimpleName(), "@@allAnsBeanlist Size: "+ allAnsBeanlist.size());
        Utilities.showLog(this.getClass().getSimpleName(), "@@Qreply Size: "+allAnsBeanlist.get(0).getAnsReply().size());

        final ArrayList<ReplyAnswerBean> ans_arr = allAnsBeanlist.get(0).getAnsReply();
        final ArrayList<String> textViewData= new ArrayList<String>();
        // Replies are walked from last to first, which undoes the server order. Under each reply,
        // user replies are walked in the reversed array order built by ansJsonParser.
        for( int i = ans_arr.size()-1 ; i>= 0 ; i--) {
            Utilities.showLog(this.getClass().getSimpleName(),"@@Qreply "+ans_arr.get(i).getQueReply());
			textViewData.add("<b>Ravi Sir : </b>"+ans_arr.get(i).getQueReply());
            for (int j= 0 ; j< ans_arr.get(i).getUserReply().length ; j++){
                Utilities.showLog(this.getClass().getSimpleName(),"@@Userreply "+ans_arr.get(i).getUserReply()[j]);
				textViewData.add("<b>User : </b>"+ans_arr.get(i).getUserReply()[j]);
                // An admin comment of NA, in any case, means there is none, so no line is added.
                // For a reply with user replies [u1, u2] and comments [NA, c2], the lines are the
                // reply, u1, u2, c2.
                if (!ans_arr.get(i).getAdminComment()[j].equalsIgnoreCase("NA")){
					textViewData.add("<b>Ravi Sir : </b>"+ans_arr.get(i).getAdminComment()[j]);
                }
            }
        }

		TextView question_headtxt = (TextView) dialog.findViewById(R.id.question_text);
		LinearLayout relative_layout = (LinearLayout)dialog.findViewById(R.id.l2) ;

		for(int i=0;i<textViewData.size();i++){
			TextView answer_headtxt = new TextView(getActivity());
			answer_headtxt.setText(Html.fromHtml(textViewData.get(i).toString()));
			// Each view's id is its position: 0, 1, 2 and so on.
			answer_headtxt.setId(i);
			LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			answer_headtxt.setLayoutParams(params); //causes layout update
			answer_headtxt.setTextColor(Color.WHITE);
			answer_headtxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			// A top padding of 5 dp, converted to pixels for the device density.
			answer_headtxt.setPadding(0,Constant.dpToPx(getActivity(),5),0,0);
			relative_layout.addView(answer_headtxt);
		}

        question_headtxt.setText(question);

        Button mSaveAnswer = (Button)dialog.findViewById(R.id.savebtn);
        mSaveAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try{
                    // The field is reset to null right before the check, so each click opens a
                    // fresh adapter and the branch always runs.
                    mySQLiteAdapterMyQuestions = null;
                    if(mySQLiteAdapterMyQuestions==null) {
                        mySQLiteAdapterMyQuestions = new SQLiteAdapterMyQuestions(getActivity());
                        mySQLiteAdapterMyQuestions.openToWrite();

                        answer = "";
                        // Lines are joined with ~ between them. For example, [a, b, c] gives
                        // a~b~c, and a single line is stored as it is.
                        for (int i = 0; i < textViewData.size(); i++) {
                            if (i != 0) {
                                answer = answer + "~" + textViewData.get(i).toString();
                            } else {
                                answer = textViewData.get(i).toString();
                            }
                        }

                        // The row holds the question id, the question text, the joined answer and
                        // the text false. que_id comes from the last answer object parsed.
                        String queryValues[] =  {que_id,question,answer,  "false" };
                        mySQLiteAdapterMyQuestions.insertData(queryValues);
                        mySQLiteAdapterMyQuestions.close();

                        Toast.makeText(getActivity(),"You can find it in save questions",Toast.LENGTH_SHORT).show();
                    }
                }catch(SQLException e){
                    // A database failure is only logged, and no toast is shown.
                    e.printStackTrace();
                    Utilities.showLog(this.getClass().getSimpleName(),"@@err "+e);
                }
            }
        });
    }

    /**
     * Receives request replies. The branch is chosen by mConst, not by the content of output.
     */
    public void asyncResponse(String output) {
        Utilities.showLog(this.getClass().getSimpleName(), "@@response :" + mConst +":"+ output);

        switch(mConst){
            case mSearchQueConst:

                // The old results are cleared before parsing, because queJsonParser only appends.
                // Without this a second search would show the first search's results too.
                question_arr.clear();

                // An ERROR body is not parsed, so the list stays empty and the new-question layout
                // appears. A null output also reaches queJsonParser, which ignores it.
                if (!Constant.ERROR.equalsIgnoreCase(output)) {
                    queJsonParser(output);
                }

                setSearchListAdapter();

                break;
            case mAnsConst:
                // null means the request itself failed; the answer is then not available.
                if (output != null && !Constant.ERROR.equalsIgnoreCase(output)) {
                    ansJsonParser(output);
                    showAnsDialog();
                }else{
                    showAlertDialog(getActivity().getString(R.string.ans_nt_available), R.string.oops, false);
                }
                break;

            case mNewQueConst:
                // Success is shown and the dialog closed only when the body matches this exact
                // text, compared without regard to case; any other answer shows the server error.
                if ("Data Inserted Successfully".equalsIgnoreCase(output)) {
                    showAlertDialog("Submitted successfully! Your question will appear in \"My Questions\" Section once Ravi Sir replies to it.", R.string.success_title, false);
					// Closes the dialog held in newQueDialog, which is the one opened most
					// recently.
					newQueDialog.cancel();
                } else {
                    showAlertDialog(getActivity().getString(R.string.server_error), R.string.Error_title, false);
                }
                break;

        }
    }

    /**
     * Builds a new dialog on each call and stores it in newQueDialog, replacing any earlier
     * reference. After a successful submit, asyncResponse closes the dialog stored here.
     */
    private void showNewQueDialog(){
        newQueDialog = new Dialog(getActivity());
        newQueDialog.setTitle("Ask new question");
        newQueDialog.setContentView(R.layout.dialog_new_que);
        newQueDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        newQueDialog.setCancelable(true);
        newQueDialog.show();

        final EditText Editquestion = (EditText)newQueDialog.findViewById(R.id.Editquestion);

        Button mSaveAnswer = (Button)newQueDialog.findViewById(R.id.savebtn);
        mSaveAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check does not trim, so a question made only of spaces is sent.
                if(!TextUtils.isEmpty(Editquestion.getText().toString())){
                    mConst = mNewQueConst ;
                    callNewQueApi(Editquestion.getText().toString());
                }else{
                    showAlertDialog(getActivity().getString(R.string.empty_que_alert), R.string.Error_title, false);
                }

            }
        });

        Button mCancelbtn = (Button)newQueDialog.findViewById(R.id.cancelbtn);
        mCancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newQueDialog.cancel();
            }
        });
    }

    /**
     * Shows a one-button alert. When finishActivity is true, pressing OK sets RESULT_OK and
     * finishes the host activity. Every call in this class passes false, so the OK handler here
     * runs nothing.
     */
    private void showAlertDialog(String message, int title, final boolean finishActivity) {
        Utilities.showDefaultAlertDialog(getActivity(), title, message, R.string.button_ok,
                new AlertDialogClickListener() {

                    @Override
                    public void onClick() {
                        if (finishActivity) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                });
    }
}
