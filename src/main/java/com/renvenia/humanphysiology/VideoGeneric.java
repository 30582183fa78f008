/*
 * Lists the lecture videos of the current chapter, read from a per-chapter database, and lets the
 * user download, play or delete each one in a chapter folder on external storage. onCreate fills
 * three parallel vectors (ids, topic names, file names), so index i in each describes the same
 * video, and the list adapter and the download code all index into them by row position. A
 * "download all" run first collects the indexes of files not yet on disk into videopos.
 * downloadAllFile then fetches one file on a worker thread and, when it finishes, schedules the
 * next from the UI thread until videopos is used up. Progress goes through a shared dialog,
 * progress bar and counters that the worker writes and UI-thread runnables read, while a Facebook
 * link share and a night-mode toggle complete the screen.
 */
package com.renvenia.humanphysiology;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.humanphysiology.utils.Utilities;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class VideoGeneric extends BaseActivity {
    ListView listview;

    Button downlodAllbtn,deletebtn,downlodbtn,playvideo;
    /**
     * topicnameVec, idVec and videonameVec are filled from the same cursor rows, so element i of
     * each belongs to one video; the list shows topicnameVec but builds file paths from
     * videonameVec.
     */
    Vector topicnameVec=new Vector();
    Vector idVec=new Vector();
    Vector videonameVec=new Vector();
    ProgressBar pb;
    /**
     * Progress dialog created by showProgress; it is replaced at each download start and dismissed
     * by the download code or by showError.
     */
    Dialog dialog;
    /**
     * Both counters are written by the download thread and read by posted UI runnables, which read
     * the current value when they run, not the value at the time they were posted.
     */
    int downloadedSize = 0;
    int totalSize = 0;
    TextView topicname_video,cur_val,videoname;
    File Downloddirectory;
    String dwnload_file_path = android.os.Environment.getExternalStorageDirectory() + "Physiologu-GURU/";
    RelativeLayout mainlay;
    /**
     * quality is the server folder segment placed in every download URL.
     */
    String quality="video",quality_all="video";

    Context mcontext;

    File videoDirectory;
    Cursor cursor;

    private CallbackManager callbackManager;
    ShareDialog shareDialog;
    SharedPreferences prefs;
    RadioGroup radioqualityAll;
    /**
     * video_format is appended to the remote name, and video_format_all to the local name in
     * downloadAllFile, checkVideoExistance and the adapter, so those three agree on which files
     * count as downloaded.
     */
    String video_format=".mp4", video_format_all=".mp4";
    /**
     * video_cnt is the videonameVec index being downloaded; video_cnt_temp is the position within
     * videopos. Example: with five videos where only 1 and 3 are missing, videopos is ["1","3"],
     * the run fetches index 1 and then index 3, and it stops when video_cnt_temp reaches 2.
     */
    int video_cnt=0, video_cnt_temp=0;
    CustomAdapter videoAdapter;

    /**
     * Indexes, stored as strings, of videos whose local file is absent; rebuilt on each
     * checkVideoExistance call.
     */
    Vector videopos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.generic_video);
        mcontext=VideoGeneric.this;
        // Root folder for all chapters; each chapter gets a subfolder named after its entry in
        // Constant.chapterList.
        videoDirectory=new File(Environment.getExternalStorageDirectory(), "Physiologu-GURU");

        // The SDK and callbackManager are set up before any share, and onActivityResult forwards
        // results to callbackManager so that share callbacks fire.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        setActionBar("Lecture Videos",true);
        // ChapterNo is 1-based, hence the -1 when indexing chapterList; mkdirs also creates the
        // root folder if it is missing.
        Downloddirectory= new File(videoDirectory,Constant.chapterList[Constant.ChapterNo-1]);
        if (!Downloddirectory.exists()) {
            Downloddirectory.mkdirs();
        }
        mainlay=(RelativeLayout)findViewById(R.id.mainlay);
        // Opens the chapter's video database; the rows from getvideoname("NA") are read as id,
        // topic name and file name from the first three columns.
        DatabaseVideo videodata=new DatabaseVideo(VideoGeneric.this, Constant.getDatabaseName(Constant.ChapterNo, Constant.video_type),Constant.path);
        videodata.openDatabase();
        Cursor cursor=videodata.getvideoname("NA");
        System.out.println("@@@ Constant.ChapterNo"+Constant.ChapterNo);

        // Each row appends to all three vectors at once, which keeps them the same length and
        // aligned.
        while (cursor.moveToNext()) {
            idVec.add(cursor.getString(0));
            topicnameVec.add(cursor.getString(1));
            videonameVec.add(cursor.getString(2));
            System.out.println("@@@ cursor.getString(2)"+cursor.getString(2));
        }
        cursor.close();
        videodata.close();
        listview=(ListView)findViewById(R.id.listview);
        // This adapter is replaced by the one checkNightMode creates at the end of onCreate, and
        // that one is stored in videoAdapter and refreshed after downloads.
        listview.setAdapter(new CustomAdapter(VideoGeneric.this,topicnameVec));
        downlodAllbtn=(Button)findViewById(R.id.downlodbtn);
        // With no rows the bulk button is hidden, so downloadAllFile is never reached with an
        // empty videonameVec.
        if(topicnameVec.size()<=0)
        {
            downlodAllbtn.setVisibility(View.GONE);
            Toast.makeText(this, "No Videos found for this Chapter", Toast.LENGTH_SHORT).show();
        }
        downlodAllbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getSharedPreferences(Constant.FB_RMS, MODE_PRIVATE);
                prefs.getBoolean(Constant.FB_SHARE_KEY, false);

                // The dialog and progress bar must exist before the thread starts, because the
                // download code posts updates to pb and cur_val and dismisses dialog.
                showProgress();
                new Thread(new Runnable() {
                    public void run() {
                        // checkVideoExistance runs first so that videopos and video_cnt point at
                        // the first missing file; both run off the UI thread because the download
                        // uses the network.
                        checkVideoExistance();
                        // With every file already on disk there is nothing to fetch.
                        if (videopos.size() > 0)
                            downloadAllFile();
                        else
                            dialog.dismiss();
                    }
                }).start();
            }
        });
        checkNightMode();
    }

    /**
     * Downloads the video at index video_cnt into the chapter folder in 1 KB chunks and posts
     * progress. On the UI thread it then advances video_cnt_temp and starts a new thread for the
     * next videopos entry, or dismisses the dialog after the last one. Each file runs on its own
     * thread, and the chain continues only after a download completes without an exception. A
     * file left by a failed download is deleted, so it is fetched again on a later run.
     */
    void downloadAllFile() {
        // The local name uses video_format_all, the suffix that checkVideoExistance and the
        // adapter test for.
        File file = new File(Downloddirectory,videonameVec.elementAt(video_cnt).toString()+video_format_all);
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // The URL is videourl + "chapter" + chapter number + "/" + quality + "/" + file name +
            // video_format, with spaces turned into %20; for example, chapter 3 and the name "Cell
            // Membrane" give .../chapter3/video/Cell%20Membrane.mp4.
            URL url = new URL((Constant.videourl+"chapter"+Constant.ChapterNo+"/"+quality+"/"+videonameVec.elementAt(video_cnt).toString()+video_format).replace(" ", "%20"));
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            fileOutput = new FileOutputStream(file);

            inputStream = urlConnection.getInputStream();

            // getContentLength returns -1 when the server sends no length; the value becomes the
            // progress bar maximum.
            totalSize = urlConnection.getContentLength();

            runOnUiThread(new Runnable() {
                public void run() {
                    pb.setMax(totalSize);
                }
            });

            byte[] buffer = new byte[1024];
            int bufferLength = 0;

            downloadedSize = 0;

            // read returns -1 at the end of the stream, so the loop ends there.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;

                runOnUiThread(new Runnable() {
                    public void run() {
                        pb.setProgress(downloadedSize);
                        // The percentage comes from the shared counters: 5,242,880 of 20,971,520
                        // bytes gives 25%. downloadedSize/1024 is an integer division before the
                        // division by 1024.0, so 5,242,880 becomes 5120 and then 5.00 MB. The
                        // trailing (n/m) is the 1-based file number within videopos.
                        float per = ((float)downloadedSize/totalSize) * 100;
                        cur_val.setText("Downloaded "+String.format("%.2f",downloadedSize/1024/1024.0) +" MB / "+String.format("%.2f",totalSize/1024/1024.0) +" MB (" + (int) per+"%) : ("+(video_cnt_temp+1)+"/"+videopos.size()+")");
                    }
                });
            }
            fileOutput.close();
            runOnUiThread(new Runnable() {
                public void run() {
                    // The refresh re-checks file existence, so the finished row switches from the
                    // download icon to the play icon.
                    videoAdapter.updateResults();
                    video_cnt_temp++;
                    // The next step is chosen on the UI thread, and a new worker thread is started
                    // because network work must not run on the UI thread.
                    if(video_cnt_temp<videopos.size()){
                        // continue with the next missing video
                        video_cnt=Integer.parseInt(videopos.elementAt(video_cnt_temp).toString());
                        pb.setProgress(0);
                        new Thread(new Runnable() {
                            public void run() {
                                downloadAllFile();
                            }
                        }).start();
                    }else{
                        dialog.dismiss();
                    }
                }
            });

        } catch (final MalformedURLException e) {
            // After any failure the error is toasted, the dialog is dismissed and no further
            // queued files are attempted.
            showError("Error : MalformedURLException ");
            System.out.println("Error : MalformedURLException " + e);
            e.printStackTrace();
        } catch (final IOException e) {
            file.delete();
            showError("Error : IOException ");
            System.out.println("Error : IOException " + e);
            e.printStackTrace();
        }
        catch (final Exception e) {
            file.delete();
            showError("Error : Please check your internet connection");
            System.out.println("Error : Please check your internet connection ");
        }
        finally {
            try {
                if (fileOutput != null) fileOutput.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * Called from the download worker threads; the toast is posted to the UI thread before the
     * dialog is dismissed.
     */
    void showError(final String err) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
            }
        });
        dialog.dismiss();
    }

    /**
     * Rebuilds videopos with the index of every name in videonameVec whose local file (name +
     * video_format_all) does not exist, restarts video_cnt_temp at 0 and sets video_cnt to the
     * first entry. Example: names a, b and c with only b on disk give videopos ["0","2"], and
     * video_cnt becomes 0.
     */
    public void checkVideoExistance() {

        try{
            video_cnt_temp=0;
            videopos=new Vector();
            for(int i=0;i<videonameVec.size();i++)
            {
                File recur=new File(Downloddirectory,videonameVec.elementAt(i).toString()+video_format_all);
                if(recur.exists())
                {
                }
                else{
                    videopos.addElement(""+i);
                }
            }

            try{
                // If videopos is empty, video_cnt keeps its earlier value.
                if(videopos.size()>0)
                {
                    // elementAt throws ArrayIndexOutOfBoundsException when video_cnt_temp is past
                    // the end; the exception is caught and video_cnt is left unchanged.
                    video_cnt=Integer.parseInt(videopos.elementAt(video_cnt_temp).toString());
                }

            }catch(ArrayIndexOutOfBoundsException e){e.printStackTrace();}

        }
        catch(NumberFormatException ex){ex.printStackTrace();}

    }

    /**
     * Builds a dialog that cannot be cancelled, holding the label and bar the download methods
     * update. It must run on the UI thread before a download thread starts. It overwrites dialog,
     * cur_val and pb, so only the newest dialog receives progress.
     */
    void showProgress(){
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.progressdialog);
        dialog.setTitle("Download Progress");
        dialog.setCancelable(false);
        cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
        cur_val.setText("Starting download...");
        dialog.show();
        pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        pb.setProgress(0);
        pb.setProgressDrawable(getResources().getDrawable(R.drawable.progress_blue));
    }
    /**
     * Single-video download used from the video dialog: the argument is the file name, not a list
     * position, and the file is saved as name + video_format. On completion it switches the
     * dialog's buttons to play and delete, so it relies on showVideo having bound downlodbtn,
     * playvideo and deletebtn. A file left by a failed download is deleted.
     */
    void downloadFile(final String position) {
        // showVideo finds this file through its ".mp4" and ".avi" checks, and the list finds
        // it through video_format_all.
        final File file = new File(Downloddirectory, position+video_format);
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL((Constant.videourl+"chapter"+Constant.ChapterNo+"/"+quality+"/"+position+video_format).replace(" ", "%20"));
            urlConnection = (HttpURLConnection) url
                    .openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            fileOutput = new FileOutputStream(file);

            inputStream = urlConnection.getInputStream();

            totalSize = urlConnection.getContentLength();

            runOnUiThread(new Runnable() {
                public void run() {
                    pb.setMax(totalSize);
                }
            });

            final byte[] buffer = new byte[1024];
            int bufferLength = 0;

            downloadedSize = 0;

            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;

                runOnUiThread(new Runnable() {
                    public void run() {
                        pb.setProgress(downloadedSize);
                        final float per = ((float)downloadedSize/totalSize) * 100;
                        // Same progress text as the bulk download but without the file counter.
                        cur_val.setText("Downloaded "+String.format("%.2f",downloadedSize/1024/1024.0) +" MB / "+String.format("%.2f",totalSize/1024/1024.0) +" MB (" + (int) per+"%)");
                    }
                });
            }
            fileOutput.close();
            runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    downlodbtn.setVisibility(View.GONE);
                    playvideo.setVisibility(View.VISIBLE);
                    deletebtn.setVisibility(View.VISIBLE);
                    videoAdapter.updateResults();
                }
            });

        } catch (final MalformedURLException e) {
            showError("Error : MalformedURLException ");
            e.printStackTrace();
        } catch (final IOException e) {
            file.delete();
            showError("Error : IOException ");
            e.printStackTrace();
        }
        catch (final Exception e) {
            file.delete();
            showError("Error : Please check your internet connection");
        }
        finally {
            try {
                if (fileOutput != null) fileOutput.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * Opens a per-video dialog and rebinds the activity's button and label fields to it, so later
     * download callbacks act on the most recently opened dialog. Button visibility is set at the
     * end: if an .avi or .mp4 file exists, play and delete are shown, otherwise download is shown.
     */
    public void showVideo(final String video_name)
    {
        // This local dialog shadows the field, so the progress dialog from showProgress stays
        // separate and this dialog stays open underneath it.
        final Dialog dialog=new Dialog(mcontext);
        dialog.setTitle("Video");
        dialog.setContentView(R.layout.dialog_video);
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        dialog.setCancelable(true);
        dialog.show();
        downlodbtn=(Button) dialog.findViewById(R.id.downlodbtn);
        playvideo=(Button) dialog.findViewById(R.id.playvideo);
        deletebtn=(Button) dialog.findViewById(R.id.deletebtn);
        videoname=(TextView) dialog.findViewById(R.id.videoname);
        topicname_video=(TextView) dialog.findViewById(R.id.topicname);
        videoname.setText(video_name);
        topicname_video.setText(Constant.chapterList[Constant.ChapterNo-1]);
        downlodbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = getSharedPreferences(Constant.FB_RMS, MODE_PRIVATE);
                Utilities.showLog(getClass().getSimpleName(),"@@@FB_SHARE_KEY "+prefs.getBoolean(Constant.FB_SHARE_KEY, false));

                prefs.getBoolean(Constant.FB_SHARE_KEY, false);
                {
                    showProgress();
                    new Thread(new Runnable() {
                        public void run() {
                            downloadFile(video_name);
                        }
                    }).start();
                }

            }
        });
        playvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The .mp4 file is preferred, with .avi as the fallback; if neither exists, the
                // .avi path is passed on.
                File vdo_file = new File(Downloddirectory, video_name+".mp4");
                if(!vdo_file.exists()) {
                    vdo_file = new File(Downloddirectory, video_name+".avi");
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // getUriForFile needs this authority to match a FileProvider declared by the app
                // whose paths cover the chapter folder; it returns a content URI that can be
                // handed to other apps.
                Uri apkURI = FileProvider.getUriForFile(VideoGeneric.this,getApplicationContext().getPackageName() + ".my.package.name.provider", vdo_file);
                // The read grant lets the chosen player open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkURI, "video/*");
                startActivity(intent);
            }
        });

        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One file is deleted per click with .avi checked first, and the buttons then
                // return to the download state.
                if(new File(Downloddirectory, video_name+".avi").exists())
                {
                    new File(Downloddirectory, video_name+".avi").delete();
                    downlodbtn.setVisibility(View.VISIBLE);
                    playvideo.setVisibility(View.GONE);
                    deletebtn.setVisibility(View.GONE);
                }
                else if(new File(Downloddirectory, video_name+".mp4").exists())
                {
                    new File(Downloddirectory, video_name+".mp4").delete();
                    downlodbtn.setVisibility(View.VISIBLE);
                    playvideo.setVisibility(View.GONE);
                    deletebtn.setVisibility(View.GONE);

                }
                // Refreshes the list so the row's icon reflects the deletion.
                videoAdapter.updateResults();
            }
        });

        // Sets the starting button state from the files on disk, using the same order as the
        // delete handler.
        if(new File(Downloddirectory, video_name+".avi").exists())
        {
            downlodbtn.setVisibility(View.GONE);
            playvideo.setVisibility(View.VISIBLE);
            deletebtn.setVisibility(View.VISIBLE);
        }
        else if(new File(Downloddirectory, video_name+".mp4").exists())
        {
            downlodbtn.setVisibility(View.GONE);
            playvideo.setVisibility(View.VISIBLE);
            deletebtn.setVisibility(View.VISIBLE);
        }
        else
        {
            downlodbtn.setVisibility(View.VISIBLE);
            playvideo.setVisibility(View.GONE);
            deletebtn.setVisibility(View.GONE);
        }


    }

    /**
     * Adapter over the topic names. Each row is inflated again on every getView call, and its icon
     * depends on whether the file for the same index in videonameVec exists when the row is drawn.
     */
    public class CustomAdapter extends BaseAdapter {
        Vector topicname;
        Context context;
        int imageId[];
        LayoutInflater inflater=null;

        public CustomAdapter(VideoGeneric videoGeneric, Vector topicname) {
            this.topicname=topicname;
            this.context=videoGeneric;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return topicname.size();
        }

        public Object getItem(int position) {
            // Returns the position itself rather than a data item.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public void updateResults() {
            // notifyDataSetChanged makes the list call getView again, which re-checks the files on
            // disk.
            notifyDataSetChanged();
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder=new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.video_list_item, null);
            holder.tv=(TextView) rowView.findViewById(R.id.txt);
            holder.tv.setText(topicname.elementAt(position).toString());
            holder.downldimg=(ImageView)rowView.findViewById(R.id.downldimg);
            holder.playimg=(ImageView)rowView.findViewById(R.id.playimg);

            if (Constant.nightFlag) {
                holder.tv.setTextColor(Color.WHITE);
            } else {
                holder.tv.setTextColor(Color.BLACK);
            }
            System.out.println("@@@ Exist: " + new File(Downloddirectory, videonameVec.elementAt(position).toString()+video_format_all).exists());
            System.out.println("@@@ Exist: " + new File(Downloddirectory, videonameVec.elementAt(position).toString()+video_format_all).getAbsolutePath());
            // The position indexes videonameVec because it was filled in step with topicname.
            if(new File(Downloddirectory, videonameVec.elementAt(position).toString()+video_format_all).exists())
            {
                holder.downldimg.setVisibility(View.GONE);
                holder.playimg.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.downldimg.setVisibility(View.VISIBLE);
                holder.playimg.setVisibility(View.GONE);
            }

            // Tapping a row opens showVideo with the file name at the same index.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideo(videonameVec.elementAt(position).toString());
                }
            });

            holder.playimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return rowView;
        }
        public class Holder
        {
            TextView tv;
            ImageView downldimg;
            ImageView playimg;
        }
    }

    /**
     * Shows a dialog prefilled with the share text and the store link. Pressing share closes it
     * and, if the SDK can show ShareLinkContent, opens the link share. It then registers a
     * callback that sets FB_SHARE_KEY to true in the FB_RMS preferences.
     */
    public void shoeFBMesgShareDial()
    {
        final Dialog dialog=new Dialog(mcontext);
        dialog.setContentView(R.layout.dialog_fb_msg_share);
        dialog.setTitle("Share with Facebook");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        final String shareBody=getResources().getString(R.string.share_msg);
        Button share_btn = (Button) dialog.findViewById(R.id.share_btn);
        EditText edit_msg = (EditText) dialog.findViewById(R.id.edit_msg);
        // The store link is Constant.playStorurl followed by the package name, the same URL that
        // is put into the link content.
        edit_msg.setText(shareBody+"\n"+Constant.playStorurl+getPackageName());

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if(ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle("Physiology GURU Android app")
                            .setContentDescription(shareBody)
                            .setContentUrl(Uri.parse(Constant.playStorurl+getPackageName()))
                            .build();
                    ShareDialog.show(VideoGeneric.this, linkContent);
                    System.out.println("@@Success");
                }

                prefs = getSharedPreferences(Constant.FB_RMS, MODE_PRIVATE);
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        System.out.println("@@shareDialog Success");
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(Constant.FB_SHARE_KEY, true);
                        editor.commit();
                    }

                    @Override
                    public void onCancel() {
                        System.out.println("@@shareDialog cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        System.out.println("@@shareDialog FacebookException "+error);
                    }
                });

            }
        });

    }

    /**
     * Applies the theme: a black background with white dividers, or the main background with dark
     * grey dividers. A new adapter is created each time so that rows redraw with the matching text
     * colour, and it is stored in videoAdapter for later refreshes.
     */
    public void checkNightMode() {
        int color;
        if (Constant.nightFlag) {
            mainlay.setBackgroundColor(Color.BLACK);
            // color holds a resource id, which is resolved to an actual colour value when the
            // divider is built.
            color=R.color.white;
        } else {
            mainlay.setBackgroundResource(R.drawable.mainbg);
            color=R.color.darkgrey;

        }
        videoAdapter=new CustomAdapter(VideoGeneric.this,topicnameVec);
        listview.setAdapter(videoAdapter);

        ColorDrawable divider = new ColorDrawable(getResources().getColor(color));
        listview.setDivider(divider);
        listview.setDividerHeight(1);
    }

    //=====================================Action Bar===========================================//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_night_home_actions, menu);
        menu.add(0, R.id.action_share, 0, "Share on Facebook");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back arrow finishes without setting a result, action_home finishes with RESULT_OK,
        // and night mode flips the global flag and re-applies the theme; true is returned for
        // every item, including unhandled ones.
        switch (id) {

            case android.R.id.home:
                finish();
                break;

            case R.id.action_home:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.action_night_mode:
                Constant.nightFlag = !Constant.nightFlag;
                checkNightMode();
                break;
            case R.id.action_share:
                shoeFBMesgShareDial();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Facebook callback manager so the share callbacks run.
        if(callbackManager!=null){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
