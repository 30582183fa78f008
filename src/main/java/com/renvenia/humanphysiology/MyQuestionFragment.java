/*
 * Lists the user's questions with their reply threads and lets the user answer the latest reply.
 * onCreateView posts the user id to the question endpoint. asyncResponse picks its handling from
 * mConst: a question list is parsed by queJsonParser into AnswerBean objects and installed by
 * setMyQueListAdapter. Tapping a row opens showAnsDialog, which renders the thread and stores the
 * question and reply ids that showReplyDialog later posts. mConst must be set before each callApi
 * so the response is handled as the right kind.
 */
package com.renvenia.humanphysiology;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MyQuestionFragment extends Fragment{

    private ArrayList<QuestionBean> question_arr = new ArrayList<QuestionBean>();
    private ArrayList<String> ans_arr = new ArrayList<String>();
    private ArrayList<String> question_id_arr = new ArrayList<String>();
    RecyclerView mRecyclerView;

    /**
     * Parsed questions in server order, rebuilt on every parse; the adapter and showAnsDialog both
     * index it by row position.
     */
    ArrayList<AnswerBean> allAnsBeanlist;
    /**
     * Working list for the question being parsed; each question gets a fresh list, which its
     * AnswerBean keeps.
     */
    ArrayList<ReplyAnswerBean> userReplyAnsBeanlist;

    MyQuestionAdapter myQuestionadapter;

    TextView no_data_text;
    /**
     * Request kinds stored in mConst: 1 loads the question list, 2 posts a reply.
     */
    final int mQueConst = 1,mReplyConst=2;
    int mConst = 0;
    /**
     * Set by showAnsDialog and sent by showReplyDialog; both are "0" until a thread is opened, and
     * the reply id stays "0" when the opened question has no replies.
     */
    String latestQuestionReplyID="0",latestQuestionID="0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_question,
                container, false);

        no_data_text = (TextView) rootView.findViewById(R.id.no_data_text);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_que);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //**********call api******//
        mConst = mQueConst;
        // mConst was set to the question kind just above, so this response is parsed as a question
        // list; the cast requires the host to be AskVivekActivity, which holds the user id.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        nameValuePairs.add(new BasicNameValuePair("userid",""+((AskVivekActivity)getActivity()).mUserId));
        callApi(nameValuePairs,Constant.MY_QUE_URL);

        return rootView;
    }

    /**
     * Creates a new adapter each time because queJsonParser replaces the list object instead of
     * refilling it; a missing list becomes an empty one. It then switches between the list and the
     * no-data text.
     */
    private void setMyQueListAdapter(){
        if(allAnsBeanlist ==null)
            allAnsBeanlist = new ArrayList<AnswerBean>();

        myQuestionadapter = new MyQuestionAdapter(allAnsBeanlist);
        mRecyclerView.setAdapter(myQuestionadapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration =new DividerItemDecoration(getActivity(), 1);
        mRecyclerView.addItemDecoration(itemDecoration);

        // The clicked position indexes allAnsBeanlist, so the dialog shows the thread of the
        // tapped question.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        showAnsDialog(position);
                    }
                }
        );
        // An empty list shows the no-data text. This happens for an empty JSON array, for a parse
        // failure before the first question, or for an ERROR1 response on the first load.
        if(allAnsBeanlist.size()<=0){
            no_data_text.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else{
            no_data_text.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a network it shows the no-internet alert and sends nothing, while mConst keeps the
     * kind set by the caller.
     */
    private void callApi(List<NameValuePair> parameters,String strUrl) {
        Utilities.showLog(getClass().getSimpleName(), "@@callApi :" + strUrl);
        if (Constant.isNetworkAvailable(getActivity())) {
            new AsyncRequest(getActivity(), "POST", parameters, Constant.getStringResource(getActivity(), R.string.please_wait), "NA", true)
                    .execute(Constant.BASE_URL + strUrl);

        } else
            showAlertDialog(getActivity().getString(R.string.no_internet_connection),R.string.Error_title,false);
    }

    /**
     * Parses a JSON array of questions. Each question has Question, QuestionID, userid and an
     * AdminReplyOnQuestion array of replies, and each reply carries its user follow-ups as JSON
     * text in UserReplyOnAdminComment. The list is replaced first, so a JSONException stops
     * parsing but keeps the questions already finished; a null response leaves the previous list
     * untouched.
     */
    public void queJsonParser(String response){
        if(response!=null){
            allAnsBeanlist = new ArrayList<AnswerBean>();
            try {
                JSONArray all_que_data = new JSONArray(response);
                for(int i=0;i<all_que_data.length();i++){
                    JSONObject each_que_data = all_que_data.getJSONObject(i);
                    String que_name = each_que_data.getString("Question");
                    String que_id = each_que_data.getString("QuestionID");
                    String user_id = each_que_data.getString("userid");

                    Utilities.showLog(getClass().getName(), "@@que_id :"+que_id);
                    Utilities.showLog(getClass().getName(), "@@user_id :"+user_id);
                    userReplyAnsBeanlist = new ArrayList<ReplyAnswerBean>();
                    JSONArray que_reply_data = each_que_data.getJSONArray("AdminReplyOnQuestion");
                    for(int j=0;j<que_reply_data.length();j++){
                        JSONObject each_que_reply_data = que_reply_data.getJSONObject(j);
                        String que_reply = each_que_reply_data.getString("Qreply");
                        String que_reply_id = each_que_reply_data.getString("QuestionReplyID");
                        String admin_reply_user_data = each_que_reply_data.getString("UserReplyOnAdminComment");
                        // The follow-ups are read as a string and parsed a second time into an
                        // array.
                        JSONArray admin_reply_user_data_arr = new JSONArray(admin_reply_user_data);

                        int size = admin_reply_user_data_arr.length();
                        // The three arrays are parallel: one index holds a follow-up, its id and
                        // the admin comment on it.
                        String user_reply[] = new String[size];
                        String user_replyId[] = new String[size];
                        String adminComment[] = new String[size];

                        // user replies are stored newest last, so fill the arrays in reverse
                        for(int k=0;k<admin_reply_user_data_arr.length();k++){
                            JSONObject each_user_reply_data = admin_reply_user_data_arr.getJSONObject(k);
                            String each_user_reply = each_user_reply_data.getString("UserReply");
                            String each_userreply_id = each_user_reply_data.getString("UserReplyID");
                            // Example: with size 3, k=0 lands at index 2 and k=2 at index 0.
                            user_reply[size-1-k] = each_user_reply;
                            user_replyId[size-1-k] = each_userreply_id;


                            String admin_reply_user_data_size = each_user_reply_data.getString("AdminReplyonUsersComment");
                            // AdminReplyonUsersComment is also parsed from a string; an empty
                            // array makes getJSONObject(0) throw, which ends parsing through the
                            // catch below.
                            JSONArray admin_reply_user_data_size_arr = new JSONArray(admin_reply_user_data_size);
                            Utilities.showLog(getClass().getName(), "@@admin_reply_user_data_size :"+admin_reply_user_data_size_arr.length());
                            // only the first admin comment is used
                            for(int l=0;l<1;l++){
                                JSONObject each_admin_user_reply_data = admin_reply_user_data_size_arr.getJSONObject(l);
                                String each_admin_comment_id = each_admin_user_reply_data.getString("AdminCommentID");
                                String each_admin_comment = each_admin_user_reply_data.getString("AdminComment");
                                adminComment[size-1-k] = each_admin_comment;
                                Utilities.showLog(getClass().getName(), "@@AdminCommentID :"+each_admin_comment_id);
                                Utilities.showLog(getClass().getName(), "@@AdminComment :"+each_admin_comment);
                            }
                        }

                        // Each reply becomes one ReplyAnswerBean that holds the reply text and id
                        // along with the three parallel arrays.
                        ReplyAnswerBean replyAnswerBean = new ReplyAnswerBean();
                        replyAnswerBean.setQueReply(que_reply);
                        replyAnswerBean.setQueReplyID(que_reply_id);
                        replyAnswerBean.setUserReply(user_reply);
                        replyAnswerBean.setUserReplyID(user_replyId);
                        replyAnswerBean.setAdminComment(adminComment);

                        userReplyAnsBeanlist.add(replyAnswerBean);
                    }

                    AnswerBean ans_bean = new AnswerBean();
                    ans_bean.setQuestionName(que_name);
                    ans_bean.setQuestionId(que_id);
                    ans_bean.setUserId(user_id);
                    ans_bean.setAnsReply(userReplyAnsBeanlist);
                    allAnsBeanlist.add(ans_bean);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any response except ERROR is dispatched by mConst; ERROR, or null for a failed request,
     * shows the server error alert.
     */
    public void asyncResponse(String response) {
        Utilities.showLog(getClass().getSimpleName(), "@@response :" + mConst + ":" + response);

        if (response != null && !Constant.ERROR.equalsIgnoreCase(response)) {
            switch (mConst) {
                case mQueConst:
                    // An ERROR1 response skips parsing but still rebuilds the adapter over the
                    // previous list, or over an empty one if nothing was parsed yet.
                    if (!Constant.ERROR.equalsIgnoreCase(response) && !Constant.ERROR1.equalsIgnoreCase(response)) {
                        queJsonParser(response);
                    }
                    setMyQueListAdapter();
                    break;
                case mReplyConst:
                    if (!Constant.ERROR.equalsIgnoreCase(response)) {
                        // For a reply, any response other than ERROR counts as success. The list
                        // is not reloaded, so the new reply appears only after the questions are
                        // fetched again.
                        showAlertDialog("Submitted Successfully! It will appear in your conversation once Rohan Sir replies to it.",R.string.success_title, false);
                    }
                    break;
            }
        }else
            showAlertDialog(getActivity().getString(R.string.server_error),R.string.Error_title,false);
    }

    /**
     * Builds the thread dialog for question pos. It also stores that question's id and the id of
     * its first reply (index 0), which showReplyDialog sends as the reply target; with no replies
     * the reply id stays "0".
     */
    private void showAnsDialog(int pos){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qna);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setCancelable(true);
        dialog.show();
        Utilities.showLog(getClass().getSimpleName(),"@@Position: "+pos);
        Utilities.showLog(getClass().getSimpleName(),"@@allAnsBeanlist Size: "+allAnsBeanlist.size());
        Utilities.showLog(getClass().getSimpleName(),"@@Qreply Size: "+allAnsBeanlist.get(pos).getAnsReply().size());
        ArrayList<ReplyAnswerBean> allDataList = allAnsBeanlist.get(pos).getAnsReply();
        ArrayList<String> allDataStrList = new ArrayList<String>();
        latestQuestionID = allAnsBeanlist.get(pos).getQuestionId();
        latestQuestionReplyID = "0";
        if(allDataList.size()>0) {
            latestQuestionReplyID = allDataList.get(0).getQueReplyID();
        }
        // Replies are walked from last to first, so index 0, the reply target, ends up at the
        // bottom. Under each reply its follow-ups follow in array order, and each is followed by
        // its admin comment unless that comment is "NA". Example: replies [A, B], where A has
        // follow-up u1 with comment c1, render as B, A, u1, c1.
        for(int i=allDataList.size()-1;i>=0;i--){
            Utilities.showLog(getClass().getSimpleName(),"@@Qreply "+allDataList.get(i).getQueReply());
            allDataStrList.add("<b>Rohan Sir : </b>"+allDataList.get(i).getQueReply());
            for(int j=0;j<allDataList.get(i).getUserReply().length;j++){
                Utilities.showLog(getClass().getSimpleName(),"@@Userreply "+allDataList.get(i).getUserReply()[j]);
                allDataStrList.add("<b>You : </b>"+allDataList.get(i).getUserReply()[j]);
                if(!allDataList.get(i).getAdminComment()[j].equalsIgnoreCase("NA"))
                    allDataStrList.add("<b>Rohan Sir : </b>"+allDataList.get(i).getAdminComment()[j]);
            }
        }

        TextView question_text = (TextView) dialog.findViewById(R.id.question_text);

        LinearLayout l2 = (LinearLayout)dialog.findViewById(R.id.l2);
        for(int i=0;i<allDataStrList.size();i++){
            TextView description = new TextView(getActivity());
            // Each line is HTML so that the bold sender label renders; view ids are the line
            // indexes, counting up from 0.
            description.setText(Html.fromHtml(allDataStrList.get(i).toString()));
            description.setId(i);//positon is loop variable
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            description.setLayoutParams(lparams);
            description.setTextColor(Color.WHITE);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            description.setPadding(0, Constant.dpToPx(getActivity(),5), 0, 0);
            l2.addView(description);
        }

        question_text.setText(allAnsBeanlist.get(pos).getQuestionName());
        Button reply_btn = (Button) dialog.findViewById(R.id.savebtn);
        reply_btn.setText(" Reply ");
        // The reply dialog opens before this one closes. It reads the ids stored above, so it can
        // only follow showAnsDialog.
        reply_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try{
                    showReplyDialog();
                    dialog.dismiss();
                }catch (Exception e) {
                    e.printStackTrace();
                    Utilities.showLog(getClass().getSimpleName(), "@@err " + e);
                }
            }
        });
    }

    /**
     * Sends the typed text with the question and reply ids stored by showAnsDialog. mConst
     * switches to the reply kind before callApi, so asyncResponse shows the success alert instead
     * of parsing. Empty input shows an alert and leaves the dialog open.
     */
    private void showReplyDialog() {
        final Dialog newQueDialog = new Dialog(getActivity());
        newQueDialog.setTitle("Reply to Rohan Sir");
        newQueDialog.setContentView(R.layout.dialog_new_que);
        newQueDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        newQueDialog.setCancelable(true);
        newQueDialog.show();
        final EditText Editquestion = (EditText) newQueDialog.findViewById(R.id.Editquestion);
        Editquestion.setHint("Enter your reply");
        Button submit_btn = (Button) newQueDialog.findViewById(R.id.savebtn);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!TextUtils.isEmpty(Editquestion.getText().toString())) {
                    mConst = mReplyConst;
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
                    nameValuePairs.add(new BasicNameValuePair("commentid",latestQuestionReplyID));
                    nameValuePairs.add(new BasicNameValuePair("qid",latestQuestionID));
                    nameValuePairs.add(new BasicNameValuePair("answer",""+Editquestion.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair("userid",""+((AskVivekActivity)getActivity()).mUserId));
                    callApi(nameValuePairs,Constant.MY_REPLY_URL);
                    Utilities.showLog(getClass().getSimpleName(),"@@latestQuestionID: "+latestQuestionID);
                    Utilities.showLog(getClass().getSimpleName(),"@@latestQuestionReplyID: "+latestQuestionReplyID);
                    newQueDialog.dismiss();
                } else
                    showAlertDialog(getActivity().getString(R.string.empty_que_alert),R.string.Error_title,false);
            }
        });
        ((Button) newQueDialog.findViewById(R.id.cancelbtn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newQueDialog.cancel();
            }
        });
    }

    /**
     * Shows a one-button alert; when finish is true, pressing OK ends the host activity with
     * RESULT_OK. Every call in this class passes false, so the alerts only close.
     */
    private void showAlertDialog(String errMsg,int titleID, final boolean finish) {
        Utilities.showDefaultAlertDialog(getActivity(), titleID, errMsg, R.string.button_ok, new AlertDialogClickListener() {

            @Override
            public void onClick() {
                if(finish){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }
}
