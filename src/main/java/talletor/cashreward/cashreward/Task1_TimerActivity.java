package talletor.cashreward.cashreward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Task1_TimerActivity extends AppCompatActivity {

    CountDownTimer countDownTimer;
    private InterstitialAd interstitialAd;
    String interstitialAdUnit;
    String bannerAd;

    AdView adView;
    AdRequest adRequest;

    Integer adClicks = 0;

    TextView count_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task1__timer);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.quickTextAppearance);


        if (isNetworkAvailable()) {

            SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_appname), MODE_PRIVATE);

            interstitialAdUnit = sp.getString("Interstitial", "");
            bannerAd = sp.getString("Banner", "");

            RelativeLayout bannerLayout = findViewById(R.id.bannerAdAdView);
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAd);

            bannerLayout.addView(adView);

            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);



            count_1 = findViewById(R.id.count1);


            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialAdUnit);
            interstitialAd.loadAd(new AdRequest.Builder().build());

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();

                }

                @Override
                public void onAdLeftApplication() {
                    adClicks = adClicks + 1;
                    Toast.makeText(Task1_TimerActivity.this, "Please Wait for 30 sec and Press Back", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }


                }

                @Override
                public void onAdClosed() {
                    updateTaskClickImpression();
                }
            });
        } else {
            Toast.makeText(this, "Please On Your Internet Connection and Open App again", Toast.LENGTH_SHORT).show();
        }

    }


    public void updateTaskClickImpression() {

        final SharedPreferences sp = getSharedPreferences(getString(R.string.sharedpref_appname), MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 1) {
            int appsWithInstall = sp.getInt("apps_installed", 0) + 1;
            int appsNow = getPackageManager().getInstalledApplications(0).size();

            if (appsWithInstall == appsNow) {
                editor.putInt("Install1", sp.getInt("Install1", 0) + 1);

                editor.putInt("Impression1", sp.getInt("Impression1", 0)).apply();
                editor.putInt("Click1", sp.getInt("Click1", 0)).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "1");
                startActivity(intent);

            } else {
                editor.putInt("Impression1", sp.getInt("Impression1", 0)).apply();
                editor.putInt("Click1", sp.getInt("Click1", 0) + 1).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "1");
                startActivity(intent);
            }

        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 2) {
            int appsWithInstall = sp.getInt("apps_installed", 0) + 1;
            int appsNow = getPackageManager().getInstalledApplications(0).size();

            if (appsWithInstall == appsNow) {
                editor.putInt("Install2", sp.getInt("Install2", 0) + 1);

                editor.putInt("Impression2", sp.getInt("Impression2", 0)).apply();
                editor.putInt("Click2", sp.getInt("Click2", 0)).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "2");
                startActivity(intent);
            } else {
                editor.putInt("Impression2", sp.getInt("Impression2", 0)).apply();
                editor.putInt("Click2", sp.getInt("Click2", 0) + 1).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "2");
                startActivity(intent);
            }
        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 3) {
            int appsWithInstall = sp.getInt("apps_installed", 0) + 1;
            int appsNow = getPackageManager().getInstalledApplications(0).size();
            if (appsWithInstall == appsNow) {

                editor.putInt("Install3", sp.getInt("Install3", 0) + 1);

                editor.putInt("Impression3", sp.getInt("Impression3", 0)).apply();
                editor.putInt("Click3", sp.getInt("Click3", 0)).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "3");
                startActivity(intent);
            } else {
                editor.putInt("Impression3", sp.getInt("Impression3", 0)).apply();
                editor.putInt("Click3", sp.getInt("Click3", 0) + 1).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "3");
                startActivity(intent);
            }
        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 4) {
            int appsWithInstall = sp.getInt("apps_installed", 0) + 1;
            int appsNow = getPackageManager().getInstalledApplications(0).size();

            if (appsWithInstall == appsNow) {
                editor.putInt("Install4", sp.getInt("Install4", 0) + 1);

                editor.putInt("Impression4", sp.getInt("Impression4", 0)).apply();
                editor.putInt("Click4", sp.getInt("Click4", 0)).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "4");
                startActivity(intent);
            } else {
                editor.putInt("Impression4", sp.getInt("Impression4", 0)).apply();
                editor.putInt("Click4", sp.getInt("Click4", 0) + 1).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "4");
                startActivity(intent);
            }

        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 5) {
            int appsWithInstall = sp.getInt("apps_installed", 0) + 1;
            int appsNow = getPackageManager().getInstalledApplications(0).size();
            if (appsWithInstall == appsNow) {
                editor.putInt("Install5", sp.getInt("Install5", 0) + 1);

                editor.putInt("Impression5", sp.getInt("Impression5", 0)).apply();
                editor.putInt("Click5", sp.getInt("Click5", 0)).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "5");
                startActivity(intent);
            } else {
                editor.putInt("Impression5", sp.getInt("Impression5", 0)).apply();
                editor.putInt("Click5", sp.getInt("Click5", 0) + 1).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "5");
                startActivity(intent);

            }
        } else if (adClicks > 0 && sp.getInt("TaskStarted", 0) == 6) {
            int appsWithInstall = sp.getInt("apps_installed", 0) + 1;
            int appsNow = getPackageManager().getInstalledApplications(0).size();
            if (appsWithInstall == appsNow) {
                editor.putInt("Install6", sp.getInt("Install6", 0) + 1);

                editor.putInt("Impression6", sp.getInt("Impression6", 0)).apply();
                editor.putInt("Click6", sp.getInt("Click6", 0)).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "6");
                startActivity(intent);
            } else {
                editor.putInt("Impression6", sp.getInt("Impression6", 0)).apply();
                editor.putInt("Click6", sp.getInt("Click6", 0) + 1).apply();
                Intent intent = new Intent(this, Task1Activity.class);
                intent.putExtra("final", "6");
                startActivity(intent);
            }

        } else {
            countDownTimer = new CountDownTimer(3000, 1000) {

                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    count_1.setText("" + millisUntilFinished / 1000);

                }

                @Override
                public void onFinish() {
                    countDownTimer = null;
                    count_1.setText("Finish");
                    count_1.setTextSize(50);

                    if (sp.getInt("TaskStarted", 0) == 1) {
                        editor.putInt("Impression1", sp.getInt("Impression1", 0) + 1).apply();
                        editor.putInt("Click1", sp.getInt("Click1", 0)).apply();

                        Intent intent = new Intent(Task1_TimerActivity.this, Task1Activity.class);
                        intent.putExtra("final", "1");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 2) {
                        editor.putInt("Impression2", sp.getInt("Impression2", 0) + 1).apply();
                        editor.putInt("Click2", sp.getInt("Click2", 0)).apply();
                        Intent intent = new Intent(Task1_TimerActivity.this, Task1Activity.class);
                        intent.putExtra("final", "2");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 3) {
                        editor.putInt("Impression3", sp.getInt("Impression3", 0) + 1).apply();
                        editor.putInt("Click3", sp.getInt("Click3", 0)).apply();
                        Intent intent = new Intent(Task1_TimerActivity.this, Task1Activity.class);
                        intent.putExtra("final", "3");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 4) {
                        editor.putInt("Impression4", sp.getInt("Impression4", 0) + 1).apply();
                        editor.putInt("Click4", sp.getInt("Click4", 0)).apply();
                        Intent intent = new Intent(Task1_TimerActivity.this, Task1Activity.class);
                        intent.putExtra("final", "4");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 5) {
                        editor.putInt("Impression5", sp.getInt("Impression5", 0) + 1).apply();
                        editor.putInt("Click5", sp.getInt("Click5", 0)).apply();
                        Intent intent = new Intent(Task1_TimerActivity.this, Task1Activity.class);
                        intent.putExtra("final", "5");
                        startActivity(intent);
                    } else if (sp.getInt("TaskStarted", 0) == 6) {
                        editor.putInt("Impression6", sp.getInt("Impression6", 0) + 1).apply();
                        editor.putInt("Click6", sp.getInt("Click6", 0)).apply();
                        Intent intent = new Intent(Task1_TimerActivity.this, Task1Activity.class);
                        intent.putExtra("final", "6");
                        startActivity(intent);
                    }

                }
            }.start();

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
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer == null) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(this, "Please Wait until the timer finish", Toast.LENGTH_SHORT).show();
    }

}
