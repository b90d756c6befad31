/*
 * Shows a swipeable tutorial whose pages, texts and page-indicator dots come from a string array
 * and three drawables, and opens login from a button on every page. onCreate must run first: it
 * starts a background save, then fills the static textValues and halfWidth that the adapter and
 * each page fragment read. The adapter maps page position p to section number p + 1, stored in the
 * fragment's arguments, and the fragment subtracts 1 again to pick its text, image and dark dot.
 * Pressing back sends the whole task to the background instead of closing this screen.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TutorialActivity extends BaseActivity {
    /**
     * Static so the static PlaceholderFragment can read it; its length sets both the page count
     * and the number of dots, and it stays null until onCreate assigns it.
     */
    private static String[] textValues;
    /**
     * Horizontal reference point for placing the dots, read from the launching intent; it is 0
     * when the extra is absent.
     */
    private static int halfWidth;
    /**
     * Page images indexed the same way as textValues, so every page index used must be below 3.
     */
    private static final int[] imageValues = {R.drawable.explore_reasons, R.drawable.take_control, R.drawable.optimize_wellbeing};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("TutorialActivity", "onCreate()");
        super.onCreate(savedInstanceState);

        //Save data in database on startup
        new SaveDataTask().execute();

        setContentView(R.layout.activity_tutorial);
        // Both statics are assigned before the adapter is attached, because the fragments the
        // pager builds read them in onCreateView.
        halfWidth = getIntent().getIntExtra("whiteViewWidth", 0);
        textValues = getResources().getStringArray(R.array.tutorial_text_array);

        // Create the adapter that will return a fragment for all sections of the activity.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);

    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public boolean showTakeABreak() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tutorial, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so back never closes this screen or returns to an earlier
        // one in the task.
        moveTaskToBack(true);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // One page per tutorial string, and the same count drives the dots on each page.
            return textValues.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return textValues[position];
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Section numbers are 1-based: position 0 is stored as 1, and onCreateView turns it
            // back into index 0.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tutorial, container, false);

            TextView textView = rootView.findViewById(R.id.tutorial_textView);
            // For section 2 this shows textValues[1], and the next step shows imageValues[1].
            textView.setText(textValues[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);

            ImageView imageView = rootView.findViewById(R.id.tutorial_imageView);
            imageView.setImageResource(imageValues[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);

            RelativeLayout whiteLayout = rootView.findViewById(R.id.white_view);
            //Add the dots to the canvas
            for(int i = 0; i < textValues.length; ++i) {
                ImageView dot = new ImageView(getContext());
                // Only the dot whose index equals this page's index is dark, so each page marks
                // itself among all the dots.
                if(i == getArguments().getInt(ARG_SECTION_NUMBER) - 1) {
                    dot.setImageResource(R.drawable.dark_dot);
                } else {
                    dot.setImageResource(R.drawable.light_dot);
                }
                // Every dot gets the same rule, below the text view, and 30 px of top padding, so
                // only setX separates them horizontally.
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.addRule(RelativeLayout.BELOW, R.id.tutorial_textView);
                dot.setLayoutParams(textViewParams);
                dot.setPadding(0, 30, 0, 0);
                // The offset comes from the light dot bitmap even for the dark dot, so all dots
                // are shifted by the same amount.
                BitmapDrawable lightDot = (BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.light_dot);
                int width = (int) (lightDot.getBitmap().getWidth() * 2.06);
                // Dots are 150 px apart, with index length / 2 at halfWidth before width is
                // subtracted; with 3 pages, halfWidth 540 and a 20 px bitmap, width is (int) 41.2
                // = 41 and the dots land at x 349, 499 and 649.
                dot.setX(halfWidth + ((i - (textValues.length / 2)) * 150) - width);
                whiteLayout.addView(dot);
            }

             Button startButton = rootView.findViewById(R.id.tutorial_button);

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This activity is not finished here, so it remains on the back stack under
                    // LoginActivity.
                    Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginActivity);
                }
            });

            return rootView;
        }
    }

    /**
     * Runs the enclosing activity's saveData() off the main thread; onCreate starts a new task
     * each time, so a recreated activity saves again.
     */
    class SaveDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            saveData();
            return null;
        }
    }
}
