/*
 * Home screen: inflates the main layout, loads a banner ad into its container and wires click
 * handlers. The song button opens SongActivity, the about button builds and shows a fresh about
 * dialog, and the rate and like images both send the user to this app's store listing, trying the
 * store app first and then a web page.
 */
package com.zennebex.lagu_daerah_anak_nusantara_indonesia;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevia.btssongslyrics.AdBannerHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * okButton is set only once the about dialog has been built, and each tap on about replaces it
     * along with aboutDialog.
     */
    public Button okButton, songButton, aboutButton;
    public ImageView rateImage, likeImage;
    public Dialog aboutDialog;

    public LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Every lookup here must run after setContentView; otherwise findViewById returns null and
        // the setOnClickListener calls below throw.
        adLayout = findViewById(R.id.ladView);

        songButton = findViewById(R.id.btnsong);
        aboutButton = findViewById(R.id.btnabout);

        likeImage = findViewById(R.id.imglike);
        rateImage = findViewById(R.id.imgrate);

        //Memanggil AdBannerHelper.java
        AdBannerHelper.loadBanner(this, adLayout);

        //Fungsi button song/mulai jika di klik akan menjalankan/memanggil activity SongActivity.class
        songButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SongActivity.class);
                startActivity(intent);
            }
        });

        //Fungsi button about/ intent dialog about jika di klik maka akan menampilkan dialog
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is created on each tap and replaces the previous one in the field;
                // its setContentView must come before findViewById so the ok button can be found.
                aboutDialog = new Dialog(MainActivity.this);
                // requestWindowFeature has to be called before setContentView, or Android throws
                // because content has already been added.
                aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aboutDialog.setContentView(R.layout.dialog_about);
                aboutDialog.setCancelable(true);

                okButton = aboutDialog.findViewById(R.id.btnok);
                //Fungsi button ok di dialog about jika di klik oleh user maka dialog about
                //akan di tutup
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        aboutDialog.dismiss();
                    }
                });

                aboutDialog.show(); //Memunculkan atau menampilkan dialog about
            }
        });

        //Fungsi image rate jika di klik maka akan di tampilkan pada google play
        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goTogoogle = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task rather than on top
                // of this app.
                goTogoogle.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goTogoogle);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        //Fungsi like jika di klik maka akan di arahkan ke google play
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the rate image, so a change to the store link must be made in both
                // handlers.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goTogoogle = new Intent(Intent.ACTION_VIEW, uri);
                goTogoogle.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goTogoogle);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }


}
