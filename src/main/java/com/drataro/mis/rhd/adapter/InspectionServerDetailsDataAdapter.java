/*
 * Shows the media files of one inspection record in a RecyclerView, choosing by each item's file
 * type between an image loaded with Picasso and an inline VideoView that starts playing. The video
 * button hands the file URI to VideoPlayerActivity. The zoom button opens an AlertDialog with a
 * zoomable PhotoView or a VideoView, along with progress dialogs. The map button opens a popup
 * with the file's geocoded address and a map marker. The progressDialog and alertDialog fields are
 * replaced on each use and read later by close buttons.
 */
package com.drataro.mis.rhd.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.drataro.mis.rhd.R;
import com.drataro.mis.rhd.activity.VideoPlayerActivity;
import com.drataro.mis.rhd.model.InspectionServerDetailsDataModel;
import com.drataro.mis.rhd.utility.LocationManager;
import com.drataro.mis.rhd.utility.TextAwesome;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InspectionServerDetailsDataAdapter extends RecyclerView.Adapter<InspectionServerDetailsDataAdapter.MyViewHolder> {

    private ArrayList<InspectionServerDetailsDataModel> list;
    private Context context;
    private AlertDialog alert;
    private Activity activity;
    private LocationManager locationManager;
    private InspectionServerDetailsDataModel inspectionServerDetailsDataModel;
    Dialog alertDialog;
    MediaController mediaController;
    private Double lat, longi;
    private String address;
    ProgressDialog pd;
    /**
     * Created here so the field already holds a dialog before any zoom click replaces it.
     */
    ProgressDialog progressDialog;

    public InspectionServerDetailsDataAdapter(ArrayList<InspectionServerDetailsDataModel> list, Context context, Activity activity) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        this.locationManager = new LocationManager(context,activity);
        alertDialog = new Dialog(context);
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_server_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The URI string is parsed here for the image case; the video branch parses it again for
        // playback.
        Uri path = Uri.parse(list.get(position).getFileUri());

        // File type is compared case-insensitively, so "image" and "IMAGE" both select the image
        // layout. Visibility is set on both kinds of view because holders are recycled between
        // rows of different types.
        if(list.get(position).getFileType().equalsIgnoreCase("Image")){
            holder.btnZoomItemImage.setVisibility(View.VISIBLE);
            holder.btnZoomItemVideo.setVisibility(View.GONE);
            holder.imageFileView.setVisibility(View.VISIBLE);
            holder.videoFileView.setVisibility(View.GONE);
            Picasso.with(this.context).load(path).into(holder.imageFileView);
        }

        if(list.get(position).getFileType().equalsIgnoreCase("Video")){
            holder.btnZoomItemImage.setVisibility(View.GONE);
            holder.btnZoomItemVideo.setVisibility(View.VISIBLE);
            holder.imageFileView.setVisibility(View.GONE);
            holder.videoFileView.setVisibility(View.VISIBLE);

            try{
                // Each bind creates a new MediaController anchored to this row's VideoView; this
                // local shadows the field of the same name.
                final MediaController mediaController = new MediaController(this.context);
                mediaController.setAnchorView(holder.videoFileView);
                Uri video = Uri.parse(list.get(position).getFileUri());
                holder.videoFileView.setMediaController(mediaController);
                holder.videoFileView.setVideoURI(video);
                holder.videoFileView.requestFocus();
                // Seeks to 1 ms and starts at once, so a video row begins playing as soon as it is
                // bound.
                holder.videoFileView.seekTo(1);
                holder.videoFileView.start();
            } catch(Exception e) {
                Toast.makeText(this.context, "Error connecting", Toast.LENGTH_SHORT).show();
            }
        }

        holder.btnMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                individualItemMapView(position);
            }
        });

        holder.btnZoomItemVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw URI string, plus the value "n" under fullScreenInd, to
                // VideoPlayerActivity; the flags let it start from a non-Activity context.
                Intent i = new Intent(context, VideoPlayerActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("fileUrl", list.get(position).getFileUri());
                i.putExtra("fullScreenInd", "n");
                context.startActivity(i);
            }
        });



        holder.btnZoomItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog and layout are built on each click, with an image area and a video
                // area, of which only one is made visible.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_image_zoom_view_layout, null);
                mBuilder.setView(mView);


                PhotoView imageZoomView = mView.findViewById(R.id.imageView);

                final VideoView videoview = mView.findViewById(R.id.videoview);

                final TextAwesome cancel = mView.findViewById(R.id.btnClosePopUpWindow);
                LinearLayout layImageZoom = mView.findViewById(R.id.layImageZoom);
                LinearLayout layVideoPlay = mView.findViewById(R.id.layVideoPlay);




                // Its result replaces the progressDialog field, so the close button dismisses the
                // latest one. It is shown for both file types.
                progressDialog = ProgressDialog.show(context, "", "Buffering video...", true);
                progressDialog.setCancelable(true);

                // For images, the buffering dialog is dismissed at once and Picasso loads the URL
                // into the PhotoView resized to 800 by 900, showing the placeholder until the
                // image arrives.
                if (list.get(position).getFileType().equalsIgnoreCase("Image")) {
                    layImageZoom.setVisibility(View.VISIBLE);
                    layVideoPlay.setVisibility(View.GONE);
                    progressDialog.dismiss();

                    Picasso.with(context).load(list.get(position).getFileUri())
                            .placeholder(R.drawable.ic_perm_identity_white_24dp)
                            .resize(800, 900)
                            .into(imageZoomView);
                }else if(list.get(position).getFileType().equalsIgnoreCase("Video")){
                    layImageZoom.setVisibility(View.GONE);
                    layVideoPlay.setVisibility(View.VISIBLE);

                    // The video seeks to 1000 ms, one second in, before it is prepared; playback
                    // starts only in onPrepared.
                    videoview.setMediaController(new MediaController(context));
                    videoview.setVideoURI(Uri.parse(list.get(position).getFileUri()));
                    videoview.requestFocus();
                    videoview.seekTo(1000);


                    // A second, local progress dialog stays up until the video is prepared. It
                    // shadows the pd field, and the close button does not dismiss it.
                    final ProgressDialog pd = new ProgressDialog(context);
                    pd.setMessage("Loading....");
                    pd.show();
                    pd.setCancelable(true);

                    videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer mp) {

                            videoview.start();
                            pd.dismiss();

                        }
                    });
                }

                // The dialog is created from the builder after the layout is filled, and the close
                // listener captures it as a final local.
                final AlertDialog mDialog = mBuilder.create();



                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In the image case the buffering dialog is already dismissed, and
                        // dismissing it again has no effect.
                        progressDialog.dismiss();
                        mDialog.dismiss();
                    }
                });

                mDialog.show();



            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageFileView;
        public VideoView videoFileView;
        public TextAwesome btnZoomItemImage,btnZoomItemVideo;

       public TextAwesome btnMapView;

        public MyViewHolder(View view) {
            super(view);
            imageFileView = view.findViewById(R.id.imageFileView);
            videoFileView = view.findViewById(R.id.videoFileView);
            btnMapView = view.findViewById(R.id.btnMapView);
            btnZoomItemImage = view.findViewById(R.id.btnZoomItemImage);
            btnZoomItemVideo = view.findViewById(R.id.btnZoomItemVideo);

        }
    }


    /**
     * Builds a new map-only popup for the file at position, following the same steps as the list
     * adapter's popup: forward the map lifecycle, geocode, place a marker and zoom to 15.
     */
    public void individualItemMapView(final int position) {
        alertDialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.item_map_view, null);

        alertDialog.setContentView(dialogView);

        TextAwesome cancel = alertDialog.findViewById(R.id.btnClosePopUpWindow);

        TextView txtInspectionLocation = alertDialog.findViewById(R.id.txtInspectionLocation);

        MapsInitializer.initialize(context);
        MapView mapView = alertDialog.findViewById(R.id.map_view);
        // MapView's lifecycle is forwarded by hand, with onCreate and onResume here and onPause
        // and onDestroy when the popup is dismissed.
        mapView.onCreate(alertDialog.onSaveInstanceState());
        mapView.onResume();


        // The location text and marker are set only when both coordinate strings are non-empty; a
        // non-numeric value makes Double.parseDouble throw NumberFormatException.
        if(!list.get(position).getLatitude().equalsIgnoreCase("")&& !list.get(position).getLongitude().equalsIgnoreCase("")){
            final Double lat = Double.parseDouble(list.get(position).getLatitude());
            final Double longi = Double.parseDouble(list.get(position).getLongitude());
            // Geocoding runs on the calling thread before the map loads, and its result becomes
            // both the location text and the marker title.
            final String address = locationManager.getCompleteAddressString(lat,longi);
            txtInspectionLocation.setText(address);
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    LatLng mapLatLng = new LatLng(lat, longi);
                    googleMap.addMarker(new MarkerOptions().position(mapLatLng).title(address));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(mapLatLng));
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng, 15));
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The popup's map is released with the popup.
        alertDialog.setOnDismissListener(dialog -> { mapView.onPause(); mapView.onDestroy(); });
        alertDialog.show();
    }



}
