package com.rendarel.android.data.repository;

import com.rendarel.android.screens.activities.manager_questions.ManagerQuestionActivity;

import org.json.JSONObject;

/** The older, callback-style user calls that the manager-question screen makes. */
public interface UserRepository {

    interface PostManagerQuestionCallback {
        void onCompleted(JSONObject json, Exception exception);
    }

    void postManagerQuestion(String text, int auctionId, int itemId, int receiptId, String type, int optionId,
                             ManagerQuestionActivity.ManagerQuestionsType questionsType,
                             PostManagerQuestionCallback callback);
}
