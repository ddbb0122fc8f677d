/*
 * Lists captured media items, showing each row as an image card or a video card according to the
 * item's file type. Binding sets a placeholder image first. Image items then load their file URI,
 * and video items get a MediaController and a seek to one second. Items of any other type show
 * both cards. Each card's delete button asks for confirmation, then deletes the record by id
 * through the ImageModel built in the constructor, removes the item from the shared list and
 * refreshes every row.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.model.ImageModel;
import com.drataro.mis.rhd.utility.CustomToast;
import com.drataro.mis.rhd.utility.TextAwesome;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {


    /**
     * The caller's list is stored without a copy, so deletions here also remove items from the
     * caller's list.
     */
    private ArrayList<ImageModel> list;

    private Context context;
    private Activity activity;

    ImageView videoImageUrl = null;


    private ImageModel imageModel;

    public ImageAdapter(ArrayList<ImageModel> list, Context context) {


        this.list = list;
        this.context = context;
        // Built once from the context and used by both delete handlers to remove stored records by
        // id.
        imageModel = new ImageModel(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextAwesome btnCaptureDelete, btnVideoCaptureDelete, btnVideoPlay;

        public RelativeLayout imagePreviewRelativeLayout, videoPreviewRelativeLayout;

        public ImageView imageFileView;


        public VideoView videoFileView;

        public CardView imageCardView, videoCardView;


        public MyViewHolder(View view) {
            super(view);

            btnCaptureDelete = view.findViewById(R.id.btnCaptureDelete);

            btnVideoCaptureDelete = view.findViewById(R.id.btnVideoCaptureDelete);
            btnVideoPlay = view.findViewById(R.id.btnVideoPlay);


            imageFileView = view.findViewById(R.id.imageFileView);
            videoFileView = view.findViewById(R.id.videoFileView);

            imageCardView = view.findViewById(R.id.imageCardView);
            videoCardView = view.findViewById(R.id.videoCardView);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // default image from the app's resources, replaced below for image items
        Uri imgUri = Uri.parse("android.resource://com.drataro.mis.rhd/" + R.drawable.img_video_placeholder);
        // Holders are recycled, so the image view is reset first. A row of unknown type then shows
        // the placeholder rather than a previous row's picture.
        holder.imageFileView.setImageURI(imgUri);


        if (list.size() > 0) {
            // The type test ignores case, so "image" and "IMAGE" take this branch as well.
            if (list.get(position).getFile_type().equalsIgnoreCase("Image")) {


                holder.imageFileView.setImageURI(Uri.parse(list.get(position).getFile_path()));


                // Every branch sets the visibility of both cards. A recycled holder that last
                // showed a video must have its video card hidden again.
                holder.videoCardView.setVisibility(View.GONE);
                holder.imageCardView.setVisibility(View.VISIBLE);


            } else if (list.get(position).getFile_type().equalsIgnoreCase("Video")) {

                // A new controller is made on every bind and anchored to this row's video view, so
                // the playback controls attach to the right row.
                MediaController mediaController = new MediaController(context);
                mediaController.setAnchorView(holder.videoFileView);

                Uri uri = Uri.parse(list.get(position).getFile_path());

                holder.videoFileView.setMediaController(mediaController);
                holder.videoFileView.setVideoURI(uri);
                holder.videoFileView.requestFocus();
                // The value is in milliseconds, so this places the video at one second in.
                holder.videoFileView.seekTo(1000);

                holder.videoCardView.setVisibility(View.VISIBLE);
                holder.imageCardView.setVisibility(View.GONE);


            } else {
                // For file types that are neither image nor video, both cards stay visible.
                holder.videoCardView.setVisibility(View.VISIBLE);
                holder.imageCardView.setVisibility(View.VISIBLE);
            }
            // On "Yes", the record is deleted from local storage by the item's id. The item is
            // then removed from the list. The item is taken when the dialog opens, so a second
            // dialog for the same row never reaches the item that shifted into its position.
            holder.btnCaptureDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ImageModel item = list.get(position);
                    // The dialog uses the context of the row's root view rather than the stored
                    // adapter context, which ties it to the window that shows the list.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                    builder.setMessage("Are you sure want to delete this image?");
                    builder.setTitle("Confirmation");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stored record is deleted by the item's numeric id, converted to
                            // a string, before the in-memory list is changed.
                            imageModel.deleteLocalImageById(String.valueOf(item.getId()));
                            CustomToast.showToastSuccess(context, "Image Deleted Successfully.");
                            // Removal is by object, not index. It drops the first element equal to
                            // the captured item, even if positions have shifted.
                            list.remove(item);
                            // This rebinds every row, so each row's listeners capture its new
                            // position in the shortened list.
                            notifyDataSetChanged();
                        }
                    });
                    // Choosing "No" closes the dialog with no change to storage or the list.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();


                }
            });

            // Same flow as the image delete, with only the messages changed. It uses the same
            // deleteLocalImageById call, so videos are removed from the same local store.
            holder.btnVideoCaptureDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ImageModel item = list.get(position);

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                    builder.setMessage("Are you sure want to delete this video?");
                    builder.setTitle("Confirmation");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            imageModel.deleteLocalImageById(String.valueOf(item.getId()));
                            CustomToast.showToastSuccess(context, "Video Deleted Successfully.");
                            list.remove(item);
                            notifyDataSetChanged();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, which drops by one after each confirmed delete.
        return list.size();
    }


}
