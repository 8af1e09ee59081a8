/*
 * Turns the text typed on the feedback screen into a mail. A click on the send button builds a
 * send-to intent addressed from resources, with the app name as subject and the typed text as
 * body, and hands it to whichever mail app answers.
 */
package com.ixsadex.android.audios.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixsadex.android.audios.R;

/**
 * Hands the typed feedback to a mail app, addressed to the feedback address.
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Final so the click listener can reach the field; its text is read when the button is
        // clicked, not when the screen is built.
        final EditText feedbackText = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mail
                // addresses.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
                startActivity(intent);
            }
        });
    }
}
