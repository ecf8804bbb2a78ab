package talletor.cashreward.cashreward;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class SplashScreenActivity extends AppCompatActivity {

    String username,password;
    String admobAppId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        if (isNetworkAvailable()){
            SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedpref_appname), Context.MODE_PRIVATE);
            username = preferences.getString("Username", "");
            password = preferences.getString("Password", "");

            new AdmobAppIdAsyncTask().execute();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (username.equals("") || password.equals("")) {
                        Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        finishAffinity();
                        startActivity(i);
                    } else {
                        Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        finishAffinity();
                        startActivity(i);
                    }
                }
            },3000);
        }
        else{
            Toast.makeText(this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    ProgressDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    class AdmobAppIdAsyncTask extends AsyncTask<String, String, String> {

        @Override

        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(SplashScreenActivity.this);
            progressDialog.setMessage("Please Wait..\nWhile We Are Fetching You Data From Server...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();


            String name = "";
            try {
                name = URLEncoder.encode("namee__", "UTF-8") + "=" + URLEncoder.encode("name", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Defined URL where to send data
            String url = getString(R.string.admob_app_id_link);

            // Send POST data request

            try {
                URL url1 = new URL(url);
                URLConnection con = url1.openConnection();
                con.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
                wr.write(name);
                wr.flush();
                // Get the server response

                InputStream inputStream = con.getInputStream();
                int data = inputStream.read();
                while (data != -1) {
                    char current = (char) data;
                    data = inputStream.read();
                    builder.append(current);
                }
                wr.close();
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            admobAppId = s;
            new BanneradAsyncTask().execute();
            MobileAds.initialize(SplashScreenActivity.this, admobAppId);

        }
    }
    @SuppressLint("StaticFieldLeak")
    class BanneradAsyncTask extends AsyncTask<String, String, String> {

        @Override

        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();


            String name = "";
            try {
                name = URLEncoder.encode("namee__", "UTF-8") + "=" + URLEncoder.encode("name", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Defined URL where to send data
            String url = getString(R.string.banner_ad_unit_link);

            // Send POST data request

            try {
                URL url1 = new URL(url);
                URLConnection con = url1.openConnection();
                con.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
                wr.write(name);
                wr.flush();
                // Get the server response

                InputStream inputStream = con.getInputStream();
                int data = inputStream.read();
                while (data != -1) {
                    char current = (char) data;
                    data = inputStream.read();
                    builder.append(current);
                }
                wr.close();
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_appname), MODE_PRIVATE);
            sp.edit().putString("Banner", s).apply();
            new InterstitialadAsyncTask().execute();

        }
    }
    @SuppressLint("StaticFieldLeak")
    class InterstitialadAsyncTask extends AsyncTask<String, String, String> {

        @Override

        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();


            String name = "";
            try {
                name = URLEncoder.encode("namee__", "UTF-8") + "=" + URLEncoder.encode("name", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Defined URL where to send data
            String url = getString(R.string.interstitial_ad_unit_link);

            // Send POST data request

            try {
                URL url1 = new URL(url);
                URLConnection con = url1.openConnection();
                con.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
                wr.write(name);
                wr.flush();
                // Get the server response

                InputStream inputStream = con.getInputStream();
                int data = inputStream.read();
                while (data != -1) {
                    char current = (char) data;
                    data = inputStream.read();
                    builder.append(current);
                }
                wr.close();
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_appname), MODE_PRIVATE);
            sp.edit().putString("Interstitial", s).apply();
            progressDialog.dismiss();

        }
    }
}
