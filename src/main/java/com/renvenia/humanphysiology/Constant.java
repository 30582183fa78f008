package com.renvenia.humanphysiology;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * State and settings shared by every screen: the chapter being read, the kind of content chosen,
 * the server addresses, the MCQ test in progress and a few helpers.
 */
public class Constant {

	public static int ChapterNo = 1;
	/** Folder the chapter databases are copied into; set to the app's data directory. */
	public static String path = "";
	public static String Option_Type = "";

	public static final String Tutorial_type = "TUTORIAL";
	public static final String Notes_type = "NOTES";
	public static final String Mcq_type = "MCQ";
	public static final String Quiz_type = "QUIZ";
	public static final String Know_more_type = "KNOWMORE";
	public static final String Clinical_case_type = "CLINICAL";
	public static final String Glossrry_type = "GLOSSARY";
	public static final String video_type = "VIDEO";
	public static final String bookmark_type = "BOOKMARK";
	public static final String ask_type = "ASK";

	public static String[] chapterList = { "General Physiology", "Nerve and Muscle", "Respiratory System",
			"Cardiovascular System", "Gastrointestinal System", "Kidney and Body Fluids", "Central Nervous System",
			"Sensory Physiology" };
	public static String[] categoryList = { "Physiology News", "Research Updates", "Exam Tips", "Clinical Pearls",
			"Did You Know", "Nobel Prizes", "Events" };

	/** Per chapter, "1" where subtopic id (index + 1) has scholar stuff, clinical application or a video. */
	public static String[] knowMoreStr1 = { "1", "0", "1", "0" }, knowMoreStr2 = { "1", "0", "1", "0" },
			knowMoreStr3 = { "1", "0", "1", "0" }, knowMoreStr4 = { "1", "0", "1", "0" },
			knowMoreStr5 = { "1", "0", "1", "0" }, knowMoreStr6 = { "1", "0", "1", "0" },
			knowMoreStr7 = { "1", "0", "1", "0" }, knowMoreStr8 = { "1", "0", "1", "0" };
	public static String[] clinicalStr1 = { "0", "1", "0", "1" }, clinicalStr2 = { "0", "1", "0", "1" },
			clinicalStr3 = { "0", "1", "0", "1" }, clinicalStr4 = { "0", "1", "0", "1" },
			clinicalStr5 = { "0", "1", "0", "1" }, clinicalStr6 = { "0", "1", "0", "1" },
			clinicalStr7 = { "0", "1", "0", "1" }, clinicalStr8 = { "0", "1", "0", "1" };
	public static String[] videoStr1 = { "1", "1", "0", "1" }, videoStr2 = { "1", "1", "0", "1" },
			videoStr3 = { "1", "1", "0", "1" }, videoStr4 = { "1", "1", "0", "1" },
			videoStr5 = { "1", "1", "0", "1" }, videoStr6 = { "1", "1", "0", "1" },
			videoStr7 = { "1", "1", "0", "1" }, videoStr8 = { "1", "1", "0", "1" };
	public static String[] knowMoreStr = knowMoreStr1, clinicalStr = clinicalStr1, videoStr = videoStr1;

	public static List<String> listDataHeader = new ArrayList<String>();
	public static HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
	/** Subtopic names of the topic being read, in list order. */
	public static Vector NAMEVEC = new Vector();
	public static String TOPICNAME = "", SUBTOPICNAME = "";
	public static boolean nightFlag = false;

	/** Study planner reminder: the page the notification reopens. */
	public static String notificationTitle = "", nTopicname = "", nSubtopicname = "";
	public static int nChildposition, nGroupsize, nGroupPosition;

	/** MCQ test state: per question 0 not attempted, 1-4 the option chosen, 5 answer later. */
	public static Vector MCQ_QUE_VEC = new Vector();
	public static ArrayList<MCQobject> mcqObjList = new ArrayList<MCQobject>();
	public static Vector QUESTION_VEC = new Vector();
	public static boolean ReviewFlag = false;
	public static int attempted_cnt, not_attempted_cnt, ans_later_cnt;
	public static String ID = "0";

	public static SharedPreferences sp;
	public static final String rms = "HumanPhysiologyRms";
	public static final String whatsnew_rms = "WhatsNewRms";
	public static final String FB_RMS = "FacebookRms";
	public static final String FB_SHARE_KEY = "FB_SHARE";
	public static boolean ASK_FLAG = false;
	public static String whats_new_text = "<b>What's new</b><p>\u2022 Ask the author your questions and save the answers</p>"
			+ "<p>\u2022 Lecture videos and daily updates</p><p>\u2022 Timed MCQ tests with a result dashboard</p>";

	/** The backend server; it runs on this machine (see README). */
	public static String BASE_URL = "http://localhost:8080/";
	public static String videourl = BASE_URL;
	public static String submit_score_url = BASE_URL + "submitScore";
	public static String get_rank_url = BASE_URL + "getRank";
	public static final String SIGN_IN_URL = "signIn", SIGN_UP_URL = "signUp", SEARCH_URL = "searchQuestion",
			QUES_ANS_URL = "questionAnswers", NEW_QUE_URL = "newQuestion", MY_QUE_URL = "myQuestions",
			MY_REPLY_URL = "reply", SYNC_QUE_URL = "syncSaved", RESTORE_QUE_URL = "restoreSaved",
			DAILY_UPDATE_URL = "dailyUpdates";
	/** What the server answers on failure, and when it has no data. */
	public static final String ERROR = "Error", ERROR1 = "No Data";

	public static String weburl = BASE_URL;
	public static String fburl = "https://www.facebook.com/";
	public static String twitterurl = "https://twitter.com/";
	public static String linkdinurl = "https://www.linkedin.com/";
	public static String playStorurl = "https://play.google.com/store/apps/details?id=";

	/** File name of a chapter's database of the given kind, e.g. "tutorial3.db". */
	public static String getDatabaseName(int chapterNo, String type) {
		return type.toLowerCase() + chapterNo + ".db";
	}

	public static String getStringResource(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static void SetLatoboldFont(TextView view, Context context) {
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf"));
	}

	public static void SetRobotoBoldFont(TextView view, Context context) {
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
	}

	public static void SetRobotoLightFont(TextView view, Context context) {
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));
	}
}
