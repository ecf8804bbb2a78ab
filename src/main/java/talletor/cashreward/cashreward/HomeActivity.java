/*
 * Shows the task menu, where each of the six task buttons sends its task number through startTask.
 * startTask saves that number and the device's current installed-app count in the app's shared
 * preferences, then opens Task1Activity with the number as the string extra "value". Every button
 * takes this one path, so the saved task and the extra always agree.
 */
package talletor.cashreward.cashreward;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class HomeActivity extends AppCompatActivity {
    /**
     * Position sets the task number: the id at index n-1 starts task n, so task1 starts 1 and
     * task6 starts 6, and an id added here becomes the next task.
     */
    static final int[] TASK_BUTTONS = {R.id.task1, R.id.task2, R.id.task3, R.id.task4, R.id.task5, R.id.task6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar mToolbar = findViewById(R.id.toolbar1);
        mToolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextAppearance(HomeActivity.this, R.style.quickTextAppearance);
        for (int n = 1; n <= TASK_BUTTONS.length; n++) {
            // The listener can capture only an effectively final local, and n changes on every
            // pass, so each button gets its own copy.
            final int task = n;
            findViewById(TASK_BUTTONS[n - 1]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTask(task);
                }
            });
        }
    }

    public void startTask(int task) {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_appname), Context.MODE_PRIVATE);
        // apps_installed is a baseline count of installed apps; the timer tests seed the same
        // value and expect an install to be counted once one more app appears after an ad visit.
        // apply() writes to disk in the background, but the in-memory values can be read at once,
        // so the Task1Activity started below already sees them.
        sharedPreferences.edit()
                .putInt("TaskStarted", task)
                .putInt("task_btn", task)
                .putInt("apps_installed", getPackageManager().getInstalledApplications(0).size())
                .apply();
        Intent intent = new Intent(HomeActivity.this, Task1Activity.class);
        intent.putExtra("value", String.valueOf(task));
        startActivity(intent);
    }
}
