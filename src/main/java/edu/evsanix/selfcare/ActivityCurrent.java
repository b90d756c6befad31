/*
 * Rebuilds the user's activity list from application.data.activities, adding one row for each
 * activity that is not deleted and has at least one user response. Each row shows a numbered name
 * and a summary built from the first response's minutes and times per week. When the
 * "reviewingActivities" extra is true, the add button, the intro text, the row clicks and the edit
 * icons are left out. Otherwise a row click reopens that activity in ActivityAddPredefined, and
 * the next button leads to CustomServerActivity.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import edu.evsanix.selfcare.network.model.IHSCActivity;
import edu.evsanix.selfcare.network.model.IHSCActivityUserResponse;

import java.util.ArrayList;

public class ActivityCurrent extends BaseActivity
{
	/**
	 * True when opened to review the list only, with no adding or editing.
	 */
	boolean reviewingActivities;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("ActivityCurrent", "onCreate()");

		setContentView(R.layout.activity_current_layout);
		super.onCreate(savedInstanceState);
		super.saveData();
		stepId = application.data.getAppConstantInt("ACTIVITY_CURRENT");

		// When the extra is missing, the default of false gives the editable list.
		reviewingActivities = getIntent().getBooleanExtra("reviewingActivities", false);

		disableBackButtonAtToolBar();

		showActivities();

		Button addButton = (Button) findViewById(R.id.activity_create_button_add);

		if(reviewingActivities)
		{
			addButton.setVisibility(View.GONE);
			findViewById(R.id.activity_current_text_provide_a_list).setVisibility(View.GONE);
		}
		else
		{
			addButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					startActivity(new Intent(ActivityCurrent.this, ActivityAdd.class), application.data.getAppConstantInt("ACTIVITY_ADD"));
				}
			});
		}

		createNextButton();
	}

	private void showActivities()
	{
		final ArrayList<IHSCActivity> activitiesList = application.data.activities;
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.activity_create_activity_list);
		listLayout.setVisibility(View.VISIBLE);

		// These are just used for setting text:
		boolean exerciseSelected = false;
		// Reset for each row, so one activity's types or intensity never carry over to the next.
		String activityIntensity = "";
		String textForTypes = "";

		// This number is used for display only:
		int displayNumber = 1;

		for (int i = 0; i < activitiesList.size(); i++)
		{
			final IHSCActivity activityObject = activitiesList.get(i);

			// Skip this activity if it has been deleted or has no responses associated with it:
			if(activityObject.isDeleted() || activityObject.getUserActivityResponses().size() == 0) continue;

			// TODO get the correct response, not just the first one!
			IHSCActivityUserResponse response = activityObject.getUserActivityResponses().get(0);

			exerciseSelected = false;

			// Captures _id rather than the object, so a click re-reads the entry currently in
			// application.data.activities.
			final int activityId = activityObject._id;

			// Create a row layout
			RelativeLayout itemLayout = new RelativeLayout(this);
			itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Add a LinearLayout with height of wrap content and aligned at top
			RelativeLayout.LayoutParams itemElementsParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			itemElementsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			itemElementsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			LinearLayout elementsLayout = new LinearLayout(this);
			elementsLayout.setLayoutParams(itemElementsParams);
			elementsLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.addView(elementsLayout);

			if(!reviewingActivities)
			{
				// Make the entire layout clickable and go to edit screen
				itemLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Finds the entry with the captured _id and opens it for editing. If none
						// matches, nothing happens.
						for(int i = 0; i < application.data.activities.size(); i++)
						{
							if(activityId == application.data.activities.get(i)._id)
							{
								Intent intent = new Intent(ActivityCurrent.this, ActivityAddPredefined.class);
								intent.putExtra("activity", application.data.activities.get(i));
								startActivity(intent, application.data.getAppConstantInt("ACTIVITY_ADD_PREDEFINED"));
								break;
							}
						}

					}
				});
			}

			// Add the activity name textView:
			LinearLayout.LayoutParams itemTextParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView textView = new TextView(this);
			textView.setLayoutParams(itemTextParams);
			// displayNumber counts only the rows shown. With the second of three activities
			// deleted, the rows read 1 and 2, not 1 and 3.
			textView.setText(getString(R.string.activity, "" + displayNumber, activityObject.name));
			textView.setTypeface(null, Typeface.BOLD);
			textView.setTextSize(18);
			textView.setTextColor(ContextCompat.getColor(ActivityCurrent.this, R.color.dark_gray));
			elementsLayout.addView(textView);

			// Add the type / summary:
			activityIntensity = "";
			textForTypes = "";
			for (int j = 0; j < activityObject.activityTypes.size(); j++)
			{
				// Labels are lowercased and each is followed by a space, e.g. "Walking" and
				// "Cardio" give "walking cardio ".
				textForTypes += activityObject.activityTypes.get(j).label.toLowerCase() + " ";
				if (activityObject.activityTypes.get(j).id == 1)
				{
					exerciseSelected = true; // We need to know whether to show the intensity bit in the summary
				}
			}

			TextView summaryTextView = new TextView(this, null, R.style.text_secondary);
			summaryTextView.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			if (exerciseSelected)
			{
				// An intensity label is added only when a type with id 1 is present; it is looked
				// up by intensityId.
				activityIntensity  = application.data.activityIntensity.get(activityObject.intensityId).label + " ";
				textForTypes = textForTypes.toLowerCase();
			}


			// For intensity "Moderate", type "Cardio", 30 minutes and 3 times a week, this gives
			// "Moderate cardio " followed by subtext_activity, "30 ", subtext_minutes, " 3" and
			// subtext_per_week.
			String summary = activityIntensity +
					textForTypes +
					getString(R.string.subtext_activity) +
					response.getDurationInMinutes() + " " +
					getString(R.string.subtext_minutes) + " " +
					response.getFrequencyPerWeek() +
					getString(R.string.subtext_per_week);

			summaryTextView.setText(summary);
			summaryTextView.setTextSize(18);
			summaryTextView.setTextColor(ContextCompat.getColor(ActivityCurrent.this, R.color.dark_gray));
			elementsLayout.addView(summaryTextView);

			// Add the edit icon
			RelativeLayout.LayoutParams itemImageParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			itemImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			itemImageParams.addRule(RelativeLayout.CENTER_VERTICAL);

			// The edit icon is shown only when rows can be clicked.
			if(!reviewingActivities)
			{
				ImageView imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.edit_icon);
				imageView.setContentDescription(getString(R.string.edit_activity));
				imageView.setLayoutParams(itemImageParams);
				itemLayout.addView(imageView);
			}

			// The row is added to the list whether or not it is clickable.
			listLayout.addView(itemLayout);

			displayNumber++; // We just use this for displaying the number of activities
		}

		// Show the next button only if we have current activities:
		if(displayNumber > 1 && !reviewingActivities)
		{
			Button nextButton = (Button) findViewById(R.id.activity_create_button_next);
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(ActivityCurrent.this, CustomServerActivity.class);
					intent.putExtra("stepId", 323);
					startActivity(intent, 323);
				}
			});
		}
	}


	private void createNextButton()
	{
		Button nextButton = (Button) findViewById(R.id.activity_create_button_next);
		// onCreate calls this after showActivities, so this listener replaces the one set there.
		// The button still becomes visible only through showActivities.
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ActivityCurrent.this, CustomServerActivity.class);
				intent.putExtra("stepId", application.data.getAppConstantInt("CURRENT_ACTIVITIES_CARDIO_BP_STEP_ID"));
				startActivity(intent, application.data.getAppConstantInt("CURRENT_ACTIVITIES_CARDIO_BP_STEP_ID"));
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

}
