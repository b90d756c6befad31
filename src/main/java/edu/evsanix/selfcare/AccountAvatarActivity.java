/*
 * Runs the avatar step of account sign-up: it shows every avatar in a grid, tracks which one was
 * tapped, and then moves on to the password screen. The grid adapter and the click listener share
 * previousSelection, the index of the highlighted cell, with -1 meaning nothing is picked yet. The
 * adapter redraws the highlight whenever a cell is bound, and the click listener repaints the
 * visible cells at once. The Next button turns the stored index into an Avatar and its id on the
 * shared user record, or asks the user to pick one first.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import edu.evsanix.selfcare.network.model.Avatar;

public class AccountAvatarActivity extends BaseActivity {


    //the images to display
    private Integer[] avatarImages = {Avatar.ORANGE_A.getResourceValue(), Avatar.ORANGE_B.getResourceValue(),
            Avatar.ORANGE_C.getResourceValue(),Avatar.ORANGE_D.getResourceValue(),
            Avatar.ORANGE_E.getResourceValue(), Avatar.ORANGE_F.getResourceValue(),
            Avatar.ORANGE_G.getResourceValue(), Avatar.ORANGE_H.getResourceValue(),
            Avatar.GREEN_A.getResourceValue(), Avatar.GREEN_B.getResourceValue(),
            Avatar.GREEN_C.getResourceValue(), Avatar.GREEN_D.getResourceValue(),
            Avatar.GREEN_E.getResourceValue(), Avatar.GREEN_F.getResourceValue(),
            Avatar.GREEN_G.getResourceValue(), Avatar.GREEN_H.getResourceValue(),
            Avatar.AQUA_A.getResourceValue(), Avatar.AQUA_B.getResourceValue(),
            Avatar.AQUA_C.getResourceValue(), Avatar.AQUA_D.getResourceValue(),
            Avatar.AQUA_E.getResourceValue(), Avatar.AQUA_F.getResourceValue(),
            Avatar.AQUA_G.getResourceValue(), Avatar.AQUA_H.getResourceValue(),
            Avatar.BLUE_A.getResourceValue(), Avatar.BLUE_B.getResourceValue(),
            Avatar.BLUE_C.getResourceValue(), Avatar.BLUE_D.getResourceValue(),
            Avatar.BLUE_E.getResourceValue(), Avatar.BLUE_F.getResourceValue(),
            Avatar.BLUE_G.getResourceValue(), Avatar.BLUE_H.getResourceValue(),
            Avatar.PLUM_A.getResourceValue(), Avatar.PLUM_B.getResourceValue(),
            Avatar.PLUM_C.getResourceValue(), Avatar.PLUM_D.getResourceValue(),
            Avatar.PLUM_E.getResourceValue(), Avatar.PLUM_F.getResourceValue(),
            Avatar.PLUM_G.getResourceValue(), Avatar.PLUM_H.getResourceValue()};
    /**
     * Grid position of the highlighted avatar, or -1 before any tap; onCreate sets it to -1 on
     * every creation.
     */
    int previousSelection;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AccountAvatarActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        super.saveData();
        setContentView(R.layout.account_avatar_activity);

        previousSelection = -1;

        final GridView gridView = (GridView) findViewById(R.id.account_avatar_grid_view);
        gridView.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, avatarImages) {

            @Override
            public int getCount() {
                // Reports the full array, so all forty avatars become cells.
                return avatarImages.length;
            }

            @Override
            public long getItemId(int position) {
                // Every cell gets the same id; the click handling uses the position argument and
                // ignores the id.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView;
                // The grid hands back scrolled-off views for reuse, so only a fresh cell needs
                // creating and its scale type setting.
                if (convertView == null) {
                    imageView = new ImageView(AccountAvatarActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    imageView = (ImageView) convertView;
                }
                // A reused view may still carry the yellow highlight from another position, so the
                // background is cleared before the selected cell alone is painted yellow again.
                imageView.setBackgroundColor(ContextCompat.getColor(AccountAvatarActivity.this, android.R.color.transparent));
                if(position == previousSelection){
                    imageView.setBackgroundColor(ContextCompat.getColor(AccountAvatarActivity.this, R.color.dark_yellow));
                }
                imageView.setImageResource(avatarImages[position]);
                return imageView;
            }
        });

        // Get dimension of image
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource fills in only the size fields and returns no
        // bitmap, so no image memory is used just to read a width.
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.a_aqua,dimensions);
        int imageWidth  = dimensions.outWidth;

        // The width of this one drawable sets the column width for every cell in the grid.
        gridView.setColumnWidth(imageWidth);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                v.setSelected(true);
                // Child views are indexed from the first visible cell, so the range runs from 0 to
                // last minus first; with cells 8 to 19 on screen, i goes from 0 to 11 and covers
                // all 12 visible children. Off-screen cells lose their highlight in getView when
                // they are bound again.
                for (int i = 0; i <= gridView.getLastVisiblePosition() - gridView.getFirstVisiblePosition(); i++){
                    gridView.getChildAt(i).setBackgroundColor(ContextCompat.getColor(AccountAvatarActivity.this, android.R.color.transparent));
                }
                v.setBackgroundColor(ContextCompat.getColor(AccountAvatarActivity.this, R.color.dark_yellow));

                previousSelection = position;
            }
        });


        Button next_button = findViewById(R.id.account_avatar_next);
        next_button.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // While nothing has been tapped, the user is only prompted and stays on this
                // screen.
                if(previousSelection == -1){
                    createMessage(getString(R.string.select_avatar), AccountAvatarActivity.this);
                } else{
                    // The same index serves as the enum lookup and as the stored avatarId.
                    application.data.IHSCUser.avatar = Avatar.values()[previousSelection];
                    application.data.IHSCUser.avatarId = previousSelection;

                    Intent intent = new Intent(AccountAvatarActivity.this, AccountPasswordActivity.class);
                    startActivity(intent);

                }
            }
        });


    }
    @Override
    public boolean showActionBar() {
        return true;
    }

    @Override
    public boolean showTakeABreak(){
        return false;
    }

    @Override
    public void onBackPressed() {
        // Goes to the parent activity declared for this one instead of simply closing this screen.
        NavUtils.navigateUpFromSameTask(this);
    }
}
