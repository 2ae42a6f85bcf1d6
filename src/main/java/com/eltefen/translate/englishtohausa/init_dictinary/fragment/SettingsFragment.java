/*
 * Settings screen that mirrors three stored boolean preferences in checkboxes and writes each
 * change straight back through AppSettings. It also handles taps on the privacy, more-apps and
 * share rows and on the two clear buttons. Favourites and history are cleared only after the user
 * confirms in a delete_dialog. The checkboxes are loaded from preferences once, when the view is
 * built.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppLinkHelper;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;

public class SettingsFragment extends AdFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    TextView dialogText;
    Button cancelButton, deleteButton;

    CheckBox notificationCheck, gameSoundCheck, quizSoundCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initViews(view);
        return view;
    }

    /**
     * Listeners are registered before syncCheckboxes(), so loading a checkbox whose state changes
     * calls onCheckedChanged, which writes the same value back.
     */
    private View initViews(View view) {
        notificationCheck = view.findViewById(R.id.cb_notification);
        notificationCheck.setOnCheckedChangeListener(this);
        notificationCheck = view.findViewById(R.id.cb_notification);
        notificationCheck.setOnCheckedChangeListener(this);
        gameSoundCheck = view.findViewById(R.id.cb_game_sound);
        gameSoundCheck.setOnCheckedChangeListener(this);
        quizSoundCheck = view.findViewById(R.id.cb_quiz_sound);
        quizSoundCheck.setOnCheckedChangeListener(this);

        view.findViewById(R.id.ll_privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.ll_more_app).setOnClickListener(this);
        view.findViewById(R.id.ll_share_app).setOnClickListener(this);

        view.findViewById(R.id.iv_fav_edit).setOnClickListener(this);
        view.findViewById(R.id.iv_history_edit).setOnClickListener(this);

        syncCheckboxes();

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = null;
        switch (buttonView.getId()) {
            case R.id.cb_notification:
                key = AppSettings.notificationKey;
                break;
            case R.id.cb_game_sound:
                key = AppSettings.gameSoundKey;
                break;
            case R.id.cb_quiz_sound:
                key = AppSettings.quizSoundKey;
                break;
            default:
                return;
        }
        AppSettings.putBooleanPref(key, isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fav_edit:
                // Confirming dismisses the dialog and clears every favourite through wordDatabase;
                // cancelling only dismisses.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.delete_dialog);
                dialog.show();

                cancelButton = dialog.findViewById(R.id.btn_cancel);
                deleteButton = dialog.findViewById(R.id.delete_button);
                dialogText = dialog.findViewById(R.id.text_setting);
                dialogText.setText("Are you sure you want to delete every instance ?");

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        wordDatabase.clearFavourites();
                    }
                });

                break;

            case R.id.iv_history_edit:
                // Same flow for history: confirming calls clearHistory and then dismisses the
                // dialog.
                final Dialog dialogs = new Dialog(context);
                dialogs.setContentView(R.layout.delete_dialog);
                dialogs.show();

                cancelButton = dialogs.findViewById(R.id.btn_cancel);
                deleteButton = dialogs.findViewById(R.id.delete_button);
                dialogText = dialogs.findViewById(R.id.text_setting);
                dialogText.setText("Are you sure you want to delete every History ?");

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogs.dismiss();
                    }
                });

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wordDatabase.clearHistory();
                        dialogs.dismiss();

                    }
                });
                break;
            // Each link row passes the host activity to the matching AppLinkHelper method.
            case R.id.ll_privacy_policy:
                AppLinkHelper.openPrivacyPolicy(getActivity());
                break;
            case R.id.ll_more_app:
                AppLinkHelper.openMoreApps(getActivity());
                break;
            case R.id.ll_share_app:
                AppLinkHelper.shareApp(getActivity());
                break;
        }
    }

    /**
     * Sets each checkbox to its stored boolean. Because the listeners are already attached, any
     * change of state is echoed back to the same key.
     */
    void syncCheckboxes() {
        if (AppSettings.getBooleanPref(AppSettings.notificationKey))
            notificationCheck.setChecked(true);
        else
            notificationCheck.setChecked(false);

        if (AppSettings.getBooleanPref(AppSettings.gameSoundKey))
            gameSoundCheck.setChecked(true);
        else
            gameSoundCheck.setChecked(false);

        if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
            quizSoundCheck.setChecked(true);
        else
            quizSoundCheck.setChecked(false);
    }

}
