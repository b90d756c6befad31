/*
 * Lists every activity in application.data.activities whose userId is 0 or less, one inflated
 * list_item row per activity. Tapping a row sends that activity under the "activity" extra to
 * ActivityAddPredefined, where its duration and frequency are set.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import edu.evsanix.selfcare.network.model.IHSCActivity;

import java.util.ArrayList;

public class ActivityChoose extends BaseActivity
{
	int currentSelection;
	ArrayList<Integer> listIDs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("ActivityChoose", "onCreate()");

		setContentView(R.layout.activity_choose);
		super.onCreate(savedInstanceState);
		super.saveData();
		enableBackButtonAtToolBar();

		currentSelection = -1;
		listIDs = new ArrayList<Integer>();

		setUpList();
	}

	private void setUpList()
	{
		LinearLayout list = (LinearLayout) findViewById(R.id.activity_choose_list_layout);

		// List only the activities that don't belong to a user
		for(int i = 0; i < application.data.activities.size(); i++)
		{
			final IHSCActivity activityObject = application.data.activities.get(i);
			// A userId of 0 or less marks a predefined activity that no user owns.
			if (activityObject.userId <= 0)
			{
				LayoutInflater inflater = LayoutInflater.from(this);
				LinearLayout inflatedView = (LinearLayout) inflater.inflate(R.layout.list_item, list, true);

				TextView textView = (TextView) inflatedView.findViewById(R.id.text_view);
				textView.setText(activityObject.name);

				textView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(ActivityChoose.this, ActivityAddPredefined.class);
						// The same key that ActivityAddPredefined reads with getSerializableExtra.
						intent.putExtra("activity", activityObject);
						startActivity(intent, application.data.getAppConstantInt("ACTIVITY_ADD_PREDEFINED"));

					}
				});

				// Each row's text view gets a generated id, which is recorded in listIDs.
				generateId(textView);
				listIDs.add(textView.getId());
			}
		}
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
		NavUtils.navigateUpFromSameTask(this);
	}
}
