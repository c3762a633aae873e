/*
 * Screen that takes feedback text and hands it to a mail app through a mailto intent addressed to
 * a string resource, with the app name in the subject. Empty or whitespace-only input shows a
 * field error instead.
 */
package com.minelix.security.twofactorauth.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import com.minelix.security.twofactorauth.R

/** Feedback form: the text is handed to a mail app. */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val feedback = findViewById<EditText>(R.id.feedback_ET)
        findViewById<android.view.View>(R.id.back_id).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.apply_id).setOnClickListener {
            val text = feedback.text.toString().trim()
            if (text.isEmpty()) {
                feedback.error = getString(R.string.emptyField)
                return@setOnClickListener
            }
            val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.lock_feedback_mail)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.send_feedback))
                .putExtra(Intent.EXTRA_TEXT, text)
            shouldShowAgain = true
            // The screen closes only if a mail app opened; otherwise the exception is swallowed
            // and the typed text stays for another try.
            try {
                startActivity(mail)
                finish()
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies disableScreenShot with the isSSEnabled value each time the screen resumes.
        disableScreenShot(isSSEnabled)
    }
}
