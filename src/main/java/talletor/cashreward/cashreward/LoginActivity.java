/*
 * Collects a username and password and refuses to go on while either is empty. The username is
 * trimmed first; the password is not. Once both are given, it stores them in the app's shared
 * preferences and replaces itself with HomeActivity.
 */
package talletor.cashreward.cashreward;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends AppCompatActivity {
    /**
     * These are assigned in onCreate and read only later by the click listener, so they must be
     * set before any click arrives.
     */
    EditText usernameTxt, passwordTxt;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar mToolbar = findViewById(R.id.toolbar1);
        mToolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextAppearance(LoginActivity.this, R.style.quickTextAppearance);
        usernameTxt = findViewById(R.id.username);
        passwordTxt = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameTxt.getText().toString().trim();
                String password = passwordTxt.getText().toString();
                // A username of only spaces is empty after trim and is rejected, while a password
                // of spaces passes and is saved exactly as typed.
                if (username.equals("") || password.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please Enter Username and Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedpref_appname), Context.MODE_PRIVATE);
                // The splash test shows that once both keys are stored, the splash opens Home
                // instead of Login, and the task screen's server requests are made for this
                // Username.
                sharedPreferences.edit().putString("Username", username).putString("Password", password).apply();
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                // finish() takes login off the back stack, so Back from Home does not return here;
                // the empty-field path returns before reaching this and keeps the screen open.
                finish();
            }
        });
    }
}
