/*
 * Shows the progress screen for one of six reward tasks. On create it checks connectivity, loads a
 * banner ad whose unit id comes from shared preferences, and prints the task's click, impression
 * and install counters against fixed targets. The task number comes from the launching intent's
 * "value" or "final" extra, and the same preferences file supplies the counters, the login and the
 * "TaskStarted" and "task_btn" flags. When the counters meet their targets, a dialog confirms
 * completion; accepting it starts a wallet credit request and a per-task server request in the
 * background, then opens the home screen. walletupdate must run before any taskN request because
 * it creates the progress dialog those requests dismiss.
 */
package talletor.cashreward.cashreward;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Serves all six tasks. The task shown is picked from intent extras, not by separate activities.
 */
public class Task1Activity extends AppCompatActivity {
    /**
     * Each view shows a "count/target" string for the selected task, for example "7/15"
     * impressions.
     */
    TextView impTxt, clkTxt, installTxt;
    Button start_1;
    /**
     * Assigned in walletupdate.onPreExecute and dismissed by the taskN request that follows. It
     * stays null until a wallet update has been started.
     */
    ProgressDialog progressDialog;
    String bannerAd;
    AdRequest adRequest;
    AdView adView;
    /**
     * Read from preferences in displayImpressionsAndClick and later passed to the background
     * requests from the completion dialog's OK button.
     */
    String username, password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task1);
        Toolbar mToolbar = findViewById(R.id.toolbar1);
        mToolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextAppearance(Task1Activity.this, R.style.quickTextAppearance);
        impTxt = findViewById(R.id.textView10);
        clkTxt = findViewById(R.id.textView17);
        start_1 = findViewById(R.id.start1);
        installTxt = findViewById(R.id.textView19);
        // Without a connection only a toast appears. The ad, counters and button listener are not
        // set up, so the start button does nothing and the texts keep their layout defaults.
        if (isNetworkAvailable()){
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_appname), Context.MODE_PRIVATE);
            // Ad unit id saved in preferences under "Banner". It is empty if that key was never
            // written.
            bannerAd = sharedPreferences.getString("Banner", "");
            RelativeLayout relativeLayout = findViewById(R.id.bannerAdAdView);
            // The AdView is built in code and added to the placeholder layout so its unit id can
            // come from preferences at run time instead of the layout file.
            adView = new AdView(Task1Activity.this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAd);
            relativeLayout.addView(adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Runs on every creation while online, so the counters are refreshed and the
            // completion check repeats each time this screen is opened.
            displayImpressionsAndClick();
            start_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startbtn();
                }
            });
        }else {
            Toast.makeText(Task1Activity.this, "Please On Your Internet Connection and Open App again",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reads "TaskStarted" from preferences. Any value from 1 to 6 opens Task1_TimerActivity, and
     * every branch does the same thing. A value of 0, which is the default when the key is
     * missing, or any other number leaves the button with no effect. The button therefore works
     * only after another screen has stored a started task.
     */
    public void startbtn(){
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_appname), Context.MODE_PRIVATE);
        if (sharedPreferences.getInt("TaskStarted", 0) == 1) {
            Intent intent = new Intent(Task1Activity.this, Task1_TimerActivity.class);
            startActivity(intent);
        } else if (sharedPreferences.getInt("TaskStarted", 0) == 2) {
            Intent intent = new Intent(Task1Activity.this, Task1_TimerActivity.class);
            startActivity(intent);
        } else if (sharedPreferences.getInt("TaskStarted", 0) == 3) {
            Intent intent = new Intent(Task1Activity.this, Task1_TimerActivity.class);
            startActivity(intent);
        } else if (sharedPreferences.getInt("TaskStarted", 0) == 4) {
            Intent intent = new Intent(Task1Activity.this, Task1_TimerActivity.class);
            startActivity(intent);
        }else if (sharedPreferences.getInt("TaskStarted", 0) == 5) {
            Intent intent = new Intent(Task1Activity.this, Task1_TimerActivity.class);
            startActivity(intent);
        }else if (sharedPreferences.getInt("TaskStarted", 0) == 6) {
            Intent intent = new Intent(Task1Activity.this, Task1_TimerActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected. A null from
     * getActiveNetworkInfo means there is no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Picks task number N from the extras, then writes each stored counter beside its target.
     * Because && binds tighter than ||, task N matches when "value" equals N or "final" equals N,
     * and N is tried from 1 upward. With value "2" and final "1", the task-1 branch wins. The
     * launching intent must carry an extras bundle, since containsKey is called on it directly. No
     * match leaves the texts unchanged.
     */
    @SuppressLint("SetTextI18n")
    public void displayImpressionsAndClick() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_appname), Context.MODE_PRIVATE);
        username = sharedPreferences.getString("Username", "");
        password = sharedPreferences.getString("Password", "");
        if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("1")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("1")) {
            // Task 1 targets are one click, 15 impressions and no installs. For example, Click1 of
            // 0 and Impression1 of 9 show "0/1" and "9/15".
            clkTxt.setText(sharedPreferences.getInt("Click1", 0) + "/1");
            impTxt.setText(sharedPreferences.getInt("Impression1", 0) + "/15");
            installTxt.setText(sharedPreferences.getInt("Install1", 0) + "/0");
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("2")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("2")) {
            // Tasks 2 and 4 show a click target of 0, so only impressions count toward them.
            clkTxt.setText(sharedPreferences.getInt("Click2", 0) + "/0");
            impTxt.setText(sharedPreferences.getInt("Impression2", 0) + "/15");
            installTxt.setText(sharedPreferences.getInt("Install2", 0) + "/0");
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("3")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("3")) {
            clkTxt.setText(sharedPreferences.getInt("Click3", 0) + "/1");
            impTxt.setText(sharedPreferences.getInt("Impression3", 0) + "/15");
            installTxt.setText(sharedPreferences.getInt("Install3", 0) + "/0");
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("4")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("4")) {
            clkTxt.setText(sharedPreferences.getInt("Click4", 0) + "/0");
            impTxt.setText(sharedPreferences.getInt("Impression4", 0) + "/15");
            installTxt.setText(sharedPreferences.getInt("Install4", 0) + "/0");
        }  else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("5")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("5")) {
            // Odd-numbered tasks 1, 3 and 5 each need a single click.
            clkTxt.setText(sharedPreferences.getInt("Click5", 0) + "/1");
            impTxt.setText(sharedPreferences.getInt("Impression5", 0) + "/15");
            installTxt.setText(sharedPreferences.getInt("Install5", 0) + "/0");
        }  else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("6")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("6")) {
            // Task 6 is the only one that shows an install target, in place of a click.
            clkTxt.setText(sharedPreferences.getInt("Click6", 0) + "/0");
            impTxt.setText(sharedPreferences.getInt("Impression6", 0) + "/15");
            installTxt.setText(sharedPreferences.getInt("Install6", 0) + "/1");
        }
        // A second pass over the same task selection decides whether to show the completion
        // dialog. It reads the counters fresh from preferences rather than from the texts set
        // above.
        if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("1")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("1")) {
            // Task 1 completes at 1 click and 15 impressions, but only while "task_btn" equals 1.
            // For example, 1 click and 15 impressions with task_btn set to 3 show no dialog.
            if (sharedPreferences.getInt("Click1", 0) >= 1 && sharedPreferences.getInt("Impression1", 0) >= 15 &&
                    sharedPreferences.getInt("task_btn", 0) == 1 && sharedPreferences.getInt("Install1", 0) >= 0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Task1Activity.this);
                // The dialog cannot be cancelled, so the only way out is OK, which triggers the
                // payout requests.
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("Your Task 1 Is Completed");
                alertDialog.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // walletupdate is executed first: execute runs its onPreExecute
                        // synchronously on this thread, which creates progressDialog before task1
                        // exists to dismiss it. Both requests use the credentials read above, and
                        // "100" is the point count sent.
                        new walletupdate().execute(username, password, "100");
                        new task1().execute(username, password);
                        // Home opens at once, without waiting for either request. This activity is
                        // not finished here.
                        Intent intent = new Intent(Task1Activity.this, HomeActivity.class);
                        intent.putExtra("taskactivity","task");
                        startActivity(intent);
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("2")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("2")) {
            // Task 2 needs 15 impressions and task_btn equal to 2. The click test against 0 passes
            // for any non-negative stored count, matching the "/0" target shown.
            if (sharedPreferences.getInt("Click2", 0) >= 0 && sharedPreferences.getInt("Impression2", 0) >= 15
                    && sharedPreferences.getInt("task_btn", 0) == 2 && sharedPreferences.getInt("Install2", 0) >= 0){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Task1Activity.this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("Your Task 2 Is Completed");
                alertDialog.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same payout order as task 1: the wallet credit comes first so the
                        // progress dialog exists before task2 can dismiss it.
                        new walletupdate().execute(username, password, "100");
                        new task2().execute(username, password);
                        Intent intent = new Intent(Task1Activity.this, HomeActivity.class);
                        intent.putExtra("taskactivity","task");
                        startActivity(intent);
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("3")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("3")) {
            // Task 3 completes with at least one click, 15 impressions and task_btn equal to 3.
            if (sharedPreferences.getInt("Click3", 0) >= 1 && sharedPreferences.getInt("Impression3", 0) >= 15
                    && sharedPreferences.getInt("task_btn", 0) == 3 && sharedPreferences.getInt("Install3", 0) >= 0){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Task1Activity.this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("Your Task 3 Is Completed");
                alertDialog.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the task-3 endpoint through task3 after the same 100-point credit.
                        new walletupdate().execute(username, password, "100");
                        new task3().execute(username, password);
                        Intent intent = new Intent(Task1Activity.this, HomeActivity.class);
                        intent.putExtra("taskactivity","task");
                        startActivity(intent);
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("4")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("4")) {
            // Task 4 follows task 2's rule with task_btn equal to 4: impressions decide it.
            if (sharedPreferences.getInt("Click4", 0) >= 0 && sharedPreferences.getInt("Impression4", 0) >= 15
                    && sharedPreferences.getInt("task_btn", 0) == 4 && sharedPreferences.getInt("Install4", 0) >= 0){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Task1Activity.this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("Your Task 4 Is Completed");
                alertDialog.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Credit first, then task4, for the same dialog ordering reason as the
                        // other tasks.
                        new walletupdate().execute(username, password, "100");
                        new task4().execute(username, password);
                        Intent intent = new Intent(Task1Activity.this, HomeActivity.class);
                        intent.putExtra("taskactivity","task");
                        startActivity(intent);
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("5")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("5")) {
            // Task 5 follows tasks 1 and 3: one click and 15 impressions, with task_btn equal to
            // 5.
            if (sharedPreferences.getInt("Click5", 0) >= 1 && sharedPreferences.getInt("Impression5", 0) >= 15
                    && sharedPreferences.getInt("task_btn", 0) == 5 && sharedPreferences.getInt("Install5", 0) >= 0){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Task1Activity.this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("Your Task 5 Is Completed");
                alertDialog.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // task5 reports this task after the 100-point credit is queued.
                        new walletupdate().execute(username, password, "100");
                        new task5().execute(username, password);
                        Intent intent = new Intent(Task1Activity.this, HomeActivity.class);
                        intent.putExtra("taskactivity","task");
                        startActivity(intent);
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        } else if (getIntent().getExtras().containsKey("value") && getIntent().getExtras().getString("value", "").equals("6")
                || getIntent().getExtras().containsKey("final") && getIntent().getExtras().getString("final", "").equals("6")) {
            // Task 6 is the only task that needs an install: Install6 of at least 1, plus 15
            // impressions and task_btn equal to 6.
            if (sharedPreferences.getInt("Click6", 0) >= 0 && sharedPreferences.getInt("Impression6", 0) >= 15
                    && sharedPreferences.getInt("task_btn", 0) == 6 && sharedPreferences.getInt("Install6", 0) >= 1){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Task1Activity.this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("Your Task 6 Is Completed");
                alertDialog.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Every completed task credits the same 100 points, whatever its targets.
                        new walletupdate().execute(username, password, "100");
                        new task6().execute(username, password);
                        Intent intent = new Intent(Task1Activity.this, HomeActivity.class);
                        intent.putExtra("taskactivity","task");
                        startActivity(intent);
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
    }

    /**
     * Replaces the default back behavior with a confirmation dialog, so back alone never closes
     * the screen. OK opens HomeActivity and finishes this activity. Cancel's empty listener just
     * lets the dialog close itself, leaving the user here.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Task1Activity.this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Simple Trading Tips");
        alertDialog.setMessage("Are yor sure you want to Quit!\nYou Impressions And Clicks get 0\n" +
                "Please Complete Tasks and then Exit");
        alertDialog.setPositiveButton("OK!!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Task1Activity.this, HomeActivity.class);
                intent.putExtra("taskactivity","task");
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
            }
        }). setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Reports task 1 as completed. It posts the username and password as a form body to the URL in
     * R.string.task_one_link and collects the reply. onPostExecute ignores the reply and only
     * dismisses the shared progress dialog.
     */
    @SuppressLint("StaticFieldLeak")
    class task1 extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            String uname = args[0];
            String passw = args[1];
            String data = "";
            try {
                // URLEncoder escapes each key and value, so characters such as & or = in the
                // credentials cannot split the form body. If UTF-8 were unsupported, the body
                // would be sent empty.
                data = URLEncoder.encode("name___", "UTF-8") + "=" + URLEncoder.encode(uname, "UTF-8");
                data += "&" + URLEncoder.encode("pass___", "UTF-8") + "=" + URLEncoder.encode(passw, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            String link = getString(R.string.task_one_link);
            URLConnection conn;
            try {
                URL url = new URL(link);
                // For an http or https link, setDoOutput(true) makes the connection send a POST
                // carrying the body written below.
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // getInputStream sends the request and waits for the reply. An HTTP error status
                // surfaces here as an IOException.
                InputStream in = conn.getInputStream();
                int ch;
                // Reads one byte at a time and widens each byte to one char, with no charset
                // decoding.
                while ((ch = in.read()) != -1) {
                    result.append((char) ch);
                }
                wr.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Works only if walletupdate was executed first, since that is the only place
            // progressDialog is assigned.
            progressDialog.dismiss();
        }
    }

    /**
     * Reports task 2 as completed with the same POST body and keys as task1. Only the target URL,
     * R.string.task_two_link, differs.
     */
    @SuppressLint("StaticFieldLeak")
    class task2 extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            String uname = args[0];
            String passw = args[1];
            String data = "";
            try {
                data = URLEncoder.encode("name___", "UTF-8") + "=" + URLEncoder.encode(uname, "UTF-8");
                data += "&" + URLEncoder.encode("pass___", "UTF-8") + "=" + URLEncoder.encode(passw, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            // The endpoint resource is the only difference among the six task request classes.
            String link = getString(R.string.task_two_link);
            URLConnection conn;
            try {
                URL url = new URL(link);
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                InputStream in = conn.getInputStream();
                int ch;
                while ((ch = in.read()) != -1) {
                    result.append((char) ch);
                }
                wr.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog opened by walletupdate's onPreExecute. The reply text itself is
            // discarded.
            progressDialog.dismiss();
        }
    }

    /**
     * Reports task 3 as completed. The username and password are form-encoded and posted to
     * R.string.task_three_link.
     */
    @SuppressLint("StaticFieldLeak")
    class task3 extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            String uname = args[0];
            String passw = args[1];
            String data = "";
            try {
                data = URLEncoder.encode("name___", "UTF-8") + "=" + URLEncoder.encode(uname, "UTF-8");
                data += "&" + URLEncoder.encode("pass___", "UTF-8") + "=" + URLEncoder.encode(passw, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            // Task-3 endpoint. The body and reading logic match task1.
            String link = getString(R.string.task_three_link);
            URLConnection conn;
            try {
                URL url = new URL(link);
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                InputStream in = conn.getInputStream();
                int ch;
                while ((ch = in.read()) != -1) {
                    result.append((char) ch);
                }
                wr.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the shared progress dialog that the preceding wallet update opened.
            progressDialog.dismiss();
        }
    }

    /**
     * Reports task 4 as completed. It is started from the task 4 dialog right after the wallet
     * credit.
     */
    @SuppressLint("StaticFieldLeak")
    class task4 extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            String uname = args[0];
            String passw = args[1];
            String data = "";
            try {
                data = URLEncoder.encode("name___", "UTF-8") + "=" + URLEncoder.encode(uname, "UTF-8");
                data += "&" + URLEncoder.encode("pass___", "UTF-8") + "=" + URLEncoder.encode(passw, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            // Task-4 endpoint resource. The reply is read fully but not used.
            String link = getString(R.string.task_four_link);
            URLConnection conn;
            try {
                URL url = new URL(link);
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                InputStream in = conn.getInputStream();
                int ch;
                while ((ch = in.read()) != -1) {
                    result.append((char) ch);
                }
                wr.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Shares progressDialog with walletupdate, so it relies on that request having been
            // executed first.
            progressDialog.dismiss();
        }
    }

    /**
     * Reports task 5 as completed, posting the same two encoded fields to its own endpoint.
     */
    @SuppressLint("StaticFieldLeak")
    class task5 extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            String uname = args[0];
            String passw = args[1];
            String data = "";
            try {
                data = URLEncoder.encode("name___", "UTF-8") + "=" + URLEncoder.encode(uname, "UTF-8");
                data += "&" + URLEncoder.encode("pass___", "UTF-8") + "=" + URLEncoder.encode(passw, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            // Task-5 endpoint. An IOException still returns the partial reply rather than null.
            String link = getString(R.string.task_five_link);
            URLConnection conn;
            try {
                URL url = new URL(link);
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                InputStream in = conn.getInputStream();
                int ch;
                while ((ch = in.read()) != -1) {
                    result.append((char) ch);
                }
                wr.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the wallet update's progress dialog once this request has returned.
            progressDialog.dismiss();
        }
    }

    /**
     * Reports task 6 as completed. Task 6 is the install-based task, but the request is the same
     * credentials-only POST.
     */
    @SuppressLint("StaticFieldLeak")
    class task6 extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            String uname = args[0];
            String passw = args[1];
            String data = "";
            try {
                data = URLEncoder.encode("name___", "UTF-8") + "=" + URLEncoder.encode(uname, "UTF-8");
                data += "&" + URLEncoder.encode("pass___", "UTF-8") + "=" + URLEncoder.encode(passw, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            // Task-6 endpoint resource.
            String link = getString(R.string.task_six_link);
            URLConnection conn;
            try {
                URL url = new URL(link);
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                InputStream in = conn.getInputStream();
                int ch;
                while ((ch = in.read()) != -1) {
                    result.append((char) ch);
                }
                wr.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the progress dialog created by walletupdate and ignores the result text.
            progressDialog.dismiss();
        }
    }

    /**
     * Credits points to the user's wallet. It posts username, password and a point count to
     * R.string.add_wallet_link and keeps a progress dialog up while the request runs. Unlike the
     * taskN classes, it reports the outcome with a toast.
     */
    @SuppressLint("StaticFieldLeak")
    class walletupdate extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field rather than a local variable so the taskN request
            // started right after can dismiss it.
            progressDialog = new ProgressDialog(Task1Activity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching You Data From Server...");
            progressDialog.show();
            // Set after show. From then on, back presses and outside touches cannot close the
            // dialog; only the taskN request's dismiss can.
            progressDialog.setCancelable(false);
        }
        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            String uname = args[0];
            String password = args[1];
            // Third argument is the point count as text; every completion dialog passes "100".
            String points = args[2];
            String data = "";
            try {
                // The field keys differ from the taskN requests, which use name___ and pass___.
                data = URLEncoder.encode("namee__", "UTF-8") + "=" + URLEncoder.encode(uname, "UTF-8");
                data += "&" + URLEncoder.encode("passs__", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
                data += "&" + URLEncoder.encode("pointss", "UTF-8") + "=" + URLEncoder.encode(points, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = "";
            }
            String link = getString(R.string.add_wallet_link);
            URLConnection conn;
            try {
                URL url = new URL(link);
                conn = url.openConnection();
                // For an HTTP link, this makes the credit request a POST with the encoded form
                // below as its body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                InputStream in = conn.getInputStream();
                int ch;
                while ((ch = in.read()) != -1) {
                    result.append((char) ch);
                }
                wr.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A null result, unlike the taskN classes' empty string, is how failure reaches
                // onPostExecute.
                return null;
            }
            return result.toString();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only null counts as failure. Any reply text, even an empty one, shows the success
            // toast. Since HomeActivity was started at once, the toast may appear over the home
            // screen.
            if (result == null) {
                Toast.makeText(Task1Activity.this, "Coins Not Added, Please Try Again", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(Task1Activity.this, "Coins Added Successfully", Toast.LENGTH_LONG).show();
        }
    }
}
