/*
 * Shows the seven core areas screen. Each area's image reflects its stored rating, and a step
 * counter decides which instruction panel and navigation button appear. onCreate loads the layout
 * and gives the user's sevenCoreAreasStep a starting value. setImages then reads the seven
 * ratings, picks each image, advances the step where the ratings and stored answers allow, and
 * copies it into stepId. handleClick reads a step id from the clicked view's tag, records the
 * chosen area and posts it to the server in the background. It then opens CustomServerActivity at
 * either the tagged step or that area's index step, depending on sevenCoreAreasStep.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import edu.evsanix.selfcare.network.model.CoreArea;

import java.util.ArrayList;
import java.util.List;

public class SevenCoreAreas extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("SevenCoreAreas", "onCreate()");

		setContentView(R.layout.core_area_selection_layout);
		super.onCreate(savedInstanceState);
		super.saveData();

		String title = getResources().getString(R.string.seven_core_areas_title);
		setTitletoActionBar(title);

		// A user id of -1 launches SplashScreen, but the method does not return here, so the step
		// setup and images below still run for this instance.
		if (application.data.IHSCUser.getUserId() == -1) {
			Intent i = new Intent(this, SplashScreen.class);
			startActivity(i);
		}
		// -1 marks a step that was never set; it is replaced with the first step id so the
		// comparisons in setImages start from a known value.
		if (application.data.IHSCUser.sevenCoreAreasStep == -1) {
			application.data.IHSCUser.sevenCoreAreasStep = application.data.getAppConstantInt("SEVEN_CORE_AREA_FIRST_STEP_ID");
		}
		setImages();

		this.clearBackTrace();
	}

	private void setImages() {

		// The ratings come back in a fixed order, read by index below: 0 sleep, 1 resilience, 2
		// environment, 3 movement, 4 relationships, 5 spirituality, 6 nutrition.
		int[] ratings = CoreArea.getRatings(application);

		int sleepRating = ratings[0];
		int resilienceRating = ratings[1];
		int environmentRating = ratings[2];
		int movementRating = ratings[3];
		int relationshipsRating = ratings[4];
		int spiritualityRating = ratings[5];
		int nutritionRating = ratings[6];

		ImageView sleep = (ImageView) this.findViewById(R.id.core_area_selection_sleep);
		ImageView resilience = (ImageView) this.findViewById(R.id.core_area_selection_resilience);
		ImageView environment = (ImageView) this.findViewById(R.id.core_area_selection_environment);
		ImageView movement = (ImageView) this.findViewById(R.id.core_area_selection_movement);
		ImageView relationships = (ImageView) this.findViewById(R.id.core_area_selection_relationship);
		ImageView spirituality = (ImageView) this.findViewById(R.id.core_area_selection_spirituality);
		ImageView nutrition = (ImageView) this.findViewById(R.id.core_area_selection_nutrition);

		// Each array holds eleven drawables, so a rating indexes it directly: 0 selects the plain
		// image and 1 to 10 the numbered one, e.g. sleepRating 7 shows sleep_7. A rating outside 0
		// to 10 throws ArrayIndexOutOfBoundsException.
		int[] sleepImgs = { R.drawable.sleep, R.drawable.sleep_1, R.drawable.sleep_2, R.drawable.sleep_3, R.drawable.sleep_4, R.drawable.sleep_5, R.drawable.sleep_6, R.drawable.sleep_7, R.drawable.sleep_8, R.drawable.sleep_9, R.drawable.sleep_10 };
		int[] resilienceImgs = { R.drawable.resilience, R.drawable.resilience_1, R.drawable.resilience_2, R.drawable.resilience_3, R.drawable.resilience_4, R.drawable.resilience_5, R.drawable.resilience_6, R.drawable.resilience_7, R.drawable.resilience_8, R.drawable.resilience_9, R.drawable.resilience_10 };
		int[] environmentImgs = { R.drawable.environment, R.drawable.environment_1, R.drawable.environment_2, R.drawable.environment_3, R.drawable.environment_4, R.drawable.environment_5, R.drawable.environment_6, R.drawable.environment_7, R.drawable.environment_8, R.drawable.environment_9, R.drawable.environment_10 };
		int[] movementImgs = { R.drawable.movement, R.drawable.movement_1, R.drawable.movement_2, R.drawable.movement_3, R.drawable.movement_4, R.drawable.movement_5, R.drawable.movement_6, R.drawable.movement_7, R.drawable.movement_8, R.drawable.movement_9, R.drawable.movement_10 };
		int[] relationshipsImgs = { R.drawable.relationships, R.drawable.relationships_1, R.drawable.relationships_2, R.drawable.relationships_3, R.drawable.relationships_4, R.drawable.relationships_5, R.drawable.relationships_6, R.drawable.relationships_7, R.drawable.relationships_8, R.drawable.relationships_9, R.drawable.relationships_10 };
		int[] spiritualityImgs = { R.drawable.spirituality, R.drawable.spirituality_1, R.drawable.spirituality_2, R.drawable.spirituality_3, R.drawable.spirituality_4, R.drawable.spirituality_5, R.drawable.spirituality_6, R.drawable.spirituality_7, R.drawable.spirituality_8, R.drawable.spirituality_9, R.drawable.spirituality_10 };
		int[] nutritionImgs = { R.drawable.nutrition, R.drawable.nutrition_1, R.drawable.nutrition_2, R.drawable.nutrition_3, R.drawable.nutrition_4, R.drawable.nutrition_5, R.drawable.nutrition_6, R.drawable.nutrition_7, R.drawable.nutrition_8, R.drawable.nutrition_9, R.drawable.nutrition_10 };

		sleep.setImageResource(sleepImgs[sleepRating]);
		resilience.setImageResource(resilienceImgs[resilienceRating]);
		environment.setImageResource(environmentImgs[environmentRating]);
		movement.setImageResource(movementImgs[movementRating]);
		relationships.setImageResource(relationshipsImgs[relationshipsRating]);
		spirituality.setImageResource(spiritualityImgs[spiritualityRating]);
		nutrition.setImageResource(nutritionImgs[nutritionRating]);

		// While any area still has a zero rating, the navigation button stays hidden and the step
		// is left unchanged.
		if (sleepRating == 0 || resilienceRating == 0 || environmentRating == 0 || movementRating == 0 || relationshipsRating == 0 || spiritualityRating == 0 || nutritionRating == 0) {
			this.bNav.setVisibility(View.INVISIBLE);
		}
		else {
			this.bNav.setVisibility(View.VISIBLE);
			// Once all seven ratings are non-zero, a user still on the first step moves to the
			// third step.
			if (application.data.IHSCUser.sevenCoreAreasStep == application.data.getAppConstantInt("SEVEN_CORE_AREA_FIRST_STEP_ID")) {
				application.data.IHSCUser.sevenCoreAreasStep = application.data.getAppConstantInt("SEVEN_CORE_AREA_THIRD_STEP_ID");
			}
			// Any stored answer under response key 74 moves the step to the fourth step,
			// overriding the change just above. The default list makes a missing key count as no
			// answer.
			if (application.data.userResponses.get(74, new ArrayList<>()).size() > 0) {
				application.data.IHSCUser.sevenCoreAreasStep = application.data.getAppConstantInt("SEVEN_CORE_AREA_FOURTH_STEP_ID");
			}
			// The step now picks exactly one panel to replace the first panel: third, fourth, or
			// otherwise second.
			if (application.data.IHSCUser.sevenCoreAreasStep == application.data.getAppConstantInt("SEVEN_CORE_AREA_THIRD_STEP_ID")) {
				findViewById(R.id.core_area_first).setVisibility(View.GONE);
				findViewById(R.id.core_area_third).setVisibility(View.VISIBLE);
			}
			else if (application.data.IHSCUser.sevenCoreAreasStep == application.data.getAppConstantInt("SEVEN_CORE_AREA_FOURTH_STEP_ID")) {
				findViewById(R.id.core_area_first).setVisibility(View.GONE);
				findViewById(R.id.core_area_fourth).setVisibility(View.VISIBLE);
			}
			else {
				// Reached only when the step is neither the third nor the fourth id. A step that
				// was the first id cannot land here because it was just moved to the third.
				findViewById(R.id.core_area_first).setVisibility(View.GONE);
				findViewById(R.id.core_area_second).setVisibility(View.VISIBLE);

				findViewById(R.id.core_area_second_button).setVisibility(View.VISIBLE);
				final Button button = (Button) this.findViewById(R.id.core_area_second_button);
				button.setVisibility(View.VISIBLE);
				// Pressing the button advances the step to the third id, swaps the second panel
				// for the third and shows the navigation button, which stays hidden until then.
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						application.data.IHSCUser.sevenCoreAreasStep = application.data.getAppConstantInt("SEVEN_CORE_AREA_THIRD_STEP_ID");
						button.setVisibility(View.GONE);
						bNav.setVisibility(View.VISIBLE);
						findViewById(R.id.core_area_second).setVisibility(View.GONE);
						findViewById(R.id.core_area_third).setVisibility(View.VISIBLE);

					}
				});

				// Navigation stays hidden while the second panel waits for its button press.
				this.bNav.setVisibility(View.INVISIBLE);
			}
		}
		// Copies the resolved step into the inherited stepId field. A later button press updates
		// sevenCoreAreasStep only, not stepId.
		stepId = application.data.IHSCUser.sevenCoreAreasStep;


		// for heart center image
		ImageView heartCenter = (ImageView)this.findViewById(R.id.core_area_selection_heart_center);
		Button core_area_button_heart_center = (Button)this.findViewById(R.id.core_area_button_heart_center);


		// if any core area rating has not been answered yet then hide center heart image and disable button
		if (sleepRating == 0 || resilienceRating == 0 || environmentRating == 0 || movementRating == 0 || relationshipsRating == 0 || spiritualityRating == 0 || nutritionRating == 0) {
			heartCenter.setVisibility(View.INVISIBLE);
			core_area_button_heart_center.setClickable(false);
		}
		else {
			// Each set gathers every stored answer for the question ids in one app constant list;
			// an id with no entry adds an empty list.
			List<Integer> set1 = new ArrayList<Integer>();
			for ( Integer id : application.data.getAppConstantIntList("CORE_VALUES_QUESTION_SET_1") ) {
				set1.addAll(application.data.userResponses.get(id, new ArrayList()));
			}

			List<Integer> set2 = new ArrayList<Integer>();
			for ( Integer id : application.data.getAppConstantIntList("CORE_VALUES_QUESTION_SET_2") ) {
				set2.addAll(application.data.userResponses.get(id, new ArrayList()));
			}

			List<Integer> set3 = new ArrayList<Integer>();
			for ( Integer id : application.data.getAppConstantIntList("CORE_VALUES_QUESTION_SET_3") ) {
				set3.addAll(application.data.userResponses.get(id, new ArrayList()));
			}

			boolean core1 = !set1.isEmpty();
			boolean core2 = !set2.isEmpty();
			boolean core3 = !set3.isEmpty();

			// If at least one of the three sets has answers, the heart image is set. If none has,
			// no image is set here, so the layout's own image is the one made visible.
			if (core1 && core2 && core3) {
				heartCenter.setImageResource(R.drawable.heartcenter_complete);
			}
			else if (core1 || core2 || core3) {
				//TODO image resource for incomplete
				heartCenter.setImageResource(R.drawable.heartcenter_complete);
			}

			heartCenter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inherited switches: this screen asks for the action bar and not the take-a-break option.
	 */
	@Override
	public boolean showActionBar() {
		return true;
	}

	@Override
	public boolean showTakeABreak() {
		return false;
	}

	/**
	 * The view's tag must hold a step id as text, or parseInt throws NumberFormatException.
	 * getCoreAreaByStepId maps that step to the core area id saved on the user, which both the
	 * server post and the redirect below read.
	 */
	public void handleClick(View target) {
		int stepIdClicked = Integer.parseInt(target.getTag().toString());
		application.data.IHSCUser.setCurrentCoreAreaId(CoreArea.getCoreAreaByStepId(application, stepIdClicked));

		// create a pair with the IHSCUser id and the core area they have just started
		ArrayList<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
		data.add(new Pair<String, String>("id", "" + application.data.IHSCUser.UserId));
		data.add(new Pair<String, String>("coreArea", "" + application.data.IHSCUser.getCurrentCoreAreaId()));

		// send these pairs to the mama server as part of the PostData class
		PostData mPostData = new PostData(POST_USER_CORE_AREA_UPDATE, data) {

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		};
		mPostData.execute();
		// On the third or fourth step, the click goes to the chosen area's index step instead of
		// the tagged step. Area ids 1 to 7 each select the constant named for their area, and any
		// other id keeps the tagged step. On other steps the tagged step opens directly.
		if (application.data.IHSCUser.sevenCoreAreasStep == application.data.getAppConstantInt("SEVEN_CORE_AREA_THIRD_STEP_ID") || application.data.IHSCUser.sevenCoreAreasStep == application.data.getAppConstantInt("SEVEN_CORE_AREA_FOURTH_STEP_ID")) {


			if (application.data.IHSCUser.getCurrentCoreAreaId() == 4) {
				stepIdClicked = application.data.getAppConstantInt("MOVEMENT_LEARN_EXPLORE_PLAN_STEP_ID");
			}
			else if (application.data.IHSCUser.getCurrentCoreAreaId() == 7) {
				stepIdClicked = application.data.getAppConstantInt("NUTRITION_CORE_AREA_INDEX_STEP");
			}
			else if (application.data.IHSCUser.getCurrentCoreAreaId() == 6) {
				stepIdClicked = application.data.getAppConstantInt("SPIRITUALITY_CORE_AREA_INDEX_STEP");
			}
			else if (application.data.IHSCUser.getCurrentCoreAreaId() == 5) {
				stepIdClicked = application.data.getAppConstantInt("RELATIONSHIPS_CORE_AREA_INDEX_STEP");
			}
			else if (application.data.IHSCUser.getCurrentCoreAreaId() == 3) {
				stepIdClicked = application.data.getAppConstantInt("ENVIRONMENT_CORE_AREA_INDEX_STEP");
			}
			else if (application.data.IHSCUser.getCurrentCoreAreaId() == 2) {
				stepIdClicked = application.data.getAppConstantInt("RESILIENCE_CORE_AREA_INDEX_STEP");
			}
			else if (application.data.IHSCUser.getCurrentCoreAreaId() == 1) {
				stepIdClicked = application.data.getAppConstantInt("SLEEP_CORE_AREA_INDEX_STEP");
			}
		}
		Intent next = new Intent(this, CustomServerActivity.class);

		// putExtra is for the step id of the *current* screen being left, not the step id of the next one
		next.putExtra("stepId", application.data.IHSCUser.sevenCoreAreasStep);
		// The resolved target step goes to the inherited two-argument startActivity.
		startActivity(next, stepIdClicked);
	}
}
