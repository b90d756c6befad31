/*
 * A form for creating a custom activity from a name, one or more activity types, an intensity
 * (asked only while type 1 is checked), a duration from 1 to 200 and a weekly frequency from 1 to
 * 7. onCreate builds each control from application.data, gives it a generated id and keeps that id
 * in a field so the Next handler can find the control later. On Next the input is checked field by
 * field. An IHSCActivity with one user response is then built and added to
 * application.data.activities. Finally the back trace is updated, all user data is posted and the
 * current-activity screen opens.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import edu.evsanix.selfcare.network.model.ActivityType;
import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;
import edu.evsanix.selfcare.utils.StringUtils;

import java.util.ArrayList;

public class ActivityAddCustomActivity extends BaseActivity {
    /**
     * Ids come from generateId while the screen is built and are read back with findViewById in
     * the Next handler.
     */
    int intensitySpinnerId;
    int durationSeekBarId;
    int frequencySpinnerId;
    /**
     * View ids of the type text views, one per entry of application.data.activityType in index
     * order; the Next handler walks this list to see which types are checked.
     */
    ArrayList<Integer> activityTypeIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ActivityAddCustom", "onCreate()");
        setContentView(R.layout.activity_add_custom);
        super.onCreate(savedInstanceState);
        super.saveData();

        //add back button at toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        createTypesList();
        createIntensitySpinner();
        createDurationSeekBar();
        createFrequencySpinner();
        createNextButton();
    }

    /**
     * The list of activity types
     */
    private void createTypesList() {
        // Recreated on each call, so only the ids from the latest build are checked.
        activityTypeIds = new ArrayList<>();
        LinearLayout list = findViewById(R.id.activity_add_custom_types);
        for (int i = 0; i < application.data.activityType.size(); i++) {
            ActivityType activityType = application.data.activityType.valueAt(i);

            LinearLayout row = (LinearLayout) LayoutInflater.from(ActivityAddCustomActivity.this).inflate(R.layout.question_select, list, true);
            final TextView textView = row.findViewById(R.id.text_view);
            textView.setText(activityType.label);
            // The hint carries the type id as text; both the click handler and Next read it back,
            // so it must stay a parseable integer.
            textView.setHint(activityType.id + "");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked state is not stored separately. It is read from the left
                    // compound drawable by comparing its constant state with the checkmark
                    // drawable's, and a click swaps checkmark and checkbox.
                    Drawable.ConstantState constantState = textView.getCompoundDrawables()[0].getConstantState();
                    Drawable.ConstantState constantState2 = ContextCompat.getDrawable(ActivityAddCustomActivity.this, R.drawable.checkmark).getConstantState();
                    if (constantState != null && constantState2 != null && constantState.equals(constantState2)) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);

                        //hide the intensity when activity type 1 is unchecked
                        if (textView.getHint().equals("1")) {
                            findViewById(R.id.activity_add_custom_intensity_layout).setVisibility(View.GONE);
                        }
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark, 0, 0, 0);

                        //show the intensity when activity type 1 is checked
                        if (textView.getHint().equals("1")) {
                            findViewById(R.id.activity_add_custom_intensity_layout).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // The generated id is recorded so Next can find this text view again without holding a
            // reference.
            generateId(textView);
            activityTypeIds.add(textView.getId());
        }
    }

    /**
     * The dropdown for the intensity
     */
    private void createIntensitySpinner() {
        // The array is one longer than the intensity list because position 0 is the prompt, so
        // position i+1 holds label i; three intensities give four entries.
        String[] levels = new String[application.data.activityIntensity.size() + 1];
        levels[0] = getString(R.string.select_intensity);
        for (int i = 0; i < application.data.activityIntensity.size(); i++) {
            levels[i + 1] = application.data.activityIntensity.valueAt(i).label;
        }

        //the values
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, levels);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        LinearLayout list = findViewById(R.id.activity_add_custom_intensity_spinner);
        CustomSpinner spinner = list.findViewById(R.id.spinner);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // The intensity section starts hidden; only checking the row whose hint is "1" shows it.
        findViewById(R.id.activity_add_custom_intensity_layout).setVisibility(View.GONE);
        generateId(spinner);
        intensitySpinnerId = spinner.getId();
    }

    /**
     * The duration slider
     */
    private void createDurationSeekBar() {
        LinearLayout list = findViewById(R.id.activity_add_custom_slider);
        final TextView sliderText = list.findViewById(R.id.text_view);
        sliderText.setText(StringUtils.convertToHTML(getString(R.string.duration, getString(R.string.use_slider_below))));

        final SeekBar seekBar = list.findViewById(R.id.seek_bar);
        // Progress runs 0 to 200, and the change listener lifts 0 back to 1, so the usable
        // duration is 1 to 200.
        seekBar.setMax(200);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Replaces the initial "use slider below" text with the current value on every
                // change, including changes made by the plus and minus buttons.
                sliderText.setText(getString(R.string.duration, String.valueOf(progress)));
                //the duration can not go below 1
                if (progress == 0)
                    seekBar.setProgress(1);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ImageView plus = list.findViewById(R.id.button_plus);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus stops at 200. Minus sets 1 when progress is 0 and otherwise decrements;
                // going from 1 to 0 is then lifted back to 1 by the listener.
                if (seekBar.getProgress() >= 200) {
                    seekBar.setProgress(200);
                } else {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                }
            }
        });
        ImageView minus = list.findViewById(R.id.button_minus);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekBar.getProgress() <= 0) {
                    seekBar.setProgress(1);
                } else {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                }
            }
        });

        generateId(seekBar);
        durationSeekBarId = seekBar.getId();
    }

    /**
     * The dropdown for repetitions
     */
    private void createFrequencySpinner() {
        // Position 0 is the prompt, so a selected position equals the number shown: position 3 is
        // "3", which Next parses as the frequency.
        String[] frequency = {getString(R.string.select_frequency), "1", "2", "3", "4", "5", "6", "7"};

        //the values
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, frequency);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        LinearLayout list = findViewById(R.id.activity_add_custom_frequency_spinner);
        CustomSpinner spinner = list.findViewById(R.id.spinner);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        generateId(spinner);
        frequencySpinnerId = spinner.getId();
    }

    private void createNextButton() {
        Button nextButton = findViewById(R.id.activity_add_custom_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, types, intensity, duration, frequency. The first
                // failure shows its message and returns before anything is created or stored.
                String name = ((EditText) findViewById(R.id.activity_add_custom_name)).getText().toString();
                if (name.equals("")) {
                    createMessage(getString(R.string.name_for_activity), ActivityAddCustomActivity.this);
                    return;
                }

                ArrayList<ActivityType> activityTypes = new ArrayList<>();
                // Each checked row's hint is parsed and used as a key into
                // application.data.activityType; a hint that does not parse is logged and skipped.
                for (int i = 0; i < activityTypeIds.size(); i++) {
                    TextView view = findViewById(activityTypeIds.get(i));
                    Drawable.ConstantState constantState = view.getCompoundDrawables()[0].getConstantState();
                    Drawable.ConstantState constantState2 = ContextCompat.getDrawable(ActivityAddCustomActivity.this, R.drawable.checkmark).getConstantState();
                    if (constantState != null && constantState2 != null && constantState.equals(constantState2)) {
                        try {
                            activityTypes.add(application.data.activityType.get(Integer.parseInt(view.getHint().toString())));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // At least one type must be checked for the activity to be created.
                if (activityTypes.size() == 0) {
                    createMessage(getString(R.string.select_type), ActivityAddCustomActivity.this);
                    return;
                }

                // Selection position 0 is the prompt, so it counts as no intensity chosen.
                Spinner spinnerIntensity = findViewById(intensitySpinnerId);
                //the intensity is required only when it is shown
                if (findViewById(R.id.activity_add_custom_intensity_layout).getVisibility() == View.VISIBLE && spinnerIntensity.getSelectedItemPosition() == 0) {
                    createMessage(getString(R.string.select_intensity_error), ActivityAddCustomActivity.this);
                    return;
                }

                SeekBar seekBarDuration = findViewById(durationSeekBarId);
                if (seekBarDuration.getProgress() == 0) {
                    createMessage(getString(R.string.select_duration), ActivityAddCustomActivity.this);
                    return;
                }

                Spinner spinnerFrequency = findViewById(frequencySpinnerId);
                if (spinnerFrequency.getSelectedItemPosition() == 0) {
                    createMessage(getString(R.string.select_frequency_error), ActivityAddCustomActivity.this);
                    return;
                }

                //create the activity and send it to the server
                IHSCActivity ihscActivity = new IHSCActivity();
                ihscActivity.name = name;
                ihscActivity.activityTypes = activityTypes;
                // The intensity id is found by matching labels. The prompt matches nothing, and a
                // hidden section is not read, so no intensity is set when the section is hidden.
                // With duplicate labels, the last match wins.
                String intensityName = findViewById(R.id.activity_add_custom_intensity_layout).getVisibility() == View.VISIBLE
                        ? (String) spinnerIntensity.getSelectedItem() : null;
                for (int i = 0; i < application.data.activityIntensity.size(); i++) {
                    if (application.data.activityIntensity.valueAt(i).label.equals(intensityName)) {
                        ihscActivity.setIntensityId(application.data.activityIntensity.valueAt(i).id);
                    }
                }
                ihscActivity.duration = seekBarDuration.getProgress();
                // Position 0 was rejected above, so the selected item is one of "1" to "7" and
                // parseInt gets a single digit.
                ihscActivity.frequency = Integer.parseInt(spinnerFrequency.getSelectedItem().toString());
                ihscActivity.userId = application.data.IHSCUser.UserId;

                // The response copies the activity's duration, frequency and user id, starts with
                // posted and deleted false, and has set_activityId set to -1.
                IHSCActivityUserResponse ihscActivityUserResponse = new IHSCActivityUserResponse();
                ihscActivityUserResponse.setPosted(false);
                ihscActivityUserResponse.setDeleted(false);
                ihscActivityUserResponse.setActivityId(ihscActivity.getId());
                ihscActivityUserResponse.set_activityId(-1);
                ihscActivityUserResponse.setDurationInMinutes(ihscActivity.duration);
                ihscActivityUserResponse.setFrequencyPerWeek(ihscActivity.frequency);
                ihscActivityUserResponse.setUserId(ihscActivity.userId);
                ihscActivity.userActivityResponses.add(ihscActivityUserResponse);

                // The activity is added to the local list before postAllUserData is called below.
                application.data.activities.add(ihscActivity);

                //test if the user is at the last step
                boolean lastStep = false;
                // lastStep compares the newest backTrace entry, at the front, with this screen's
                // stepId. If they differ, ACTIVITY_ADD_CUSTOM is inserted at the front of backTrace.
                if (application.data.IHSCUser.backTrace.size() > 0) {
                    // For example, with backTrace [5, 3] and stepId 5, nothing is inserted; with
                    // stepId 7 the list becomes [ACTIVITY_ADD_CUSTOM, 5, 3].
                    int thisStepId = application.data.IHSCUser.backTrace.get(0);
                    if (thisStepId == stepId) {
                        lastStep = true;
                    }
                }
                if (!lastStep) {
                    application.data.IHSCUser.backTrace.add(0, application.data.getAppConstantInt("ACTIVITY_ADD_CUSTOM"));
                }
                // lastStep is set to ACTIVITY_ADD_CUSTOM whether or not the back trace changed.
                application.data.IHSCUser.lastStep = application.data.getAppConstantInt("ACTIVITY_ADD_CUSTOM");

                //add the activity to the server
                postAllUserData();

                // ActivityCurrent is opened right after postAllUserData is called, so this screen
                // does not wait on any outcome from it.
                startActivity(new Intent(ActivityAddCustomActivity.this, ActivityCurrent.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigates up to this screen's declared parent activity instead of just finishing.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean showTakeABreak() {
        return true;
    }

    @Override
    public boolean showActionBar() {
        return true;
    }
}
