/*
 * Shows one activity received under the "activity" intent extra and lets the user set its minutes
 * per session (seek bar, 0 to 200) and times per week (spinner, 1 to 7). Saving writes both values
 * to the activity and to its first user response, puts the activity back into
 * application.data.activities at the entry with the same id, calls postAllUserData and opens
 * ActivityCurrent. Delete flags and zeroes the activity and its responses in the same way.
 * createNextButton must run after the seek bar and spinner are built, because it finds them
 * through the ids those steps store in fields.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;
import edu.evsanix.selfcare.utils.StringUtils;

import java.util.ArrayList;

public class ActivityAddPredefined extends BaseActivity
{
	/**
	 * Ids given to the seek bar and spinner once they are built, so createNextButton and its click
	 * handler can look the views up again with findViewById.
	 */
	int durationSeekBarId, frequencySpinnerId;
	/**
	 * Edits made on this screen go to this object, which is then written into
	 * application.data.activities at the index whose entry has the same id.
	 */
	IHSCActivity activityObject;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("ActivityAddPredefined", "onCreate()");

		setContentView(R.layout.activity_add_predefined);
		super.onCreate(savedInstanceState);
		super.saveData();
		enableBackButtonAtToolBar();

		// The "activity" key matches the extra set by ActivityChoose and ActivityCurrent.
		activityObject = (IHSCActivity) getIntent().getSerializableExtra("activity");

		setUpLayout();
		createDurationSeekBar();
		createFrequencySpinner();
		createNextButton();
		createDeleteButton();
	}


	private void setUpLayout()
	{
		TextView activityName = (TextView) findViewById(R.id.activity_add_predefined_name);
		activityName.setText(StringUtils.convertToHTML(getString(R.string.activity_colon, activityObject.name)));

		TextView activityType = (TextView) findViewById(R.id.activity_add_predefined_type);
		String typeList = "";
		boolean isExerciseType = false;
		// Builds a comma-separated label list, e.g. types "Walking" and "Cardio" give "Walking,
		// Cardio"; any type with id 1 marks the activity as exercise.
		for (int i = 0; i < activityObject.activityTypes.size(); i++)
		{
			if (i > 0) typeList += ", ";
			typeList += activityObject.activityTypes.get(i).label;
			if (activityObject.activityTypes.get(i).id == 1) { isExerciseType = true; }
		}
		activityType.setText(StringUtils.convertToHTML(getString(R.string.type_colon, typeList)));


		TextView activityIntensity = (TextView) findViewById(R.id.activity_add_predefined_intensity);
		// An intensityId of -1 means no intensity, so the row is hidden; otherwise the label is
		// looked up by that id.
		if (activityObject.intensityId != -1)
		{
			activityIntensity.setText(StringUtils.convertToHTML(getString(R.string.intensity_colon) + " " + application.data.activityIntensity.get(activityObject.intensityId).label));
		}
		else {
			activityIntensity.setVisibility(View.GONE);
		}

		// Intensity only applies to activities of type 1
		if(!isExerciseType) activityIntensity.setVisibility(View.GONE);


	}

	private void createDurationSeekBar()
	{
		LinearLayout sliderLayout = (LinearLayout) findViewById(R.id.activity_add_custom_slider);
		final TextView sliderText = (TextView) sliderLayout.findViewById(R.id.text_view);

		// The activity's own duration is the default, replaced by the first user response's
		// minutes when a response exists.
		int duration = activityObject.duration;
		ArrayList<IHSCActivityUserResponse> userActivityResponses = activityObject.getUserActivityResponses();
		// TODO: We need a way to determine which user activity response is the correct one. For now, we just grab the first one
		if(userActivityResponses.size() > 0)
		{
			duration = userActivityResponses.get(0).getDurationInMinutes();
		}

		sliderText.setText(StringUtils.convertToHTML(getString(R.string.duration, "" + duration) ));

		// A duration of 0 means none has been chosen yet, so the prompt text replaces the number.
		if (duration == 0)
		{
			sliderText.setText(StringUtils.convertToHTML(getString(R.string.duration, getString(R.string.use_slider_below))));
		}

		final SeekBar seekBar = (SeekBar) sliderLayout.findViewById(R.id.seek_bar);
		// Duration range in minutes is 0 to 200.
		seekBar.setMax(200);
		seekBar.setProgress(duration);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				sliderText.setText(StringUtils.convertToHTML(getString(R.string.duration, "" + progress)));
				// Any change to 0 is pushed back up to 1, so once the user moves the bar it cannot
				// rest at 0. A starting value of 0 set at setup does not change the progress, so
				// the bar stays at 0 and the next button treats that as no duration chosen.
				if (progress == 0) seekBar.setProgress(1);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		ImageView plusButton = (ImageView) sliderLayout.findViewById(R.id.button_plus);
		plusButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Steps up by one minute and stops at the 200 maximum.
				if (seekBar.getProgress() < 200) {
					seekBar.setProgress(seekBar.getProgress() + 1);
				} else {
					seekBar.setProgress(200);
				}
			}
		});
		ImageView minusButton = (ImageView) sliderLayout.findViewById(R.id.button_minus);
		minusButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// From 1, this goes to 0 and the change listener then sets it back to 1, so the
				// lowest value reachable here is 1.
				if (seekBar.getProgress() > 0) {
					seekBar.setProgress(seekBar.getProgress() - 1);
				}
				else {
					seekBar.setProgress(1);
				}
			}
		});

		// generateId gives the seek bar the id that is stored next for createNextButton.
		generateId(seekBar);
		durationSeekBarId = seekBar.getId();
	}


	private void createFrequencySpinner()
	{
		// Position 0 is the prompt and positions 1 to 7 hold the matching numbers, so the list
		// position equals the frequency. A stored frequency of 3 selects "3", and 0 selects the
		// prompt.
		String[] choices = {
				getString(R.string.select_frequency),
				"1", "2", "3", "4", "5", "6", "7"
		};
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, choices);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		LinearLayout spinnerLayout    = (LinearLayout) findViewById(R.id.activity_add_custom_frequency_spinner);
		CustomSpinner frequencySpinner = (CustomSpinner) spinnerLayout.findViewById(R.id.spinner);
		frequencySpinner.setAdapter(spinnerArrayAdapter);

		int frequency = activityObject.frequency;
		ArrayList<IHSCActivityUserResponse> userActivityResponses = activityObject.getUserActivityResponses();
		// TODO: We need a way to determine which user activity response is the correct one. For now, we just grab the first one
		if(userActivityResponses.size() > 0)
		{
			frequency = userActivityResponses.get(0).getFrequencyPerWeek();
		}

		frequencySpinner.setSelection(frequency);
		generateId(frequencySpinner);
		frequencySpinnerId = frequencySpinner.getId();
	}


	private void createNextButton()
	{
		final SeekBar seekBar = (SeekBar) findViewById(durationSeekBarId);
		Button nextButton = (Button) findViewById(R.id.activity_add_predefined_next_button);

		// A duration already above 0 means the activity is being edited, so the button reads
		// "update".
		if (seekBar.getProgress() > 0) nextButton.setText(R.string.update);

		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks duration first and then frequency. Each failed check shows a message and
				// leaves all data unchanged.
				if (seekBar.getProgress() == 0)
				{
					createMessage(getString(R.string.select_duration), ActivityAddPredefined.this);
					return;
				}
				else
				{
					Spinner frequencySpinner = (Spinner) findViewById(frequencySpinnerId);

					if (frequencySpinner.getSelectedItemPosition() == 0)
					{
						createMessage(getString(R.string.select_frequency_error), ActivityAddPredefined.this);
						return;
					} else
					{
						activityObject.duration = seekBar.getProgress();
						// Position 0 has already been rejected, so the selected item is always one
						// of "1" to "7" and parses cleanly.
						activityObject.frequency = Integer.parseInt(frequencySpinner.getSelectedItem().toString());
						activityObject.posted = false;
						activityObject.isDeleted = false;

						//If there is no response, make one
						IHSCActivityUserResponse response;

						// Check if there is already a User Response for this Activity
						// TODO we should probably check for userId and post order:
						if (activityObject.getUserActivityResponses().size() > 0)
							response = activityObject.getUserActivityResponses().get(0);
						else
							response = new IHSCActivityUserResponse();

						// The response is either the existing first one or a new one, and every
						// field is overwritten from the activity just edited.
						response.setPosted(false);
						response.setDeleted(false);
						response.setActivityId(activityObject.getId());
						response.set_activityId(-1);
						response.setDurationInMinutes(activityObject.duration);
						response.setFrequencyPerWeek(activityObject.frequency);
						response.setUserId(application.data.IHSCUser.UserId);
						// Keeps the reused first response from being added to the list a second
						// time.
						if (!activityObject.userActivityResponses.contains(response))
							activityObject.userActivityResponses.add(response);

						// Find the activity and replace it:
						for (int i = 0; i < application.data.activities.size(); i++)
						{
							// Matches on id. If no entry matches, the list is left as it was and
							// only this screen's copy holds the edit.
							if(activityObject.id == application.data.activities.get(i).id)
							{
								application.data.activities.set(i, activityObject);
								break;
							}
						}

						// Posts all data before moving to ActivityCurrent, which rebuilds its list
						// from application.data.activities.
						postAllUserData();
						startActivity(new Intent(ActivityAddPredefined.this, ActivityCurrent.class));
					}
				}
			}
		});
	}

	private void createDeleteButton()
	{
		// With no user responses there is nothing to delete.
		Button deleteButton = (Button) findViewById(R.id.activity_add_predefined_delete_button);

		// Hide the delete button if there are no user activity responses:
		if(activityObject.getUserActivityResponses().size() == 0)
		{
			deleteButton.setVisibility(View.GONE);
		}

		deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Delete marks the shared entry and its user responses and zeroes their values.
				// Unlike the next button, it does not call postAllUserData. ActivityCurrent skips
				// entries with isDeleted set.
				activityObject.isDeleted = true;
				activityObject.duration = 0;
				activityObject.frequency = 0;
				activityObject.posted = false;
				for (IHSCActivityUserResponse response : activityObject.getUserActivityResponses()) {
					response.setDeleted(true);
					response.setDurationInMinutes(0);
					response.setFrequencyPerWeek(0);
					response.setPosted(false);
				}

				// Find the activity and replace it:
				for (int i = 0; i < application.data.activities.size(); i++)
				{
					// Matches on id, as the next button does.
					if(activityObject.id == application.data.activities.get(i).id)
					{
						application.data.activities.set(i, activityObject);
						break;
					}
				}

				ActivityAddPredefined.this.startActivity(new Intent(ActivityAddPredefined.this, ActivityCurrent.class));
			}
		});
	}


	@Override
	public boolean showActionBar()
	{
		return true;
	}

	@Override
	public boolean showTakeABreak()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// Back navigates up to the parent screen instead of popping the back stack.
		NavUtils.navigateUpFromSameTask(this);
	}
}
