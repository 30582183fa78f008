/*
 * Lists the video entries stored under the videoDetails node of Firebase Realtime Database and
 * opens a clicked one in YouTubeActivity. onCreate shows the empty-state image. onStart attaches a
 * value listener that rebuilds mVideoArr from each snapshot in reversed child order and calls
 * setListAdapter, which switches between the image and the list. onStop removes that listener, so
 * updates arrive only between start and stop.
 */
package com.renvenia.humanphysiology;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvenia.humanphysiology.model.ItemClickSupport;
import com.renvenia.humanphysiology.model.VideoDetail;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class YouTubeVideoListActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    /**
     * Shared with each adapter by reference and cleared before every refill, so clicks index into
     * the same data the rows show.
     */
    ArrayList<VideoDetail> mVideoArr = new ArrayList<>();
    DatabaseReference mDatabaseVideo;
    ValueEventListener mVideoListener;
    ImageView no_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_list);
        setActionBar("Videos", true);
        mDatabaseVideo = FirebaseDatabase.getInstance().getReference("videoDetails");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        no_img = (ImageView) findViewById(R.id.no_img);

        mRecyclerView.setVisibility(View.GONE);
        no_img.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new listener is added on every onStart and removed again in onStop.
        mVideoListener = mDatabaseVideo.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                mVideoArr.clear();
                // Each child is mapped to VideoDetail by the database's bean mapping. The snapshot
                // holds the whole node, so the list is rebuilt rather than patched.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    VideoDetail data = snapshot.getValue(VideoDetail.class);
                    mVideoArr.add(data);
                }
                // Reversing puts the last child of the node at the top of the list.
                Collections.reverse(mVideoArr);
                setListAdapter();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("YouTubeVideoListActivity : " + error);
                Log.w("Failed to read value.", error.toException());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener registered in the matching onStart. onStart always reassigns
        // mVideoListener, so each stop removes the one added by the latest start.
        mDatabaseVideo.removeEventListener(mVideoListener);
    }

    private void setListAdapter() {
        // Each call creates a new adapter and layout manager; the divider decoration is added
        // only once.
        if (mVideoArr != null && mVideoArr.size() > 0) {
            no_img.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            VideoRecycleAdapter adapter = new VideoRecycleAdapter(YouTubeVideoListActivity.this, mVideoArr);
            mRecyclerView.setAdapter(adapter);
            LinearLayoutManager llmUserDetailNotes = new LinearLayoutManager(YouTubeVideoListActivity.this);
            mRecyclerView.setLayoutManager(llmUserDetailNotes);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), llmUserDetailNotes.getOrientation());
            // The count check matters because onDataChange calls this method for every update.
            if (mRecyclerView.getItemDecorationCount() == 0)
                mRecyclerView.addItemDecoration(dividerItemDecoration);
            ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    Intent intent = new Intent(YouTubeVideoListActivity.this, YouTubeActivity.class);
                    // The video URL field is sent as the ID extra, which YouTubeActivity passes to
                    // loadVideo as a video id.
                    intent.putExtra("ID", mVideoArr.get(position).getVideoUrl());
                    startActivity(intent);
                }
            });
        } else {
            // An empty snapshot hides the list and brings back the placeholder, even after rows
            // were shown.
            mRecyclerView.setVisibility(View.GONE);
            no_img.setVisibility(View.VISIBLE);
        }
    }
}
