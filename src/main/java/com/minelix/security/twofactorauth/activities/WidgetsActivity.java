/*
 * Lists home-screen widgets the user can add, with one button per widget provider class that hands
 * that class to createWidget. On Android O and later, when the launcher supports it, createWidget
 * asks the launcher to pin the widget and passes a broadcast to WidgetPinnedReceiver as the
 * success callback. Otherwise it falls back to the system widget picker. The picker's result comes
 * back through onActivityResult under request code 1001, where success shows a toast and opens
 * MainActivity.
 */
package com.minelix.security.twofactorauth.activities;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minelix.security.twofactorauth.databinding.ActivityWidgetsBinding;
import com.minelix.security.twofactorauth.widgetss.AllNotesWidget;
import com.minelix.security.twofactorauth.widgetss.CreditCardWidget;
import com.minelix.security.twofactorauth.widgetss.IdentitiesWidget;
import com.minelix.security.twofactorauth.widgetss.ImportPhotoWidget;
import com.minelix.security.twofactorauth.widgetss.LoginWidget;
import com.minelix.security.twofactorauth.widgetss.MyNotesWidget;
import com.minelix.security.twofactorauth.widgetss.OtpCodesWidget;
import com.minelix.security.twofactorauth.widgetss.ScanQrWidget;
import com.minelix.security.twofactorauth.widgetss.WidgetPinnedReceiver;

import java.util.ArrayList;

public final class WidgetsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so it is null until then, and getBinding returns null if called
     * earlier.
     */
    public ActivityWidgetsBinding binding;

    public final ActivityWidgetsBinding getBinding() {
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWidgetsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Check if the intent has a flag to show the widget creation message
        Intent intent = getIntent();
        // A null intent or a missing extra both count as false, so the toast only shows when a
        // caller sets SHOW_WIDGET_TOAST to true.
        boolean showWidgetCreatedMessage = intent != null && intent.getBooleanExtra("SHOW_WIDGET_TOAST", false);

        if (showWidgetCreatedMessage) {
            Toast.makeText(this, "Widget created successfully", Toast.LENGTH_SHORT).show();
        }

        // Each click listener maps one card to one widget provider class, and all of them share
        // the same creation path.
        binding.otpWidget.setOnClickListener(view -> {
            createWidget(OtpCodesWidget.class);
        });

        binding.notesWidget.setOnClickListener(view -> {
            createWidget(MyNotesWidget.class);
        });

        binding.creditCardWidget.setOnClickListener(view -> {
            createWidget(CreditCardWidget.class);
        });


        binding.identitiesWidget.setOnClickListener(view -> {
            createWidget(IdentitiesWidget.class);
        });

        binding.importGalleryWidget.setOnClickListener(view -> {
            createWidget(ImportPhotoWidget.class);
        });

        binding.passwordWidget.setOnClickListener(view -> {
            createWidget(LoginWidget.class);
        });

        binding.scanQrWidget.setOnClickListener(view -> {
            createWidget(ScanQrWidget.class);
        });

        binding.allNotesWidget.setOnClickListener(view -> {
            createWidget(AllNotesWidget.class);
        });
        // Calls the superclass directly, which behaves the same as the onBackPressed override
        // below because that override only delegates.
        binding.backId.setOnClickListener(view -> {
            super.onBackPressed();
        });
    }

    public final void createWidget(Class<?> widgetClass) {
        // requestPinAppWidget only exists from API 26 (O), so older devices go straight to the
        // picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            ComponentName myWidgetProvider = new ComponentName(this, widgetClass);

            // A launcher on API 26 or later can still refuse pinning, in which case the user gets
            // a toast and then the picker.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent successIntent = new Intent(this, WidgetPinnedReceiver.class);
                successIntent.setAction("com.minelix.mfa.authentication.app.WIDGET_PINNED");

                PendingIntent successCallback;
                // Android 12 (S) and later require a PendingIntent to state its mutability;
                // mutable lets the system add extras such as the new widget id to the callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every widget type share one
                    // PendingIntent, whose extras are overwritten by the latest request.
                    successCallback = PendingIntent.getBroadcast(this, 0, successIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    successCallback = PendingIntent.getBroadcast(this, 0, successIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Returns without waiting for the user, and the result arrives as a broadcast,
                // never through onActivityResult.
                appWidgetManager.requestPinAppWidget(myWidgetProvider, null, successCallback);
            } else {
                Toast.makeText(this, "Widget pinning not supported", Toast.LENGTH_SHORT).show();
                addWidgetTheOldWay(widgetClass);
            }
        } else {
            addWidgetTheOldWay(widgetClass);
        }
    }

    public final void addWidgetTheOldWay(Class<?> widgetClass) {
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        // Passes widget id 0 rather than an id allocated from an AppWidgetHost.
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

        ArrayList<ComponentName> customInfo = new ArrayList<>();
        customInfo.add(new ComponentName(this, widgetClass));
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);

        // The picker pairs EXTRA_CUSTOM_EXTRAS with EXTRA_CUSTOM_INFO by index, so the one
        // component here gets one empty Bundle.
        ArrayList<Bundle> customExtras = new ArrayList<>();
        customExtras.add(new Bundle());
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);

        // The request code 1001 must match the check in onActivityResult, or a success is silently
        // ignored.
        startActivityForResult(pickIntent, 1001);  // Use a request code to identify the result
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for any other request code, does nothing here.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Toast.makeText(this, "Widget created successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isFromSubscription", "isfromsub");
            // If MainActivity already exists in the task, CLEAR_TOP brings it forward and finishes
            // the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
