/*
 * Handles picks from a row's options popup: the download and ringtone items each show a long
 * Snackbar on the root layout and report the click as handled, while other item ids return false.
 */
package com.calbevia.btssongslyrics;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.snackbar.Snackbar;
import com.zennebex.lagu_daerah_anak_nusantara_indonesia.R;

public class SongMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public RelativeLayout rootLayout;
    public Context context;
    public View anchorView;

    public SongMenuClickListener(View anchorView, String url, Context context, RelativeLayout layout) {

        this.anchorView = anchorView;
        this.context = context;
        this.rootLayout = layout;
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btndownload:
                // rootLayout is the layout the adapter stored statically, so the Snackbar appears
                // on the screen that last built an adapter.
                Snackbar.make(this.rootLayout, "download", Snackbar.LENGTH_LONG).show();
                return true;
            case R.id.btnsetrington:
                Snackbar.make(this.rootLayout, "rington", Snackbar.LENGTH_LONG).show();
                return true;
            default:
                return false;
        }
    }
}
