/*
 * Builds the message as base text, a clickable user-agreement label, the joining word and a
 * clickable privacy-policy label, each link opening its page through AgreementNavigator. It then
 * fills and shows the base dialog with disagree on the negative button and agree on the positive
 * one, so each callback runs after the dialog has closed.
 */
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.yao.guang.R;

import unnamed.AgreementNavigator;

/**
 * The privacy consent dialog: the user agreement and privacy policy with links, and the
 * agree / disagree buttons. Consent is given only by the agree button.
 */
public class PrivacyPolicyDialog extends PrivacyDialogBase {
    private final Activity activity;

    public PrivacyPolicyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void show(Runnable onAgree, Runnable onDisagree) {
        SpannableStringBuilder message = new SpannableStringBuilder(activity.getString(R.string.privacy_dialog_message));
        appendLink(message, activity.getString(R.string.user_agreement), () -> AgreementNavigator.openUserAgreementPage(activity));
        message.append(activity.getString(R.string.and));
        appendLink(message, activity.getString(R.string.privacy_policy), () -> AgreementNavigator.openPrivacyPolicyPage(activity));
        setTexts(activity.getString(R.string.privacy_dialog_title), message,
                activity.getString(R.string.disagree), activity.getString(R.string.agree));
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        setActions(onDisagree, onAgree);
        showDialog();
    }

    private static void appendLink(SpannableStringBuilder text, String label, Runnable action) {
        // The span covers exactly the appended label: with 10 characters already present and a
        // 4-character label it spans 10 to 14, and EXCLUSIVE_EXCLUSIVE keeps text appended later,
        // such as the joining word, out of the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
