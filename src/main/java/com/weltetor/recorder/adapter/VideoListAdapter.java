/*
 * Lists video files in a RecyclerView, with one data-bound row per file that shows its name, its
 * modification time and a thumbnail, plus a popup menu to delete or share the file. Tapping a row
 * opens the file through the activity given to setActivity, so that method must be called before
 * any row is tapped. Each bind starts a background task that loads the thumbnail; the row's
 * ImageView is tagged with the file path so that a late result is dropped once the row shows
 * another file. Thumbnails that load are kept in bitmapMap by path and reused by later binds.
 */
package com.weltetor.recorder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltetor.recorder.R;
import com.weltetor.recorder.databinding.VideoListItemBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 视频列表的适配器
 */

public class VideoListAdapter extends RecyclerView.Adapter< ViewHolder> {

    /**
     * setListData stores the caller's list by reference, so deleting a row also removes the file
     * from the caller's list.
     */
    private List<File> list=new ArrayList<>();

    /**
     * Stays null until setActivity is called, and playVideo needs it.
     */
    private Activity activity;

    /**
     * Holds one scaled thumbnail per file path; only loads that succeed are stored.
     */
    private Map<String,Bitmap> bitmapMap=new ArrayMap<>();

    /**
     * Every row is rebound, which starts a thumbnail task for each visible row.
     */
    public void setListData(List<File> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The item is inflated against the parent for its layout params but not attached;
        // RecyclerView attaches it itself.
        VideoListItemBinding videoListItemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.video_list_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(videoListItemBinding.getRoot());
        // The binding is stored on the holder so that onBindViewHolder can cast it back instead of
        // looking up views again.
        viewHolder.setBinding(videoListItemBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final File file=list.get(position);
        final VideoListItemBinding videoListItemBinding = (VideoListItemBinding) holder.getBinding();
        // Only the text before the first dot is shown: "rec_1.mp4" becomes "rec_1", and a name
        // with no dot is shown whole.
        videoListItemBinding.textFileName.setText(file.getName().split("\\.")[0]);
        videoListItemBinding.textTime.setText(this.getDateToString(file.lastModified()));
        // One task runs per bind and sets its result on the ImageView captured here, unless the
        // row has been bound to another path since. The "" argument is unused; the path comes
        // from the constructor.
        videoListItemBinding.imageThem.setTag(file.getPath());
        new LoadingVideoThumbnail(file.getPath(),videoListItemBinding.imageThem).execute("");
        videoListItemBinding.imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(videoListItemBinding.imageMore.getContext(), videoListItemBinding.imageMore);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.video_more_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The item ids come from video_more_menu; the popup consumes every click,
                        // including those on other items.
                        if(item.getItemId()==R.id.del){
                            // the bound position goes stale once earlier items are removed
                            int index = list.indexOf(file);
                            // index is -1 when this file was already removed from the list, and
                            // then nothing changes; a file that can't be deleted keeps its row.
                            if (file.delete() && index >= 0) {
                                list.remove(index);
                                notifyItemRemoved(index);
                            }
                        }else if(item.getItemId()==R.id.send){
                            Uri imageUri = Uri.fromFile(file);
                            Log.d("share", "uri:" + imageUri);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // The MIME type is fixed to video/mp4 whatever the file's extension.
                            shareIntent.setType("video/mp4");
                            // The chooser is started from the button's own context, so sharing
                            // works even if setActivity was never called.
                            videoListItemBinding.imageMore.getContext().startActivity(Intent.createChooser(shareIntent, "分享到"));
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        videoListItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The click reaches the stored activity, which must already be set at this point.
               playVideo(file);
            }
        });
    }

    private void playVideo(File videoPath){

        Uri uri= Uri.fromFile(videoPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        activity.startActivity(intent);
    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        // Colons separate both the date and the time parts, and a new formatter is made on each
        // call, using the default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy:MM:dd HH:mm");
        return sf.format(d);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * If no frame can be read, createVideoThumbnail yields null and the getWidth call throws; the
     * task's catch then leaves the result null. extractThumbnail scales and crops to width by
     * height and recycles the full-size source bitmap.
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                         int kind) throws Exception {
            // 获取视频的缩略图
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
            System.out.println("w" + bitmap.getWidth());
            System.out.println("h" + bitmap.getHeight());
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            return bitmap;
    }

     /**
      * The execute argument is ignored; the path and the target view both come from the
      * constructor.
      */
     class LoadingVideoThumbnail extends AsyncTask<String,String,Bitmap> {

         private ImageView imageView;
         String url;

         public LoadingVideoThumbnail(String url, ImageView imageView) {
             this.url = url;
             this.imageView = imageView;

         }

         @Override
         protected void onPreExecute() {
             // This runs on the UI thread before the load starts, so a recycled row shows the icon
             // instead of the previous file's thumbnail while it waits.
             imageView.setImageResource(R.mipmap.icon);
             super.onPreExecute();
         }

         @Override
         protected Bitmap doInBackground(String... params) {

             Bitmap bitmap=null;
           // A cached bitmap skips decoding the video.
           if(bitmapMap.containsKey(url)){
               bitmap=bitmapMap.get(url);
           }
             if(bitmap==null){
                 try {
                     bitmap = getVideoThumbnail(url, 240, 240,MediaStore.Video.Thumbnails.MINI_KIND);
                     // The bitmap is cached only when the call returns; after an exception nothing
                     // is stored, so the next bind tries again.
                     bitmapMap.put(url,bitmap);
                 } catch (Exception e) {

                 }
             }
             return bitmap;
         }

         @Override
         protected void onPostExecute(Bitmap bitmap) {
             // On failure, or when the row now shows another file, the image is left alone.
             if(bitmap!=null&&url.equals(imageView.getTag())){
                 imageView.setImageBitmap(bitmap);
             }
             super.onPostExecute(bitmap);
         }
     }
}
