/*
 * Lists the picture files saved in the app's external DCIM folder as a three-column grid. onCreate
 * reads the paths from Helper.getSavedPicList once and gives them to the inner adapter. The
 * adapter loads each path with Glide when a cell is bound. The grid is not refreshed while the
 * screen stays open. Back starts the home screen with a flag and finishes this one.
 */
package com.veltefen.goodnightpics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltefen.utility.Helper;
import com.veltefen.utility.SoundController;

/**
 * The pictures saved in the app's external DCIM folder, newest first, in a 3-column grid.
 */
public class ActSavedPicList extends ActBase {
    private Activity mContext;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_pic_list);

        mContext = this;

        AppOpenManager.isAppOpen = false;
        initAds();

        recyclerView = findViewById(R.id.rv_saved_images);
        // The grid's size does not depend on its contents, which lets RecyclerView skip a relayout
        // of itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new SavedPicAdapter(Helper.getSavedPicList(mContext)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The music loops only while this screen is in front; onPause stops it.
        SoundController.playLoopedSound(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundController.endLoopSound();
    }

    private class SavedPicAdapter extends RecyclerView.Adapter<SavedPicAdapter.MyViewHolder> {
        private String[] mPathList;

        public SavedPicAdapter(String[] pathList) {
            mPathList = pathList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Each entry is a file path. The placeholder shows while it decodes, and the error
            // drawable shows if the file cannot be read.
            Glide.with(mContext)
                    .load(mPathList[position])
                    .placeholder(R.drawable.ic_logo)
                    .error(R.drawable.empty_photo)
                    .fitCenter()
                    .into(holder.mPhotoImageView);
        }

        @Override
        public int getItemCount() {
            // A null path list counts as an empty grid instead of throwing.
            return mPathList != null ? mPathList.length : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView mPhotoImageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                mPhotoImageView = itemView.findViewById(R.id.iv_photo);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The home screen is started again with BackToHome set, rather than resumed from the
            // back stack, and this screen finishes.
            Intent nextScreen = new Intent(mContext, ActHome.class);
            nextScreen.putExtra("BackToHome", true);
            startActivity(nextScreen);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
