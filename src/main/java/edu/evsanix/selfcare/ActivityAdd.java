/*
 * Offers two ways to add an activity: choosing from the existing activity list or building a
 * custom one. Each choice is an included row whose text view gets a label and a click handler that
 * starts the matching screen, passing an app constant as the second argument to startActivity.
 */
package edu.evsanix.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

public class ActivityAdd extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ActivityAdd", "onCreate()");
        setContentView(R.layout.activity_add);
        super.onCreate(savedInstanceState);
        super.saveData();
        enableBackButtonAtToolBar();

        // Both rows contain a view with the id text_view, so each lookup is scoped to its own row;
        // list is reused for the second row.
        LinearLayout list = findViewById(R.id.activity_add_choose_item);
        TextView chooseFromList = list.findViewById(R.id.text_view);
        chooseFromList.setText(R.string.choose_from_activity_list);
        chooseFromList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityAdd.this, ActivityChoose.class),
                        application.data.getAppConstantInt("ACTIVITY_CHOOSE"));
            }
        });

        list = findViewById(R.id.activity_add_custom_item);
        TextView addCustom = list.findViewById(R.id.text_view);
        addCustom.setText(R.string.add_custom_activity);
        addCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityAdd.this, ActivityAddCustomActivity.class),
                        application.data.getAppConstantInt("ACTIVITY_ADD_CUSTOM"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigates up to this screen's declared parent activity instead of just finishing.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean showActionBar() {
        return true;
    }

    @Override
    public boolean showTakeABreak() {
        return true;
    }
}
