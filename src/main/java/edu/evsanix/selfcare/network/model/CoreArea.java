/*
 * Maps seven core-area ids to the app's configured step and block ids, icon URLs and string
 * resources, and collects the latest rating for each area. Each lookup reads integer constants by
 * key from application.data, so results depend on what that store holds at call time.
 * getCoreAreaByStepId turns a step id into an area id. getIndexStepId, getActionStepExStepId,
 * getImagePath and getName turn an area id into the values for that area. getRatings scans the
 * stored user responses for the seven rating blocks and returns one rating per area in a fixed
 * order.
 */
package edu.evsanix.selfcare.network.model;

import edu.evsanix.selfcare.BaseApplication;
import edu.evsanix.selfcare.R;
import edu.evsanix.selfcare.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoreArea {
    //------------------------------------------------------------------------------------------------------------------
    // Static Constants
    public static final int NONE_ID = 0;
    public static final int SLEEP_ID = 1;
    public static final int RESILIENCE_ID = 2;
    public static final int ENVIRONMENT_ID = 3;
    public static final int MOVEMENT_ID = 4;
    public static final int RELATIONSHIPS_ID = 5;
    public static final int SPIRITUALITY_ID = 6;
    public static final int NUTRITION_ID = 7;
    /**
     * Icon URLs returned by getImagePath, one per area id.
     */
    private static final String SLEEP_IMAGE_URL = "https://assets.example/ihsc_images/corearea-sleep-icon@4x.png";
    private static final String RESILIENCE_IMAGE_URL = "https://assets.example/ihsc_images/corearea-resilience-icon@4x.png";
    private static final String ENVIRONMENT_IMAGE_URL = "https://assets.example/ihsc_images/corearea-environment-icon@4x.png";
    private static final String MOVEMENT_IMAGE_URL = "https://assets.example/ihsc_images/corearea-movement-icon@4x.png";
    private static final String RELATIONSHIPS_IMAGE_URL = "https://assets.example/ihsc_images/corearea-relationships-icon@4x.png";
    private static final String SPIRITUALITY_IMAGE_URL = "https://assets.example/ihsc_images/corearea-spirituality-icon@4x.png";
    private static final String NUTRITION_IMAGE_URL = "https://assets.example/ihsc_images/corearea-nutrition-icon@4x.png";

    //------------------------------------------------------------------------------------------------------------------
    // Static Public Methods
    public static int getCoreAreaByStepId(BaseApplication application, int stepId) {
        // Constants are compared in the order sleep, resilience, environment, movement,
        // relationships, spirituality, nutrition, so if two keys hold the same step id the earlier
        // area is returned.
        if (stepId == application.data.getAppConstantInt("SLEEP_CORE_AREA_SCORING_STEP_ID")) {
            return SLEEP_ID;
        } else if (stepId == application.data.getAppConstantInt("RESILIENCE_CORE_AREA_SCORING_STEP_ID")) {
            return RESILIENCE_ID;
        } else if (stepId == application.data.getAppConstantInt("ENVIRONMENT_CORE_AREA_SCORING_STEP_ID")) {
            return ENVIRONMENT_ID;
        } else if (stepId == application.data.getAppConstantInt("MOVEMENT_CORE_AREA_SCORING_STEP_ID")) {
            return MOVEMENT_ID;
        } else if (stepId == application.data.getAppConstantInt("RELATIONSHIPS_CORE_AREA_SCORING_STEP_ID")) {
            return RELATIONSHIPS_ID;
        } else if (stepId == application.data.getAppConstantInt("SPIRITUALITY_CORE_AREA_SCORING_STEP_ID")) {
            return SPIRITUALITY_ID;
        } else if (stepId == application.data.getAppConstantInt("NUTRITION_CORE_AREA_SCORING_STEP_ID")) {
            return NUTRITION_ID;
        }
        // No matching step id gives -1, not NONE_ID, so callers checking for an unknown step must
        // test for -1.
        return -1;
    }

    public static int getIndexStepId(BaseApplication application, int coreAreaId) {
        // Returns the step id stored under the area's index-step key; an id outside 1 to 7,
        // including NONE_ID, falls through to 0.
        if (coreAreaId == SLEEP_ID) {
            return application.data.getAppConstantInt("SLEEP_CORE_AREA_INDEX_STEP");
        } else if (coreAreaId == RESILIENCE_ID) {
            return application.data.getAppConstantInt("RESILIENCE_CORE_AREA_INDEX_STEP");
        } else if (coreAreaId == ENVIRONMENT_ID) {
            return application.data.getAppConstantInt("ENVIRONMENT_CORE_AREA_INDEX_STEP");
        } else if (coreAreaId == MOVEMENT_ID) {
            // Movement reads MOVEMENT_LEARN_EXPLORE_PLAN_STEP_ID rather than a key in the
            // CORE_AREA_INDEX_STEP pattern the other areas use.
            return application.data.getAppConstantInt("MOVEMENT_LEARN_EXPLORE_PLAN_STEP_ID");
        } else if (coreAreaId == RELATIONSHIPS_ID) {
            return application.data.getAppConstantInt("RELATIONSHIPS_CORE_AREA_INDEX_STEP");
        } else if (coreAreaId == SPIRITUALITY_ID) {
            return application.data.getAppConstantInt("SPIRITUALITY_CORE_AREA_INDEX_STEP");
        } else if (coreAreaId == NUTRITION_ID) {
            return application.data.getAppConstantInt("NUTRITION_CORE_AREA_INDEX_STEP");
        }
        return 0;
    }

    public static int getActionStepExStepId(BaseApplication application, int coreAreaId) {
        // Same mapping as getIndexStepId but with the AS_EX step keys; unknown area ids also give
        // 0.
        if (coreAreaId == SLEEP_ID) {
            return application.data.getAppConstantInt("SLEEP_CORE_AREA_AS_EX_STEP_ID");
        } else if (coreAreaId == RESILIENCE_ID) {
            return application.data.getAppConstantInt("RESILIENCE_CORE_AREA_AS_EX_STEP_ID");
        } else if (coreAreaId == ENVIRONMENT_ID) {
            return application.data.getAppConstantInt("ENVIRONMENT_CORE_AREA_AS_EX_STEP_ID");
        } else if (coreAreaId == MOVEMENT_ID) {
            return application.data.getAppConstantInt("MOVEMENT_CORE_AREA_AS_EX_STEP_ID");
        } else if (coreAreaId == RELATIONSHIPS_ID) {
            return application.data.getAppConstantInt("RELATIONSHIPS_CORE_AREA_AS_EX_STEP_ID");
        } else if (coreAreaId == SPIRITUALITY_ID) {
            return application.data.getAppConstantInt("SPIRITUALITY_CORE_AREA_AS_EX_STEP_ID");
        } else if (coreAreaId == NUTRITION_ID) {
            return application.data.getAppConstantInt("NUTRITION_CORE_AREA_AS_EX_STEP_ID");
        }
        return 0;
    }

    public static int[] getRatings(BaseApplication application) {
        // Timestamps in lastModified must match DateUtils.LOCAL_TIMESTAMP_FORMAT for a response to
        // be considered.
        SimpleDateFormat sdf = DateUtils.LOCAL_TIMESTAMP_FORMAT;
        // Slot i holds the rating for area id i + 1, for example slot 3 is movement (id 4); an
        // area with no usable response keeps 0.
        int[] responses = new int[7];
        int sleepBlockId = application.data.getAppConstantInt("SLEEP_CORE_AREA_RATINGS_BLOCK_ID");
        int resilienceBlockId = application.data.getAppConstantInt("RESILIENCE_CORE_AREA_RATINGS_BLOCK_ID");
        int environmentBlockId = application.data.getAppConstantInt("ENVIRONMENT_CORE_AREA_RATINGS_BLOCK_ID");
        int movementBlockId = application.data.getAppConstantInt("MOVEMENT_CORE_AREA_RATINGS_BLOCK_ID");
        int relationshipBlockId = application.data.getAppConstantInt("RELATIONSHIPS_CORE_AREA_RATINGS_BLOCK_ID");
        int spiritualityBlockId = application.data.getAppConstantInt("SPIRITUALITY_CORE_AREA_RATINGS_BLOCK_ID");
        int nutritionBlockId = application.data.getAppConstantInt("NUTRITION_CORE_AREA_RATINGS_BLOCK_ID");
        // The block ids are fetched once, in the same area order as the result slots, and used
        // both to fetch response lists and to match each response.
        final int[] ratingBlockIds = {sleepBlockId, resilienceBlockId, environmentBlockId, movementBlockId, relationshipBlockId, spiritualityBlockId, nutritionBlockId};
        // Each date holds the timestamp of the response whose rating is currently kept for that
        // area, and stays null until one is accepted.
        Date dateSleep = null;
        Date dateResilience = null;
        Date dateEnvironment = null;
        Date dateMovement = null;
        Date dateRelationship = null;
        Date dateSpirituality = null;
        Date dateNutrition = null;
        int sleepRating = 0;
        int resilienceRating = 0;
        int environmentRating = 0;
        int movementRating = 0;
        int relationshipRating = 0;
        int spiritualityRating = 0;
        int nutritionRating = 0;
        // considered only most recent responses
        for (int i = 0; i < ratingBlockIds.length; i++) {
            int ratingBlockId = ratingBlockIds[i];
            // An area with no stored responses yields a new empty list, so the inner loop does
            // nothing for it.
            List<UserResponse> responseList = application.data.userResponses.get(ratingBlockId, new ArrayList<UserResponse>());
            for (int j = 0; j < responseList.size(); j++) {
                UserResponse response = responseList.get(j);
                try {
                    // Parsing happens before any block match, so a bad timestamp raises
                    // ParseException and the catch below drops that response entirely.
                    Date date = sdf.parse(response.lastModified);
                    // A response replaces the kept rating only if its date is strictly after the
                    // kept one, so with equal timestamps the first one met wins. The block id is
                    // tested against the areas in order, and the first matching area takes it.
                    if (response.blockId == sleepBlockId && ((dateSleep == null) || (date.after(dateSleep)))) {
                        // parseInt runs before the date is recorded, so a non-numeric
                        // responseString throws NumberFormatException and leaves both rating and
                        // date unchanged, letting an older valid response still be taken.
                        sleepRating = Integer.parseInt(response.responseString);
                        dateSleep = date;
                        // values above 10 are scaled down to the 0-10 range
                        if (sleepRating > 10) {
                            // Divides by 10f then rounds to nearest: 75 becomes 7.5, which rounds
                            // to 8, and 100 becomes 10; values of 10 or below, including
                            // negatives, pass through unchanged.
                            sleepRating = Math.round(sleepRating / 10f);
                        }
                    } else if (response.blockId == resilienceBlockId && ((dateResilience == null) || (date.after(dateResilience)))) {
                        resilienceRating = Integer.parseInt(response.responseString);
                        dateResilience = date;
                        if (resilienceRating > 10) {
                            resilienceRating = Math.round(resilienceRating / 10f);
                        }
                    } else if (response.blockId == environmentBlockId && ((dateEnvironment == null) || (date.after(dateEnvironment)))) {
                        environmentRating = Integer.parseInt(response.responseString);
                        dateEnvironment = date;
                        if (environmentRating > 10) {
                            environmentRating = Math.round(environmentRating / 10f);
                        }
                    } else if (response.blockId == movementBlockId && ((dateMovement == null) || (date.after(dateMovement)))) {
                        movementRating = Integer.parseInt(response.responseString);
                        dateMovement = date;
                        if (movementRating > 10) {
                            movementRating = Math.round(movementRating / 10f);
                        }
                    } else if (response.blockId == relationshipBlockId && ((dateRelationship == null) || (date.after(dateRelationship)))) {
                        relationshipRating = Integer.parseInt(response.responseString);
                        dateRelationship = date;
                        if (relationshipRating > 10) {
                            relationshipRating = Math.round(relationshipRating / 10f);
                        }
                    } else if (response.blockId == spiritualityBlockId && ((dateSpirituality == null) || (date.after(dateSpirituality)))) {
                        spiritualityRating = Integer.parseInt(response.responseString);
                        dateSpirituality = date;
                        if (spiritualityRating > 10) {
                            spiritualityRating = Math.round(spiritualityRating / 10f);
                        }
                    } else if (response.blockId == nutritionBlockId && ((dateNutrition == null) || (date.after(dateNutrition)))) {
                        nutritionRating = Integer.parseInt(response.responseString);
                        dateNutrition = date;
                        if (nutritionRating > 10) {
                            nutritionRating = Math.round(nutritionRating / 10f);
                        }
                    }
                } catch (NumberFormatException | ParseException e) {
                    // Failures are only printed; the loop moves on to the next response and the
                    // method still returns a full array.
                    e.printStackTrace();
                }
            }
        }

        // Copying in area order keeps each slot index equal to area id minus one.
        responses[0] = sleepRating;
        responses[1] = resilienceRating;
        responses[2] = environmentRating;
        responses[3] = movementRating;
        responses[4] = relationshipRating;
        responses[5] = spiritualityRating;
        responses[6] = nutritionRating;
        return responses;
    }

    /**
     * Returns an empty string for any id outside 1 to 7.
     */
    public static String getImagePath(int coreAreaId) {
        if (coreAreaId == SLEEP_ID) {
            return SLEEP_IMAGE_URL;
        } else if (coreAreaId == RESILIENCE_ID) {
            return RESILIENCE_IMAGE_URL;
        } else if (coreAreaId == ENVIRONMENT_ID) {
            return ENVIRONMENT_IMAGE_URL;
        } else if (coreAreaId == MOVEMENT_ID) {
            return MOVEMENT_IMAGE_URL;
        } else if (coreAreaId == RELATIONSHIPS_ID) {
            return RELATIONSHIPS_IMAGE_URL;
        } else if (coreAreaId == SPIRITUALITY_ID) {
            return SPIRITUALITY_IMAGE_URL;
        } else if (coreAreaId == NUTRITION_ID) {
            return NUTRITION_IMAGE_URL;
        }

        return "";
    }

    /**
     * Returns an Android string resource id, not text, which must be resolved through resources to
     * get the displayed name.
     */
    public static int getName(int coreAreaId) {
        if (coreAreaId == SLEEP_ID) {
            return R.string.sleep;
        } else if (coreAreaId == RESILIENCE_ID) {
            return R.string.resilience;
        } else if (coreAreaId == ENVIRONMENT_ID) {
            return R.string.environment;
        } else if (coreAreaId == MOVEMENT_ID) {
            return R.string.movement;
        } else if (coreAreaId == RELATIONSHIPS_ID) {
            return R.string.relationships;
        } else if (coreAreaId == SPIRITUALITY_ID) {
            return R.string.spirituality;
        } else if (coreAreaId == NUTRITION_ID) {
            return R.string.nutrition;
        }

        // Unknown area ids give -1, which callers must check before resolving it as a resource.
        return -1;
    }

}
